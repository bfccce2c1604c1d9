// Stands in for ActiveAndroid's internal com.activeandroid.Cache: the app's SQLite database (name,
// version and model list from the manifest meta-data AA_DB_NAME, AA_DB_VERSION, AA_MODELS), the
// table layout read from the @Table/@Column model classes, and the identity map of loaded rows.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Cache {

    private static final String TAG = "ActiveAndroid";
    private static final int MAX_ENTITIES = 1024;

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static final Map<String, Model> ENTITIES = new LinkedHashMap<String, Model>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Model> eldest) {
            return size() > MAX_ENTITIES;
        }
    };

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle meta = null;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No application info", e);
        }
        if (meta == null) meta = new Bundle();
        String name = meta.get("AA_DB_NAME") != null ? String.valueOf(meta.get("AA_DB_NAME")) : "Application.db";
        int version = meta.get("AA_DB_VERSION") != null ? Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")).trim()) : 1;

        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(app, name, null, version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made by tableInfo(), which uses CREATE TABLE IF NOT EXISTS.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Same: missing tables are created on first use.
            }
        };
        CREATED.clear();
        ENTITIES.clear();

        Object models = meta.get("AA_MODELS");
        if (models == null) return;
        for (String className : String.valueOf(models).split(",")) {
            className = className.trim();
            if (className.isEmpty()) continue;
            try {
                tableInfo(Class.forName(className, true, app.getClassLoader()).asSubclass(Model.class));
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.e(TAG, "Couldn't create class " + className, e);
            }
        }
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        return helper.getWritableDatabase();
    }

    public static String getTableName(Class<? extends Model> type) {
        return tableInfo(type).name;
    }

    /**
     * Layout of a model's table; creates the table the first time the model is used. The CREATE
     * runs outside this class's lock, so a thread inside a transaction is never kept waiting here.
     */
    static TableInfo tableInfo(Class<? extends Model> type) {
        TableInfo info;
        synchronized (Cache.class) {
            info = info(type);
            if (CREATED.contains(type)) return info;
        }
        openDatabase().execSQL(info.createSql());
        synchronized (Cache.class) {
            CREATED.add(type);
        }
        return info;
    }

    private static synchronized TableInfo info(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    /** Runs a SELECT of whole rows of the given model and returns them as (cached) instances. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, String[] args) {
        TableInfo info = tableInfo(type);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = openDatabase().rawQuery(sql, args)) {
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                Model entity;
                synchronized (Cache.class) {
                    entity = ENTITIES.get(key(info, id));
                }
                if (entity == null) {
                    entity = newInstance(type);
                    entity.setId(id);
                    // Registered before its fields load, so a reference back to it ends there.
                    addEntity(entity);
                }
                entity.loadFromCursor(info, cursor);
                rows.add((T) entity);
            }
        }
        return rows;
    }

    /** The row with this id, from the identity map or the table; null if there is none. */
    static Model load(Class<? extends Model> type, long id) {
        TableInfo info = tableInfo(type);
        Model entity;
        synchronized (Cache.class) {
            entity = ENTITIES.get(key(info, id));
        }
        if (entity != null) return entity;
        List<Model> rows = rawQuery(type, "SELECT * FROM \"" + info.name + "\" WHERE Id = ?",
                new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    static synchronized void addEntity(Model entity) {
        ENTITIES.put(key(info(entity.getClass()), entity.getId()), entity);
    }

    static synchronized void removeEntity(Model entity) {
        ENTITIES.remove(key(info(entity.getClass()), entity.getId()));
    }

    private static String key(TableInfo info, Long id) {
        return info.name + "@" + id;
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Model " + type.getName() + " needs a no-argument constructor", e);
        }
    }

    /** Table name and the @Column fields of a model class and its superclasses up to Model. */
    static final class TableInfo {
        final String name;
        final Map<Field, String> columns = new LinkedHashMap<>();

        TableInfo(Class<? extends Model> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    field.setAccessible(true);
                    // Trimmed, as SQL reads a name like "client_bonus_balance " when it is left unquoted.
                    columns.put(field, (column.name().isEmpty() ? field.getName() : column.name()).trim());
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<Field, String> entry : columns.entrySet()) {
                Field field = entry.getKey();
                Column column = field.getAnnotation(Column.class);
                sql.append(", \"").append(entry.getValue()).append("\" ").append(sqlType(field.getType()));
                if (column.unique()) sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                if (Model.class.isAssignableFrom(field.getType())) {
                    sql.append(" REFERENCES \"").append(info(field.getType().asSubclass(Model.class)).name)
                            .append("\"(Id) ON DELETE ").append(column.onDelete().name().replace('_', ' '));
                }
            }
            return sql.append(")").toString();
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class) return "TEXT";
            if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                    || type == Boolean.class || type == boolean.class || Model.class.isAssignableFrom(type)) {
                return "INTEGER";
            }
            if (type == Double.class || type == double.class || type == Float.class || type == float.class) return "REAL";
            throw new IllegalArgumentException("No column type for " + type.getName());
        }
    }
}
