/*
 * Shows saved tracks as list rows, each with the pet name, track name, average speed, distance and
 * time taken as strings from a Track_Details. A row's views are looked up once, cached in a
 * ViewHolder stored as the view's tag, and reused when the list hands back a recycled row.
 * Background colour alternates by position parity.
 */
package com.BranoZo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.BranoZo.Model.Track_Details;
import com.BranoZo.R;
import com.BranoZo.Utilities.MyCustomTextView;

import java.util.ArrayList;

public class SavedTrackListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount, getItem and getView all index into this same list.
	 */
	ArrayList<Track_Details> track_detailses;
	LayoutInflater inflater;

	public SavedTrackListAdapter(Context c,
			ArrayList<Track_Details> track_details) {
		this.context = c;
		this.track_detailses = track_details;
		inflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return track_detailses.size();
	}

	public Object getItem(int position) {
		// Returns the Track_Details at the position, so a click handler can read the tapped track
		// directly.
		return track_detailses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		MyCustomTextView pet_name, track_name, avg_speed, distance, time;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder built; otherwise the holder comes from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.saved_tracks_list_item,
					parent, false);
			holder = new ViewHolder();

			holder.pet_name = (MyCustomTextView) convertView
					.findViewById(R.id.pet_name);
			holder.track_name = (MyCustomTextView) convertView
					.findViewById(R.id.track_name);
			holder.avg_speed = (MyCustomTextView) convertView
					.findViewById(R.id.avg_speed);
			holder.distance = (MyCustomTextView) convertView
					.findViewById(R.id.distance);
			holder.time = (MyCustomTextView) convertView
					.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Track_Details track_details = track_detailses.get(position);
		holder.pet_name.setText(track_details.getPet_name());
		holder.track_name.setText(track_details.getTrack_name());
		// Speed, distance and time are already strings, so they are shown exactly as stored, with
		// no unit or rounding added here.
		holder.avg_speed.setText(track_details.getAvgspeed());
		holder.distance.setText(track_details.getDistance());
	    holder.time.setText(track_details.getTime());
		// Odd positions get #F8F8F8 and even ones #F9F9FF; both branches set it so a reused row
		// never keeps a stale colour.
		if ((position % 2) == 1) {
			convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F9F9FF"));
		}
		return convertView;
	}

}
