package jalvivio.bjkyzh.combo.kotlin.api

/**
 * 本地偏好设置 Key 管理对象。
 * 定义所有用于 SharedPreferences 的键名常量。
 */
object SettingKeys {
    /**
     * 本地偏好设置相关的 SharedPreferences key 常量（用于统一管理多个键名）。
     * 仅包含 SharedPreferences 文件中直接使用的键，主要用于应用的本地设置和状态持久化。
     */
    // 应用前缀
    const val appPrefix = "jalvivio"
    /** ifUse 偏好 key */
    const val ifUseKey = "0"
    /** 下载保存路径设置 key */
    const val downloadDirKey = "1"
    /** 选择下载的数量偏好 key */
    const val selectDownloadNumberKey = "2"
    /** 用户名偏好 key */
    const val usernameKey = "3"
    /** 登录密码偏好 key */
    const val passwordKey = "4"
    /** 用户 uid 偏好 key */
    const val uidKey = "5"
    /** 用户 sub 偏好 key */
    const val subKey = "6"
    /** 用户 index 偏好 key */
    const val indexKey = "7"
    /** 配置偏好 key */
    const val configKey = "8"
    /** 用户gid */
    const val gidKey = "9"
    /** 状态栏颜色设置 key */
    var statusBarColorKey = "10"
        /**
         * A private setter lets only SettingKeys change these keys; unlike the const keys above
         * they are read at runtime, not inlined.
         */
        private set
    /** 网络选择相关偏好 key */
    var selectNetworkKey = "11"
        /**
         * Key strings must stay unique, or two settings would share one stored value.
         */
        private set
    /** 下载删除文件选择偏好 key */
    var selectDeleteFileKey = "12"
        private set
    /** openInstall 偏好 key */
    var openInstallKey = "13"
        private set
}
