/*
 * Shows the about screen: the app's version string and, from a network request, a domain text and
 * a WeChat link that opens in BrowserActivity. The activity is its own DataCallback, so each
 * ServiceImpl().aboutInfo(this) request ends in onSuccess or error. Both of those stop the
 * SwipeRefreshLayout spinner that initView, pull-to-refresh and reload turn on.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvonex.atools.util.AppUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.AboutInfo
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.ServiceImpl
import org.jetbrains.anko.startActivity

/**
 * 关于页面 Activity（Kotlin 实现）。
 * - 展示应用版本和网络获取的关于信息；
 * - 通过 DataCallback 接收网络数据并更新 UI。
 */

class AboutActivity : BaseActivity(), DataCallback {
    /**
     * 初始化视图子项：标题、返回按钮和下拉刷新监听
     */
    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "关于我们"
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        val versionCode = AppUtils.getVersionCode(this)
        val versionName = AppUtils.getVersionName(this)
        // The version text joins name and code; for example, name 2.1 and code 21 give V2.1(21).
        findViewById<TextView>(R.id.version).text = "V$versionName($versionCode)"
        // The spinner is set before the first request, so the screen shows loading until onSuccess or
        // error clears it.
        findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing = true
        // Each request builds a new ServiceImpl and passes this activity as the callback, and the
        // pull-to-refresh listener below does the same, so every result lands in onSuccess or
        // error.
        ServiceImpl().aboutInfo(this)
        findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener {
            ServiceImpl().aboutInfo(this)
        }
    }

    /**
     * 数据加载失败时显示提示并停止刷新动画。
     */
    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        // Clearing the spinner here lets the user pull again after a failure.
        findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing = false
    }

    /**
     * Activity 创建时的初始化逻辑：设置布局并初始化视图
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about)
        initView()
    }
    /**
     * 重新加载数据：开始刷新并请求数据服务
     */
    override fun reload() {
        findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing = true
        ServiceImpl().aboutInfo(this)
    }
    /**
     * 数据加载完成回调：更新页面内容（域名信息和微信链接）
     * @param data 数据对象，预期为 AboutInfo 类型
     */
    @SuppressLint("SetTextI18n")
    override fun onSuccess(data: Any) {
        // The service must deliver an AboutInfo; any other type makes this cast throw
        // ClassCastException.
        val info: AboutInfo = data as AboutInfo
        findViewById<TextView>(R.id.about_pc_tv).text = info.domainkey
        val wechat = info.weixin
        findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing = false
        // The listener is replaced on each success, so the link it opens is the weixin value from
        // the latest response; before the first success this code sets no listener on the row.
        findViewById<RelativeLayout>(R.id.about_wechat)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startActivity<BrowserActivity>(
                        ParamKeys.linkKey to wechat,
                        ParamKeys.titleKey to "请截屏至微信扫描"
                    )
                }
            })
    }

}
