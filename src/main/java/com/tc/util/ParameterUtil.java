package com.tc.util;

public class ParameterUtil {
	/** 是否打印日志开关 */
	public static final boolean printLogFlag = false;

	/**
	 * webservice的基础url
	 */
	public static String webServiceUrl = "http://203.0.113.10:8080/fcflgw/";

}
