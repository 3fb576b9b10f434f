/*
 * String constants for the keys of an advisory record. Each value equals its own name, so code can
 * read advisory fields, including the reply flag and the nested replys list, without retyping the
 * literals.
 */
package com.tc.entity;

public class AdvisorysBean {
	public final static String advisory_id = "advisory_id";
	public final static String device_id = "device_id";
	public final static String apns_token = "apns_token";
	public final static String phone_type = "phone_type";
	public final static String title = "title";
	public final static String content = "content";
	public final static String create_time = "create_time";
	public final static String phone = "phone";
	public final static String address = "address";
	public final static String pub_name = "pub_name";
	public final static String is_reply = "is_reply";
	public final static String replys = "replys";
}
