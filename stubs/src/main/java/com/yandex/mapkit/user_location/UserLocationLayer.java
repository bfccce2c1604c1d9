// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// UserLocationLayer: the layer that shows the user's position. With no location source behind the
// stand-in it keeps its settings and never reports a location object.
package com.yandex.mapkit.user_location;

import android.graphics.PointF;

public final class UserLocationLayer {

    private boolean headingEnabled;
    private boolean visible;
    private UserLocationObjectListener objectListener;
    private PointF anchorNormal;
    private PointF anchorCourse;

    public UserLocationLayer() {
    }

    public void setHeadingEnabled(boolean headingEnabled) {
        this.headingEnabled = headingEnabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setObjectListener(UserLocationObjectListener objectListener) {
        this.objectListener = objectListener;
    }

    public void setAnchor(PointF anchorNormal, PointF anchorCourse) {
        this.anchorNormal = anchorNormal;
        this.anchorCourse = anchorCourse;
    }

    public void resetAnchor() {
        anchorNormal = null;
        anchorCourse = null;
    }
}
