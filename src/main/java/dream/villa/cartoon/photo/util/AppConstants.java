package dream.villa.cartoon.photo.util;

public final class AppConstants {
	/** Name, without extension, of the picture written for sharing. */
	public static final String FILE_NAME = "shared_photo";
	public static final String SHARE_TEXT = "Made with Photo Effects";

	private AppConstants() {
	}
}
