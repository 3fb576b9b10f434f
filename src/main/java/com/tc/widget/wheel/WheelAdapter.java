package com.tc.widget.wheel;

/**
 * Wheel adapter interface
 * <p>
 * Core wheel adapter interface.<br>
 * It can be usefull in cyclic wheel (WheelView.setCyclic() == true) or for optimization memory allocation case.<br>
 * In cyclic wheel case concrete wheel view character for the same index can be differ.
 * For example   when dataset is [0,1] visible items are [1,0,1]
 * but dataset is [0,1,2,3] visible items are [2,3,0,1,2]
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return
     * the integer count value > 0 if dataset is not empty
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index > 0 && index < getItemsCount()
     * @return
     * the wheel text item or null
     */
    String getItem(int index);
   
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     *
     * @return the maximum length of item string or -1 to use the default value
     */
    int getMaximumLength();
}
