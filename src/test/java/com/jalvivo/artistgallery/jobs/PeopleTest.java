/*
 * Checks following, recommending and deleting as seen across screens that stay alive together: the
 * main feed, person pages, follow and fan lists, and the recommend screen. Accounts and works are
 * made through FeedTest.author and FeedTest.work; author returns the member id at index 0 and the
 * token at index 1, which is how the calls here use them. Relations are set straight on the server
 * with api. The helpers feed(), open() and list() wait for a given text before they return,
 * because rows arrive from later requests. icon() reads which drawable resource a feed row's
 * follow button was made from. A change made on one screen is then checked on the screens still
 * open beneath it.
 */
package com.jalvivo.artistgallery.jobs;

import static com.jalvivo.artistgallery.Host.api;
import static com.jalvivo.artistgallery.Host.text;
import static com.jalvivo.artistgallery.Host.until;
import static com.jalvivo.artistgallery.jobs.FeedTest.author;
import static com.jalvivo.artistgallery.jobs.FeedTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.activity.YLXRecommendActivity;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	/** Follow from the feed, in a follow list and on person pages, unfollow there; each place shows it after. */
	@Test
	public void followsAndUnfollowsEverywhere() throws Exception {
		String[] a = author("13200000081", "pw81"), b = author("13200000082", "pw82"), v = author("13200000083", "pw83");
		// a follows b on the server, so v will later find b in a's follow list.
		api("followed", "mid", a[0], "userid", b[0], "token", a[1]);
		// feed() below waits until this work shows in the first row of the feed.
		work(a, "hB关注作品");
		ListView feed = feed((MainActivity) Host.login("13200000083", "pw83"), "hB关注作品");
		// v follows a from the feed row; the row's icon turns to alllow_bottom once the request is
		// answered.
		feed.getChildAt(0).findViewById(R.id.mylx_main_item_addFriend_layout).performClick();
		until(() -> icon(feed.getChildAt(0)) == R.drawable.alllow_bottom);

		feed.getChildAt(0).findViewById(R.id.mylx_main_item_image).performClick();
		Activity page = open();
		// v is a's only fan, so a's page reads as followed with a fan count of one.
		until(() -> "已关注".equals(text(page, R.id.ylx_person_message_header_follow_txt)));
		assertEquals("粉丝 1", text(page, R.id.ylx_person_message_header_fans_num));

		page.findViewById(R.id.ylx_person_message_header_follow_num).performClick();
		// a's follow list shows b, whom v does not follow yet, so b's row first offers to follow.
		ListView follows = list(open(), "n13200000082");
		assertTrue(Host.texts(follows.getChildAt(0)).contains("关注"));
		follows.getChildAt(0).findViewById(R.id.ylx_follow_item_add_layout).performClick();
		until(() -> Host.texts(follows.getChildAt(0)).contains("已关注"));
		// The first entry of v's follows on the server is b, so the click in the list reached the
		// server.
		assertEquals(b[0], api("get_attention", "mid", v[0], "userid", v[0]).getJSONArray("data").getJSONObject(0).getString("mid"));
		follows.getChildAt(0).findViewById(R.id.ylx_follow_item_pic).performClick();
		Activity bPage = open();
		until(() -> "已关注".equals(text(bPage, R.id.ylx_person_message_header_follow_txt)));
		// unfollowing b leaves the feed's rows of a as they are
		bPage.findViewById(R.id.ylx_person_message_header_follow_layout).performClick();
		until(() -> "关注".equals(text(bPage, R.id.ylx_person_message_header_follow_txt)));
		// The feed row belongs to a, so it keeps the followed icon after b is unfollowed.
		assertEquals(R.drawable.alllow_bottom, icon(feed.getChildAt(0)));

		// Unfollowing a on its page also resets the icon in the still-open feed, and afterwards v
		// follows nobody on the server.
		page.findViewById(R.id.ylx_person_message_header_follow_layout).performClick();
		until(() -> "关注".equals(text(page, R.id.ylx_person_message_header_follow_txt)));
		until(() -> icon(feed.getChildAt(0)) == R.drawable.add_friend);
		assertEquals(0, api("get_attention", "mid", v[0], "userid", v[0]).getJSONArray("data").size());
	}

	/** A person's follows, fans and recommendations (people and works), from the header of the page. */
	@Test
	public void showsFollowsFansAndRecommendations() throws Exception {
		String[] u = author("13200000131", "pw131"), p = author("13200000132", "pw132"), f = author("13200000133", "pw133");
		String w = work(p, "hB被推荐作品");
		// u follows p, f follows u, and u recommends p as a member (classify 3) and p's work
		// (classify 2), so u's page counts one follow, one fan and two recommendations.
		api("followed", "mid", u[0], "userid", p[0], "token", u[1]);
		api("followed", "mid", f[0], "userid", u[0], "token", f[1]);
		api("add_recommend", "mid", u[0], "recommid", p[0], "classify", "3", "token", u[1]);
		api("add_recommend", "mid", u[0], "recommid", w, "classify", "2", "token", u[1]);
		work(u, "hB推荐人的作品");
		// The viewer is a fresh account that follows no one, so the counts seen are u's alone.
		Host.account("13200000134", "pw134");
		ListView feed = feed((MainActivity) Host.login("13200000134", "pw134"), "hB推荐人的作品");
		feed.getChildAt(0).findViewById(R.id.mylx_main_item_image).performClick();
		Activity page = open();
		// The header counts arrive after the page loads, so the test waits on the recommend count
		// before reading the other two.
		until(() -> "推荐 2".equals(text(page, R.id.ylx_recommend)));
		assertEquals("关注 1", text(page, R.id.ylx_person_message_header_follow_num));
		assertEquals("粉丝 1", text(page, R.id.ylx_person_message_header_fans_num));
		page.findViewById(R.id.ylx_person_message_header_follow_num).performClick();
		list(open(), "n13200000132");
		page.findViewById(R.id.ylx_person_message_header_fans_num).performClick();
		list(open(), "n13200000133");

		page.findViewById(R.id.ylx_recommend).performClick();
		YLXRecommendActivity rec = (YLXRecommendActivity) open();
		final ListView works = (ListView) rec.findViewById(R.id.ylx_recommend_activity_myListView_bottom);
		// The two lists of the recommend screen load separately, so the wait covers both the one
		// work row and the recommended person.
		until(() -> works.getAdapter().getCount() == 1 && Host.texts(rec).contains("n13200000132"));
		assertTrue(Host.texts(works).contains("hB被推荐作品"));
		final ListView people = (ListView) rec.findViewById(R.id.ylx_recommend_activity_myListView_top);
		people.getChildAt(0).findViewById(R.id.ylx_follow_item_add_layout).performClick();
		until(() -> Host.texts(people.getChildAt(0)).contains("已关注"));
		// p now has two fans: u from the setup above, and the viewer from this click.
		assertEquals(2, api("get_fans", "mid", p[0], "userid", p[0]).getJSONArray("data").size());
		rec.findViewById(R.id.ylx_recommend_activity_load_more_works).performClick();
		// With the single recommended work already shown, load-more finds nothing further and its
		// label changes.
		until(() -> "没有更多作品".equals(text(rec, R.id.ylx_recommend_activity_load_more_works)));
		// back from a work's page the screen reloads: the same list, not twice
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(rec);
		// settle lets the reload run; the adapter must still hold one work, and the load-more
		// button must be back to its first label and enabled.
		Host.settle();
		assertEquals(1, works.getAdapter().getCount());
		assertEquals("加载更多作品", text(rec, R.id.ylx_recommend_activity_load_more_works));
		assertTrue(rec.findViewById(R.id.ylx_recommend_activity_load_more_works).isEnabled());
		// The people load-more opens a separate screen listing the recommended people, p among
		// them.
		rec.findViewById(R.id.ylx_recommend_activity_load_more).performClick();
		Activity more = open();
		assertEquals("推荐人", text(more, R.id.title_name_text));
		list(more, "n13200000132");
	}

	/** The owner deletes a work on the home tab and an article on the articles tab of the own page. */
	@Test
	public void deletesOwnWorkAndArticle() throws Exception {
		String[] o = author("13200000141", "pw141");
		String article = FeedTest.article(o, "hB要删的文章"), work = work(o, "hB要删的作品");
		// Made before the page is opened, so its first load already reflects it.
		api("custom", "mid", o[0], "token", o[1], "act", "2", "txt", "1");
		ListView feed = feed((MainActivity) Host.login("13200000141", "pw141"), "hB要删的作品");
		feed.getChildAt(0).findViewById(R.id.mylx_main_item_image).performClick();
		Activity page = open();
		// The owner opening their own page sees the own-space title rather than a name.
		assertEquals("我的空间", text(page, R.id.title_name_text));
		ListView home = list(page, R.id.ylx_person_message_fragment_0_pull, "hB要删的作品");
		// The work sits in row 1 of the home list; the article is also listed there and is checked
		// gone from it further down.
		delete(home.getChildAt(1));
		until(() -> !Host.texts(home).contains("hB要删的作品") && !Host.texts(feed).contains("hB要删的作品"));
		// The server's answer for the deleted id confirms the delete reached the server, not just
		// the lists.
		assertEquals("作品不存在或已删除", api("get_draw_info", "awid", work).getString("msg"));

		page.findViewById(R.id.ylx_person_message_2).performClick();
		// runFor lets the articles tab start its load before list() waits on it.
		Host.runFor(300);
		ListView articles = list(page, R.id.ylx_person_message_fragment_2_pull, "【文章】hB要删的文章");
		delete(articles.getChildAt(0));
		// Deleting on the articles tab also removes the row from the home tab, which is still
		// alive.
		until(() -> !Host.texts(articles).contains("【文章】hB要删的文章") && !Host.texts(home).contains("【文章】hB要删的文章"));
		assertEquals("作品不存在或已删除", api("get_draw_info", "awid", article).getString("msg"));
	}

	/**
	 * Opens the row's settings dialog, taps delete and settles; the caller then waits for the row
	 * to vanish.
	 */
	private static void delete(View row) {
		row.findViewById(R.id.mylx_main_item_set).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_set_delete).performClick();
		Host.settle();
	}

	private static ListView feed(MainActivity main, String first) {
		// getRefreshableView returns the ListView inside the pull-to-refresh wrapper, and that
		// inner list holds the rows.
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.mian_pull)).getRefreshableView();
		// childCount is checked first because getChildAt(0) is null before any row is laid out.
		until(() -> list.getChildCount() > 0 && Host.texts(list.getChildAt(0)).contains(first));
		return list;
	}

	/** Opens the screen the app started and lets its delayed first load run. */
	private static Activity open() {
		Activity a = Host.follow();
		Host.runFor(300);
		return a;
	}

	private static ListView list(Activity a, String shows) {
		// The follow and fan screens share the ylx_myfollow_pull list id.
		return list(a, R.id.ylx_myfollow_pull, shows);
	}

	private static ListView list(Activity a, int pull, String shows) {
		final ListView list = ((PullToRefreshListView) a.findViewById(pull)).getRefreshableView();
		until(() -> Host.texts(list).contains(shows));
		return list;
	}

	private static int icon(View row) {
		// getCreatedFromResId tells which drawable resource the icon was made from, which the
		// Drawable itself does not expose.
		return shadowOf(((ImageView) row.findViewById(R.id.mylx_main_item_addFriend)).getDrawable()).getCreatedFromResId();
	}
}
