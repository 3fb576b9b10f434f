package com.tc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Shows the text of one law entry: the "title" extra on top and the "law" map's content below.
 */
public class UseRuleDetail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useruledetailactivity);
		Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("law");
		findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_content)).setText(map.get("content"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
