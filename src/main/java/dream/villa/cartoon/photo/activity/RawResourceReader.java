package dream.villa.cartoon.photo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads pictures kept in res/raw, such as colour lookup tables, at their own size.
 */
public final class RawResourceReader {

	private RawResourceReader() {
	}

	public static Bitmap read(Context context, int resId) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read raw resource " + resId, e);
		}
	}
}
