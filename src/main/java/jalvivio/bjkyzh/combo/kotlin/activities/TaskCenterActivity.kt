/*
 * Shows the task list with the user's points, and opens a task when its row is tapped. onCreate
 * runs initView, which sizes the header, creates the progress dialog and wires the mall and
 * points-detail buttons, and then initData, which attaches the adapter. Each onResume asks
 * WealImpl.getTasks for fresh data, with the activity as the callback, so the list reloads every
 * time the screen returns. onTasks refills the shared taskList in place, and error shows a toast.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.atools.ui.ArcButton
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.TaskCenterAdapter
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.Task
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class TaskCenterActivity: BaseActivity(), DataCallback {
    var progressDialog: com.cy.dialog.progress.ProgressDialog? = null
    val self = this
    /**
     * The adapter holds this same list object. onTasks therefore updates it with clear and addAll
     * and then notifies, instead of building a new adapter.
     */
    val taskList = ArrayList<Task>()
    val adapter = TaskCenterAdapter(R.layout.simple_list_item_4, taskList)

    private fun initData(){
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            object : LinearLayoutManager(self) {
            // The list cannot be scrolled through its own layout manager.
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initView() {
        StatusBarUtils.setLightMode(self,false)
        val top = findViewById<RelativeLayout>(R.id.rlBg)
        // The header is 145dp plus the status-bar height.
        val height = StatusBarUtils.getStatusBarHeight(self) + dip(145)
        ButtonStyler.setViewHeight(top, height)
        progressDialog = ButtonStyler.showProgressDialog(self)
        findViewById<ArcButton>(R.id.scoreMarket).setOnClickListener {
            startActivity<PointsMallActivity>()
        }

        findViewById<ImageView>(R.id.ivTitleMore).setOnClickListener {
            startActivity<PointDetailActivity>()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taskcenter)
        initView()
        initData()
    }

    /**
     * Handles a failed getTasks. It shows a toast and dismisses the dialog, and the previous tasks
     * stay on screen.
     */
    override fun error(error: String) {
        Toast.makeText(self, error, Toast.LENGTH_SHORT).show()
        progressDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        WealImpl.getTasks(this)
    }

    /**
     * The cast assumes getTasks delivers an ArrayList<Task>, and message becomes the points text.
     * The click listener is replaced on every load. It reads from list, the new result, which
     * holds the same items as taskList.
     */
    override fun onTasks(beans: Any, message: String) {
        val list = beans as ArrayList<Task>
        taskList.clear()
        findViewById<TextView>(R.id.tvPoint).text = message
        taskList.addAll(list)
        adapter.notifyDataSetChanged()
        progressDialog?.dismiss()
        adapter.setOnItemClickListener { _, _, position ->
            if(list[position].url.isNotEmpty()){
                startActivity<BrowserActivity>(ParamKeys.titleKey to list[position].name,
                    ParamKeys.linkKey to list[position].url)
            }else{
               when(list[position].type){
                   0 -> startActivity<SignActivity>()
                   else -> Toast.makeText(self,"功能暂未开放",Toast.LENGTH_SHORT).show()
               }
            }
        }

    }
}
