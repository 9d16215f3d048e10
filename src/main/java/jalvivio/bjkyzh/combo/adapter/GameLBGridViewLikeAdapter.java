/*
 * Supplies the cells of the "like" GridView inside GameLBAdapter. Each cell shows a gift's icon,
 * loaded with Glide, its game name and its card name, and tapping the cell opens
 * GiftDetailActivity with that gift's id. Recycled cells reuse the views cached in a ViewHolder
 * stored as the view's tag.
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

public class GameLBGridViewLikeAdapter extends BaseAdapter{
    private Context context;
    private List<GiftHorizontal> like_infos;

    public GameLBGridViewLikeAdapter(Context context, List<GiftHorizontal> like_infos ) {
        this.context = context;
        this.like_infos = like_infos ;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid stays empty instead of reading from the list.
        return like_infos !=null ? like_infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return like_infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and view lookups happen only for new cells. A recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.game_lb_gridview_item, null);
            holder.gridview_item=(LinearLayout)convertView.findViewById(R.id.gridview_item);
            holder.game_xq_item_logo = (ImageView) convertView.findViewById(R.id.icon);
            holder.game_xq_item_name = (TextView) convertView.findViewById(R.id.game_lb_name);
            holder.game_xq_item_size=(TextView)convertView.findViewById(R.id.game_lb_item_size);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

         // Every field is overwritten on each call, because a recycled cell still shows the
         // previous gift's data until then.
         Glide.with(context).load(like_infos.get(position).getIcon()).into(holder.game_xq_item_logo);
        holder.game_xq_item_name.setText(like_infos.get(position).getGname());
        holder.game_xq_item_size.setText(like_infos.get(position).getCardname());
        // A fresh listener is set on every call and captures the final position, so the click
        // always opens the gift this cell is currently showing.
        holder.gridview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GiftDetailActivity.class);
                intent.putExtra("id", like_infos.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches the four child views of game_lb_gridview_item.
     */
    class ViewHolder {
        private ImageView game_xq_item_logo;
        private TextView game_xq_item_name;
        private TextView game_xq_item_size;
        private LinearLayout gridview_item;
    }
}
