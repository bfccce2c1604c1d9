// Stands in for ActiveAndroid's com.activeandroid.annotation.Column: marks a Model field stored in a
// table column. Kotlin puts it on the property's backing field (FIELD target).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQL action on the referencing row when the referenced row goes (Model-typed fields only). */
    enum ForeignKeyAction {
        NO_ACTION, CASCADE
    }

    /** SQL conflict resolution of a UNIQUE column. */
    enum ConflictAction {
        FAIL, REPLACE
    }

    /** Column name; the field name when empty. */
    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
