/*
 * Shows one game. onCreate builds the three tabbed pages and asks GameImpl for the header, which
 * comes back through onSuccess(bean) and fills the icon, name, size, tags, favourite label and
 * main button. The game's id is taken from UserSession.gid when the activity is built and written
 * back in onResume, so the session points at this game again after another detail screen. The main
 * button downloads the file named by aurl for system_type 1; otherwise it opens the game's H5
 * screen, asking for login first. A favourite change reloads the header, and onSuccess redraws
 * everything from the new Game.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.download.DownloadHelper
import jalvivio.bjkyzh.combo.kotlin.adapters.FragmentTitleAdapter
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.fragments.GameDealFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.GameDetailFragment
import jalvivio.bjkyzh.combo.kotlin.fragments.GameServerFragment
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import lib.downloader.core.DownloadSetup
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 游戏详情: the game whose id is in UserSession.gid. The header comes from GameImpl.gameDetailTop;
 * the pages (detail, servers, trades) load themselves from the same id.
 */
class GameDetailActivity : BaseActivity(), DataCallback {
    /**
     * Null until the header arrives; onResume and toggleCollect do nothing before then.
     */
    private var game: Game? = null
    /** This screen's game: a similar game's detail opened from here puts its own id in the session. */
    private val gameId = UserSession.gid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        initView()
        // The activity is its own DataCallback: the header arrives in onSuccess(bean), a failure
        // in error.
        GameImpl.gameDetailTop(this)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "游戏详情"
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.viewpager)
        // Titles pair with the fragments by position: detail, servers, trades.
        pager.adapter = FragmentTitleAdapter(
            supportFragmentManager,
            arrayListOf<Fragment>(GameDetailFragment(), GameServerFragment(), GameDealFragment()),
            arrayListOf("详情", "开服", "交易")
        )
        findViewById<TabLayout>(R.id.tab).setupWithViewPager(pager)
        findViewById<TextView>(R.id.collect).setOnClickListener { toggleCollect() }
    }

    override fun onResume() {
        super.onResume()
        // Restores this screen's game id, which a detail screen opened from here may have
        // replaced.
        UserSession.gid = gameId
        // A download list row may have taken the task's button listener meanwhile.
        game?.let {
            if (it.system_type == 1) {
                DownloadSetup.getInstance().prepare(it.aurl)
                DownloadHelper().bindDownloadState(it.aurl, findViewById(R.id.gameDownload))
            }
        }
    }

    /** The header: a Game from gameDetailTop. */
    override fun onSuccess(bean: Any) {
        // The cast throws if the request reports anything but a Game.
        val game = bean as Game
        this.game = game
        Glide.with(this).load(game.icon).into(findViewById<ImageView>(R.id.icon))
        findViewById<TextView>(R.id.name).text = game.name
        // Only downloadable games show a size; size 120 shows as 120M.
        findViewById<TextView>(R.id.size).text = if (game.system_type == 1) "${game.size}M" else ""
        findViewById<TextView>(R.id.type).text = game.type
        val tags = findViewById<LinearLayout>(R.id.tags)
        // Cleared first because toggleCollect reloads the header, and the tags would otherwise be
        // added twice.
        tags.removeAllViews()
        game.biaoqian.forEach {
            tags.addView(TextView(this).apply {
                text = it
                textSize = 11f
                setBackgroundResource(R.drawable.shape_tag)
                setPadding(dip(4), 0, dip(4), 0)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { rightMargin = dip(6) })
        }
        val collect = findViewById<TextView>(R.id.collect)
        // Only the string 1 counts as favourited; any other value shows the add label.
        val collected = game.shoucang == "1"
        collect.text = if (collected) "已收藏" else "收藏"
        collect.setTextColor(resources.getColor(if (collected) R.color.colorAccent else R.color.font_66))

        val start = findViewById<AnimDownloadProgressButton>(R.id.gameDownload)
        if (game.system_type == 1) {
            // A network game downloads its file; the task's tag is the download url. A task whose file
            // went with the cleared cache is forgotten first, as on the update screen.
            DownloadSetup.getInstance().prepare(game.aurl)
            DownloadHelper().bindDownloadState(game.aurl, start)
            start.setOnClickListener {
                // The file is named after the game, so a game named Foo downloads as Foo.apk.
                DownloadHelper().startDownload(this, game.aurl, "${game.name}.apk", game.name, start)
            }
        } else {
            start.currentText = "打开"
            start.setOnClickListener {
                // Login is checked at each tap, not when the header is bound.
                if (GameNavigator.isLoggedIn()) {
                    val intent = Intent(this, H5Activity::class.java)
                    intent.putExtra("type", game.type)
                    intent.putExtra("gid", game.id)
                    startActivity(intent)
                } else {
                    startActivity<LoginActivity>()
                }
            }
        }
    }

    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /** Favourite (type 0 = game) or un-favourite, then reload the header for the new shoucang_id. */
    private fun toggleCollect() {
        // Takes the Game shown now; its shoucang is the state before the toggle, which the
        // callback's message relies on.
        val game = game ?: return
        if (!GameNavigator.isLoggedIn()) {
            startActivity<LoginActivity>()
            return
        }
        val callback = object : DataCallback {
            override fun onSuccess() {
                Toast.makeText(this@GameDetailActivity, if (game.shoucang == "1") "取消成功" else "收藏成功", Toast.LENGTH_SHORT).show()
                // Reloading the header brings the new shoucang and shoucang_id, so the next tap
                // goes the other way.
                GameImpl.gameDetailTop(this@GameDetailActivity)
            }

            override fun error(error: String) {
                Toast.makeText(this@GameDetailActivity, error, Toast.LENGTH_SHORT).show()
            }
        }
        // Removing needs the favourite's own shoucang_id, while adding needs the game id.
        if (game.shoucang == "1") UserImpl.collectCancel(game.shoucang_id, 0, callback)
        else UserImpl.collect(game.id, 0, callback)
    }
}
