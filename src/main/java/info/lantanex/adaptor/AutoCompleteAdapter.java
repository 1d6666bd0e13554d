package info.lantanex.adaptor;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggests the login ids used before on this device, in the platform's one-line drop-down rows.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

	public AutoCompleteAdapter(Context context, List<String> ids) {
		// This layout is a single TextView, so each row shows the id string as it is.
		super(context, android.R.layout.simple_dropdown_item_1line, ids);
	}
}
