/*
 * Base RecyclerView holder that must bind an item of type T and accept a click listener typed to
 * that same T.
 */
package com.dorlato.driver.screen.base.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements
        IBindClickListener<OnItemClickListener<T>>, IBindableHolder<T> {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
