/*
 * Base for the app's fragments. Each one passes itself to ReloadManager as its ReloadListener when
 * it is created. It answers the CustomAdapt screen-adaptation queries with a 375 dp design size
 * measured on width. The other lifecycle overrides only call super.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jalvivio.bjkyzh.combo.kotlin.callback.ReloadListener
import jalvivio.bjkyzh.combo.kotlin.reload.ReloadManager
import me.jessyan.autosize.internal.CustomAdapt

open class BaseFragment : Fragment(), ReloadListener, CustomAdapt {


    /**
     * Does nothing by default; SortFragment overrides it to run its setup again.
     */
    override fun reload() {


    }

    /**
     * Subclasses may override this together with isBaseOnWidth to size against another design
     * width.
     */
    open override fun getSizeInDp(): Float {
        return 375.0f
    }

    open override fun isBaseOnWidth(): Boolean {
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not once per view, so a recreated view does not
        // register again.
        ReloadManager.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
