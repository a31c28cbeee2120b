// Stand-in for cn.com.video.venvy.param.OnJjOutsideLinkClickListener (the Video++ player SDK): called when a link shown in the video is clicked.
package cn.com.video.venvy.param;

public interface OnJjOutsideLinkClickListener {

	void onJjOutsideLinkClick(String url);
}
