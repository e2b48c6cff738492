// Stand-in for DataSupport of org.litepal 1.x (not served): keeps a subclass's simple fields in a SQLite table named after it.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /** String, then int, long, boolean, float and double, each primitive and boxed. */
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);
    private static final Set<Class<?>> TABLES = new HashSet<>();
    private static SQLiteDatabase sDatabase;
    private static Context sOpenedWith;

    /** The row id, like LitePal's baseObjId; 0 while unsaved. */
    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            if (baseObjId > 0) {
                db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                baseObjId = db.insertOrThrow(table(getClass()), null, values);
            }
            setId(this, baseObjId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Always true here, since a failed insert throws from insertOrThrow, whereas LitePal's
        // save catches the error and returns false.
        return true;
    }

    public synchronized int delete() {
        int rows = database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions) {
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, selection, args, null, null, null)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                setId(model, id);
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    int type = (TYPES.indexOf(field.getType()) + 1) / 2;
                    field.set(model, type == 0 ? (Object) cursor.getString(i)
                            : type == 1 ? (Object) cursor.getInt(i)
                            : type == 2 ? (Object) cursor.getLong(i)
                            : type == 3 ? (Object) (cursor.getInt(i) != 0)
                            : type == 4 ? (Object) cursor.getFloat(i)
                            : (Object) cursor.getDouble(i));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields: the simple-typed, non-static, non-transient ones, except "id". */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && TYPES.contains(field.getType()) && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Copies the row id into a model's own "id" field, as LitePal does. */
    private static void setId(Object model, long id) {
        for (Class<?> c = model.getClass(); c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        } else if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        // A new initialize (a new Application, as each Robolectric test makes) opens that context's database.
        if (sOpenedWith != LitePalApplication.getContext()) {
            sOpenedWith = LitePalApplication.getContext();
            sDatabase = sOpenedWith.openOrCreateDatabase("litepal.db", 0, null);
            TABLES.clear();
        }
        // Each model's table is made on its first use, with no litepal.xml mapping or version
        // upgrade, so a field added to a class whose table already exists gets no column.
        if (TABLES.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                int type = (TYPES.indexOf(field.getType()) + 1) / 2;
                sql.append(", ").append(field.getName()).append(type == 0 ? " TEXT" : type >= 4 ? " REAL" : " INTEGER");
            }
            sDatabase.execSQL(sql.append(")").toString());
        }
        return sDatabase;
    }
}
