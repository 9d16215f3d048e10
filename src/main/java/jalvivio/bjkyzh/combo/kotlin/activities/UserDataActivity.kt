/*
 * Shows and edits the signed-in user's profile. Each resume, and each pull-to-refresh, asks
 * UserImpl.userInfo to reload the profile, with this activity as the DataCallback. A UserInfo
 * result fills the views, and a String result is a change confirmation that triggers a delayed
 * reload. Gender and avatar edits both go through submitUserField. An avatar edit runs in order:
 * the 1011 pick result starts CropHelper and keeps its returned uri in imageUri, then the 94
 * result reads that file and uploads it as Base64 JPEG. Errors show a toast, stop the refresh
 * spinner and close the gender dialog.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.allen.library.CircleImageView
import com.bumptech.glide.Glide

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.MyApplication
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.UserInfo
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.utils.CropHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserDataActivity : BaseActivity(), DataCallback {

    /**
     * Last profile received in onSuccess; it stays null until the first load succeeds.
     */
    private var userInfo: UserInfo? = null
    private var genderDialog: AlertDialog? = null
    /**
     * Uri returned by CropHelper.startCrop; the 94 branch of onActivityResult uploads the file it
     * names.
     */
    var imageUri: Uri? = null
    /**
     * Pending delayed reload from onSuccess, kept so that onDestroy can cancel it.
     */
    private var reloadJob: Job? = null

    /**
     * Lets listeners and the coroutine refer to the activity without a qualified this.
     */
    private var self = this

    // 性别选择弹出框
    private fun showGenderDialog() {
        val v = LayoutInflater.from(this).inflate(
            R.layout.gender_select_popup, null, false
        )
        // The dialog is kept in a field so that submitUserField and error can dismiss it after the
        // request answers.
        genderDialog = AlertDialog.Builder(self, R.style.BDAlertDialog)
            .setView(v)
            .create()
        genderDialog?.show()
        val gender_man = v.findViewById<TextView>(R.id.gender_man)
        val gender_woman = v.findViewById<TextView>(R.id.gender_woman)
        // The man row sends "1" and the woman row sends "0", each as a single-field change.
        gender_man.setOnClickListener { submitUserField("gender", "1") }
        gender_woman.setOnClickListener { submitUserField("gender", "0") }
    }

    private fun initView() {
        val titleText = findViewById<TextView>(R.id.tvTitle)
        titleText.setText(R.string.data_edit)
        val back = findViewById<ImageView>(R.id.close)
        back.setOnClickListener { finish() }

        // 退出登录
        val logout = findViewById<TextView>(R.id.log_out)
        logout.setOnClickListener {
            UserSession.instance.uid = ""
            // CLEAR_TOP removes any activities stacked above an existing MainActivity, so the user
            // returns to it with the uid cleared.
            startActivity(Intent(this@UserDataActivity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }

        // 更改头像
        val changeHead = findViewById<RelativeLayout>(R.id.changeHead)
        changeHead.setOnClickListener {
            // Raised when picking starts, and lowered in onActivityResult only after a cropped
            // image is handed to uploadFace.
            MyApplication.getInstance().counter++
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // 1011 is the code that the matching branch of onActivityResult checks.
            startActivityForResult(intent, 1011)
        }

        // 编辑地址
        val addressView = findViewById<RelativeLayout>(R.id.uaddress)
        addressView.setOnClickListener {
            val addressIntent = Intent(this@UserDataActivity, AddressActivity::class.java)
            addressIntent.putExtra("uid", UserSession.instance.uid)
            startActivity(addressIntent)
        }

        // 性别选择
        val genderSelect = findViewById<RelativeLayout>(R.id.gender_select)
        genderSelect.setOnClickListener { showGenderDialog() }

        // 用户下拉刷新
        val root = findViewById<SwipeRefreshLayout>(R.id.root)
        // A pull to refresh reloads the profile. onSuccess or error clears the spinner.
        root.setOnRefreshListener { UserImpl.userInfo(this@UserDataActivity) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // A result with no Intent is ignored for both request codes, even when the crop
            // reported RESULT_OK.
            if (data == null) return
            when (requestCode) {
                // The cropped file is identified by the saved imageUri, not by the returned data.
                94 -> if (resultCode == RESULT_OK) {
                    imageUri?.let {
                        uploadFace(it)
                        MyApplication.getInstance().counter--
                    }
                    // A crop result with no saved uri is reported through error, which also stops
                    // the spinner.
                    if (imageUri == null) {
                        error("图片裁剪失败")
                    }
                }
                1011 ->
                    if (resultCode == RESULT_OK) {
                        val uri = data.data
                        if (uri != null) {
                            // The returned uri replaces any earlier one, so only the latest crop
                            // is uploaded.
                            imageUri = CropHelper.startCrop(self, uri)
                        }
                    }
            }
    }

    /**
     * The uri's path is opened as a plain file, so only a file-path uri can be read here. Any
     * failure prints a stack trace and is shown through error, and no face is submitted.
     */
    private fun uploadFace(uri: Uri) {
        try {
            val picFile = FileInputStream(
                uri.path
            )
            // use closes the stream even if decoding throws.
            val bitmap = picFile.use { BitmapFactory.decodeStream(it) }
            // Sends one field, face, as the Base64 JPEG text.
            submitUserField("face", toBase64(bitmap))
        } catch (e: Exception) {
            e.printStackTrace()
            error("图片裁剪失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_data)
        initView()
    }

    override fun onResume() {
        super.onResume()
        val root = findViewById<SwipeRefreshLayout>(R.id.root)
        // The spinner is shown before the request, and onSuccess or error hides it. Resuming, for
        // example after AddressActivity closes, reloads the profile.
        root.isRefreshing = true
        UserImpl.userInfo(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        reloadJob?.cancel()
    }

    override fun onSuccess(bean: Any) {
        // UserInfo is a loaded profile, and String is the server's message after a change; other
        // types are ignored.
        if (bean is UserInfo) {
            userInfo = bean
            Glide.with(self)
                .load(bean.face)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.me_head))
                .into(findViewById<CircleImageView>(R.id.head))
            val recommend = findViewById<TextView>(R.id.recommend)
            recommend.setText(bean.recommend)
            val name = findViewById<TextView>(R.id.name)
            name.setText(bean.user_name)
            val gender = findViewById<TextView>(R.id.gender)
            gender.setText(bean.gender)
            val root = findViewById<SwipeRefreshLayout>(R.id.root)
            root.isRefreshing = false
        } else if (bean is String) {
            Toast.makeText(this, bean, Toast.LENGTH_SHORT).show()
            // 一秒后重新拉取用户信息
            reloadJob = GlobalScope.launch {
                delay(1000)
                UserImpl.userInfo(self)
                cancel()
            }
        }
    }

    /**
     * 用户信息变更提交
     */
    private fun submitUserField(key: String, value: String) {
        val params: MutableMap<String, String> = HashMap()
        params[key] = value
        // For example, a gender change produces {"gender":"1"}. This activity is the callback, so
        // the reply reaches onSuccess or error.
        UserImpl.changeUserInfo(JSON.toJSONString(params), this)
        // Harmless when no dialog is open; the face upload also passes through here.
        genderDialog?.dismiss()
    }

    /**
     * These overrides add no behavior and only run DataCallback's default bodies.
     */
    override fun onRequestStart() {
        super<DataCallback>.onRequestStart()
    }

    override fun onUserDataRefresh() {
        super<DataCallback>.onUserDataRefresh()
    }

    override fun onSuccess(beans: Any, i1: Int, i2: Int) {
        super<DataCallback>.onSuccess(beans, i1, i2)
    }

    override fun onSuccessWithMessage(beans: Any, i1: Int, i2: Int, message: String) {
        super<DataCallback>.onSuccessWithMessage(beans, i1, i2, message)
    }

    /**
     * Every failure shows its text, stops the refresh spinner and closes the gender dialog, so no
     * open state is left waiting on a reply.
     */
    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        val root = findViewById<SwipeRefreshLayout>(R.id.root)
        root.isRefreshing = false
        genderDialog?.dismiss()
    }

    override fun onMessage(bean: Any, message: String) {
        super<DataCallback>.onMessage(bean, message)
    }

    /**
     * Base64编码
     * 把一副图片转成二进制，在Base64加密返回字符串
     */
    companion object ImageEncoder {
        /**
         * Compresses at JPEG quality 50 and encodes with Base64.DEFAULT, which breaks the text
         * into lines. On IOException the trace is printed and the value after the finally block is
         * returned instead of image data.
         */
        fun toBase64(bitmap: Bitmap): String {
            var os: ByteArrayOutputStream? = null
            try {
                os = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os)
                os.flush()
                os.close()
                return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    os?.flush()
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return ""
        }
    }

}
