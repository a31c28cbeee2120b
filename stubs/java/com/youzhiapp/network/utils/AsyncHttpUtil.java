// Stand-in for com.youzhiapp.network.utils.AsyncHttpUtil (the maker's in-house loopj wrapper): posts through one
// shared loopj AsyncHttpClient. When the JVM's http.proxyHost/http.proxyPort are set, they are the client's proxy
// and an https URL goes as http, so every host in the app reaches the server behind that proxy.
package com.youzhiapp.network.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AsyncHttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, AsyncHttpResponseHandler handler) {
		post(url, null, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		if (url == null || url.length() == 0) {
			handler.sendFailureMessage(0, null, null, new IllegalArgumentException("empty url"));
			handler.sendFinishMessage();
			return;
		}
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			client.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
			if (url.startsWith("https://"))
				url = "http://" + url.substring(8);
		}
		client.post(url, params, handler);
	}
}
