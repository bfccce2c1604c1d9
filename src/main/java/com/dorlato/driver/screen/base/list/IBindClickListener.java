/*
 * Lets a holder receive a click listener of type T.
 */
package com.dorlato.driver.screen.base.list;

public interface IBindClickListener<T> {

    void bindClickListener(T clickListener);

}
