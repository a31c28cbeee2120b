package com.jalvivo.artistgallery;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Test helper: does the host's part. The backend stand-in on loopback, the main looper, started activities. */
public final class Host {
	/**
	 * Shared by every test in the JVM; started on first use and never stopped.
	 */
	private static BackendServer server;

	private Host() {
	}

	/** Starts the backend stand-in once and points the proxy settings at it. */
	public static BackendServer backend() {
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port; port() reports the one chosen.
				server = BackendServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** Runs a step with the proxy setting at another loopback port, then points it back; returns the step's result. */
	public static <T> T through(int port, java.util.function.Supplier<T> step) {
		String saved = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			return step.get();
		} finally {
			System.setProperty("http.proxyPort", saved);
		}
	}

	/** Runs a step with no network: the proxy setting names a loopback port that nothing listens on. */
	public static <T> T offline(java.util.function.Supplier<T> step) {
		int port;
		// The socket is closed again before the step runs, so connections to its port are refused.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			port = closed.getLocalPort();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return through(port, step);
	}

	/** Registers an account on the backend stand-in and the chat stand-in, as YLXRegister2 does; returns the phone. */
	public static String account(String phone, String password) {
		backend();
		try {
			// The chat account is made first; if that fails, the backend account is never
			// registered. Tests rely on the names made here: "hx" + phone for chat and "n" + phone
			// as nickname, with one password for both.
			com.easemob.chat.EMChatManager.getInstance().createAccountOnServer("hx" + phone, password);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		api("register", "cellphone", phone, "password", password, "nickname", "n" + phone, "hx_username", "hx" + phone, "hx_password", password);
		return phone;
	}

	/** Posts a body to a backend action as another client would; returns the answer as sent. */
	public static String post(String action, String type, byte[] body) {
		backend();
		try {
			// The host name carries no meaning; the request goes to whatever port the proxy
			// setting names.
			HttpURLConnection c = (HttpURLConnection) new URL("http://draw.example/index.php?m=Api&c=Draw&a=" + action).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body);
			}
			// An error status makes getInputStream throw, which surfaces as IllegalStateException.
			return new String(c.getInputStream().readAllBytes(), UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts a form of names and values to a backend action; returns its JSON answer. */
	public static JSONObject api(String action, String... form) {
		StringBuilder b = new StringBuilder();
		// form holds name, value pairs, so an odd length makes form[i + 1] throw. Only values are
		// URL-encoded; names go as given.
		for (int i = 0; i < form.length; i += 2)
			b.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], UTF_8));
		return JSON.parseObject(post(action, "application/x-www-form-urlencoded", b.toString().getBytes(UTF_8)));
	}

	/** Logs in through the login screen (YLXLogin) as a person would; returns the screen it lands on. */
	public static Activity login(String phone, String password) {
		Activity login = launch(com.jalvivo.artistgallery.activity.YLXLogin.class);
		((com.jalvivo.artistgallery.view.YLXLoginInput) login.findViewById(R.id.ylx_login_phone)).getEditText().setText(phone);
		((com.jalvivo.artistgallery.view.YLXLoginInput) login.findViewById(R.id.ylx_login_password)).getEditText().setText(password);
		login.findViewById(R.id.ylx_login_btn).performClick();
		// Waits up to 60 s for the login answer to start the next screen, which is then opened.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow();
	}

	/** Runs the main looper until the HTTP answers and other background work have been delivered. */
	public static void settle() {
		// Stops after five quiet rounds in a row, about 200 ms with no queued work, or after 10 s,
		// whichever comes first. The sleep gives background threads time to post their answers.
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			// Checked before idling, so a round counts as quiet only if nothing was waiting when
			// it began.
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

	/** Settles until the condition holds (answers from the server and chat threads can be slow on a busy machine), 60 s at most; fails if it never does. */
	public static void until(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		// A single settle can take up to 10 s, so the wait can overrun 60 s by one settle.
		while (System.currentTimeMillis() < end && !done.getAsBoolean())
			settle();
		// Checked once more, so a condition that became true during the last settle still passes.
		assertTrue(done.getAsBoolean());
	}

	/** Scrolls a list to its last row as a user would: the scroll comes to rest there. */
	public static void scrollToEnd(AbsListView list) {
		// Jumps to the last row first, then flings downward so the list finishes its scroll and
		// comes to rest at the end.
		list.setSelection(list.getCount() - 1);
		settle();
		list.fling(1000);
		settle();
	}

	/** Draws a second of the screen's frames, as the display does, so that animated scrolls (a pager's page change) come to their end. */
	public static void frames(Activity a) {
		// Ten frames 100 ms apart give a second, longer than the 600 ms page change of
		// ViewPagerScroller. The bitmap size has no bearing on that.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 10; i++) {
			a.getWindow().getDecorView().draw(canvas);
			runFor(100);
		}
	}

	/** Lets the main looper's clock run on, e.g. past a splash delay. */
	public static void runFor(long millis) {
		// Advances the looper's clock so delayed messages fall due, then settles whatever they
		// post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	public static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		// setup runs create, start, postCreate, resume and visible, so the screen is fully shown
		// before settling.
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
		// Takes the latest started intent; the loop then drops the older ones, so a later follow
		// never reopens them.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		try {
			// Launching with the app's own intent keeps its extras for the new activity.
			return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Writes a small picture into the device's Pictures folder, where the pickers look. */
	public static void picture(String name, int color) throws java.io.IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Clicks a control and settles until the app starts a screen or shows a message, 30 s at most (some controls do neither). */
	public static void press(View control) {
		// Cleared so that a message shown before the click does not end the wait at once.
		ShadowToast.reset();
		control.performClick();
		long end = System.currentTimeMillis() + 30000;
		// peek leaves the started intent in place for a later follow.
		while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
				&& ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end)
			settle();
	}

	/** Opens the feed's menu (ylx_main_pop) and taps one of its entries. */
	public static void menu(Activity main, int item) {
		main.findViewById(R.id.ylx_main_menu).performClick();
		// The latest popup window is the menu that the click just showed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		settle();
	}

	/** Clicks a view of the screen and opens the screen it starts. */
	public static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return follow();
	}

	/** The text of a text view of the screen; null if there is none. */
	public static String text(Activity a, int id) {
		TextView t = (TextView) a.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	/** The first view of the class under a view (itself included); null if none. */
	public static <T> T find(View v, Class<T> c) {
		// Depth-first with children in order; the view itself is checked first.
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	/** The texts shown on a screen, in order. */
	public static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The texts shown under a view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// A view that is not VISIBLE hides everything under it, INVISIBLE and GONE alike.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		// Subclasses such as Button and EditText count too; empty texts are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
