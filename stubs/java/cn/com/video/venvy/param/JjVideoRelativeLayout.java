// Stand-in for cn.com.video.venvy.param.JjVideoRelativeLayout (the Video++ player SDK): the RelativeLayout
// that holds the player; setJjToFront brings it in front of its siblings.
package cn.com.video.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JjVideoRelativeLayout extends RelativeLayout {

	public JjVideoRelativeLayout(Context context) {
		super(context);
	}

	public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setJjToFront(RelativeLayout root) {
		bringToFront();
	}
}
