package jalvivio.bjkyzh.combo.kotlin

import android.app.Application
import com.elvonex.atools.ChannelConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.zhy.http.okhttp.OkHttpUtils
import e.e.a.h.c.b
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import me.jessyan.autosize.AutoSizeConfig
import okhttp3.OkHttpClient
import org.litepal.LitePal
import org.xutils.x

class MyApplication : Application() {
    var counter = 0

    private fun initAutoSize() {
        AutoSizeConfig.getInstance().setCustomFragment(true)
        AutoSizeConfig.getInstance().setBaseOnWidth(true)
    }

    private fun initHttp() {
        //全局的请求头信息
        val headers = e.e.a.m.a()
        headers.a("commonHeaderKey1", "commonHeaderValue1")
        headers.a("commonHeaderKey2", "commonHeaderValue2")
        //全局的请求参数
        val params = e.e.a.m.c_2()
        params.a("commonParamsKey1", "commonParamsValue1")
        params.a("commonParamsKey2", "这里支持中文参数")
        val builder = OkHttpClient.Builder()
        //log相关
        val loggingInterceptor = e.e.a.l.a("OkGo")
        loggingInterceptor.a(e.e.a.l.a.a_2.BODY)
        loggingInterceptor.a(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS) //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS) //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS) //全局的连接超时时间
        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(e.e.a.h.a(b(this)))
        // The same client, the no-cache policy and the shared headers and params are registered
        // globally for later requests.
        e.e.a.b.k().a(this).a(builder.build())
                .a(e.e.a.e.b.NO_CACHE) //全局的缓存策略
                .a(-1L).a(3)
                .a(headers) //全局的请求头
                .a(params) //全局的请求参数
        val okDownload = e.e.b.b.g()
        // The download folder and thread count are read from UserSession when the application is
        // created, so later changes are not picked up here.
        okDownload.d(UserSession.downloadDir)
        okDownload.c().a(UserSession.selectDownloadNumber)
    }


    override fun onCreate() {
        super.onCreate()

        // This must run before anything calls getInstance, which would otherwise throw for an
        // uninitialised lateinit.
        instance = this
        ChannelConfig.with(this).setChannel("jalvivio")
        x.Ext.init(this) // 初始化xUtils,必须的一个步骤
        LitePal.initialize(this)
        // This client for OkHttpUtils has 10 second timeouts, separate from the 60 second client
        // built in initHttp.
        OkHttpUtils.initClient(OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS).build())
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET") // 微信配置
        //qq的分享配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        com.umeng.b.b.a(this, "YOUR_UMENG_APP_KEY",
                "android", 1, "")
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY")
        com.umeng.b.b.c(true)
        // This runs after the third-party SDKs are set up, and the screen adaptation is configured
        // last.
        initHttp()
        initAutoSize()
    }

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication {
            return instance
        }

        private fun setInstance(application:MyApplication) {
            instance =application
        }

        /**
         * This runs when the companion class loads, so refresh layouts created after that get
         * these defaults.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
        }
    }
}
