/*
 * Shows saved score records as a list, highest points first. onCreate opens the database through
 * DatabaseHelper and reads every row of the record table into Record objects. It then closes the
 * cursor and the helper and hands the list to a RecordAdapter for the built-in list view. A long
 * press on an item opens a one-entry context menu whose handler only logs and shows a toast.
 */
package com.al3;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class CheckRecord extends ListActivity
{
	private static final String MY_DB_NAME = "AL3List.db";
    private static final String MY_DB_TABLE = "record_table";
    private static final int MY_DB_VERSION = 1;
    private SQLiteOpenHelper mOpenHelper;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record);
                
        ArrayList<Record> arrayRecord = new ArrayList<Record>();        
        
        mOpenHelper = new DatabaseHelper(this);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();              
        
        EditText et = new EditText(this);
    	et.setSelection(et.getText().length());
    	
    	// Higher points come first, and equal points are ordered by the smaller time, so the
    	// faster run ranks above.
    	Cursor c = db.rawQuery("select user,point,time from " + MY_DB_TABLE + " order by point desc, time asc;", null);
        
        try {
              final int col1_user = c.getColumnIndex("user");
              final int col1_point = c.getColumnIndex("point");
              final int col1_time = c.getColumnIndex("time");
              int i=0;
              if(c.moveToFirst()) {
                  do{
                	 i++;
                     String user = c.getString(col1_user);
                     int point   = c.getInt(col1_point);
                     long time = c.getLong(col1_time);
                     // Time is stored in milliseconds, so 3723000 becomes 3723 seconds and is
                     // shown as 1 : 2 : 3, without zero padding and with hours wrapping past 24.
                     time = time / 1000; // to second

                     String str_time = (time/3600 % 24) + " : " + (time/60 % 60) + " : " + (time % 60);
                     
                     // making user_record_list here
                     arrayRecord.add(new Record(user, Integer.toString(point), str_time));
                     
                  }while(c.moveToNext());
              }  
        } catch (Exception e) {
        	// A failure partway through keeps the rows already added, so the list shown may be
        	// partial.
        	Log.d("Exception", "Error");
        } finally {
        	// The cursor is closed even when reading fails, and before the helper is closed below.
        	if (c != null) c.close();
        }
        mOpenHelper.close();
        
        final ListView list_record = (ListView)findViewById(android.R.id.list);
        RecordAdapter ra = new RecordAdapter(this, arrayRecord);
        list_record.setAdapter(ra);

        // context menu for the list items
        registerForContextMenu(getListView());
    }
    
    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo  menuInfo )
    {
        // Item id 1 is the only entry added and the one matched in onContextItemSelected.
        menu.add(0, 1,  0, "Record to Facebook");
    }
    
    @Override
    public boolean onContextItemSelected( MenuItem item )
    {
    	AdapterView.AdapterContextMenuInfo  menuinfo;
    	switch(item.getItemId())
    	{
    	case 1: 
    		menuinfo=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    		Log.d("onContext", "case 1");
    		Toast.makeText(this, "\uad6c\ud604 \uc608\uc815 \uc774\uc5d0\uc6a9 \u3160\u3160", Toast.LENGTH_SHORT).show();
    		return true;
    		
    	} 
    	return super.onOptionsItemSelected(item);
    }
}
