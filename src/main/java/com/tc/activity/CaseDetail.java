package com.tc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tc.entity.CaseBean;

import java.util.Map;

/**
 * Shows one case passed as the "legalInfo" map.
 */
public class CaseDetail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casedetailactivity);
		Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("legalInfo");
		findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(map.get(CaseBean.title));
		((TextView) findViewById(R.id.tv_source)).setText("来源：" + map.get(CaseBean.source) + "    作者：" + map.get(CaseBean.author));
		((TextView) findViewById(R.id.tv_datetime)).setText(map.get(CaseBean.addTime));
		((TextView) findViewById(R.id.tv_content)).setText(map.get(CaseBean.content));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
