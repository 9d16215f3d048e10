/*
 * Banner entry for the XBanner library; getXBannerUrl yields image, or an empty string when image
 * is null.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import com.stx.xhb.androidx.entity.SimpleBannerInfo

class Banner : SimpleBannerInfo() {
    var image: String? = null
    var gid: String? = null
    override fun getXBannerUrl(): Any {
        return if (this.image == null) "" else this.image!!
    }
}
