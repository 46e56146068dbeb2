package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback: told by SupportMapFragment.getMapAsync when its
 * GoogleMap can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
