/*
 * Shows contact details: a phone number in the tv_email label and a website link. Tapping the
 * number opens a centred confirmation dialog whose call button places the call with ACTION_CALL.
 * Tapping the link opens the site through ACTION_VIEW. The number is written as a literal in three
 * places (the label, the dialog text and the tel: URI), so any change must update all three.
 */
package com.tc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Email extends BaseActivity implements View.OnClickListener{
	private Button btn_back,btn_send;
	private TextView tv_email,tv_url;
	private String email = "contact_lawyer@mail.example";
	private String url = "www.lawoffice.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailactivity);
		init();
	}

	private void init() {
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_send = (Button)findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		tv_email = (TextView)findViewById(R.id.tv_email);
		tv_email.setOnClickListener(this);
		tv_email.setText("13800000000");
		tv_url = (TextView)findViewById(R.id.tv_url);
		tv_url.setOnClickListener(this);
		tv_url.setText(url);
		// setFlags replaces every paint flag with the underline alone, which clears anti-aliasing,
		// so the next line turns anti-aliasing back on.
		tv_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_url.getPaint().setAntiAlias(true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_email:
			createCallDialog();
			break;
		case R.id.tv_url:
			try{
				Uri uri = Uri.parse("http://"+url);  
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	            // startActivity throws ActivityNotFoundException when no app handles the intent;
	            // the catch below absorbs it.
	            startActivity(intent);  
			}catch(Exception e){
				// no browser available; ignore the click
			}
			break;
		}
	}
	 private void createCallDialog(){
			// The dialog uses a custom style and scale animation. Its window is set to wrap its
			// content and sit centred before it is shown.
			final Dialog dialog= new Dialog(Email.this, R.style.dialog_none_login);
			Window win = dialog.getWindow();
			win.setWindowAnimations(R.style.AnimationScale);
			WindowManager.LayoutParams params = win.getAttributes();
			// The layout is inflated with no parent, so its root layout parameters are ignored;
			// the window size comes from the WRAP_CONTENT values set below.
			View more_pop_menu = LayoutInflater.from(Email.this).inflate(R.layout.dialog_call_in, null);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setGravity(Gravity.CENTER);
			win.setAttributes(params);
			// Tapping outside does not close the dialog, so the cancel and call buttons are the
			// usual ways out.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(more_pop_menu);
			dialog.show();
			((TextView)more_pop_menu.findViewById(R.id.tv_phonenumber)).setText("13800000000");
			more_pop_menu.findViewById(R.id.btn_canel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			more_pop_menu.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials at once rather than opening the dialer, so this dialog is
					// the only confirmation step, and the app needs the CALL_PHONE permission for
					// it.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "13800000000"));
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}

}
