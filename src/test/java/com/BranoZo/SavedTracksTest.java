/*
 * Robolectric tests for the saved track list, the track path screen and the default crash handler
 * in place once that screen opens. Tracks are built by hand with three coordinates each and passed
 * through Intent extras: a list under "model", or one track under "single_track". The tests check
 * row texts and colours, that a tap opens the tapped track, the units, the drawn line, pins and
 * camera, and the restart of SplashScreen.
 */
package com.BranoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BranoZo.Activity.Saved_Tracks;
import com.BranoZo.Activity.Saved_Tracks_Path;
import com.BranoZo.Activity.SplashScreen;
import com.BranoZo.Model.Track_Details;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedTracksTest {

    /**
     * Captured when the test instance is created, before any screen replaces the default handler;
     * restoring it after each test keeps later tests from running with a handler that starts a
     * screen and ends the process.
     */
    final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    static Track_Details track(String name, String unit) {
        Track_Details track = new Track_Details();
        track.setPet_name("Rex");
        track.setTrack_name(name);
        track.setAvgspeed("3.2");
        track.setDistance("1.5");
        track.setTime("00:28:00");
        track.setTracking_unit(unit);
        // Three points from 37.77,-122.41 to 37.79,-122.43; the map checks expect the middle
        // longitude on the line and the end latitudes on the pins.
        track.setTrack_lat(new ArrayList<>(Arrays.asList(37.77, 37.78, 37.79)));
        track.setTrack_long(new ArrayList<>(Arrays.asList(-122.41, -122.42, -122.43)));
        return track;
    }

    static Saved_Tracks_Path openPath(Track_Details track) {
        return Robolectric.buildActivity(Saved_Tracks_Path.class, new Intent().putExtra("single_track", track))
                .setup().get();
    }

    static GoogleMap map(Saved_Tracks_Path path) {
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) path.getFragmentManager().findFragmentById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        // The map is handed over through the main looper, so idling it first makes sure the
        // callback ran before map[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedTrackIsDrawnOnTheMap() {
        ArrayList<Track_Details> tracks = new ArrayList<>(Arrays.asList(track("Park walk", "km"), track("Beach run", "km")));
        Saved_Tracks list = Robolectric.buildActivity(Saved_Tracks.class, new Intent().putExtra("model", tracks))
                .setup().get();
        ListView listView = (ListView) list.findViewById(R.id.saved_track_list);
        View first = listView.getAdapter().getView(0, null, listView);
        View second = listView.getAdapter().getView(1, null, listView);
        assertEquals("Park walk", text(first, R.id.track_name));
        assertEquals("Rex", text(first, R.id.pet_name));
        assertEquals("00:28:00", text(first, R.id.time));
        assertEquals(Color.parseColor("#F9F9FF"), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(Color.parseColor("#F8F8F8"), ((ColorDrawable) second.getBackground()).getColor());

        // Taps the second row, so the heading below shows that the tapped track, not the first,
        // was sent.
        shadowOf(listView).performItemClick(1);
        Saved_Tracks_Path path = Screens.opened(list, Saved_Tracks_Path.class);
        View screen = path.getWindow().getDecorView();
        assertEquals("Beach run", text(screen, R.id.tv_heading));
        assertEquals("3.2", text(screen, R.id.value_speed));
        assertEquals("kph", text(screen, R.id.speed_1));
        assertEquals("kilometers", text(screen, R.id.distnc_1));

        GoogleMap map = map(path);
        // The polyline keeps all three points in order, so index 1 is the middle point.
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(3, points.size());
        assertEquals(-122.42, points.get(1).longitude, 0);
        // Markers come in drawing order: the start pin first, at the first point, then the stop
        // pin at the last.
        MarkerOptions start = map.getMarkers().get(0), stop = map.getMarkers().get(1);
        assertEquals(37.77, start.getPosition().latitude, 0);
        assertEquals(R.mipmap.strat_pin_tab, start.getIcon().resourceId);
        assertEquals(37.79, stop.getPosition().latitude, 0);
        assertEquals(R.mipmap.stop_pin_tab, stop.getIcon().resourceId);
        assertEquals(37.77, map.getCamera().target.latitude, 0);
        assertEquals(18, map.getCamera().zoom, 0);
    }

    @Test
    public void anyUnitButKmShowsMiles() {
        // A track with no unit at all falls back to mph and miles.
        View screen = openPath(track("Evening", null)).getWindow().getDecorView();
        assertEquals("mph", text(screen, R.id.speed_1));
        assertEquals("miles", text(screen, R.id.distnc_1));
    }

    @Test
    public void anUncaughtExceptionRestartsTheSplashScreen() {
        Saved_Tracks_Path path = openPath(track("Evening", "km"));
        // The handler is called directly instead of throwing, so the test thread keeps running and
        // can inspect what the handler started.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));

        // The handler was built with this screen, so the restart Intent is recorded as the
        // screen's next started activity.
        Intent restart = shadowOf(path).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
