/*
 * Lets the user pick one of their sub-accounts and then one of its games, and opens
 * DealAddActivity with that choice. onCreate binds the views, reads uid and phone from
 * preferences, then posts uid to SMALL_SEARCH_URL. On success the account names fill a single list
 * view. The response's game object maps each account name to its games. That same list view and
 * backing list then serve both steps: xhName being empty marks the account step, and once an
 * account is chosen the rows are swapped for its game names.
 */
package jalvivio.bjkyzh.combo.deal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.bean.XHGame;
import jalvivio.bjkyzh.combo.deal.bean.XiaoHao;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

public class ChooseXHActivity extends BaseActivity {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.root)
    ConstraintLayout root;

    private String response;

    private List<XiaoHao> list;
    private List<XHGame> games;

    /**
     * xhName doubles as the step flag. An empty string means no account is picked yet, so the next
     * tap selects an account rather than a game.
     */
    private String xhId;
    private String xhName = "";
    private String uid;
    private SharedPreferences sp;
    /**
     * Sent on to DealAddActivity as the paddress extra.
     */
    private String phone;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actchoosexh);
        ButterKnife.bind(this);
        // initView must run first, because initXH posts the uid that initView reads.
        initView();
        initXH();
    }


    private void initView() {
        title.setText("请选择小号");
        close.setOnClickListener(view -> {
            finish();
        });
        sp = MyApplication.Companion.getInstance().getSharedPreferences("jalvivio", Context.MODE_PRIVATE);
        uid = sp.getString("5", "");
        phone = sp.getString("phoneNum", "");
    }

    private void initXH() {
        list = new ArrayList<>();
        OkHttpUtils.post()
                .url(ApiConstants.SMALL_SEARCH_URL)
                .addParams("uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Map json = JsonUtils.INSTANCE.parseJsonToMap(response);
                        if ("1".equals(json.get("code"))) {
                            // A result of "false" means there are no accounts. It is checked
                            // before parsing because that value is not a JSON array.
                            if ("false".equals(json.get("result"))) {
                                Toast.makeText(ChooseXHActivity.this, "没有可出售的小号", Toast.LENGTH_SHORT).show();
                            } else {
                                // The result value is JSON text that is parsed again here. Row i
                                // of strings matches entry i of list, and the first tap relies on
                                // that order.
                                list = JSON.parseArray((String) json.get("result"), XiaoHao.class);
                                List<String> strings = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    strings.add(list.get(i).getUser_name());
                                }

                                // The adapter keeps a reference to strings. Clearing and refilling
                                // that list and then calling notifyDataSetChanged changes the rows
                                // without building a new adapter.
                                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(ChooseXHActivity.this, android.R.layout.simple_list_item_1, strings);
                                listView.setAdapter(stringArrayAdapter);
                                // The game value is itself JSON text: an object keyed by account
                                // user name, where each value is a JSON array of that account's
                                // games as text, or an empty string when there are none.
                                Map gameParser = JsonUtils.INSTANCE.parseJsonToMap((String) json.get("game"));
                                // First tap picks a sub-account and lists its games, second tap picks the game to sell
                                listView.setOnItemClickListener((adapterView, view, i, l) -> {
                                    if ("".equals(xhName)) {
                                        xhName = strings.get(i);
                                        xhId = list.get(i).getUid();
                                        // The account has no games, so xhName is reset and the
                                        // rows stay as accounts. The next tap picks an account
                                        // again.
                                        if ("".equals(gameParser.get(xhName))) {
                                            Toast.makeText(ChooseXHActivity.this, "该账号没有玩过任何游戏", Toast.LENGTH_SHORT).show();
                                            xhName = "";
                                        } else {
                                            strings.clear();
                                            // Example: if the chosen account maps to two games,
                                            // strings becomes their two names. A later tap at i=1
                                            // then reads games.get(1).
                                            games = JSON.parseArray((String) gameParser.get(xhName), XHGame.class);
                                            for (int j = 0; j < games.size(); j++) {
                                                strings.add(games.get(j).getGname());
                                            }
                                            stringArrayAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // On the second step, i indexes games rather than
                                        // accounts. xhId holds the uid of the account chosen on
                                        // the first tap.
                                        Intent intent = new Intent(ChooseXHActivity.this, DealAddActivity.class);
                                        intent.putExtra("xuid", xhId);
                                        intent.putExtra("gid", games.get(i).getGameid());
                                        intent.putExtra("gname", games.get(i).getGname());
                                        intent.putExtra("uid", uid);
                                        intent.putExtra("paddress", phone);
                                        intent.putExtra("id", "0");
                                        startActivity(intent);
                                        // Finishing removes this chooser, so going back from
                                        // DealAddActivity does not return to it.
                                        finish();
                                    }
                                });
                            }

                        } else {
                            // Any code other than "1" is treated as the user having no
                            // sub-accounts.
                            Toast.makeText(ChooseXHActivity.this, "尚未建立过游戏小号", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ChooseXHActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
