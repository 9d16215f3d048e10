/*
 * Contract for loading one gift's details, which report through a GameLBDataListener.
 */
package jalvivio.bjkyzh.combo.request.api;

import android.app.Activity;

import jalvivio.bjkyzh.combo.listener.GameLBDataListener;

public interface GameLbApi {
    void loadGameLb(Activity activity, String id, GameLBDataListener listener);
}
