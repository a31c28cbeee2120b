// Stand-in for cn.com.video.venvy.param.VideoJjMediaContoller (the Video++ player SDK; the name is spelled so):
// Android's MediaController.
package cn.com.video.venvy.param;

import android.content.Context;
import android.widget.MediaController;

public class VideoJjMediaContoller extends MediaController {

	public VideoJjMediaContoller(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}
}
