/*
 * Common base for the app's screens. On creation it darkens the status bar icons, locks portrait
 * orientation, registers a NetworkStateReceiver for connectivity broadcasts and adds itself to
 * ReloadManager; onDestroy undoes both registrations. It also declares a 375 dp design width for
 * AutoSize and reapplies that scaling each time resources are requested.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.kotlin.callback.ReloadListener
import jalvivio.bjkyzh.combo.kotlin.recivers.NetworkStateReceiver
import jalvivio.bjkyzh.combo.kotlin.reload.ReloadManager
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(), ReloadListener, CustomAdapt {


    /*-------------------------网络监听------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarIconsDark(this, true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //网络监听
        initNetWork()
        //注册网络监听接口
        ReloadManager.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both removals pair with calls made in onCreate; networkChangeReceiver is lateinit and
        // assigned only in initNetWork, so this relies on onCreate having run.
        unregisterReceiver(networkChangeReceiver)
        ReloadManager.removeListener(this)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initNetWork() {
        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkChangeReceiver = NetworkStateReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    lateinit var intentFilter: IntentFilter
    lateinit var networkChangeReceiver: NetworkStateReceiver


    override fun reload() {

    }

    /**
     * Together with isBaseOnWidth returning true, this tells AutoSize to scale layouts so the
     * screen width equals 375 dp.
     */
    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        // Resetting to a default Configuration on every call drops settings such as the user's
        // font scale before AutoSize recomputes density for the 375 dp wide design.
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        AutoSizeCompat.autoConvertDensity(resources, 375f, true)
        return resources
    }

}
