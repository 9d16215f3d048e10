/*
 * Lowers MyApplication's counter by one when AndPermission reports the install request granted.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import java.io.File

import jalvivio.bjkyzh.combo.kotlin.MyApplication

internal object InstallFinishCallback : com.yanzhenjie.permission.Action<File> {
    override fun onAction(file: File?) {
        MyApplication.getInstance().counter--
    }
}
