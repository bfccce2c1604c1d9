// Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid: opens the app's SQLite database
// (see Cache) and wraps its transactions.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** Opens the database named by the manifest meta-data and creates the tables of AA_MODELS. */
    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
