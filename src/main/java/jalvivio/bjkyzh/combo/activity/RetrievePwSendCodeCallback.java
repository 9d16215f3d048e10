/*
 * Handles the reply to a verification-code request. On a "code" of "1" it marks the code as sent,
 * starts the activity's countdown and stores the session id (from "success") and the user id (from
 * "uid") that the reset request sends. It also stops the phone field from taking focus; any other
 * reply shows the server's "message".
 */
package jalvivio.bjkyzh.combo.activity;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

class RetrievePwSendCodeCallback extends StringCallback {
    final RetrievePwActivity activity;

    RetrievePwSendCodeCallback(RetrievePwActivity activity) {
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
            // Setting this lets step two of RetrievePwActivity advance.
            activity.codeSent = true;
            Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
            activity.countDownTimer.start();
            activity.sessionId = map.get("success");
            activity.userId = map.get("uid");
            // After a successful send, the phone field can no longer be focused, so its number
            // cannot be edited while the code is in use.
            activity.rp2PhoneEt.setFocusable(false);
            activity.rp2PhoneEt.setFocusableInTouchMode(false);
        } else {
            Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
