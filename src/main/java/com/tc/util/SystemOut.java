package com.tc.util;

/**
 * 日志输出（当前不输出任何内容）
 * 
 */
public class SystemOut {

	/**
	 * 功能描述：打印对象
	 * 
	 * @param obj
	 */
	public static void println(final Object obj) {
	}
}
