package dream.villa.cartoon.photo.imageprocessing.output;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.target.TextureTarget;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the last frame it got, read back as a bitmap, to save it as a JPEG file or hand it on.
 */
public class ShareExporter implements TextureTarget {
	private final Context context;
	private final boolean numbered;
	private final String filePath;
	private final boolean toGallery;
	private int saved;
	private volatile Bitmap result;

	/**
	 * @param numbered each save writes a new file, its number before the extension
	 * @param toGallery each saved file is handed to the media scanner, for the gallery
	 */
	public ShareExporter(Context context, boolean numbered, String filePath, boolean toGallery) {
		this.context = context;
		this.numbered = numbered;
		this.filePath = filePath;
		this.toGallery = toGallery;
	}

	@Override
	public void renderFrame(int texture, TextureOutput source, boolean newData) {
		result = TextureUtils.readTexture(texture, source.getWidth(), source.getHeight());
	}

	/** The last frame, or null before the first one. */
	public Bitmap buildBitmap() {
		return result;
	}

	/** Writes the last frame to the file; does nothing before the first frame. */
	public void save() {
		Bitmap bitmap = result;
		if (bitmap == null) {
			return;
		}
		String path = filePath;
		if (numbered) {
			int dot = path.lastIndexOf('.');
			path = path.substring(0, dot) + "_" + (++saved) + path.substring(dot);
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			throw new RuntimeException("Could not save " + path, e);
		}
		if (toGallery) {
			MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
		}
	}
}
