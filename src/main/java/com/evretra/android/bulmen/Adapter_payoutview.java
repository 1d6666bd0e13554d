/*
 * Shows payout detail rows from two parallel lists: each row's first text view gets the item_title
 * entry and its second gets the total_vacancy entry at the same index.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_payoutview extends BaseAdapter{
	private Activity activity;
	ArrayList<String> data1,data2,data3,lastdate,qualification;
	ArrayList<String> vacancy;
	private LayoutInflater inflater;
	ArrayList<String> action;
	ArrayList<String> status;
	/**
	 * Only the title and amount lists are kept. vacancy must be at least as long as item_title,
	 * because getCount uses item_title's size.
	 */
	public Adapter_payoutview(Activity activity,
			ArrayList<String> item_title,ArrayList<String> total_vacancy){
		this.activity=activity;
		this.data1 = item_title;
		this.vacancy = total_vacancy;
		inflater = LayoutInflater.from(activity);

	}

	@Override
	public int getCount() {
		return data1.size();
	}

	@Override
	public Object getItem(int position) {
		return data1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ArrayList<Integer> job_id ;
	ArrayList<Integer> photo;
	@SuppressLint("InflateParams")
	public View getView(final int position, View V, final ViewGroup parent) {
		// Each call inflates a new row_view_detail layout instead of reusing V.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_view_detail, null);
	txt_item1 = (TextView)rowView.findViewById(R.id.textpaydate);
	txt_item3=(TextView)rowView.findViewById(R.id.textpayamount);
	postedby=(TextView) rowView.findViewById(R.id.textpaypro);
	
	txt_item1.setText(data1.get(position));
	txt_item3.setText(vacancy.get(position));

	return rowView;
}

	TextView txt_item1;
	TextView txt_item3;
	TextView txt_item4;
	TextView txt_item5;
	TextView postedby;
	TextView action1;
	TextView txt_item6;
	TextView txt_item7;
	
	ImageView item_image;
	
	TextView mode;
}
