// Stands in for html-textview's org.sufficientlysecure.htmltextview.HtmlTextView (1.x/2.0 API):
// a TextView that shows an HTML string through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the HTML; {@code <img src="name">} images come from the given getter. */
    @SuppressWarnings("deprecation")
    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        if (imageGetter instanceof LocalImageGetter) ((LocalImageGetter) imageGetter).context = getContext();
        setText(Html.fromHtml(html, imageGetter, null));
    }

    /** Looks up {@code <img src="name">} as the app's drawable resource of that name. */
    public static class LocalImageGetter implements Html.ImageGetter {

        private Context context;

        public LocalImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            if (context == null) return null;
            int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
            if (id == 0) return null;
            Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
