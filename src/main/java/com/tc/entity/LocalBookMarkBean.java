/*
 * Names the bookMark table and its two columns.
 */
package com.tc.entity;

public class LocalBookMarkBean {
	public final static String TABLE_NAME = "bookMark";
	public final static String ID = "ID";
	public final static String BookMarkID = "BookMarkID";
}
