/*
 * Shows gifts as list rows using the same game_lb_item layout that GameLBAdapter uses for its item
 * rows. Each row shows the icon, the game name, a percentage worked out from the num and cate
 * fields (also drawn as a progress bar) and the content text. Tapping the row opens
 * GiftDetailActivity. The go button sends a ToGoLbRequest using the uid given to the constructor
 * and shows either outcome as a toast.
 */
package jalvivio.bjkyzh.combo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.elvonex.atools.ui.ArcButton;

import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.bean.GiftVertical;
import jalvivio.bjkyzh.combo.request.ToGoLbRequest;
import jalvivio.bjkyzh.combo.kotlin.activities.GiftDetailActivity;
import jalvivio.bjkyzh.combo.listener.ToGoLBListener;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class LB_ItemAdapter extends ArrayAdapter<GiftVertical> {

    Context context;

    private List<GiftVertical> beans;
    /**
     * Set once at construction. GameLBAdapter instead reads the uid from SharedPreferences on each
     * tap, so a later change to the stored uid does not reach this adapter.
     */
    private String uid;

    public LB_ItemAdapter(@NonNull Context context, int resource,
                   @NonNull List<GiftVertical> objects,String uid) {
        super(context, resource, objects);
        this.context=context;
        this.beans=objects;
        this.uid=uid;
    }

    @Override
    public int getCount() {
        // Reads the list stored here, which is the same one passed to ArrayAdapter.
        return beans.size();
    }

    @Nullable
    @Override
    public GiftVertical getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id.
        return position;
    }

    /**
     * Holds the child views of one game_lb_item row and is stored in the row's tag.
     */
    public static class MyViewHolder {

        public ImageView game_lb_icon;
        public TextView game_lb_name;

        public ProgressBar game_lb_progress;
        public TextView tv_sy;
        public TextView tv_content;
        public ArcButton btn_togo;
        public RelativeLayout lb_item;
    }
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MyViewHolder holder;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null){
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.game_lb_item,null);
            holder.game_lb_icon = (ImageView) convertView.findViewById(R.id.game_lb_icon);
            holder.game_lb_name = (TextView) convertView.findViewById(R.id.game_lb_name);
            holder.game_lb_progress = (ProgressBar) convertView.findViewById(R.id.game_lb_progress);
            holder.tv_sy = (TextView) convertView.findViewById(R.id.tv_sy);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            holder.btn_togo = convertView.findViewById(R.id.btn_togo);

            holder.lb_item=(RelativeLayout) convertView.findViewById(R.id.lb_item);

            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(beans.get(position).getIcon())
                .into(holder.game_lb_icon);
        holder.game_lb_name.setText(beans.get(position).getGname());
        // Both fields are numeric strings, and parseInt throws NumberFormatException if either one
        // is not. Making total a double forces floating-point division on the next line.
        double total= Integer.parseInt(beans.get(position).getCate());
        int remaining=Integer.parseInt(beans.get(position).getNum());
        // Example: cate "100" and num "7" give 7 / 100.0 * 100 = 7, so "7%". A value of 66.6 is
        // truncated to 66 by the cast. A cate of "0" gives Infinity, cast to Integer.MAX_VALUE, or
        // NaN for 0/0, cast to 0.
        int percent= (int) (remaining/total*100);
        holder.tv_sy.setText(percent+"%");

        holder.tv_content .setText(beans.get(position).getContent());
        // The bar shows the same truncated percent as the text.
        holder.game_lb_progress.setProgress(percent);
        // Rebound on every call, so the captured final position always matches the gift the row is
        // currently showing.
        holder.lb_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftDetailActivity.class);
                intent.putExtra("id", beans.get(position).getId());
                context.startActivity(intent);
            }
        });
        // Sends the gift's gid and type with the constructor's uid. Both success and error only
        // show the message as a toast; no dialog is opened here.
        holder.btn_togo .setOnClickListener(v -> {
            String id=beans.get(position).getGid();
            String lb_type=beans.get(position).getType();
            ToGoLbRequest togoLb = new ToGoLbRequest();

            togoLb.requestToGoLb(uid, id, lb_type, new ToGoLBListener() {
                @Override
                public void success(@NotNull String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(@NotNull String msg) {
                    ToastsKt.toast(context,msg);
                }
            });
        });



        return convertView;
    }
}
