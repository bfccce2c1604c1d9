// Stands in for ActiveAndroid's com.activeandroid.query.Select: `new Select().from(Model.class)`
// starts a query over all columns of the model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
