/*
 * Starts the launcher activity through Robolectric's full create, start and resume, and checks
 * that the static services in mainApp are set once it is up. It then measures, lays out and draws
 * the window's decor view into a 480 by 800 bitmap and writes that as a PNG. The native graphics
 * mode makes the canvas hold real pixels.
 */
package com.obrovex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obrovex.viscomp.TMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does, and writes a picture of the reader screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherActivityComesUpWithTheServicesSet() throws Exception {
		TMainActivity activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
		// The activity must have put itself into mainApp.mainActivity by the time setup() returns.
		assertSame(activity, mainApp.mainActivity);
		assertNotNull(mainApp.globalRes);
		assertNotNull(mainApp.book);
		assertTrue(mainApp.proMode);

		View root = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Exact measure and layout specs are needed before draw; without them the decor view keeps
		// a zero size and draws nothing into the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bmp));
		// The target directory must already exist, since FileOutputStream does not create missing
		// directories.
		try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
