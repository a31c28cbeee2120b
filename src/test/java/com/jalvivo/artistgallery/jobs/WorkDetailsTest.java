/*
 * Drives the work details screen against the backend. Each test creates an author and works
 * through the API helpers, logs in as another account and opens the top feed row with openRow. The
 * checks compare the shown fields and counts, liking, sharing, video playback, comment paging and
 * posting, and the large picture viewer with what the server then reports through info. post adds
 * the caller's mid and token to every call and asserts result 1, so a failing API call stops the
 * test where it happens.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXWritingDetails;
import com.jalvivo.artistgallery.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailsTest {

	@Test
	public void showsLikesSharesAndPlaysAWork() throws Exception {
		String[] author = FeedTest.author("13400000018", "pw18");
		// Two atlas entries, so the picture strip checked below must have exactly two children.
		String awid = work(author, "title", "山居图", "scid", "3", "size", "50x70", "createyear", "2018", "is_sell", "1", "price", "800",
				"atlas", "[{\"p\":\"Uploads/avatar/default.png\"},{\"p\":\"Uploads/avatar/default.png\"}]");
		// Six comments: the details list shows only five of them, while the count label reads 6.
		for (int i = 1; i <= 6; i++)
			post("add_comment", author, "awid", awid, "content", "c" + i);
		Activity main = Host.login(Host.account("13400000118", "pw118"), "pw118");
		// Relies on the newest work being the top row of the feed.
		Activity details = openRow(main, 0);
		assertEquals(YLXWritingDetails.class, details.getClass());
		String shown = Host.texts(details).toString();
		// The category line comes from scid 3, not from any name sent with the work, and the
		// author line comes from the author account's nickname.
		for (String s : new String[] {"作品名：山居图", "类别：水墨", "尺寸：50x70", "创作年份：2018", "价格：800(￥)", "作者：n13400000018"})
			assertTrue(shown, shown.contains(s));
		assertEquals(2, ((android.view.ViewGroup) details.findViewById(R.id.ylx_writing_details_myLinearLayout_pic)).getChildCount());
		assertEquals(5, ((ListView) details.findViewById(R.id.ylx_writing_details_myListView_access)).getAdapter().getCount());
		assertEquals("6", ((TextView) details.findViewById(R.id.ylx_writing_details_comment)).getText().toString());

		details.findViewById(R.id.title_right_img_left).performClick();
		Host.settle();
		// The second tap must be refused with the already-liked toast, and the server's like_num
		// stays at 1, not 2.
		details.findViewById(R.id.title_right_img_left).performClick();
		assertEquals("已赞过", ShadowToast.getTextOfLatestToast());
		assertEquals("1", info(awid).getString("like_num"));

		details.findViewById(R.id.title_right_img).performClick();
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
		// Position 3 copies the link, so the clipboard must hold the hosturl the server reports
		// for this work.
		grid.performItemClick(null, 3, 3);
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		assertEquals(info(awid).getString("hosturl"), ((ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip().getItemAt(0).getText().toString());
		details.findViewById(R.id.title_right_img).performClick();
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView)).performItemClick(null, 1, 1);
		assertEquals("分享成功", PublishTest.toast("分享成功"));
		assertEquals("1", info(awid).getString("share_num"));

		// a video work plays from its thumbnail
		work(author, "title", "短片", "scid", "video", "size", "未知", "createyear", "2020", "is_sell", "0", "atlas", "",
				"video_img", "Uploads/avatar/default.png", "video", "Uploads/v18.mp4");
		((com.youzhiapp.pullrefresh.ui.PullToRefreshListView) main.findViewById(R.id.mian_pull)).doPullRefreshing(true, 0);
		// The refresh does not finish at once, so this polls up to 100 rounds until the feed's top
		// item is the new video work.
		for (int i = 0; i < 100 && !"短片".equals(((com.jalvivo.artistgallery.activity.MainActivity) main).getBean().getData().get(0).getTitle()); i++)
			Host.runFor(100);
		Activity video = openRow(main, 0);
		video.findViewById(R.id.thumb_play).performClick();
		ShadowVideoView player = shadowOf((android.widget.VideoView) video.findViewById(R.id.video));
		assertEquals("http://gallery.example/Uploads/v18.mp4", player.getVideoPath());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals(View.VISIBLE, video.findViewById(R.id.sdk_ijk_progress_bar_layout).getVisibility());
		// Robolectric's VideoView never prepares media by itself, so the test calls the stored
		// prepared listener; the loading layout must then be hidden.
		player.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, video.findViewById(R.id.sdk_ijk_progress_bar_layout).getVisibility());
	}

	@Test
	public void pagesAndPostsComments() throws Exception {
		String[] author = FeedTest.author("13400000019", "pw19");
		String awid = work(author, "title", "秋山", "scid", "1", "size", "1x1", "createyear", "2017", "is_sell", "0", "atlas",
				"[{\"p\":\"Uploads/avatar/default.png\"}]");
		for (int i = 1; i <= 12; i++)
			post("add_comment", author, "awid", awid, "content", "c" + i);
		com.jalvivo.artistgallery.activity.MainActivity main = (com.jalvivo.artistgallery.activity.MainActivity) Host.login(Host.account("13400000119", "pw119"), "pw119");
		Activity details = openRow(main, 0);
		details.findViewById(R.id.ylx_load_more).performClick();
		Host.settle();
		Activity comments = Host.follow();
		ListView list = ((com.youzhiapp.pullrefresh.ui.PullToRefreshListView) comments.findViewById(R.id.ylx_pull)).getRefreshableView();
		// Twelve comments may span more than one page, so this scrolls to the end repeatedly until
		// all twelve are loaded or 100 rounds pass.
		for (int i = 0; i < 100 && list.getCount() < 12; i++) {
			Host.scrollToEnd(list);
			Host.runFor(100);
		}
		// Reaching the end again after the last page must not load duplicate rows, so the count
		// must stay at exactly 12.
		list.setSelection(list.getCount() - 1);
		Host.runFor(200);
		assertEquals(12, list.getAdapter().getCount());

		comments.findViewById(R.id.ylx_send_comment).performClick();
		assertEquals("评论内容不可为空！", ShadowToast.getTextOfLatestToast());
		((TextView) comments.findViewById(R.id.ylx_comment_content)).setText("好画");
		comments.findViewById(R.id.ylx_send_comment).performClick();
		for (int i = 0; i < 100 && list.getCount() < 13; i++)
			Host.runFor(100);
		assertEquals(13, list.getAdapter().getCount());
		// The new comment is listed first, ahead of the twelve older ones.
		assertEquals("好画", ((com.jalvivo.artistgallery.bean.WritingDescriptionBean.DataEntity.CommentsEntity) list.getAdapter()
				.getItem(0)).getContent());
		// The new count must show in three places: the server, the still-open details screen and
		// the feed data held by MainActivity.
		assertEquals("13", info(awid).getString("comment_num"));
		assertEquals("13", ((TextView) details.findViewById(R.id.ylx_writing_details_comment)).getText().toString());
		assertEquals("13", main.getBean().getData().get(0).getComment_num());
	}

	@Test
	public void showsAndSavesLargePictures() throws Exception {
		String[] author = FeedTest.author("13400000020", "pw20");
		work(author, "title", "大图", "scid", "1", "size", "1x1", "createyear", "2016", "is_sell", "0", "atlas",
				"[{\"p\":\"Uploads/avatar/default.png\"}]");
		Activity main = Host.login(Host.account("13400000120", "pw120"), "pw120");
		Activity details = openRow(main, 0);
		((android.view.ViewGroup) details.findViewById(R.id.ylx_writing_details_myLinearLayout_pic)).getChildAt(0)
				.findViewById(R.id.ylx_writing_details_top_item_pic).performClick();
		Host.settle();
		Activity large = Host.follow();
		// 48 is the width of the picture stored at Uploads/avatar/default.png, the work's only
		// atlas entry.
		assertEquals(48, shown(large.findViewById(R.id.ylx_large_image_for_network_img)));
		large.findViewById(R.id.ylx_large_image_save).performClick();
		assertEquals("图片保存成功！", PublishTest.toast("图片保存成功！"));
		java.io.File saved = null;
		// Keeps the most recently modified file in the save folder as the one just written; on a
		// tie, the file listed first is kept.
		for (java.io.File f : new java.io.File(com.jalvivo.artistgallery.util.C.SAVE_PATH).listFiles())
			saved = saved == null || f.lastModified() > saved.lastModified() ? f : saved;
		assertTrue(java.util.Arrays.equals(PublishTest.get("http://gallery.example/Uploads/avatar/default.png"),
				java.nio.file.Files.readAllBytes(saved.toPath())));

		// The second half opens the large view from the publish grid, using a local picture picked
		// through PublishTest.pick.
		Host.picture("a20.png", 0xFF123456);
		Host.menu(main, R.id.pop_1);
		Activity publish = PublishTest.pick(1);
		((AdapterView<?>) publish.findViewById(R.id.ylx_publish_article_gridview)).performItemClick(null, 0, 0);
		Host.settle();
		assertEquals(40, shown(Host.follow().findViewById(R.id.ylx_large_image)));
	}

	/** Waits for the picture loader to show a picture in the view; returns its width. */
	static int shown(View v) {
		android.widget.ImageView iv = (android.widget.ImageView) v;
		// Polls up to 50 rounds for a bitmap. If none arrives, the cast below throws and the test
		// errors instead of returning a width.
		for (int i = 0; i < 50 && !(iv.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++)
			Host.runFor(100);
		return ((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	/** Taps a row of the feed; returns the screen opened. */
	static Activity openRow(Activity main, int row) {
		ListView list = ((com.youzhiapp.pullrefresh.ui.PullToRefreshListView) main.findViewById(R.id.mian_pull)).getRefreshableView();
		// When header views exist, the list's adapter counts them, so the row is offset by
		// getHeaderViewsCount. The row view is built fresh, and its own click handler is fired
		// rather than the list's item click.
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
		Host.settle();
		Activity details = Host.follow();
		// Waits up to 100 rounds for the progress layout to stop being visible before returning
		// the screen.
		for (int i = 0; i < 100 && details.findViewById(R.id.ylx_progress_layout).getVisibility() == View.VISIBLE; i++)
			Host.runFor(100);
		return details;
	}

	/** Posts an action as that user, with the given names and values. */
	static JSONObject post(String action, String[] who, String... kv) throws Exception {
		// who is {mid, token}. For example, post("add_comment", author, "awid", "7", "content",
		// "c1") sends mid, author[0], token, author[1], awid, 7, content, c1 as four name-value
		// pairs.
		String[] form = new String[kv.length + 4];
		System.arraycopy(new String[] {"mid", who[0], "token", who[1]}, 0, form, 0, 4);
		System.arraycopy(kv, 0, form, 4, kv.length);
		JSONObject r = Host.api(action, form);
		assertEquals(r.toJSONString(), 1, r.getIntValue("result"));
		return r;
	}

	/** Adds a work through add_works; returns its id. */
	static String work(String[] who, String... kv) throws Exception {
		post("add_works", who, kv);
		// The id is read from PublishTest.latest(), so this assumes no other work was added in
		// between.
		return PublishTest.latest().getString("awid");
	}

	static JSONObject info(String awid) throws Exception {
		// Passes an empty mid and returns only the response's data object, which the tests use for
		// server-side counts and the hosturl.
		return Host.api("get_draw_info", "mid", "", "awid", awid).getJSONObject("data");
	}
}
