/*
 * Shows a list of Record in a list view, one row each, with user, point and time in three text
 * views of the listview_result layout. A row is inflated only when no recycled row is offered, and
 * its text views are cached in a tag.
 */
package com.al3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter{
	Context context;
	ArrayList<Record> record_list = new ArrayList<Record>();
	private LayoutInflater mInflater;
	public RecordAdapter(Context c,ArrayList<Record> record_list) {
		this.context=c;
		// The caller's list itself is kept, so later edits to it change what getCount and getView
		// return.
		this.record_list=record_list;
		mInflater = LayoutInflater.from(c);
	}
	static class ViewHolder{
		TextView text_record1,text_record2 ,text_record3;
	}
	@Override
	public int getCount() {
		return record_list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return record_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			convertView = mInflater.inflate(R.layout.listview_result, null);
			holder = new ViewHolder();
			holder.text_record1 = (TextView) convertView.findViewById(R.id.record_text1);
			holder.text_record2 = (TextView) convertView.findViewById(R.id.record_text2);
			holder.text_record3 = (TextView) convertView.findViewById(R.id.record_text3);
			
			convertView.setTag(holder);
		}else{
			// A recycled row already carries the holder set as its tag above, so its three views
			// are not looked up again.
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.text_record1.setText(record_list.get(position).user);
		holder.text_record2.setText(record_list.get(position).point); 
		holder.text_record3.setText(record_list.get(position).time);
	
		return convertView;
	}
}
