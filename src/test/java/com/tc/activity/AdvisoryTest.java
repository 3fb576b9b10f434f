package com.tc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import cn.jpush.android.api.JPushInterface;

import com.tc.extend.DataSource;
import com.tc.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.*;

/** Q&A list, search, asking, detail and replies against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryTest {

	private final String tag = "t" + System.nanoTime();
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final String me = "@" + JPushInterface.getUdid(ctx);
	private ActivityController<LawActivity> law;

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/** Posts an advisory as Addrefer does, then replies of the given types; returns its id. */
	private String ask(String title, String content, String device, int... replies) throws Exception {
		JSONObject jo = new JSONObject().put("title", title).put("content", content).put("pub_name", "张三")
				.put("phone", "138").put("address", "北京市").put("device_id", device)
				.put("create_time", DateTimeHelper.formatDateTimetoString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		String id = new JSONObject(UploadUtil.upload(ParameterUtil.webServiceUrl + "AddAdvisoryServlet",
				jo.toString(), null, null)).getString("advisory_id");
		for (int type : replies) {
			assertTrue(UploadUtil.post(ParameterUtil.webServiceUrl + "AddReplyServlet", new JSONObject()
					.put("reply_type", type).put("content", "r" + type).put("advisory_id", id).toString()));
		}
		return id;
	}

	private View find(int id) {
		return law.get().findViewById(id);
	}

	private void tab(int which) {
		TestSupport.tab(law.get(), which);
	}

	/** Launches the app and opens the Q&A tab. */
	private ListView referTab() {
		law = TestSupport.launch();
		tab(1);
		return (ListView) find(R.id._xlistview);
	}

	/** The given key of every advisory row, in list order. */
	private static List<String> col(ListView list, String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 1; i < list.getCount() - 1; i++) {
			values.add(((Map<String, String>) list.getItemAtPosition(i)).get(key));
		}
		return values;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static View row(ListView list, String title) {
		int pos = col(list, "title").indexOf(title) + 1;
		assertTrue(pos > 0);
		return list.getAdapter().getView(pos, null, list);
	}

	private static String state(ListView list, String title) {
		return text(row(list, title).findViewById(R.id.tv_state));
	}

	/** Taps the advisory's row and starts the detail page it asks for. */
	private AdvisorysDetail open(ListView list, String title) {
		int pos = col(list, "title").indexOf(title) + 1;
		list.performItemClick(row(list, title), pos, pos);
		return detail(shadowOf(law.get()).getNextStartedActivity());
	}

	private static AdvisorysDetail detail(Intent intent) {
		AdvisorysDetail detail = Robolectric.buildActivity(AdvisorysDetail.class, intent).setup().get();
		TestSupport.settle();
		return detail;
	}

	private void admin() {
		ctx.getSharedPreferences(DataSource.LOGIN_STATE, 0).edit().putString(DataSource.LOGIN_STATE, "1").commit();
	}

	/** Taps the detail's button, sends text (after an empty try), returns the result to the detail. */
	private static void send(AdvisorysDetail detail, String text) {
		detail.findViewById(R.id.btn_reply).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
		reply.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.et_replycon)).setText(text);
		reply.findViewById(R.id.btn_submit).performClick();
		TestSupport.settle();
		assertTrue(reply.isFinishing());
		shadowOf(detail).receiveResult(intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		TestSupport.settle();
	}

	/** Drags the list down by 300 pixels and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 7; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 20, 10 + 50 * i, 0));
		}
		TestSupport.settle();
	}

	/** Taps the list's "load more" footer. */
	private static void loadMore(ListView list) {
		list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content)
				.performClick();
		TestSupport.settle();
	}

	/** Searches word through the search dialog. */
	private void search(String word) {
		find(R.id.btn_search).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.cls_edit)).setText(word);
		dialog.findViewById(R.id.cls_search).performClick();
		TestSupport.settle();
	}

	private static String replies(AdvisorysDetail detail) {
		ViewGroup cons = (ViewGroup) detail.findViewById(R.id.re_cons);
		String all = "";
		for (int i = 0; i < cons.getChildCount(); i++) {
			View row = cons.getChildAt(i);
			all += text(row.findViewById(R.id.tv_type)) + text(row.findViewById(R.id.tv_refer_re_content)) + ";";
		}
		return all;
	}

	/** Presses a wheel on one of the five rows it shows and lets go on another: a tap when the same. */
	private void touch(Addrefer form, int id, int from, int to) {
		float h = 36 * ctx.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		View wheel = form.findViewById(id);
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, (from + 0.5f) * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, (to + 0.5f) * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 5, (to + 0.5f) * h, 0));
	}

	private static String wheel(Addrefer form, int id) {
		ViewGroup wheel = (ViewGroup) form.findViewById(id);
		String rows = "";
		for (int i = 0; i < wheel.getChildCount(); i++) {
			rows += text(wheel.getChildAt(i));
		}
		return rows;
	}

	/** Taps "我要提问" and starts the form it asks for. */
	private Addrefer form() {
		find(R.id.btn_refer).performClick();
		return Robolectric.buildActivity(Addrefer.class, shadowOf(law.get()).getNextStartedActivity()).setup().get();
	}

	@Test
	public void qaTabListsPagesAndPullReloadsPageOne() throws Exception {
		for (int i = 0; i <= 10; i++) {
			ask(tag + "-" + i, "c", "@x");
		}
		ListView list = referTab();
		assertEquals(10, col(list, "title").size());

		// a tap on the footer appends page 2
		loadMore(list);
		List<String> times = col(list, "create_time");
		assertTrue(times.size() > 10 && col(list, "title").contains(tag + "-0"));
		for (int i = 1; i < times.size(); i++) {
			assertTrue(Long.parseLong(times.get(i - 1)) >= Long.parseLong(times.get(i)));
		}

		// the header row stays folded but while a pull shows it
		assertEquals(0, list.getChildAt(0).getHeight());
		pull(list);
		assertEquals(10, col(list, "title").size());
		assertEquals(0, list.getChildAt(0).getHeight());
	}

	@Test
	public void searchShowsOnlyMatchesAndCancelShowsThePlainList() throws Exception {
		ask("标题" + tag, "c", "@x");
		ask("另一个", "内容" + tag, "@x");
		ListView list = referTab();
		ListView found = (ListView) find(R.id.search_xlistview);
		search(tag);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("[另一个, 标题" + tag + "]", col(found, "title").toString());

		// the same button, now "咨询律师", goes back to the plain list
		find(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		find(R.id.btn_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
		assertEquals("搜索", text(find(R.id.btn_search)));
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void aNewSearchStartsAgainFromPageOne() throws Exception {
		for (int i = 0; i <= 10; i++) {
			ask("a" + tag + "-" + i, "c", "@x");
		}
		ask("b" + tag, "c", "@x");
		referTab();
		ListView found = (ListView) find(R.id.search_xlistview);
		search("a" + tag);
		loadMore(found);
		assertEquals(11, col(found, "title").size());

		// back to the plain list, then a search for another word
		find(R.id.btn_search).performClick();
		search("b" + tag);
		assertEquals("[b" + tag + "]", col(found, "title").toString());
	}

	@Test
	public void stateSortSavedOnTheMoreTabListsUnansweredThenFollowUpThenAnswered() throws Exception {
		ask("c" + tag, "c", "@x");
		ask("b" + tag, "c", "@x", 0, 1);
		ask("a" + tag, "c", "@x", 0);
		admin();
		law = TestSupport.launch();
		tab(4);
		find(R.id.ll_sort).performClick();
		tab(1);
		assertTrue(String.join("", col((ListView) find(R.id._xlistview), "is_reply")).matches("0*1*2*"));

		search(tag);
		ListView found = (ListView) find(R.id.search_xlistview);
		assertEquals("[c" + tag + ", b" + tag + ", a" + tag + "]", col(found, "title").toString());
		assertEquals("新追问", state(found, "b" + tag));
	}

	@Test
	public void askingFillsTheAddressFromTheWheelsAndTheListShowsTheQuestionOnReturn() {
		ListView list = referTab();
		Addrefer form = form();
		law.pause().stop();
		// five rows centred on the current one: two blank rows, then the provinces
		assertEquals("北京市河北省台湾省", wheel(form, R.id.province));
		form.findViewById(R.id.tv_refer_address).performClick();
		assertTrue(form.findViewById(R.id.caddress).isShown());

		touch(form, R.id.province, 3, 3); // a tap on 河北省
		assertEquals("石家庄市保定市", wheel(form, R.id.city));
		assertEquals("长安区", wheel(form, R.id.county));
		assertEquals("河北省-石家庄市-长安区", text(form.findViewById(R.id.tv_refer_address)));
		// another city, then another province: the lower wheels start again from their first rows
		touch(form, R.id.city, 3, 3);
		assertEquals("河北省-保定市-竞秀区", text(form.findViewById(R.id.tv_refer_address)));
		touch(form, R.id.province, 1, 1);
		assertEquals("北京市-市辖区-东城区", text(form.findViewById(R.id.tv_refer_address)));
		// dragging the province wheel up a row picks the next one when let go
		touch(form, R.id.province, 3, 2);
		assertEquals("河北省-石家庄市-长安区", text(form.findViewById(R.id.tv_refer_address)));

		((EditText) form.findViewById(R.id.tv_refer_title)).setText(tag);
		((EditText) form.findViewById(R.id.tv_refer_name)).setText("李四");
		((EditText) form.findViewById(R.id.tv_refer_phonenumber)).setText("139");
		((EditText) form.findViewById(R.id.tv_refer_content)).setText("房子");
		form.findViewById(R.id.btn_refer_content).performClick();
		TestSupport.settle();
		assertTrue(form.isFinishing());

		law.restart().resume();
		TestSupport.settle();
		assertEquals("未回复", state(list, tag));
		// this install asked it, so its details show
		AdvisorysDetail detail = open(list, tag);
		assertEquals("李四", text(detail.findViewById(R.id.tv_refer_name)));
		assertEquals("河北省-石家庄市-长安区", text(detail.findViewById(R.id.tv_refer_address)));
	}

	@Test
	public void askingRefusesEachEmptyFieldInFormOrder() {
		referTab();
		Addrefer form = form();
		int[] fields = { R.id.tv_refer_title, R.id.tv_refer_name, R.id.tv_refer_phonenumber, R.id.tv_refer_address,
				R.id.tv_refer_content };
		String[] toasts = { "标题不能为空", "姓名不能为空", "电话不能为空", "地址不能为空", "内容不能为空" };
		for (int i = 0; i < fields.length; i++) {
			// blanks count as empty
			((EditText) form.findViewById(fields[i])).setText(" ");
			form.findViewById(R.id.btn_refer_content).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(fields[i])).setText("x");
		}
		assertFalse(form.isFinishing());
	}

	@Test
	public void detailHidesTheAskerFromOthersAndListsRepliesAndFollowUps() throws Exception {
		ask(tag, "c", "@other", 0, 1);
		AdvisorysDetail detail = open(referTab(), tag);
		assertEquals(tag, text(detail.findViewById(R.id.tv_title)));
		for (int id : new int[] { R.id.tv_refer_name, R.id.tv_refer_address, R.id.tv_refer_phonenumber }) {
			assertEquals("(隐藏)", text(detail.findViewById(id)));
		}
		assertEquals("回复内容:r0;追问内容:r1;", replies(detail));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_reply).getVisibility());
	}

	@Test
	public void askerSeesOwnAndMayFollowUpAdminSeesAllAndMayReply() throws Exception {
		Intent intent = new Intent(ctx, AdvisorysDetail.class);
		AdvisorysDetail own = detail(intent.putExtra("advisory_id", ask(tag, "c", me, 0)));
		assertEquals("张三", text(own.findViewById(R.id.tv_refer_name)));
		assertEquals(View.VISIBLE, own.findViewById(R.id.btn_reply).getVisibility());
		assertEquals("追问", text(own.findViewById(R.id.btn_reply)));

		admin();
		AdvisorysDetail admin = detail(intent.putExtra("advisory_id", ask(tag, "c", "@other", 0, 1)));
		assertEquals("138", text(admin.findViewById(R.id.tv_refer_phonenumber)));
		assertEquals(View.VISIBLE, admin.findViewById(R.id.btn_reply).getVisibility());
	}

	@Test
	public void adminReplyShowsOnTheDetailAndTheListShowsAnsweredAfterRefresh() throws Exception {
		admin();
		ask(tag, "c", "@other");
		ListView list = referTab();
		AdvisorysDetail detail = open(list, tag);
		send(detail, "答复" + tag);
		assertEquals("回复内容:答复" + tag + ";", replies(detail));
		pull(list);
		assertEquals("已回复", state(list, tag));
	}

	@Test
	public void askerFollowUpMarksTheListAndHidesTheButton() throws Exception {
		ask(tag, "c", me, 0);
		ListView list = referTab();
		assertEquals("已回复", state(list, tag));
		AdvisorysDetail detail = open(list, tag);
		send(detail, "追问" + tag);
		assertEquals("回复内容:r0;追问内容:追问" + tag + ";", replies(detail));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_reply).getVisibility());
		pull(list);
		assertEquals("新追问", state(list, tag));
	}

	@Test
	public void unreachableServerAndRefusedReplyGiveToasts() throws Exception {
		String url = ParameterUtil.webServiceUrl;
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		// a port nobody listens on, on the stand-in's host
		ParameterUtil.webServiceUrl = "http://" + new URL(url).getHost() + ":" + socket.getLocalPort() + "/fcflgw/";
		try {
			referTab();
			assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
		} finally {
			ParameterUtil.webServiceUrl = url;
		}
		// the server refuses a reply to an advisory it does not know
		Intent intent = new Intent(ctx, ReplyActivity.class).putExtra("advisory_id", "999999999")
				.putExtra("reply_type", "0");
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
		((EditText) reply.findViewById(R.id.et_replycon)).setText("x");
		reply.findViewById(R.id.btn_submit).performClick();
		TestSupport.settle();
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());
	}
}
