/*
 * An Android screen for posting a question: the user fills in title, name, phone, address and
 * content, and the form is sent as JSON to a web service. The address field cannot be typed into.
 * It is filled from three linked wheels (province, city, county), each backed by a list of rows
 * read from a local SQLite database. Clicking, changing or finishing a scroll on a wheel reloads
 * the lists below it, swaps in fresh adapters and rebuilds the text as "province-city-county".
 * Submitting checks every field for emptiness, shows a wait dialog and runs a background task that
 * posts the JSON; on success it sets a preference flag and closes the screen.
 */
package com.tc.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tc.util.DateTimeHelper;
import com.tc.util.ParameterUtil;
import com.tc.util.SystemOut;
import com.tc.util.UploadUtil;
import com.tc.widget.wheel.NumericWheelAdapter;
import com.tc.widget.wheel.OnWheelChangedListener;
import com.tc.widget.wheel.OnWheelClickedListener;
import com.tc.widget.wheel.OnWheelScrollListener;
import com.tc.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提问
 *
 */
public class Addrefer extends BaseActivity implements OnClickListener {
	/**
	 * Panel shown and hidden by the address field's focus and click handlers.
	 */
	private FrameLayout caddress;
	private Button btn_back,btn_refer_content;
	/**
	 * Form inputs; all five must be non-empty before a submit is sent, and their trimmed text
	 * becomes the JSON payload.
	 */
	private EditText tv_refer_title,tv_refer_name,tv_refer_phonenumber,tv_refer_address,tv_refer_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addreferactivity);
		init();
		// The order matters: cities are looked up by the first province's code and areas by the
		// first city's code. At least one province, and one city for that first province, must
		// exist, or get(0) throws and the screen fails to start.
		loadData(0, "");
		loadData(1,provinceMap.get(0).get("code"));
		loadData(2,cityMap.get(0).get("code"));

		province = (WheelView) findViewById(R.id.province);
		// Each adapter gets the index range 0 to size-1 of its list, so an empty list gives the
		// range 0 to -1.
		province.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0, provinceMap.size() - 1,null, 0,provinceMap));
		city = (WheelView) findViewById(R.id.city);
		city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
		county = (WheelView) findViewById(R.id.county);
		county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));

		province.setCurrentItem(0);
		city.setCurrentItem(0);
		county.setCurrentItem(0);

		addChangingListener(province, "province");
		addChangingListener(city, "city");
		addChangingListener(county, "county");

		// Three routes reach the same reload logic: this change listener (ignored while a scroll
		// is in progress), the click listener, and the scroll listener when a scroll ends.
		province.addChangingListener(wheelListener);
		city.addChangingListener(wheelListener);
		county.addChangingListener(wheelListener);

		province.addClickingListener(click);
		city.addClickingListener(click);
		county.addClickingListener(click);

		province.addScrollingListener(scrollListener);
		city.addScrollingListener(scrollListener);
		county.addScrollingListener(scrollListener);

	}

	private void init() {
		caddress = (FrameLayout) findViewById(R.id.caddress);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_refer_content = (Button) findViewById(R.id.btn_refer_content);
		btn_refer_content.setOnClickListener(this);
		
		tv_refer_title = (EditText) findViewById(R.id.tv_refer_title);
		tv_refer_name = (EditText) findViewById(R.id.tv_refer_name);
		tv_refer_phonenumber = (EditText) findViewById(R.id.tv_refer_phonenumber);
		tv_refer_address = (EditText) findViewById(R.id.tv_refer_address);
		// With no input type the keyboard stays away, so the text is only ever set by the wheel
		// handlers through setText.
		tv_refer_address.setInputType(InputType.TYPE_NULL);
		tv_refer_address.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					caddress.setVisibility(View.VISIBLE);
				} else {
					caddress.setVisibility(View.GONE);
				}
			}
		});
		// Focus alone is not enough, because a second tap on a field that already has focus raises
		// no focus change. This click handler toggles the panel so repeated taps can open and
		// close it.
		tv_refer_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (caddress.getVisibility() == View.GONE) {
					caddress.setVisibility(View.VISIBLE);
				} else {
					caddress.setVisibility(View.GONE);
				}
			}
		});
		tv_refer_content = (EditText) findViewById(R.id.tv_refer_content);
	}

	/**
	 * count 0: all provinces; 1: cities of province code id; 2: areas of city code id
	 */
	private void loadData(int count,String id) {
		if (count == 0) {
			provinceMap = new ArrayList<Map<String, String>>();
			SQLiteDatabase db = getDatabaseByNeedType(this, "beijingestatelawyer");
			Cursor cur = null;
			Map<String, String> map = null;
			try {
				cur = db.rawQuery("select * from province",null);
				// The count check comes before moveToFirst, so the do/while loop only runs on a
				// row that exists.
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					do {
						map = new HashMap<String, String>();
						// Every row map carries the same three keys, id (the int column as text),
						// code and name. The handlers use code for the next lookup and name for
						// the address text.
						map.put("id",String.valueOf(cur.getInt(cur.getColumnIndex("id"))));
						map.put("code",cur.getString(cur.getColumnIndex("code")));
						map.put("name",cur.getString(cur.getColumnIndex("name")));
						provinceMap.add(map);
						map = null;
					} while (cur.moveToNext());
				}
			} catch (Exception e) {

			} finally {
				// Runs even when rawQuery threw, in which case cur is still null.
				closeMethod(cur, db);
			}

		} else if (count == 1) {
			cityMap = new ArrayList<Map<String, String>>();
			SQLiteDatabase db = getDatabaseByNeedType(this, "beijingestatelawyer");
			Cursor cur = null;
			Map<String, String> map = null;
			try {
				// The province code is passed as a bound argument, not concatenated into the SQL.
				cur = db.rawQuery("select * from city where provincecode=?", new String[] { String.valueOf(id) });
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					do {
						map = new HashMap<String, String>();
						map.put("id",String.valueOf(cur.getInt(cur.getColumnIndex("id"))));
						map.put("code",cur.getString(cur.getColumnIndex("code")));
						map.put("name",cur.getString(cur.getColumnIndex("name")));
						cityMap.add(map);
						map = null;
					} while (cur.moveToNext());
				}
			} catch (Exception e) {

			} finally {
				closeMethod(cur, db);
			}

		} else if (count == 2) {
			countyMap = new ArrayList<Map<String, String>>();
			SQLiteDatabase db = getDatabaseByNeedType(this, "beijingestatelawyer");
			Cursor cur = null;
			Map<String, String> map = null;
			try {
				cur = db.rawQuery("select * from area where citycode=?", new String[] { String.valueOf(id) });
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					do {
						map = new HashMap<String, String>();
						map.put("id",String.valueOf(cur.getInt(cur.getColumnIndex("id"))));
						map.put("code",cur.getString(cur.getColumnIndex("code")));
						map.put("name",cur.getString(cur.getColumnIndex("name")));
						countyMap.add(map);
						map = null;
					} while (cur.moveToNext());
				}
			} catch (Exception e) {

			} finally {
				closeMethod(cur, db);
			}

		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_refer_content:
				// Fields are checked in on-screen order, and only the first empty one is reported.
				// Whitespace-only input counts as empty because of trim().
				if("".equals(tv_refer_title.getText().toString().trim())){
					Toast.makeText(Addrefer.this, "标题不能为空", 1500).show();
				}else if("".equals(tv_refer_name.getText().toString().trim())){
					Toast.makeText(Addrefer.this, "姓名不能为空", 1500).show();
				}else if("".equals(tv_refer_phonenumber.getText().toString().trim())){
					Toast.makeText(Addrefer.this, "电话不能为空", 1500).show();
				}else if("".equals(tv_refer_address.getText().toString().trim())){
					Toast.makeText(Addrefer.this, "地址不能为空", 1500).show();
				}else if("".equals(tv_refer_content.getText().toString().trim())){
					Toast.makeText(Addrefer.this, "内容不能为空", 1500).show();
				}else{
					// The wait dialog stays up until onPostExecute dismisses dialog, whether the
					// post succeeded or failed.
					createDialog("请稍后...");
					new addDataAsyncTask().execute();					
				}
				break;
			default:
				break;
		}

	}
	/**
	 * 
	 * 发送新建咨询请求
	 *
	 */
	class addDataAsyncTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			try {
				// Besides the five form fields, the payload carries fixed values: an empty
				// apns_token, phone_type 1, advisory_id 0 and is_reply 0. org.json removes a key
				// whose value is put as null, so no replys key is sent.
				JSONObject jo = new JSONObject();
				jo.put("title",tv_refer_title.getText().toString().trim());
				jo.put("pub_name", tv_refer_name.getText().toString().trim());		
				jo.put("phone",tv_refer_phonenumber.getText().toString().trim());
				jo.put("address",tv_refer_address.getText().toString().trim());
				jo.put("content",tv_refer_content.getText().toString().trim());
				// The push SDK's device id is sent with an "@" in front of it.
				jo.put("device_id", "@"+JPushInterface.getUdid(getApplicationContext()));
				jo.put("apns_token", "");
				jo.put("phone_type", 1);
				jo.put("advisory_id", 0L);
				jo.put("is_reply", 0);
				jo.put("replys", null);
				// Time of submission, formatted as local date and time, for example "2000-01-02
				// 03:04:05".
				jo.put("create_time",DateTimeHelper.formatDateTimetoString(new Date(), "yyyy-MM-dd HH:mm:ss"));
				
				// result stays false if building the JSON or posting throws, since the catch
				// swallows the exception. The finally block logs the outcome in every case.
				result = UploadUtil.post(ParameterUtil.webServiceUrl+"AddAdvisoryServlet", jo.toString());
			} catch (Exception e) {

			} finally {
				SystemOut.println("result:"+result);
			}
			return result;
		}

	
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(result){
				try {
					setPrivateXml("advisory_refresh", "refresh","1");
					finish();
				} catch (Exception e) {
					Toast.makeText(Addrefer.this, "提交失败", 1500).show();
				}
			}else{
				Toast.makeText(Addrefer.this, "提交失败", 1500).show();
			}
		}
		
	}

	private Dialog dialog_show;

	private void dialogShow() {
		dialog_show = new Dialog(this, R.style.dialog_open);
		Window win = dialog_show.getWindow();
		win.setWindowAnimations(R.style.AnimationTranslate);
		WindowManager.LayoutParams params = win.getAttributes();
		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_address, null);
		


		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		win.setGravity(Gravity.BOTTOM);
		win.setAttributes(params);
		dialog_show.setCanceledOnTouchOutside(false);
		dialog_show.setContentView(popupView);
		dialog_show.show();
		new MyClickClass(popupView);

	}

	class MyClickClass implements OnClickListener {

		public MyClickClass(View view) {

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			default:
				break;
			}
			dialog_show.dismiss();
		}
	}

	// true while a wheel is being scrolled; changes are then handled when scrolling finishes
	private boolean timeScrolled = false;
	private WheelView province;
	private WheelView city;
	private WheelView county;
	/**
	 * Last address string built by the wheel handlers and copied into the address field.
	 */
	private String address = "";

	/**
	 * loadData replaces these lists wholesale, so every reload is followed by a new adapter built
	 * over the new list.
	 */
	private List<Map<String, String>> provinceMap = null;
	private List<Map<String, String>> cityMap = null;
	private List<Map<String, String>> countyMap = null;

	/**
	 * Jumps the tapped wheel to the item with animation, then uses itemIndex itself, not the
	 * wheel's current item, to look up the code to reload.
	 */
	private OnWheelClickedListener click = new OnWheelClickedListener() {
		public void onItemClicked(WheelView wheel, int itemIndex) {
			wheel.setCurrentItem(itemIndex, true);
			try {
				switch (wheel.getId()) {
					case R.id.province:
						// For a province tap: load its cities. If there are any, the city wheel
						// gets a new adapter and the counties of the first city are loaded;
						// otherwise the city wheel is emptied and hidden.
						loadData(1,provinceMap.get(itemIndex).get("code"));
						if(cityMap.size() > 0){
							city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
							loadData(2,cityMap.get(0).get("code"));
							city.setVisibility(View.VISIBLE);
						}else{
							cityMap = new ArrayList<Map<String,String>>();
							city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
							city.setVisibility(View.GONE);
						}
						// The county wheel is shown only when cities exist. With no cities, both
						// lists are cleared and the county wheel is hidden, so the address becomes
						// just the province name.
						if(cityMap.size() > 0){
							county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
							county.setVisibility(View.VISIBLE);
						}else{
							
							countyMap = new ArrayList<Map<String, String>>();
							cityMap = new ArrayList<Map<String,String>>();
							county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
							county.setVisibility(View.GONE);
						}
						break;
					case R.id.city:
						// A city tap reloads only the county list; the province and city wheels
						// keep their data.
						loadData(2,cityMap.get(itemIndex).get("code"));
						county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
						break;
					default:
						break;
				}

				// Builds the text from the wheels' current items, adding a part only for non-empty
				// lists. For example, province index 2, city index 1 and an empty county list give
				// name(province 2) + "-" + name(city 1). Any exception, such as a current item
				// beyond a reloaded list, is swallowed and leaves the field's text unchanged.
				address = provinceMap.get(province.getCurrentItem()).get("name");
				if(cityMap.size() > 0){
					address += "-"+cityMap.get(city.getCurrentItem()).get("name");
				}
				if(countyMap.size() > 0){
					address += "-"+countyMap.get(county.getCurrentItem()).get("name");
				}
				tv_refer_address.setText(address);
			} catch (Exception e) {


			}
		}

	};

	/**
	 * Same reload as the click handler, but keyed on each wheel's current item. It does nothing
	 * during a scroll, so a fling triggers one database reload when it ends rather than one per
	 * item passed.
	 */
	private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!timeScrolled) {
				try {
					switch (wheel.getId()) {
						case R.id.province:
							loadData(1,provinceMap.get(province.getCurrentItem()).get("code"));
							if(cityMap.size() > 0){
								city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
								loadData(2,cityMap.get(0).get("code"));
								city.setVisibility(View.VISIBLE);
							}else{
								cityMap = new ArrayList<Map<String,String>>();
								city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
								city.setVisibility(View.GONE);
							}
							if(cityMap.size() > 0){
								county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
								county.setVisibility(View.VISIBLE);
							}else{
								
								countyMap = new ArrayList<Map<String, String>>();
								cityMap = new ArrayList<Map<String,String>>();
								county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
								county.setVisibility(View.GONE);
							}
							break;
						case R.id.city:
							// Only the county list depends on the city, so only the county adapter
							// is replaced.
							loadData(2,cityMap.get(city.getCurrentItem()).get("code"));
							county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
							break;
						default:
							break;
					}
					
					address = provinceMap.get(province.getCurrentItem()).get("name");
					if(cityMap.size() > 0){
						address += "-"+cityMap.get(city.getCurrentItem()).get("name");
					}
					if(countyMap.size() > 0){
						address += "-"+countyMap.get(county.getCurrentItem()).get("name");
					}
					tv_refer_address.setText(address);
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Brackets a scroll with the timeScrolled flag. Change events are suppressed while it is set,
	 * and the full reload runs once here at the end.
	 */
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			timeScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			// Cleared before the reload, so later change events, such as from a tap, are handled
			// normally again.
			timeScrolled = false;
			try {
				switch (wheel.getId()) {
					case R.id.province:
						// Same province cascade as in the other handlers: cities, then counties of
						// the first city, hiding the wheels whose lists come back empty.
						loadData(1,provinceMap.get(province.getCurrentItem()).get("code"));
						if(cityMap.size() > 0){
							city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
							loadData(2,cityMap.get(0).get("code"));
							city.setVisibility(View.VISIBLE);
						}else{
							cityMap = new ArrayList<Map<String,String>>();
							city.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,cityMap.size() - 1, null, 1,cityMap));
							city.setVisibility(View.GONE);
						}
						if(cityMap.size() > 0){
							county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
							county.setVisibility(View.VISIBLE);
						}else{
							
							countyMap = new ArrayList<Map<String, String>>();
							cityMap = new ArrayList<Map<String,String>>();
							county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
							county.setVisibility(View.GONE);
						}
						break;
					case R.id.city:
						loadData(2,cityMap.get(city.getCurrentItem()).get("code"));
						county.setViewAdapter(new NumericWheelAdapter(Addrefer.this, 0,countyMap.size() - 1, null, 2,countyMap));
						break;
					default:
						break;
				}
				
				// Rebuilds the address from the settled wheels, after the reload has run.
				address = provinceMap.get(province.getCurrentItem()).get("name");
				if(cityMap.size() > 0){
					address += "-"+cityMap.get(city.getCurrentItem()).get("name");
				}
				if(countyMap.size() > 0){
					address += "-"+countyMap.get(county.getCurrentItem()).get("name");
				}
				tv_refer_address.setText(address);
			} catch (Exception e) {
			}
		}
	};

	private void addChangingListener(WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	

}
