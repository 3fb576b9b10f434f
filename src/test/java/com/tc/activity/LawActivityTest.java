package com.tc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.tc.extend.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LawActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	private LawActivity launch() {
		LawActivity activity = Robolectric.buildActivity(LawActivity.class).setup().get();
		TestSupport.settle();
		return activity;
	}

	private static void tapTab(LawActivity activity, int which) {
		FragmentIndicator indicator = (FragmentIndicator) activity.findViewById(R.id.indicator);
		indicator.getChildAt(which).performClick();
		TestSupport.settle();
	}

	@Test
	public void firstLaunchCopiesTheDatabaseSoTheLawTabListsTopLevelLaws() {
		Context context = RuntimeEnvironment.getApplication();
		LawActivity activity = launch();

		assertEquals("1", context.getSharedPreferences(DataSource.DATABASE_NAME, Context.MODE_PRIVATE)
				.getString("isDataWrite", "0"));
		tapTab(activity, 2);
		ListView list = (ListView) activity.mFragments[2].getView().findViewById(R.id._xlistview);
		// header + three top-level laws + footer
		assertEquals(5, list.getCount());
	}

	@Test
	public void laterLaunchDoesNotCopyAgain() {
		launch();
		File db = RuntimeEnvironment.getApplication().getDatabasePath(DataSource.DATABASE_NAME);
		long copied = db.lastModified();
		assertTrue(db.setLastModified(copied - 60000));

		launch();
		assertEquals(copied - 60000, db.lastModified());
	}

	@Test
	public void aTapOnATabShowsThatTabAlone() {
		LawActivity activity = launch();
		for (int which : new int[] { 3, 1, 4, 0 }) {
			tapTab(activity, which);
			for (int i = 0; i < 5; i++) {
				assertEquals(i == which, activity.mFragments[i].isVisible());
				assertEquals(i == which ? View.VISIBLE : View.GONE, activity.mFragments[i].getView().getVisibility());
			}
		}
	}
}
