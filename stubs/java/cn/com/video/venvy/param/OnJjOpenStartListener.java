// Stand-in for cn.com.video.venvy.param.OnJjOpenStartListener (the Video++ player SDK): called when opening of the video starts; message is the loading text.
package cn.com.video.venvy.param;

public interface OnJjOpenStartListener {

	void onJjOpenStart(String message);
}
