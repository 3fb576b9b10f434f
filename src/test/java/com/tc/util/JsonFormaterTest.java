/*
 * Checks that JsonFormater pulls the outermost JSON object out of text around it, and that input
 * it cannot read yields an empty JSONObject instead of an exception.
 */
package com.tc.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFormaterTest {

	private static final String ANSWER = "<result>{\"state\":1,\"data\":{\"id\":7}}</result>";

	@Test
	public void textAroundTheOuterObjectIsCutOff() throws Exception {
		JSONObject json = JsonFormater.formaterJsonObjectReturnValue(ANSWER);
		assertEquals(1, json.getInt("state"));
		assertEquals(7, json.getJSONObject("data").getInt("id"));
		assertEquals("{\"state\":1,\"data\":{\"id\":7}}", JsonFormater.divisionStr(ANSWER));
	}

	@Test
	public void badInputGivesAnEmptyObject() {
		// Covers null, empty, no braces, reversed braces and a malformed value inside tags; the
		// bad input is the assertion message, so a failure names it.
		for (String bad : new String[] { null, "", "no json here", "}{", "<r>{\"a\":}</r>" }) {
			assertEquals(bad, 0, JsonFormater.formaterJsonObjectReturnValue(bad).length());
		}
	}
}
