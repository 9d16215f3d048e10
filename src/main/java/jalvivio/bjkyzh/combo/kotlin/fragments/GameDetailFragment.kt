/*
 * Shows a game's detail page with its images, summary text, gift list and a row of similar games.
 * Once the view exists, onViewCreated asks GameImpl.gameDetailTab for data and passes this
 * fragment as the DataCallback. onSuccess casts the result to GameDetail and fills the four
 * sections in turn, while error shows a toast. The gift and similar-game lists block scrolling in
 * both directions, and the gift list's height comes from its item count. Tapping an image opens a
 * full-screen XBanner dialog at that image, and tapping a similar game opens that game's detail.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.stx.xhb.androidx.XBanner
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.GameDetailBannerAdapter
import jalvivio.bjkyzh.combo.kotlin.adapters.GameDetailGiftAdapter
import jalvivio.bjkyzh.combo.kotlin.adapters.GameDetailLikeAdapter
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.beans.GameDetail
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.startGameDetail
import kotlinx.android.synthetic.main.fragment_game_detail.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.UI

class GameDetailFragment : BaseFragment(), DataCallback {

    /**
     * Set in onCreateView from requireActivity(). The layout managers, the dialog and Glide all
     * read it later, so a use before onCreateView would throw because it is lateinit.
     */
    private lateinit var context: Activity

    /**
     * Fills the horizontal similar-games list. The click handler looks up games by the tapped
     * position, so it relies on this being the same list the adapter shows.
     */
    private fun setLike(games: ArrayList<Game>) {

        val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // Neither direction scrolls (both overrides return false); each list builds
            // its own manager subclass.
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        like.apply {
            setLayoutManager(layoutManager)
        }

        val adapter = GameDetailLikeAdapter(R.layout.game_detail_like_item, games)
        like.setAdapter(adapter)

        adapter.setOnItemClickListener { _, _, position -> startGameDetail(this, games[position].id) }

    }


    private fun initData() {
        // The result comes back through onSuccess or error, because this fragment is the
        // DataCallback passed in.
        GameImpl.gameDetailTab(this)

    }


    override fun onSuccess(bean: Any) {
        // The cast throws ClassCastException if the callback is given anything other than a
        // GameDetail.
        val detail = bean as GameDetail
        setBanner(detail.imgs)
        setSummary(detail.content)
        setGift(detail.lb)
        setLike(detail.game)
    }

    private fun setGift(lb: ArrayList<GameDetail.Lb>?) {
        // Size the list to 76dp per gift, or a single row for the empty view
        if (lb.isNullOrEmpty()) {
            ButtonStyler.setHeight(gift, requireActivity().dip(76))
        } else {
            // For example, 3 gifts give dip(76) * 3, which is the pixel height of 228dp.
            ButtonStyler.setHeight(gift, requireActivity().dip(76) * lb.size)
        }

        val layoutManager = object : LinearLayoutManager(context) {

            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        gift.apply {
            setLayoutManager(layoutManager)
        }

        val adapter = GameDetailGiftAdapter(R.layout.game_detail_gift_item, lb)
        gift.setAdapter(adapter)
        // Shown when the adapter has no items. Its single row fits the one-row 76dp height set
        // above for that case.
        adapter.emptyView = UI(GiftEmptyViewBuilder).view
        adapter.setOnItemClickListener(GiftItemClickIgnorer)


    }


    private fun setBanner(images: ArrayList<String>) {
        // Only horizontal scrolling is turned off here, and vertical keeps the default of a
        // horizontal manager.
        val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        banner.apply {
            setLayoutManager(layoutManager)
        }
        val adapter = GameDetailBannerAdapter(R.layout.game_detail_banner_item, images)
        banner.setAdapter(adapter)

        // Each tap builds a new full-screen dialog with an XBanner pager over the same image list.
        adapter.setOnItemClickListener { _, _, position ->
            val imgDialog = Dialog(context, R.style.fullscreenDialog)
            val bannerDialog = layoutInflater.inflate(R.layout.banner_dialog, null) as XBanner
            bannerDialog.setOnItemClickListener(BannerDismissListener(imgDialog))
            bannerDialog.setData(images, images)

            // index is the pager page, so each page loads images[index] scaled to fit inside the
            // view.
            bannerDialog.loadImage { _, _, view, index ->
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(context).load(images[index]).into(imageView)
            }

            // Opens the pager on the tapped image rather than the first one.
            bannerDialog.viewPager.setCurrentItem(position)
            imgDialog.setCancelable(true)
            imgDialog.setContentView(bannerDialog)
            imgDialog.create()
            val dialogWindow = imgDialog.window
            val lp = dialogWindow?.attributes
            // MATCH_PARENT both ways, so the dialog fills the screen.
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            imgDialog.window?.attributes = lp
            imgDialog.show()
        }
    }

    private fun setSummary(text: String?) {
        summary.text = text
    }

    override fun error(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * initData runs after super.onViewCreated because onSuccess writes to the synthetic views of
     * the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_game_detail, container, false)
        context = requireActivity()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
