/*
 * Feeds a RecyclerView with four kinds of row. Position 0 is a header that shows either the
 * signed-in user's summary or a login prompt, position 1 holds a sort spinner, and each product in
 * the first Deal's list gets a row from position 2 on. getItemViewType reads shared preferences
 * and stores sp and uid in fields that onBindLogin and the sort request reuse. RecyclerView asks
 * for the type before it creates or binds a row, so those fields are set in time. Choosing a sort
 * posts to the trade endpoint, replaces the first Deal's product list in place and reports the
 * changed range.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.DealXqActivity;
import jalvivio.bjkyzh.combo.deal.MyDealActivity;
import jalvivio.bjkyzh.combo.deal.bean.Deal;
import jalvivio.bjkyzh.combo.deal.bean.DealProduct;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;

/**
 * 交易市场适配器
 */
public class DealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When false, only the header and spinner rows are counted, whatever the list holds.
     */
    private boolean showList;
    /**
     * Only element 0 is read: its counters fill the header and its product list fills the rows
     * from position 2. The constructor keeps the caller's list, so a sort result replaces the
     * products inside that same object.
     */
    List<Deal> beans;
    private Activity activity;
    /**
     * Assigned on each getItemViewType call; onBindLogin reads it without fetching it again.
     */
    private SharedPreferences sp;
    /**
     * String stored under key "5"; an empty value selects the guest header. It is also sent as the
     * uid parameter of sort requests.
     */
    private String uid;

    public DealAdapter(Activity context, List<Deal> list, boolean showList) {
        this.activity = context;
        this.beans = list;
        this.showList = showList;
    }

    @Override
    public int getItemCount() {
        if (showList) {
            // Two fixed rows plus one per product: 5 products give 7 rows.
            return beans.get(0).getLists().size() + 2;
        } else {
            return 2;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Preferences are reread on every call, so the header type and uid reflect the current
        // login state each time a row is laid out.
        sp = MyApplication.Companion.getInstance().getSharedPreferences("jalvivio", Context.MODE_PRIVATE);
        uid = sp.getString("5", "");
        // Types: 0 signed-in header, 3 guest header, 1 sort spinner, 2 product row.
        if (position == 0) {
            if ("".equals(uid)) {
                //没有登录
                return 3;
            } else {
                return 0;
            }
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases match the numbers from getItemViewType. Rows are inflated with the parent for
        // layout params but not attached, because RecyclerView adds them itself.
        switch (viewType) {
            case 0:
                return new LoginHolder(LayoutInflater.from(activity).inflate(R.layout.frag_deal_login, parent, false));
            case 1:
                return new TitleHolder(LayoutInflater.from(activity).inflate(R.layout.frag_deal_list_title, parent, false));
            case 2:
                return new ListHolder(LayoutInflater.from(activity).inflate(R.layout.frag_deal_list_item, parent, false));
            case 3:
                return new NotLoginHolder(LayoutInflater.from(activity).inflate(R.layout.frag_deal_notlogin, parent, false));
            default:
                return null;
        }
    }

    /**
     * The row at position p shows product p - 2; position 2 is the first product, and position 4
     * shows index 2.
     */
    public void onBindList(ListHolder holder, int position) {
        Glide.with(activity).load(beans.get(0).getLists().get(position - 2).getImages()).into(holder.icon);
        holder.content.setText("账号简介:" + beans.get(0).getLists().get(position - 2).getIntroduction());
        holder.name.setText(beans.get(0).getLists().get(position - 2).getGname());
        holder.title.setText(beans.get(0).getLists().get(position - 2).getName());
        holder.money.setText("¥" + beans.get(0).getLists().get(position - 2).getMoney());
        int index = position - 2;
        // The click looks up the product by index when it happens, so after a re-sort it reads the
        // list that is current at that moment.
        holder.root.setOnClickListener(view -> {
            Intent intent = new Intent(activity, DealXqActivity.class);
            // The product id goes to the detail screen under the extra "gid".
            intent.putExtra("gid", beans.get(0).getLists().get(index).getId());
            activity.startActivity(intent);
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onBindLogin(LoginHolder holder, int position) {
        // Uses the preferences instance stored by getItemViewType; an empty nickname shows the 游客
        // label instead.
        if ("".equals(sp.getString(ApiConstants.PET_NAME_KEY, ""))) {
            holder.name.setText("游客");
        } else {
            holder.name.setText(sp.getString(ApiConstants.PET_NAME_KEY, ""));
        }
        // The phone label reports only whether a number is stored, never the number itself.
        if ("".equals(sp.getString(ApiConstants.PHONE_NUM_KEY, ""))) {
            holder.phone.setText("未绑定手机号");
            holder.phone.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.phone.setText("已绑定手机号");
        }
        // The three counters come from the first Deal, not from counting the product list.
        holder.buy.setText(beans.get(0).getBuy());
        holder.selling.setText(beans.get(0).getSelling());
        holder.sold.setText(beans.get(0).getSoldout());
        // Each box opens MyDealActivity with a "position" extra: 1 for selling, 2 for sold, 3 for
        // bought.
        holder.sellingLayout.setOnClickListener(view -> {
            Intent intent = new Intent(activity, MyDealActivity.class);
            intent.putExtra("position", 1);
            activity.startActivity(intent);
        });
        holder.soldLayout.setOnClickListener(view -> {
            Intent intent = new Intent(activity, MyDealActivity.class);
            intent.putExtra("position", 2);
            activity.startActivity(intent);
        });
        holder.buyLayout.setOnClickListener(view -> {
            Intent intent = new Intent(activity, MyDealActivity.class);
            intent.putExtra("position", 3);
            activity.startActivity(intent);
        });
    }

    /**
     * The guest header only wires its button to open the login screen.
     */
    public void onBindNotLogin(NotLoginHolder holder, int position) {
        holder.login.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
    }

    public void onBindTitle(TitleHolder holder, int position) {
        // The labels are rebuilt on every bind. Their order fixes the sort codes: index 0 is by
        // time, 1 is price high to low, 2 is price low to high.
        List<String> datas = new ArrayList<>();
        datas.add("按时间顺序排列");
        datas.add("价格由高到低");
        datas.add("价格由低到高");
        holder.spinner.attachDataSource(datas);
        holder.spinner.setOnSpinnerItemSelectedListener((parent, view, sortIndex, id) -> {
            // The selected index is sent as text, so picking the third label sends "2".
            String sort = Integer.toString(sortIndex);

            // Posts the uid saved by the last getItemViewType call together with the sort code;
            // the reply arrives later through the callback.
            OkHttpUtils
                    .post()
                    .url(ApiConstants.TRADE_URL)
                    .addParams("uid", uid)
                    .addParams("sort", sort)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only a toast is shown; the rows stay as they were.
                            Toast.makeText(activity, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is read as a string map; any code other than "1" leaves
                            // the list and rows unchanged.
                            Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
                            Object code = map.get("code");
                            if ("1".equals(code)) {
                                String result = map.get("result");
                                Gson gson = new Gson();
                                // The old size is taken before clearing so the removal range
                                // matches the rows RecyclerView still shows.
                                int old = beans.get(0).getLists().size();
                                beans.get(0).getLists().clear();
                                // The result field holds a JSON array of products, which becomes
                                // the first Deal's new list.
                                List<DealProduct> all = gson.fromJson(result, new TypeToken<List<DealProduct>>() {
                                }.getType());
                                beans.get(0).setLists(all);
                                // The old rows from position 2 are announced as removed and the new ones as inserted.
                                notifyItemRangeRemoved(2, old);
                                // With 5 old and 3 new products, rows 2–6 are removed and rows 2–4
                                // inserted, while the header and spinner rows stay bound.
                                notifyItemRangeInserted(2, beans.get(0).getLists().size());
                            }
                        }
                    });
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position, so each holder made in
        // onCreateViewHolder reaches its own bind method.
        if (holder instanceof NotLoginHolder) {
            onBindNotLogin((NotLoginHolder) holder, position);
        } else if (holder instanceof LoginHolder) {
            onBindLogin((LoginHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            onBindTitle((TitleHolder) holder, position);
        } else if (holder instanceof ListHolder) {
            onBindList((ListHolder) holder, position);
        }
    }

    /**
     * Header row for a signed-in user; ButterKnife fills these fields from the row view.
     */
    public class LoginHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frag_deal_login_name)
        TextView name;
        @BindView(R.id.frag_deal_login_phone)
        TextView phone;
        @BindView(R.id.selling)
        TextView selling;
        @BindView(R.id.sold)
        TextView sold;
        @BindView(R.id.buy)
        TextView buy;
        @BindView(R.id.frag_deal_selling)
        RelativeLayout sellingLayout;
        @BindView(R.id.frag_deal_sold)
        RelativeLayout soldLayout;
        @BindView(R.id.frag_deal_buy)
        RelativeLayout buyLayout;

        public LoginHolder(@NonNull View itemView) {
            super(itemView);
            // Binding right after super fills the fields before any bind method uses them; a
            // missing view fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row at position 1 holding the sort spinner.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deal_spinner)
        NiceSpinner spinner;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Guest header row with a single login button.
     */
    public class NotLoginHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.login)
        Button login;

        public NotLoginHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One product row; the root layout is the click target that opens the product's detail screen.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frag_dealist_icon)
        ImageView icon;
        @BindView(R.id.frag_deallist_title)
        TextView title;
        @BindView(R.id.frag_deallist_content)
        TextView content;
        @BindView(R.id.frag_deallist_gname)
        TextView name;
        @BindView(R.id.frag_dealist_money)
        TextView money;
        @BindView(R.id.root)
        RelativeLayout root;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
