package jalvivio.bjkyzh.combo.kotlin

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.a.f_2
import com.scwang.smart.refresh.layout.b.c_2
import com.scwang.smart.refresh.layout.c.b
import jalvivio.bjkyzh.combo.R

internal object ClassicsFooterCreator : b {
    override fun a(context: Context, layout: f_2): ClassicsFooter {
        // Each refresh layout gets its own footer, tinted with the app's primary colour.
        return ClassicsFooter(context).a(c_2.d).b(R.color.colorPrimary)
    }
}
