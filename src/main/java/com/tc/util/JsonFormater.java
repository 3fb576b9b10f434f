/*
 * Pulls JSON text out of server response strings and turns it into org.json objects or lists of
 * string maps. Two of the methods cut the text from the first "{" to the last "}".
 * formaterJsonObjectReturnValue turns any failure into an empty object, while divisionStr lets the
 * substring exception reach the caller. AdvisorysJsonArrayToList copies nine fixed fields of each
 * array element into a map.
 */
package com.tc.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormater {

	public final static int ERROR_DATA = 1;

	public final static int PAGE_OVERFLOW = 0;

	public final static int DATA_LOCK = 2;

	public static int ERROR_STATE_VALUE = -1;

	/**
	 * 从返回结果中截取第一个{到最后一个}之间的字符串,解析为json对象.
	 * 解析失败时返回空的json对象.
	 * 
	 * @param strResult
	 * @return
	 */
	public static JSONObject formaterJsonObjectReturnValue(String strResult) {

		JSONObject json;
		try {
			// For "ok{"a":1}end", indexOf gives 2 and lastIndexOf gives 8, so substring(2, 9)
			// yields {"a":1}. A missing "{", a null input or bad JSON throws, and the catch below
			// turns that into an empty object.
			String s = strResult.substring(strResult.indexOf("{"),
					strResult.lastIndexOf("}") + 1);
			json = new JSONObject(s);
		} catch (Exception e) {
			json = new JSONObject();
		}

		return json;
	}
	/**
	 * 截取出json串
	 * @return
	 */
	public static String divisionStr(String result){
		// Same cut with no catch, so text without braces, or with "}" before "{", throws
		// StringIndexOutOfBoundsException to the caller.
		return result.substring(result.indexOf("{"),
				result.lastIndexOf("}") + 1);
	}
	/**
	 * 解析返回的json数组,解析失败时返回null
	 * 
	 * @param jsonArray
	 * @return
	 */
	public static List<Map<String, String>> AdvisorysJsonArrayToList(
			String jsonArray) {
		List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

		try {
			JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsData = array.getJSONObject(i);
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("address", jsData.getString("address"));
				mMap.put("advisory_id", jsData.getString("advisory_id"));
				mMap.put("content", jsData.getString("content"));
				mMap.put("create_time", jsData.getString("create_time"));
				mMap.put("device_id", jsData.getString("device_id"));
				mMap.put("is_reply", jsData.getString("is_reply"));
				mMap.put("phone", jsData.getString("phone"));
				mMap.put("pub_name", jsData.getString("pub_name"));
				mMap.put("title", jsData.getString("title"));
				mList.add(mMap);
			}
		} catch (JSONException e) {
			// getString throws for any missing key, so one incomplete element drops every row and
			// the caller gets null rather than a partial list.
			mList = null;
		}

		return mList;
	}

}
