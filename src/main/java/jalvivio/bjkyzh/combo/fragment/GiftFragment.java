/*
 * Gift list screen that posts a page number to the gift list endpoint. The first page's like, xs
 * and lb lists go into a new GameLBAdapter, and later pages only append to lb. The load-more
 * listener increments page before calling addData, and each response then overwrites page and max
 * with the server's p and max_p. A search button opens LB_SearchActivity with the trimmed keyword.
 * page, max and the three lists are shared between the network callbacks and the UI listeners.
 */
package jalvivio.bjkyzh.combo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvonex.atools.ui.ArcButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.activity.LB_SearchActivity;
import jalvivio.bjkyzh.combo.adapter.GameLBAdapter;
import jalvivio.bjkyzh.combo.bean.GiftHorizontal;
import jalvivio.bjkyzh.combo.bean.GiftVertical;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

import org.jetbrains.anko.ToastsKt;

public class GiftFragment extends Fragment {

    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.btn_serach)
    ArcButton btnSearch;
    @BindView(R.id.lb_serach)
    EditText lbSearch;
    @BindView(R.id.text)
    TextView text;
    /**
     * like and xs are replaced only by a successful first page, while lb is replaced then and
     * appended to by later pages.
     */
    List<GiftHorizontal> like = new ArrayList<>();
    List<GiftHorizontal> xs = new ArrayList<>();
    List<GiftVertical> lb = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.gift_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private GameLBAdapter adapter;
    private boolean isLoading;
    /**
     * page is the page to request next, and is overwritten by each response's p. max starts at 1,
     * so the very first request always goes out.
     */
    private int page = 1;
    private int max = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gift, container, false);
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        myRecycle.setLayoutManager(layoutManager);
        initUi();
        addData(page);
        return view;
    }

    //数据刷新
    private void addData(int i) {
        // The request sends the field page. With page 3 and max 2, no request is made and only the
        // no-more toast shows.
        if (page <= max) {
            OkHttpUtils.post()
                    .url(ApiConstants.LB_LIST_URL)
                    .addParams("p", String.valueOf(page))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The load-more listener already moved page on; the failed page is asked for again.
                            page--;
                            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Values are read as strings. code, p and max_p are cast to String,
                            // and p and max_p are parsed, so a missing or non-numeric value throws
                            // here.
                            Map map = JsonUtils.INSTANCE.parseJsonToMap(response);
                            String code = (String) map.get("code");
                            page = Integer.parseInt((String) map.get("p"));
                            max = Integer.parseInt((String) map.get("max_p"));
                            // A code other than "1" on the first page hides the list and shows the
                            // text view instead.
                            if (page == 1) {
                                if ("1".equals(code)) {
                                    like = JSON.parseArray((String) map.get("love"), GiftHorizontal.class);
                                    xs = JSON.parseArray((String) map.get("xslb"), GiftHorizontal.class);
                                    lb = JSON.parseArray((String) map.get("lb"), GiftVertical.class);
                                    adapter = new GameLBAdapter(getActivity(), like, xs, lb);
                                    myRecycle.setAdapter(adapter);
                                } else {
                                    text.setVisibility(View.VISIBLE);
                                    myRecycle.setVisibility(View.GONE);
                                }
                            } else {

                                // Later pages are skipped when lb is the literal string "null".
                                // The new items are added to the list given to the page-1 adapter,
                                // which is then told to redraw.
                                if ("1".equals(code) && !"null".equals(map.get("lb"))) {
                                    List<GiftVertical> giftVerticals = JSON.parseArray((String) map.get("lb"), GiftVertical.class);
                                    lb.addAll(giftVerticals);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        } else {
            // Reached once page has passed max, for example page 3 after the server reported max_p
            // 2.
            Toast.makeText(getContext(), "没有更多礼包了", Toast.LENGTH_SHORT).show();
        }

    }

    private void initUi() {
        btnSearch.setOnClickListener(v -> {
            // An empty or whitespace-only keyword gives a toast instead of opening the search
            // screen.
            String keyword = lbSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(lbSearch.getText().toString().trim())) {
                Intent intent = new Intent(getActivity(), LB_SearchActivity.class);
                intent.putExtra("text", keyword);
                requireActivity().startActivity(intent);
            } else {
                ToastsKt.toast(requireActivity(), "请输入搜索内容");
            }
        });
        // Pull-to-refresh is turned off, so only load-more leads to addData.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.c(false);
        //加载下一页
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The load-more indicator closes after 300 ms whatever the request does, and page is
            // advanced before addData reads it.
            refreshLayout.finishLoadMore(300);
            page++;
            //没有在加载
            if (!isLoading) {
                //将加载状态设置为true
                isLoading = true;
                //刷新数据
                addData(page);
                //请求发出后将加载状态设为false
                isLoading = false;
            }
        });
    }
}
