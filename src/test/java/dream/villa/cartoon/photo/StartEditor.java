package dream.villa.cartoon.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric, not a test: opens the editor on the photo given by -Dphoto (and
 * -Dorientation, in degrees) as the gallery return does, and writes what the screen shows to a PNG
 * file (-Dscreen, by default target/editor-screen.png). See the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class StartEditor {

	@Test
	public void start() throws Exception {
		String photo = new File(System.getProperty("photo")).getAbsolutePath();
		View screen = Editor.open(photo, Integer.getInteger("orientation", 0)).get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File out = new File(System.getProperty("screen", "target/editor-screen.png")).getAbsoluteFile();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Editor screen written to " + out);
	}
}
