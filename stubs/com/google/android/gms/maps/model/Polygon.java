package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Stand-in for Google Maps' Polygon: a filled shape on a GoogleMap stand-in, made by
 * GoogleMap.addPolygon. remove takes it off the map.
 */
public final class Polygon {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private boolean clickable;
    private boolean visible;
    private float zIndex;

    /**
     * Holes, stroke width and geodesic from the options are dropped here, while the real Polygon
     * keeps them and offers getHoles, getStrokeWidth and isGeodesic.
     */
    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.points = options.points;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.clickable = options.clickable;
        this.visible = options.visible;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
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
