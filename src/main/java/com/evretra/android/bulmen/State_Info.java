/*
 * Holds a state's id and name as plain strings; name stays null until setState_name is called, as
 * id does with the no-argument constructor.
 */
package com.evretra.android.bulmen;

public class State_Info {

	private String id, name;

	public State_Info() {
	}

	public State_Info(String id) {
		this.id = id;
	}

	public void setState_id(String id) {
		this.id = id;
	}

	public void setState_name(String name) {
		this.name = name;
	}

	public String getState_id() {
		return id;
	}

	public String getState_name() {
		return name;
	}
}
