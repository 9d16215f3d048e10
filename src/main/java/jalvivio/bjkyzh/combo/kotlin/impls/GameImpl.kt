/*
 * Fetches game categories, games by category, rankings, a game's header and tab details, its
 * server and deal lists, and gift codes as asynchronous Retrofit calls that report to a
 * `DataCallback`. Each method enqueues a request on a fresh service from `ApiServiceFactory` and
 * maps the returned envelope: `code` 1 is success, and any other code forwards the server message
 * or calls `onFail`. `Codes` endpoints hand the listener `data` along with `p` and `max_p`. The
 * game-detail and gift methods read the game and user ids from `UserSession` when called, so the
 * session must be filled in before they run.
 */
package jalvivio.bjkyzh.combo.kotlin.impls

import com.elvonex.atools.util.DateUtils
import jalvivio.bjkyzh.combo.kotlin.api.ApiServiceFactory
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.Code
import jalvivio.bjkyzh.combo.kotlin.beans.Codes
import jalvivio.bjkyzh.combo.kotlin.beans.Deal
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.GameDetail
import jalvivio.bjkyzh.combo.kotlin.beans.Server
import jalvivio.bjkyzh.combo.kotlin.beans.Sort
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.service.GameApi
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stateless singleton; every method's only shared input is `UserSession`, read when the method is
 * called.
 */
object GameImpl : GameApi {
    override fun sort(listener: DataCallback) {
        ApiServiceFactory.createService().fetchSorts(ApiUrls.categoryUrl).enqueue(object : Callback<Codes<Sort>> {
            override fun onFailure(call: Call<Codes<Sort>>, t: Throwable) {
                // A throwable with no message falls back to the fixed query-failed text, so the
                // listener always gets a non-null string.
                listener.error(t.message ?: "查询失败")
            }

            override fun onResponse(call: Call<Codes<Sort>>, response: Response<Codes<Sort>>) {
                // A null body reports an error here, and the `apply` below is then skipped, so
                // each response yields one listener call.
                if (response.body() == null) {
                    listener.error("查询失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        // `data` is passed without a null check, unlike the single-object methods,
                        // so the listener must cope with whatever the envelope holds.
                        listener.onSuccess(data)
                    }
                }
            }

        })
    }

    override fun sortGame(sortId: Int, page: Int, listener: DataCallback) {
        ApiServiceFactory.createService().fetchGamesByType(ApiUrls.categoryGameUrl, sortId, page).enqueue(object : Callback<Codes<Game>> {
            override fun onFailure(call: Call<Codes<Game>>, t: Throwable) {
                listener.error(t.message ?: "查询失败")
            }

            override fun onResponse(call: Call<Codes<Game>>, response: Response<Codes<Game>>) {
                if (response.body() == null) {
                    listener.error("查询失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        // The paging values `p` and `max_p` are passed through untouched with the
                        // list, so any next-page decision belongs to the caller.
                        listener.onSuccess(data, p, max_p)
                    }
                }
            }

        })
    }

    /**
     * 获取游戏排行
     */
    override fun rank(type: Int, sortId: Int, page: Int, listener: DataCallback) {
        ApiServiceFactory.createService().fetchRankGames(ApiUrls.rankUrl, type, sortId, page).enqueue(object : Callback<Codes<Game>> {
            override fun onFailure(call: Call<Codes<Game>>, t: Throwable) {
                // `toString()` includes the exception's class name before its message, so this
                // text differs in form from what `sort` reports.
                listener.error(t.toString())
            }

            override fun onResponse(call: Call<Codes<Game>>, response: Response<Codes<Game>>) {
                if (response.body() == null) {
                    listener.error("查询失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        listener.onSuccess(data, p, max_p)
                    }
                }
            }
        })
    }

    /**
     * 游戏详情 Top信息
     */
    override fun gameDetailTop(listener: DataCallback) {
        // The user id and game id are read from UserSession at call time. A logged-out session sends
        // whatever values UserSession returns then.
        ApiServiceFactory.createService().fetchGame(
            ApiUrls.gameInfoUrl,
            UserSession.uid,
            UserSession.gid
        ).enqueue(object : Callback<Code<Game>> {
            override fun onFailure(call: Call<Code<Game>>, t: Throwable) {
                listener.error(t.toString())
            }

            override fun onResponse(call: Call<Code<Game>>, response: Response<Code<Game>>) {
                if (response.body() == null) {
                    listener.error("查询失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        // Null `data` under code 1 goes to `onFail`, while other failures go to
                        // `error`, so a listener must implement both to catch every case.
                        if (data == null) {
                            listener.onFail()
                        }
                        data?.let {
                            listener.onSuccess(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * 游戏详情 tab内容
     */
    override fun gameDetailTab(listener: DataCallback) {
        // Only the game id is sent here; the user id from the session is not part of this request,
        // unlike the header request.
        ApiServiceFactory.createService().fetchGameDetail(
            ApiUrls.gameInfo1Url,
            UserSession.gid
        ).enqueue(object : Callback<Code<GameDetail>> {
            override fun onFailure(call: Call<Code<GameDetail>>, t: Throwable) {
                listener.error(t.toString())
            }

            override fun onResponse(call: Call<Code<GameDetail>>, response: Response<Code<GameDetail>>) {
                if (response.body() == null) {
                    listener.error("查询失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        if (data == null) {
                            // With `code` 1 but null `data`, the server's message is forwarded
                            // even though the code signals success, so its text may not describe a
                            // failure.
                            listener.error(message)
                        }
                        data?.let {
                            listener.onSuccess(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * 查询开服列表
     */
    override fun gameDetailServer(page: Int, listener: DataCallback) {
        ApiServiceFactory.createService().fetchServersById(
            ApiUrls.gameInfo2Url,
            UserSession.gid,
            page
        ).enqueue(object : Callback<Codes<Server>> {
            override fun onFailure(call: Call<Codes<Server>>, t: Throwable) {
                // Server-list failures carry no text; transport errors, bad codes and a null body
                // all collapse into `onFail`.
                listener.onFail()
            }

            override fun onResponse(call: Call<Codes<Server>>, response: Response<Codes<Server>>) {
                if (response.body() == null) {
                    listener.onFail()
                }
                // Each page is requested separately with the given `page`, and the result is
                // delivered as a whole list plus `p` and `max_p`.
                response.body()?.apply {
                    if (code != 1) {
                        listener.onFail()
                    } else {
                        listener.onSuccess(data, p, max_p)
                    }
                }
            }

        })
    }

    /**
     * 查询游戏交易列表
     */
    override fun gameDetailDeal(page: Int, listener: DataCallback) {
        ApiServiceFactory.createService().fetchDeals(
            ApiUrls.gameInfo3Url,
            UserSession.gid,
            page
        ).enqueue(object : Callback<Codes<Deal>> {
            override fun onFailure(call: Call<Codes<Deal>>, t: Throwable) {
                // Deal-list failures follow the same silent `onFail` path as the server list, so
                // neither list shows a message on error.
                listener.onFail()
            }

            override fun onResponse(call: Call<Codes<Deal>>, response: Response<Codes<Deal>>) {
                if (response.body() == null) {
                    listener.onFail()
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.onFail()
                    } else {
                        listener.onSuccess(data, p, max_p)
                    }
                }
            }

        })
    }

    /**
     * 获取礼包代码
     */
    override fun getGift(id: String, listener: DataCallback) {
        // This single time read is both sent as a parameter and folded into the sign, so both
        // carry the same value.
        val time = DateUtils.nowSeconds()
        // `uid` must be a `String` for `+` to compile here, so the parts are joined as text: uid
        // "42" and time 100 give "42100" followed by the fixed suffix before `GameNavigator.sign`
        // is applied.
        val sign = GameNavigator.sign(UserSession.uid + time + "SIGN_SALT_PLACEHOLDER")
        ApiServiceFactory.createService().fetchGiftCode(
            ApiUrls.giftCodeUrl,
            UserSession.uid,
            id,
            time,
            sign
        ).enqueue(object : Callback<Code<String>> {
            override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                listener.error(t.toString())
            }

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                if (response.body() == null) {
                    // A null body reports the claim-failed text and no success, so the listener is
                    // told once.
                    listener.error("领取失败")
                }
                response.body()?.apply {
                    if (code != 1) {
                        listener.error(message)
                    } else {
                        // When code is 1 but no code string came back, a fallback text asking the
                        // user to claim again is sent through `onSuccess`, not `error`, so the
                        // listener shows it as if it were the gift code.
                        listener.onSuccess(data ?: "未生成礼包码,请重新领取")
                    }
                }
            }
        })
    }
}
