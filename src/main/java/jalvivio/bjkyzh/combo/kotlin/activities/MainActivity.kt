/*
 * Hosts the app's bottom-navigation shell, where the bar's items map to positions 0 to 4 and
 * switch one content container between tab fragments that are created only when first needed;
 * position 3 shows a "not yet open" toast instead of a fragment. showTab does all the switching by
 * hiding every fragment it holds and then adding or showing the chosen one in a single committed
 * transaction. The back button and showMeTab also route through showTab. onCreate asks for storage
 * permissions, builds the view, opens a game detail screen when launched with the matching type
 * extra, and starts an update check. hideTab removes fragments through the manager that showTab
 * sets.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvonex.atools.util.StatusBarUtils
import com.yanzhenjie.permission.AndPermission

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.fragment.GiftFragment
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.fragments.HomeFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.InviteFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.MeFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.PointsMallFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.SortFragment
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import jalvivio.bjkyzh.combo.kotlin.util.UpdateChecker

class MainActivity : BaseActivity() {

    /**
     * Each tab fragment stays null until its tab is first shown, and then keeps the same instance
     * for the life of the activity.
     */
    private var homeFragment: HomeFragment? = null
    private var functionFragment: InviteFragment? = null
    /**
     * Assigned in showTab and used by hideTab, so hideTab needs showTab to have run once; initView
     * does this with showTab(0).
     */
    private lateinit var manager: FragmentManager
    private var meFragment: MeFragment? = null
    private var giftFragment: GiftFragment? = null
    private var sortFragment: SortFragment? = null
    /**
     * A free-form value held for callers through setType and getType; nothing in this class reads
     * it.
     */
    private var type = ""
    private var pointsFragment: PointsMallFragment? = null
    @SuppressLint("InlinedApi")
    private fun requestPermissions() {
        // Asks at runtime for the three storage permissions. Both outcome actions below have empty
        // bodies, so setup continues the same way whatever the user answers.
        AndPermission.with(this)
                .runtime()
                .permission(
                        arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"
                        )
                )
                .onGranted(GrantedPermissionAction)
                .onDenied(DeniedPermissionAction)
                .start()
    }

    private fun initView() {
        //默认Fragment
        showTab(0)
        intent?.let {
            // A launch whose type extra equals gameActivityKey opens the game detail screen at
            // once for the "id" extra, on top of the home tab just shown.
            if (it.getStringExtra(ParamKeys.typeKey) != null && it.getStringExtra(ParamKeys.typeKey) == ParamKeys.gameActivityKey) {
                GameNavigator.startGameDetailActivity(this@MainActivity, it.getStringExtra("id"))
            }
        }

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.home -> showTab(0)
                    R.id.sort -> showTab(1)
                    R.id.function -> showTab(2)
                    R.id.deal -> showTab(3)
                    R.id.me -> showTab(4)
                }
                // Returning true lets the bar mark the tapped item as selected.
                return true
            }
        })

        UpdateChecker().checkUpdate(this)
        // Gives the image the same elevation as the bar, so the two sit at the same z-height.
        findViewById<ImageView>(R.id.image).elevation =
            findViewById<BottomNavigationView>(R.id.navigation).elevation
    }

    fun updatePoint(point: String) {
        // Forwards the point text only when the points fragment reference is set; otherwise the
        // call does nothing.
        pointsFragment?.let {
            it.setPoint(point)
        }
    }

    object GrantedPermissionAction : com.yanzhenjie.permission.Action<MutableList<String>> {
        override fun onAction(data: MutableList<String>) {
        }
    }

    object DeniedPermissionAction : com.yanzhenjie.permission.Action<MutableList<String>> {
        override fun onAction(data: MutableList<String>) {
        }

    }

    fun showTab(pos: Int) {
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // pos must index an existing item of the navigation menu, or getItem throws. Checking the
        // item here keeps the bar in step when showTab is called from code rather than by a tap.
        val menuItem = navigation.menu.getItem(pos)
        menuItem.isChecked = true
        manager = supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        // Every existing fragment is hidden first, and the chosen one is then shown or added in
        // the same transaction, so only that tab is visible after commit. For example, going from
        // 0 to 4 hides home and adds MeFragment on its first visit.
        hideAllFragments(fragmentTransaction)
        when (pos) {
            0 -> {
                // Tabs 0 to 2 use dark status bar text; tab 4 switches it to light.
                StatusBarUtils.setTextDark(this, true)
                homeFragment.apply {
                    when (this) {
                        null -> {
                            // On the first visit the fragment is created and added to
                            // R.id.content. Later visits only show the kept instance, so its state
                            // survives tab switches.
                            homeFragment = HomeFragment()
                            homeFragment?.let {
                                fragmentTransaction.add(R.id.content, it)
                            }
                        }
                        else -> fragmentTransaction.show(this)
                    }
                }
            }
            1 -> {
                StatusBarUtils.setTextDark(this, true)
                sortFragment.apply {
                    when (this) {
                        null -> {
                            sortFragment = SortFragment()
                            sortFragment?.let {
                                fragmentTransaction.add(R.id.content, it)
                            }
                        }
                        else -> fragmentTransaction.show(this)
                    }
                }
            }
            2 -> {
                StatusBarUtils.setTextDark(this, true)
                functionFragment.apply {
                    when (this) {
                        null -> {
                            functionFragment = InviteFragment()
                            functionFragment?.let {
                                fragmentTransaction.add(R.id.content, it)
                            }
                        }
                        else -> fragmentTransaction.show(this)
                    }
                }
            }
            // No fragment is added here, but the hides above still commit, so the content area
            // stays empty while the toast says the feature is not yet open.
            3 -> Toast.makeText(this, "暂未开放，敬请期待", Toast.LENGTH_LONG).show()
            4 -> {
                StatusBarUtils.setTextDark(this, false)
                meFragment.apply {
                    when (this) {
                        null -> {
                            meFragment = MeFragment()
                            meFragment?.let {
                                fragmentTransaction.add(R.id.content, it)
                            }
                        }
                        else -> fragmentTransaction.show(this)
                    }

                }
            }
            else -> {
            }
        }
        fragmentTransaction.commit()
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getType(): String {
        return type
    }

    /**
     * Runs hide, remove and commit on a fresh transaction for the fragment at pos. Nothing happens if that
     * fragment was never created.
     */
    fun hideTab(pos: Int) {
        when (pos) {
            0 -> homeFragment?.let {
                manager.beginTransaction().run {
                    hide(it)
                    remove(it)
                    commit()
                }
            }
            1 -> sortFragment?.let {
                manager.beginTransaction().run {
                    hide(it)
                    remove(it)
                    commit()
                }
            }
            2 -> functionFragment?.let {
                manager.beginTransaction().run {
                    hide(it)
                    remove(it)
                    commit()
                }
            }
            // Position 3 never has a fragment, so this shows the same not-open toast instead.
            3 -> Toast.makeText(this, "暂未开放，敬请期待", Toast.LENGTH_LONG).show()
            4 -> meFragment?.let {
                manager.beginTransaction().run {
                    hide(it)
                    remove(it)
                    commit()
                }
            }
        }
    }

    fun showMeTab() {
        showTab(4)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        val menuItem = navigation.menu.getItem(4)
        navigation.selectedItemId = menuItem.itemId
    }

    /**
     * Set at construction time, so a back press on the home tab within 1.5 s of the activity being
     * created already counts as the second press.
     */
    private var lastBackPressTime = System.currentTimeMillis()
    override fun onBackPressed() {
        // When home is not the visible tab (never created, or hidden), back returns to home
        // instead of leaving.
        if (homeFragment == null || homeFragment!!.isHidden) {
            showTab(0)
            val navigation = findViewById<BottomNavigationView>(R.id.navigation)
            val menuItem = navigation.menu.getItem(0)
            navigation.selectedItemId = menuItem.itemId
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            when {
                // Leaving takes two presses within 1500 ms. A press at 10000 ms stores the time
                // and toasts. A press at 11200 ms (1200 ms later) finishes. A press at 12000 ms
                // (2000 ms later) only toasts again and restarts the window.
                currentTimeMillis - lastBackPressTime < 1500 -> super.finish()
                else -> {
                    lastBackPressTime = currentTimeMillis
                    Toast.makeText(this@MainActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        // No saved state is handed on, so no tab fragment is restored: showTab adds each one
        // afresh, and a restored one would stay shown beneath it, out of its reach.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        requestPermissions()
        initView()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Hides each tab fragment that exists and skips null ones; showTab relies on this to leave
     * just one fragment visible.
     */
    private fun hideAllFragments(fragmentTransaction: FragmentTransaction) {
        homeFragment?.let { fragmentTransaction.hide(it) }
        sortFragment?.let { fragmentTransaction.hide(it) }
        functionFragment?.let { fragmentTransaction.hide(it) }
        giftFragment?.let { fragmentTransaction.hide(it) }
        meFragment?.let { fragmentTransaction.hide(it) }
    }


}
