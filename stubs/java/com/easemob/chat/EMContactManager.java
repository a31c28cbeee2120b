// Stand-in for the Easemob IM SDK 2.x contact manager: each user's black list (its users' messages are not received).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
	private static EMContactManager instance = new EMContactManager();
	private Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	public static EMContactManager getInstance() {
		return instance;
	}

	synchronized List<String> blackList(String owner) {
		if (!blackLists.containsKey(owner))
			blackLists.put(owner, new ArrayList<String>());
		return blackLists.get(owner);
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(blackList(EMChatManager.getInstance().getCurrentUser()));
	}

	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		List<String> list = blackList(EMChatManager.getInstance().getCurrentUser());
		if (!list.contains(username))
			list.add(username);
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		blackList(EMChatManager.getInstance().getCurrentUser()).remove(username);
	}
}
