/*
 * Backs a spinner with a plain String array, drawing each entry in the spinnText view of the
 * customtext2 layout. Unlike the other spinner adapters here, it reuses a recycled view when one
 * is given. getPosition maps a string back to its index so a caller can preselect an entry.
 */
package info.lantanex.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evretra.android.bulmen.CustomTextView;
import com.evretra.android.bulmen.R;

public class CustomSpinner2Adaptor extends BaseAdapter {
	
		/**
		 * The 1000-element array is only a starting value; the constructor replaces it with the
		 * caller's array.
		 */
		private String[] textList = new String[1000];
		private Context context;
		/**
		 * Holds the text view of whichever row was bound last; each getView overwrites it.
		 */
		private CustomTextView textview;
		
		public CustomSpinner2Adaptor(Context context, String[] textList) {
			this.context = context;
			this.textList = textList;
		}

		@Override
		public int getCount() {
			try {
			if(textList!=null) {
				return textList.length;
			}}
			catch(Exception e){
				e.printStackTrace();
			}
			return 0;
			 
		}

		@Override
		public Object getItem(int position) {
			try {
			return textList[position];}
			catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Linear search for the first element equal to value. For {"A","B"}, "B" gives 1. A value
		 * that isn't found gives the array length, e.g. "C" gives 2, so callers must range-check
		 * the result.
		 */
		public int getPosition(String value) {

			int pos = 0;
			for (String p : textList) {
				try {
					// A null element throws here; the exception is swallowed and the loop counts
					// past it, and since equals is called on the element, a null value never
					// matches.
					if (p.equals(value))
						break;

				} catch (Exception e) {
					e.getMessage();
				}
				pos++;

			}
			return pos;
		}
		
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			
			
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only a missing recycled view is inflated; otherwise the old row is rebound.
			if(view==null)
			view = li.inflate(R.layout.customtext2,null);
			try {
				 textview = (CustomTextView) view.findViewById(R.id.spinnText);
				
				// getItem returns null for a bad position, so toString throws a
				// NullPointerException that is caught, leaving the row's previous text.
				textview.setText(getItem(position).toString());
			}
			catch(NullPointerException e){
				e.printStackTrace(); 
			}
			return view;
		}

	
	
}
