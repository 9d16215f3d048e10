/*
 * Handles the reply to the password-reset request from RetrievePwActivity. A failed call shows the
 * exception text. A "code" of "1" shows a success toast and closes the activity. Any other reply
 * shows the text stored under the reply's "success" key.
 */
package jalvivio.bjkyzh.combo.activity;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

class RetrievePwResetCallback extends StringCallback {
    final RetrievePwActivity activity;

    RetrievePwResetCallback(RetrievePwActivity activity) {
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
        if ("1".equals(code)) {
            Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // The failure text is taken from the "success" entry, and the toast receives null if
            // that key is absent.
            Toast.makeText(activity, map.get("success"), Toast.LENGTH_SHORT).show();
        }
    }
}
