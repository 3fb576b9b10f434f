package com.tc.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted method is called when the wheel starts changing.
 * And the onScrollingFinished() method is called when the wheel stops changing.
 */
public interface OnWheelScrollListener {
	/**
	* Callback method to be invoked when scrolling started.
	* @param wheel the wheel view whose state has changed.
	*/
	void onScrollingStarted(WheelView wheel);
	
	/**
	* Callback method to be invoked when scrolling ended.
	* @param wheel the wheel view whose state has changed.
	*/
	void onScrollingFinished(WheelView wheel);
}
