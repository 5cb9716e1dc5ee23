/*
 * Robolectric tests of how PreviewCamera picks a camera preview size for the view it draws into.
 * Each case offers supported sizes through the shadow camera parameters, lays the parent out at a
 * pixel size, sets the hd_video preference and reads getPreviewSize. The listener logs every
 * chosen size and counts resets. The first size is picked when Editor.render draws with the
 * source, and later ones on updatePreviewSize.
 */
package dream.villa.cartoon.photo.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import dream.villa.cartoon.photo.Editor;
import dream.villa.cartoon.photo.imageprocessing.FastImageProcessingView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PreviewCameraTest {
	private Activity activity;
	private FrameLayout parent;
	private FastImageProcessingView view;
	private PreviewCamera source;
	/**
	 * Sizes passed to onSizeChosen, in order, written as widthxheight.
	 */
	private final List<String> chosen = new ArrayList<>();
	private int resets;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		view = new FastImageProcessingView(activity, null);
		parent.addView(view);
		activity.setContentView(parent, new FrameLayout.LayoutParams(1080, 1920));
		source = new PreviewCamera(view, new PreviewCamera.SizeListener() {
			@Override
			public void onReset() {
				resets++;
			}

			@Override
			public void onSizeChosen(Camera.Size size) {
				chosen.add(str(size));
			}
		});
	}

	@Test
	public void firstFrameTakesSdSizeAndHdPreferenceResets() {
		// The view is 1080x1920, a ratio of about 1.78 turned sideways. 864x480 (1.8) counts as
		// matching but 1200x720 (1.67) does not, so the match has some tolerance. SD takes
		// 960x540, the matching size between 400 and 719 high.
		offer(320, 240, 640, 480, 864, 480, 960, 540, 960, 720, 1200, 720, 1280, 720, 1920, 1080);
		layOut(1080, 1920);
		Editor.render(view, source);
		assertEquals("960x540", str(source.getPreviewSize()));
		assertEquals(List.of("960x540"), chosen);
		assertEquals(0, resets);
		// A nonzero id shows that the first frame created the texture.
		assertNotEquals(0, source.getTextureId());
		List<String> matching = new ArrayList<>();
		for (Camera.Size size : source.getSizesMatchingAspect()) {
			matching.add(str(size));
		}
		assertEquals(List.of("864x480", "960x540", "1280x720", "1920x1080"), matching);

		// Switching to HD moves to 1280x720 and fires one reset; a second update with nothing
		// changed fires none.
		setHd(true);
		source.updatePreviewSize();
		assertEquals("1280x720", str(source.getPreviewSize()));
		assertEquals(List.of("960x540", "1280x720"), chosen);
		assertEquals(1, resets);

		source.updatePreviewSize();
		assertEquals(1, resets);
	}

	@Test
	public void fallbacksAndExactSidewaysMatch() {
		// One size and a render give the source its texture before the cases below.
		offer(640, 480);
		layOut(1080, 1920);
		Editor.render(view, source);
		// Only 1280x720 matches 1080x1920, but it is 720 high. Of the 480-high sizes, 720x480
		// (1.5) is nearer 1.78 than 640x480 (1.33).
		assertEquals("SD: closest 480-high size when none in 400..719 matches",
				"720x480", choose(false, 1080, 1920, 640, 480, 720, 480, 1280, 720));
		// 1000x600 is the 600x1000 view exactly, turned sideways.
		assertEquals("HD: view size turned sideways wins over a 720-high match",
				"1000x600", choose(true, 600, 1000, 1200, 720, 1000, 600));
		// The view ratio is 1.6. 1728x1080 matches it and is 1080 high, while 2304x1440 has the
		// same ratio but is too high, and 960x720 and 1600x900 are further off.
		assertEquals("HD: closest ratio between 720 and 1080 high when no 720-high size fits",
				"1728x1080", choose(true, 1000, 1600, 640, 400, 960, 720, 1600, 900, 1728, 1080, 2304, 1440));
	}

	private String choose(boolean hd, int width, int height, int... sizes) {
		setHd(hd);
		layOut(width, height);
		offer(sizes);
		source.updatePreviewSize();
		return str(source.getPreviewSize());
	}

	private void offer(int... sizes) {
		// initSupportedPreviewSizes starts the list empty, so each call replaces the offered
		// sizes. Values come in width, height pairs, and an odd count throws.
		Camera.Parameters parameters = Camera.open().getParameters();
		ShadowCamera.ShadowParameters shadow = shadowOf(parameters);
		shadow.initSupportedPreviewSizes();
		for (int i = 0; i < sizes.length; i += 2) {
			shadow.addSupportedPreviewSize(sizes[i], sizes[i + 1]);
		}
	}

	private void layOut(int width, int height) {
		parent.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		// Idling runs the layout pass; the asserts check that the size really applied before a
		// preview size is chosen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(width, parent.getWidth());
		assertEquals(height, parent.getHeight());
	}

	private void setHd(boolean hd) {
		// commit writes at once, so the next size choice sees the new value.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("hd_video", hd).commit();
	}

	private static String str(Camera.Size size) {
		return size.width + "x" + size.height;
	}
}
