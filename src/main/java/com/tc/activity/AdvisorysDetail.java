/*
 * Shows one advisory question and its replies, fetched from the web service using the advisory_id
 * passed in the Intent. onCreate binds the views, shows a wait dialog and runs
 * getDetailDataAsyncTask. That task's onPostExecute fills the header, inflates one row per reply
 * into re_cons, and decides whether the reply button shows and in which mode. The button passes
 * advisory_id, reply_type and title to ReplyActivity, and when that returns subState "1" the same
 * task runs again. reply_type and title are written by the task and read by the click handler, so
 * they keep their defaults until a load succeeds.
 */
package com.tc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tc.util.DateTimeHelper;
import com.tc.util.ParameterUtil;
import com.tc.util.SystemOut;
import com.tc.util.UploadUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咨询详情页面
 * 
 */
public class AdvisorysDetail extends BaseActivity implements View.OnClickListener {
	
	private ScrollView sv;
	private TextView tv_title; //标题
	private TextView tv_refer_title;
	private TextView tv_refer_name;
	private TextView tv_refer_address;
	private TextView tv_refer_phonenumber;
	private TextView tv_refer_datetime;
	private TextView tv_refer_content;
	private Button btn_back;
	private Button btn_reply;
	private LinearLayout re_cons;

	/** 咨询ID，从前一个页面获得*/
	private String advisory_id = "0";
	
	/** 登录状态 0：未登录;1:已登录*/
	private String loginState = "0";
	
	/** 咨询问题追问 或 回复；默认是回复 0， 0：回复，1:追问 */
	private String reply_type = "0";
	
	/** 咨询标题*/
	private String title = "";
	
	private String phoneNumber = "13800000000";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advisorysdetailactivity);
		Intent intent = getIntent();
		advisory_id = intent.getStringExtra("advisory_id");
		// loginState is read from the "loginState" preferences file, not through getUserState; "1"
		// shows the contact details and the reply button.
		loginState = getPrivateXml("loginState", "loginState", "0");
		init();
		// The dialog is created before the task starts because onPostExecute dismisses it;
		// BaseActivity.onPause also dismisses it if the user leaves first.
		createDialog("请稍后...");
		getDetailDataAsyncTask task = new getDetailDataAsyncTask();
		task.execute();
	}
	
	/**
	 * 初始化相关控件
	 */
	private void init() {
		
		sv = (ScrollView) findViewById(R.id.sv);
		sv.setVerticalScrollBarEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		btn_reply = (Button) findViewById(R.id.btn_reply);
		btn_reply.setOnClickListener(this);
		
		re_cons = (LinearLayout) findViewById(R.id.re_cons);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_refer_title = (TextView) findViewById(R.id.tv_refer_title);
		tv_refer_name = (TextView) findViewById(R.id.tv_refer_name);
		tv_refer_address = (TextView) findViewById(R.id.tv_refer_address);
		tv_refer_phonenumber = (TextView) findViewById(R.id.tv_refer_phonenumber);
		tv_refer_datetime = (TextView) findViewById(R.id.tv_refer_datetime);
		tv_refer_content = (TextView) findViewById(R.id.tv_refer_content);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_reply:
			// The reply screen opens only when advisory_id is not "0"; otherwise a toast asks the
			// user to wait.
			if (!"0".equals(advisory_id)) {
				Intent intent = new Intent(this, ReplyActivity.class);
				intent.putExtra("advisory_id", advisory_id);
				intent.putExtra("reply_type", reply_type);
				intent.putExtra("title", title);
				// Request code 1 is matched in onActivityResult to trigger a reload.
				startActivityForResult(intent, 1);
			}else {
				Toast.makeText(AdvisorysDetail.this, "别急,请先等数据加载完!", 1500).show();
			}
			break;
		}
	}
	
	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return with subState "1" reloads the thread; this refresh runs without
		// a wait dialog.
		if (1 == requestCode && resultCode == RESULT_OK) {
			String subState = data.getStringExtra("subState");
			if (subState.equals("1") ) {
				getDetailDataAsyncTask task = new getDetailDataAsyncTask();
				task.execute();
			}
		}
	}

	
	
	
	/**
	 * The fetch runs on a background thread and onPostExecute runs on the UI thread, where it
	 * reads and writes the activity's fields and views directly.
	 */
	class getDetailDataAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// result stays null on any network exception, and onPostExecute treats that as a
			// failed fetch.
			String result = null;
			try {
				result = UploadUtil.upload(ParameterUtil.webServiceUrl + "QueryAdvisoryDetailInfoServlet?advisoryId=" + advisory_id, "", null, null);
			} catch (Exception e) {

			} finally {
				SystemOut.println("result:" + result);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				// A parse error at any step is swallowed, and fields already set before it keep
				// their new values.
				try {
					// iszhuiwen picks the button mode: 0 hides it, 1 shows it as a plain reply for
					// a logged-in user, and 2 shows it as a follow-up for the device that posted
					// the question.
					int iszhuiwen = 0;
					
					JSONObject jo = new JSONObject(result);
					title = jo.getString("title");
					tv_title.setText(title);
					tv_refer_title.setText(jo.getString("title"));
					if (loginState.equals("0")) { // 未登录
						// When logged out, the poster's details show only if the stored device_id
						// equals "@" plus this device's JPush UDID; otherwise they are masked.
						String compare_deviceId = "@" + JPushInterface.getUdid(getApplicationContext());
						if (jo.getString("device_id").equals(compare_deviceId)) {
							tv_refer_name.setText(jo.getString("pub_name"));
							tv_refer_address.setText(jo.getString("address"));
							tv_refer_phonenumber.setText(jo.getString("phone"));
							iszhuiwen = 2;
						}else {
							tv_refer_name.setText("(隐藏)");
							tv_refer_address.setText("(隐藏)");
							tv_refer_phonenumber.setText("(隐藏)");
						}
					}else if (loginState.equals("1")) { // 已登录
						tv_refer_name.setText(jo.getString("pub_name"));
						tv_refer_address.setText(jo.getString("address"));
						tv_refer_phonenumber.setText(jo.getString("phone"));
						// A logged-in user gets mode 1, which keeps the button visible whatever
						// the replies contain.
						btn_reply.setVisibility(View.VISIBLE);
						iszhuiwen = 1;
					}
					// create_time is a string of epoch milliseconds, which is parsed into a Date
					// for formatting.
					long createTime = Long.parseLong(jo.getString("create_time"));
					Date creatDate = new Date(createTime);
					tv_refer_datetime.setText(DateTimeHelper.formatDateTimetoString(creatDate, "yyyy-MM-dd HH:mm:ss"));
					tv_refer_content.setText(jo.getString("content"));
					
					// Clearing first keeps a reload from appending the replies a second time.
					re_cons.removeAllViews();
					JSONArray ja = new JSONArray(jo.getString("replys"));
					if (ja != null && ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject reJo = ja.getJSONObject(i);
						String str = reJo.getString("content");
						int treply_type = reJo.getInt("reply_type");
						// A reply with empty content gets no row.
						if (!"".equals(str)) {
							View re_convertView = LayoutInflater.from(AdvisorysDetail.this).inflate(R.layout.re_item, null);
							
							ViewWapper viewWapper = new ViewWapper(re_convertView);
							
							viewWapper.tv_refer_re_content = (TextView) re_convertView.findViewById(R.id.tv_refer_re_content);
							viewWapper.tv_refer_re_time = (TextView) re_convertView.findViewById(R.id.tv_refer_re_time);
							viewWapper.tv_type = (TextView) re_convertView.findViewById(R.id.tv_type);
							
							viewWapper.tv_refer_re_content.setText(str);
							if (treply_type == 0) { // 回复
								viewWapper.tv_type.setText("回复内容:");
							}else if (treply_type == 1) { // 追问
								viewWapper.tv_type.setText("追问内容:");
								// Any follow-up already in the thread turns mode 2 back to 0. For
								// example, a logged-out user on the matching device whose thread
								// has replies of types 0 and 1 ends with the button hidden.
								if (iszhuiwen == 2) {
									iszhuiwen = 0;
								}
							}
							
							long createTime2 = Long.parseLong(reJo.getString("create_time"));
							Date creatDate2 = new Date(createTime2);
							viewWapper.tv_refer_re_time.setText("— —"+DateTimeHelper.formatDateTimetoString(creatDate2, "yyyy-MM-dd HH:mm:ss"));
							re_cons.addView(re_convertView);
						}
					}
					}
					if (iszhuiwen == 2) {
						btn_reply.setText("追问");
						// reply_type "1" is sent to ReplyActivity so the next submission is a
						// follow-up rather than a reply.
						reply_type = "1";
						btn_reply.setVisibility(View.VISIBLE);
					}else if (iszhuiwen == 1) {
						btn_reply.setVisibility(View.VISIBLE);
					}else {
						btn_reply.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(AdvisorysDetail.this, "数据获取失败", 1500).show();
			}
		}
		
	}

	
	
	/**
	 * Holds the three TextViews of one inflated re_item row; a new one is created for each row.
	 */
	class ViewWapper{
		private View view;
		private TextView tv_refer_re_content; // 咨询回复内容
		private TextView tv_refer_re_time; // 咨询回复时间
		private TextView tv_type; // 类型
		
		private ViewWapper(View view) {
			this.view = view;
		}
	}
}
