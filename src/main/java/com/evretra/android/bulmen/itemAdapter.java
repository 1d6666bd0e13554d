/*
 * Maps three parallel string lists onto rows of the paid_news_list layout, one row per entry in
 * the title list. The row count comes from the title list alone, so the description and id lists
 * need at least as many entries. The photo list is stored but never shown.
 */
package com.evretra.android.bulmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class itemAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> data1;
	ArrayList<String> data2;
	ArrayList<String> data3;
    ArrayList<String> photo;
	LayoutInflater inflater;
	TextView txt_item1;
	TextView txt_item2;
	TextView txt_item3;
    

	ImageView item_image;

	/**
	 * Arguments come in the order titles, photos, descriptions, ids; the id list fills the row's
	 * date text field.
	 */
	public itemAdapter(Context context1, ArrayList<String> item_title, ArrayList<String> photos,ArrayList<String> item_description,ArrayList<String> id) {
		context = context1;
        photo = photos;
		data1 = item_title;
		data2 = item_description;
        data3=id;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data1.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return data1.get(arg0);
	}

	@Override
	public long getItemId(int arg0) 
	{

		return arg0;
	}

	@Override
	public View getView(int position, View V, ViewGroup arg2) 
			
	{

		// Each call inflates a new row and ignores the recycled view V.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View V1 = inflater.inflate(R.layout.paid_news_list, null);


		txt_item1 = (TextView) V1.findViewById(R.id.textPaid_NewsTitle);
		txt_item3 = (TextView) V1.findViewById(R.id.textPaid_Newsdate);
		txt_item2 = (TextView) V1.findViewById(R.id.textPaid_NewsDescription);


		txt_item1.setText(data1.get(position));
		txt_item2.setText(data2.get(position));
		txt_item3.setText(data3.get(position));
		return V1;

	}

}
