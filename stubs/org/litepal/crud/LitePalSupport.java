// Stand-in for LitePal's LitePalSupport (org.litepal:core): the base of a model class that save() stores.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    public boolean save() {
        return LitePal.save(this);
    }
}
