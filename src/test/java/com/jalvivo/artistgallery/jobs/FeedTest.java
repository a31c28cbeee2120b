/*
 * Tests the home feed screen: paging, pull to refresh, likes, leaving with back, search and the
 * per-item menu. Backend content is made directly through API calls rather than the app. author
 * registers and logs in a phone and uploads one small PNG. work posts a work with that upload as
 * its atlas, and article posts an article. newest reads the first entry of an author's homepage
 * list. drag sends the touch gesture used to pull to refresh.
 */
package com.jalvivo.artistgallery.jobs;

import static com.jalvivo.artistgallery.Host.api;
import static com.jalvivo.artistgallery.Host.text;
import static com.jalvivo.artistgallery.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	/** Home feed: first page, paging to the end, pull to refresh, the like broadcast, back twice to leave. */
	@Test
	public void feedPagesRefreshesCountsAndLeaves() throws Exception {
		// Eleven works fill a first page of ten and spill onto a second; the newest, number 11,
		// must top the list.
		String[] author = author("13200000051", "pw51");
		for (int i = 1; i <= 11; i++)
			work(author, "hB作品" + i);
		Host.account("13200000052", "pw52");
		MainActivity main = (MainActivity) Host.login("13200000052", "pw52");
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.mian_pull);
		final ListView list = pull.getRefreshableView();
		until(() -> list.getAdapter().getCount() == 10);
		assertTrue(Host.texts(list.getChildAt(0)).contains("hB作品11"));
		// The first call only learns the page count, the second fetches the last page; total = 10
		// × (pages − 1) + items on the last page, e.g. 2 pages with 1 on the last gives 11.
		JSONObject last = api("get_list_index", "mid", "");
		last = api("get_list_index&p=" + last.getIntValue("pages"), "mid", "");
		int total = 10 * (last.getIntValue("pages") - 1) + last.getJSONArray("data").size();
		// At most 50 scrolls, stopping once the footer reports no more data, so the loop ends even
		// if paging stalls.
		for (int i = 0; i < 50 && !Host.texts(pull).contains("没有更多数据了"); i++) {
			Host.scrollToEnd(list);
		}
		assertEquals(total, list.getAdapter().getCount());

		// After a new work is posted, the list returns to the top and a drag from y 100 to 600
		// pulls to refresh; it must reload to ten rows with the new work first.
		work(author, "hB新作品");
		list.setSelection(0);
		Host.settle();
		drag(pull, 100, 600);
		until(() -> list.getAdapter().getCount() == 10 && Host.texts(list.getChildAt(0)).contains("hB新作品"));

		// Liking from the details screen, once its button shows, must raise the feed row's like
		// count to 1 with no action on the feed itself.
		list.getChildAt(0).performClick();
		Activity details = Host.follow();
		until(() -> details.findViewById(R.id.title_right_img_left).getVisibility() == View.VISIBLE);
		details.findViewById(R.id.title_right_img_left).performClick();
		until(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.mylx_main_item_like_num)).getText().toString()));

		// The first back press only warns with a toast and keeps the screen; the second finishes
		// it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** Search from the feed's search box; the result opens that person's page. */
	@Test
	public void searchOpensThePersonPage() throws Exception {
		Host.account("13200000071", "pw71");
		MainActivity main = Host.launch(MainActivity.class);
		EditText box = (EditText) main.findViewById(R.id.ylx_main_et);
		final ExpandableListView found = (ExpandableListView) main.findViewById(R.id.ylx_expandableListView);
		// Clicking the box brings up the search list, which must have at least two children before
		// typing.
		box.performClick();
		until(() -> found.getChildCount() >= 2);
		box.setText("n13200000071");
		// Typing the nickname must leave exactly two children, the second holding the match.
		until(() -> found.getChildCount() == 2 && Host.texts(found.getChildAt(1)).contains("n13200000071"));
		// only the result's one group is expanded
		assertFalse(found.isGroupExpanded(1));
		found.getChildAt(1).performClick();
		Activity page = Host.follow();
		assertEquals(YLXPersonMessage.class, page.getClass());
		assertEquals("n13200000071的空间", ((TextView) page.findViewById(R.id.title_name_text)).getText().toString());
		until(() -> "粉丝 0".equals(text(page, R.id.ylx_person_message_header_fans_num)));
	}

	/** The item menu of a followed author's row: recommend the work (once), report the user. */
	@Test
	public void recommendsAWorkAndReportsFromTheItemMenu() throws Exception {
		String[] author = author("13200000091", "pw91"), viewer = author("13200000092", "pw92");
		String awid = work(author, "hB推荐作品");
		// The viewer follows the author through the API, so the author's work reaches the viewer's
		// feed with the follow menu.
		api("followed", "mid", viewer[0], "userid", author[0], "token", viewer[1]);
		MainActivity main = (MainActivity) Host.login("13200000092", "pw92");
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.mian_pull)).getRefreshableView();
		until(() -> list.getChildCount() > 0 && Host.texts(list.getChildAt(0)).contains("hB推荐作品"));
		// The same recommend action runs twice: the first succeeds, the second is refused as
		// already recommended.
		for (String toast : new String[] {"推荐成功", "已推荐过"}) {
			list.getChildAt(0).findViewById(R.id.mylx_main_item_addFriend_layout).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ylx_recommendWorks).performClick();
			Host.runFor(500);
			until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(awid, api("get_list_recommend_draw", "userid", viewer[0]).getJSONArray("data").getJSONObject(0).getString("awid"));

		list.getChildAt(0).findViewById(R.id.mylx_main_item_addFriend_layout).performClick();
		// The entry with id ylx_share opens the report confirmation; confirming shows a second
		// alert with the result.
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_share).performClick();
		Host.runFor(500);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认举报该用户吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("举报成功, 我们会根据您的举报进行查实处罚", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		list.getChildAt(0).findViewById(R.id.mylx_main_item_addFriend_layout).performClick();
		// Cancelling the follow must leave the viewer's attention list empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_cancel_attention).performClick();
		Host.runFor(500);
		until(() -> api("get_attention", "mid", viewer[0], "userid", viewer[0]).getJSONArray("data").isEmpty());
	}

	/** A finger dragging down the view from y0 to y1. */
	static void drag(View v, float y0, float y1) {
		// All events share one down time and x 50; moves step 50 from y0 to y1 inclusive, so 100
		// to 600 sends 11 moves.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (float y = y0; y <= y1; y += 50)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y1, 0));
		Host.settle();
	}

	// ---- backend helpers: create works as the app posts them ----

	/** Registers and logs in an author on the backend; returns {mid, token, upload response}. */
	static String[] author(String phone, String pwd) throws Exception {
		Host.account(phone, pwd);
		JSONObject d = api("login", "cellphone", phone, "password", pwd).getJSONObject("data");
		String mid = d.getJSONObject("list").getString("mid"), token = d.getString("token");
		return new String[] {mid, token, upload(mid, token)};
	}

	/**
	 * Posts with a fixed category, size, year and not for sale, wrapping the author's upload
	 * response in brackets as the only atlas entry, and returns the new awid via newest.
	 */
	static String work(String[] a, String title) throws Exception {
		api("add_works", "mid", a[0], "token", a[1], "title", title, "scid", "1", "size", "60x80", "createyear", "2020",
				"is_sell", "0", "atlas", "[" + a[2] + "]");
		return newest(a[0]);
	}

	/**
	 * Posts with an empty subtitle and a fixed body, returning the id via newest.
	 */
	static String article(String[] a, String title) throws Exception {
		api("add_article", "mid", a[0], "token", a[1], "title", title, "subtitle", "", "content", "正文");
		return newest(a[0]);
	}

	/**
	 * Takes the first entry of classify 0, so it names the just-posted item only if that list puts
	 * the newest first.
	 */
	static String newest(String mid) throws Exception {
		return api("get_list_homepage", "mid", mid, "userid", mid, "classify", "0").getJSONArray("data").getJSONObject(0)
				.getString("awid");
	}

	/**
	 * Builds a multipart body by hand with boundary B: four text fields, then the PNG as the cover
	 * file, then the closing boundary.
	 */
	private static String upload(String mid, String token) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 6 image of type 1, which is TYPE_INT_RGB, encoded as PNG.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, 1), "png", png);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] parts = {{"mid", mid}, {"token", token}, {"act", "2"}, {"type", "1"}};
		for (String[] p : parts)
			body.write(("--B\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		body.write("--B\r\nContent-Disposition: form-data; name=\"cover\"; filename=\"a.png\"\r\n\r\n".getBytes("UTF-8"));
		body.write(png.toByteArray());
		body.write("\r\n--B--\r\n".getBytes("UTF-8"));
		// Returns the raw response text, which work embeds in the atlas array.
		return Host.post("upload_img", "multipart/form-data; boundary=B", body.toByteArray());
	}
}
