package com.jalvivo.artistgallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvivo.artistgallery.activity.YLXLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app as its host would, follows each screen it opens, then prints
 * the front screen and writes target/screen.png. The default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host.backend();
		Activity front = Host.launch(YLXLaunchActivity.class);
		Host.runFor(1600);
		// Each screen the app starts is opened in turn, with 1600 ms of looper time after each so
		// splash delays run out; the last one opened is the front screen.
		for (Activity next; (next = Host.follow()) != null; Host.runFor(1600))
			front = next;
		View root = front.getWindow().getDecorView();
		System.out.println("Front screen: " + front.getClass().getName());
		for (String text : Host.texts(root))
			System.out.println("  " + text);
		// Without an exact measure and layout the decor view has no size and draws nothing into
		// the 480x800 bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
