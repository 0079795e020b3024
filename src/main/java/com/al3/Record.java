/*
 * Holds one row's three strings, user, point and time, as given.
 */
package com.al3;

class Record {
	String user,point,time;
	public Record(String user, String point,String time) {

		this.user=user;
		this.point=point;
		this.time=time;
	}


}
