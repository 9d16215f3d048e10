package jalvivio.bjkyzh.combo.kotlin

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.a.f_2
import com.scwang.smart.refresh.layout.c.c_2

/**
 * This supplies a new Material-style header for each refresh layout.
 */
internal object MaterialHeaderCreator : c_2 {
    override fun a(context: Context, layout: f_2): MaterialHeader {
        return MaterialHeader(context)
    }
}
