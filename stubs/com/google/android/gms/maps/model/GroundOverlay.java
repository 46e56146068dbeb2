package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' GroundOverlay: an image over a rectangle of a GoogleMap stand-in,
 * made by GoogleMap.addGroundOverlay (android-maps-utils uses it for KML ground overlays).
 */
public final class GroundOverlay {
    private final GoogleMap map;
    private final LatLngBounds bounds;
    private boolean visible;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.bounds = options.bounds;
        this.visible = options.visible;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.removeFromMap(this);
    }
}
