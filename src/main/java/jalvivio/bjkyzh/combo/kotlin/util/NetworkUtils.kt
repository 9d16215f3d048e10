/*
 * Shows a Toast about the active connection. It asks the user to check the network when the
 * connection is not available, and warns about data use on a mobile network when
 * UserSession.selectNetwork is true.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import jalvivio.bjkyzh.combo.kotlin.api.UserSession

class NetworkUtils {
    fun checkNetworkState(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkinfo = manager.activeNetworkInfo
        // With no active network at all, no message is shown.
        if (networkinfo == null) {

        } else {
            if (!networkinfo.isAvailable) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
            } else {
                val warnOnMobileData = UserSession.selectNetwork
                var netType = networkinfo.type
                if (warnOnMobileData) {
                    // Wi-Fi and Ethernet get no warning. Types other than mobile also fall through
                    // silently.
                    if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_ETHERNET) {

                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        Toast.makeText(context, "您正处于移动网络,请注意流量消耗", Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }
}
