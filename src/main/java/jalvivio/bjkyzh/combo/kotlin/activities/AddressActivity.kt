/*
 * Lists the user's saved addresses and lets them delete one, edit one, mark one as default or,
 * when started with the boolean extra "select", pick one to return to the caller. Each resume
 * starts a refresh of the refresh layout `root`. Its listener asks UserImpl.selectAddress to load
 * the list, with this activity as the DataCallback. onSuccess replaces the shared addresses list
 * and error shows the message, and both end the refresh. The adapter binds that same list and
 * registers child clicks, which the listener in initViews routes by view id to per-action
 * callbacks.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.Address
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import kotlinx.android.synthetic.main.act_address.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AddressActivity : BaseActivity(), DataCallback {
    /**
     * Set once from the intent's "select" extra. It decides whether tapping an item's content
     * returns that address to the caller or opens the editor.
     */
    private var selectMode = false
    /**
     * Backing list shared by reference with the adapter, so edits here appear only after
     * notifyDataSetChanged.
     */
    private val addresses = arrayListOf<Address>()
    private lateinit var adapter: AddressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_address)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, for example after AddressNewActivity or
        // AddressEditActivity closes, so the list is reloaded with any server-side changes.
        root.autoRefresh()
    }

    private fun initViews() {
        close.setOnClickListener {
            finish()
        }
        add.background.let {
            (it as GradientDrawable).setCornerRadius(222f)
        }
        recyclerview.let {
            it.layoutManager = LinearLayoutManager(this)
        }
        add.setOnClickListener {
            startActivity<AddressNewActivity>(ParamKeys.ExtraKeys.uidKey to UserSession.uid)
        }
        adapter = AddressAdapter(R.layout.act_address_item, addresses)
        recyclerview.adapter = adapter
        // Only pull-to-refresh is used, because the whole list arrives in a single callback.
        root.setEnableLoadMore(false)
        root.setOnRefreshListener { _ ->
            UserImpl.selectAddress(this)
        }
        // In select mode a tapped address is handed back to the caller instead of being edited
        selectMode = intent.getBooleanExtra("select", false)
        tvTitle.text = if (selectMode) "选择收货地址" else "地址管理"
        adapter.setOnItemChildClickListener { itemAdapter, view, position ->
            if (view == itemAdapter.getViewByPosition(recyclerview, position, R.id.delete)) {
                UserImpl.deleteAddress(addresses[position].id, object : DataCallback {
                    override fun error(error: String) {
                        toast(error)
                    }

                    override fun onSuccess(msg: Any) {
                        toast(msg as String)
                        // The item is removed locally only after the server confirms, using the
                        // position captured when it was tapped.
                        addresses.removeAt(position)
                        itemAdapter.notifyDataSetChanged()
                    }
                })
            } else if (view == itemAdapter.getViewByPosition(recyclerview, position, R.id.set_default)) {
                val address = addresses[position]
                val map = hashMapOf<String, String>()
                map["consignee"] = address.consignee
                map["mobile"] = address.mobile
                map["uaddress"] = address.uaddress
                // Re-sends the stored fields unchanged with moren set to "1"; an address with
                // moren "1" is the one shown with the default badge.
                map["moren"] = "1"
                val data = GameNavigator.encryptAes(JSON.toJSONString(map))
                UserImpl.changeAddress(data, address.id, object : DataCallback {
                    override fun onSuccess(msg: Any) {
                        // After success, exactly the chosen id is marked "1" and every other entry
                        // "0", so the local list keeps at most one default.
                        addresses.forEach {
                            if (it.id == address.id) {
                                it.moren = "1"
                            } else {
                                it.moren = "0"
                            }
                        }
                        itemAdapter.notifyDataSetChanged()
                    }

                    override fun error(error: String) {
                        toast(error)
                    }
                })
            } else if (view == itemAdapter.getViewByPosition(recyclerview, position, R.id.content)) {
                if (selectMode) {
                    Intent().apply {
                        // The caller receives the chosen Address under the "select" key together
                        // with RESULT_OK.
                        putExtra("select", addresses[position] as Serializable)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                } else {
                    startActivity<AddressEditActivity>(ParamKeys.ExtraKeys.addressKey to addresses[position])
                }
            } else if (view == itemAdapter.getViewByPosition(recyclerview, position, R.id.edit)) {
                // The edit button always opens the editor, while the content area opens it only
                // outside select mode.
                startActivity<AddressEditActivity>(ParamKeys.ExtraKeys.addressKey to addresses[position])
            }
        }
    }

    override fun error(error: String) {
        toast(error)
        root.finishRefresh()
        adapter.notifyDataSetChanged()
    }

    override fun onSuccess(msg: Any) {
        addresses.clear()
        // Expects msg to be the Address list from selectAddress. Clearing first keeps repeated
        // refreshes from duplicating entries.
        addresses.addAll(msg as ArrayList<Address>)
        adapter.notifyDataSetChanged()
        root.finishRefresh()
    }

    inner class AddressAdapter(layoutResId: Int, val beans: MutableList<Address>) : BaseItemDraggableAdapter<Address, BaseViewHolder>(layoutResId, beans) {
        override fun convert(helper: BaseViewHolder, item: Address?) {
            // The default badge is visible only when moren is "1". The address line joins
            // province, city and uaddress with no separator.
            item?.let { addr ->
                helper.setText(R.id.name, addr.consignee)
                        .setText(R.id.phone, addr.mobile)
                        .setText(R.id.detail_address, addr.province + addr.city + addr.uaddress)
                        .setVisible(R.id.moren, addr.moren == "1")
                        .addOnClickListener(R.id.edit)
                        .addOnClickListener(R.id.content)
                        .addOnClickListener(R.id.delete)
                        .addOnClickListener(R.id.set_default)
            }
        }
    }
}
