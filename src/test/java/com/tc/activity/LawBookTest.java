/*
 * Drives the law-book screens under Robolectric: the law tab's list of top-level laws, the tree
 * screen UseRuleList, article detail, bookmarks, law search, and My bookmarks with its manager
 * list. The tree screen stacks one page per level inside ll_parent, and page reads the list of the
 * last one. Tests act through taps, key events and touch events. They check the rows the adapters
 * produce and also the bookMark table, which they read straight from the app's database file.
 * myBook seeds that table with SQL before opening My bookmarks, so the bookmark tests depend on
 * the ids in the bundled data.
 */
package com.tc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.extend.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Law tab, law tree, bookmarks, law search and the bookmark manager. */
@RunWith(RobolectricTestRunner.class)
public class LawBookTest {

	private LawActivity main;

	@Before
	public void setUp() {
		TestSupport.setUp();
		// the first launch copies the bundled database; then the law tab is opened
		main = TestSupport.launch().get();
		TestSupport.tab(main, 2);
	}

	/** The rows' texts as the list's adapter shows them, header and footer left out. */
	private static List<String> rows(ListView list, int textId) {
		// The adapter is walked instead of the child views so that off-screen rows count too; a
		// row is dropped when its view has no view with textId.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	private static void tap(ListView list, int position) {
		// Children are indexed from the first visible position, so position 2 with first visible 0
		// uses child 2; the same number serves as position and id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		TestSupport.settle();
	}

	/** The list of the page on top of the tree screen. */
	private static ListView page(UseRuleList tree) {
		ViewGroup pages = (ViewGroup) tree.findViewById(R.id.ll_parent);
		// Pages are added one per level, so the last child is the current page; it must be visible
		// for the returned list to be the one on screen.
		View top = pages.getChildAt(pages.getChildCount() - 1);
		assertEquals(View.VISIBLE, top.getVisibility());
		return (ListView) top.findViewById(R.id._xlistview);
	}

	private UseRuleList openLaw(int position) {
		// position is an adapter position on the law tab's list, where 0 is the header, so 1 is
		// the first law.
		tap((ListView) main.mFragments[2].getView().findViewById(R.id._xlistview), position);
		return TestSupport.next(main, UseRuleList.class);
	}

	@Test
	public void lawTabListsTopLevelLawsAndATapOpensTheTree() {
		ListView laws = (ListView) main.mFragments[2].getView().findViewById(R.id._xlistview);
		// LEASE is both the fourth row's title and the text that entry's detail page shows in the
		// next test.
		assertEquals(Arrays.asList("中华人民共和国城市房地产管理法", "中华人民共和国物权法", "国有土地上房屋征收与补偿条例", LEASE),
				rows(laws, R.id.tv_title));

		// Position 2 is the second law, whose first page lists one chapter.
		UseRuleList tree = openLaw(2);
		assertEquals("中华人民共和国物权法", ((TextView) tree.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Arrays.asList("第二章 不动产登记"), rows(page(tree), R.id.tv_title));
	}

	private static final String LEASE = "商品房屋租赁管理办法 第一条 出租人应当按照合同约定履行房屋的维修义务，确保房屋和室内设施安全。";

	@Test
	public void aTopLevelEntryWithoutChaptersOpensItsText() {
		// The entry at position 4 has no chapters, so the tree screen starts UseRuleDetail
		// directly instead of adding a page.
		UseRuleList tree = openLaw(4);
		UseRuleDetail detail = TestSupport.next(tree, UseRuleDetail.class);
		assertEquals(LEASE, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		detail.findViewById(R.id.btn_back).performClick();
		assertTrue(detail.isFinishing());

		// the tree screen under it holds no page, and back closes it
		assertEquals(0, ((ViewGroup) tree.findViewById(R.id.ll_parent)).getChildCount());
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tree.isFinishing());
	}

	@Test
	public void treeGoesDownToAnArticleAndBackUpOneLevelAtATime() {
		// Law 1's first page lists two chapters; tapping position 2, the second chapter after the
		// header, adds its article page.
		UseRuleList tree = openLaw(1);
		assertEquals(Arrays.asList("第一章 总则", "第四章 房地产交易"), rows(page(tree), R.id.tv_title));
		tap(page(tree), 2);
		List<String> articles = rows(page(tree), R.id.tv_title);
		assertEquals(2, articles.size());
		// Article rows hold the full article text, so only their leading article numbers are
		// checked.
		assertTrue(articles.get(0).startsWith("第三十七条") && articles.get(1).startsWith("第五十三条"));

		// an article row shows its whole text, so a tap on it opens nothing
		tap(page(tree), 1);
		assertNull(shadowOf(tree).getNextStartedActivity());
		assertEquals(articles, rows(page(tree), R.id.tv_title));

		// the back key and the back button each go up one level, then close the screen
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The key goes as a down and up pair; after it the tree stays open and shows the chapter
		// page again.
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(tree.isFinishing());
		assertEquals(Arrays.asList("第一章 总则", "第四章 房地产交易"), rows(page(tree), R.id.tv_title));
		((ViewGroup) tree.findViewById(R.id.ll_parent)).getChildAt(0).findViewById(R.id.btn_back).performClick();
		// With only the first page left, its back button closes the screen instead of going up a
		// level.
		assertTrue(tree.isFinishing());
	}

	@Test
	public void bookmarkButtonBookmarksThePageShown() {
		UseRuleList tree = openLaw(1);
		// the chapter page, not the law, is bookmarked
		tap(page(tree), 1);
		// Child 1 of ll_parent is the chapter page just added, and its own bookmark button is
		// pressed.
		View top = ((ViewGroup) tree.findViewById(R.id.ll_parent)).getChildAt(1);
		top.findViewById(R.id.btn_addbook).performClick();
		assertEquals("已添加书签", ShadowToast.getTextOfLatestToast());
		assertEquals("已添加", ((TextView) top.findViewById(R.id.btn_addbook)).getText().toString());
		// The first chapter of law 1 has id 11 in the bundled data, so that id is the table's only
		// row.
		assertEquals("[11]", bookmarks());
	}

	@Test
	public void secondBookmarkOfTheSameLawExists() {
		// The same law is opened twice and bookmarked from its first page each time; the second
		// press finds the id present, so one row remains.
		openLaw(3).findViewById(R.id.btn_addbook).performClick();
		openLaw(3).findViewById(R.id.btn_addbook).performClick();
		assertEquals("已存在", ShadowToast.getTextOfLatestToast());
		assertEquals("[3]", bookmarks());
	}

	private static SQLiteDatabase db() {
		// Flags 0 opens the file read-write, outside the app's own code, so the checks see what
		// the app wrote.
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(DataSource.DATABASE_NAME).getPath(), null, 0);
	}

	/** The bookmarked law ids in the app's database. */
	private static String bookmarks() {
		SQLiteDatabase db = db();
		// Ordering by ID gives the ids in insertion order, returned as a string such as [11] or
		// [3].
		Cursor c = db.rawQuery("select BookMarkID from bookMark order by ID", null);
		List<Integer> ids = new ArrayList<Integer>();
		while (c.moveToNext())
			ids.add(c.getInt(0));
		c.close();
		db.close();
		return ids.toString();
	}

	@Test
	public void searchListsMatchingLawsAndATapOpensTheTree() {
		main.mFragments[2].getView().findViewById(R.id.btn_search).performClick();
		SearchUserulelistActivity search = TestSupport.next(main, SearchUserulelistActivity.class);
		((EditText) search.findViewById(R.id.search_edit)).setText("总则");
		// This search runs from the _search button; the next test runs its searches with the enter
		// key.
		search.findViewById(R.id._search).performClick();
		ListView found = (ListView) search.findViewById(R.id.search_xlistview);
		// Two chapters with the same title, from different laws, both match.
		assertEquals(Arrays.asList("第一章 总则", "第一章 总则"), rows(found, R.id.tv_title));
		// Position 2 is the second match, and its tree opens on its single article.
		tap(found, 2);
		assertEquals(Arrays.asList("第二条 为了公共利益的需要，征收国有土地上单位、个人的房屋的，应当对被征收房屋所有权人给予公平补偿。"),
				rows(page(TestSupport.next(search, UseRuleList.class)), R.id.tv_title));
	}

	@Test
	public void searchFiltersKeepLawsWithChildrenOrLeaves() {
		main.mFragments[2].getView().findViewById(R.id.btn_search).performClick();
		SearchUserulelistActivity search = TestSupport.next(main, SearchUserulelistActivity.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		ListView found = (ListView) search.findViewById(R.id.search_xlistview);
		// In the first mode 条 matches one row; after scon is clicked the same text finds seven, so
		// the two modes keep different kinds of entries.
		edit.setText("条");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(Arrays.asList("国有土地上房屋征收与补偿条例"), rows(found, R.id.tv_title));

		search.findViewById(R.id.scon).performClick();
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// the six articles and the top-level entry without chapters
		assertEquals(7, rows(found, R.id.tv_title).size());
		// a leaf opens nothing
		tap(found, 1);
		assertNull(shadowOf(search).getNextStartedActivity());

		// a search that finds nothing empties the list shown
		edit.setText("无此文字");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(rows(found, R.id.tv_title).isEmpty());
		// The list's count must stay in step with its adapter's after the empty result.
		assertEquals(found.getAdapter().getCount(), found.getCount());
	}

	/** Stores the bookmarks, then opens My bookmarks from the law tab. */
	private ActivityController<MyBook> myBook(String bookmarks) {
		SQLiteDatabase db = db();
		// bookmarks is the tail of a VALUES clause, such as (1,11),(2,21), giving ID then
		// BookMarkID; ID order fixes the list order.
		db.execSQL("insert into bookMark(ID, BookMarkID) values " + bookmarks);
		db.close();
		main.mFragments[2].getView().findViewById(R.id.btn_book).performClick();
		// A controller is returned instead of the activity so that a test can later drive My
		// bookmarks' lifecycle.
		return TestSupport.nextController(main, MyBook.class);
	}

	@Test
	public void myBookmarksCountsLawsAndChaptersApartAndOpensEachList() {
		// law 1, chapters 11 and 21, article 111
		MyBook book = myBook("(1,1),(2,11),(3,21),(4,111)").get();
		TextView laws = (TextView) book.findViewById(R.id.tv_rule);
		TextView chapters = (TextView) book.findViewById(R.id.tv_cs);
		// Of the four ids, only 1 is counted as a law and only 11 and 21 as entries; the article
		// id 111 is in neither count.
		assertEquals("我的法规(1)", laws.getText().toString());
		assertEquals("我的条目(2)", chapters.getText().toString());

		laws.performClick();
		ManagerBookActivity manager = TestSupport.next(book, ManagerBookActivity.class);
		// Manager rows keep their name in tv_name, not the tv_title that the tree rows use.
		assertEquals(Arrays.asList("中华人民共和国城市房地产管理法"), rows((ListView) manager.findViewById(R.id.drag_list), R.id.tv_name));
		chapters.performClick();
		manager = TestSupport.next(book, ManagerBookActivity.class);
		assertEquals(Arrays.asList("第一章 总则", "第二章 不动产登记"), rows((ListView) manager.findViewById(R.id.drag_list), R.id.tv_name));
	}

	/** Opens the entry list of My bookmarks. */
	private static ManagerBookActivity chapterManager(MyBook book) {
		book.findViewById(R.id.tv_cs).performClick();
		return TestSupport.next(book, ManagerBookActivity.class);
	}

	@Test
	public void managerDeletesAfterConfirmationAndOpensTheTree() {
		ActivityController<MyBook> book = myBook("(1,11),(2,21)");
		ManagerBookActivity manager = chapterManager(book.get());
		ListView list = (ListView) manager.findViewById(R.id.drag_list);
		// Edit mode shows each row's first delete icon; tapping it reveals the confirm button, and
		// iv_delete2 cancels.
		manager.findViewById(R.id.btn_edit).performClick();
		TestSupport.settle();
		View row = list.getChildAt(0);
		View delete = row.findViewById(R.id.iv_delete1), confirm = row.findViewById(R.id.ib_confirm_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(View.VISIBLE, confirm.getVisibility());
		// cancel hides the confirm button again
		row.findViewById(R.id.iv_delete2).performClick();
		assertEquals(View.GONE, confirm.getVisibility());
		assertEquals(View.VISIBLE, delete.getVisibility());

		delete.performClick();
		confirm.performClick();
		// The list must agree with its adapter's count straight after the delete, before settle
		// runs.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		TestSupport.settle();
		assertEquals(Arrays.asList("第二章 不动产登记"), rows(list, R.id.tv_name));
		assertEquals("[21]", bookmarks());
		assertEquals("编辑", ((TextView) manager.findViewById(R.id.btn_edit)).getText().toString());

		// the name and the rest of the row each open the entry
		List<String> article = Arrays.asList("第九条 不动产物权的设立、变更、转让和消灭，经依法登记，发生效力；未经登记，不发生效力，但法律另有规定的除外。");
		// Entry 21 opens the tree directly on its article page.
		list.getChildAt(0).findViewById(R.id.tv_name).performClick();
		assertEquals(article, rows(page(TestSupport.next(manager, UseRuleList.class)), R.id.tv_title));
		// This list has no header row, so adapter position 0 is the remaining entry.
		tap(list, 0);
		assertEquals(article, rows(page(TestSupport.next(manager, UseRuleList.class)), R.id.tv_title));

		// back on My bookmarks, the count follows the delete
		book.pause().stop().restart().start().resume();
		assertEquals("我的条目(1)", ((TextView) book.get().findViewById(R.id.tv_cs)).getText().toString());
	}

	/** Presses the first row's drag handle and lets go over the second row. */
	private static void drag(ListView list) {
		View row = list.getChildAt(0);
		View handle = row.findViewById(R.id.drag_list_item_image);
		// Touch points are in list coordinates: the handle's centre is its offset inside the row
		// plus the row's offset in the list.
		float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
		float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
		// The drop point is the vertical centre of the second row, while x stays on the handle.
		float to = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// All three events share down time t, with event times 10 ms apart, so they form one
		// gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, to, 0));
		TestSupport.settle();
	}

	@Test
	public void dragMovesARowButNotWhileADeleteWaits() {
		ManagerBookActivity manager = chapterManager(myBook("(1,11),(2,21)").get());
		ListView list = (ListView) manager.findViewById(R.id.drag_list);
		drag(list);
		assertEquals(Arrays.asList("第二章 不动产登记", "第一章 总则"), rows(list, R.id.tv_name));

		manager.findViewById(R.id.btn_edit).performClick();
		TestSupport.settle();
		// A pending delete on row 1 blocks the drag, so the order stays as it was.
		list.getChildAt(1).findViewById(R.id.iv_delete1).performClick();
		drag(list);
		assertEquals(Arrays.asList("第二章 不动产登记", "第一章 总则"), rows(list, R.id.tv_name));
		// Cancelling the pending delete lets the next drag swap the rows back.
		list.getChildAt(1).findViewById(R.id.iv_delete2).performClick();
		drag(list);
		assertEquals(Arrays.asList("第一章 总则", "第二章 不动产登记"), rows(list, R.id.tv_name));

		// leaving edit mode drops the pending delete, so dragging works again
		list.getChildAt(1).findViewById(R.id.iv_delete1).performClick();
		manager.findViewById(R.id.btn_edit).performClick();
		TestSupport.settle();
		drag(list);
		assertEquals(Arrays.asList("第二章 不动产登记", "第一章 总则"), rows(list, R.id.tv_name));
	}
}
