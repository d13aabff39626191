/* Stand-in for the LitePal ORM (org.litepal), written from this app's calls:
   LitePal.initialize(context) and LitePal.order("id desc").find(Model.class), backed by
   Android's SQLite database "litepal.db" with one table per record class. */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.LitePalSupport;

/**
 * Keeps one shared SQLite database and maps record classes to tables by reflection; unlike
 * LitePal, which reads its settings and model list from litepal.xml, this stub needs no
 * configuration file.
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    /** Starts a query whose rows come back sorted by the given SQL ORDER BY clause. */
    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    /**
     * Internal bridge for LitePalSupport.save(): inserts the record into its table (created if
     * needed), sets its "id" field if it has one, and returns the new row id, or -1 on failure.
     */
    public static long insert(LitePalSupport record) {
        try {
            SQLiteDatabase db = database();
            long id = db.insert(ensureTable(db, record.getClass()), "id", toValues(record));
            if (id != -1) {
                setIdField(record, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static synchronized SQLiteDatabase database() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            // The file name is fixed here, whereas LitePal takes the database name from the dbname
            // entry of litepal.xml.
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of a record class: declared, non-static, non-transient, of a column type. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Fields of any other type, such as java.util.Date, get no column and are neither saved
        // nor loaded here, though LitePal stores Date fields.
        return null;
    }

    /** Creates the table of the record class if it is not there yet and returns its name. */
    static String ensureTable(SQLiteDatabase db, Class<?> type) {
        String table = tableName(type);
        // CREATE TABLE IF NOT EXISTS never alters a table that already exists, so a field added
        // later gets no column; LitePal upgrades its tables when the version in litepal.xml is
        // raised.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    static ContentValues toValues(Object record) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(record.getClass())) {
            Object value = field.get(record);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, ((Number) value).doubleValue());
            }
        }
        return values;
    }

    /** Sets the record's own "id" field, if it declares one, to the row id. */
    static void setIdField(Object record, long id) throws IllegalAccessException {
        for (Class<?> c = record.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Class<?> t = field.getType();
                    if (t == long.class || t == Long.class) {
                        field.set(record, id);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(record, (int) id);
                    }
                    return;
                }
            }
        }
    }

    /** Fills a loaded record: its column fields, baseObjId and "id" field from the row. */
    static void readRow(Cursor cursor, Object record) throws ReflectiveOperationException {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        if (record instanceof LitePalSupport) {
            Field baseObjId = LitePalSupport.class.getDeclaredField("baseObjId");
            baseObjId.setAccessible(true);
            baseObjId.setLong(record, id);
        }
        setIdField(record, id);
        for (Field field : columns(record.getClass())) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> t = field.getType();
            if (t == String.class) {
                field.set(record, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                field.set(record, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(record, cursor.getLong(index));
            } else if (t == float.class || t == Float.class) {
                field.set(record, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                field.set(record, cursor.getDouble(index));
            } else {
                field.set(record, cursor.getInt(index) != 0);
            }
        }
    }
}
