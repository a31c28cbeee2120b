/*
 * Names the user table and its three columns as constants, so the SQL built in DBUtilimpl uses one
 * spelling for each.
 */
package com.jalvivo.artistgallery.db;

public class DB {
	public static final String DB_NAME = "db_name";// 数据库名称

	public static final String TABLE_NAME = "hx_user";
	/**
	 * 环信用户id
	 */
	public static final String ID = "id";
	/**
	 * 环信用户昵称
	 */
	public static final String HX_NICK_NAME = "hx_nick";
	/**
	 * 环信用户头像
	 */

	public static final String HX_USER_PIC = "hx_pic";


}
