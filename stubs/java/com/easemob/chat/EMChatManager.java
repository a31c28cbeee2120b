// Stand-in for the Easemob IM SDK 2.x chat manager: an in-process chat service shared by the whole process.
// Accounts, the logged-in user, each user's conversations, and the messages not yet handed to their receiver.
// A message reaches its receiver when the receiver is logged in and an EMEventListener is registered (at send,
// login or registration): every listener gets EventNewMessage on the main thread. The service's side of another
// device: loginOnOtherDevice logs that device in; the client logged in here as the same user is disconnected with
// -1014, as the real service does. nickOf is the service's side of updateCurrentUserNick.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	private Map<String, String> accounts = new HashMap<String, String>();
	// user -> the nick the user last set (the service shows it in pushed notifications)
	private Map<String, String> nicks = new HashMap<String, String>();
	// owner -> peer -> conversation, the most recently active last
	private Map<String, LinkedHashMap<String, EMConversation>> conversations = new HashMap<String, LinkedHashMap<String, EMConversation>>();
	private List<EMMessage> undelivered = new ArrayList<EMMessage>();
	private List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
	private List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username))
			throw new EaseMobException(-1015, "user already exist");
		accounts.put(username, password);
	}

	private synchronized boolean checkAccount(String username, String password) {
		return password != null && password.equals(accounts.get(username));
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!checkAccount(username, password)) {
					callback.onError(-1005, "invalid user or password");
					return;
				}
				currentUser = username;
				callback.onSuccess();
				List<EMConnectionListener> listeners;
				synchronized (EMChatManager.this) {
					listeners = new ArrayList<EMConnectionListener>(connectionListeners);
				}
				for (EMConnectionListener l : listeners)
					l.onConnected();
				deliver();
			}
		}).start();
	}

	/** A new process's client: nobody logged in, no listeners. */
	synchronized void startClient() {
		currentUser = null;
		eventListeners.clear();
		connectionListeners.clear();
	}

	/** The service's side: another device logs in as username; this client, logged in as the same user, is disconnected. */
	public void loginOnOtherDevice(String username, String password) {
		List<EMConnectionListener> listeners;
		synchronized (this) {
			if (!checkAccount(username, password) || !username.equals(currentUser))
				return;
			currentUser = null;
			listeners = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		for (EMConnectionListener l : listeners)
			l.onDisconnected(-1014);
	}

	public void logout() {
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null)
			return false;
		nicks.put(currentUser, nick);
		return true;
	}

	/** The service's side: the nick that username last set. */
	public synchronized String nickOf(String username) {
		return nicks.get(username);
	}

	private synchronized LinkedHashMap<String, EMConversation> conversations(String owner) {
		if (!conversations.containsKey(owner))
			conversations.put(owner, new LinkedHashMap<String, EMConversation>());
		return conversations.get(owner);
	}

	private synchronized EMConversation conversation(String owner, String peer, boolean touch) {
		LinkedHashMap<String, EMConversation> map = conversations(owner);
		EMConversation conversation = map.containsKey(peer) ? map.get(peer) : new EMConversation(peer);
		if (touch)
			map.remove(peer);
		map.put(peer, conversation);
		return conversation;
	}

	public synchronized void sendMessage(EMMessage message) {
		conversation(message.getFrom(), message.getTo(), true).add(message, false);
		if (EMContactManager.getInstance().blackList(message.getTo()).contains(message.getFrom()))
			return;
		conversation(message.getTo(), message.getFrom(), true).add(message, true);
		undelivered.add(message);
		deliver();
	}

	public EMConversation getConversation(String username) {
		return conversation(currentUser, username, false);
	}

	/** The logged-in user's conversations, the most recently active last. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations(currentUser));
	}

	public boolean clearConversation(String username) {
		getConversation(username).clear();
		return true;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		if (!eventListeners.contains(listener))
			eventListeners.add(listener);
		deliver();
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	private void deliver() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<EMMessage> arrived = new ArrayList<EMMessage>();
				List<EMEventListener> listeners;
				synchronized (EMChatManager.this) {
					if (eventListeners.isEmpty())
						return;
					for (EMMessage message : undelivered)
						if (message.getTo().equals(currentUser))
							arrived.add(message);
					undelivered.removeAll(arrived);
					listeners = new ArrayList<EMEventListener>(eventListeners);
				}
				for (EMMessage message : arrived)
					for (EMEventListener l : listeners)
						l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
			}
		});
	}
}
