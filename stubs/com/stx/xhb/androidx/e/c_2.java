// Stand-in for XBanner's obfuscated SimpleBannerInfo (com.stx.xhb.androidx.e.c_2): a banner model
// that names its image.
package com.stx.xhb.androidx.e;

public abstract class c_2 {
    public abstract Object getXBannerUrl();
}
