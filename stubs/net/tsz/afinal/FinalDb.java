/*
 * Stand-in for afinal's FinalDb (no registry serves afinal): a small ORM over SQLite. An entity
 * is kept in the table its @Table names (else its simple class name), one column for each
 * field of a plain type, the @Id field as the key (else a field named id or _id).
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<String>();

    private FinalDb(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * The debug flag is ignored in this stub, unlike afinal's FinalDb, which logs each SQL
     * statement it runs when debug is true.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean debug) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb finalDb = instances.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context, dbName);
            instances.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        Entity table = checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : table.fields) {
            Object value = get(field, entity);
            if (field == table.id && isGeneratedKey(field, value)) {
                continue;
            }
            put(values, columnOf(table, field), value);
        }
        db.insert(table.name, null, values);
    }

    public void delete(Object entity) {
        Entity table = checkTable(entity.getClass());
        db.delete(table.name, columnOf(table, table.id) + " = ?",
                new String[] { String.valueOf(get(table.id, entity)) });
    }

    public <T> List<T> findAll(Class<T> type) {
        return query(type, null);
    }

    public <T> List<T> findAllByWhere(Class<T> type, String where) {
        return query(type, where);
    }

    public <T> T findById(Object id, Class<T> type) {
        Entity table = checkTable(type);
        List<T> list = query(type, columnOf(table, table.id) + " = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public void dropTable(Class<?> type) {
        Entity table = new Entity(type);
        db.execSQL("DROP TABLE IF EXISTS " + table.name);
        tables.remove(table.name);
    }

    private <T> List<T> query(Class<T> type, String where, String... args) {
        Entity table = checkTable(type);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table.name, null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (Field field : table.fields) {
                    int index = cursor.getColumnIndex(columnOf(table, field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private Entity checkTable(Class<?> type) {
        Entity table = new Entity(type);
        if (!tables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
            for (Field field : table.fields) {
                sql.append(columnOf(table, field)).append(' ').append(sqlType(field.getType()));
                if (field == table.id) {
                    sql.append(isInteger(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sql.append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
            tables.add(table.name);
        }
        return table;
    }

    private static String columnOf(Entity table, Field field) {
        Id id = field.getAnnotation(Id.class);
        return field == table.id && id != null ? id.column() : field.getName();
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static boolean isGeneratedKey(Field field, Object value) {
        return isInteger(field.getType()) && (value == null || ((Number) value).longValue() == 0);
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        return cursor.getString(index);
    }

    /** The table, key and columns of an entity class. */
    private static class Entity {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        Field id;

        Entity(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || !(field.getType().isPrimitive() || field.getType() == String.class
                        || Number.class.isAssignableFrom(field.getType()) || field.getType() == Boolean.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                if (field.getAnnotation(Id.class) != null) {
                    id = field;
                }
            }
            for (Field field : fields) {
                if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    id = field;
                }
            }
        }
    }
}
