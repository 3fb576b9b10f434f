/*
 * Keys of a single reply within an advisory, as constants equal to their names; advisory_id links
 * the reply back to its advisory.
 */
package com.tc.entity;

public class AdvisorysDetailBean {
	public final static String advisory_id = "advisory_id";
	public final static String reply_id = "reply_id";
	public final static String content = "content";
	public final static String reply_type = "reply_type";
	public final static String create_time = "create_time";
	public final static String replys = "replys";
}
