/*
 * Lists the top-level entries (parentId 0) of the law table in a local SQLite database and opens a
 * screen for the tapped entry, plus search and book screens. The data loads once, synchronously,
 * on the first show. Refresh and load-more are switched off, and with pageSize 10000 one query
 * fetches the whole top level as page 1.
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
import android.widget.Button;

import com.tc.activity.BaseFragment;
import com.tc.activity.MyBook;
import com.tc.activity.R;
import com.tc.activity.SearchUserulelistActivity;
import com.tc.activity.UseRuleList;
import com.tc.adapter.UseRuleAdapter;
import com.tc.widget.dulistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用说明
 * 
 */
public class FragmentUse extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	private XListView		_xlistview;
	
	private List<Map<String, String>> listData;
	private UseRuleAdapter adapter;
	
	private Button btn_search;
	private Button btn_book;
	
	private int pageIndex=1;
	/**
	 * Example: page 1 runs "limit 0,10000" and page 2 would run "limit 10000,10000".
	 */
	private int pageSize=10000;
	
	
	private boolean isShow;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_use, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only on the first show; later shows keep the rows already loaded.
		if(!hidden && !isShow){
			isShow=true;
			init();
			loadData();
		}
	}

	private void init() {
		View view = getView();
		
		btn_search=(Button) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		btn_book=(Button) view.findViewById(R.id.btn_book);
		btn_book.setOnClickListener(this);
		
		listData = new ArrayList<Map<String, String>>();
		adapter = new UseRuleAdapter(getActivity(), listData);
		
		//资讯
		_xlistview = (XListView) view.findViewById(R.id._xlistview);
		_xlistview.setOnItemClickListener(this);
		
		// With both gestures off, onLoadMore and onRefresh run only if something else calls them.
		_xlistview.setPullLoadEnable(false);
		_xlistview.setXListViewListener(this);
		_xlistview.setAdapter(adapter);
		
		_xlistview.setPullRefreshEnable(false);//设置下拉刷新不可用
		
	}
	
	/**
	 * Runs on the calling thread; each row becomes a map of string values, added to listData.
	 */
	private void loadData() {
		if (pageIndex == 1) {
			listData.clear();
		}
		Map<String, String> map;
		SQLiteDatabase db = getDatabaseByNeedType(getActivity(), "beijingestatelawyer");
		Cursor cur=null;
		try {
			cur=db.rawQuery("select * from law where parentId=0 limit "+((pageIndex-1)*pageSize)+","+pageSize, null);
			// With no rows, nothing is added and the adapter is not notified.
			if(cur.getCount()>0){
				cur.moveToFirst();
				do {
					map = new HashMap<String, String>();
					// Integer columns are stored as strings, so ID 5 becomes "5".
					map.put("ID", String.valueOf(cur.getInt(cur.getColumnIndex("ID"))));
					map.put("parentId", String.valueOf(cur.getInt(cur.getColumnIndex("parentId"))));
					map.put("content", cur.getString(cur.getColumnIndex("content")));
					map.put("isHaveChild", String.valueOf(cur.getInt(cur.getColumnIndex("isHaveChild"))));
					listData.add(map);
				} while (cur.moveToNext());
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}finally{
			// Indicators are stopped and the cursor and database closed even if the query throws;
			// the exception is swallowed and any rows already added stay.
			onLoad();
			closeMethod(cur,db);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://搜索
			Intent intent = new Intent(getActivity(), SearchUserulelistActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_book:
			Intent intent1 = new Intent(getActivity(), MyBook.class);
			// MyBook receives sourceType 0.
			intent1.putExtra("sourceType",0);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadData();
	}

	@Override
	public void onRefresh() {
		pageIndex =1;
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 maps to index 0.
		Map<String, String> map = listData.get(position - 1);
		Intent intent=new Intent(getActivity(),UseRuleList.class);
		// The row map is a HashMap, which is Serializable, so it can travel as an Intent extra.
		intent.putExtra("law", (Serializable)map);
		startActivity(intent);
	}

	private void onLoad() {
		_xlistview.stopRefresh();
		_xlistview.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = format.format(new Date());
		_xlistview.setRefreshTime("刚刚" + date);
	}
}
