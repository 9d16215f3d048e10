/*
 * Implements GameLbApi by posting a gift id to LB_INFO_URL and reporting the outcome to a
 * GameLBDataListener. A network error or a body that cannot be parsed goes to error with the
 * exception text. A code of "1" has its lb and xglb values parsed into one Game_Lb_DataInfo and a
 * list of GiftVertical, and both are passed to Success. Any other code passes the server's message
 * to error.
 */
package jalvivio.bjkyzh.combo.request;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.bean.Game_Lb_DataInfo;
import jalvivio.bjkyzh.combo.bean.GiftVertical;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.request.api.GameLbApi;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;
import jalvivio.bjkyzh.combo.listener.GameLBDataListener;

import okhttp3.Call;


public class GameLbRequest implements GameLbApi {

    @Override
    public void loadGameLb(Activity activity, String id, GameLBDataListener listener) {
        OkHttpUtils.post()
                .url(ApiConstants.LB_INFO_URL)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.error(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map json;
                        try {
                            // A parse failure is caught here, so the listener gets a single error
                            // call instead of the exception escaping the callback.
                            json = JsonUtils.INSTANCE.parseJsonToMap(response);
                        } catch (Exception ex) {
                            listener.error(ex.toString());
                            return;
                        }
                        if ("1".equals(json.get("code"))) {
                            // Both values are JSON text nested inside the response and are parsed
                            // a second time below.
                            String lb_info = (String) json.get("lb");
                            String xglb_info = (String) json.get("xglb");
                            Game_Lb_DataInfo game_lb_dataInfo = JSON.parseObject(lb_info, Game_Lb_DataInfo.class);
                            List<GiftVertical> xgList = JSON.parseArray(xglb_info, GiftVertical.class);
                            listener.Success(game_lb_dataInfo, xgList);
                        } else {
                            // This is null when the response has no message key.
                            listener.error((String) json.get("message"));
                        }
                    }
                });
    }

}
