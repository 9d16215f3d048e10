/*
 * Runs two search requests, hot keywords and keyword search, as asynchronous Retrofit calls that
 * unwrap a Codes envelope before reaching the DataCallback. A response succeeds only when its body
 * exists and its code equals 1, and then only its data is passed on. The hot-word path reports
 * every failure through onFailure with no detail. The keyword path reports through error, using a
 * message from the exception, from the server or a fixed text.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.beans.Codes
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.Text
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.SearchApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 搜索
 */
class SearchImpl : SearchApi {
    /**
     * 搜索热词
     */
    override fun hot(listener: DataCallback) {

        ApiServiceFactory.createService()
                .fetchTexts(ApiUrls.hotSearchUrl)
                .enqueue(object : Callback<Codes<Text>> {
                    override fun onFailure(call: Call<Codes<Text>>, t: Throwable) {
                        listener.onFailure()
                    }

                    override fun onResponse(call: Call<Codes<Text>>, response: Response<Codes<Text>>) {
                        // The non-null and null checks exclude each other, so each response
                        // triggers exactly one listener call: code 1 gives onSuccess, while any
                        // other code or a missing body gives onFailure.
                        if (response.body() != null) {
                            if (response.body()!!.code != 1) {
                                listener.onFailure()
                            } else {
                                listener.onSuccess(response.body()!!.data)
                            }
                        }
                        if (response.body() == null) {
                            listener.onFailure()
                        }
                    }

                })
    }

    /**
     * 根据关键词搜索
     */
    override fun search(keyword: String, listener: DataCallback) {

        ApiServiceFactory.createService()
                .searchGames(ApiUrls.searchInfoUrl, keyword)
                .enqueue(object : Callback<Codes<Game>> {
                    override fun onFailure(call: Call<Codes<Game>>, t: Throwable) {

                        // A throwable with no message falls back to the fixed retry text, so error
                        // never receives null.
                        listener.error(t.message ?: "查询失败,请稍后重试")
                    }

                    override fun onResponse(call: Call<Codes<Game>>, response: Response<Codes<Game>>) {

                        if (response.body() != null) {

                            if (response.body()!!.code != 1) {

                                // For any code other than 1, the server's own message text is
                                // forwarded instead of a fixed one.
                                listener.error(response.body()!!.message)
                            } else {

                                listener.onSuccess(response.body()!!.data)
                            }
                        }
                        if (response.body() == null) {

                            // This branch is taken when the body is null, for example after a
                            // non-2xx status.
                            listener.error("查询失败,请稍后重试")
                        }
                    }
                })
    }
}
