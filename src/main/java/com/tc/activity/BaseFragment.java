/*
 * Fragment counterpart of BaseActivity, offering the same preference, login-state, wait-dialog and
 * SQLite helpers through getActivity(). The dialog is kept in dialogFrag and dismissed in onPause.
 * It has no loginUser or getUserInfo, so it can read and clear the "userinfoxml" login state but
 * not write a login.
 */
package com.tc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 父类
 * 
 */
public class BaseFragment extends Fragment{
	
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
		// Starts at defaultStr, so a failed read still yields the default, for example when
		// getActivity() returns null after the fragment detaches.
		String value = defaultStr;
		try {
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences(xmlname, Context.MODE_PRIVATE);
			value = sharedPreferences.getString(key, defaultStr);
		} catch (Exception e) {
			
		}
		return value;
	}
	
	
	/**
	 * Writes one string and commits synchronously; returns false if anything throws, including
	 * when the fragment has no activity.
	 */
	public boolean setPrivateXml(String xmlname,String key,String value) {
		boolean isOK = false;
		try {
			
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences(xmlname,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =sharedPreferences.edit();//获取编辑器
			editor.putString(key, value);
			editor.commit();//提交修改
			isOK = true;
		} catch (Exception e) {
			
		}
		return isOK;
	}
	
	/**
	 * 得到用户的登录状态
	 * @return
	 */
	public String getUserState(){
		String str = "0";
		try {
			str = getPrivateXml("userinfoxml", "userstate", "0");
		} catch (Exception e) {
			str = "0";
		}
		return str;
	}
	/**
	 * 推友注销，清除数据
	 * @return
	 */
	protected boolean loginOutUser(){
		boolean isok= false;
		try {
			SharedPreferences sp =getActivity().getSharedPreferences("userinfoxml",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =sp.edit();
			// Only userstate becomes "0"; the other stored user fields remain.
			editor.putString("userstate", "0");
			editor.commit();//提交修改
			isok= true;
		} catch (Exception e) {
			isok= false;
		}
		return isok;
	}
	public Dialog dialogFrag;
	/**
	 * 创建自定义对话框
	 * 
	 */
	public void createFragDialog(String msg) {

		LinearLayout mass = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_layout, null);
		TextView tv_msg = (TextView) mass.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		// The dialog is built on the host activity, and each call replaces dialogFrag, so onPause
		// dismisses only the latest dialog.
		dialogFrag = new Dialog(getActivity(), R.style.dialog_mass);
		Window win = dialogFrag.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialogFrag.setContentView(mass);
		dialogFrag.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialogFrag!=null) {
			dialogFrag.dismiss();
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
			// Uses the given context, so the caller chooses whose private storage holds the
			// database; null is returned on failure and is also kept in baseDb.
			baseDb = context.openOrCreateDatabase(dataBaseName, Context.MODE_PRIVATE, null);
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
		// Closes the cursor before the database; either may be null.
		if (cur!=null) {
			cur.close();
		}
		if (db!=null) {
			db.close();
		}
	}
}
