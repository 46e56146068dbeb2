package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection: what the map view shows for a camera position, on the
 * Web Mercator world Google Maps uses (256 dp wide at zoom 0, doubling with each zoom level).
 * Tilt and bearing are not taken into account.
 */
public final class Projection {
    static final double TILE_SIZE = 256;

    private final CameraPosition camera;
    private final double widthDp;
    private final double heightDp;

    Projection(CameraPosition camera, double widthDp, double heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = Math.pow(2, camera.zoom);
        double centerX = worldX(camera.target.longitude) * scale;
        double centerY = worldY(camera.target.latitude) * scale;
        double left = (centerX - widthDp / 2) / scale;
        double right = (centerX + widthDp / 2) / scale;
        double top = (centerY - heightDp / 2) / scale;
        double bottom = (centerY + heightDp / 2) / scale;
        LatLng farLeft = fromWorld(left, top);
        LatLng farRight = fromWorld(right, top);
        LatLng nearLeft = fromWorld(left, bottom);
        LatLng nearRight = fromWorld(right, bottom);
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Longitude to x on the zoom-0 world, 0 at 180 W to 256 at 180 E. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE_SIZE;
    }

    /** Latitude to y on the zoom-0 world, 0 at the top (about 85 N) to 256 at the bottom. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }

    static LatLng fromWorld(double x, double y) {
        double longitude = x / TILE_SIZE * 360 - 180;
        double n = Math.PI * (1 - 2 * y / TILE_SIZE);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
