/*
 * Binds a list of advisory records, each a map of strings, to rows of the advisorys_item layout.
 * getView reuses a recycled row when it is given one and keeps the row's ViewWapper in the view's
 * tag, so the child lookups happen once per row. It then writes the title, content, formatted
 * creation time and reply state into that row.
 */
package com.tc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.activity.R;
import com.tc.util.DateTimeHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdvisorysAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is held by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> mList;
	private LayoutInflater inflater;

	public AdvisorysAdapter(Context context, List<Map<String, String>> mList) {
		this.context = context;
		this.mList = mList;
	}

	class ViewWapper {

		private View view;
		private TextView tv_title, tv_content, tv_datetime, tv_state;

		private ViewWapper(View view) {
			this.view = view;
		}

		public TextView getTv_title() {
			if (tv_title == null)
				tv_title = (TextView) view.findViewById(R.id.tv_title);

			return tv_title;
		}
		
		public TextView getTv_content(){
			if(tv_content==null)
				tv_content=(TextView) view.findViewById(R.id.tv_content);
			
			return tv_content;
		}

		public TextView getTv_datetime() {
			if (tv_datetime == null)
				tv_datetime = (TextView) view.findViewById(R.id.tv_datetime);

			return tv_datetime;
		}
		
		public TextView getTv_state(){
			if(tv_state==null)
				tv_state=(TextView) view.findViewById(R.id.tv_state);
			
			return tv_state;
		}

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
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewWapper viewWapper;
		if (view == null) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.advisorys_item, null);
			viewWapper = new ViewWapper(view);
			view.setTag(viewWapper);
		} else {
			viewWapper = (ViewWapper) view.getTag();
		}
		
		Map<String, String> map = mList.get(position);
		viewWapper.getTv_title().setText(map.get("title"));
		viewWapper.getTv_content().setText(map.get("content"));
		// create_time is parsed as milliseconds since the epoch, so it must be present and
		// numeric.
		Date date = new Date(Long.parseLong(map.get("create_time")));
		viewWapper.getTv_datetime().setText(
				DateTimeHelper.formatDateTimetoString(date,"yyyy-MM-dd HH:mm:ss"));

		String is_reply=map.get("is_reply");
		// The is_reply codes 0, 1 and 2 each pick a different status label; any other code leaves
		// the label's text untouched.
		if(is_reply.equals("0"))
			viewWapper.getTv_state().setText("未回复");
		else if(is_reply.equals("1"))
			viewWapper.getTv_state().setText("新追问");
		else if(is_reply.equals("2"))
			viewWapper.getTv_state().setText("已回复");
		
		return view;
	}

}
