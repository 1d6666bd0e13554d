/*
 * Shows one icon per ShareInfo, each loaded from the item's icon URL through the app-wide Volley
 * ImageLoader into the thumbnail NetworkImageView of the list_app_row layout. The first getView
 * call fetches the LayoutInflater and the ImageLoader and keeps both in fields for later rows.
 * Each call returns the icon view itself, resized to 150 by 150, rather than the inflated row.
 */
package info.lantanex.adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evretra.android.bulmen.R;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lantanex.web.AppController;

import info.lantanex.model.ShareInfo;

import java.util.List;

public class AppAdapter extends BaseAdapter {

	/**
	 * Stays null until the first getView, which takes the loader from the AppController singleton;
	 * every later row reuses it.
	 */
	ImageLoader imageLoader = null;
	private Context mContext;
	private List<ShareInfo> share_list;
	private LayoutInflater inflater;
	
	// create a constructor to init the context and the list
		public AppAdapter(Context c, List<ShareInfo> sh_list) {
			mContext = c;
			share_list = sh_list;
		}

		@Override
		public int getCount() {
			return share_list.size();
		}

		@Override
		public Object getItem(int position) {
			return share_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (inflater == null)
	            inflater = (LayoutInflater) mContext
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A recycled view is reused as is; only a null convertView inflates a new row.
	        if (convertView == null)
	            convertView = inflater.inflate(R.layout.list_app_row, null);
	        
	        if (imageLoader == null)
	            imageLoader = AppController.getInstance().getImageLoader();
	        
	        ShareInfo shre = (ShareInfo) getItem(position);
	        
	        NetworkImageView icon = (NetworkImageView) convertView
	                .findViewById(R.id.thumbnail);
	        Log.e("url", shre.getIconUrl());
	        // NetworkImageView starts the request through the shared loader and shows the image
	        // when it arrives.
	        icon.setImageUrl(shre.getIconUrl(), imageLoader);
	        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        // The icon is returned in place of the row, so it needs list-item layout params; 150
	        // by 150 is in pixels.
	        icon.setLayoutParams(new AbsListView.LayoutParams(150, 150)); // set layout width and height

		
		return icon;
		}
}
