/*
 * Searches the bundled SQLite law table for entries whose content contains the typed text, and
 * shows the matches in an XListView. A search starts from the Enter key or the search icon; either
 * one resets searchPageIndex to 1 and calls loadData. loadData builds the query from searchType
 * and the page index, fills searchListData and refreshes the adapter. The sname and scon buttons
 * only pick the entry kind for the next search. Tapping a row that has children opens UseRuleList
 * for it.
 */
package com.tc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tc.adapter.UseRuleAdapter;
import com.tc.widget.dulistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserulelistActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private ImageView _search;
    private Button btn_back;
    private Button scon;
    private UseRuleAdapter searchAdapter;
    private List<Map<String, String>> searchListData;
    private EditText search_edit;
    private XListView search_xlistview;
    private Button sname;
    /**
     * 0 restricts results to entries with children (isHaveChild > 0), 1 to leaf entries
     * (isHaveChild = 0).
     */
    private int searchType = 0;
    /**
     * With 10000 rows per page, one page normally holds every match.
     */
    private int pageSize = 10000;
    private int searchPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchuserulelist);
        init();
    }

    private void init() {
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.btn_back.setOnClickListener(this);
        this.search_edit = (EditText) findViewById(R.id.search_edit);
        // Enter starts a fresh search from page 1; returning false lets the key event continue to
        // its normal handling.
        this.search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    SearchUserulelistActivity.this.searchPageIndex = 1;
                    SearchUserulelistActivity.this.loadData();
                }
                return false;
            }
        });
        this.sname = (Button) findViewById(R.id.sname);
        this.sname.setOnClickListener(this);
        this.scon = (Button) findViewById(R.id.scon);
        this.scon.setOnClickListener(this);
        this._search = (ImageView) findViewById(R.id._search);
        this._search.setOnClickListener(this);
        this.searchListData = new ArrayList<>();
        this.searchAdapter = new UseRuleAdapter(this, this.searchListData);
        this.search_xlistview = (XListView) findViewById(R.id.search_xlistview);
        this.search_xlistview.setOnItemClickListener(this);
        // Both pull gestures are switched off here, so results come from the explicit search
        // actions.
        this.search_xlistview.setPullLoadEnable(false);
        this.search_xlistview.setXListViewListener(this);
        this.search_xlistview.setAdapter(this.searchAdapter);
        this.search_xlistview.setPullRefreshEnable(false);
    }

    private void loadData() {
        Cursor cur = null;
        // Page 1 replaces the list, and any later page appends to it.
        if (this.searchPageIndex == 1) {
            this.searchListData.clear();
        }
        SQLiteDatabase db = getDatabaseByNeedType(this, "beijingestatelawyer");
        try {
            // The left join keeps laws that have no bookmark, and ifnull reports bookMarkID as 0
            // for them. The search text is bound as a parameter wrapped in % signs, so it matches
            // anywhere in content.
            String sql = "select law.*,ifnull(bookMarkID,0) bookMarkID from law left join bookMark ON law.id = bookMark.bookMarkID where law.content like ?";
            if (this.searchType == 0) {
                sql = sql + " and law.isHaveChild >0";
            } else if (this.searchType == 1) {
                sql = sql + " and law.isHaveChild =0";
            }
            String[] args = new String[]{"%" + this.search_edit.getText().toString().trim() + "%"};
            // Offset is (page - 1) * pageSize, so page 1 appends " limit 0,10000" and page 2
            // appends " limit 10000,10000". Only these two integers are concatenated into the SQL.
            cur = db.rawQuery(sql + " limit " + ((this.searchPageIndex - 1) * this.pageSize) + "," + this.pageSize, args);
            // moveToFirst followed by the do-while reads each row exactly once, and the block is
            // skipped when there are no rows.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> map = new HashMap<>();
                    // Every column is stored as a String so that the map fits the adapter's list
                    // type and can be passed whole as an intent extra.
                    map.put("ID", String.valueOf(cur.getInt(cur.getColumnIndex("ID"))));
                    map.put("parentId", String.valueOf(cur.getInt(cur.getColumnIndex("parentId"))));
                    map.put("content", cur.getString(cur.getColumnIndex("content")));
                    map.put("isHaveChild", String.valueOf(cur.getInt(cur.getColumnIndex("isHaveChild"))));
                    this.searchListData.add(map);
                } while (cur.moveToNext());
            }
            // Notified even when no rows arrived, so an empty page 1 shows the cleared list.
            this.searchAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            // Running in finally stops the list's loading indicators and releases the cursor and
            // database even when the query throws.
            onLoad();
            closeMethod(cur, db);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id._search:
                this.searchPageIndex = 1;
                loadData();
                return;
            case R.id.sname:
                // Only the highlighted button and searchType change here; the shown results stay
                // the same until the next search.
                this.searchType = 0;
                this.sname.setBackgroundResource(R.drawable.bg1_person);
                this.scon.setBackgroundResource(0);
                return;
            case R.id.scon:
                this.searchType = 1;
                this.sname.setBackgroundResource(0);
                this.scon.setBackgroundResource(R.drawable.bg1_person);
                return;
            default:
                return;
        }
    }

    @Override
    public void onLoadMore() {
        this.searchPageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        this.searchPageIndex = 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The click position runs one ahead of the index in searchListData, so one is subtracted.
        Map<String, String> map = this.searchListData.get(arg2 - 1);
        // Only entries with children open UseRuleList, receiving the row map as the "law" extra;
        // taps on leaf rows do nothing.
        if (Integer.parseInt(map.get("isHaveChild")) > 0) {
            Intent intent = new Intent(this, UseRuleList.class);
            intent.putExtra("law", (Serializable) map);
            startActivity(intent);
        }
    }

    private void onLoad() {
        this.search_xlistview.stopRefresh();
        this.search_xlistview.stopLoadMore();
        // The current time in this pattern, behind a fixed label, becomes the list's last-refresh
        // text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String time = df.format(new Date());
        this.search_xlistview.setRefreshTime("刚刚" + time);
    }
}
