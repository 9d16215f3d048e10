/*
 * Supplies SmartRefreshLayout with its default pull-to-refresh header, a MaterialHeader, and is
 * registered in MyApplication's companion initializer.
 */
package jalvivio.bjkyzh.combo.kotlin

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

internal object MaterialHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): MaterialHeader {
        return MaterialHeader(context)
    }
}
