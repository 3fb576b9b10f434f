package com.tc.widget.wheel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;
	/**
	 * dataType selects which of map0, map1 or map2 holds tmap. Any other value leaves all three
	 * null, and every item text is then "".
	 */
	private int dataType = 0;
	private List<Map<String, String>> map0 = null;
	private List<Map<String, String>> map1 = null;
	private List<Map<String, String>> map2 = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue,
			String format, int dataType, List<Map<String, String>> tmap) {

		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.dataType = dataType;
		
		if(this.dataType==0)
			map0=tmap;
		else if(this.dataType==1)
			map1=tmap;
		else if(this.dataType==2)
			map2=tmap;
		
		
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 */
	public NumericWheelAdapter(Context context) {
		// This gives a count of 10 (0..9) with an empty list, so every item text is "".
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, new ArrayList<Map<String, String>>());
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue,
			List<Map<String, String>> tmap) {
		
		this(context, minValue, maxValue, null, 0, tmap);
	}

	@Override
	public CharSequence getItemText(int index) {
		// The count comes from min and max, not from the list size. With min 1 and max 12 the list
		// needs 12 entries, or get(index) throws. The index is used directly, without adding
		// minValue.
		if (index >= 0 && index < getItemsCount()) {
			
			if(dataType==0){
				// The selected list must not be null, because size() is called on it.
				if(map0.size()>0){
					return map0.get(index).get("name");
				}
			}else if(dataType==1){
				if(map1.size()>0){
					return map1.get(index).get("name");
				}
			}else if(dataType==2){
				if(map2.size()>0){
					return map2.get(index).get("name");
				}
			}
			 
			
		}
		return "";
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

}
