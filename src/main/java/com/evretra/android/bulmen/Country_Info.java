/*
 * Holds a country's id and name as strings set through setCountry_id and setCountry_name. Both
 * stay null until set.
 */
package com.evretra.android.bulmen;

public class Country_Info {

	private String name;

	private String id;

	public Country_Info() {

	}

	public Country_Info(String India) {

		super();

		this.id = id;

	}

	public void setCountry_id(String id) {

		this.id = id;

	}

	public void setCountry_name(String name) {

		this.name = name;

	}

	public String getCountry_id() {

		return id;

	}

	public String getCountry_name() {

		return name;

	}

}
