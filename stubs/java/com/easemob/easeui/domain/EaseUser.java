// Stand-in for EaseUI 2.x's EaseUser: a user's name, nick and avatar as the profile provider gives them.
package com.easemob.easeui.domain;

public class EaseUser {
	private String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
