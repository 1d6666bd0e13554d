/*
 * Binds user work history entries to rows showing plan name, work date and a status word, each in
 * the Bebas Neue font from the app's assets.
 */
package info.lantanex.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evretra.android.bulmen.CustomTextView;
import com.evretra.android.bulmen.R;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

public class UserWorkHistoryAdapter extends BaseAdapter {
	
	private ArrayList<UserInfo> arrUsers; 
	private Context mContext;

	public UserWorkHistoryAdapter(Activity a, ArrayList<UserInfo> arrUsers) {
		mContext = a;
		// Held by reference, not copied, so the adapter shows the caller's current list.
		this.arrUsers = arrUsers;
	}

	@Override
	public int getCount() {		
		return arrUsers.size();
	}

	@Override
	public Object getItem(int arg0) {		
		return null;
	}

	@Override
	public long getItemId(int position) {
	
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		UserInfo item = arrUsers.get(position);

		if (view == null) {
			// Only a null convertView inflates a new row; recycled rows are rebound in place.
			view = View.inflate(mContext, R.layout.row_user_work_history, null);
		}						
		
		CustomTextView txtPlanName = (CustomTextView) view.findViewById(R.id.txtPlanName);
		CustomTextView txtDate = (CustomTextView) view.findViewById(R.id.txtDate);
		CustomTextView txtStatus = (CustomTextView) view.findViewById(R.id.txtStatus);		
										
		txtPlanName.setText(item.getPlan());
		txtDate.setText(item.getPlanWorkDatetime());
		txtStatus.setText(item.getUserWorkStatus());
		// The status must be non-null. "1" reads Completed, and any other value, such as "0" or
		// "2", reads Pending.
		if(item.getUserWorkStatus().toString().equalsIgnoreCase("1")){
			txtStatus.setText("Completed");
		}else{
			txtStatus.setText("Pending");
		}

		setTextTypeFace(txtPlanName);
		setTextTypeFace(txtDate);
		setTextTypeFace(txtStatus);
		
		return view;
	}

	public void setTextTypeFace(CustomTextView txtView) {
		// The font file is loaded from assets on every call, three times per bound row.
		Typeface tp = Typeface.createFromAsset(
				mContext.getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		txtView.setTypeface(tp);
	}
}
