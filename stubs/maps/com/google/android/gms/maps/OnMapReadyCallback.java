/*
 * Stand-in for Google Maps (Play services), which no device here has: the members that the app
 * calls, keeping what it is given so that it can be read back. It draws no map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
