/*
 * Runs the "more" tab: a menu of rows that open other screens, plus an administrator login row and
 * a sort row for consultations. On first show it reads sortType and loginState through
 * getPrivateXml, each defaulting to "0", and init then wires the rows and sets labels and
 * visibility from those two strings. Clicks on the login and sort rows flip the matching string,
 * write it back with setPrivateXml and update the views, so the field and the stored value change
 * together. refreshData switches the screen to the logged-in layout when called from outside.
 */
package com.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tc.activity.BaseFragment;
import com.tc.activity.DetailActivity;
import com.tc.activity.Email;
import com.tc.activity.Login;
import com.tc.activity.MyBook;
import com.tc.activity.R;
import com.tc.extend.DataSource;

public class FragmentMore extends BaseFragment implements View.OnClickListener {
	private ScrollView sv;
	private LinearLayout ll_mybook;
	private LinearLayout ll_team;
	private LinearLayout ll_service;
	private LinearLayout ll_adviser;
	private LinearLayout ll_law;
	private LinearLayout ll_email;
	private LinearLayout ll_grade;
	private LinearLayout ll_login;
	private LinearLayout ll_sort;
	private TextView tv_sort;
	private TextView tv_login;
	private View sort_view;

	private boolean isShow;
	/**
	 * Only "0" and "1" are handled; any other value leaves the label at the text set in the
	 * layout.
	 */
	private String sortType = "0";// 0最新 1状态
	private String loginState = "0";// 0没登陆 1已登陆

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_more, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden && !isShow) {
			isShow = true;
			// Both reads must come before init, which sets labels and visibility from them.
			sortType = getPrivateXml(DataSource.SORT_TYPE, DataSource.SORT_TYPE, "0");
			loginState = getPrivateXml(DataSource.LOGIN_STATE, DataSource.LOGIN_STATE, "0");
			init();
		}
	}

	private void init() {
		View view = getView();

		sv = (ScrollView) view.findViewById(R.id.sv);
		sv.setVerticalScrollBarEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);

		ll_mybook = (LinearLayout) view.findViewById(R.id.ll_mybook);
		ll_mybook.setOnClickListener(this);

		ll_team = (LinearLayout) view.findViewById(R.id.ll_team);
		ll_team.setOnClickListener(this);

		ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
		ll_service.setOnClickListener(this);

		ll_adviser = (LinearLayout) view.findViewById(R.id.ll_adviser);
		ll_adviser.setOnClickListener(this);

		ll_law = (LinearLayout) view.findViewById(R.id.ll_law);
		ll_law.setOnClickListener(this);

		ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
		ll_email.setOnClickListener(this);

		ll_grade = (LinearLayout) view.findViewById(R.id.ll_grade);
		ll_grade.setOnClickListener(this);

		ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
		ll_login.setOnClickListener(this);

		ll_sort = (LinearLayout) view.findViewById(R.id.ll_sort);
		ll_sort.setOnClickListener(this);

		sort_view = view.findViewById(R.id.sort_view);

		tv_login = (TextView) view.findViewById(R.id.tv_login);
		tv_sort = (TextView) view.findViewById(R.id.tv_sort);

		// The sort row and its divider are shown only when logged in.
		if (loginState.equals("0")) {
			tv_login.setText("管理员登陆");
			sort_view.setVisibility(View.GONE);
			ll_sort.setVisibility(View.GONE);
		} else if (loginState.equals("1")) {
			tv_login.setText("退出登录");
			sort_view.setVisibility(View.VISIBLE);
			ll_sort.setVisibility(View.VISIBLE);
		}

		if (sortType.equals("0")) {
			tv_sort.setText("咨询按最新时间排序");
		} else if (sortType.equals("1")) {
			tv_sort.setText("咨询按状态排序");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mybook:
			Intent toMyBook = new Intent(getActivity(), MyBook.class);
			// MyBook receives sourceType 1; the four DetailActivity rows differ only in the type
			// string they pass.
			toMyBook.putExtra("sourceType", 1);
			startActivity(toMyBook);
			break;
		case R.id.ll_team:
			Intent toDetailActivity = new Intent(getActivity(),
					DetailActivity.class);
			toDetailActivity.putExtra("type", "team");
			startActivity(toDetailActivity);
			break;
		case R.id.ll_service:
			Intent toService = new Intent(getActivity(), DetailActivity.class);
			toService.putExtra("type", "service");
			startActivity(toService);
			break;
		case R.id.ll_adviser:
			Intent toAdviser = new Intent(getActivity(), DetailActivity.class);
			toAdviser.putExtra("type", "adviser");
			startActivity(toAdviser);
			break;
		case R.id.ll_law:
			Intent toLaw = new Intent(getActivity(), DetailActivity.class);
			toLaw.putExtra("type", "law");
			startActivity(toLaw);
			break;
		case R.id.ll_email:
			Intent toEmail = new Intent(getActivity(), Email.class);
			startActivity(toEmail);
			break;
		case R.id.ll_login:
			// In state "0" this only opens Login; nothing in this fragment changes here.
			if (loginState.equals("0")) {
				Intent toAdLogin = new Intent(getActivity(), Login.class);
				startActivity(toAdLogin);
			} else if (loginState.equals("1")) {
				// Logging out happens locally: the label, the field, the stored value and the sort
				// row all return to the logged-out state.
				tv_login.setText("管理员登录");
				loginState = "0";
				setPrivateXml(DataSource.LOGIN_STATE, DataSource.LOGIN_STATE,
						"0");
				sort_view.setVisibility(View.GONE);
				ll_sort.setVisibility(View.GONE);
			}

			break;
		case R.id.ll_sort:
			// Each tap toggles between "0" (newest first) and "1" (by status) and saves the new
			// value at once through setPrivateXml.
			if (sortType.equals("0")) {
				sortType = "1";
				setPrivateXml(DataSource.SORT_TYPE, DataSource.SORT_TYPE, "1");
				tv_sort.setText("咨询按状态排序");
			} else if (sortType.equals("1")) {
				sortType = "0";
				setPrivateXml(DataSource.SORT_TYPE, DataSource.SORT_TYPE, "0");
				tv_sort.setText("咨询按最新时间排序");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// Requires init to have run, since it uses the views set there. It changes only the
		// in-memory flag and the views, and writes nothing through setPrivateXml.
		loginState = "1";
		tv_login.setText("退出登录");
		sort_view.setVisibility(View.VISIBLE);
		ll_sort.setVisibility(View.VISIBLE);
	}
	
}
