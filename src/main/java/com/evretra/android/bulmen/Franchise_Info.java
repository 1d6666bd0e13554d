package com.evretra.android.bulmen;

/**
 * Holds a franchise id and name. The one-argument constructor sets only the id, so name stays
 * null until set.
 */
public class Franchise_Info {

	private String id, name;

	/**
	 * Both id and name stay null until the setters run.
	 */
	public Franchise_Info() {
	}

	public Franchise_Info(String id) {
		this.id = id;
	}

	public void setid(String id) {
		this.id = id;
	}

	public void setname(String name) {
		this.name = name;
	}
}
