/*
 * Shows a drill-down browser over the law table, where each level lists the rows whose parentId
 * matches the row that was tapped. Opening a level (initPage) inflates a page view, hides the
 * earlier pages and pushes one entry onto each parallel list; loadData then fills the top page
 * from SQLite. Tapping a row with children pushes another level. Back, from the button or the key,
 * pops the top level through bk and reveals the one beneath, finishing the activity when none are
 * left. The bookmark button stores the current level's ID in the bookMark table unless it is
 * already there.
 */
package com.tc.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tc.adapter.UseRuleAdapter;
import com.tc.widget.dulistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseRuleList extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Rows fetched per query; the LIMIT offset is (pageIndex - 1) * pageSize.
	 */
	private int pageSize = 10000;
	private Map<String, String> map = null;
	private LinearLayout ll_parent;
	/**
	 * lls through ids are parallel stacks with one entry per opened level, and the last index is
	 * the visible page that every per-page method reads.
	 */
	private List<View> lls = new ArrayList<View>();
	private List<List<Map<String, String>>> listDatas = new ArrayList<List<Map<String, String>>>();
	private List<XListView> _xlistviews = new ArrayList<XListView>();
	private List<Integer> pageIndexs = new ArrayList<Integer>();
	private List<UseRuleAdapter> adapters = new ArrayList<UseRuleAdapter>();
	private List<Integer> ids = new ArrayList<Integer>();

	/**
	 * Each getter looks up its child view on the first call and caches it for later calls.
	 */
	class ViewWapper {

		private View view;
		private TextView tv_title;
		private Button btn_back, btn_addbook;
		private XListView _xlistview;

		private ViewWapper(View view) {
			this.view = view;
		}

		public TextView getTv_title() {
			if (tv_title == null)
				tv_title = (TextView) view.findViewById(R.id.tv_title);

			return tv_title;
		}

		public Button getBtn_back() {
			if (btn_back == null)
				btn_back = (Button) view.findViewById(R.id.btn_back);

			return btn_back;
		}
		
		public Button getBtn_addbook(){
			if(btn_addbook==null)
				btn_addbook=(Button) view.findViewById(R.id.btn_addbook);
			
			return btn_addbook;
		}

		public XListView get_xlistview() {
			if (_xlistview == null)
				_xlistview = (XListView) view.findViewById(R.id._xlistview);

			return _xlistview;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userulelistactivity);

		init();

		// Precondition: the extra maps ID, content and isHaveChild to strings, and isHaveChild
		// must be numeric because it is parsed here.
		map = (Map<String, String>) getIntent().getSerializableExtra("law");

		if (Integer.parseInt(map.get("isHaveChild")) > 0)
			initPage(map);
		else {
			Intent intent = new Intent(UseRuleList.this, UseRuleDetail.class);
			intent.putExtra("law", (Serializable) map);
			intent.putExtra("title", map.get("content"));
			startActivity(intent);
		}
	}

	private void initPage(Map<String, String> tmap) {
		// Earlier pages are hidden rather than removed, so bk can show them again.
		for (int i = 0; i < lls.size(); i++)
			lls.get(i).setVisibility(View.GONE);

		int parentId = Integer.parseInt(tmap.get("ID"));
		View view = LayoutInflater.from(this).inflate(
				R.layout.userulelist_item, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(tmap.get("content"));
		Button btn_back = (Button) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bk();
			}
		});
		Button btn_addbook = (Button) view.findViewById(R.id.btn_addbook);
		try {
			btn_addbook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Button b = (Button) v;
					// With more than one level open, the bookmark targets the top level's ID;
					// otherwise it uses the ID the activity was started with.
					int lawId = 0;
					try {
						if (pageIndexs.size() > 1)
							lawId = ids.get(pageIndexs.size() - 1);
						else
							lawId = Integer.parseInt(map.get("ID"));	
						
						// addBookMark returns 1 on insert, 2 on failure and 3 when the ID is
						// already bookmarked; after a successful add the listener is cleared so
						// the button cannot add twice.
						int ret = addBookMark(lawId);
						switch (ret) {
						case 1:
							Toast.makeText(UseRuleList.this, "已添加书签", 1500).show();
							b.setText("已添加");
							b.setOnClickListener(null);
							break;
						case 2:
							Toast.makeText(UseRuleList.this, "添加书签失败",1500).show();
							break;
						case 3:
							Toast.makeText(UseRuleList.this, "已存在",1500).show();
							break;
						}
					} catch (Exception ex) {
						Toast.makeText(UseRuleList.this, "添加书签失败",1500).show();
					}
				}
			});
		} catch (Exception ex) {
		}

		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		UseRuleAdapter adapter = new UseRuleAdapter(this, listData);

		XListView _xlistview = (XListView) view.findViewById(R.id._xlistview);
		_xlistview.setOnItemClickListener(this);
		_xlistview.setPullLoadEnable(false);
		_xlistview.setXListViewListener(this);
		_xlistview.setAdapter(adapter);
		_xlistview.setPullRefreshEnable(false);

		// Each new level starts at page 1, and these pushes must stay in step with the lls push
		// because all the lists share indexes.
		int pageIndex = 1;
		_xlistviews.add(_xlistview);
		listDatas.add(listData);
		adapters.add(adapter);
		pageIndexs.add(pageIndex);
		ids.add(parentId);

		ll_parent.addView(view);
		lls.add(view);

		// This call must come after the pushes, because loadData reads the top entry.
		loadData(parentId);
	}

	private void init() {
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
	}

	private void loadData(int parentId) {
		if (lls.size() > 0) {
			int ix = pageIndexs.size() - 1;
			int pageIndex = pageIndexs.get(ix);
			// Page 1 means a fresh load or a refresh, so the old rows are dropped instead of
			// appended to.
			if (pageIndex == 1)
				listDatas.get(ix).clear();

			SQLiteDatabase db = getDatabaseByNeedType(UseRuleList.this, "beijingestatelawyer");

			Cursor cur = null;
			try {
				// For example, page 1 gives LIMIT 0,10000 and page 2 gives LIMIT 10000,10000.
				cur = db.rawQuery("select * from law where parentId=" + parentId
						+ " limit " + (pageIndex - 1) * pageSize + ","
						+ pageSize, null);
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					do {
						Map<String, String> map = new HashMap<String, String>();
						map.put("ID", String.valueOf(cur.getInt(cur
								.getColumnIndex("ID"))));
						map.put("parentId",
								String.valueOf(cur.getInt(cur.getColumnIndex("parentId"))));
						map.put("content", cur.getString(cur.getColumnIndex("content")));
						map.put("isHaveChild",
								String.valueOf(cur.getInt(cur.getColumnIndex("isHaveChild"))));
						// Each row becomes a map of string values, which is the shape that
						// onItemClick and initPage later parse.
						listDatas.get(ix).add(map);
					} while (cur.moveToNext());
					adapters.get(ix).notifyDataSetChanged();
				}
			} catch (Exception ex) {

			} finally {
				// This runs even when the query throws, so the indicators are stopped and the
				// cursor and database are closed either way.
				onLoad();
				closeMethod(cur, db);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	@Override
	public void onLoadMore() {
		int ix = pageIndexs.size() - 1;
		// Advances the top level to its next page so its rows are appended.
		pageIndexs.set(ix, pageIndexs.get(ix) + 1);
		loadData(ids.get(ix));
	}

	@Override
	public void onRefresh() {
		int ix = pageIndexs.size() - 1;
		// Resets the top level to page 1 so that loadData clears and reloads it.
		pageIndexs.set(ix, 1);
		loadData(ids.get(ix));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int ix = pageIndexs.size() - 1;
		// The adapter position is one higher than the data index, so position 1 reads row 0; rows
		// without children do nothing.
		Map<String, String> tmap = listDatas.get(ix).get(position - 1);
		if (Integer.parseInt(tmap.get("isHaveChild")) > 0)
			initPage(tmap);
	}

	private void onLoad() {
		// Stops both indicators on the top list, then stamps its refresh label with the current
		// local time.
		int ix = pageIndexs.size() - 1;
		XListView _xlistview = _xlistviews.get(ix);
		_xlistview.stopRefresh();
		_xlistview.stopLoadMore();

		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");

		String date = format.format(new Date());// 获得当前日期完整的日期信息
		_xlistview.setRefreshTime("刚刚" + date);
	}

	private void bk() {
		int ix = pageIndexs.size() - 1;
		// no page was opened (leaf entry): just close
		if (ix < 0) {
			finish();
			return;
		}
		// Pops the top entry from every parallel list; removeViewAt(ix) assumes the page views are
		// the only children of ll_parent, in the order they were added.
		_xlistviews.remove(ix);
		listDatas.remove(ix);
		adapters.remove(ix);
		pageIndexs.remove(ix);
		ids.remove(ix);

		ll_parent.removeViewAt(ix);
		lls.remove(ix);

		// After the pop, the new top page is shown again, or the activity finishes when the last
		// level has been closed.
		ix = pageIndexs.size();
		if (ix > 0)
			lls.get(ix - 1).setVisibility(View.VISIBLE);
		else
			finish();
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch (kCode) {
		// The back key takes the same path as the back button.
		case KeyEvent.KEYCODE_BACK:
			bk();
			break;
		}

		return false;
	}
	
	private int addBookMark(int lawId){
		int ret=2;
		try{
			SQLiteDatabase db=getDatabaseByNeedType(this, "beijingestatelawyer");
			// A duplicate returns 3 without writing anything.
			if(testBookMark(lawId)>0)
				ret=3;
			else{
				int id=1;
				try{
					// The new row's ID is one more than the largest existing ID, and 1 is used if
					// the query throws.
					String sql="select max(ID) from bookMark";
					Cursor cursor=db.rawQuery(sql, null);
					if(cursor!=null&&cursor.getCount()>0){
						cursor.moveToFirst();
						id=cursor.getInt(0)+1;
						cursor.close();
					}
				}catch(Exception ex){
					id=1;
				}
				ContentValues cv=new ContentValues();
				cv.put("ID", id);
				cv.put("BookMarkID", lawId);
				// insert returns the new row ID, or -1 on error, so only a positive result counts
				// as success; any exception leaves ret at 2.
				if(db.insert("bookMark", null, cv)>0)
					ret=1;
				else
					ret=2;
			}
			db.close();
		}catch(Exception ex){
		}
		
		return ret;
	}
	
	private int testBookMark(int lawId){
		int ret=0;
		try{
			SQLiteDatabase db=getDatabaseByNeedType(this, "beijingestatelawyer");
			// Counts the existing bookmarks for this law ID; any exception yields 0, which
			// addBookMark treats as not bookmarked.
			String sql="select count(ID) from bookMark where BookMarkID="+lawId;
			Cursor cursor=db.rawQuery(sql, null);
			if(cursor!=null&&cursor.getCount()>0){
				cursor.moveToFirst();
				ret=cursor.getInt(0);
			}
			closeMethod(cursor, db);
		}catch(Exception ex){
		}
		
		return ret;
	}
}
