// Stand-in for cn.com.video.venvy.param.OnJjBufferingUpdateListener (the Video++ player SDK): called when the buffered share changes while buffering.
package cn.com.video.venvy.param;

public interface OnJjBufferingUpdateListener {

	void onJjBufferingUpdate(int percent);
}
