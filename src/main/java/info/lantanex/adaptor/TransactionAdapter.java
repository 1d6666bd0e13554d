/*
 * Lists transactions in row_transactions rows, turning one-letter type, purpose and status codes
 * into readable labels. The adapter keeps the full list it was given and a separate displayed
 * list; both start as the same list object. filter(sdate, edate) parses the day/month/year
 * strings, builds a new list from the full list, and swaps it in as the displayed list before
 * notifying the view. getCount and getView read only the displayed list, so filters never narrow
 * each other; each one starts again from the full list.
 */
package info.lantanex.adaptor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evretra.android.bulmen.R;

import info.lantanex.model.TransactionInfo;
import info.imagelist.helper.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionAdapter extends BaseAdapter {
	/**
	 * The rows actually shown; filter replaces this reference with a new list, while the list
	 * object it first points to stays untouched.
	 */
	private ArrayList<TransactionInfo> arrUsersTemp=null;
	/**
	 * The full list, kept as the source for every filter pass.
	 */
	private ArrayList<TransactionInfo> arrUsers;
	private int m;
	/**
	 * Day/month/year, so a parsed bound is midnight at the start of that day in the device's time
	 * zone.
	 */
	private final SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
	   private Context mContext;

	   public TransactionAdapter(Activity c, ArrayList<TransactionInfo> arrUsers) {
		   mContext = c;

	        this.arrUsers = arrUsers;
	        this.arrUsersTemp = arrUsers;
	    }

	@Override
	public int getCount() {
		 return arrUsersTemp.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads the displayed list directly instead of going through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	       View view = convertView;
	        // With no rows getCount is 0; if getView is still called, it returns an unbound blank
	        // row.
	        if (arrUsersTemp.size() <= 0) {
	            if (view == null) {
	                view = View.inflate(mContext, R.layout.row_transactions, null);
	            }
	        } else {
	            TransactionInfo item = arrUsersTemp.get(position);
	           
	            // A recycled row is reused, so every field that is set below must be set again for
	            // each item.
	            if (view == null ) {
	                view = View.inflate(mContext, R.layout.row_transactions, null);
	                
	            }
	            	TextView tvdate = (TextView) view.findViewById(R.id.tvdate);
	                TextView tvTransType = (TextView) view.findViewById(R.id.tvTransType);
	                TextView tvTranspurpose = (TextView) view.findViewById(R.id.tvTranspurpose);
	                TextView tvTranAmount = (TextView) view.findViewById(R.id.tvTranAmount);
	                TextView tvAdjustmentbalance = (TextView) view.findViewById(R.id.tvAdjustmentbalance);
	                TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
	               
	                TextView tvRemark = (TextView) view.findViewById(R.id.tvRemark);
	                
	                // Date, amount, adjustment and remark are shown as the raw strings stored on
	                // the item.
	                tvdate.setText(item.getTrans_datetime());
	                tvTranAmount.setText(item.getTrans_amt());
	                tvAdjustmentbalance.setText(item.getTrans_adjustment_amt());
	                tvRemark.setText(item.getTrans_remark());
	                
	                String trans_type = item.getTrans_type();
	                String trans_pupose = item.getTrans_purpose();
	                String trans_status = item.getTrans_status();
	                Log.e("trans purpose:", ":Error"+trans_pupose+":uid is"+item.getUid().toString());
	                
	                // Codes are compared ignoring case; a code outside R, P and E sets nothing, so
	                // a recycled row keeps the type label of the row it showed before.
	                if(trans_type.equalsIgnoreCase("R"))
	                {
	                	tvTransType.setText("Recieved"); 
	                }else if(trans_type.equalsIgnoreCase("P"))
	                {
	                	tvTransType.setText("Payment"); 
	                }else if(trans_type.equalsIgnoreCase("E"))
	                {
	                	tvTransType.setText("Earning"); 
	                }
	                
	                if(trans_pupose.equalsIgnoreCase("P"))
	                {
	                	tvTranspurpose.setText("payout"); 
	                }else if(trans_pupose.equalsIgnoreCase("W") || trans_pupose.equalsIgnoreCase("L") || trans_pupose.equalsIgnoreCase("U"))
	                {
	                	tvTranspurpose.setText("Withdraw"); 
	                }else if(trans_pupose.equalsIgnoreCase("A"))
	                {
	                	tvTranspurpose.setText("Plan payment"); 
	                }else if(trans_pupose.equalsIgnoreCase("E"))
	                {
	                	tvTranspurpose.setText("Earning"); 
	                }
	                
	                // Only "0" and "1" are mapped; any other status leaves whatever text the
	                // reused row already had.
	                if(trans_status.equalsIgnoreCase("0"))
	                {
	                	tvStatus.setText("Pending"); 
	                }
	                else if(trans_status.equalsIgnoreCase("1"))
	                {
	                	tvStatus.setText("Completed"); 
	                }
	          
	        }
	        return view;
	    }

	/**
	 * An empty string for either bound leaves that side open. Matching uses each item's parsed
	 * date from getDateTrans_datetime, not the text shown in the row.
	 */
	public void filter(String sdate, String edate){
		 String eDate;
		 String sDate;
		 
	    	System.out.println("Start Date is ::::::Before date"+sdate+":::Start Date is ::::::After date"+sdate);
	    	
	        try {
				   
	        	Date sd = null;
				    if(sdate.length() > 0)
				    {
				    	 // A start of the form day/month/year becomes midnight at the start of
				    	 // that day.
				    	 sd = dateFormat.parse(sdate);
					  System.out.println("Start Date is ::::::Before date"+sdate+":::Start Date is ::::::After date"+sd);
				    }
					
					Date ed = null;
					if(edate.length() > 0)
					{
						 ed = dateFormat.parse(edate);
					  System.out.println("End Date is ::::::Before date"+edate+":::End Date is ::::::After date"+edate);
					}
				
	        // collect the transactions that fall within the date range
		        ArrayList<TransactionInfo> temp = new ArrayList<TransactionInfo>();
		        // Only an end bound given: keep transactions before midnight of the end date. With no
		        // bound at all every transaction is kept.
		        if(sd==null)
		        {
			        for (int i = 0; i < arrUsers.size(); i++) {
			        	TransactionInfo directoryInfo = arrUsers.get(i);
			        	
			        	Date searachData = directoryInfo.getDateTrans_datetime();
			        	
			        	// A strict comparison: a transaction dated exactly at the end midnight is
			        	// left out.
			        	if( ed==null || ed.after(searachData)){
				              temp.add(directoryInfo);
			        	}
			        	
			        }
		        }
		        else if(ed==null)
		        {
			        for (int i = 0; i < arrUsers.size(); i++) {
			        	TransactionInfo directoryInfo = arrUsers.get(i);
			        	
			        	Date searachData = directoryInfo.getDateTrans_datetime();
			        	
			        	// Only a start bound: keeps transactions strictly after midnight starting
			        	// the start day, so one at 09:00 on that day is kept and one at exactly
			        	// 00:00:00 is dropped.
			        	if( sd.before(searachData)){
				              temp.add(directoryInfo);
			        	}
			        	
			        }
		        }
		        else
		        {
		        // Both bounds: keeps transactions strictly between start midnight and end
		        // midnight, then also any whose DateHelper value equals the end date's. Example,
		        // start on the 1st and end on the 3rd: 10:00 on the 2nd passes the range test, and
		        // 10:00 on the 3rd fails it (it is after the 3rd's midnight) but is added by the
		        // day match.
		        for (int i = 0; i < arrUsers.size(); i++) {
		            TransactionInfo directoryInfo = arrUsers.get(i);
		            
		            Date searachData = directoryInfo.getDateTrans_datetime();
		            // Both the end date and the transaction date go through the same DateHelper, so
		            // their results can be compared with equals below.
		            eDate = DateHelper.getDateToBeSearach(ed);
		        	sDate = DateHelper.getDateToBeSearach(searachData);
		        	
		        	if( sd.before(searachData) && (ed.after(searachData))  ){
			              temp.add(directoryInfo);
		        	}
		        	// also include transactions made on the end date itself
		        	if(eDate.equals(sDate)){
		        		 temp.add(directoryInfo);
		        	}
		        }
	        }
		        // Swaps in the new list and redraws; this is reached only when both parses
		        // succeed.
		        arrUsersTemp = temp;
		        notifyDataSetChanged();
	     } catch (ParseException e) {
			 // On a parse error neither the displayed list nor the view changes.
			 e.printStackTrace();
		}
	    
	}
}
