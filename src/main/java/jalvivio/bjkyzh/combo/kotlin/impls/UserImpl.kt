/*
 * Implements UserApi as a single object whose methods each send one asynchronous Retrofit request
 * for an account, address, binding, collection or profile operation and turn the reply into calls
 * on the caller's DataCallback. Most methods first take the current time in seconds and hash it,
 * together with UserSession.uid or the submitted credentials and a key, through
 * GameNavigator.sign, then send time and sign alongside the payload. Most replies follow one
 * shape: a body with code 1 goes to onSuccess, other codes go to error or onEmpty, a missing body
 * gets a fixed message, and a transport failure arrives through onFailure. The only state shared
 * between methods is UserSession: login writes uid, guestLogin reads sub, and the uid-based calls
 * read uid, so those calls expect a uid to be set first.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import com.elvonex.atools.util.DateUtils
import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.Address
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.beans.CodeString
import jalvivio.bjkyzh.combo.kotlin.beans.Codes
import jalvivio.bjkyzh.combo.kotlin.beans.Collection
import jalvivio.bjkyzh.combo.kotlin.beans.GuestLogin
import jalvivio.bjkyzh.combo.kotlin.beans.Lastplay
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.kotlin.beans.Safety
import jalvivio.bjkyzh.combo.kotlin.beans.UserInfo
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.UserApi
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields of its own, so calls never share data through this object; each request builds a
 * fresh service and anonymous Callback, and results reach the caller only through the listener
 * passed in.
 */
object UserImpl : UserApi {

    /**
     * Registers by user name; member is sent but is not part of the signed string.
     */
    override fun accountRegister(
        userName: String, password: String, member: String, listener: DataCallback
    ) {
        // The same time value goes into both the signature and the request, so the server can
        // recompute the hash from the fields it receives.
        val time = DateUtils.instance.nowSeconds()
        // The signed input is a plain concatenation with no separators, for example user "u1",
        // password "p1" and time 1000 give "u1p11000" followed by the salt.
        val sign = GameNavigator.sign(
            userName + password + time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().registerByUsername(
            ApiUrls.usernameRegUrl,
            userName,
            password,
            time,
            sign,
            member
        ).enqueue(object : Callback<Code<Int?>> {

            override fun onResponse(call: Call<Code<Int?>>, response: Response<Code<Int?>>) {
                // On code 1 the Int data is handed to onSuccess only when it is non-null; on other
                // codes error is called only when the server sent a message.
                response.body()?.let { result ->
                    when (result.code) {
                        1 -> {
                            result.data?.let { data ->
                                listener.onSuccess(data)
                            }
                        }
                        else -> result.message?.let { msg ->
                            listener.error(msg)
                        }
                    }
                }
                // Retrofit gives a null body for non-2xx HTTP replies as well as for empty ones,
                // so those cases land here and not in onFailure.
                if (null == response.body()) {
                    listener.error("注册失败")
                }
            }

            override fun onFailure(call: Call<Code<Int?>>, t: Throwable) {
                // onFailure covers exceptions such as a lost connection or a body that cannot be
                // converted; the exception's message is preferred and the fixed text is used only
                // when it is null.
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Adds an address; the signature covers only uid and time, so value travels unsigned.
     */
    override fun addAddress(value: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().addAddress(
            ApiUrls.addressAddUrl, UserSession.uid,
            time, sign, value
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Success forwards the server's message, not the data field, to
                            // onSuccess.
                            val data = it.message
                            data?.let { it1 ->
                                listener.onSuccess(it1)
                            }
                        }
                        else -> it.message?.let { msg ->
                            listener.error(msg)
                        }
                    }
                }
                if (null == response.body()) {
                    listener.error("新增地址失败")
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                // A Throwable without a message falls back to the generic network text.
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Fetches the coin balance with no time or signature; uid.toInt() throws NumberFormatException
     * synchronously in the caller, before anything is enqueued, when uid is not a decimal integer.
     */
    override fun balance(listener: DataCallback) {
        ApiServiceFactory.createService().fetchBalance(ApiUrls.coinUrl, UserSession.uid.toInt()
        ).enqueue(object : Callback<CodeString> {

            override fun onResponse(call: Call<CodeString>, response: Response<CodeString>) {

                response.body()?.let {
                    // Codes 1 and 2 are both treated as success, and a null data field becomes
                    // "0", so a listener never receives a null balance through this path.
                    when (it.code) {
                        1 -> {
                            listener.onSuccess(it.data ?: "0")
                        }
                        2 -> {
                            listener.onSuccess(it.data ?: "0")
                        }

                        else -> listener.onEmpty()
                    }
                }
                // A missing body is reported as empty rather than as an error, so this method
                // never calls listener.error.
                if (null == response.body()) {
                    listener.onEmpty()
                }
            }

            override fun onFailure(call: Call<CodeString>, t: Throwable) {
                // Network failures are also mapped to onEmpty, so the listener cannot tell a
                // failed request from a reply with another code.
                listener.onEmpty()
            }
        })
    }

    /**
     * Binds an email using a code and session id; this and the other bind, password,
     * profile-refresh and safety calls sign with ParamKeys.secretKey instead of the literal salt,
     * and email, sessionid and code are sent outside the signed string.
     */
    override fun bindEmail(email: String, code: Int, sessionid: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)
        ApiServiceFactory.createService().bindEmail(
            ApiUrls.bindEmailUrl, UserSession.uid, email, sessionid, code,
            time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                // The null check comes before the let here, but since let runs only on a non-null
                // body, exactly one of the two branches reports the result.
                if (null == response.body()) {
                    listener.error("绑定失败")
                }
                response.body()?.let {
                    when (it.code) {
                        // A code-1 reply without data still succeeds, with a fixed confirmation
                        // text put in its place.
                        1 -> listener.onSuccess(it.data ?: "绑定成功")
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                // t.toString() includes the exception class name as well as its message, so the
                // error text has a different shape from the methods that pass t.message.
                listener.error(t.toString())
            }
        })
    }

    /**
     * Asks the server to send an email verification code for binding; the email is sent but is not
     * part of the signed string.
     */
    override fun bindEmailCode(email: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)

        ApiServiceFactory.createService().sendEmailCode(
            ApiUrls.bindEmailCodeUrl, UserSession.uid, email, time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("验证码获取失败")
                }

                response.body()?.let {
                    when (it.code) {
                        // A null data field becomes an empty string so onSuccess always receives a
                        // String.
                        1 -> listener.onSuccess(it.data ?: "")
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                listener.error(t.toString())
            }
        })
    }

    /**
     * Follows bindEmail with a phone number in place of the email, posting to bindPhoneUrl.
     */
    override fun bindPhone(phone: String, code: Int, sessionid: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)
        ApiServiceFactory.createService().bindPhone(
            ApiUrls.bindPhoneUrl, UserSession.uid, phone, sessionid, code,
            time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("绑定失败")
                }
                response.body()?.let {
                    when (it.code) {
                        // As in bindEmail, missing data on code 1 is replaced with the fixed
                        // confirmation text.
                        1 -> listener.onSuccess(it.data ?: "绑定成功")
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                listener.error(t.toString())
            }
        })
    }

    /**
     * Requests a phone verification code through ApiUrls.bindCodeUrl; like bindEmailCode, the
     * phone is sent but not signed.
     */
    override fun bindPhoneCode(phone: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)

        ApiServiceFactory.createService().sendPhoneCode(
            ApiUrls.bindCodeUrl, UserSession.uid, phone, time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("验证码获取失败")
                }

                response.body()?.let {
                    when (it.code) {
                        // Null data becomes an empty string, so the listener gets a String
                        // whenever code is 1.
                        1 -> listener.onSuccess(it.data ?: "")
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                listener.error(t.toString())
            }

        })
    }

    /**
     * Edits an existing address; id and value are both sent outside the signed uid-plus-time
     * string.
     */
    override fun changeAddress(value: String, id: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        // Here id comes before value in the argument list, the reverse of the order in which the
        // method receives them.
        ApiServiceFactory.createService().updateAddress(
            ApiUrls.addressEditUrl, UserSession.uid,
            time, sign, id, value
        ).enqueue(object : Callback<Codes<Address>> {

            override fun onResponse(
                call: Call<Codes<Address>>,
                response: Response<Codes<Address>>
            ) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Success passes on the server's message; the Codes<Address> body is ignored apart
                            // from code and message.
                            listener.onSuccess(it.message)
                        }
                        else -> listener.error(it.message)
                    }
                }
                if (null == response.body()) {
                    listener.error("地址修改失败")
                }
            }

            override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {

                // A failure with no message gets the same fixed text as a missing body, not the
                // generic network text.
                listener.error(t.message ?: "地址修改失败")
            }
        })
    }

    /**
     * Changes the password; password and rePassword are sent as given without a local comparison,
     * so any check that they match is left to the server.
     */
    override fun changePassword(
        oldPassword: String,
        password: String,
        rePassword: String,
        listener: DataCallback
    ) {
        val time = DateUtils.instance.nowSeconds()
        // The passwords are not part of the signature; only uid, time and the secret key are
        // hashed.
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)

        ApiServiceFactory.createService().changePassword(
            ApiUrls.editPasswordUrl, UserSession.uid, oldPassword, password, rePassword,
            time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("修改失败")
                }

                response.body()?.let {
                    when (it.code) {
                        // Success forwards the server's message text rather than a data value.
                        1 -> listener.onSuccess(it.message)
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                listener.error(t.toString())
            }
        })
    }

    /**
     * Updates profile fields; the reply type is Code<UserInfo>, but only code and message are read
     * from it.
     */
    override fun changeUserInfo(value: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid + time
                    + "SIGN_SALT_PLACEHOLDER"
        )

        // value is passed through GameNavigator.encryptAes (AES) before sending, while the signature covers
        // only uid and time. The encoded value is therefore not part of the signed string.
        ApiServiceFactory.createService().updateUserInfo(
            ApiUrls.reInfoUrl, UserSession.uid,
            time, sign, GameNavigator.encryptAes(value)
        ).enqueue(object : Callback<Code<UserInfo>> {

            override fun onResponse(call: Call<Code<UserInfo>>, response: Response<Code<UserInfo>>) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Success passes the message on, so the updated UserInfo in the body
                            // is not handed to the listener.
                            listener.onSuccess(it.message)
                        }
                        else -> listener.error(it.message)
                    }
                }
                // Checked after the let, so a missing body yields exactly one error call and never
                // a success.
                if (null == response.body()) {
                    listener.error("修改失败,请稍后重试")
                }
            }

            override fun onFailure(call: Call<Code<UserInfo>>, t: Throwable) {
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Adds an item to the user's collection; id and type are sent outside the signed string.
     */
    override fun collect(id: String, type: Int, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().addCollection(
            ApiUrls.collectAddUrl, UserSession.uid,
            id, type, time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("收藏失败")
                }

                response.body()?.let {
                    when (it.code) {
                        // Success calls the no-argument onSuccess, so the server's message is not
                        // passed on.
                        1 -> listener.onSuccess()
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                listener.error(t.toString())
            }
        })
    }

    /**
     * Removes an item from the collection with the same arguments and response handling as
     * collect.
     */
    override fun collectCancel(id: String, type: Int, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().removeCollection(
            ApiUrls.collectDelUrl, UserSession.uid,
            id, type, time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("取消失败")
                }

                response.body()?.let {
                    when (it.code) {
                        // Only code 1 counts as a successful removal; any other code sends the
                        // server's message to error.
                        1 -> listener.onSuccess()
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                listener.error(t.toString())
            }
        })
    }

    /**
     * Deletes the address with the given id; only uid and time are signed.
     */
    override fun deleteAddress(id: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().deleteAddress(
            ApiUrls.addressDelUrl, UserSession.uid,
            time, sign, id
        ).enqueue(object : Callback<Codes<Address>> {

            override fun onResponse(
                call: Call<Codes<Address>>,
                response: Response<Codes<Address>>
            ) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // As in changeAddress, only the message of the Codes<Address> reply is
                            // used.
                            listener.onSuccess(it.message)
                        }
                        else -> listener.error(it.message)
                    }
                }
                if (null == response.body()) {
                    listener.error("删除失败")
                }
            }

            override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {

                listener.error(t.message ?: "删除失败")
            }
        })
    }

    /**
     * Requests a registration code for a phone number; no time or signature is sent, only the
     * phone.
     */
    override fun getRegCode(phone: String, listener: DataCallback) {
        ApiServiceFactory.createService().sendVerificationCode(ApiUrls.mobileCodeUrl, phone).enqueue(
            object : Callback<Code<String>> {

                override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                    response.body()?.let {
                        when (it.code) {
                            1 -> {
                                // The code-1 data is passed on only when it is non-null.
                                it.data?.let { it1 -> listener.onSuccess(it1) }
                            }
                            else -> listener.error(it.message)
                        }
                    }
                    if (null == response.body()) {
                        listener.error("获取失败,请稍后重试")
                    }
                }

                override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                    listener.error(t.message ?: "网络连接不佳,请稍后重试")
                }
            }
        )
    }

    override fun guestLogin(listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        // The guest signature uses only the time and its own salt, with no uid, because no user
        // exists yet. The channel id (sub) is sent beside it and is not part of the signed string.
        val sign = GameNavigator.sign(
            time.toString() + "GUEST_SIGN_SALT_PLACEHOLDER"
        )

        // UserSession.sub is read at call time, so it must already hold the value to send.
        ApiServiceFactory.createService().guestLogin(
            ApiUrls.registerTrialUrl, UserSession.sub
            , time, sign
        ).enqueue(object : Callback<GuestLogin> {

            override fun onResponse(call: Call<GuestLogin>, response: Response<GuestLogin>) {
                // There is no code check: any GuestLogin the server sends is passed on as-is. A
                // missing body is reported as a failed login.
                if (response.body() == null) {
                    listener.error("登录失败,请稍后重试")
                }
                response.body()?.let {
                    // The whole GuestLogin object is passed on, and reading or storing any session
                    // values from it is left to the listener.
                    listener.onSuccess(it)
                }
            }

            override fun onFailure(call: Call<GuestLogin>, t: Throwable) {
                // The error text is t.toString(), which includes the exception class name.
                listener.error(t.toString())
            }
        })
    }

    /**
     * Logs in by name and password and, on success, stores the returned uid in UserSession.
     */
    override fun login(name: String, password: String, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        // This signature uses a salt of its own and covers name, password and time; for example
        // name "u1", password "p1" and time 1000 hash "u1p11000" followed by that salt.
        val sign = GameNavigator.sign(
            name + password +
                    time + "LOGIN_SIGN_SALT_PLACEHOLDER"
        )

        // No uid is sent, since the session may not have one before login completes.
        ApiServiceFactory.createService().loginByAccount(
            ApiUrls.loginUrl, name, password,
            time, sign
        ).enqueue(object : Callback<Code<String>> {

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (null == response.body()) {
                    listener.error("登录失败,请稍后重试")
                }

                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // A code 1 without a uid is reported as a failed login. The uid it returns
                            // is saved before onSuccess so the listener already sees the new session.
                            val uid = it.data
                            if (uid == null) {
                                listener.error("登录失败,请稍后重试")
                            } else {
                                UserSession.uid = uid
                                listener.onSuccess()
                            }
                        }
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<String>>, t: Throwable) {

                // Failures go to error with t.toString(), and UserSession.uid is left as it was.
                listener.error(t.toString())
            }
        })
    }

    /**
     * Fetches one page of collected items of the given type; page is passed through and not
     * signed.
     */
    override fun myCollect(type: Int, page: Int, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().fetchCollections(
            ApiUrls.myCollectUrl, UserSession.uid, type,
            page, time, sign
        ).enqueue(object : Callback<Codes<Collection>> {

            override fun onResponse(
                call: Call<Codes<Collection>>, response: Response<Codes<Collection>>
            ) {
                // A missing body is reported as empty, and this method never calls error.
                if (null == response.body()) {
                    listener.onEmpty()
                }

                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Passes the page items with the current page p and the last page
                            // max_p, so a caller can tell whether to request page + 1.
                            listener.onSuccess(
                                it.data, it.p,
                                it.max_p
                            )
                        }
                        else -> listener.onEmpty()
                    }
                }
            }

            override fun onFailure(call: Call<Codes<Collection>>, t: Throwable) {

                // Network failures also become onEmpty, so an empty list and a failed request look
                // the same to the listener.
                listener.onEmpty()
            }
        })
    }

    /**
     * Fetches one page of recently played items, with the same paging and empty-state handling as
     * myCollect.
     */
    override fun myLastplay(type: Int, page: Int, listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().fetchLastPlays(
            ApiUrls.lastPlayUrl, UserSession.uid, type,
            page, time, sign
        ).enqueue(object : Callback<Codes<Lastplay>> {

            override fun onResponse(
                call: Call<Codes<Lastplay>>, response: Response<Codes<Lastplay>>
            ) {
                if (null == response.body()) {
                    listener.onEmpty()
                }
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // The listener receives the items with p and max_p so it can page on
                            // from here.
                            listener.onSuccess(
                                it.data, it.p,
                                it.max_p
                            )
                        }
                        else -> listener.onEmpty()
                    }
                }
            }

            override fun onFailure(call: Call<Codes<Lastplay>>, t: Throwable) {

                // Failures are reported as empty, never as an error.
                listener.onEmpty()
            }
        })
    }

    /**
     * Reads the account summary (MeBean) from accountUrl using the secret-key signature.
     */
    override fun refreshUserInfo(listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)

        ApiServiceFactory.createService().fetchMe(
            ApiUrls.accountUrl, UserSession.uid
            , time, sign
        ).enqueue(object : Callback<Code<MeBean>> {

            override fun onResponse(call: Call<Code<MeBean>>, response: Response<Code<MeBean>>) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Code 1 forwards the MeBean only when data is non-null.
                            it.data?.let { it1 -> listener.onSuccess(it1) }
                        }
                        else -> listener.error(
                            it.message
                        )
                    }
                }
                // A missing body, including a non-2xx reply, is reported with a fixed
                // query-failure text.
                if (null == response.body()) {
                    listener.error("查询失败")
                }
            }

            override fun onFailure(call: Call<Code<MeBean>>, t: Throwable) {
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Registers by phone with an invite code and the session id and code from the verification
     * step; no time or signature is sent.
     */
    override fun register(
        phone: String,
        password: String,
        inviteCode: String,
        sessionid: String,
        code: String,
        member: String,
        listener: DataCallback
    ) {
        ApiServiceFactory.createService().registerByPhone(
            ApiUrls.mobileRegUrl, phone, password,
            inviteCode, sessionid, code, member
        ).enqueue(object : Callback<Code<Int?>> {

            override fun onResponse(call: Call<Code<Int?>>, response: Response<Code<Int?>>) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // The Int data from a code-1 reply is forwarded only when it is
                            // non-null.
                            it.data?.let { it1 -> listener.onSuccess(it1) }
                        }
                        else -> listener.error(it.message)
                    }
                }
                // Runs after the let, so it fires only when the body is missing and never
                // alongside a success.
                if (null == response.body()) {
                    listener.error("注册失败,请稍后重试")
                }
            }

            override fun onFailure(call: Call<Code<Int?>>, t: Throwable) {
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Fetches the account's Safety data, signed with the secret key.
     */
    override fun safety(listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign =
            GameNavigator.sign(UserSession.uid + time + ParamKeys.secretKey)
        ApiServiceFactory.createService().fetchSafetyInfo(
            ApiUrls.safetyUrl, UserSession.uid,
            time, sign
        ).enqueue(object : Callback<Code<Safety>> {

            override fun onResponse(call: Call<Code<Safety>>, response: Response<Code<Safety>>) {
                if (null == response.body()) {
                    listener.error("查询失败")
                }

                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // Code 1 forwards the Safety object only when data is non-null.
                            it.data?.let { it1 -> listener.onSuccess(it1) }
                        }
                        else -> listener.error(it.message)
                    }
                }
            }

            override fun onFailure(call: Call<Code<Safety>>, t: Throwable) {

                // Errors here use t.toString(), which includes the exception class name.
                listener.error(t.toString())
            }
        })
    }

    /**
     * Lists the user's saved addresses, signed with uid and time only.
     */
    override fun selectAddress(listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        ApiServiceFactory.createService().fetchAddresses(
            ApiUrls.myAddressUrl,
            UserSession.uid, time, sign
        ).enqueue(object : Callback<Codes<Address>> {

            override fun onResponse(
                call: Call<Codes<Address>>,
                response: Response<Codes<Address>>
            ) {
                response.body()?.let {
                    when (it.code) {
                        1 -> {
                            // it.data is passed on as received, without a null check.
                            listener.onSuccess(it.data)
                        }
                        else -> listener.error(
                            it.message
                        )
                    }
                }

                // A missing body gets the fixed query text; a body with another code has already
                // gone to error through the when above.
                if (null == response.body()) {
                    listener.error("查询失败,请稍后重试")
                }
            }

            override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

    /**
     * Loads the user's profile; the service comes from GameNavigator.createService() rather than
     * ApiServiceFactory, unlike every other method here.
     */
    override fun userInfo(listener: DataCallback) {
        val time = DateUtils.instance.nowSeconds()
        val sign = GameNavigator.sign(
            UserSession.uid +
                    time + "SIGN_SALT_PLACEHOLDER"
        )

        GameNavigator.createService().fetchUserInfo(
            ApiUrls.accountInfoUrl, UserSession.uid,
            time, sign
        ).enqueue(object : Callback<Code<UserInfo>> {
            override fun onResponse(call: Call<Code<UserInfo>>, response: Response<Code<UserInfo>>) {
                response.body()?.let {

                    when (it.code) {
                        // Code 1 forwards UserInfo only when data is non-null.
                        1 ->
                            it.data?.let { data -> listener.onSuccess(data) }
                        else -> listener.error(it.message)
                    }
                }
                if (null == response.body()) {
                    listener.error("获取用户信息失败,请稍后重试")
                }
            }

            override fun onFailure(call: Call<Code<UserInfo>>, t: Throwable) {
                // A Throwable without a message falls back to the generic network text.
                listener.error(t.message ?: "网络连接不佳,请稍后重试")
            }
        })
    }

}
