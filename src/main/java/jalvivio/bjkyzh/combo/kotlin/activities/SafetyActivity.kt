/*
 * Builds an account security screen with the Anko DSL: a header showing a numeric score, above a
 * list of security items, all inside a pull-to-refresh container. Data is requested through
 * UserImpl.safety, with this activity as the DataCallback, on every resume and on each pull.
 * Either onSuccess or error then stops the refresh spinner. onSuccess refills the shared navs list
 * the adapter was built on and installs a click handler. That handler opens an item's URL in
 * BrowserActivity when one is present, and otherwise dispatches on the item's type and status.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.adapters.SafetyAdapter
import jalvivio.bjkyzh.combo.kotlin.callbacks.DataCallback
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.kotlin.beans.Safety
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.uis.TitleBar

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class SafetyActivity : BaseActivity(), DataCallback {
    lateinit var root: SwipeRefreshLayout
    lateinit var score: TextView
    lateinit var safetyAdapter: SafetyAdapter
    /**
     * The adapter holds this same list instance, so it must be changed in place (clear and addAll)
     * rather than reassigned, or the adapter would keep showing stale rows.
     */
    val navs = ArrayList<MeBean.Nav>()
    lateinit var context: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        UserSession.statusBarColor = Color.WHITE
        verticalLayout {

            TitleBar("安全中心").createView(this, this@SafetyActivity)

            root = swipeRefreshLayout {
                verticalLayout {

                    relativeLayout {
                        backgroundResource = R.drawable.safety_bg
                        relativeLayout {
                            backgroundResource = R.drawable.safety_score_bg
                            score = textView {
                                // The id gives the caption below an anchor for below(R.id.fab);
                                // rightOf(score) also resolves through this id, so without it both
                                // relative rules lose their target.
                                id = R.id.fab
                                // 100 is shown only until the first onSuccess replaces it with
                                // bean.grade.
                                text = 100.toString()
                                textColor = Color.WHITE
                                textSize = 37f

                            }.lparams(wrapContent, wrapContent) {
                                centerInParent()
                            }


                            textView {
                                textSize = 11f
                                textColor = Color.WHITE
                                text = "分"
                            }.lparams(wrapContent, wrapContent) {
                                rightOf(score)
                                topMargin = dip(33)
                                // The negative left margin pulls the unit 5dp back over the
                                // score's right edge, and the 33dp top margin drops it toward the
                                // score's baseline.
                                leftMargin = -dip(5)
                            }

                            textView {
                                textSize = 8f
                                textColor = Color.WHITE
                                text = "账户安全评分"
                            }.lparams(wrapContent, wrapContent) {
                                below(R.id.fab)
                                centerHorizontally()
                            }
                        }.lparams(dip(116), dip(116)) {
                            centerInParent()
                        }

                    }.lparams(matchParent, dip(160))


                    ankoView({ RecyclerView(it) }, theme = 0) {
                        // the list does not scroll vertically on its own
                        layoutManager = object :LinearLayoutManager(context){
                            // Because the list never consumes vertical drags, the enclosing
                            // SwipeRefreshLayout can take a pull gesture started anywhere on the
                            // list.
                            override fun canScrollVertically(): Boolean = false
                        }
                        safetyAdapter = SafetyAdapter(
                            R.layout.simple_list_item_3,
                            navs
                        )
                        adapter = safetyAdapter
                    }.lparams(matchParent, matchParent)
                }
            }

        }
        // A pull repeats the same request as onResume; the spinner is cleared only when onSuccess
        // or error is called back.
        root.setOnRefreshListener {

            UserImpl.safety(this@SafetyActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate and again on returning from the verification, password or
        // binding screens, so the score and statuses reload after each of them.
        UserImpl.safety(this)
    }

    override fun onSuccess(bean: Any) {
        // The cast throws ClassCastException if the callback delivers anything other than a
        // Safety.
        bean as Safety
        root.isRefreshing = false
        score.text = bean.grade.toString()
        navs.clear()
        navs.addAll(bean.nav)
        safetyAdapter.notifyDataSetChanged()
        // Each success replaces the previous listener. It reads navs at click time, so a click
        // acts on the latest loaded data.
        safetyAdapter.setOnItemClickListener { _, _, position ->
            if (navs[position].url != "") {
                // A non-empty url takes priority over type: an item with a url and type 2 opens
                // the browser, not the password screen.
                startActivity<BrowserActivity>(
                    ParamKeys.linkKey to navs[position].url,
                    ParamKeys.titleKey to navs[position].name
                )
            } else
                when (navs[position].type) {
                    // Type 0 is real-name verification: the status "已认证" only shows a toast, and
                    // any other status opens VerifiedActivity.
                    0 -> {
                        if (navs[position].status == "已认证") {
                            Toast.makeText(
                                this@SafetyActivity,
                                "您已实名", Toast.LENGTH_SHORT
                            ).show()
                        } else
                            startActivity<VerifiedActivity>()
                    }
                    // Type 2 opens the password screen with no status check; type 1 and any
                    // unlisted type fall to the else branch.
                    2 -> startActivity<ModifPasswordActivity>()
                    // Types 3 and 4 share BindPhoneActivity and differ only in the typeKey value,
                    // phoneKey or emailKey; a "已绑定" status blocks both with a toast.
                    3 -> {
                        if (navs[position].status == "已绑定") {
                            Toast.makeText(
                                this@SafetyActivity,
                                "暂不支持解绑手机号", Toast.LENGTH_SHORT
                            ).show()
                        } else
                            startActivity<BindPhoneActivity>(ParamKeys.typeKey to ParamKeys.phoneKey)

                    }
                    4 -> {
                        if (navs[position].status == "已绑定") {
                            Toast.makeText(
                                this@SafetyActivity,
                                "暂不支持解绑邮箱", Toast.LENGTH_SHORT
                            ).show()
                        } else
                            startActivity<BindPhoneActivity>(ParamKeys.typeKey to ParamKeys.emailKey)
                    }
                    else -> Toast.makeText(
                        this@SafetyActivity,
                        "功能暂未开放", Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    /**
     * On failure the score and list keep their previous values; only the message is shown and the
     * spinner stopped.
     */
    override fun error(error: String) {
        Toast.makeText(
            this@SafetyActivity,
            error, Toast.LENGTH_SHORT
        ).show()
        root.isRefreshing = false
    }
}
