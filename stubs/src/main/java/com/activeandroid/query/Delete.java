// Stands in for ActiveAndroid's com.activeandroid.query.Delete: `new Delete().from(Model.class)`
// starts a DELETE of the model's table (all rows unless narrowed by where).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
