/*
 * Grid adapter over a list of img entries, showing a media-store mini thumbnail for each entry.
 * getCount and getItem read the list passed in by the caller. getView reuses recycled cells
 * through a Holder stored as the view tag, then fetches the thumbnail for the entry's getThumb
 * value on every call.
 */
package com.ralsator.photocutpaste;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shadowgroup.photocutpaste.one.R;

import java.util.ArrayList;

public class AllImgAdapter_grid extends BaseAdapter {
	ArrayList<img> photos;
	public AllImgAdapter_grid(Context context,ArrayList<img> photos) {
		
		this.photos=photos;		
		this.context=context;
		inflater = ( LayoutInflater )context.
        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public img getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return position;
	}

	
	LayoutInflater inflater = null;
	Context context;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		// A cell is inflated only when no recycled view is offered; the Holder tag saves repeating
		// the findViewById lookup on reuse.
		if (rowView == null) {
			holder = new Holder();
			rowView = inflater.inflate(R.layout.activity_grid_, null);
			
			holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
			
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}
		// The thumbnail is fetched synchronously on every bind, including for recycled cells. A
		// null result clears the ImageView.
		Bitmap b = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), 
				photos.get(position).getThumb(),
				MediaStore.Images.Thumbnails.MINI_KIND,
				null );
		holder.img.setImageBitmap(b);
		Log.i("ok...", String.valueOf(photos.get(position)));
		return rowView;
	}
	Holder holder ;
	public class Holder {
		ImageView img;
	}

}
