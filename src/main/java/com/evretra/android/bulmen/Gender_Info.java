/*
 * Holds a gender entry's name and id as plain mutable strings. The one-argument constructor sets
 * only the name, leaving id null until setGender_id is called.
 */
package com.evretra.android.bulmen;

public class Gender_Info {
	private String name;
	private String id;

	public Gender_Info() {

	}

	
	public Gender_Info(String name) {
		this.name = name;

	}

	public void setGender_name(String name) {
		this.name = name;
	}
	public void setGender_id(String id) {
		this.id = id;
	}

	public String getGender_name() {
		return this.name;
	}
	public String getGender_id() {
		return this.id;
	}
	}
