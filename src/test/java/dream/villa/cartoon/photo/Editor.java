package dream.villa.cartoon.photo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import dream.villa.cartoon.photo.activity.ImageviewActivity;
import dream.villa.cartoon.photo.activity.RotateImageView;
import dream.villa.cartoon.photo.imageprocessing.FastImageProcessingView;
import dream.villa.cartoon.photo.imageprocessing.ProcessingPipeline;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: a photo of shapes and colours, the editor opened on it, and what it shows. */
public final class Editor {

	private Editor() {
	}

	/** A photo with a coloured background, a dark square, a light disc and a stripe. */
	public static Bitmap photo(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(70, 130, 180));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(40, 20, 10));
		canvas.drawRect(width / 8f, height / 8f, width / 2f, height / 2f, paint);
		paint.setColor(Color.rgb(250, 230, 90));
		canvas.drawCircle(width * 0.7f, height * 0.6f, height / 4f, paint);
		paint.setColor(Color.rgb(200, 40, 60));
		canvas.drawRect(0, height * 0.85f, width, height, paint);
		return bitmap;
	}

	/** Writes the bitmap as a PNG file and gives its path. */
	public static String save(Bitmap bitmap, String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Opens the editor as the gallery return does, and lets its first frame draw. */
	public static ActivityController<ImageviewActivity> open(String path, int orientation) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageviewActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("orientation", orientation);
		ActivityController<ImageviewActivity> controller = Robolectric.buildActivity(ImageviewActivity.class, intent).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The bitmap the view shows now. */
	public static Bitmap shown(RotateImageView view) {
		return ((FastBitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Whether two bitmaps of one size differ anywhere by more than a little. */
	public static boolean differ(Bitmap a, Bitmap b) {
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (difference(a.getPixel(x, y), b.getPixel(x, y)) > 12) {
					return true;
				}
			}
		}
		return false;
	}

	/** The mean difference of two bitmaps of one size, per colour channel, from 0 to 255. */
	public static double meanDifference(Bitmap a, Bitmap b) {
		long sum = 0;
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				sum += difference(a.getPixel(x, y), b.getPixel(x, y));
			}
		}
		return sum / (3.0 * a.getWidth() * a.getHeight());
	}

	/** The summed difference of two colours over red, green and blue. */
	private static int difference(int p, int q) {
		return Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
				+ Math.abs(Color.blue(p) - Color.blue(q));
	}

	/** Whether every pixel has the same colour. */
	public static boolean flat(Bitmap bitmap) {
		int first = bitmap.getPixel(0, 0);
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) != first) {
					return false;
				}
			}
		}
		return true;
	}

	/** Runs a pipeline from the source on the view, and asks the view for a frame. */
	public static void render(FastImageProcessingView view, TextureOutput source) {
		ProcessingPipeline pipeline = new ProcessingPipeline();
		view.setPipeline(pipeline);
		pipeline.setSource(source);
		pipeline.process();
		view.requestRender();
	}
}
