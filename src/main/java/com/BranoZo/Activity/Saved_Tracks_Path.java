/*
 * Draws one saved track on a map together with its summary figures. onCreate reads the track from
 * the "single_track" extra, sets the header colours, and picks the speed and distance unit labels.
 * It then asks the map fragment for its map asynchronously. onMapReady fills the pet name, track
 * name, speed, distance and time, and joins the paired latitude and longitude lists into a
 * polyline. It zooms the camera onto the first point and pins start and stop markers on the first
 * and last points. Because index 0 is read, a track needs at least one point.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.BranoZo.Model.Track_Details;
import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;
import com.BranoZo.Utilities.MyExceptionHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class Saved_Tracks_Path extends Activity implements OnMapReadyCallback {
    Track_Details single_Track;
    /**
     * Filled in onMapReady from the track's coordinate lists; it feeds both the polyline and the
     * two markers.
     */
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Stays null until onMapReady stores the map that getMapAsync delivers.
     */
    private GoogleMap googleMap;
    LocationManager lm;
    RelativeLayout relativeHeader1;
    private MyCustomTextView speed_unit, distnc_unit;
    MyCustomTextView value_speed, value_dis, value_time,
            tv_heading, back, map_pet_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_track_path);
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, SplashScreen.class));
        single_Track = (Track_Details) getIntent().getSerializableExtra("single_track");
        relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        // Apply theme colors from GeneralValues
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        map_pet_name = (MyCustomTextView) findViewById(R.id.map_pet_name);
        tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        value_speed = (MyCustomTextView) findViewById(R.id.value_speed);
        value_dis = (MyCustomTextView) findViewById(R.id.value_dis);
        value_time = (MyCustomTextView) findViewById(R.id.value_time);
        distnc_unit = (MyCustomTextView) findViewById(R.id.distnc_1);
        speed_unit = (MyCustomTextView) findViewById(R.id.speed_1);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        // speed and distance units
        if (single_Track.getTracking_unit().equalsIgnoreCase("km")) {
            speed_unit.setText("kph");
            distnc_unit.setText("kilometers");
        } else {
            speed_unit.setText("mph");
            distnc_unit.setText("miles");
        }

        back = (MyCustomTextView) findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initilizeMap();
    }

    private void initilizeMap() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MapFragment mapFrag;
        // The map is requested only while none has arrived; the result comes back later through
        // onMapReady.
        if (googleMap == null) {
            mapFrag = (MapFragment) getFragmentManager().findFragmentById(R.id.map_view);
            mapFrag.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        PolylineOptions rectOptions = new PolylineOptions();
        // The line is drawn 10 pixels wide in a fixed colour, not in a theme colour.
        rectOptions.width(10).color(Color.parseColor("#4da7d6"));

        map_pet_name.setText(single_Track.getPet_name());
        tv_heading.setText(single_Track.getTrack_name());
        value_speed.setText(single_Track.getAvgspeed());
        value_dis.setText(single_Track.getDistance());
        value_time.setText(single_Track.getTime());
        // Latitudes and longitudes are paired by index, so the longitude list must be at least as
        // long.
        for (int i = 0; i < single_Track.getTrack_lat().size(); i++) {
            LatLng pet_latLng = new LatLng(single_Track.getTrack_lat().get(i),
                    single_Track.getTrack_long().get(i));
            latLngs.add(pet_latLng);
        }

        // The points are joined in list order, so the line follows the order in which the
        // coordinates were stored.
        rectOptions.addAll(latLngs);
        googleMap.addPolyline(rectOptions);
        // The camera centres on the first recorded coordinate at zoom 18.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                single_Track.getTrack_lat().get(0), single_Track.getTrack_long().get(0)), 18));
        // For a single-point track, the start and stop markers sit on the same spot, because index
        // 0 and size minus 1 are equal.
        googleMap.addMarker(new MarkerOptions().position(latLngs.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.strat_pin_tab)));
        googleMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.stop_pin_tab)));
    }
}
