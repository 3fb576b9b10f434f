/*
 * Checks how LawActivity starts and switches tabs under Robolectric. After the first launch, a
 * shared-preferences flag named after the database must read "1". A later launch must leave the
 * database file's modification time unchanged, which shows the copy is not redone. The last test
 * taps tabs in a mixed order and checks each time that only the tapped fragment of the five is
 * visible.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LawActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void firstLaunchCopiesTheDatabaseSoTheLawTabListsTopLevelLaws() {
		Context context = RuntimeEnvironment.getApplication();
		LawActivity activity = TestSupport.launch().get();

		// A missing key reads as "0", so this passes only if the launch stored the flag.
		assertEquals("1", context.getSharedPreferences(DataSource.DATABASE_NAME, Context.MODE_PRIVATE)
				.getString("isDataWrite", "0"));
		TestSupport.tab(activity, 2);
		ListView list = (ListView) activity.mFragments[2].getView().findViewById(R.id._xlistview);
		// header + four top-level entries + footer
		assertEquals(6, list.getCount());
	}

	@Test
	public void laterLaunchDoesNotCopyAgain() {
		TestSupport.launch();
		File db = RuntimeEnvironment.getApplication().getDatabasePath(DataSource.DATABASE_NAME);
		long copied = db.lastModified();
		// The time is moved back one minute, so a second copy would set it back to about now and
		// fail the check below.
		assertTrue(db.setLastModified(copied - 60000));

		TestSupport.launch();
		assertEquals(copied - 60000, db.lastModified());
	}

	@Test
	public void aTapOnATabShowsThatTabAlone() {
		LawActivity activity = TestSupport.launch().get();
		for (int which : new int[] { 3, 1, 4, 0 }) {
			TestSupport.tab(activity, which);
			for (int i = 0; i < 5; i++) {
				assertEquals(i == which, activity.mFragments[i].isVisible());
				assertEquals(i == which ? View.VISIBLE : View.GONE, activity.mFragments[i].getView().getVisibility());
			}
		}
	}
}
