/*
 * Keeps session values and local settings as properties backed by PrefDelegate, each bound to a
 * short SettingKeys key and a default. Reading or assigning a property goes through the delegate
 * rather than a plain field. Screens share state through this object; for example, registration
 * writes uid and reads sub.
 */
package jalvivio.bjkyzh.combo.kotlin.api

import com.elvonex.atools.util.PrefDelegate
import jalvivio.bjkyzh.combo.kotlin.MyApplication

/**
 * 单例对象：统一管理与用户会话和本地设置相关的偏好值（SharedPreferences）。
 * 以委托属性的形式封装各项偏好的读写。
 *
 * 注意：
 * - 偏好委托属性 (PrefDelegate) 使用不带前缀的短键（这些键来自 SettingKeys）。
 */
object UserSession {
    /** 用户信息相关：uid/gid/sub/index 等短键 */
    var uid by PrefDelegate(SettingKeys.uidKey,"")
    /**
     * Each property's type follows its default value, so gid, sub and index are Strings, ifUse and
     * config are Ints, and selectNetwork is a Boolean.
     */
    var gid by PrefDelegate(SettingKeys.gidKey, "")
    var sub by PrefDelegate(SettingKeys.subKey, "")
    var index by PrefDelegate(SettingKeys.indexKey, "")
    var ifUse by PrefDelegate(SettingKeys.ifUseKey, 0)
    var config by PrefDelegate(SettingKeys.configKey, 65415)
    /** 本地设置相关：状态栏颜色、下载设置等 */
    var statusBarColor by PrefDelegate(SettingKeys.statusBarColorKey, 0x00000001)
    var selectNetwork by PrefDelegate(SettingKeys.selectNetworkKey, false)
    var selectDeleteFile by PrefDelegate(SettingKeys.selectDeleteFileKey, false)
    var selectDownloadNumber by PrefDelegate(SettingKeys.selectDownloadNumberKey, 0x00000001)
    /** 下载目录：若未设置则使用应用外部 files 目录下的路径（外部存储不可用时用内部 files 目录） */
    val downloadDir by PrefDelegate(
        SettingKeys.downloadDirKey, MyApplication.getInstance().getExternalFilesDir(ParamKeys.filesKey)?.path
            ?: java.io.File(MyApplication.getInstance().filesDir, ParamKeys.filesKey).path
    )
    /** 登录账号信息与安装设置 */
    var username by PrefDelegate(SettingKeys.usernameKey, "")
    var password by PrefDelegate(SettingKeys.passwordKey, "")
    var openInstall by PrefDelegate(SettingKeys.openInstallKey, false)
    /** Other names callers use: the session itself, and the logged-in uid. */
    val instance get() = this
    /**
     * instance and userId add no storage of their own. userId reads uid on every access, so it
     * follows each write to uid.
     */
    val userId get() = uid
}
