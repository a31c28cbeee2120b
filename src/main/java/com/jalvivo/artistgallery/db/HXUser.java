/*
 * Holds one chat-user row of the local database as plain fields: id, userName and userPic. They
 * match the three TEXT columns that DBHelp creates, and all start null.
 */
package com.jalvivo.artistgallery.db;

/**
 * 本地保存的环信用户：id、昵称、头像
 */
public class HXUser {

	private String id;
	private String userName;
	private String userPic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
