/*
 * Lists pets for selection, each row showing only the pet's name and a rounded photo loaded by
 * ImageLoader from the pet's image value. Rows are recycled through a ViewHolder kept in the
 * view's tag, and backgrounds alternate between two colours by position parity.
 */
package com.BranoZo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BranoZo.Model.Pet_Details;
import com.BranoZo.R;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.Utilities.RoundedImageView;

import java.util.ArrayList;

public class Select_Pet_Adapter extends BaseAdapter {

	private Context context;
	ArrayList<Pet_Details> pet_detailses;
	LayoutInflater inflater;
	private ImageLoader imgLoader;

	public Select_Pet_Adapter(Context c, ArrayList<Pet_Details> pet_details) {
		this.context = c;
		this.pet_detailses = pet_details;
		inflater = LayoutInflater.from(context);
		imgLoader = new ImageLoader(c, null);

	}

	public int getCount() {
		return pet_detailses.size();
	}

	/**
	 * Returns null for every position, so a selection handler must take the pet from its own list
	 * by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView pet_name;
		RoundedImageView pet_round_imageview;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are searched only when a new row is inflated; reused rows supply the cached holder
		// through getTag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.selectpet_item, parent,
					false);
			holder = new ViewHolder();

			holder.pet_round_imageview = (RoundedImageView) convertView
					.findViewById(R.id.pet_round_imageview);

			holder.pet_name = (TextView) convertView
					.findViewById(R.id.pet_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Pet_Details pet_details = pet_detailses.get(position);
		holder.pet_name.setText(pet_details.getName());
		// Called on every bind so a recycled row's image is replaced with the current pet's.
		imgLoader.DisplayImage(pet_details.getImage(),
				holder.pet_round_imageview);
		
		// Position 0 is even and gets #F9F9FF; position 1 gets #F8F8F8.
		if ((position % 2) == 1) {
			convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F9F9FF"));
		}
		return convertView;
	}

}
