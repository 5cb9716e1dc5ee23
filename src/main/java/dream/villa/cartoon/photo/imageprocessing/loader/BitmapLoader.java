package dream.villa.cartoon.photo.imageprocessing.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;

/**
 * Loads a photo file for editing.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * @param orientation the photo's clockwise turn in degrees, as the media store gives it
	 * @throws IOException when the file is not a picture that can be decoded
	 */
	public static Bitmap load(Context context, String path, int orientation) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + path);
		}
		if (orientation % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
