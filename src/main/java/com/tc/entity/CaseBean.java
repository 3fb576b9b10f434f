/*
 * Names the legalInfo table and its columns for case articles; FragmentCase builds its query and
 * its row maps from these constants.
 */
package com.tc.entity;

public class CaseBean {
	public final static String TABLE_NAME = "legalInfo";
	public final static String ID = "ID";
	public final static String title = "title";//标题
	public final static String source = "source";//来源
	public final static String addTime = "addTime";//日期
	public final static String author = "author";//作者
	public final static String content = "content";//内容
}
