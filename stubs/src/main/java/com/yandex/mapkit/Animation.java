// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// Animation: how a camera move runs (type and duration in seconds).
package com.yandex.mapkit;

public final class Animation {

    public enum Type {
        SMOOTH
    }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }
}
