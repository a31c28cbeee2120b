// Stand-in for cn.com.video.venvy.param.OnJjBufferStartListener (the Video++ player SDK): called when playback stops to buffer.
package cn.com.video.venvy.param;

public interface OnJjBufferStartListener {

	void onJjBufferStartListener(int bufferValue);
}
