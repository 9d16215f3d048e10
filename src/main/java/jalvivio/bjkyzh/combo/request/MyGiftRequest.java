/*
 * Loads the gifts a user holds by posting the uid to MY_LB_URL. A network error or a body that
 * cannot be parsed goes to listener.error with the exception text. Every parsed response reaches
 * success with its code and a list of MyGiftData. That list is filled only when the code is "1",
 * from the JSON array held as text under the list key. Any other code gives an empty list, and the
 * caller decides what that code means.
 */
package jalvivio.bjkyzh.combo.request;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.bean.MyGiftData;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.request.api.MyGiftApi;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;
import jalvivio.bjkyzh.combo.listener.MyGiftListener;

import okhttp3.Call;

public class MyGiftRequest implements MyGiftApi {

    @Override
    public void loadMyGifts(Activity activity, String uid, MyGiftListener listener) {
        OkHttpUtils.post()
                .url(ApiConstants.MY_LB_URL)
                .addParams("uid", uid)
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
                            json = JsonUtils.INSTANCE.parseJsonToMap(response);
                        } catch (Exception ex) {
                            listener.error(ex.toString());
                            return;
                        }
                        // code is null if the key is absent, and it is still passed to success.
                        String code = (String) json.get("code");
                        List<MyGiftData> list = new ArrayList();
                        if ("1".equals(code)) {
                            String resJson = (String) json.get("list");
                            Gson gson = new Gson(); // Json的解析类对象
                            JsonParser parser = new JsonParser();

                            // Each array element is mapped to MyGiftData separately. This parse is
                            // outside the try above, so list text that is not a JSON array is not
                            // routed to listener.error.
                            for (JsonElement element : parser.parse(resJson).getAsJsonArray()) {
                                MyGiftData gift = gson.fromJson(element, MyGiftData.class);
                                list.add(gift);
                            }
                        }
                        // success runs for every parsed response. Example: code "0" yields
                        // success("0", []) rather than an error call.
                        listener.success(code, list);
                    }
                });
    }

}
