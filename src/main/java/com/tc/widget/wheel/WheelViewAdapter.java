package com.tc.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View Adapter interface.
 * <p>
 * Any wheel adapter  should implements this interface. <br>
 * It can be usefull in cyclic wheel (WheelView.setCyclic() == true) or for optimization memory allocation case.<br>
 * In cyclic wheel case concrete wheel view character for the same index can be differ.
 * For example   when dataset is [0,1] visible items are [1,0,1]
 * but dataset is [0,1,2,3] visible items are [2,3,0,1,2]
 */
public interface WheelViewAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item view by index.
	 * 
	 * @param index the item index > 0 && index < getItemsCount() 
	 * @param convertView the old view to reuse if possible. 
	 * @param parent the parent that this view will eventually be attached to 
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Gets a wheel empty item view, displays as a wheel margin items.   
	 * It may be null value, and it will be ignore by wheel view.
	 * 
	 * @param convertView the old view to reuse if possible. 
	 * @param parent the parent that this view will eventually be attached to 
	 * @return the wheel empty item View or null
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);
	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
