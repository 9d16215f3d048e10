/*
 * Supplies the cells of the "XS" GridView inside GameLBAdapter and works the same way as the
 * "like" grid adapter. Each cell shows a gift's icon through Glide, its game name and its card
 * name. Tapping a cell starts GiftDetailActivity with the gift id as the "id" extra. Views are
 * recycled through a ViewHolder kept in the view's tag.
 */
package jalvivio.bjkyzh.combo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.bean.GiftHorizontal;
import jalvivio.bjkyzh.combo.kotlin.activities.GiftDetailActivity;

public class GameLBGridViewXSAdapter extends BaseAdapter{
    private Context context;
    private List<GiftHorizontal> xs_infos;

    public GameLBGridViewXSAdapter(Context context, List<GiftHorizontal> xs_infos ) {
        this.context = context;
        this.xs_infos = xs_infos ;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero cells, so no cell is ever bound against it.
        return xs_infos!= null ? xs_infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return xs_infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a cell with no recycled view is inflated and has its child views looked up.
        // Otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.game_lb_gridview_item, null);
            holder.game_xq_item_logo = (ImageView) convertView.findViewById(R.id.icon);
            holder.game_xq_item_name = (TextView) convertView.findViewById(R.id.game_lb_name);
            holder.game_xq_item_size=(TextView)convertView.findViewById(R.id.game_lb_item_size);
            holder.gridview_item=(LinearLayout)convertView.findViewById(R.id.gridview_item);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are rebound on each call, so a reused cell never keeps the old gift's
        // icon or text.
        Glide.with(context).load(xs_infos.get(position).getIcon()).into(holder.game_xq_item_logo);
        holder.game_xq_item_name.setText(xs_infos.get(position).getGname());
        holder.game_xq_item_size.setText(xs_infos.get(position).getCardname());
        // The listener is replaced on each call and captures this call's position as its index.
        holder.gridview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GiftDetailActivity.class);
                intent.putExtra("id", xs_infos.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the child views of one game_lb_gridview_item cell.
     */
    class ViewHolder {
        private ImageView game_xq_item_logo;
        private TextView game_xq_item_name;
        private TextView game_xq_item_size;
        private LinearLayout gridview_item;
    }
}
