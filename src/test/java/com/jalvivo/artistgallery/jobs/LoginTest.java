package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void logsInOnTheLoginScreen() {
		Host.account("13900000001", "secret1");
		Activity next = Host.login("13900000001", "secret1");
		assertEquals(MainActivity.class, next.getClass());
	}
}
