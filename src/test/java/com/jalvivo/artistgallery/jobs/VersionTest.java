/*
 * Checks the update offer from start to finish. With the backend reporting version 1.1, opening
 * MainActivity must show a dialog naming 1.1. Its positive button starts a view intent for the
 * download link, and its negative button stores the version in shared preferences so the next
 * launch shows no dialog. openFeed resets the dialog shadow before each launch so an earlier
 * dialog is never counted as a new one.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.activity.MainActivity;
import com.jalvivo.artistgallery.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	/** Opens the home feed and waits up to the given time for the update offer. */
	private static AlertDialog openFeed(long millis) {
		ShadowAlertDialog.reset();
		Host.launch(MainActivity.class);
		long end = System.currentTimeMillis() + millis;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end)
			Host.settle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void offersANewerVersionAndRemembersIgnore() {
		Host.backend().setVersion("1.1");
		try {
			AlertDialog offer = openFeed(30000);
			assertEquals("有新版本啦(1.1)！", shadowOf(offer).getMessage().toString());
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.settle();
			Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://gallery.example/app.apk", browser.getDataString());

			openFeed(30000).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			Host.settle();
			assertTrue(BaseApplication.getInstance().getBaseSharePreference().readCurrentVersion().contains("1.1"));
			// A short wait is enough here because passing means no dialog appears, and openFeed
			// returns null once the time runs out.
			assertNull(openFeed(3000));
		} finally {
			Host.backend().setVersion("1.0");
		}
	}
}
