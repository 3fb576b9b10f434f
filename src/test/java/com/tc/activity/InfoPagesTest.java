/*
 * Drives the app's information screens under Robolectric: the home tab, the cases tab, the info
 * rows of tab 4 and the contact page. Each test starts from a LawActivity launched in setUp,
 * reaches a screen by tapping views, and checks either view texts or the intents the shadowed
 * activity records. The home and contact tests share callThroughDialog, which checks the number
 * shown, that cancel starts nothing, and that call starts an ACTION_CALL intent with a tel: URI.
 */
package com.tc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.extend.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	/**
	 * A new main activity for every test, because setUp runs before each one.
	 */
	private LawActivity main;

	@Before
	public void setUp() {
		TestSupport.setUp();
		main = TestSupport.launch().get();
	}

	/**
	 * Tab indexes match those of mFragments; the tests read child views from the view
	 * TestSupport.tab returns.
	 */
	private View tab(int which) {
		return TestSupport.tab(main, which);
	}

	/**
	 * The holder must be an Activity, a Dialog or a View, and the found view must be a TextView,
	 * or a cast fails.
	 */
	private static String text(Object holder, int id) {
		View v = holder instanceof Activity ? ((Activity) holder).findViewById(id)
				: holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** Opens the call dialog with a tap on trigger, checks the number, cancels, then calls. */
	private void callThroughDialog(Activity host, View trigger, String number) {
		trigger.performClick();
		// The tap must have shown a dialog; getLatestDialog returns the most recent one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(number, text(dialog, R.id.tv_phonenumber));
		dialog.findViewById(R.id.btn_canel).performClick();
		assertFalse(dialog.isShowing());
		// Robolectric records started activities instead of running them, so a null here shows
		// that cancel started nothing.
		assertNull(shadowOf(host).getNextStartedActivity());

		// A second tap shows the dialog again, and this time the call button is pressed.
		trigger.performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_call).performClick();
		Intent call = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void homeTabShowsTheIntroAndCallsOrTextsTheLawyer() {
		// Tab 0 is the tab shown on launch, so its fragment's view is read without a tab switch.
		View home = main.mFragments[0].getView();
		assertTrue(text(home, R.id.tv_content).contains("房地产法律"));
		callThroughDialog(main, home.findViewById(R.id.ll_call), DataSource.phoneNumber);

		// The note row must open an SMS intent to the same number that the call row dials.
		home.findViewById(R.id.ll_note).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + DataSource.phoneNumber, sms.getDataString());
	}

	@Test
	public void casesTabListsTheDatabaseCasesAndATapShowsOne() {
		// Rows are checked against a direct query on the app's database, so the test follows
		// whatever the bundled data holds.
		ListView list = (ListView) tab(3).findViewById(R.id._xlistview);
		ListAdapter rows = list.getAdapter();
		SQLiteDatabase db = main.openOrCreateDatabase(DataSource.DATABASE_NAME, 0, null);
		Cursor cur = db.rawQuery("select title, source, author, addTime, content from legalInfo", null);
		// header + one row a case + footer
		assertEquals(cur.getCount() + 2, rows.getCount());
		// Adapter position 0 is the header, so the cursor's first row sits at position 1.
		for (int i = 1; cur.moveToNext(); i++) {
			assertEquals(cur.getString(0), text(rows.getView(i, null, list), R.id.tv_title));
		}

		// Cursor row 1 is the second case, which is at adapter position 2 after the header, so 2
		// is passed as both position and id.
		assertTrue(cur.moveToPosition(1));
		list.performItemClick(rows.getView(2, null, list), 2, 2);
		CaseDetail detail = TestSupport.next(main, CaseDetail.class);
		assertEquals(cur.getString(0), text(detail, R.id.title));
		// The source line joins the source and author columns behind fixed labels, with four
		// spaces between them.
		assertEquals("来源：" + cur.getString(1) + "    作者：" + cur.getString(2), text(detail, R.id.tv_source));
		assertEquals(cur.getString(3), text(detail, R.id.tv_datetime));
		assertEquals(cur.getString(4), text(detail, R.id.tv_content));
		cur.close();
		db.close();
	}

	@Test
	public void moreTabInfoRowsOpenTheirPages() {
		View more = tab(4);
		// Each entry holds the id of the view to tap, the exact page title and a phrase the page
		// body must contain.
		Object[][] pages = { { R.id.ll_team, "北京房产律师团队介绍", "王林律师" },
				{ R.id.ll_service, "诉讼、仲裁案件代理服务介绍", "民商事诉讼案件" },
				{ R.id.ll_adviser, "常年法律顾问服务介绍", "常年法律顾问服务协议" },
				{ R.id.ll_law, "专项法律服务介绍", "专项法律服务协议" } };
		for (Object[] page : pages) {
			// Every row must start a DetailActivity from the main activity, which TestSupport.next
			// picks up.
			more.findViewById((Integer) page[0]).performClick();
			DetailActivity detail = TestSupport.next(main, DetailActivity.class);
			assertEquals(page[1], text(detail, R.id.tv_title));
			assertTrue(text(detail, R.id.tv_content).contains((String) page[2]));
		}
	}

	@Test
	public void contactPageCallsTheShownNumberAndOpensTheSite() {
		tab(4).findViewById(R.id.ll_email).performClick();
		Email email = TestSupport.next(main, Email.class);
		// The shown text must be exactly 11 digits, and it is also the number the dialog is
		// expected to show.
		assertTrue(text(email, R.id.tv_email).matches("\\d{11}"));
		callThroughDialog(email, email.findViewById(R.id.tv_email), text(email, R.id.tv_email));

		email.findViewById(R.id.tv_url).performClick();
		Intent view = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://" + text(email, R.id.tv_url), view.getDataString());
	}
}
