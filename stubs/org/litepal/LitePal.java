// Stand-in for LitePal (org.litepal:core): the calls the app makes, stored in the SQLite database "litepal.db".
// Each model class is a table named after it with one TEXT column per String field; findAll makes each model
// back through its constructor that takes those fields in order.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        // The database name and version are fixed here; LitePal takes them from litepal.xml.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<Field> fields = columns(modelClass);
        Class<?>[] types = new Class<?>[fields.size()];
        Arrays.fill(types, String.class);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = cursor.getString(cursor.getColumnIndex(fields.get(i).getName()));
                }
                rows.add(modelClass.getConstructor(types).newInstance(values));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    /** deleteAll(Class) deletes every row; deleteAll(Class, where, args...) deletes the rows that match. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    /** Used by LitePalSupport.save: inserts the model as a new row. */
    public static synchronized boolean save(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                values.put(f.getName(), (String) f.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Each call inserts a new row; LitePal's save updates the row of a model that was already
        // saved.
        return db(model.getClass()).insert(model.getClass().getSimpleName(), null, values) != -1;
    }

    /**
     * Only instance String fields become columns here; LitePal also maps numeric, boolean and Date
     * fields and adds an id column.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (f.getType() != String.class || Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        List<String> names = new ArrayList<>();
        for (Field f : columns(modelClass)) {
            names.add(f.getName() + " TEXT");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (" + String.join(", ", names) + ")");
        return db;
    }
}
