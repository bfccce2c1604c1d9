/*
 * Paints the dividers in onDraw, so they lie beneath the items. Each one spans the list's width
 * inside its padding and is as tall as the drawable's intrinsic height, pushed outward by the
 * item's margins.
 */
package com.dorlato.driver.screen.base.views;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable across the list between neighbouring items. The flags add a divider
 * above the first item and below the last one.
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecorator(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        // An empty adapter gives -1 here.
        int lastPosition = state.getItemCount() - 1;

        int childCount = parent.getChildCount();
        // Only attached children are visited, so items off screen get no divider.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);

            if (position == 0 && showFirstDivider) {
                // The top divider ends at the child's top less its top margin. For example, top
                // 100, margin 4 and height 2 give bounds from 94 to 96.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(canvas);
            }
            // The last item gets a divider below it only when asked to.
            if (position != lastPosition || showLastDivider) {
                // The bottom divider starts after the child's bottom margin. For example, bottom
                // 200, margin 4 and height 2 span 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(canvas);
            }
        }
    }
}
