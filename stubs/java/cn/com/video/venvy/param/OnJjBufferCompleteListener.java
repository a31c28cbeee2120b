// Stand-in for cn.com.video.venvy.param.OnJjBufferCompleteListener (the Video++ player SDK): called when playback goes on after buffering.
package cn.com.video.venvy.param;

public interface OnJjBufferCompleteListener {

	void onJjBufferCompleteListener(int bufferValue);
}
