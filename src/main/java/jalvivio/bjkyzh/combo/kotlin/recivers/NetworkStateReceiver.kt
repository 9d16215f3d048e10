/*
 * Listens for connectivity-change broadcasts and calls ReloadManager.reload when an active network
 * is available; otherwise it shows a short toast.
 */
package jalvivio.bjkyzh.combo.kotlin.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import jalvivio.bjkyzh.combo.kotlin.reload.ReloadManager

class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action reaching this receiver is ignored.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo means there is no active network, so it takes the toast
            // branch.
            if (networkInfo != null && networkInfo.isAvailable) {
                // 网络可用
                ReloadManager.reload()
            } else {
                Toast.makeText(context, "当前无网络连接,请检查网络设置", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
