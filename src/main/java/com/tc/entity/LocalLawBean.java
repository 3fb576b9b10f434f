/*
 * Names the law table and the columns that form its tree: each row points to a parentId and flags
 * whether it has children.
 */
package com.tc.entity;

/**
 * 法律数据库类
 */
public class LocalLawBean {
	public final static String TABLE_NAME = "law";
	public final static String ID = "ID";
	public final static String parentId = "parentId";
	public final static String content = "content";//法律名
	public final static String isHaveChild = "isHaveChild";//是否有子目录

}
