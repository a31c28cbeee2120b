// Stand-in for cn.sharesdk.framework.ShareSDK (Mob's ShareSDK). Sharing to outside services isn't rebuilt here,
// so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty body, so no app key is read and no platform is registered here, unlike the real
	 * ShareSDK, which sets itself up in this call.
	 */
	public static void initSDK(Context context) {
	}
}
