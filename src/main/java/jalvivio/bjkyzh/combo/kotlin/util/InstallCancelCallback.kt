package jalvivio.bjkyzh.combo.kotlin.util

import java.io.File

import jalvivio.bjkyzh.combo.kotlin.MyApplication

internal object InstallCancelCallback : com.yanzhenjie.permission.a<File> {
    override fun a(file: File?) {
        MyApplication.getInstance().counter--
    }
}
