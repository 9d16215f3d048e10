/*
 * Fetches contact or about information asynchronously and unwraps the Code envelope for the
 * DataCallback. A network failure, a missing body or a code other than 1 each end in
 * listener.error with a fixed text. Only code 1 with non-null data reaches onSuccess.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.beans.AboutInfo
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.AboutApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceImpl: AboutApi {

    override fun aboutInfo(listener: DataCallback) {

        ApiServiceFactory.createService()
            .fetchAboutInfo(ApiUrls.contactUrl)
            .enqueue(object : Callback<Code<AboutInfo>> {
                override fun onFailure(call: Call<Code<AboutInfo>>, t: Throwable) {

                    listener.error("网络连接不佳,请稍后重试")
                }

                override fun onResponse(call: Call<Code<AboutInfo>>, response: Response<Code<AboutInfo>>) {

                    val code = response.body()

                    if (code == null) {
                        listener.error("查询失败")
                    }
                    code?.let {
                        if (it.code != 1) {

                            listener.error("查询失败")
                        } else {
                            // Here the inner it is the payload itself. When code is 1 but data is
                            // null, neither onSuccess nor error runs, so the listener receives no
                            // result for that response.
                            code.data?.let {
                                listener.onSuccess(it)
                            }

                        }
                    }
                }
            })

    }
}
