// Stand-in for LitePal's LitePalSupport (org.litepal:core): the base of a model class that save() stores.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id once read or saved; 0 before. */
    public transient long baseObjId;

    public boolean save() {
        long id = LitePal.save(this);
        if (id > 0) baseObjId = id;
        return id > 0;
    }
}
