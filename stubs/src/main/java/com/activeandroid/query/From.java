// Stands in for ActiveAndroid's com.activeandroid.query.From: the rest of a Select/Delete chain.
// where() calls are joined with AND and their arguments are bound as SQL parameters (Boolean as 1/0).
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            if (arg instanceof Boolean) arg = (Boolean) arg ? 1 : 0;
            arguments.add(arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The matching rows of a Select; a Delete removes them and returns null. */
    public <T extends Model> List<T> execute() {
        if (delete) {
            Cache.openDatabase().execSQL("DELETE FROM \"" + Cache.getTableName(type) + "\"" + whereSql(),
                    arguments.toArray());
            return null;
        }
        return Cache.rawQuery(type, selectSql(""), arguments.toArray(new String[0]));
    }

    /** The first matching row of a Select, or null; a Delete removes the rows and returns null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = delete ? execute() : Cache.<T>rawQuery(type, selectSql(" LIMIT 1"), arguments.toArray(new String[0]));
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    private String selectSql(String limit) {
        return "SELECT * FROM \"" + Cache.getTableName(type) + "\"" + whereSql()
                + (orderBy != null ? " ORDER BY " + orderBy : "") + limit;
    }

    private String whereSql() {
        return where.length() > 0 ? " WHERE " + where : "";
    }
}
