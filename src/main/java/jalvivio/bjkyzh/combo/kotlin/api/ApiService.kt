/*
 * Defines the Retrofit interface for the app's server requests, and ApiServiceFactory turns it
 * into a working implementation. No method has a fixed path: the caller passes the endpoint in the
 * @Url argument, and Retrofit resolves it against the factory's base URL. The other arguments
 * become query parameters, or body fields for the two form posts. Each method returns a Call that
 * does nothing until it is executed or enqueued, and Gson decodes the body into the declared type.
 * Most methods that send uid also send a t value and a sign string.
 */
package jalvivio.bjkyzh.combo.kotlin.api

import jalvivio.bjkyzh.combo.kotlin.beans.AboutInfo
import jalvivio.bjkyzh.combo.kotlin.beans.Address
import jalvivio.bjkyzh.combo.kotlin.beans.AppConfig
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.beans.CodeString
import jalvivio.bjkyzh.combo.kotlin.beans.Codes
import jalvivio.bjkyzh.combo.kotlin.beans.Collection
import jalvivio.bjkyzh.combo.kotlin.beans.Deal
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.GameDetail
import jalvivio.bjkyzh.combo.kotlin.beans.GuestLogin
import jalvivio.bjkyzh.combo.kotlin.beans.Home
import jalvivio.bjkyzh.combo.kotlin.beans.Lastplay
import jalvivio.bjkyzh.combo.kotlin.beans.Launch
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.kotlin.beans.PointDetail
import jalvivio.bjkyzh.combo.kotlin.beans.PointMallBean
import jalvivio.bjkyzh.combo.kotlin.beans.ProductDetail
import jalvivio.bjkyzh.combo.kotlin.beans.Safety
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.beans.Sign
import jalvivio.bjkyzh.combo.kotlin.beans.Sort
import jalvivio.bjkyzh.combo.kotlin.beans.Task
import jalvivio.bjkyzh.combo.kotlin.beans.Text
import jalvivio.bjkyzh.combo.kotlin.beans.UpdateAppBean
import jalvivio.bjkyzh.combo.kotlin.beans.UserInfo
import jalvivio.bjkyzh.combo.kotlin.beans.Weal

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @GET
    fun fetchTexts(@Url indexUrl: String): Call<Codes<Text>>

    /**
     * uid is an Int here, while most other methods take it as a String; both forms go out as text,
     * e.g. 17 becomes uid=17.
     */
    @GET
    fun fetchBalance(@Url coinUrl: String, @Query("uid") uid: Int): Call<CodeString>

    /**
     * The pager argument goes out under the key p, after type, e.g. type=3&p=2.
     */
    @GET
    fun fetchGamesByType(@Url categoryGameUrl: String, @Query("type") type: Int, @Query("p") pager: Int): Call<Codes<Game>>

    /**
     * tab goes out under the key t here, the same key that signed calls use alongside sign.
     */
    @GET
    fun fetchRankGames(@Url rankUrl: String, @Query("t") tab: Int, @Query("type") type: Int, @Query("p") pager: Int): Call<Codes<Game>>


    /**
     * The Long versionCode is sent as its decimal text, e.g. 42 becomes versionCode=42.
     */
    @GET
    fun fetchUpdateInfo(@Url updateCheckUrl: String, @Query("versionCode") versionCode: Long): Call<Code<UpdateAppBean>>

    @GET
    fun fetchGameDetail(@Url gameUrl: String, @Query("id") id: String): Call<Code<GameDetail>>

    @GET
    fun fetchDeals(@Url dealUrl: String, @Query("id") id: String, @Query("p") p: Int): Call<Codes<Deal>>

    /**
     * Retrofit adds query parameters in declaration order, giving uid, type, p, t and then sign.
     */
    @GET
    fun fetchCollections(@Url collectionUrl: String, @Query("uid") uid: String, @Query("type") type: Int, @Query("p") p: Int, @Query("t") t: Int, @Query("sign") sign: String): Call<Codes<Collection>>

    @GET
    fun fetchAddresses(@Url myAddressUrl: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Codes<Address>>

    /**
     * Form-encoded POST: the four fields travel in the request body rather than the URL, and value
     * is sent as a single field.
     */
    @FormUrlEncoded
    @POST
    fun updateUserInfo(@Url reInfoUrl: String, @Field("uid") uid: String, @Field("t") t: Int, @Field("sign") sign: String, @Field("value") value: String): Call<Code<UserInfo>>

    /**
     * Unlike addAddress, this sends value as a query parameter of a GET, so Retrofit
     * percent-encodes it into the URL.
     */
    @GET
    fun updateAddress(@Url addressEditUrl: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String, @Query("id") id: String, @Query("value") value: String): Call<Codes<Address>>

    @GET
    fun fetchGame(@Url gameUrl: String, @Query("uid") uid: String, @Query("id") id: String): Call<Code<Game>>

    @GET
    fun addCollection(@Url collectAddUrl: String, @Query("uid") uid: String, @Query("id") id: String, @Query("type") type: Int, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    @GET
    fun sendEmailCode(@Url bindEmailCodeUrl: String, @Query("uid") uid: String, @Query("email") email: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    /**
     * The wrapped Int is declared nullable, so callers must handle a response that carries no
     * value.
     */
    @GET
    fun registerByUsername(@Url usernameRegUrl: String, @Query("user_name") userName: String, @Query("passwd") passwd: String, @Query("t") t: Int, @Query("sign") sign: String, @Query("member_id") member_id: String): Call<Code<Int?>>

    @GET
    fun verifyRealName(@Url mobileCodeUrl: String, @Query("uid") uid: String, @Query("name") name: String, @Query("idcard") idCard: String): Call<Code<String>>

    /**
     * code is taken as an Int here and in bindPhone and is sent as decimal text, e.g. 4821 becomes
     * code=4821; registerByPhone takes it as a String.
     */
    @GET
    fun bindEmail(@Url bindEmailUrl: String, @Query("uid") uid: String, @Query("email") email: String, @Query("sessionid") sessionId: String, @Query("code") code: Int, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    /**
     * passwd and repasswd are sent as given; this interface does not compare them.
     */
    @GET
    fun changePassword(@Url editPasswordUrl: String, @Query("uid") uid: String, @Query("oldpasswd") oldPasswd: String, @Query("passwd") passwd: String, @Query("repasswd") rePasswd: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    /**
     * Unlike registerByUsername, this sends no t or sign.
     */
    @GET
    fun registerByPhone(@Url mobileRegUrl: String, @Query("phone") phone: String, @Query("passwd") passwd: String, @Query("invite_code") inviteCode: String, @Query("sessionid") sessionId: String, @Query("code") code: String, @Query("member_id") member_id: String): Call<Code<Int?>>

    @GET
    fun fetchWelfares(@Url welfareUrl: String): Call<Codes<Weal>>

    /**
     * Returns Home directly, not wrapped in Code or Codes, so Gson maps the top-level JSON
     * straight onto Home.
     */
    @GET
    fun fetchHome(@Url url: String, @Query("type") type: Int): Call<Home>

    @GET
    fun fetchServers(@Url serveUrl: String, @Query("type") type: Int, @Query("p") p: Int): Call<Codes<Server>>

    /**
     * Same Home result as fetchHome, with tab sent as t and a p value added.
     */
    @GET
    fun fetchHomeTab(@Url url: String, @Query("type") type: Int, @Query("t") tab: Int, @Query("p") p: Int): Call<Home>

    @GET
    fun fetchProductDetail(@Url productUrl: String, @Query("id") id: String): Call<Code<ProductDetail>>

    @GET
    fun fetchServersById(@Url serveUrl: String, @Query("id") id: String, @Query("p") p: Int): Call<Codes<Server>>

    @GET
    fun fetchPointDetails(@Url pointUrl: String, @Query("uid") uid: String, @Query("type") type: Int, @Query("p") p: Int, @Query("t") time: Int, @Query("sign") sign: String): Call<Codes<PointDetail>>

    @GET
    fun fetchTasks(@Url taskUrl: String, @Query("uid") uid: String, @Query("t") time: Int, @Query("sign") sign: String): Call<Codes<Task>>

    /**
     * The date string goes out unchanged, and the result is Codes of String rather than the Code
     * of String that signIn returns.
     */
    @GET
    fun reSign(@Url buSignUrl: String, @Query("uid") uid: String, @Query("t") time: Int, @Query("sign") sign: String, @Query("date") date: String): Call<Codes<String>>

    @GET
    fun removeCollection(@Url collectDelUrl: String, @Query("uid") uid: String, @Query("id") id: String, @Query("type") type: Int, @Query("t") time: Int, @Query("sign") sign: String): Call<Code<String>>

    @GET
    fun sendPhoneCode(@Url bindCodeUrl: String, @Query("uid") uid: String,
                      @Query("phone") phone: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    @GET
    fun bindPhone(@Url bindPhoneUrl: String, @Query("uid") uid: String,
                  @Query("phone") phone: String, @Query("sessionid") sessionId: String,
                  @Query("code") code: Int, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>


    @GET
    fun fetchSorts(@Url categoryUrl: String): Call<Codes<Sort>>

    /**
     * Retrofit percent-encodes keyWord, so spaces and non-ASCII text reach the server intact.
     */
    @GET
    fun searchGames(@Url searchInfoUrl: String, @Query("keyword") keyWord: String): Call<Codes<Game>>

    @GET
    fun fetchPointMall(@Url mallUrl: String, @Query("uid") uid: String, @Query("type") type: Int, @Query("p") p: Int,
                       @Query("t") time: Int, @Query("sign") sign: String): Call<Codes<PointMallBean>>

    @GET
    fun fetchUserInfo(@Url accountInfoUrl: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<UserInfo>>

    /**
     * The id of the address goes last, after the t and sign pair; the result uses the same
     * Codes<Address> type as updateAddress.
     */
    @GET
    fun deleteAddress(@Url addressDelUrl: String, @Query("uid") uid: String, @Query("t") time: Int, @Query("sign") sign: String, @Query("id") id: String): Call<Codes<Address>>

    @GET
    fun loginByAccount(@Url loginUrl: String, @Query("user_name") userName: String, @Query("passwd") passwd: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    @GET
    fun fetchAboutInfo(@Url url: String): Call<Code<AboutInfo>>

    @GET
    fun sendVerificationCode(@Url mobileCodeUrl: String, @Query("phone") phone: String): Call<Code<String>>

    @GET
    fun fetchLastPlays(@Url lastPlayUrl: String, @Query("uid") uid: String, @Query("type") type: Int, @Query("p") p: Int, @Query("t") t: Int, @Query("sign") sign: String): Call<Codes<Lastplay>>

    @GET
    fun signIn(@Url signUrl: String, @Query("uid") uid: String, @Query("t") time: Int, @Query("sign") sign: String): Call<Code<String>>

    /**
     * The second form-encoded POST; it sends the same four fields as updateUserInfo but expects
     * Code of String back.
     */
    @FormUrlEncoded
    @POST
    fun addAddress(@Url addressAddUrl: String, @Field("uid") uid: String, @Field("t") t: Int, @Field("sign") sign: String, @Field("value") value: String): Call<Code<String>>

    @GET
    fun fetchGiftCode(@Url giftCodeUrl: String, @Query("uid") uid: String, @Query("id") id: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<String>>

    @GET
    fun fetchAppConfig(@Url configUrl: String): Call<Code<AppConfig>>

    @GET
    fun fetchSignInfo(@Url mySignUrl: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<Sign>>

    @GET
    fun fetchLaunchInfo(@Url url: String): Call<Code<Launch>>

    /**
     * Sends its time argument under the key time rather than t, and returns GuestLogin without a
     * Code wrapper.
     */
    @GET
    fun guestLogin(@Url url: String, @Query("member_id") member_id: String, @Query("time") time: Int, @Query("sign") sign: String): Call<GuestLogin>

    @GET
    fun fetchMe(@Url url: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<MeBean>>

    @GET
    fun fetchSafetyInfo(@Url safetyUrl: String, @Query("uid") uid: String, @Query("t") t: Int, @Query("sign") sign: String): Call<Code<Safety>>
}
