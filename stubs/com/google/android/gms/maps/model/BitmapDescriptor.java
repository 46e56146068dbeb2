package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptor: the image of a marker or ground overlay, either a
 * bitmap or the default pin in a hue. Made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The bitmap given to fromBitmap, or null for a default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue given to defaultMarker (0 for the plain default pin and for bitmaps). */
    public float getHue() {
        return hue;
    }
}
