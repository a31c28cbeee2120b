// Stand-in for the Easemob IM SDK 2.x contact manager: each user's black list (its users' messages are not received);
// changing it throws EaseMobException when no user is logged in.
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

	/** Changing the black list needs a logged-in client, as with the real service. */
	private static void loggedIn() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null)
			throw new EaseMobException(-1001, "not logged in");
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
		loggedIn();
		List<String> list = blackList(EMChatManager.getInstance().getCurrentUser());
		if (!list.contains(username))
			list.add(username);
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		loggedIn();
		blackList(EMChatManager.getInstance().getCurrentUser()).remove(username);
	}
}
