/*
 * Fills a list with one row per pet, showing its name, breed, age and a rounded photo loaded
 * through ImageLoader. Tapping a row's map icon starts MapMy_Pet with the pet's id, name and image
 * as the extras "pet_id", "pet_name" and "pet_image". Rows are recycled: the first inflation
 * stores a ViewHolder of the row's views as the view's tag, and reuse reads it back instead of
 * searching the layout again.
 */
package com.BranoZo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BranoZo.Activity.MapMy_Pet;
import com.BranoZo.Model.Pet_Details;
import com.BranoZo.R;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.Utilities.RoundedImageView;

import java.util.ArrayList;

public class PetListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so getCount and getView read the caller's list directly and see its
	 * changes once the list view is refreshed.
	 */
	ArrayList<Pet_Details> pet_detailses;
	LayoutInflater inflater;
	int icon[];
	private ImageLoader imgLoader;
	private int id = 0;

	public PetListAdapter(Context c, ArrayList<Pet_Details> pet_details) {
		this.context = c;
		this.pet_detailses = pet_details;
		inflater = LayoutInflater.from(context);
		imgLoader = new ImageLoader(c, null);

	}

	public int getCount() {
		return pet_detailses.size();
	}

	/**
	 * Returns null for every position; getView takes the pet from the list by position instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView pet_name, pet_breed, pet_age;
		RoundedImageView roundedImageView;
		ImageView track_map_pet;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			// Passing parent with attachToRoot false lets the row's layout params apply while the
			// list view attaches the row itself.
			convertView = inflater.inflate(R.layout.pet_list_row_item, parent,
					false);
			holder = new ViewHolder();
			holder.track_map_pet = (ImageView) convertView
					.findViewById(R.id.track_map_pet);
			holder.roundedImageView = (RoundedImageView) convertView
					.findViewById(R.id.pet_round_imageview);
			holder.pet_name = (TextView) convertView.findViewById(R.id.pet_name);
			holder.pet_breed = (TextView) convertView
					.findViewById(R.id.pet_breed);
			holder.pet_age = (TextView) convertView.findViewById(R.id.pet_age);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture the pet bound to this position.
		final Pet_Details pet_details = pet_detailses.get(position);
		
		holder.pet_name.setText(pet_details.getName());
		holder.pet_breed.setText(pet_details.getBreed());
		holder.pet_age.setText(pet_details.getAge());
		
		imgLoader.DisplayImage(pet_details.getImage(), holder.roundedImageView);
		// A fresh listener is set on each bind, so a recycled row opens the pet it now shows
		// rather than the one it was first built for.
		holder.track_map_pet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mapPet = new Intent(context, MapMy_Pet.class);
				mapPet.putExtra("pet_id", pet_details.getId());
				mapPet.putExtra("pet_name", pet_details.getName());
				mapPet.putExtra("pet_image", pet_details.getImage());
				context.startActivity(mapPet);
			}
		});
		
		// Colour is set in both branches because a recycled row would otherwise keep its old
		// background; for example position 3 gives 3 % 2 = 1, so #F8F8F8, and position 4 gives
		// #F9F9FF.
		if ((position % 2) == 1) {
			convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F9F9FF"));
		}

		return convertView;
	}
}
