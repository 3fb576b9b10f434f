/*
 * Employee field keys, from login credentials to push token and phone type, as constants equal to
 * their names.
 */
package com.tc.entity;

public class EmployeeBean {
	public final static String employee_id = "employee_id";
	public final static String pwd = "pwd";
	public final static String name = "name";
	public final static String apns_token = "apns_token";
	public final static String phone_type = "phone_type";
}
