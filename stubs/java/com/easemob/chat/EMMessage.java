// Stand-in for the Easemob IM SDK 2.x message: a single-chat text message with string attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private String from;
	private String to;
	private String text;
	private Map<String, String> attributes = new HashMap<String, String>();

	public static EMMessage createTxtSendMessage(String text, String to) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.to = to;
		message.text = text;
		return message;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	/** The peer: the receiver for a message the logged-in user sent, the sender otherwise. */
	public String getUserName() {
		return from.equals(EMChatManager.getInstance().getCurrentUser()) ? to : from;
	}

	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
	}
}
