/*
 * Holds a city's name and id as strings. The one-argument constructor sets only the name, so the
 * id stays null until setCity_id is called.
 */
package com.evretra.android.bulmen;

public class City_Info {

	private String name;

	private String id;

	public City_Info() {

	}

	public City_Info(String name) {

		super();

		this.name = name;

	}

	public void setCity_name(String name) {

		this.name = name;

	}
	
	public void setCity_id(String id) {

		this.id = id;

	}

	public String getCityname() {

		return name;

	}
	
	public String getCity_id() {

		return id;

	}
}
