/*
 * Stand-in for Google Maps (Play services), which no device here has: the members that the app
 * calls, keeping what it is given so that it can be read back. It draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
