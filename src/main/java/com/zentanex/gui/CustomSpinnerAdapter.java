package com.zentanex.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentanex.android.R;

import java.util.List;

/**
 * Renders SpinnerItem text with the same custom layout for both the closed spinner and its
 * drop-down list.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<SpinnerItem> {
	public final static String TAG = "CustomSpinnerAdapter";

	/**********
	 * The context.
	 **********/
	Context context;

	/**********
	 * Layout resource id of a list row/cell.
	 **********/
	int layoutResourceID;

	/**********
	 * Spinner data.
	 **********/
	List<SpinnerItem> spinnerItems;

	/**********
	 * Constructor
	 *
	 * @param  inContext         The current context
	 * @param  inLayoutResourceID The layout resource ID for a list row/cell
	 * @param  inSpinnerDataList       The data to represent in the ListView
	 **********/
	public CustomSpinnerAdapter( Context inContext, int inLayoutResourceID, int inTextViewResourceId, List<SpinnerItem> inSpinnerDataList) {
		// The text view id is handed to ArrayAdapter, but getCustomView looks up
		// R.id.spiner_item_text itself.
		super(inContext, inLayoutResourceID, inTextViewResourceId, inSpinnerDataList);
		context         = inContext;
		layoutResourceID = inLayoutResourceID;
		spinnerItems    = inSpinnerDataList;
	}

	/********
	 * Constructor
	 *
	 * @param  inContext         The current context
	 * @param  inLayoutResourceID The layout resource ID for a list row/cell
	 * @param  inSpinnerDataList       The data to represent in the ListView
	 *******/
	public CustomSpinnerAdapter(Context inContext, int inLayoutResourceID, List<SpinnerItem> inSpinnerDataList) {
		super(inContext, inLayoutResourceID, inSpinnerDataList);
		context         = inContext;
		layoutResourceID = inLayoutResourceID;
		spinnerItems    = inSpinnerDataList;
	}

	/*******
	 * @return Returns a customized Drop Down View to render in the ListView
	 *******/
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/*******
	 * @return Returns the normal View to render in the ListView
	 *******/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/********
	 * @return Returns a customized View to render in the ListView
	 ********/
	public View getCustomView(int position, View inConvertView, ViewGroup parent) {
		View view = inConvertView;
		SpinnerHolder holder;

		if(view == null) {
			if(layoutResourceID != 0){
				// The context must be an Activity, or this cast throws ClassCastException.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				view = inflater.inflate(layoutResourceID, parent, false);
			}
			// The holder caches the TextView so recycled views skip findViewById.
			holder = new SpinnerHolder();
			holder.text = (TextView)view.findViewById(R.id.spiner_item_text);
			view.setTag(holder);
		} else {
			// Recycled views were created above, so their tag is always a SpinnerHolder.
			holder = (SpinnerHolder) view.getTag();
		}

		// Reads from the list reference given to the constructor, so it must stay in step with the
		// one passed to super.
		SpinnerItem spinnerItem = spinnerItems.get(position);
		holder.text.setText(spinnerItem.getText());
		return view;
	}


	/*******
	 * Holder pattern to increase performance when
	 * rendering cells.
	 *******/
	private static class SpinnerHolder {
		TextView	text;
	}
}
