/*
 * Builds a Retrofit-backed ApiService on ApiUrls.baseUrl, with Gson decoding each response.
 */
package jalvivio.bjkyzh.combo.kotlin.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceFactory {
    fun createService(): ApiService {
        return Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) } // as on Dalvik
                .build()
                .create(ApiService::class.java)
    }
}
