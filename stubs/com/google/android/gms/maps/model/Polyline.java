package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Stand-in for Google Maps' Polyline: a line on a GoogleMap stand-in, made by
 * GoogleMap.addPolyline (android-maps-utils draws KML line strings with it). remove takes it off
 * the map.
 */
public final class Polyline {
    private final GoogleMap map;
    private final List<LatLng> points;
    private boolean clickable;
    private boolean visible;
    private float zIndex;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.points = options.points;
        this.clickable = options.clickable;
        this.visible = options.visible;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        map.removeFromMap(this);
    }
}
