/*
 * Backs a spinner with a String array, shown one entry per customtext row through a
 * CustomTextView. getCount and getItem guard a null array and bad positions by returning 0 or
 * null. getPosition maps a string back to its index so a caller can preselect an entry.
 * setTextTypeFace is a standalone helper that loads a font from assets for a given view; getView
 * does not call it.
 */
package info.lantanex.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evretra.android.bulmen.CustomTextView;
import com.evretra.android.bulmen.R;

public class CustomSpinnerAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the constructor's array; the 1000 empty slots are never used once an instance
	 * exists.
	 */
	private String[] textList = new String[1000];
	private Context context;
	
	public CustomSpinnerAdapter(Context context , String[] textList) {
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
	 * Returns the index of the first element equal to value, or the array length when none
	 * matches. For {"X","Y","Z"}, "Z" gives 2 and "W" gives 3. Null elements throw inside the try,
	 * are skipped, and are still counted.
	 */
	public int getPosition(String value) {
		int pos = 0;
		for (String p : textList) {
			try {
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
	public void setTextTypeFace(CustomTextView textView)
	{
	    Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/BebasNeue-webfont.ttf");
	    textView.setTypeface(typeFace);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a fresh row on every call; the recycled view passed in is not reused.
		View convertView = li.inflate(R.layout.customtext,null);
		try {
			CustomTextView textview = (CustomTextView) convertView.findViewById(R.id.spinnText);
			// A null item from a bad position makes toString throw; the catch leaves the row
			// blank.
			textview.setText(getItem(position).toString());
		}
		catch(NullPointerException e){
			e.printStackTrace(); 
		}
		return convertView;
	}

	
	
}
