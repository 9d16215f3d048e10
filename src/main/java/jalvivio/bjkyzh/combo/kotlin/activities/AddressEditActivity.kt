/*
 * Edits one address passed in by AddressActivity. The fields are prefilled from the Address extra.
 * On commit, the non-empty consignee, mobile and address text and the default switch go as
 * encrypted JSON through UserImpl.changeAddress, with this activity as the callback. On success it
 * shows the server message and closes; on error it shows the message and stays open.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle

import com.alibaba.fastjson.JSON
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.Address
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import kotlinx.android.synthetic.main.act_addressedit.*

import org.jetbrains.anko.toast

class AddressEditActivity : BaseActivity(), DataCallback {
    var address: Address? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_addressedit)
        initViews()
    }

    private fun initViews() {
        close.setOnClickListener {
            finish()
        }
        tvTitle.text = "修改地址"
        // The caller must put an Address under addressKey. Because the cast is to a non-null type,
        // the prefill below runs whenever the activity starts.
        address = intent.getSerializableExtra(ParamKeys.ExtraKeys.addressKey) as Address
        address?.let {
            name.setText(it.consignee)
            phone.setText(it.mobile)
            uaddress.setText(it.uaddress)
            switcher.isChecked = it.moren == "1"
        }
        commit.setOnClickListener {
            // Each local takes its value from the view with the same name and then shadows it.
            // Because the local `address` hides the property, the id below is read through
            // this.address.
            val name = name.text.toString()
            val phone = phone.text.toString()
            val address = uaddress.text.toString()
            val moren = if (switcher.isChecked) "1" else "0"
            // All three text fields must be non-empty; the switch alone decides moren.
            if (name.isNotEmpty() && phone.isNotEmpty() && address.isNotEmpty()) {
                val map = hashMapOf<String, String>()
                map["consignee"] = name
                map["mobile"] = phone
                map["uaddress"] = address
                map["moren"] = moren
                // If no address was loaded, an empty id is sent.
                UserImpl.changeAddress(GameNavigator.encryptAes(JSON.toJSONString(map)), this.address?.id
                        ?: "", this)
            } else {
                toast("请检查是否有未填的项")
            }
        }
    }

    override fun error(error: String) {
        toast(error)
    }

    override fun onSuccess(msg: Any) {
        toast(msg as String)
        finish()
    }
}
