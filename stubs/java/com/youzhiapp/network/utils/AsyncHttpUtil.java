// Stand-in for com.youzhiapp.network.utils.AsyncHttpUtil (the maker's in-house loopj wrapper): posts through one
// shared loopj AsyncHttpClient. When the JVM's http.proxyHost/http.proxyPort are set, they are the client's proxy
// and an https URL goes as http, so every host in the app reaches the server behind that proxy. Each handler is
// held until its last message is handled: loopj 1.4.4 reaches it only through a weak reference, so a collection
// in between would lose the answer.
package com.youzhiapp.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.URI;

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
		client.post(url, params, held(handler));
	}

	/** Hands everything on to the handler and keeps it reachable until the messages it posted are handled. */
	private static ResponseHandlerInterface held(final AsyncHttpResponseHandler h) {
		return new ResponseHandlerInterface() {
			public void sendResponseMessage(HttpResponse response) throws IOException { h.sendResponseMessage(response); }
			public void sendStartMessage() { h.sendStartMessage(); }
			public void sendFinishMessage() {
				h.sendFinishMessage();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() { h.getRequestURI(); }
				});
			}
			public void sendProgressMessage(int written, int total) { h.sendProgressMessage(written, total); }
			public void sendSuccessMessage(int status, Header[] headers, byte[] body) { h.sendSuccessMessage(status, headers, body); }
			public void sendFailureMessage(int status, Header[] headers, byte[] body, Throwable e) { h.sendFailureMessage(status, headers, body, e); }
			public void sendRetryMessage() { h.sendRetryMessage(); }
			public URI getRequestURI() { return h.getRequestURI(); }
			public Header[] getRequestHeaders() { return h.getRequestHeaders(); }
			public void setRequestURI(URI uri) { h.setRequestURI(uri); }
			public void setRequestHeaders(Header[] headers) { h.setRequestHeaders(headers); }
			public void setUseSynchronousMode(boolean sync) { h.setUseSynchronousMode(sync); }
		};
	}
}
