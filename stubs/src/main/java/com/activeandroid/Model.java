// Stands in for ActiveAndroid's com.activeandroid.Model: base of the stored entities. save() inserts
// or updates the row of this object (by its row id), delete() removes it; fields are the
// @Column-annotated ones, Model-typed fields hold the referenced row's id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    /** The row id (column Id); null until the object is saved or when it was built outside the database. */
    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row when it has no id yet, updates it otherwise; returns the row id (-1 if the insert failed). */
    public final Long save() {
        Cache.TableInfo info = Cache.tableInfo(getClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, String> column : info.columns.entrySet()) {
            put(values, column.getValue(), get(column.getKey()));
        }
        if (mId == null) {
            mId = Cache.openDatabase().insert("\"" + info.name + "\"", null, values);
        } else {
            Cache.openDatabase().update("\"" + info.name + "\"", values, "Id = ?", new String[]{mId.toString()});
        }
        Cache.addEntity(this);
        return mId;
    }

    public final void delete() {
        Cache.TableInfo info = Cache.tableInfo(getClass());
        Cache.openDatabase().delete("\"" + info.name + "\"", "Id = ?", new String[]{String.valueOf(mId)});
        Cache.removeEntity(this);
    }

    /** Sets the fields from the current cursor row; a NULL column leaves the field as it is. */
    final void loadFromCursor(Cache.TableInfo info, Cursor cursor) {
        for (Map.Entry<Field, String> column : info.columns.entrySet()) {
            int index = cursor.getColumnIndex(column.getValue());
            if (index < 0 || cursor.isNull(index)) continue;
            Field field = column.getKey();
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) value = cursor.getString(index);
            else if (type == Integer.class || type == int.class) value = cursor.getInt(index);
            else if (type == Long.class || type == long.class) value = cursor.getLong(index);
            else if (type == Boolean.class || type == boolean.class) value = cursor.getInt(index) != 0;
            else if (type == Double.class || type == double.class) value = cursor.getDouble(index);
            else if (type == Float.class || type == float.class) value = cursor.getFloat(index);
            else value = Cache.load(type.asSubclass(Model.class), cursor.getLong(index));
            if (value == null) continue;
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Model) values.put(key, ((Model) value).getId());
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Integer) values.put(key, (Integer) value);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value);
        else if (value instanceof Double) values.put(key, (Double) value);
        else if (value instanceof Float) values.put(key, (Float) value);
        else throw new IllegalArgumentException("No column type for " + value.getClass().getName());
    }

    /** Two objects are equal when they are the same row of the same table; unsaved ones only to themselves. */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId) && Cache.getTableName(getClass()).equals(Cache.getTableName(other.getClass()));
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : 31 * Cache.getTableName(getClass()).hashCode() + mId.hashCode();
    }
}
