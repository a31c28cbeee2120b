/*
 * Checks another person's page as a logged-in viewer sees it: the header, the tabs, recommending
 * the person and the share menu's copy options. A second test checks that the share menu does not
 * close a page whose first request failed offline. The person is set up on the server first, with
 * a work, two profile texts and two custom settings, so the page's first load shows them. The
 * viewer logs in before the page is launched with the person's id and nick in the intent. Tabs,
 * dialogs and share items are then clicked on that same page, with runFor and until waiting out
 * the requests each click starts.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXPersonMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {
	@Test
	public void anotherPersonsPage() throws Exception {
		Host.account("13300000111", "pw0111");
		String[] other = FeedTest.author("13300000112", "pw0112");
		String id = other[0], token = other[1];
		FeedTest.work(other, "作品112");
		// The two member-info changes set the texts sign112 and school112; the first is looked for
		// in the page header, the second after the fourth tab is opened.
		Host.api("change_member_info", "mid", id, "token", token, "act", "4", "txt", "sign112");
		Host.api("change_member_info", "mid", id, "token", token, "act", "7", "txt", "school112");
		// Made before the page opens; with these settings the page is expected to show tab 1 and
		// hide tab 2, as asserted below.
		Host.api("custom", "mid", id, "token", token, "act", "1", "txt", "1");
		Host.api("custom", "mid", id, "token", token, "act", "3", "txt", "1");
		Host.login("13300000111", "pw0111");

		Activity page = Host.launch(YLXPersonMessage.class, new Intent(RuntimeEnvironment.getApplication(), YLXPersonMessage.class)
				.putExtra("COMMON_KEY", id).putExtra("COMMON_EXTRA", "n13300000112"));
		Host.runFor(200);
		// Waiting for the fan count means the header's load has finished before all the texts are
		// read.
		Host.until(() -> Host.texts(page).contains("粉丝 0"));
		String shown = Host.texts(page).toString();
		assertTrue(shown, shown.contains("n13300000112的空间") && shown.contains("sign112") && shown.contains("粉丝 0"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ylx_person_message_1).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ylx_person_message_2).getVisibility());
		page.findViewById(R.id.ylx_person_message_4).performClick();
		// frames, runFor and until together give the fourth tab time to attach and load its text.
		Host.frames(page);
		Host.runFor(1000);
		Host.until(() -> Host.texts(page).toString().contains("school112"));
		shown = Host.texts(page).toString();
		assertTrue(shown, shown.contains("school112"));
		// back on the home tab, its list shows the person's works again
		page.findViewById(R.id.ylx_person_message_0).performClick();
		Host.frames(page);
		Host.until(() -> Host.texts(page.findViewById(R.id.ylx_person_message_fragment_0_pull)).contains("作品112"));

		page.findViewById(R.id.title_right_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_recommond).performClick();
		Host.runFor(1000);
		// The recommend request answers later, so the test waits for any toast before checking its
		// text.
		Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.title_right_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_shared).performClick();
		Host.runFor(1000);
		// Item 4 of the share list copies the link, so the clip must end with /u/ and the member
		// id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Host.settle();
		ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/u/" + id));
		// 复制文本 copies the link too
		clip.setPrimaryClip(android.content.ClipData.newPlainText(null, ""));
		page.findViewById(R.id.title_right_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_shared).performClick();
		Host.runFor(1000);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Host.settle();
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/u/" + id));
	}

	/** The share menu of a page whose first request failed (no network) does not crash it. */
	@Test
	public void shareMenuAfterTheFirstRequestFailed() throws Exception {
		Host.account("13300000113", "pw0113");
		// The id is fetched while online; only the page launch runs offline.
		String id = Host.api("login", "cellphone", "13300000113", "password", "pw0113").getJSONObject("data").getJSONObject("list").getString("mid");
		Activity page = Host.offline(() -> {
			Activity opened = Host.launch(YLXPersonMessage.class, new Intent(RuntimeEnvironment.getApplication(), YLXPersonMessage.class)
					.putExtra("COMMON_KEY", id).putExtra("COMMON_EXTRA", "n13300000113"));
			// The wait lasts until the latest dialog is gone, which covers the failed first
			// request, so the share menu is opened on a page that loaded no data.
			Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
			return opened;
		});
		page.findViewById(R.id.title_right_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ylx_dialog_shared).performClick();
		Host.runFor(1000);
		// A page still not finishing after the share click shows the menu did not close it; an
		// exception thrown by the click would fail the test by itself.
		assertTrue(!page.isFinishing());
	}
}
