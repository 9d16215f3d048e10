/*
 * Drives a vertical gift list in which five fixed header rows come before one row per gift. Rows 0
 * to 4 are a "like" title, a "like" grid, an "XS" title, an "XS" grid and a list title, and every
 * row from 5 on is a gift item. Each grid row gets a GridView fed by its own BaseAdapter over
 * like_infos or xs_infos, while item rows read from lb_xs_infos after removing the five-row
 * offset. Tapping an item opens GiftDetailActivity. Its go button sends a ToGoLbRequest with the
 * uid stored in SharedPreferences and shows the returned message in a copyable dialog.
 */
package jalvivio.bjkyzh.combo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvonex.atools.ui.ArcButton;

import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.bean.GiftHorizontal;
import jalvivio.bjkyzh.combo.bean.GiftVertical;
import jalvivio.bjkyzh.combo.request.ToGoLbRequest;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.activities.GiftDetailActivity;
import jalvivio.bjkyzh.combo.listener.ToGoLBListener;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class GameLBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity context;
    /**
     * Opened once in the constructor from the application-wide instance and read again on every
     * go-button tap to get the uid.
     */
    public SharedPreferences sp;

    /**
     * Both grid adapters are replaced each time their grid row is bound, so these fields only ever
     * hold the most recent instance.
     */
    private GameLBGridViewLikeAdapter likeadapter;
    private GameLBGridViewXSAdapter xsadapter;

    /**
     * getItemViewType returns only the values 2 to 7. getItemCount also uses TYPE_XS_LB (5) as the
     * number of header rows.
     */
    private static final int TYPE_SERACH = 1;
    private static final int TYPE_LIKE_LB_TITLE = 2;
    private static final int TYPE_LIKE_LB = 3;
    private static final int TYPE_XS_LB_TITLE = 4;
    private static final int TYPE_XS_LB = 5;
    private static final int TYPE_LB_ITEM_TITLE = 6;
    private static final int TYPE_LB_ITEM = 7;
    /**
     * The constructor keeps the caller's list references as they are, so anything the caller
     * changes in them appears on the next bind.
     */
    private List<GiftVertical> lb_xs_infos;
    private List<GiftHorizontal> like_infos;
    private List<GiftHorizontal> xs_infos;

    public GameLBAdapter(Activity context, List<GiftHorizontal> like_infos, List<GiftHorizontal> xs_infos, List<GiftVertical> lb_xs_infos) {
        this.context = context;
        this.like_infos = like_infos;
        this.xs_infos = xs_infos;
        this.lb_xs_infos = lb_xs_infos;
        sp = MyApplication.Companion.getInstance().getSharedPreferences("jalvivio", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType without a case. The header rows get their layouts here but
        // receive no data.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LIKE_LB_TITLE:
                View viewLikeTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_lb_like_title, parent, false);
                holder = new HolderTypeLikeTitle(viewLikeTitle);
                break;
            case TYPE_LIKE_LB:

                View viewLikeGrid = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_lb_gridview, parent, false);
                holder = new HolderTypeLikeGridView(viewLikeGrid);
                break;
            case TYPE_XS_LB_TITLE:
                View viewXSTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_lb_xs_title, parent, false);
                holder = new HolderTypeXSTitle(viewXSTitle);
                break;
            case TYPE_XS_LB:
                View viewXSGrid = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_lb_gridview, parent, false);
                holder = new HolderTypeXSGridView(viewXSGrid);
                break;
            // Position 4 gets an ItemHolder, which has no fields, and onBindViewHolder has no
            // branch for it, so the title layout is shown exactly as inflated.
            case TYPE_LB_ITEM_TITLE:
                View viewItemTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_gift_item_title, parent, false);
                holder = new ItemHolder(viewItemTitle);
                break;
            case TYPE_LB_ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_lb_item, parent, false);
                holder = new HolderTypeItem(viewItem);
                break;
        }
        return holder;
    }

    /**
     * The row layout is fixed by position. 0 is the like title, 1 the like grid, 2 the XS title, 3
     * the XS grid, 4 the list title, and every position from 5 on is a list item. Adding or
     * removing a header row means changing this method, the offset in onBindTypeItem and the count
     * in getItemCount together.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_LIKE_LB_TITLE;
        } else if (position == 1) {
            return TYPE_LIKE_LB;
        } else if (position == 2) {
            return TYPE_XS_LB_TITLE;
        } else if (position == 3) {
            return TYPE_XS_LB;
        } else if (position == 4) {
            return TYPE_LB_ITEM_TITLE;
        } else
            return TYPE_LB_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type. Because the checks are exclusive, each
        // holder type reaches exactly one bind method.
        if (holder instanceof HolderTypeLikeTitle) {
            onBindLikeTitle((HolderTypeLikeTitle) holder, position);
        } else if (holder instanceof HolderTypeLikeGridView) {
            onBindLikeGrid((HolderTypeLikeGridView) holder, position);
        } else if (holder instanceof HolderTypeXSTitle) {
            onBindTypeXSTitle((HolderTypeXSTitle) holder, position);
        } else if (holder instanceof HolderTypeXSGridView) {
            onBindTypeXSGrid((HolderTypeXSGridView) holder, position);
        } else if (holder instanceof HolderTypeItem) {
            onBindTypeItem((HolderTypeItem) holder, position);
        }
    }

    private void onBindTypeItem(HolderTypeItem holder, final int adapterPosition) {
        // Turns the adapter position into a list index by removing the five header rows, so
        // position 5 reads lb_xs_infos index 0 and position 9 reads index 4.
        int position = adapterPosition - 5;
        Glide.with(context).load(lb_xs_infos.get(position).getIcon()).into(holder.game_lb_icon);
        holder.game_lb_name.setText(lb_xs_infos.get(position).getGname());
        // Both fields are numeric strings, and parseInt throws NumberFormatException if either one
        // is not. Because total is a double, the next line divides in floating point instead of
        // integer division.
        double total = Integer.parseInt(lb_xs_infos.get(position).getCate());
        int remaining = Integer.parseInt(lb_xs_infos.get(position).getNum());
        // Example: cate "200" and num "50" give 50 / 200.0 * 100 = 25, so "25%" is shown. A value
        // of 33.3 is truncated to 33 by the cast. If cate is "0", the division gives Infinity,
        // which casts to Integer.MAX_VALUE, or NaN for 0/0, which casts to 0.
        int percent = (int) (remaining / total * 100);
        holder.tv_sy.setText(percent + "%");
        holder.game_lb_progress.setProgress(percent);
        holder.tv_content.setText(lb_xs_infos.get(position).getContent());
        // Listeners are set again on every bind, so a recycled holder always acts on its current
        // index, which the lambda captures.
        holder.lb_item.setOnClickListener(v -> {
            Intent intent = new Intent(context, GiftDetailActivity.class);
            intent.putExtra("id", lb_xs_infos.get(position).getId());
            context.startActivity(intent);
        });
        // Sends the gift's gid and type together with the stored uid. On success the returned
        // message goes to startDialog; on error it is shown as a toast.
        holder.btn_togo.setOnClickListener(v -> {
            String id = lb_xs_infos.get(position).getGid();
            String lb_type = lb_xs_infos.get(position).getType();
            // The uid falls back to an empty string when no value is stored under this key.
            String uid = sp.getString("5", "");
            new ToGoLbRequest().requestToGoLb(uid, id, lb_type, new ToGoLBListener() {

                @Override
                public void success(@NotNull String msg) {
                    startDialog(msg);
                }

                @Override
                public void error(@NotNull String msg) {
                    ToastsKt.toast(context, msg);
                }
            });
        });
    }

    /**
     * Holds the dialog from the most recent startDialog call. The close and copy buttons dismiss
     * it through this field, which builder.show() sets before either button can be tapped.
     */
    private AlertDialog dialog;

    /**
     * Shows msg in a custom dialog with selectable text. The copy button puts msg on the clipboard
     * as plain text labelled "lb", shows a toast and closes the dialog; the close button only
     * closes it.
     */
    final void startDialog(final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies the window that holds the view.
        final View textEntryView = factory.inflate(R.layout.gamelb_dialog, null);
        builder.setView(textEntryView);
        TextView text = textEntryView.findViewById(R.id.lb_card);
        Button btn_close = textEntryView.findViewById(R.id.btn_close);
        TextView btn_downloader = textEntryView.findViewById(R.id.btn_downloader);
        btn_close.setOnClickListener(v -> dialog.dismiss());
        text.setTextIsSelectable(true);
        text.setText(msg);
        btn_downloader.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("lb", msg);
            clipboard.setPrimaryClip(data);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        // builder.show() creates the dialog, shows it and returns it, all in one step.
        dialog = builder.show();

    }

    private void onBindTypeXSTitle(HolderTypeXSTitle holder, int position) { }

    /**
     * A new adapter over xs_infos is built and attached each time this row is bound.
     */
    private void onBindTypeXSGrid(HolderTypeXSGridView holder, int position) {
        xsadapter = new GameLBGridViewXSAdapter(context, xs_infos);
        holder.home_frg_jx_gridVIew.setAdapter(xsadapter);
    }

    /**
     * Same as the XS grid, but fed by like_infos.
     */
    private void onBindLikeGrid(HolderTypeLikeGridView holder, int position) {
        likeadapter = new GameLBGridViewLikeAdapter(context, like_infos);
        holder.home_frg_jx_gridVIew.setAdapter(likeadapter);
    }

    private void onBindLikeTitle(HolderTypeLikeTitle holder, int position) { }

    @Override
    public int getItemCount() {
        // With a null list only the five header rows are counted. For example, 3 gifts give 3 + 5
        // = 8 rows.
        int i = 0;
        if (lb_xs_infos != null)
            i = lb_xs_infos.size();
        return i + TYPE_XS_LB;
    }

    /**
     * Both grid holders look up the same id, since both grid rows inflate game_lb_gridview.
     */
    public class HolderTypeLikeGridView extends RecyclerView.ViewHolder {
        public GridView home_frg_jx_gridVIew;

        public HolderTypeLikeGridView(View itemView) {
            super(itemView);
            home_frg_jx_gridVIew = (GridView) itemView.findViewById(R.id.game_item_lb_gridview);
        }
    }

    public class HolderTypeLikeTitle extends RecyclerView.ViewHolder {

        public HolderTypeLikeTitle(View itemView) {
            super(itemView);
        }
    }

    public class HolderTypeXSGridView extends RecyclerView.ViewHolder {
        public GridView home_frg_jx_gridVIew;

        public HolderTypeXSGridView(View itemView) {
            super(itemView);
            home_frg_jx_gridVIew = (GridView) itemView.findViewById(R.id.game_item_lb_gridview);
        }
    }

    public class HolderTypeXSTitle extends RecyclerView.ViewHolder {

        public HolderTypeXSTitle(View itemView) {
            super(itemView);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of a game_lb_item row once, so onBindTypeItem can fill them without calling
     * findViewById each time.
     */
    public class HolderTypeItem extends RecyclerView.ViewHolder {
        public ImageView game_lb_icon;
        public TextView game_lb_name;

        public ProgressBar game_lb_progress;
        public TextView tv_sy;
        public TextView tv_content;
        public ArcButton btn_togo;
        public RelativeLayout lb_item;

        public HolderTypeItem(View itemView) {
            super(itemView);
            game_lb_icon = (ImageView) itemView.findViewById(R.id.game_lb_icon);
            game_lb_name = (TextView) itemView.findViewById(R.id.game_lb_name);
            game_lb_progress = (ProgressBar) itemView.findViewById(R.id.game_lb_progress);
            tv_sy = (TextView) itemView.findViewById(R.id.tv_sy);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            btn_togo = itemView.findViewById(R.id.btn_togo);
            lb_item = (RelativeLayout) itemView.findViewById(R.id.lb_item);
        }
    }
}
