/*
 * Shakes a view horizontally as feedback for a failed action.
 */
package com.jalvivo.artistgallery.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public class FailWeightAnimation {

	@SuppressLint("NewApi")
	public static void failAnimation(View v) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX",0f,15,0);
		animator.setDuration(50);
		animator.setRepeatMode(ObjectAnimator.REVERSE);
		// Five repeats in reverse mode play the 50 ms 0-to-15-to-0 cycle six times, about 300 ms
		// in all.
		animator.setRepeatCount(5);
		animator.start();
		
	}
}
