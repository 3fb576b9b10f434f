package com.tc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tc.activity.R;
import com.tc.entity.CaseBean;

import java.util.List;
import java.util.Map;

/**
 * Rows of cases, each showing its title, source and date.
 */
public class CaseAdapter extends ArrayAdapter<Map<String, String>> {

	public CaseAdapter(Context context, List<Map<String, String>> mList) {
		super(context, 0, mList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.advisorys_item, null);
		}
		Map<String, String> map = getItem(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(map.get(CaseBean.title));
		((TextView) view.findViewById(R.id.tv_content)).setText(map.get(CaseBean.source));
		((TextView) view.findViewById(R.id.tv_datetime)).setText(map.get(CaseBean.addTime));
		return view;
	}
}
