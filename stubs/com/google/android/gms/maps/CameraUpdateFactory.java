package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdateFactory. newLatLngBounds picks, like the real one, the
 * largest zoom at which the bounds fit in the map view less the padding, on Google's Web Mercator
 * world of 256 dp at zoom 0, and fails the same way when the view is not laid out or too small.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            if (map.getWidthPx() == 0 || map.getHeightPx() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                        + " Most likely, layout has not yet occured for the map view.");
            }
            double width = (map.getWidthPx() - 2.0 * padding) / map.getDensity();
            double height = (map.getHeightPx() - 2.0 * padding) / map.getDensity();
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int):"
                        + " View size is too small after padding is applied.");
            }
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            if (east < west) {
                // The bounds cross the 180th meridian.
                east += Projection.TILE_SIZE;
            }
            double north = Projection.worldY(bounds.northeast.latitude);
            double south = Projection.worldY(bounds.southwest.latitude);
            double zoom = Math.min(log2(width / (east - west)), log2(height / (south - north)));
            LatLng center = Projection.fromWorld((west + east) / 2, (north + south) / 2);
            CameraPosition current = map.getCameraPosition();
            // This keeps the current tilt and bearing, while the real newLatLngBounds gives a
            // camera with tilt 0 and bearing 0.
            return new CameraPosition(center, (float) zoom, current.tilt, current.bearing);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
