// Stand-in for cn.com.video.venvy.param.OnJjOpenSuccessListener (the Video++ player SDK): called when the video is open and plays.
package cn.com.video.venvy.param;

public interface OnJjOpenSuccessListener {

	void onJjOpenSuccess();
}
