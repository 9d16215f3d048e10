/*
 * A profile screen with a header of avatar, VIP icon, name and balances above a four-column grid
 * of feature entries. onCreateView inflates the layout and keeps the host activity, and
 * onViewCreated then runs initView to wire the clicks, size the header and attach the grid adapter
 * over the shared navs list. onResume and onHiddenChanged call UserImpl.refreshUserInfo(this), and
 * results come back through onSuccess(bean). That method refills navs and, for a logged-in user,
 * fills the header and keeps the token. Every click first checks login and sends logged-out users
 * to LoginActivity.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.constant.ApiConstants
import jalvivio.bjkyzh.combo.activity.GiftActivity
import jalvivio.bjkyzh.combo.kotlin.activities.BrowserActivity
import jalvivio.bjkyzh.combo.kotlin.activities.CollectionActivity
import jalvivio.bjkyzh.combo.kotlin.activities.GameActivity
import jalvivio.bjkyzh.combo.kotlin.activities.InviteActivity
import jalvivio.bjkyzh.combo.kotlin.activities.LastplayActivity
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.activities.SafetyActivity
import jalvivio.bjkyzh.combo.kotlin.activities.SelectActivity
import jalvivio.bjkyzh.combo.kotlin.activities.TaskCenterActivity
import jalvivio.bjkyzh.combo.kotlin.activities.TeamActivity
import jalvivio.bjkyzh.combo.kotlin.activities.UserDataActivity
import jalvivio.bjkyzh.combo.kotlin.activities.WalletActivity
import jalvivio.bjkyzh.combo.kotlin.activities.WebActivity
import jalvivio.bjkyzh.combo.kotlin.adapters.MeFunAdapter
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class MeFragment : BaseFragment(), View.OnClickListener, DataCallback {

    /**
     * All six header views share this fragment as their listener, so onClick tells them apart by
     * comparing the clicked view with each synthetic reference.
     */
    private fun bindClickListeners() {
        head.setOnClickListener(this)
        vip_root.setOnClickListener(this)
        money_root.setOnClickListener(this)
        coin_root.setOnClickListener(this)
        user.setOnClickListener(this)
        recharge.setOnClickListener(this)
    }

    private fun initView() {
        bindClickListeners()
        // Header height is 246dp, computed for the current screen density, plus the status bar
        // height.
        ButtonStyler.setViewHeight(root, requireActivity().dip(246) + StatusBarUtils.getStatusBarHeight(context))
        // 创建表格布局管理器，参数1：上下文，参数2：列数
        val layoutManager = object :GridLayoutManager(context,4){
            // Returning false turns off the grid's own vertical scrolling.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // 绑定布局管理器
        recyclerView .layoutManager=layoutManager
        // The adapter holds the same navs list that onSuccess clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter= MeFunAdapter(R.layout.frag_me_function_item,navs)
        recyclerView .adapter=adapter
        // Login is checked at click time, and the entry's type code, not its position, picks the
        // screen. For example, an entry with type 3 opens the task center, and a type with no
        // branch, such as 11, only shows a toast. Types 9, 10 and 7 pass the token, which stays
        // empty until a logged-in onSuccess has run.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (GameNavigator.isLoggedIn()) {
                when (navs[position].type) {
                    0 -> {
                        startActivity<GiftActivity>(ParamKeys.uidKey to UserSession.uid)
                    }
                    1 -> {
                        startActivity<GameActivity>("type" to 2)
                    }
                    3 -> {
                        startActivity<TaskCenterActivity>()
                    }
                    8 -> {
                        startActivity<WalletActivity>()
                    }
                    2 -> {
                        startActivity<CollectionActivity>()
                    }
                    4 -> {
                        startActivity<LastplayActivity>()
                    }
                    5 -> {
                        startActivity<SelectActivity>()
                    }
                    9 -> {
                        startActivity<TeamActivity>("token" to token)
                    }
                    10 -> {
                        startActivity<InviteActivity>("token" to token)
                    }
                    6 -> {
                        startActivity<SafetyActivity>()
                    }
                    7 -> {
                        startActivity<WebActivity>(
                            "token" to token,
                            "title" to "联系我们",
                            "uri" to "?ct=account_m&ac=contact&inapp=1"
                        )
                    }
                    else -> {
                        Toast.makeText(requireActivity(),"功能暂未开放",Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                startActivity<LoginActivity>()
            }
        }
    }

    /**
     * Set in onCreateView, before onViewCreated runs initView, and later used by Glide in
     * onSuccess.
     */
    private lateinit var context: FragmentActivity

    /**
     * Starts empty and is replaced only by onSuccess while logged in. Team, invite and web screens
     * receive it.
     */
    private var token: String = ""

    /**
     * Click handlers index this list by adapter position, so its order must match what the adapter
     * shows.
     */
    var navs:MutableList<MeBean.Nav> = mutableListOf()

    /**
     * Assigned in initView, so it must exist before onSuccess calls notifyDataSetChanged on it.
     */
    lateinit var adapter: MeFunAdapter

    /**
     * super<DataCallback> explicitly selects the interface's body. The same forwarding is used for
     * hideLoading, the paged onSuccess, onFailure and onResult below.
     */
    override fun loadData() {
        super<DataCallback>.loadData()
    }

    override fun onClick(v: View?) {
        if (GameNavigator.isLoggedIn()) {
            // vip_root and money_root lead to the same team screen. Both head and user open the
            // profile editor.
            when (v) {
                head -> {
                    startActivity<UserDataActivity>()
                }
                vip_root -> {
                    startActivity<TeamActivity>("token" to token)
                }
                money_root -> {
                    startActivity<TeamActivity>("token" to token)
                }
                coin_root -> {
                    startActivity<WebActivity>(
                        "token" to token,
                        "title" to "果币记录",
                        "uri" to "?ct=account_m&ac=coin&in_app=1"
                    )
                }
                user -> {
                    startActivity<UserDataActivity>()
                }
                recharge -> {
                    startActivity<BrowserActivity>(
                        ParamKeys.titleKey to "果币充值",
                            ParamKeys.linkKey to System.getProperty("portal.payBaseUrl", "https://www.game-portal.example") + "/?ct=h5apppay&uid=${UserSession.uid}")
                }
            }
        } else {
            startActivity<LoginActivity>()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_me, container, false)
        // requireActivity throws IllegalStateException if the fragment is not attached, but
        // inflation happens while it is attached.
        context = requireActivity()
        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // This runs whether the fragment is being hidden or shown, so hiding it also triggers a
        // refresh.
        UserImpl.refreshUserInfo(this)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground refetches the user data, so the balances and grid reflect
        // changes made on other screens.
        UserImpl.refreshUserInfo(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun hideLoading() {
        super<DataCallback>.hideLoading()
    }

    override fun onSuccess(beans: Any, code: Int, page: Int) {
        super<DataCallback>.onSuccess(beans, code, page)
    }

    override fun onFailure(beans: Any, code: Int, page: Int, message: String) {
        super<DataCallback>.onFailure(beans, code, page, message)
    }

    override fun onResult(bean: Any, message: String) {
        super<DataCallback>.onResult(bean, message)
    }

    override fun error(error: String) {
        // The message is shown as-is in a short toast.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(bean: Any) {
        // A bean of any other type makes this cast throw a ClassCastException.
        bean as MeBean
        // The grid is rebuilt for logged-out users too. Only the header fields and the token below
        // depend on login.
        navs.clear()
        navs.addAll(bean.nav)
        adapter.notifyDataSetChanged()
        if (GameNavigator.isLoggedIn()) {
            val user = bean.user
            Glide.with(context).load(user.face).into(head)
            Glide.with(context).load(user.vip).into(vip)
            // The nickname is written both to the label and, in the next statement, to private
            // preferences.
            name.text = user.pet_name
            // The trade hall's header reads the nickname from these preferences.
            context.getSharedPreferences("jalvivio", Context.MODE_PRIVATE).edit()
                .putString(ApiConstants.PET_NAME_KEY, user.pet_name).apply()
            // The label under the VIP icon shows the team member count from the bean.
            vip_level.text = user.team_user_count
            money.text = user.money
            coin.text = user.coin
            // Saved last, and later clicks read it from this field.
            token = bean.token
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
