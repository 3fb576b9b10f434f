/*
 * Base for the app's activities, giving them string storage in private SharedPreferences, a login
 * record in the "userinfoxml" file, a wait dialog and SQLite helpers. The login helpers use the
 * keys "userstate", "accountId", "accountType", "volunteerId" and "volunteerName", where userstate
 * "1" means logged in and "0" means logged out. createDialog stores its dialog in the shared
 * dialog field. Subclasses dismiss that dialog when their work ends, and onPause dismisses it when
 * the activity is paused. Each method catches its own exceptions and reports failure through its
 * return value.
 */
package com.tc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 父类
 * 
 */
public class BaseActivity extends Activity{
	
	/** 数据库 声明**/
	protected SQLiteDatabase baseDb = null;
	
	/**
	 * 获取指定xml文件下的  数据
	 * 
	 * @param xmlname 文件名称
	 * @param key	键名
	 * @param defaultStr	默认值
	 * @return
	 */
	public String getPrivateXml(String xmlname,String key,String defaultStr){
		// Starts as "", so a read that throws returns "" rather than defaultStr.
		String value = "";
		try {
			SharedPreferences sharedPreferences = this.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
			value = sharedPreferences.getString(key, defaultStr);
		} catch (Exception e) {
			
		}
		return value;
	}
	
	/**
	 * 向指定 xml文件  插入 数据
	 * 
	 * @param xmlname 文件名称
	 * @param key 关键词
	 * @param value 键值
	 * @return
	 */
	public boolean setPrivateXml(String xmlname,String key,String value) {
		boolean isOK = false;
		try {
			
			SharedPreferences sharedPreferences = this.getSharedPreferences(xmlname,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =sharedPreferences.edit();//获取编辑器
			editor.putString(key, value);
			// commit writes synchronously; isOK becomes true once it has run without throwing.
			editor.commit();//提交修改
			isOK = true;
		} catch (Exception e) {
			
		}
		return isOK;
	}
	
	/**
	 * 推友登录，存入数据到SharePres中
	 * @param accountId
	 * @param accountType
	 * @param volunteerId
	 * @param volunteerName
	 * @return
	 */
	protected boolean loginUser(String accountId,String accountType, String volunteerId,String volunteerName){
		boolean isok= false;
		try {
			SharedPreferences sp =this.getSharedPreferences("userinfoxml",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =sp.edit();
			// userstate "1" marks the user as logged in; getUserState and getUserInfo read it
			// back.
			editor.putString("userstate", "1");
			editor.putString("accountId", accountId);
			editor.putString("accountType", accountType);
			editor.putString("volunteerId", volunteerId);
			editor.putString("volunteerName", volunteerName);
			editor.commit();//提交修改
			isok= true;
		} catch (Exception e) {
			isok= false;
		}
		return isok;
	}
	
	/**
	 * 推友注销，清除数据
	 * @return
	 */
	protected boolean loginOutUser(){
		boolean isok= false;
		try {
			SharedPreferences sp =this.getSharedPreferences("userinfoxml",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =sp.edit();
			// Only userstate is reset; the account and volunteer values stay stored until the next
			// loginUser overwrites them.
			editor.putString("userstate", "0");
			editor.commit();//提交修改
			isok= true;
		} catch (Exception e) {
			isok= false;
		}
		return isok;
	}
	
	/**
	 * 得到用户的登录状态
	 * @return
	 */
	public String getUserState(){
		String str = "0";
		try {
			str = this.getPrivateXml("userinfoxml", "userstate", "0");
		} catch (Exception e) {
			str = "0";
		}
		return str;
	}
	
	/**
	 * 得到用户信息
	 * @return
	 */
	public HashMap<String, String> getUserInfo(){
		HashMap<String, String> userinfo = null;
		try {
			SharedPreferences sharedPreferences = this.getSharedPreferences("userinfoxml", Context.MODE_PRIVATE);
			// Missing keys come back as "0" for userstate and "" for the rest; the map is null
			// only when an exception occurs.
			if (sharedPreferences != null) {
				userinfo = new HashMap<String, String>();
				userinfo.put("userstate", sharedPreferences.getString("userstate", "0"));
				userinfo.put("accountId", sharedPreferences.getString("accountId", ""));
				userinfo.put("accountType", sharedPreferences.getString("accountType", ""));
				userinfo.put("volunteerId", sharedPreferences.getString("volunteerId", ""));
				userinfo.put("volunteerName", sharedPreferences.getString("volunteerName", ""));
			}
		} catch (Exception e) {
			userinfo=null;
		}
		return userinfo;
	}
	
	protected Dialog dialog;
	
	
	/**
	 * 创建自定义对话框
	 * 
	 */
	public void createDialog(String msg) {

		LinearLayout mass = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dialog_layout, null);
		TextView tv_msg = (TextView) mass.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		// Each call builds a new Dialog and overwrites the field, so later dismiss calls reach
		// only the most recent one.
		dialog = new Dialog(this, R.style.dialog_mass);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.setContentView(mass);
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps a wait dialog from staying attached to an activity that is
		// leaving the screen.
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 获取 数据库工具类
	 * 
	 * @param context
	 * @param dataBaseName 数据库名
	 * @return
	 */
	public SQLiteDatabase getDatabaseByNeedType(Context context , String dataBaseName){
		try {
			// Opens the database through this activity rather than the context argument. The
			// handle is also kept in baseDb, and null means the open failed.
			baseDb = openOrCreateDatabase(dataBaseName, MODE_PRIVATE, null);
		} catch (Exception e) {
			baseDb = null;
		}
		return baseDb;
	}
	
	/**
	 * 关闭数据库和游标
	 * 
	 * @param cur
	 * @param db
	 */
	protected void closeMethod(Cursor cur,SQLiteDatabase db){
		// Closes the cursor before its database; either argument may be null.
		if (cur!=null) {
			cur.close();
		}
		if (db!=null) {
			db.close();
		}
	}
}
