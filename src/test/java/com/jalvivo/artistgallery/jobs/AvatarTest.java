/*
 * Drives an avatar change through the UI twice, once from the user's own person page and once from
 * the profile editor. Each time it checks that the path the app saved locally matches the photo
 * the backend's homepage data reports. The private helper change holds the dialog steps. It tries
 * saving with nothing picked, then opens the picker and selects its first picture. It hands the
 * picker's result back to the calling screen by hand, then saves.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.EditProfileActivity;
import com.jalvivo.artistgallery.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
	/** Opens the avatar dialog with a click on `opener`, picks the device's picture and saves it; returns the saved picture's path. */
	private static String change(Activity screen, android.view.View opener) {
		opener.performClick();
		Host.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.save_pic).performClick();
		// Saving before any picture is picked must only raise the prompt toast.
		assertEquals("请先选择一张图片", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.update_pic_tv).performClick();
		Activity picker = Host.follow();
		GridView grid = (GridView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		grid.performItemClick(null, 0, 0);
		// Robolectric does not return the picker's result to the caller, so it is delivered here
		// with the picker's intent, result code and result data; that is how the dialog gets the
		// picked picture.
		shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ShadowDialog.getLatestDialog().findViewById(R.id.save_pic).performClick();
		Host.until(() -> "头像更换成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("头像更换成功！", ShadowToast.getTextOfLatestToast());
		return BaseApplication.getInstance().getBaseSharePreference().readUserPic();
	}

	@Test
	public void changesTheAvatarFromTheOwnPageAndTheEditor() throws Exception {
		Host.picture("face.png", 0xFF000000);
		Host.account("13300000121", "pw0121");
		String mid = ChatTest.mid("13300000121", "pw0121");
		Activity my = MyPageTest.menu(Host.login("13300000121", "pw0121"), R.id.pop_0);

		my.findViewById(R.id.my_image).performClick();
		Activity page = Host.follow();
		// Lets the page run and then waits for its follower count, so the header has loaded before
		// the avatar is clicked.
		Host.runFor(200);
		Host.until(() -> Host.texts(page).contains("粉丝 0"));
		String first = change(page, page.findViewById(R.id.ylx_person_message_header_roundpic));
		assertEquals(first, Host.api("homepage", "userid", mid).getJSONObject("data").getString("PhotoURL"));

		my.findViewById(R.id.ll_edit).performClick();
		Activity editor = Host.follow();
		assertTrue(editor instanceof EditProfileActivity);
		String second = change(editor, editor.findViewById(R.id.ll_head));
		// The second change must store a different path from the first, so the backend photo
		// checked next is shown to follow the latest change.
		assertTrue(!second.equals(first));
		assertEquals(second, Host.api("homepage", "userid", mid).getJSONObject("data").getString("PhotoURL"));
	}
}
