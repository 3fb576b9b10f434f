/*
 * Lists the stored case articles from the local database and opens one in a detail screen when it
 * is tapped. Setup waits until the fragment is first shown: onHiddenChanged runs init, which
 * builds the adapter over mListData and wires the list view, then loadData, which fills mListData
 * from the legalInfo table. Each row becomes a map of string values keyed by CaseBean column
 * names, and that same map is handed to the detail screen. pageIndex and pageSize hold the paging
 * state, which loadData turns into a SQL limit.
 */
package com.tc.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tc.activity.BaseFragment;
import com.tc.activity.CaseDetail;
import com.tc.activity.R;
import com.tc.adapter.CaseAdapter;
import com.tc.entity.CaseBean;
import com.tc.extend.DataSource;
import com.tc.widget.dulistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCase extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView _xlistview;
	private CaseAdapter adapter;
	/**
	 * Passed to the adapter in init and filled by loadData, one map per row.
	 */
	private List<Map<String, String>> mListData;
	
	/**
	 * pageIndex is 1-based; with pageSize 10000, the first page already covers up to 10000 rows.
	 */
	private int pageIndex = 1;
	private int pageSize = 10000;

	/**
	 * Guards one-time setup, so showing the tab again neither rebuilds the list nor reloads it.
	 */
	private boolean isShow;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_case, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
	    // Showing the fragment drives the lazy load. init must run before loadData, because
	    // loadData uses mListData, adapter and the list view.
	    if (!hidden && !isShow) {
	       isShow=true;
	       init();
	       loadData();
	    }
	}

	private void init() {
		View view = getView();
		
		mListData=new ArrayList<Map<String,String>>();
		adapter=new CaseAdapter(getActivity(), mListData);
		
		_xlistview = (XListView) view.findViewById(R.id._xlistview);
		_xlistview.setOnItemClickListener(this);
		_xlistview.setPullLoadEnable(false);
		_xlistview.setXListViewListener(this);
		_xlistview.setAdapter(adapter);
		_xlistview.setPullRefreshEnable(false);
	}

	private void loadData() {
		// Only page 1 starts over; later pages append to what is already loaded.
		if (pageIndex==1) {
			mListData.clear();
		}
		
		SQLiteDatabase db = getDatabaseByNeedType(getActivity(), DataSource.DATABASE_NAME);
		Cursor cur=null;
		try {
			// Offset is (pageIndex-1)*pageSize: page 1 gives "limit 0,10000" and page 2 gives
			// "limit 10000,10000".
			cur=db.rawQuery("select * from " + CaseBean.TABLE_NAME + " limit "+(pageIndex-1)*pageSize+","+pageSize, null);
			// With no rows, nothing is added and the adapter is not notified.
			if (cur.getCount()>0) {
			   cur.moveToFirst();
		       do {
				 Map<String, String> map = new HashMap<String, String>();
				 // ID is read as an int and stored as text, so every value in the map is a String.
				 map.put(CaseBean.ID, String.valueOf(cur.getInt(cur.getColumnIndex(CaseBean.ID))));
				 map.put(CaseBean.title, cur.getString(cur.getColumnIndex(CaseBean.title)));
				 map.put(CaseBean.source, cur.getString(cur.getColumnIndex(CaseBean.source)));
				 map.put(CaseBean.author, cur.getString(cur.getColumnIndex(CaseBean.author)));
				 map.put(CaseBean.content, cur.getString(cur.getColumnIndex(CaseBean.content)));
				 map.put(CaseBean.addTime, cur.getString(cur.getColumnIndex(CaseBean.addTime)));
			     mListData.add(map);
		     } while (cur.moveToNext());
		     adapter.notifyDataSetChanged();
		  }
		}catch (Exception e) {
		    // The finally block still runs on this return, so the list indicators stop and the
		    // cursor and database are closed even when the query throws.
		    return;	
		} finally {
			onLoad();
			closeMethod(cur, db);
		}
	}

	/**
	 * Ends both pull indicators and stamps the refresh label with the current time as year, month,
	 * day and 24-hour time.
	 */
	private void onLoad() {
		_xlistview.stopRefresh();
		_xlistview.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = sdf.format(new Date());
		_xlistview.setRefreshTime("刚刚" + date);
	}

	@Override
	public void onLoadMore() {
		// Moves the window forward by pageSize rows; the new rows are appended.
		pageIndex++;
		loadData();
	}

	@Override
	public void onRefresh() {
		// Resets to the first window, which clears the list before reloading.
		pageIndex=1;
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position is one ahead of the data index: position 1 maps to mListData entry 0.
		Map<String, String> tmap = mListData.get(position - 1);
		Intent intent = new Intent(getActivity(), CaseDetail.class);
		// The row is a HashMap, which is Serializable, so it goes into the intent whole, keyed by
		// the table's name.
		intent.putExtra("legalInfo", (Serializable) tmap);
		startActivity(intent);
	}
}
