// Stand-in for com.lidroid.xutils.http.HttpHandler (xUtils 2's handle on a running download). The app only keeps
// the type and cancels; it never starts a download through xUtils.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

	/**
	 * Does nothing, unlike xUtils, which stops the request.
	 */
	public void cancel() {
	}
}
