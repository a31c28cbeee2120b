// Stand-in for cn.com.video.venvy.param.JjVideoView (the Video++ player SDK): Android's VideoView playing the
// given path or URL at once. It reports opening (OnJjOpenStart, then OnJjOpenSuccess when prepared), buffering
// (OnJjBufferStart, OnJjBufferingUpdate every half second meanwhile, OnJjBufferComplete) and shows the
// buffering view while it buffers. Title, app key, page name and type have no effect.
package cn.com.video.venvy.param;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class JjVideoView extends VideoView {

	private OnJjOpenStartListener openStart;
	private OnJjOpenSuccessListener openSuccess;
	private OnJjBufferStartListener bufferStart;
	private OnJjBufferingUpdateListener bufferingUpdate;
	private OnJjBufferCompleteListener bufferComplete;
	private View bufferingView;
	private boolean buffering;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			if (!buffering)
				return;
			if (bufferingUpdate != null)
				bufferingUpdate.onJjBufferingUpdate(getBufferPercentage());
			postDelayed(this, 500);
		}
	};

	public JjVideoView(Context context) {
		this(context, null);
	}

	public JjVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (openSuccess != null)
					openSuccess.onJjOpenSuccess();
			}
		});
		setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					buffering = true;
					if (bufferingView != null)
						bufferingView.setVisibility(VISIBLE);
					if (bufferStart != null)
						bufferStart.onJjBufferStartListener(getBufferPercentage());
					post(update);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					buffering = false;
					if (bufferingView != null)
						bufferingView.setVisibility(GONE);
					if (bufferComplete != null)
						bufferComplete.onJjBufferCompleteListener(getBufferPercentage());
				}
				return false;
			}
		});
	}

	@Override
	public void setVideoPath(String path) {
		if (openStart != null)
			openStart.onJjOpenStart("正在加载...");
		super.setVideoPath(path);
		start();
	}

	public void setVideoJjResetState() {
		stopPlayback();
	}

	public void setVideoJjTitle(String title) {
	}

	public void setVideoJjAppKey(String appKey) {
	}

	public void setVideoJjPageName(String pageName) {
	}

	public void setVideoJjType(int type) {
	}

	/**
	 * This stub drops the listener, so no link click is ever reported, while the SDK calls it when
	 * a link shown in the video is clicked.
	 */
	public void setOnJjOutsideLinkClick(OnJjOutsideLinkClickListener listener) {
	}

	public void setMediaBufferingView(View view) {
		bufferingView = view;
		view.setVisibility(buffering ? VISIBLE : GONE);
	}

	public void setOnJjOpenStart(OnJjOpenStartListener listener) {
		openStart = listener;
	}

	public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
		openSuccess = listener;
	}

	public void setOnJjBufferStart(OnJjBufferStartListener listener) {
		bufferStart = listener;
	}

	public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
		bufferingUpdate = listener;
	}

	public void setOnJjBufferComplete(OnJjBufferCompleteListener listener) {
		bufferComplete = listener;
	}
}
