/*
 * Runs the home tab. It shows an introduction to the app's scope, a button that opens a call
 * confirmation dialog and a button that opens the SMS composer; both buttons target
 * DataSource.phoneNumber. Views are looked up and wired only the first time the fragment becomes
 * visible, guarded by isShow. The dialog is built fresh on each tap and holds its own button
 * listeners.
 */
package com.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tc.activity.BaseFragment;
import com.tc.activity.R;
import com.tc.extend.DataSource;

public class FragmentHome extends BaseFragment implements View.OnClickListener {
	private ScrollView sv;
	private LinearLayout ll_call;
	private LinearLayout ll_note;
	private TextView tv_content;
	
	private boolean isShow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Setup happens on the first visible transition only; later show and hide calls do nothing
		// here.
		if (!hidden && !isShow) {
			isShow=true;
			init();
		}
	}

	private void init() {
		View view = getView();
		
		sv = (ScrollView) view.findViewById(R.id.sv);
		sv.setVerticalScrollBarEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);
		
		ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
		ll_call.setOnClickListener(this);
		
		ll_note = (LinearLayout) view.findViewById(R.id.ll_note);
		ll_note.setOnClickListener(this);
		
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		// Html.fromHtml turns the <br/> tags into line breaks, and the full-width spaces at the
		// start of each paragraph act as indentation.
		tv_content.setText(Html.fromHtml("<br/>　　本软件是由北京专业房地产律师主持开发的一款基于iOS和Android移动设备的房地产法律普及和在线咨询应用,宗旨在于向用户介绍房地产法律知识,解答用户关心的房地产法律问题,帮助用户以更加快捷 自由 透明的方式与律师沟通,获得专业法律意见,最大程度地规避潜在法律风险,降低资金和时间成本.<br/><br/>　　鉴于法律服务的专业性 复杂性,本软件仅针对涉及房地产的法律问题提供咨询意见,如房屋买卖合同 不动产 抵押权 国有土地使用权 房地产开发 拆迁安置补偿 不动产租赁 建设工程 以及涉及房屋分割的婚姻继承纠纷等法律问题.其他的法律问题,我们建议当事人咨询相关领域的法律工作者."));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_call:
			createCallDialog();
			break;
		case R.id.ll_note:
            // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the number;
            // sms_body is empty, so the message starts blank.
            Uri smsToUri = Uri.parse("smsto:"+DataSource.phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void createCallDialog(){
		// A new dialog is built on every tap, with its style and window animation taken from
		// resources.
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog_none_login);
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.AnimationScale);
		WindowManager.LayoutParams params = win.getAttributes();

		LayoutInflater lif = LayoutInflater.from(getActivity());
		View more_pop_menu = lif.inflate(R.layout.dialog_call_in, null);
		// The wrap-content size and centered gravity take effect through setAttributes below.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;

		win.setGravity(Gravity.CENTER);
		win.setAttributes(params);
		// Touching outside does not close the dialog, so only the two buttons dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(more_pop_menu);
		dialog.show();
		
		// These views belong to the inflated layout that is also the dialog's content, so setting
		// them after show still updates the visible dialog.
		TextView tv_phonenumber=(TextView) more_pop_menu.findViewById(R.id.tv_phonenumber);
		tv_phonenumber.setText(DataSource.phoneNumber);
		
		more_pop_menu.findViewById(R.id.btn_canel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		more_pop_menu.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, and Android
				// requires the CALL_PHONE permission for it. The dialog is dismissed after the
				// activity starts.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DataSource.phoneNumber));
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}
}
