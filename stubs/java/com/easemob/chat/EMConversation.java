// Stand-in for the Easemob IM SDK 2.x conversation: one user's messages with one peer and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private String userName;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	synchronized void add(EMMessage message, boolean unread) {
		messages.add(message);
		if (unread)
			unreadMsgCount++;
	}

	synchronized void clear() {
		messages.clear();
		unreadMsgCount = 0;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/**
	 * Only the count is reset, unlike the SDK, which also clears each message's unread flag.
	 */
	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
