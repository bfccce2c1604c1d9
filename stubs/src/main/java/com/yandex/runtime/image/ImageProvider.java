// Stands in for the MapKit SDK's com.yandex.runtime.image.ImageProvider: the source of a map icon
// (an app resource or a bitmap), kept as given.
package com.yandex.runtime.image;

import android.content.Context;
import android.graphics.Bitmap;

public final class ImageProvider {

    private final Context context;
    private final int resourceId;
    private final Bitmap bitmap;

    private ImageProvider(Context context, int resourceId, Bitmap bitmap) {
        this.context = context;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider(context, resourceId, null);
    }

    public static ImageProvider fromBitmap(Bitmap bitmap) {
        return new ImageProvider(null, 0, bitmap);
    }
}
