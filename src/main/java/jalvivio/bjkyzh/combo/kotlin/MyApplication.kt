/*
 * Sets up the app's libraries once at process start. onCreate stores the application in the
 * companion, then initializes xUtils, LitePal, OkHttpUtils, the social-share SDK, OkGo with
 * OkDownload, and screen auto-sizing. The companion's initializer registers the default refresh
 * header and footer for SmartRefreshLayout before any instance exists. Other code reaches the
 * application through getInstance, which works only after onCreate has run.
 */
package jalvivio.bjkyzh.combo.kotlin

import android.app.Application
import com.elvonex.atools.ChannelConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okserver.OkDownload
import com.zhy.http.okhttp.OkHttpUtils
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import me.jessyan.autosize.AutoSizeConfig
import okhttp3.OkHttpClient
import org.litepal.LitePal
import org.xutils.x

class MyApplication : Application() {
    var counter = 0

    /**
     * Tells AutoSize to scale layouts by screen width and to adapt fragments as well.
     */
    private fun initAutoSize() {
        AutoSizeConfig.getInstance().setCustomFragment(true)
        AutoSizeConfig.getInstance().setBaseOnWidth(true)
    }

    private fun initHttp() {
        //全局的请求头信息
        val headers = HttpHeaders()
        // These headers and the params below are added to every request sent through OkGo.
        headers.put("commonHeaderKey1", "commonHeaderValue1")
        headers.put("commonHeaderKey2", "commonHeaderValue2")
        //全局的请求参数
        val params = HttpParams()
        params.put("commonParamsKey1", "commonParamsValue1")
        params.put("commonParamsKey2", "这里支持中文参数")
        val builder = OkHttpClient.Builder()
        //log相关
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS) //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS) //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS) //全局的连接超时时间
        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(CookieJarImpl(DBCookieStore(this)))
        // With NO_CACHE, responses are not cached, and a failed request is retried up to 3 times.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE) //全局的缓存策略
                .setCacheTime(-1L).setRetryCount(3)
                .addCommonHeaders(headers) //全局的请求头
                .addCommonParams(params) //全局的请求参数
        val okDownload = OkDownload.getInstance()
        okDownload.setFolder(UserSession.downloadDir)
        // The download folder and the number of parallel downloads come from UserSession.
        okDownload.threadPool.setCorePoolSize(UserSession.selectDownloadNumber)
    }


    override fun onCreate() {
        super.onCreate()

        // The instance is assigned first so that getInstance works during the rest of
        // initialization.
        instance = this
        ChannelConfig.with(this).setChannel("jalvivio")
        x.Ext.init(this) // 初始化xUtils,必须的一个步骤
        LitePal.initialize(this)
        // OkHttpUtils gets its own client with 10-second timeouts, separate from OkGo's client
        // with 60-second timeouts.
        OkHttpUtils.initClient(OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS).build())
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET") // 微信配置
        //qq的分享配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        com.umeng.commonsdk.UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "android", 1, "")
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY")
        com.umeng.commonsdk.UMConfigure.setLogEnabled(true)
        initHttp()
        initAutoSize()
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication {
            return instance
        }

        private fun setInstance(application:MyApplication) {
            instance =application
        }

        /**
         * Runs once when the class is initialized, so every SmartRefreshLayout created afterwards
         * gets these defaults.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
        }
    }
}
