package com.tc.widget.wheel;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel            the  wheel view whose state has changed
	 * @param oldValue         the old dateset  value
	 * @param newValue         the new dateset  value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
