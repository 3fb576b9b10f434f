/*
 * Hosts five fragments switched by a bottom indicator and, on first launch, copies a bundled raw
 * database into the app's database directory before starting push setup. onCreate reads the
 * "isDataWrite" flag from the "beijingestatelawyer" preferences. A "0" starts WriteDataBase behind
 * a progress dialog, and any other value goes straight to initView and init. toWriteData sets the
 * flag only after a full copy, so a failed copy is retried on the next launch. onRestart reloads
 * two fragments when other screens leave refresh flags in preferences.
 */
package com.tc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tc.extend.DataSource;
import com.tc.fragment.FragmentMore;
import com.tc.fragment.FragmentRefer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LawActivity extends FragmentActivity {
	/**
	 * Slots 0 to 4 line up with the indicator positions; both the startup transaction and
	 * onIndicate pick the shown fragment by index into this array.
	 */
	public Fragment[] mFragments;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.main);
		
		// Index of the fragment shown first, 0 by default; a value outside 0 to 4 makes the show
		// call below throw.
		int whichIsDefault = getIntent().getIntExtra("whichIsDefault", 0);
		setFragmentIndicator(whichIsDefault);
		
		SharedPreferences sp = getSharedPreferences("beijingestatelawyer", Context.MODE_PRIVATE);
		String isDataWrite = sp.getString("isDataWrite", "0");
		// The default "0" covers a first launch, when the key has never been written.
		if(isDataWrite.equals("0"))
		{
			dialog = new ProgressDialog(this);
			dialog.setTitle("请稍候");
			dialog.setMessage("数据初始化...");
			// Back can dismiss the dialog, but the copy task keeps running and still calls dismiss
			// when it finishes.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// WriteDataBase calls initView and init once the copy is done.
			new WriteDataBase().execute();
		}else
		{
			initView();
			init();
		}
		
		
	}
	
	private void setFragmentIndicator(int whichIsDefault){
		mFragments = new Fragment[5];
		mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_work);
		mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_voice);
		mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_map);
		mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_multiple);
		mFragments[4] = getSupportFragmentManager().findFragmentById(R.id.fragment_personal);
		
		// All five are hidden and the chosen one shown in a single transaction, so only one
		// fragment is visible after commit.
		getSupportFragmentManager()
			.beginTransaction()
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3])
			.hide(mFragments[4])
			.show(mFragments[whichIsDefault])
			.commit();
		
		FragmentIndicator mIndicator = (FragmentIndicator) findViewById(R.id.indicator);
		mIndicator.setIndicator(whichIsDefault);
		mIndicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {
			
			@Override
			public void onIndicate(int which) {
				// Same hide-all-then-show step as at startup, applied to the tapped position.
				getSupportFragmentManager()
					.beginTransaction()
					.hide(mFragments[0])
					.hide(mFragments[1])
					.hide(mFragments[2])
					.hide(mFragments[3])
					.hide(mFragments[4])
					.show(mFragments[which])
					.commit();
			}
		});
	}
	
	/**
	 * Runs on the AsyncTask's background thread and copies the raw resource to the path from
	 * getDatabasePath in 1024-byte chunks.
	 */
	private void toWriteData(String dataBaseName,int database)
	{
	
		InputStream is = getResources().openRawResource(database);
		try {
			String dbpath = getDatabasePath(dataBaseName).getPath();
			// When createFile reports false, nothing is copied and the flag stays "0".
			if(DataSource.createFile(dbpath))
			{
				OutputStream fos =  new FileOutputStream(dbpath);
				byte[] buffer = new byte[1024];
				int count = 0;  
		        while((count = is.read(buffer))!=-1)
		        {  
		          fos.write(buffer,0,count);  
		        } 
		        fos.flush();
		        fos.close();
		        is.close();
		        // The flag is written only after the last chunk is flushed, so an interrupted copy
		        // is repeated on the next launch.
		        SharedPreferences sp = getSharedPreferences("beijingestatelawyer", Context.MODE_PRIVATE);
		        Editor e = sp.edit();
		        e.putString("isDataWrite", "1");
		        e.commit();
			}
			else
			{
				// The handler was created on the main thread, so the toast it shows is posted
				// there from this background thread.
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
		
	}
	
	class WriteDataBase extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			toWriteData("beijingestatelawyer", R.raw.beijingestatelawyer);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the copy, whether it succeeded or not, so push setup
			// starts either way.
			dialog.dismiss();
			initView();
			init();
		}
		
	}
	
	
	/**
	 * Message 0 is the only code handled, and it reports a failed database copy.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(LawActivity.this, "数据库导入异常,请重新安装!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A stored "1" requests one reload. Clearing the whole preferences file returns the key to
		// its default "0", so the next restart skips the reload.
		SharedPreferences sp = getSharedPreferences("advisory_refresh", Context.MODE_PRIVATE);
		String refresh = sp.getString("refresh", "0");
		if(refresh.equals("1"))
		{
			Editor editor = sp.edit();
			editor.clear();//清除本地缓存
			editor.commit();
			// The cast requires fragment_voice to hold a FragmentRefer; likewise,
			// fragment_personal must hold a FragmentMore below.
			FragmentRefer fragmentRefer = (FragmentRefer) getSupportFragmentManager().findFragmentById(R.id.fragment_voice);
			fragmentRefer.refreshData();
		}
		
		sp = getSharedPreferences("more_refresh", Context.MODE_PRIVATE);
		refresh = sp.getString("refresh", "0");
		if(refresh.equals("1"))
		{
			Editor editor = sp.edit();
			editor.clear();//清除本地缓存
			editor.commit();
			FragmentMore fragmentMore = (FragmentMore) getSupportFragmentManager().findFragmentById(R.id.fragment_personal);
			fragmentMore.refreshData();
		}
	}
	
	private void initView() {
		// Gathers device and app identifiers and prints them to standard output; nothing is
		// stored.
		String udid = JPushInterface.getUdid(getApplicationContext());
		String appKey = ExampleUtil.getAppKey(getApplicationContext());
		String packageName = getPackageName();
		String versionName = ExampleUtil.GetVersion(getApplicationContext());
		
		System.out.println("udid:" + udid + "\nappKey:" + appKey + "\npackageNamepackageName" + packageName + "\nversionName:" + versionName);
	}
	
	private void init() {
		// Starts the JPush client; on both paths of onCreate this runs only after the database
		// step.
		JPushInterface.init(getApplicationContext());
	}
	
}
