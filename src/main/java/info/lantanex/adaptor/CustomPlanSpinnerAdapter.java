/*
 * Backs a spinner with a list of PlanInfo, showing each plan's name in a CustomTextView taken from
 * the customtext layout. Count, item lookup and row binding catch their own exceptions, so a null
 * list gives an empty spinner. An out-of-range position gives a null item, and a row whose name
 * can't be set stays blank. setTextTypeFace is a separate helper that applies a font from the
 * app's assets; getView does not call it.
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

import info.lantanex.model.PlanInfo;

import java.util.ArrayList;

public class CustomPlanSpinnerAdapter extends BaseAdapter {
	
	private ArrayList<PlanInfo> textList;
	private Context context;
	
	public CustomPlanSpinnerAdapter(Context context, ArrayList<PlanInfo> textList) {
		this.context = context;
		this.textList = textList;
	}

	@Override
	public int getCount() {
		try {
		// A null list counts as zero rows.
		if(textList!=null) {
			return textList.size();
		}}
		catch(Exception e){
			e.printStackTrace();
		}
		return 0;
		 
	}

	@Override
	public Object getItem(int position) {
		try {
		// An invalid position throws, the exception is printed, and null is returned instead.
		return textList.get(position);}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and the recycled view is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View convertView = li.inflate(R.layout.customtext,null);
		try {
			CustomTextView textview = (CustomTextView) convertView.findViewById(R.id.spinnText);
			// A null plan name or a missing spinnText view raises a NullPointerException, which is
			// caught, leaving the row without text.
			textview.setText(textList.get(position).getPlanName().toString());
		}
		catch(NullPointerException e){
			e.printStackTrace(); 
		}
		return convertView;
	}

	public void setTextTypeFace(CustomTextView textView)
	{
	    // The font file is loaded from assets again on every call.
	    Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/BebasNeue-webfont.ttf");
	    textView.setTypeface(typeFace);

	}
}
