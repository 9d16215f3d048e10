/*
 * Shared app actions are exposed three ways: as extensions on Fragment, Activity and Context that
 * all forward to private helpers, as top-level functions, and through the GameNavigator object,
 * whose static methods give Java callers the same names. The actions open a game's detail screen,
 * vibrate, ask AndPermission to install an APK, read a channel value from the installed APK, hash
 * and encrypt request strings, validate phone numbers, build the Retrofit API and check the login
 * state in UserSession. The Fragment extensions use requireActivity, so they throw if the fragment
 * is not attached.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.Fragment

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import java.util.zip.ZipFile

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import jalvivio.bjkyzh.combo.kotlin.MyApplication
import jalvivio.bjkyzh.combo.kotlin.activities.GameDetailActivity
import jalvivio.bjkyzh.combo.kotlin.api.ApiService
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.UserSession

import org.jetbrains.anko.startActivity

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun Fragment.installApp(path: String) {
    installApkFile(requireActivity(), path)
}

fun Fragment.vibrate(milliseconds: Long) {
    doVibrate(requireActivity(), milliseconds)
}

fun Fragment.startGameDetailActivity(gameId: String?) {
    openGameDetail(requireActivity(), gameId)
}

fun Activity.installApp(path: String) {
    installApkFile(this, path)

}

fun Activity.vibrate(milliseconds: Long) {
    doVibrate(this, milliseconds)

}

fun Activity.startGameDetailActivity(gameId: String?) {
    openGameDetail(this, gameId)

}

fun Context.installApp(path: String) {
    installApkFile(this, path)

}

fun Context.vibrate(milliseconds: Long) {
    doVibrate(this, milliseconds)
}

fun Context.startGameDetailActivity(gameId: String?) {
    openGameDetail(this, gameId)
}

private fun openGameDetail(context: Context, gameId: String?) {
    if (gameId != null) {
        // The id reaches the detail screen only through UserSession.gid. The intent carries no
        // extras, so gid must be set before the activity starts.
        UserSession.gid = gameId
        context.startActivity<GameDetailActivity>()

    } else {
        Toast.makeText(context, "打开失败,游戏不存在", Toast.LENGTH_SHORT).show()
    }
}

private fun doVibrate(context: Context, milliseconds: Long) {
    // VibrationEffect was added in API 26, so older devices use the plain duration overload.
    if (Build.VERSION.SDK_INT < 26) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(milliseconds)
    } else {
        val effect =
            VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(effect)
    }
}


private fun installApkFile(context: Context, path: String) {
    MyApplication.getInstance().counter++
    MyApplication.getInstance().counter++
    UserSession.openInstall = true
    val file = java.io.File(path)
    // InstallFinishCallback and InstallCancelCallback each lower the counter raised above, when
    // AndPermission reports a grant or a denial.
    com.yanzhenjie.permission.AndPermission.with(context)
        .install()
        .file(file)
        .onGranted(InstallFinishCallback)
        .onDenied(InstallCancelCallback)
        .start()

}

fun Context.getChannelId(name: String): String {
    return readChannelFromApk(this, name)
}

fun Activity.getChannelId(name: String): String {
    return readChannelFromApk(this, name)
}

fun Fragment.getChannelId(name: String): String {
    return readChannelFromApk(requireActivity(), name)
}

// 从 APK 中 META-INF/<channelId>_xxx 条目名里读取渠道值，找不到时返回 "0"
private fun readChannelFromApk(context: Context, channelId: String): String {
    val applicationInfo = context.applicationInfo
    val sourceDir = applicationInfo.sourceDir
    // For channelId "abc", an entry "META-INF/abc_1024" gives "1024". The first entry containing
    // the prefix wins.
    val prefix = "META-INF/${channelId}_"
    var channel: String? = null
    var zipFile: ZipFile? = null
    try {
        zipFile = ZipFile(sourceDir)
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val entryName = entry.name
            if (entryName.contains(prefix)) {
                channel = entryName.replace(Regex(prefix), "")
                break
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            zipFile?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // An unreadable APK and a missing entry both give "0".
    return channel ?: "0"
}


fun md5(string: String): String {
    if (TextUtils.isEmpty(string)) {
        return ""
    }

    try {
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8, so the same text hashes the same on every device.
        val digest: ByteArray = instance.digest(string.toByteArray())
        var sb = ""
        for (b in digest) {
            // Masking turns signed bytes into 0..255, so -1 becomes 255 and then "ff". Single
            // digits get a leading zero, so 10 becomes "0a", and a successful hash is 32 lowercase
            // hex chars.
            var i: Int = b.toInt() and 0xff
            var hexString = Integer.toHexString(i)
            if (hexString.length == 1) {
                hexString = "0" + hexString
            }
            sb += hexString
        }
        return sb

    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    return ""
}

@Throws(Exception::class)
fun encrypt(sSrc: String): String {

    val charset = Charset.forName("utf-8")
    val key = "YOUR_AES_KEY_16B".toByteArray(charset)
    val aes = SecretKeySpec(key, "AES")
    // ECB with PKCS5 padding fills the input out to whole 16-byte blocks, so 5 bytes become 16 and
    // encode to 24 Base64 characters.
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, aes)

    val enData = cipher.doFinal(sSrc.toByteArray(charset))
    // Only '+' is swapped for '_'; '/' and the '=' padding stay in the output.
    return Base64.getEncoder().encodeToString(enData).replace("+", "_")

}

fun isValidPhone(phone: String): Boolean {
    // The whole string must match: 11 digits, starting with 1 and then 3, 5, 7, 8 or 9.
    // "13800000000" passes, while "12800000000" and "1380000000" fail.
    return phone.isNotEmpty() && phone.matches(Regex("[1][35789]\\d{9}"))
}


fun getApi(): ApiService {
    // Each call builds a new Retrofit instance, and Retrofit requires baseUrl to end with '/'.
    val retrofit = Retrofit.Builder()
        .baseUrl(ApiUrls.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) } // as on Dalvik
        .build()
    return retrofit.create(ApiService::class.java)
}


val hasUid: Boolean
    get() {
        // True for any non-empty uid, including "0", unlike isLoggedIn below.
        return UserSession.uid != ""
    }

/**
 * 验证是否已经登录
 */
val isLoggedIn: Boolean
    get() {
        // Both "0" and an empty uid count as logged out.
        return UserSession.uid != "0" && UserSession.uid.isNotEmpty()
    }


fun startGameDetail(fragment: Fragment, gameId: String?) = fragment.startGameDetailActivity(gameId)

fun Context.openGame(gameId: String?) = startGameDetailActivity(gameId)

/**
 * The names that callers (Kotlin, and Java as static methods) use for the functions above. A
 * request's sign (also called encode) is the md5 of its fields; encryptAes is the AES value.
 */
object GameNavigator {
    // The package-qualified name is needed here, because an unqualified md5 would resolve to this
    // member and call itself.
    @JvmStatic fun md5(string: String) = jalvivio.bjkyzh.combo.kotlin.util.md5(string)
    @JvmStatic fun sign(string: String) = md5(string)
    @JvmStatic fun encode(string: String) = md5(string)
    @JvmStatic fun encryptAes(sSrc: String) = encrypt(sSrc)
    @JvmStatic fun createService() = getApi()
    @JvmStatic fun installApk(context: Context, path: String) = context.installApp(path)
    @JvmStatic fun startGameDetailActivity(activity: Activity, gameId: String?) = activity.startGameDetailActivity(gameId)
    @JvmStatic fun openGame(context: Context, gameId: String?) = context.startGameDetailActivity(gameId)
    @JvmStatic fun openGame(fragment: Fragment, gameId: String?) = fragment.startGameDetailActivity(gameId)
    @JvmStatic fun openGameDetail(context: Context, gameId: String?) = context.startGameDetailActivity(gameId)
    @JvmStatic fun getChannelId(context: Context, name: String) = context.getChannelId(name)
    @JvmStatic fun vibrate(context: Context, milliseconds: Long) = context.vibrate(milliseconds)
    @JvmStatic fun isValidPhone(phone: String) = jalvivio.bjkyzh.combo.kotlin.util.isValidPhone(phone)
    @JvmStatic fun hasUid() = hasUid
    @JvmStatic fun isLoggedIn() = isLoggedIn
}
