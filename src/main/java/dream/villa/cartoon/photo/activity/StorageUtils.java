package dream.villa.cartoon.photo.activity;

import android.os.Environment;

import java.io.File;

/**
 * Where edited photos are saved.
 */
public final class StorageUtils {
	private static final String FOLDER = "PhotoEffects";

	private StorageUtils() {
	}

	/** A new JPEG path, named by the time, in the pictures folder; the folder is made if missing. */
	public static String newImageFilePath() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
		folder.mkdirs();
		return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
	}
}
