/*
 * Runs the splash screen. It builds the layout in code and starts a three-second coroutine that
 * opens the guide or main screen and then finishes. While that runs, it fetches a launch image and
 * the app config. The config callback stores the top index as JSON and stores the config into
 * UserSession, and a config error shows a toast and cancels the timed navigation. Tapping the
 * launch image cancels the timer and opens the main screen with a game-type extra and the launch
 * gid. launchJob must be assigned before initData runs, because both callbacks cancel it.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.elvonex.atools.ui.AutoHeightImage
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.AppConfig
import jalvivio.bjkyzh.combo.kotlin.beans.Launch
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.AppImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageDrawable
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class LaunchActivity : BaseActivity(), DataCallback {
    /**
     * Assigned in onCreate before initData. It is cancelled by error, by the image tap and in
     * onDestroy, so any of these running before assignment would throw.
     */
    lateinit var launchJob: Job
    /**
     * The top view created in initView. initData loads the launch picture into it and makes it
     * clickable.
     */
    lateinit var image: AutoHeightImage
    /**
     * Repeats the config request with this activity as callback, so the result comes back through
     * onSuccess or error below.
     */
    override fun reload() {
        AppImpl.config(this)
    }

    override fun onSuccess(bean: Any) {
        (bean as AppConfig).apply {
            UserSession.index = JSONObject.toJSONString(index_top)
            UserSession.config = config
        }
    }

    /**
     * Cancelling the job stops the delayed navigation, so after a config failure the user stays on
     * the splash screen.
     */
    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        launchJob.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucentStatusBar(this)
        initView()
        // 延时 3 秒后进入引导页或首页
        launchJob = GlobalScope.launch {
            delay(3000)
            // An ifUse of 0 sends the user to the guide screen; any other value goes to the main
            // screen.
            if (UserSession.ifUse == 0) {
                startActivity<GuideActivity>()
            } else {
                startActivity<MainActivity>()
            }
            this@LaunchActivity.finish()
        }
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        launchJob.cancel()
    }

    private fun initView() {
        verticalLayout {
            ankoView({ AutoHeightImage(it) }, 0) {
                val lp =
                    LinearLayout.LayoutParams(matchParent, wrapContent)
                layoutParams = lp
            }.run {
                image = this
            }

            relativeLayout {
                ankoView({ AutoHeightImage(it) }, 0) {
                    imageDrawable = resources.getDrawable(R.drawable.logo_launch)
                    val lp = RelativeLayout.LayoutParams(dip(100), wrapContent)
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams = lp
                }
            }.lparams(matchParent, matchParent) {
            }
        }
    }

    private fun initData() {
        AppImpl.launch(object : DataCallback {
            override fun onSuccess(bean: Any) {
                (bean as Launch).apply {
                    Glide.with(this@LaunchActivity).load(image).into(this@LaunchActivity.image)
                    this@LaunchActivity.image.setOnClickListener {
                        launchJob.cancel()
                        startActivity<MainActivity>(
                            ParamKeys.ExtraKeys.typeKey to ParamKeys.ExtraKeys.gameActivityKey,
                            "id" to gid
                        )
                        this@LaunchActivity.finish()
                    }
                }
            }

            override fun onFail() {
            }
        })
        // The channel id is read only when ifUse is 0, the same case that later leads to the guide
        // screen.
        if (UserSession.ifUse == 0) {
            UserSession.sub = GameNavigator.getChannelId(this, "coid")
        }
        AppImpl.config(this)
    }
}
