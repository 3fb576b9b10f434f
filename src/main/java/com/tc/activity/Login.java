package com.tc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tc.entity.EmployeeBean;
import com.tc.extend.DataSource;
import com.tc.util.ParameterUtil;
import com.tc.util.UploadUtil;

import org.json.JSONObject;

/**
 * 管理员登录
 *
 */
public class Login extends BaseActivity implements View.OnClickListener {
	private EditText et_name;
	private EditText et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		et_name = (EditText) findViewById(R.id.et_name);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_login:
			if ("".equals(et_name.getText().toString().trim())) {
				Toast.makeText(Login.this, "用户名不能为空", 1500).show();
			} else if ("".equals(et_pwd.getText().toString().trim())) {
				Toast.makeText(Login.this, "密码不能为空", 1500).show();
			} else {
				createDialog(getString(R.string.logining));
				new loginAsyncTask().execute();
			}
			break;
		default:
			break;
		}
	}

	class loginAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			try {
				JSONObject jo = new JSONObject();
				jo.put(EmployeeBean.employee_id, et_name.getText().toString().trim());
				jo.put(EmployeeBean.pwd, et_pwd.getText().toString().trim());
				result = UploadUtil.post(ParameterUtil.webServiceUrl + "EmployeeLoginServlet", jo.toString());
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result) {
				// The More tab and the detail page read this state; "more_refresh" makes
				// LawActivity.onRestart show the logged-in More tab.
				setPrivateXml(DataSource.LOGIN_STATE, DataSource.LOGIN_STATE, "1");
				setPrivateXml("more_refresh", "refresh", "1");
				finish();
			} else {
				Toast.makeText(Login.this, "登录失败", 1500).show();
			}
		}
	}
}
