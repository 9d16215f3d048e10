/*
 * Implements WelfareApi as a singleton that turns each call into one asynchronous Retrofit request
 * and reports the outcome through the supplied DataCallback. Methods that touch the user's own
 * data (tasks, point history, points mall, re-sign, sign-in query and sign-in) first build a
 * timestamp and a signature from UserSession.userId, then send both with the request. The server
 * list, welfare list and product detail send no user identity. The response handlers share one
 * pattern: a missing body is a failure, a body whose code is 1 takes the success path, and any
 * other code is reported as an error. The object keeps no state between calls, so they may be made
 * in any order.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import com.elvonex.atools.util.DateUtils
import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.beans.Codes
import jalvivio.bjkyzh.combo.kotlin.beans.PointDetail
import jalvivio.bjkyzh.combo.kotlin.beans.PointMallBean
import jalvivio.bjkyzh.combo.kotlin.beans.ProductDetail
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.beans.Sign
import jalvivio.bjkyzh.combo.kotlin.beans.Task
import jalvivio.bjkyzh.combo.kotlin.beans.Weal
import jalvivio.bjkyzh.combo.kotlin.service.WelfareApi
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Being an object, all callers share this one instance. It holds no fields, so separate requests
 * cannot affect each other through it.
 */
object WealImpl:WelfareApi{
    /**
     * Fetches one page of servers, passing type and page to the request unchanged. On success the
     * listener also receives the body's p and max_p page values alongside the data.
     */
    override fun getServer(type: Int, page: Int, listener: DataCallback) {
        ApiServiceFactory.createService().fetchServers(ApiUrls.openServerUrl,type,page).enqueue(object :Callback<Codes<Server>>{
            override fun onFailure(call: Call<Codes<Server>>, t: Throwable) {
                listener.error(t.toString())
            }

            override fun onResponse(
                call: Call<Codes<Server>>,
                response: Response<Codes<Server>>
            ) {
                // Retrofit leaves body() null for non-2xx status codes, so this branch also covers
                // HTTP errors. The let below then does nothing, so only one callback fires per
                // response.
                if (response.body()==null){
                    listener.error("加载失败")
                }
                response.body()?.let {
                    // Any code other than 1, such as 0, routes the server's message to error
                    // instead of onSuccess.
                    if (it.code==1){
                        listener.onSuccess(it.data, it.p, it.max_p)
                    }else{
                        listener.error(it.message)
                    }
                }

            }

        })
    }

    /**
     * The same ts value feeds both the signature input and the ts request parameter, so the two
     * always agree. Reading the clock separately for each could let them differ across a second
     * boundary.
     */
    override fun getTasks(listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        // request signature: md5 of user id + timestamp + salt
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().fetchTasks(ApiUrls.taskUrl,UserSession.userId,ts,sign).enqueue(object :Callback<Codes<Task>>{
            override fun onFailure(call: Call<Codes<Task>>, t: Throwable) {
                listener.error(t.toString())

            }

            // On success the task list goes to onTasks together with the body's message, not to
            // onSuccess.
            override fun onResponse(call: Call<Codes<Task>>, response: Response<Codes<Task>>) {
                if (response.body()==null){
                    listener.error("加载失败")
                }
                response.body()?.let {
                    if (it.code!=1){
                        listener.error(it.message)
                    }else{
                        listener.onTasks(it.data,it.message)
                    }
                }
            }

        })
    }

    /**
     * Loads the welfare list without a user id or signature. Here the null-body check runs after
     * the let, but the two conditions exclude each other, so the order does not change which
     * callback is called.
     */
    override fun getWealFunction(listener: DataCallback) {
        ApiServiceFactory.createService().fetchWelfares(ApiUrls.welfareUrl).enqueue(object:Callback<Codes<Weal>>{
            override fun onFailure(call: Call<Codes<Weal>>, t: Throwable) {
                // Uses the throwable's message, or a fixed text when it has none. getServer and
                // getTasks pass t.toString() instead, which also includes the exception class
                // name.
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }

            override fun onResponse(call: Call<Codes<Weal>>, response: Response<Codes<Weal>>) {
                response.body()?.let { body: Codes<Weal> ->
                    if (body.code!=1){
                        listener.error(body.message)
                    }else{
                        listener.onSuccess(body.data)
                    }
                }
                if (response.body()==null){
                    listener.error("福利加载失败")
                }
            }

        })
    }

    /**
     * Fetches a page of point history with the signed parameters. All three failure paths (network
     * error, missing body, code other than 1) call onPointFailed with no reason, so the listener
     * cannot tell them apart. Success delivers data with p and max_p through onPageData.
     */
    override fun pointDetail(type: Int, page: Int, listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().fetchPointDetails(ApiUrls.pointUrl,UserSession.userId,type,page,ts,sign).enqueue(object :Callback<Codes<PointDetail>>{
            override fun onFailure(call: Call<Codes<PointDetail>>, t: Throwable) {
                listener.onPointFailed()

            }

            override fun onResponse(
                call: Call<Codes<PointDetail>>,
                response: Response<Codes<PointDetail>>
            ) {
                if (response.body()==null){
                    listener.onPointFailed()
                }
                response.body()?.let {
                    if (it.code!=1){
                        listener.onPointFailed()
                    }else{
                        listener.onPageData(it.data,it.p,it.max_p)
                    }
                }
            }

        })
    }

    /**
     * Has the same shape as pointDetail, but for the points mall. Success goes to onPointsMall and
     * also carries the body's message.
     */
    override fun pointsMall(type: Int, page: Int, listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().fetchPointMall(ApiUrls.mallUrl,UserSession.userId,type,page,ts,sign).enqueue(object :Callback<Codes<PointMallBean>>{
            override fun onFailure(call: Call<Codes<PointMallBean>>, t: Throwable) {
                listener.onPointFailed()

            }

            override fun onResponse(
                call: Call<Codes<PointMallBean>>,
                response: Response<Codes<PointMallBean>>
            ) {
                if (response.body()==null){
                    listener.onPointFailed()
                }
                    response.body()?.let {
                        if (it.code!=1){
                            listener.onPointFailed()
                        }else{
                            listener.onPointsMall(it.data,it.p,it.max_p,it.message)
                        }
                    }



            }

        })
    }

    /**
     * Unlike the list calls, this expects a Code wrapper around a single ProductDetail rather than
     * Codes. It sends only the product id, unsigned.
     */
    override fun productDetail(id: String, listener: DataCallback) {
       ApiServiceFactory.createService().fetchProductDetail(ApiUrls.mallInfoUrl,id).enqueue(object :Callback<Code<ProductDetail>>{
           override fun onFailure(call: Call<Code<ProductDetail>>, t: Throwable) {
               listener.error(t.toString())
           }

           override fun onResponse(
               call: Call<Code<ProductDetail>>,
               response: Response<Code<ProductDetail>>
           ) {
               if (response.body()==null){
                   listener.error("获取失败")
               }
               response.body()?.let {
                   if (it.code!=1){
                       listener.error(it.message)
                   }else{
                       // Code 1 alone is not enough here: a null data field is also reported as an
                       // error, so onSuccess never receives null from this method.
                       it.data?.let { data -> listener.onSuccess(data) } ?: listener.error("获取失败")
                   }
               }
           }

       })
    }

    /**
     * Sends date unchanged after the signed fields. The signature input covers only the user id
     * and ts, not date. On code 1 the listener gets onReSigned with no payload, and the String
     * data is not read.
     */
    override fun reSign(date: String, listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().reSign(ApiUrls.buSignUrl,UserSession.userId,ts,sign,date).enqueue(object :Callback<Codes<String>>{
            override fun onFailure(call: Call<Codes<String>>, t: Throwable) {
                listener.error(t.message?:"补签失败")
            }

            override fun onResponse(
                call: Call<Codes<String>>,
                response: Response<Codes<String>>
            ) {
                // The success check runs before the null-body check. Only one of the two can match
                // a given response.
                response.body()?.let {
                    if (it.code!=1){
                        listener.error(it.message)
                    }else{

                        listener.onReSigned()
                    }
                }
                if (response.body()==null){
                    listener.error("补签失败,请稍后重试")
                }
            }

        })
    }

    /**
     * Queries sign-in information as a Code<Sign>. With code 1, onSuccess is called only when data
     * is present.
     */
    override fun selectSign(listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().fetchSignInfo(ApiUrls.mySignUrl,UserSession.userId,ts,sign).enqueue(object :Callback<Code<Sign>>{
            override fun onFailure(call: Call<Code<Sign>>, t: Throwable) {
                listener.error(t.message?:"查询失败")
            }

            override fun onResponse(
                call: Call<Code<Sign>>,
                response: Response<Code<Sign>>
            ) {
                response.body()?.let {
                    if (it.code!=1){
                        listener.error(it.message)
                    }else{
                        it.data?.let { data ->
                            listener.onSuccess(data)
                        }
                    }
                }
                if (response.body()==null){
                    listener.error("查询失败")
                }
            }

        })
    }

    /**
     * The response is typed Code<String>, but on code 1 the listener receives the body's message
     * text rather than its data.
     */
    override fun sign(listener: DataCallback) {
        val ts = DateUtils.nowSeconds()
        val sign = GameNavigator.encode(UserSession.userId+ts+ "YOUR_SIGN_SALT")
        ApiServiceFactory.createService().signIn(ApiUrls.signUrl,UserSession.userId,ts,sign).enqueue(object :Callback<Code<String>>{
            override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                listener.error(t.message?:"签到失败")
            }

            override fun onResponse(
                call: Call<Code<String>>,
                response: Response<Code<String>>
            ) {
                response.body()?.let {
                    if (it.code!=1){
                        listener.error(it.message)
                    }else{
                        listener.onSuccess(it.message)
                    }
                }
                // This is reached only when the body is missing, which includes non-2xx replies.
                // It reports a fixed text because there is no server message to forward.
                if (response.body()==null){
                    listener.error("签到失败")
                }

            }

        })
    }
}
