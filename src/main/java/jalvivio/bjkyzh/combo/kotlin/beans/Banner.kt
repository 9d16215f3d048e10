package jalvivio.bjkyzh.combo.kotlin.beans

import com.stx.xhb.androidx.e.c_2

class Banner : c_2() {
    var image: String? = null
    var gid: String? = null
    /**
     * Returns an empty string instead of null when no image is set.
     */
    override fun getXBannerUrl(): Any {
        return if (this.image == null) "" else this.image!!
    }
}
