// Stand-in for the obfuscated Glide RequestOptions (com.bumptech.glide.p.h) as this build calls it:
// h.h(int) gives options with that placeholder drawable.
package com.bumptech.glide.p;

import com.bumptech.glide.request.RequestOptions;

public final class h {
    private h() {
    }

    public static RequestOptions h(int placeholderId) {
        return new RequestOptions().placeholder(placeholderId);
    }
}
