package com.tc.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateTimeHelper {

	/**
	 * 按给定格式把日期转成字符串，例如 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDateTimetoString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
