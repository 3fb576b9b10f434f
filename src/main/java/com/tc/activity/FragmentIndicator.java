/*
 * A bottom tab bar of five equal-width items, each an icon above a small label, built entirely in
 * code. Each item carries its index as an Integer tag. A click that lands on a different item
 * first notifies the registered listener, then calls setIndicator to restyle the items. In
 * setIndicator, the chosen item gets its pitchOn icon and pitch_on_text colour, and every other
 * item gets its onPitchOn icon and no_pitch_on_text colour.
 */
package com.tc.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener {
	/**
	 * These are the tags of each item's label and icon views. setIndicator finds the child views
	 * through them, so every array here must keep the same five-entry order as mIndicators.
	 */
	private final String[] strTagText = {"text_tag_0","text_tag_1","text_tag_2","text_tag_3","text_tag_4"};
	private final String[] strTagIcon = {"icon_tag_0","icon_tag_1","icon_tag_2","icon_tag_3","icon_tag_4"};
	/**
	 * pitchOn holds the icons for the chosen item, and onPitchOn holds the icons for the others,
	 * by item index.
	 */
	private final int[] pitchOn = {R.drawable.icon_home,R.drawable.icon_refer,R.drawable.icon_use,R.drawable.icon_case,R.drawable.icon_more};
	private final int[] onPitchOn = {R.drawable.icon_home1,R.drawable.icon_refer1,R.drawable.icon_use1,R.drawable.icon_case1,R.drawable.icon_more1};
	private View[] mIndicators;
	/**
	 * This field defaults to 0, which matches init drawing item 0 in the chosen style, so a first
	 * tap on item 0 is ignored.
	 */
	private int mCurIndicator;
	private Context context;

	public interface OnIndicateListener {
		public void onIndicate(int which);
	}
	private OnIndicateListener mOnIndicateListener;

	public FragmentIndicator(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Only item 0 starts with its pitchOn icon and pitch_on_text colour. Each tag is the
		// item's boxed index, and onClick reads it back.
		mIndicators = new View[5];
		mIndicators[0] = createIndicator(pitchOn[0], R.string.fragment_home, R.color.pitch_on_text,strTagIcon[0],strTagText[0]);
		mIndicators[0].setTag(0);
		mIndicators[0].setOnClickListener(this);
		addView(mIndicators[0]);
		
		mIndicators[1] = createIndicator(onPitchOn[1], R.string.fragment_refer, R.color.no_pitch_on_text,strTagIcon[1],strTagText[1]);
		mIndicators[1].setTag(1);
		mIndicators[1].setOnClickListener(this);
		addView(mIndicators[1]);
		
		mIndicators[2] = createIndicator(onPitchOn[2], R.string.fragment_use, R.color.no_pitch_on_text,strTagIcon[2],strTagText[2]);
		mIndicators[2].setTag(2);
		mIndicators[2].setOnClickListener(this);
		addView(mIndicators[2]);
		
		mIndicators[3] = createIndicator(onPitchOn[3], R.string.fragment_case, R.color.no_pitch_on_text,strTagIcon[3],strTagText[3]);
		mIndicators[3].setTag(3);
		mIndicators[3].setOnClickListener(this);
		addView(mIndicators[3]);
		
		mIndicators[4] = createIndicator(onPitchOn[4], R.string.fragment_more, R.color.no_pitch_on_text,strTagIcon[4],strTagText[4]);
		mIndicators[4].setTag(4);
		mIndicators[4].setOnClickListener(this);
		addView(mIndicators[4]);
	}
	
	
	private View createIndicator(int iconResID, int stringResID, int stringColor,String iconTag,String textTag) {
		LinearLayout view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		// A weight of 1 on each item makes the five items share the bar's width equally.
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
		view.setLayoutParams(p);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
		// setMargins takes pixels, so the icon's 10-pixel top gap varies with screen density,
		// while the label size below is 10sp.
		params.setMargins(0, 10, 0, 0);
		ImageView iv = new ImageView(getContext());
		iv.setTag(iconTag);
		iv.setLayoutParams(params);
		iv.setImageResource(iconResID);
		TextView tv = new TextView(getContext());
		tv.setTag(textTag);
		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
		tv.setLayoutParams(p);
		
		ColorStateList csl = getResources().getColorStateList(stringColor);
		tv.setTextColor(csl);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tv.setText(stringResID);
		view.addView(iv);
		view.addView(tv);
		return view;
	}

	/**
	 * For example, setIndicator(2) gives item 2 pitchOn[2] and pitch_on_text, and items 0, 1, 3
	 * and 4 their onPitchOn icons. A value outside 0–4 leaves every item unchosen but is still
	 * stored. Calling this method directly restyles the bar without notifying the listener.
	 */
	public void setIndicator(int which) {
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView iv = (ImageView)mIndicators[i].findViewWithTag(strTagIcon[i]);
			TextView tv = (TextView)mIndicators[i].findViewWithTag(strTagText[i]);
			if (i == which) {
				iv.setImageResource(pitchOn[i]);
				ColorStateList csl = getResources().getColorStateList(R.color.pitch_on_text);
				tv.setTextColor(csl);
			} else {
				iv.setImageResource(onPitchOn[i]);
				ColorStateList csl = getResources().getColorStateList(R.color.no_pitch_on_text);
				tv.setTextColor(csl);
			}
		}
		mCurIndicator = which;
	}
	

	public void setOnIndicateListener(OnIndicateListener listener) {
		mOnIndicateListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks change nothing, not even the highlight.
		if (mOnIndicateListener == null) {
			return;
		}
		// The cast relies on init having set an Integer tag on every item.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 0:
			if (mCurIndicator != 0) {
				// The listener hears the new index before the bar is restyled, and repeat taps on
				// the current item fire nothing.
				mOnIndicateListener.onIndicate(0);
				setIndicator(0);
			}
			break;
		case 1:
			if (mCurIndicator != 1) {
				mOnIndicateListener.onIndicate(1);
				setIndicator(1);
			}
			break;
		case 2:
			if (mCurIndicator != 2) {
				mOnIndicateListener.onIndicate(2);
				setIndicator(2);
			}
			break;
		case 3:
			if (mCurIndicator != 3) {
				mOnIndicateListener.onIndicate(3);
				setIndicator(3);
			}
			break;
		case 4:
			if (mCurIndicator != 4) {
				mOnIndicateListener.onIndicate(4);
				setIndicator(4);
			}
			break;
		}
	}

}
