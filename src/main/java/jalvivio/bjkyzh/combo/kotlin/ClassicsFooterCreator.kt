/*
 * Supplies SmartRefreshLayout with its default load-more footer, and is registered in
 * MyApplication's companion initializer.
 */
package jalvivio.bjkyzh.combo.kotlin

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import jalvivio.bjkyzh.combo.R

internal object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
        // Each call creates a new footer tinted with the app's primary color resource.
        return ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.d).setPrimaryColorId(R.color.colorPrimary)
    }
}
