/*
 * Reaches the tribe seat map through the main screen's web page and claims seats on it. The test
 * fetches the page the WebView loaded, finds the link by its anchor text and hands it to the
 * page's WebViewClient, which opens the seat screen. It then claims a seat, checks that a refused
 * reload keeps the grid usable, and finally destroys a screen while a claim is still pending.
 */
package com.jalvivo.artistgallery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalvivo.artistgallery.Host;
import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXJunsiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TribeSeatTest {
	@Test
	public void takesASeatFromTheTribeMap() throws Exception {
		Host.account("13500000261", "pw261");
		Activity main = Host.login("13500000261", "pw261");
		main.findViewById(R.id.ylx_go_junsi).performClick();
		Activity web = Host.follow();
		WebView view = (WebView) web.findViewById(R.id.base_web_view);
		String page;
		// The page body is fetched from the WebView's last loaded URL and read as UTF-8 so the
		// link can be found with a regex.
		try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), "UTF-8");
		}
		// The regex captures the href of the anchor whose text starts with the tribe's name.
		Matcher link = Pattern.compile("href=\"([^\"]*)\">宋庄画家部落").matcher(page);
		assertTrue(link.find());
		// true from shouldOverrideUrlLoading means the client handled the link itself, and it must
		// have started the seat screen.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
		Activity junsi = Host.follow();
		assertEquals(YLXJunsiActivity.class, junsi.getClass());
		Host.runFor(300);
		assertTrue(Host.texts(junsi).containsAll(java.util.Arrays.asList("宋庄画家部落", "东区", "西区")));
		GridView grid = ((com.youzhiapp.pullrefresh.ui.PullToRefreshGridView) junsi.findViewById(R.id.ylx_junsi_pull_gridview)).getRefreshableView();
		// Position 1 is the second seat, which the confirm dialog names 东-02.
		View seat = grid.getAdapter().getView(1, null, grid);
		seat.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("确定要占据东-02这个位置吗？"));
		ask.findViewById(R.id.dialog_ok).performClick();
		Host.settle();
		assertEquals("占据成功", ShadowToast.getTextOfLatestToast());
		// After the claim, the seat must show the nick n13500000261 of this account.
		assertEquals("n13500000261", ((android.widget.TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.ylx_junsi_item_nick)).getText().toString());

		// a reload answered with an error leaves the seats shown, and one of them can still be taken
		com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", x -> {
			byte[] b = "{\"result\":0,\"msg\":\"区域不存在\"}".getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		refusing.start();
		// Host.through wraps the refresh with the refusing server's port, and the wait ends once
		// its message shows as a toast.
		Host.through(refusing.getAddress().getPort(), () -> {
			((com.youzhiapp.pullrefresh.ui.PullToRefreshGridView) junsi.findViewById(R.id.ylx_junsi_pull_gridview)).doPullRefreshing(true, 0);
			Host.until(() -> "区域不存在".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		refusing.stop(0);
		// Toasts are reset so the success asserted next belongs to the claim on seat 2.
		ShadowToast.reset();
		grid.getAdapter().getView(2, null, grid).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Host.settle();
		assertEquals("占据成功", ShadowToast.getTextOfLatestToast());

		// leaving the page before the claim's answer arrives
		org.robolectric.android.controller.ActivityController<YLXJunsiActivity> left = org.robolectric.Robolectric.buildActivity(YLXJunsiActivity.class, junsi.getIntent()).setup();
		Host.runFor(300);
		Host.until(() -> Host.texts(left.get()).contains("东-01"));
		GridView seats = ((com.youzhiapp.pullrefresh.ui.PullToRefreshGridView) left.get().findViewById(R.id.ylx_junsi_pull_gridview)).getRefreshableView();
		seats.getAdapter().getView(0, null, seats).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The screen is paused, stopped and destroyed before the claim's answer is handled; settle
		// then delivers it to a destroyed screen, and the test passes only if nothing is thrown.
		left.pause().stop().destroy();
		Host.settle();
	}
}
