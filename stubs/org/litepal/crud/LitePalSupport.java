/* Stand-in for the LitePal ORM (org.litepal.crud), written from this app's calls:
   the base of the app's record classes; save() inserts the record as a new row. */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id of this record once saved or loaded; 0 before. */
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts this record into its table; true when the row was written. */
    public boolean save() {
        long id = LitePal.insert(this);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }
}
