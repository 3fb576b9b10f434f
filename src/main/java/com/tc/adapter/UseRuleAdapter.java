package com.tc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.activity.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of law entries, each showing its "content".
 */
public class UseRuleAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> mList;

	public UseRuleAdapter(Context context, List<Map<String, String>> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.law_item, null);
		}
		((TextView) view.findViewById(R.id.tv_title)).setText(mList.get(position).get("content"));
		return view;
	}
}
