/*
 * Shows every trade order for the stored user in a list, with the "all" tab view highlighted. When
 * the view is created, the fragment binds its views and reads the user value from shared
 * preferences. It then colours the four tab views and posts that value to the trade-order
 * endpoint. A reply with code "1" is parsed into DealOrderBean objects kept in beans and shown
 * through a new DealOrderAdapter. A failed request only shows a toast.
 */
package jalvivio.bjkyzh.combo.deal.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.adapter.DealOrderAdapter;
import jalvivio.bjkyzh.combo.deal.bean.DealOrderBean;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

public class AllDealFragment extends Fragment {
    /**
     * Bound to the view with id text. The binding class throws if that view is missing or is not a
     * ListView.
     */
    @BindView(R.id.text)
    ListView listView;
    @BindView(R.id.selling_view)
    View selling;
    @BindView(R.id.sold_view)
    View sold;
    @BindView(R.id.all_view)
    View all;
    @BindView(R.id.bought_view)
    View bought;
    private String uid;
    private SharedPreferences sp;
    /**
     * Holds the list last given to the adapter, so the next initData can empty it in place and
     * refresh the rows shown. It is null until the first successful reply.
     */
    private List<DealOrderBean> beans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same frag_alldeal layout is used by the selling and sold fragments; only the
        // highlighted tab and endpoint differ.
        View view = inflater.inflate(R.layout.frag_alldeal, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initData, because it sets uid, which the request sends.
        initView();
        initData();
        return view;
    }


    private void initView() {
        sp = MyApplication.Companion.getInstance().getSharedPreferences("jalvivio", Context.MODE_PRIVATE);
        // Reads the string under key "5"; if nothing is stored, an empty string is sent as uid.
        uid = sp.getString("5", "");
        selling.setBackgroundColor(getResources().getColor(R.color.white));
        sold.setBackgroundColor(getResources().getColor(R.color.white));
        bought.setBackgroundColor(getResources().getColor(R.color.white));
        // Only the "all" view gets colorPrimary, marking it as the current tab.
        all.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    private void initData() {
        // Empties the old rows before the new request. On the first call beans is still null, so
        // this is skipped.
        if (beans != null) {
            beans.clear();
            if (listView.getAdapter() != null) ((DealOrderAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        OkHttpUtils.post()
                .url(ApiConstants.TRADE_ORDER_URL)

                .addParams("uid",uid)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list stays as it is, or empty if it was just cleared. The
                        // application context is used, so the toast does not need the fragment's
                        // activity.
                        Toast.makeText(MyApplication.Companion.getInstance(), "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
                        // Any other code, or no code at all, leaves the list unchanged without
                        // notice.
                        if ("1".equals(map.get("code"))) {
                            // beans is replaced rather than filled, and the new adapter wraps this
                            // exact list, so a later clear() empties what the adapter shows.
                            beans = JSON.parseArray(map.get("result"), DealOrderBean.class);
                            DealOrderAdapter adapter = new DealOrderAdapter(getActivity(),R.layout.deal_order_item,beans,0);
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }
}
