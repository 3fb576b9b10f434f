package com.tc.util;

/**
 * webServiceUrl is read once, when this class first loads.
 */
public class ParameterUtil {
	/** 是否打印日志开关 */
	public static final boolean printLogFlag = false;

	/**
	 * webservice的基础url; the system property "webServiceUrl" points it at another server
	 */
	public static String webServiceUrl = System.getProperty("webServiceUrl", "http://203.0.113.10:8080/fcflgw/");

}
