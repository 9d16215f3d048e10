/*
 * Renders a user's deal orders as list rows and runs the order actions from each row. getView
 * reuses inflated rows through a ViewHolder kept in the row's tag, fills text and images from the
 * item, then chooses the status text and which button bar shows from the adapter-wide mode and the
 * item's shop_ok and status codes. Cancel and delete both post the item id to the same delete
 * endpoint and remove the item when the reply's code is "1". Change asks for confirmation and then
 * opens DealAddActivity with the item id.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.DealAddActivity;
import jalvivio.bjkyzh.combo.deal.bean.DealOrderBean;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

public class DealOrderAdapter extends ArrayAdapter<DealOrderBean> {
    Context context;
    List<DealOrderBean> beans;
    /**
     * This is the display mode set once by the caller. Mode 0 shows per-item status and action
     * bars, and mode 1 marks every row as completed with both bars hidden. Any other value leaves
     * the status and bars as a recycled row last had them.
     */
    private int state;

    public DealOrderAdapter(@NonNull Context context, int resource, @NonNull List<DealOrderBean> objects, int state) {
        super(context, resource, objects);
        this.context = context;
        this.beans = objects;
        this.state = state;

    }

    /**
     * This reads the list handed to the constructor, so removals made by the click handlers change
     * the count on the next refresh.
     */
    @Override
    public int getCount() {
        return beans.size();
    }

    @Nullable
    @Override
    public DealOrderBean getItem(int position) {
        return beans.get(position);
    }

    /**
     * The position doubles as the id, so ids of later rows shift down after a removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.deal_order_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the view lookups next time.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the images asynchronously into the holder's views, so each call retargets
        // the image views when a row is reused.
        Glide.with(context).load(beans.get(position).getIcon()).into(holder.icon);
        Glide.with(context).load(beans.get(position).getImages()).into(holder.image);
        holder.gameName.setText(beans.get(position).getGname());

        holder.gName.setText(beans.get(position).getGname());
        holder.title.setText(beans.get(position).getName());
        holder.content.setText("账号简介：" + beans.get(position).getIntroduction());

        holder.money.setText("￥" + beans.get(position).getMoney());


        // In mode 0, for example, shop_ok "0" with status "2" shows the rejected-review text and
        // the selling bar, while shop_ok "1" shows the success text and the sold bar. When shop_ok
        // or status is outside these codes, that part of the row is left unchanged.
        switch (state) {
            case 0:
                if ("0".equals(beans.get(position).getShop_ok())) {
                    if ("0".equals(beans.get(position).getStatus())) {
                        holder.state.setText("未审核");
                    } else if ("1".equals(beans.get(position).getStatus())) {
                        holder.state.setText("已审核");
                    } else if ("2".equals(beans.get(position).getStatus())) {
                        holder.state.setText("审核未通过");
                    }
                    holder.soldLayout.setVisibility(View.GONE);
                    holder.sellingLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(beans.get(position).getShop_ok())) {
                    holder.soldLayout.setVisibility(View.VISIBLE);
                    holder.sellingLayout.setVisibility(View.GONE);
                    holder.state.setText("交易成功");
                }
                break;
            case 1:
                holder.soldLayout.setVisibility(View.GONE);
                holder.sellingLayout.setVisibility(View.GONE);
                holder.state.setText("交易成功");
                break;
        }


        // The row's item is kept when the row is bound, and that item is removed on success, since
        // the list can shrink before the response arrives.
        final DealOrderBean bean = beans.get(position);
        // Cancel and delete post the same request to ORDER_DEL_URL with the row's id. Only their
        // toast texts differ.
        holder.cancel.setOnClickListener(v ->
                OkHttpUtils.post().url(ApiConstants.ORDER_DEL_URL)
                        .addParams("id", beans.get(position).getId())
                        .build().execute(new StringCallback() {
                    // On a network or HTTP failure only a toast appears, and the list is
                    // untouched.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "取消发布失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Only a "code" equal to the string "1" counts as success; any other or
                        // missing code shows the failure toast.
                        String code = JsonUtils.INSTANCE.parseJsonToMap(response).get("code");
                        if ("1".equals(code)) {
                            Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                            // The item is removed from the shared list by object equality, and
                            // notifyDataSetChanged then redraws the rows.
                            beans.remove(bean);
                            notifyDataSetChanged();

                        } else {

                            Toast.makeText(context, "取消发布失败,请稍后重试", Toast.LENGTH_SHORT).show();

                        }
                    }


                }));


        holder.delete.setOnClickListener(v ->
                OkHttpUtils.post().url(ApiConstants.ORDER_DEL_URL)
                        .addParams("id", beans.get(position).getId())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "删除订单失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply without a "code" key yields null here, which falls through to
                        // the failure toast.
                        Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
                        String code = map.get("code");
                        if ("1".equals(code)) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                            beans.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "删除订单失败,请稍后重试", Toast.LENGTH_SHORT).show();

                        }
                    }

                }));


        // The dialog warns that editing clears the uploaded images. Its negative button is the
        // confirm action, and the neutral button only dismisses the dialog.
        holder.change.setOnClickListener(v ->
                new AlertDialog.Builder(getContext())
                        .setMessage("修改商品会导致图片资源清空，需要重新上传")
                        .setNegativeButton("确定", (dialog, which) -> {

                            Intent intent = new Intent(context, DealAddActivity.class);
                            // DealAddActivity receives the order id under the "id" key, and
                            // nothing is removed or refreshed here.
                            intent.putExtra("id", beans.get(position).getId());
                            context.startActivity(intent);

                        }).setNeutralButton("取消", (dialog, which) ->
                        dialog.dismiss()).create().show());

        return convertView;
    }

    /**
     * The holder is an inner class whose package-visible fields are filled by the generated
     * binding class.
     */
    public class ViewHolder {
        @BindView(R.id.deal_order_icon)
        ImageView icon;
        @BindView(R.id.deal_order_gamename)
        TextView gameName;
        @BindView(R.id.deal_order_state)
        TextView state;
        @BindView(R.id.frag_deallist_title)
        TextView title;
        @BindView(R.id.frag_deallist_content)
        TextView content;
        @BindView(R.id.frag_deallist_gname)
        TextView gName;
        @BindView(R.id.frag_dealist_money)
        TextView money;
        @BindView(R.id.frag_dealist_icon)
        ImageView image;
        @BindView(R.id.deal_order_sold)
        RelativeLayout soldLayout;
        @BindView(R.id.deal_order_selling)
        RelativeLayout sellingLayout;
        @BindView(R.id.deal_order_delete)
        Button delete;
        @BindView(R.id.deal_order_cancel)
        Button cancel;
        @BindView(R.id.deal_order_change)
        Button change;

        public ViewHolder(@NonNull View view) {
            // ButterKnife.bind finds the generated binding for this class and fills every
            // annotated field. It throws if a view is missing from the row.
            ButterKnife.bind(this, view);
        }

    }
}
