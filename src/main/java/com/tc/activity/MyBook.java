/*
 * Counts the user's bookmarks in two groups from the local database and shows the counts on two
 * labels. On each resume, loadData joins bookMark with law and splits the rows by isHaveChild.
 * Tapping a label opens ManagerBookActivity with that group's list and a type of 0 or 1.
 * sourceType only chooses the back button's text.
 */
package com.tc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBook extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_rule;
	private TextView tv_cs;
	 private List<Map<String, String>> listDataFagui;
	 private List<Map<String, String>> listDataTiaomu;
	 private int sourceType = 0;//0:从常用法规页面进入,1:从律师团队页面进入
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mybookactivity);
		sourceType = getIntent().getIntExtra("sourceType", 0);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on every return, so deletions made in ManagerBookActivity show in the counts.
		loadData();
	}
	
	/**
	 * Rebuilds both lists from scratch, so rows from an earlier visit are not kept.
	 */
	private void loadData(){
		listDataFagui = new ArrayList<Map<String,String>>();
		listDataTiaomu = new ArrayList<Map<String,String>>();
		
		SQLiteDatabase db = getDatabaseByNeedType(this,"beijingestatelawyer");
		String sql = null;
		Cursor cursor = null;
		int fagui = 0;
		int tiaomu = 0;
		try {
			//法规
			sql = "select law.*,ifnull(bookMarkID,0) as bookMarkID from bookMark,law where bookMarkID = law.ID and law.isHaveChild > 1";
			cursor = db.rawQuery(sql, null);
			if(null != cursor && cursor.getCount() > 0){
				cursor.moveToFirst();
				do{
					Map<String, String> map = new HashMap<String, String>();
					map.put("ID", String.valueOf(cursor.getInt(cursor.getColumnIndex("ID"))));
					map.put("parentId", String.valueOf(cursor.getInt(cursor.getColumnIndex("parentId"))));
					map.put("content", cursor.getString(cursor.getColumnIndex("content")));
					map.put("isHaveChild", String.valueOf(cursor.getInt(cursor.getColumnIndex("isHaveChild"))));
					listDataFagui.add(map);
				}while(cursor.moveToNext());
				// The count is taken only after the whole cursor is read, so an exception mid-read
				// leaves it at 0.
				fagui = listDataFagui.size();
			}
			
			//条目
			sql = "select law.*,ifnull(bookMarkID,0) as bookMarkID from bookMark,law where bookMarkID = law.ID and law.isHaveChild = 1";
			// The first cursor is closed here; closeMethod closes the last one.
			cursor.close();
			cursor = db.rawQuery(sql, null);
			if(null != cursor && cursor.getCount() > 0){
				cursor.moveToFirst();
				do{
					Map<String, String> map = new HashMap<String, String>();
					map.put("ID", String.valueOf(cursor.getInt(cursor.getColumnIndex("ID"))));
					map.put("parentId", String.valueOf(cursor.getInt(cursor.getColumnIndex("parentId"))));
					map.put("content", cursor.getString(cursor.getColumnIndex("content")));
					map.put("isHaveChild", String.valueOf(cursor.getInt(cursor.getColumnIndex("isHaveChild"))));
					listDataTiaomu.add(map);
				}while(cursor.moveToNext());
				tiaomu = listDataTiaomu.size();
			}
		} catch (Exception e) {
		}finally{
			// The labels are set in finally, so even after a caught exception they show the counts
			// reached, with 0 for any group not finished. For example, two bookmarks in the first
			// group and none in the second read 我的法规(2) and 我的条目(0).
			closeMethod(cursor, db);
			tv_rule.setText("我的法规("+fagui+")");
			tv_cs.setText("我的条目("+tiaomu+")");
		}
		
		
	}
	
	private void init(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		 tv_rule = (TextView) findViewById(R.id.tv_rule);
		 tv_rule.setOnClickListener(this);
		 tv_cs = (TextView) findViewById(R.id.tv_cs);
		 tv_cs.setOnClickListener(this);
		 // Values other than 0 and 1 keep the back button's text from the layout.
		 if(sourceType == 0){
			 btn_back.setText("常用法规");
		 }else if(sourceType == 1){
			 btn_back.setText("律师团队");
		 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_rule:
			Intent intent = new Intent(this, ManagerBookActivity.class);
			intent.putExtra("type", 0);
			// Passes the list built by the latest loadData; the type value tells
			// ManagerBookActivity which extra key to read.
			intent.putExtra("fagui",(Serializable) listDataFagui);
			startActivity(intent);
			break;
		case R.id.tv_cs:
			Intent intent_cs = new Intent(this, ManagerBookActivity.class);
			intent_cs.putExtra("type", 1);
			intent_cs.putExtra("tiaomu", (Serializable) listDataTiaomu);
			startActivity(intent_cs);
			break;

		default:
			break;
		}
	}
	
	
}
