/*
 * Requests the app's configuration, update information and launch data through Retrofit, and turns
 * each `Code` envelope the server returns into a single `DataCallback` outcome. Every method
 * builds a new service from `ApiServiceFactory`, enqueues the request and returns at once, so
 * results arrive later through the callback. Only a body whose `code` is 1 and whose `data` is
 * non-null reaches `onSuccess`. Transport failures, other codes, missing data and a null body go
 * to `error`, or to `onFail` for launch, and each response produces exactly one listener call.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.beans.AppConfig
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.beans.Launch
import jalvivio.bjkyzh.combo.kotlin.beans.UpdateAppBean
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.AppApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton with no fields, so concurrent calls share no state; each request is tied only to the
 * listener passed in.
 */
object AppImpl : AppApi {
    override fun config(listener: DataCallback) {
        // The same fixed text is used on every failure path of config, so the listener cannot tell
        // a network error from a bad code or a missing payload.
        val errorMsg = "APP配置文件加载失败,请连接网络后重新进入APP"
        ApiServiceFactory.createService().fetchAppConfig(ApiUrls.configUrl).enqueue(object : Callback<Code<AppConfig>> {
            override fun onFailure(call: Call<Code<AppConfig>>, t: Throwable) {
                listener.error(errorMsg)
            }

            override fun onResponse(call: Call<Code<AppConfig>>, response: Response<Code<AppConfig>>) {
                // Retrofit leaves `body()` null for unsuccessful HTTP statuses, which skips this
                // block; the null check below reports that case instead.
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(errorMsg)
                    } else {
                        // Example: `code` 1 with `data` null reports the error here and the `let`
                        // below is skipped, so the listener still hears only once.
                        if (data == null) {
                            listener.error(errorMsg)
                        }
                        data?.let {
                            listener.onSuccess(it)
                        }
                    }
                }
                // This check and the block above exclude each other, so a null body gives one
                // error and a non-null body gives none from here.
                if (response.body() == null) {
                    listener.error(errorMsg)
                }
            }

        })
    }

    /**
     * `version` is sent unchanged to `fetchUpdateInfo`, and nothing here compares it with
     * anything; the body decides whether an update exists.
     */
    override fun updateApp(version: Long, listener: DataCallback) {
        ApiServiceFactory.createService().fetchUpdateInfo(ApiUrls.updateCheckUrl, version).enqueue(object : Callback<Code<UpdateAppBean>> {
            override fun onFailure(call: Call<Code<UpdateAppBean>>, t: Throwable) {
                listener.error(t.message.toString())
            }

            override fun onResponse(call: Call<Code<UpdateAppBean>>, response: Response<Code<UpdateAppBean>>) {
                response.body()?.apply {
                    if (code != 1) {
                        // Unlike config, a non-1 code forwards the server's own message, so the
                        // text the listener shows comes from the response.
                        listener.error(message)
                    } else {
                        // `onSuccess` runs before the null check here, the reverse of config's
                        // order, but exactly one of the two branches fires.
                        data?.let {
                            listener.onSuccess(it)
                        }
                        if (data == null) {
                            listener.error("检查更新失败")
                        }
                    }
                }
                if (response.body() == null) {
                    listener.error("检查更新失败")
                }
            }
        })
    }

    /**
     * Launch failures carry no text: transport errors, a non-1 code, null data and a null body all
     * go to `onFail` alike.
     */
    override fun launch(listener: DataCallback) {
        ApiServiceFactory.createService().fetchLaunchInfo(ApiUrls.welcomeUrl).enqueue(object : Callback<Code<Launch>> {
            override fun onFailure(call: Call<Code<Launch>>, t: Throwable) {
                listener.onFail()
            }

            override fun onResponse(call: Call<Code<Launch>>, response: Response<Code<Launch>>) {
                response.body()?.apply {
                    if (code != 1) {
                        listener.onFail()
                    } else {
                        if (data == null) {
                            listener.onFail()
                        }
                        data?.let {
                            listener.onSuccess(it)
                        }
                    }
                }
                if (response.body() == null) {
                    listener.onFail()
                }
            }

        })
    }

}
