package com.telvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as Android does it: GuideActivity (the launcher) against the stub server, the splash
 * runs out, each screen it opens is followed, and the screen the second launch reaches is drawn to
 * target/start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = null;
		// A first launch ends on the guide pages; the next launch, as the stored version says, on the main screen.
		for (int launch = 1; launch <= 2; launch++) {
			screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
			for (Intent next; ; screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get()) {
				for (int i = 0; i < 40; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					Thread.sleep(10);
				}
				if ((next = nextStarted()) == null) {
					break;
				}
			}
			System.out.println("Launch " + launch + " reached " + screen.getClass().getSimpleName());
		}
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + screen.getClass().getSimpleName() + ", drawn to target/start.png");
	}
}
