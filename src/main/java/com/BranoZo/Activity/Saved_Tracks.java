/*
 * Lists saved tracks that arrive as a serialized ArrayList of Track_Details in the "model" extra.
 * SavedTrackListAdapter draws the rows. Tapping a row opens Saved_Tracks_Path with that single
 * track in the "single_track" extra. The screen also sets the theme header colours, a back link,
 * and a default uncaught-exception handler built with SplashScreen.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.BranoZo.Adapter.SavedTrackListAdapter;
import com.BranoZo.Model.Track_Details;
import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;
import com.BranoZo.Utilities.MyExceptionHandler;

import java.util.ArrayList;

public class Saved_Tracks extends Activity {

    ListView saved_track_list;
    /**
     * This starts as an empty list but is replaced in onCreate by the list from the Intent.
     */
    ArrayList<Track_Details> track_detailses = new ArrayList<>();
    MyCustomTextView tv_back;
    RelativeLayout relativeHeader1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_tracks_listing);
        // The handler is installed as the thread-wide default each time this screen is created,
        // replacing any earlier one.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, SplashScreen.class));
        relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        // Apply theme colors from GeneralValues
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        saved_track_list = (ListView) findViewById(R.id.saved_track_list);
        tv_back = (MyCustomTextView) findViewById(R.id.tv_back);
        // The adapter and the click listener share this one list, so a row position indexes the
        // same track that the row shows.
        track_detailses = (ArrayList<Track_Details>) getIntent().getSerializableExtra("model");
        SavedTrackListAdapter adapter = new SavedTrackListAdapter(Saved_Tracks.this, track_detailses);
        Log.e("adapteradapter", "" + adapter);
        saved_track_list.setAdapter(adapter);
        saved_track_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
                Track_Details track_details = track_detailses.get(position);
                Intent i = new Intent(Saved_Tracks.this, Saved_Tracks_Path.class);
                // The whole Track_Details object travels as a Serializable extra, so the path
                // screen needs no further lookup.
                i.putExtra("single_track", track_details);
                startActivity(i);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
