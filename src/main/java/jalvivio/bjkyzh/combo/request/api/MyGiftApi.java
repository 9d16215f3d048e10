/*
 * Contract for loading a user's gifts, which are delivered through a MyGiftListener.
 */
package jalvivio.bjkyzh.combo.request.api;

import android.app.Activity;

import jalvivio.bjkyzh.combo.listener.MyGiftListener;

public interface MyGiftApi {
    void loadMyGifts(Activity activity, String uid, MyGiftListener listener);
}
