/*
 * Handles the server reply to a request made from OrderDoneActivity. A failed call shows the
 * exception text in a toast. A reply is parsed into a map, the activity is closed when its "code"
 * is "1", and its "message" is then shown.
 */
package jalvivio.bjkyzh.combo.activity;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

class OrderDoneCallback extends StringCallback {
    final OrderDoneActivity activity;

    OrderDoneCallback(OrderDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
        String code = map.get("code");
        String msg = map.get("message");
        if ("1".equals(code)) {
            activity.finish();
        }
        // The message is shown whether or not the code was "1", after finish() has already been
        // requested on success.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
