package com.jalvivo.artistgallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Test helper: does the host's part. The backend stand-in on loopback, the main looper, started activities. */
public final class Host {
	private static BackendServer server;

	private Host() {
	}

	/** Starts the backend stand-in once and points the proxy settings at it. */
	public static BackendServer backend() {
		if (server == null) {
			try {
				server = BackendServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** Registers an account on the backend stand-in and the chat stand-in, as YLXRegister2 does; returns the phone. */
	public static String account(String phone, String password) {
		backend();
		try {
			com.easemob.chat.EMChatManager.getInstance().createAccountOnServer("hx" + phone, password);
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://draw.example/index.php?m=Api&c=Draw&a=register").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("cellphone=" + phone + "&password=" + password + "&nickname=n" + phone
					+ "&hx_username=hx" + phone + "&hx_password=" + password).getBytes("UTF-8"));
			c.getInputStream().close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return phone;
	}

	/** Logs in through the login screen (YLXLogin) as a person would; returns the screen it lands on. */
	public static Activity login(String phone, String password) {
		Activity login = launch(com.jalvivo.artistgallery.activity.YLXLogin.class);
		((com.jalvivo.artistgallery.view.YLXLoginInput) login.findViewById(R.id.ylx_login_phone)).getEditText().setText(phone);
		((com.jalvivo.artistgallery.view.YLXLoginInput) login.findViewById(R.id.ylx_login_password)).getEditText().setText(password);
		login.findViewById(R.id.ylx_login_btn).performClick();
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow();
	}

	/** Runs the main looper until the HTTP answers and other background work have been delivered. */
	public static void settle() {
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Settles until the condition holds (answers from the server and chat threads can be slow), 20 s at most. */
	public static void until(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++)
			settle();
	}

	/** Lets the main looper's clock run on, e.g. past a splash delay. */
	public static void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	public static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		controller.setup();
		settle();
		return controller.get();
	}

	public static <T extends Activity> T launch(Class<T> c) {
		return launch(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** Opens the activity that the app started last, as Android would; null if none. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		try {
			return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts shown under a view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
