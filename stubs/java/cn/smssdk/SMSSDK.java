// Stand-in for cn.smssdk.SMSSDK (Mob's SMS verification SDK). getVerificationCode makes a 4-digit code for the
// number and "sends" it by writing it to the log (tag "SMSSDK", e.g. "+86 13800000000 验证码: 1234"), where the
// person (or a test) reads it; submitVerificationCode checks the code against the last one sent to that number.
// Results go to every registered EventHandler on the main thread: event 2 = code sent, 3 = code verified;
// result -1 = complete, 0 = error with a Throwable as data.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();

	/**
	 * Empty in this stub, unlike the real SDK, which sets itself up for the app here before any
	 * code can be sent.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone, OnSendMessageHandler listener) {
		if (listener != null && listener.onSendMessage(country, phone))
			return;
		String code = String.valueOf(1000 + new Random().nextInt(9000));
		synchronized (SMSSDK.class) {
			codes.put(country + " " + phone, code);
		}
		Log.i("SMSSDK", "+" + country + " " + phone + " 验证码: " + code);
		report(2, -1, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		boolean ok;
		synchronized (SMSSDK.class) {
			ok = code != null && code.equals(codes.get(country + " " + phone));
			if (ok)
				codes.remove(country + " " + phone);
		}
		if (ok)
			report(3, -1, null);
		else
			report(3, 0, new Throwable("验证码错误"));
	}

	private static synchronized void report(final int event, final int result, final Object data) {
		final List<EventHandler> targets = new ArrayList<EventHandler>(handlers);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : targets)
					h.afterEvent(event, result, data);
			}
		});
	}
}
