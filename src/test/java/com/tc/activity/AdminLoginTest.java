package com.tc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.extend.DataSource;
import com.tc.util.ParameterUtil;
import com.tc.util.UploadUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdminLoginTest {

	private ActivityController<LawActivity> main;

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	private View launchAndTab(int which) {
		main = TestSupport.launch();
		return TestSupport.tab(main.get(), which);
	}

	/** Taps the login row and opens the Login screen it asks for, the main screen going to the back. */
	private Login openLogin(View more) {
		more.findViewById(R.id.ll_login).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());
		main.pause().stop();
		return Robolectric.buildActivity(Login.class, intent).setup().get();
	}

	private static void tryLogin(Login login, String name, String pwd) {
		((EditText) login.findViewById(R.id.et_name)).setText(name);
		((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();
	}

	private void backToMain() {
		main.restart().resume();
		TestSupport.settle();
	}

	private static String text(Object holder, int id) {
		View v = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static String saved(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "0");
	}

	/** Posts an advisory from another device and returns its id. */
	private static String ask(String title) throws Exception {
		JSONObject jo = new JSONObject().put("title", title).put("content", title).put("pub_name", "name" + title)
				.put("phone", "tel" + title).put("address", "addr").put("device_id", "@another-device")
				.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return new JSONObject(UploadUtil.upload(ParameterUtil.webServiceUrl + "AddAdvisoryServlet", jo.toString(), null,
				null)).getString("advisory_id");
	}

	@Test
	public void adminLogsInSeesTheAskerAndLogsOut() throws Exception {
		String title = "login" + System.nanoTime();
		String id = ask(title);
		View more = launchAndTab(4);
		Login login = openLogin(more);
		tryLogin(login, TestSupport.ADMIN_ID, TestSupport.ADMIN_PWD);
		assertTrue(login.isFinishing());
		backToMain();
		assertEquals("退出登录", text(more, R.id.tv_login));
		assertEquals(View.VISIBLE, more.findViewById(R.id.ll_sort).getVisibility());

		// the detail page as the Q&A list opens it
		AdvisorysDetail detail = Robolectric.buildActivity(AdvisorysDetail.class,
				new Intent(main.get(), AdvisorysDetail.class).putExtra("advisory_id", id)).setup().get();
		TestSupport.settle();
		assertEquals("name" + title, text(detail, R.id.tv_refer_name));
		assertEquals("tel" + title, text(detail, R.id.tv_refer_phonenumber));

		more.findViewById(R.id.ll_login).performClick();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertEquals(View.GONE, more.findViewById(R.id.ll_sort).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.sort_view).getVisibility());
		assertEquals("0", saved(DataSource.LOGIN_STATE));
		openLogin(more);
	}

	@Test
	public void emptyFieldsOrAWrongPasswordKeepTheStateZero() {
		View more = launchAndTab(4);
		Login login = openLogin(more);
		String[][] tries = { { " ", "x", "用户名不能为空" }, { TestSupport.ADMIN_ID, " ", "密码不能为空" },
				{ TestSupport.ADMIN_ID, "wrong", "登录失败" } };
		for (String[] attempt : tries) {
			tryLogin(login, attempt[0], attempt[1]);
			assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		}
		assertEquals("0", saved(DataSource.LOGIN_STATE));

		login.findViewById(R.id.btn_back).performClick();
		backToMain();
		assertEquals(View.GONE, more.findViewById(R.id.ll_sort).getVisibility());
		openLogin(more);
	}

	@Test
	public void sortToggleIsSavedAndSentWithTheNextFirstPage() throws Exception {
		String older = ask("unanswered" + System.nanoTime());
		String newer = ask("answered" + System.nanoTime());
		assertTrue(UploadUtil.post(ParameterUtil.webServiceUrl + "AddReplyServlet",
				new JSONObject().put("advisory_id", newer).put("reply_type", 0).put("content", "r").toString()));
		RuntimeEnvironment.getApplication().getSharedPreferences(DataSource.LOGIN_STATE, Context.MODE_PRIVATE).edit()
				.putString(DataSource.LOGIN_STATE, "1").commit();

		View more = launchAndTab(4);
		more.findViewById(R.id.ll_sort).performClick();
		assertEquals("咨询按状态排序", text(more, R.id.tv_sort));
		assertEquals("1", saved(DataSource.SORT_TYPE));
		// by state the newest unanswered advisory leads; by time the newest one
		assertEquals(older, firstAdvisoryId());

		more.findViewById(R.id.ll_sort).performClick();
		assertEquals("咨询按最新时间排序", text(more, R.id.tv_sort));
		assertEquals("0", saved(DataSource.SORT_TYPE));
		launchAndTab(4);
		assertEquals(newer, firstAdvisoryId());
	}

	/** Shows the Q&A tab and returns the id of its first advisory. */
	@SuppressWarnings("unchecked")
	private String firstAdvisoryId() {
		ListView list = (ListView) TestSupport.tab(main.get(), 1).findViewById(R.id._xlistview);
		return ((Map<String, String>) list.getAdapter().getItem(1)).get("advisory_id");
	}
}
