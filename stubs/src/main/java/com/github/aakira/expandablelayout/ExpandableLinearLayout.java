// Stand-in for the ExpandableLayout library's ExpandableLinearLayout (not served by any registry):
// a LinearLayout whose children are shown or hidden by toggle(), with only the members the app calls.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the children out again after they changed, keeping the current expanded state. */
    public void initLayout() {
        setVisibility(expanded ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    /** Expands a collapsed layout and collapses an expanded one. */
    public void toggle() {
        expanded = !expanded;
        initLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }
}
