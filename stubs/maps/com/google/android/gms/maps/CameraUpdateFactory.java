/*
 * Stand-in for Google Maps (Play services), which no device here has: the members that the app
 * calls, keeping what it is given so that it can be read back. It draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
