package com.tc.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tc.activity.R;

/**
 * A ListView whose rows can be moved by dragging their handle (drag_list_item_image): the row
 * taken by its handle is moved in the ArrayAdapter to where the finger is let go.
 */
public class DragListView extends ListView {

	private boolean state = true;
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * false stops dragging (while a delete waits for confirmation) until true allows it again or
	 * an adapter is set.
	 */
	public void setState(boolean state) {
		this.state = state;
		if (!state) {
			dragPosition = INVALID_POSITION;
		}
	}

	/** Setting the adapter rebuilds the rows, which drops a delete waiting for confirmation. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setState(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && state) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drag_list_item_image);
				if (handle != null && handle.getVisibility() == View.VISIBLE) {
					Rect rect = new Rect();
					handle.getHitRect(rect);
					rect.offset(row.getLeft(), row.getTop());
					if (rect.contains(x, y)) {
						dragPosition = position;
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int from = dragPosition;
			dragPosition = INVALID_POSITION;
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to == INVALID_POSITION) {
				to = ev.getY() < 0 ? 0 : getCount() - 1;
			}
			if (action == MotionEvent.ACTION_UP && to != from) {
				ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
				Object item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
			}
		}
		return true;
	}
}
