package com.tc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.activity.R;
import com.tc.entity.CaseBean;

import java.util.List;
import java.util.Map;

/**
 * Rows of cases, each showing its title, source and date.
 */
public class CaseAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> mList;

	public CaseAdapter(Context context, List<Map<String, String>> mList) {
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
			view = LayoutInflater.from(context).inflate(R.layout.advisorys_item, null);
		}
		Map<String, String> map = mList.get(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(map.get(CaseBean.title));
		((TextView) view.findViewById(R.id.tv_content)).setText(map.get(CaseBean.source));
		((TextView) view.findViewById(R.id.tv_datetime)).setText(map.get(CaseBean.addTime));
		return view;
	}
}
