/*
 * Shows the user's balance, fetched through UserImpl.balance, and opens a top-up page in
 * BrowserActivity. onCreate inflates the layout and calls initViews. initViews wires the close and
 * pay buttons, turns the refresh spinner on and starts the first load. Pull-to-refresh and
 * onRestart run the same addData, whose callback writes the balance and stops the spinner whether
 * or not data arrived.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callbacks.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import org.jetbrains.anko.startActivity

class WalletActivity : BaseActivity() {

    /**
     * Sends one balance request. Each callback looks its views up again, so it relies on the
     * activity's layout still being set when the result arrives.
     */
    private fun addData() {
        UserImpl.balance(object : DataCallback {
            override fun onSuccess(bean: Any) {
                val balance = findViewById<TextView>(R.id.balance)
                // Expects the success value to be a String, since the cast throws for any other
                // type.
                balance.text = bean as String
                val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.root)
                // The spinner is cleared on both the success and empty paths; without this it
                // would keep spinning after every load.
                refreshLayout.isRefreshing = false
            }

            override fun onEmpty() {
                val toast = Toast.makeText(this@WalletActivity, "加载失败", Toast.LENGTH_SHORT)
                toast.show()
                val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.root)
                refreshLayout.isRefreshing = false
            }
        })

    }

    private fun initViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "账户余额"

        findViewById<Button>(R.id.go_to_pay).setOnClickListener {
            // The top-up link carries the current UserSession.uid as a query parameter, so it
            // reflects whoever is signed in when the button is tapped.
            startActivity<BrowserActivity>(
                ParamKeys.titleKey to "果币充值"
                , ParamKeys.linkKey to ApiUrls.payBaseUrl + "/?ct=h5apppay&uid=" + UserSession.uid)

        }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.root)
        // The spinner is switched on by hand before the first load, because only a user's pull
        // sets it automatically.
        refreshLayout.isRefreshing = true
        addData()
        findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener {
            addData()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        initViews()
    }

    override fun onRestart() {
        super.onRestart()
        // Fetches again whenever the activity comes back to the foreground, for example after
        // returning from the top-up page.
        addData()
    }
}
