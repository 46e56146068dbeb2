package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps' CameraUpdate: a camera move made by CameraUpdateFactory, worked out
 * against the map (its current camera and view size) when moveCamera or animateCamera takes it.
 */
public final class CameraUpdate {

    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(GoogleMap map) {
        return move.apply(map);
    }
}
