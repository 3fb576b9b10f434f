package com.tc.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would and prints what the shown tab displays:
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * (not part of the test run: its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		TestSupport.setUp();
		// waits for the first-launch copy of the database
		LawActivity activity = TestSupport.launch().get();
		for (Fragment fragment : activity.mFragments) {
			if (fragment.isVisible()) {
				print(fragment.getView());
			}
		}
	}

	/**
	 * Walks the view tree depth first. A view that is not visible skips its whole subtree, and
	 * only text views with text are printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are text views too, so their non-empty labels print and their
		// children are not walked.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
