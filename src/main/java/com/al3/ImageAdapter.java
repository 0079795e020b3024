package com.al3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the first count cards of the given list, each as its bitmap.
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	ArrayList<Card> card_list;
	int count;

	public ImageAdapter(Context c, ArrayList<Card> card_list, int count) {
		this.context = c;
		// The caller's list is kept, not copied, so its changes show when the grid redraws.
		this.card_list = card_list;
		this.count = count;
	}

	public void addCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return card_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// The space round the image lets the background of a selected card show.
			imageView.setPadding(8, 8, 8, 8);
			imageView.setAdjustViewBounds(true);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageBitmap(card_list.get(position).bitmap);
		return imageView;
	}
}
