/*
 * Shows a paged list of advisory records fetched from a web service, plus a second list for
 * keyword search results. The field type (0 normal, 1 search) picks the list, page counter,
 * AsyncTask and XListView that every shared callback acts on. Nothing loads until the fragment is
 * first shown; then the views are wired and page 1 is requested. Refresh and load-more change the
 * current mode's page counter and call loadData, whose task clears (page 1) or appends and then
 * calls onLoad. The search button opens a dialog at the top of the screen, whose MyOnClick stores
 * the keyword and starts a page-1 search.
 */
package com.tc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tc.activity.Addrefer;
import com.tc.activity.AdvisorysDetail;
import com.tc.activity.BaseFragment;
import com.tc.activity.R;
import com.tc.adapter.AdvisorysAdapter;
import com.tc.util.JsonFormater;
import com.tc.util.ParameterUtil;
import com.tc.util.SystemOut;
import com.tc.util.UploadUtil;
import com.tc.widget.dulistview.XListView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 律师问答
 * 
 */
public class FragmentRefer extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	/**
	 * Normal-mode list. It stays visible until a search returns results.
	 */
	private XListView		_xlistview;
	
	/**
	 * Each list is changed in place and never replaced after init, so the adapter built over it
	 * sees every addAll and clear.
	 */
	private List<Map<String, String>> listData;
	private AdvisorysAdapter adapter;
	
	
	private RelativeLayout rl_top;
	
	private Button btn_search;
	private Button btn_refer;
	
	/**
	 * Search-results list. It is made visible only when a search task succeeds.
	 */
	private XListView search_xlistview;
	
	private List<Map<String, String>> searchListData;
	private AdvisorysAdapter searchAdapter;
	
	/**
	 * The current search dialog. createSearchDialog replaces it each time, and the MyOnClick
	 * constructor assigns it again.
	 */
	private Dialog moreMenuDialog;
	
	//如果是true，说明 已经从服务器进获取了数据，此时不需要再次进行上面的操作
	private boolean isShow;
	
	/**
	 * The 1-based page number sent as pageNo. Refresh sets it to 1, load-more adds 1, and a failed
	 * load-more takes 1 back off.
	 */
	private int pageIndex=1;
	private int searchPageIndex=1;
	/**
	 * Kept between dialogs so the edit box opens prefilled with the last keyword.
	 */
	private String searchCon="";
	/**
	 * Read from private preferences with default "0". It is read again whenever page 1 is
	 * requested, so a changed setting applies on refresh.
	 */
	private int sortType=0;
	
	private int type=0;//0,代表常规的  1.代表搜索的
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refer, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// isShow makes the setup run on the first show only; running init again would build new
		// lists and adapters and drop the pages already loaded.
		if(!hidden && !isShow){
			isShow=true;
			//获取用户的排序方式
			sortType=Integer.parseInt(getPrivateXml("sortType", "sortType", "0"));
			// init must come before loadData, because the tasks write into listData and notify the
			// adapter.
			init();
			// The task's onPostExecute dismisses this progress dialog through dialogFrag.
			createFragDialog("请稍后...");
			loadData();
		}
	}

	/**
	 * Both lists use this fragment as their item-click and XListView listener, so every handler
	 * branches on type.
	 */
	private void init() {
		View view = getView();
		
		rl_top=(RelativeLayout) view.findViewById(R.id.rl_top);
		
		btn_search = (Button) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		btn_refer = (Button) view.findViewById(R.id.btn_refer);
		btn_refer.setOnClickListener(this);
		
		//常规列表对应的adapter
		listData = new ArrayList<Map<String, String>>();
		adapter = new AdvisorysAdapter(getActivity(), listData);
		
		//搜索的情况下
		searchListData = new ArrayList<Map<String, String>>();
		searchAdapter = new AdvisorysAdapter(getActivity(), searchListData);
		
		//资讯
		_xlistview = (XListView) view.findViewById(R.id._xlistview);
		_xlistview.setOnItemClickListener(this);
		
		_xlistview.setPullLoadEnable(true);
		_xlistview.setXListViewListener(this);
		_xlistview.setAdapter(adapter);
		
		//搜索
		search_xlistview = (XListView) view.findViewById(R.id.search_xlistview);
		search_xlistview.setOnItemClickListener(this);
		search_xlistview.setPullLoadEnable(true);
		search_xlistview.setXListViewListener(this);
		search_xlistview.setAdapter(searchAdapter);
		
	}
	
	/**
	 * Example: a refresh in normal mode sets pageIndex to 1, re-reads sortType, and requests
	 * QueryAllAdvisorysServlet with pageNo=1 and that sortType.
	 */
	private void loadData() {
		if(type==0){
			if (pageIndex == 1) {
				sortType=Integer.parseInt(getPrivateXml("sortType", "sortType", "0"));
			}
			new getDataAsyncTask().execute();
		}else if(type==1){
			if (searchPageIndex == 1) {
				sortType=Integer.parseInt(getPrivateXml("sortType", "sortType", "0"));
			}
			new getSearchDataAsyncTask().execute();
		}
	}
	
	/**
	 * Only the list for the current mode has its indicators stopped and its refresh time stamped.
	 */
	private void onLoad() {
		if(type==0){
			_xlistview.stopRefresh();
			_xlistview.stopLoadMore();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			String date = format.format(new Date());
			_xlistview.setRefreshTime("刚刚" + date);
		}else if(type==1){
			search_xlistview.stopRefresh();
			search_xlistview.stopLoadMore();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			String date = format.format(new Date());
			search_xlistview.setRefreshTime("刚刚" + date);
		}
	}

	@Override
	public void onLoadMore() {
		if(type==0){
			pageIndex++;
		}else if(type==1){
			searchPageIndex++;
		}
		loadData();
	}

	@Override
	public void onRefresh() {
		if(type==0){
			pageIndex=1;
		}else if(type==1){
			searchPageIndex=1;
		}
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Entering search mode only opens the dialog; the normal list stays on screen until a
			// search returns results.
			if(type==0){
				type=1;
				btn_search.setText("咨询律师");
				//显示搜索框的弹窗
				createSearchDialog();
			}else if(type==1){
				// Leaving search mode only swaps visibility; searchListData and searchPageIndex
				// keep their values.
				type=0;
				btn_search.setText("搜索");
				_xlistview.setVisibility(View.VISIBLE);
				search_xlistview.setVisibility(View.GONE);
			}
			
			break;
		case R.id.btn_refer:
			Intent intent1=new Intent(getActivity(),Addrefer.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(type==0){
			// Positions are offset by one, so position 1 maps to index 0.
			Map<String, String> map = listData.get(position - 1);
			Intent intent2=new Intent(getActivity(),AdvisorysDetail.class);
			intent2.putExtra("advisory_id", map.get("advisory_id"));
			startActivity(intent2);
		}else if(type==1){
			Map<String, String> map = searchListData.get(position - 1);
			Intent intent2=new Intent(getActivity(),AdvisorysDetail.class);
			intent2.putExtra("advisory_id", map.get("advisory_id"));
			startActivity(intent2);
		}
	}
	/**
	 * A back press on the search dialog returns to normal mode. It returns false, so the dialog's
	 * own back handling still runs.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				cancleMoreMenuDialog();
			}
			return false;
		}
	};
	// 取消弹出框  
	private void cancleMoreMenuDialog() {
		type=0;
		btn_search.setText("搜索");
		_xlistview.setVisibility(View.VISIBLE);
		search_xlistview.setVisibility(View.GONE);
		
		if(null != moreMenuDialog){
			moreMenuDialog.dismiss();
		}
	}
	
	/**
	 * The dialog is full width, sized to its content, and pinned to the top.
	 */
	private void createSearchDialog() {
		Context ct=getActivity();
		moreMenuDialog = new Dialog(ct, R.style.dialog_open);
		// 获得window窗口
		Window win = moreMenuDialog.getWindow();
		win.setWindowAnimations(R.style.AnimationFade);// 设置窗口弹出动画
		WindowManager.LayoutParams params = win.getAttributes();
		
		// 调用dialog_cls_not.xml创建一个View
		View more_pop_menu = LayoutInflater.from(ct).inflate(
				R.layout.dialog_cls_not, null);
		
		// 设置窗口属性
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		win.setGravity(Gravity.TOP);
		// Offsetting by the top bar's height puts the dialog just below it.
		params.y = rl_top.getHeight();
		win.setAttributes(params);
		// 给窗口设置view
		moreMenuDialog.setContentView(more_pop_menu);
		moreMenuDialog.show();
		moreMenuDialog.setOnKeyListener(onKeyListener);
		// No field keeps this object; the listeners it registers on the dialog's views hold it.
		new MyOnClick(more_pop_menu,moreMenuDialog);
	}
	
	/**
	 * Wires the dialog's keyword box, search icon and cancel button.
	 */
	class MyOnClick implements View.OnClickListener {
		private EditText cls_edit;
		private ImageView cls_search;
		private Button btn_cancle;
		
		private MyOnClick(View more_pop_menu,Dialog moreMenuDialog2) {
			moreMenuDialog=moreMenuDialog2;
			cls_edit = (EditText)more_pop_menu.findViewById(R.id.cls_edit);
			cls_edit.setText(searchCon);
			cls_edit.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						searchCon=cls_edit.getText().toString().trim();
						// A new search starts from page 1. Unlike the search icon path, the Enter
						// key path shows no progress dialog.
						searchPageIndex=1;
						new getSearchDataAsyncTask().execute();
						if(null != moreMenuDialog){
							moreMenuDialog.dismiss();
						}
						break;
					}
					return false;
				}
			});
			cls_search = (ImageView)more_pop_menu.findViewById(R.id.cls_search);
			cls_search.setOnClickListener(this);
			btn_cancle = (Button)more_pop_menu.findViewById(R.id.btn_cancle);
			btn_cancle.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cls_search:
				// The keyword is trimmed; an empty keyword is still sent as an empty keyWord
				// parameter.
				searchCon=cls_edit.getText().toString().trim();
				createFragDialog("请稍后...");
				searchPageIndex=1;
				new getSearchDataAsyncTask().execute();
				break;
			case R.id.btn_cancle:
				cancleMoreMenuDialog();
				break;
			}
			// Runs after either button, so any click closes the dialog.
			if(null != moreMenuDialog){
				moreMenuDialog.dismiss();
			}
		}

	}
	
	/**
	 * 根据条件进行刷新
	 */
	public void refreshData() {
		if(type==0){
			pageIndex=1;
		}else if(type==1){
			searchPageIndex=1;
		}
		loadData();
	}
	
	
	/**
	 * Any exception leaves mList null, and onPostExecute treats that as failure.
	 */
	class getDataAsyncTask extends AsyncTask<Void, Void, List<Map<String, String>>> {
		@Override
		protected List<Map<String, String>> doInBackground(Void... params) {
			List<Map<String, String>> mList=null;
			String result=null;
			try {
				// A GET-style URL carrying the page and sort order, with an empty body.
				result=UploadUtil.upload(ParameterUtil.webServiceUrl+"QueryAllAdvisorysServlet?pageNo="+pageIndex+"&sortType="+sortType,"", null, null);
				mList=JsonFormater.AdvisorysJsonArrayToList(result);
			} catch (Exception e) {
			}finally{
				SystemOut.println("result:"+result);
			}
			return mList;
		}
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			if(result!=null){
				// Page 1 replaces the list; later pages are appended, since addAll at size() adds
				// at the end.
				if(pageIndex==1){
					listData.clear();
				}
				listData.addAll(listData.size(), result);
				adapter.notifyDataSetChanged();
			}else{
				// A failed load-more gives its page back, so the next one asks for it again.
				if(pageIndex>1) pageIndex--;
				Toast.makeText(getActivity(), "数据获取失败", 1500).show();
			}
			onLoad();
			// Closes the progress dialog opened by the first load or by the search icon.
			if(dialogFrag!=null){
				dialogFrag.dismiss();
			}
		}
	}
	
	
	/**
	 * Works like getDataAsyncTask, but sends the keyword URL-encoded as UTF-8; for example, "a b"
	 * becomes "a+b".
	 */
	class getSearchDataAsyncTask extends AsyncTask<Void, Void, List<Map<String, String>>> {
		@Override
		protected List<Map<String, String>> doInBackground(Void... params) {
			List<Map<String, String>> mList=null;
			String result=null;
			try {
				result=UploadUtil.upload(ParameterUtil.webServiceUrl+"SearchAdvisoryServlet?keyWord="+URLEncoder.encode(searchCon,"utf-8")+"&pageNo="+searchPageIndex+"&sortType="+sortType,"", null, null);
				mList=JsonFormater.AdvisorysJsonArrayToList(result);
			} catch (Exception e) {
			}finally{
				SystemOut.println("result:"+result);
			}
			return mList;
		}
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			if(result!=null){
				if(searchPageIndex==1){
					searchListData.clear();
				}
				searchListData.addAll(searchListData.size(), result);
				searchAdapter.notifyDataSetChanged();
				
				// The swap happens only on success; after a failure the list that was showing
				// stays.
				_xlistview.setVisibility(View.GONE);
				search_xlistview.setVisibility(View.VISIBLE);
			}else{
				// A failed load-more gives its page back.
				if(searchPageIndex>1) searchPageIndex--;
				Toast.makeText(getActivity(), "数据获取失败", 1500).show();
			}
			onLoad();
			if(dialogFrag!=null){
				dialogFrag.dismiss();
			}
		}
	}
}
