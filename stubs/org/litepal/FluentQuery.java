/* Stand-in for the LitePal ORM (org.litepal), written from this app's calls:
   the query object returned by LitePal.order(...), whose find(Class) loads all rows. */
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private final String mOrderBy;

    FluentQuery(String orderBy) {
        mOrderBy = orderBy;
    }

    /** All rows of the record class's table, in the order given to LitePal.order. */
    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.database();
        String table = LitePal.ensureTable(db, modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, null, null, null, null, mOrderBy)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T record = constructor.newInstance();
                LitePal.readRow(cursor, record);
                list.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + modelClass.getName(), e);
        }
        return list;
    }
}
