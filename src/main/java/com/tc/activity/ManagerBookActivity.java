/*
 * Shows one group of bookmarked rows, passed in by MyBook, in a draggable list that can switch
 * into an edit mode for deleting. The adapter gets this activity's handler. When the adapter sends
 * a message, handleMessage deletes the matching bookMark row and turns editing off. Tapping a row
 * opens UseRuleList with that row's map.
 */
package com.tc.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.tc.adapter.DragListAdapter;
import com.tc.util.DragListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ManagerBookActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private Button btn_back;
	private Button btn_edit;
	private DragListView drag_list;
	private List<Map<String, String>> mList;
	private DragListAdapter adapter;
	private int type = 0;
	/**
	 * True while the list is in edit mode; toggled by the edit button and reset after a delete.
	 */
	private boolean be = false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.managerbooklist);
		// Type 0 reads the "fagui" extra and type 1 the "tiaomu" extra; any other value leaves
		// mList null.
		type = getIntent().getIntExtra("type", 0);
		if(type == 0)
		{
			mList = (List<Map<String, String>>) getIntent().getSerializableExtra("fagui");
		}else if(type == 1)
		{
			mList = (List<Map<String, String>>) getIntent().getSerializableExtra("tiaomu");
		}
		init();
	}
	
	private void init()
	{
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		btn_edit.setOnClickListener(this);
		drag_list = (DragListView) findViewById(R.id.drag_list);
		adapter = new DragListAdapter(this, mList,drag_list,handler);
		adapter.setisEditor(false);
		drag_list.setAdapter(adapter);
		drag_list.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_edit:
			if(!be)
			{

				adapter.setisEditor(true);
				// Setting the same adapter again makes the list rebuild its rows in the new mode.
				drag_list.setAdapter(adapter);
				btn_edit.setText("取消编辑");
				be = true;
			}else
			{
				adapter.setisEditor(false);
				drag_list.setAdapter(adapter);
				btn_edit.setText("编辑");
				be = false;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when at least one row with this BookMarkID was removed, and any exception
	 * gives false. The handler below ignores the result.
	 */
	private boolean deleteBookMark(String bookMarkId){
		boolean result = true;
		SQLiteDatabase db = getDatabaseByNeedType(this, "beijingestatelawyer");
		try {
			if(db.delete("bookMark", "BookMarkID=?", new String[]{bookMarkId}) > 0)
			{
				return result;
			}else
			{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a row map whose "ID" key holds the law ID, which the bookMark table
			// stores as BookMarkID.
			Map<String, String> deleteMap = (Map<String, String>) msg.obj;
			deleteBookMark(deleteMap.get("ID"));
			// Deleting switches editing off, and the edit button with it.
			adapter.setisEditor(false);
			drag_list.setAdapter(adapter);
			btn_edit.setText("编辑");
			be = false;
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// DragListView has no header row, so a tap on position 0 opens mList.get(0).
		Map<String, String> map = mList.get(position);
		Intent intent = new Intent(this,UseRuleList.class);
		intent.putExtra("law", (Serializable) map);
		startActivity(intent);
	}
	
	
}
