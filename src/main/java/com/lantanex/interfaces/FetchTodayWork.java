/*
 * Declares a callback that hands over a list of today's work entries.
 */
package com.lantanex.interfaces;

import info.lantanex.model.TodayWorkInfo;

import java.util.ArrayList;

public interface FetchTodayWork {
	public void setTodayWork(ArrayList<TodayWorkInfo> arrayList);
}
