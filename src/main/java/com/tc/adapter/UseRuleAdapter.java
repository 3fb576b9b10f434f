package com.tc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tc.activity.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of law entries, each showing its "content".
 */
public class UseRuleAdapter extends ArrayAdapter<Map<String, String>> {

	public UseRuleAdapter(Context context, List<Map<String, String>> mList) {
		super(context, 0, mList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.law_item, null);
		}
		((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).get("content"));
		return view;
	}
}
