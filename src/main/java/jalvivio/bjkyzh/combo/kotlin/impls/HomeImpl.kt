/*
 * Loads home-page data from the index endpoint through the shared API service and passes it to a
 * DataCallback, either as a paged tab query or by type alone. Both overloads enqueue the Retrofit
 * call asynchronously and turn its two callbacks into listener.error or listener.onSuccess.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.beans.Home
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.HomeApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeImpl : HomeApi {
    override fun home(type: Int, tab: Int, page: Int, listener: DataCallback) {

        ApiServiceFactory.createService()
            .fetchHomeTab(ApiUrls.indexUrl, type, tab, page)
            .enqueue(object : Callback<Home> {
                override fun onFailure(call: Call<Home>, t: Throwable) {
                    // Tries the throwable's message, then its localized message, then a fixed
                    // text, so error is never given null.
                    listener.error(t.message ?: t.localizedMessage ?: "暂未获取错误信息")
                }

                override fun onResponse(call: Call<Home>, response: Response<Home>) {
                    // Retrofit gives a null body for non-2xx statuses, and that case still reports
                    // success, with an empty Home.
                    listener.onSuccess(response.body() ?: Home())
                }

            })
    }

    override fun home(type: Int, listener: DataCallback) {

        ApiServiceFactory.createService()
            .fetchHome(ApiUrls.indexUrl, type)
            .enqueue(object : Callback<Home> {
                override fun onFailure(call: Call<Home>, t: Throwable) {
                    listener.error(t.message ?: t.localizedMessage ?: "暂未获取错误信息")
                }

                override fun onResponse(call: Call<Home>, response: Response<Home>) {
                    listener.onSuccess(response.body() ?: Home())
                }

            })
    }
}
