/*
 * Posts a user id, a game id and a type to LB_BY_USER_URL, and passes the response's KEY value to
 * a ToGoLBListener. Code "0" sends KEY to error and code "1" sends it to success. A network or
 * parse failure sends the exception text to error. Any other code, or a missing code, calls
 * neither method, so the listener hears nothing.
 */
package jalvivio.bjkyzh.combo.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;
import jalvivio.bjkyzh.combo.listener.ToGoLBListener;

import okhttp3.Call;

public class ToGoLbRequest {
    /**
     * The id argument is sent under the form name gid, and lb_type is sent as type.
     */
    public void requestToGoLb(String uid, String id, String lb_type,ToGoLBListener listener){
        OkHttpUtils.post().url(ApiConstants.LB_BY_USER_URL)
                .addParams("uid", uid)
                .addParams("gid", id)
                .addParams("type", lb_type)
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
                        String code = (String) json.get("code");
                        if ("0".equals(code)) {
                            // The same KEY field carries the text for both outcomes.
                            listener.error((String) json.get("KEY"));
                        } else if ("1".equals(code)) {
                            listener.success((String) json.get("KEY"));

                        }
                    }
                });

    }
}
