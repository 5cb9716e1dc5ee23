/*
 * Robolectric tests of VideoPlayerSource's play, restart and release cycle on ShadowMediaPlayer,
 * and of the fit and crop sizes from ViewSizes.computeSize. Setup registers a 5000 ms clip with no
 * preparation delay so the shadow player can load it. It also records the shadow of every player
 * created and sets videoSize to 64x36 directly. The first Editor.render is what gives the source
 * its texture.
 */
package dream.villa.cartoon.photo.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import dream.villa.cartoon.photo.Editor;
import dream.villa.cartoon.photo.imageprocessing.FastImageProcessingView;
import dream.villa.cartoon.photo.util.ViewSizes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerSourceTest {
	private static final Uri CLIP = Uri.parse("file:///sdcard/Movies/clip.mp4");
	private static final int CLIP_RESOURCE = 0x7f0b0001;

	private Activity activity;
	private FastImageProcessingView view;
	private VideoPlayerSource source;
	/**
	 * Shadows of every player created, oldest first; current() reads the last one.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		view = new FastImageProcessingView(activity, null);
		parent.addView(view);
		activity.setContentView(parent);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, CLIP), new MediaInfo(5000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		source = new VideoPlayerSource(view, activity, CLIP);
		source.videoSize = new Point(64, 36);
	}

	@Test
	public void playWaitsForTheTextureThenRestartAndRelease() {
		// play before any frame does not start, because it waits for the texture the first render
		// makes; that render creates the only player.
		source.play();
		assertFalse(source.isPlaying());
		Editor.render(view, source);
		assertTrue(source.isPlaying());
		assertEquals(1, players.size());

		// restart prepares the clip again and leaves it PREPARED until play is called.
		source.restart();
		assertFalse(source.isPlaying());
		assertEquals(State.PREPARED, current().getState());
		source.play();
		assertTrue(source.isPlaying());

		source.release();
		assertEquals(State.END, current().getState());
		// A second release must not throw once the player is at END.
		source.release();
	}

	@Test
	public void aResourceVideoIsLoadedAgainOnRestart() {
		// The resource form plays through an android.resource uri built from the package name and
		// id, which must be registered just like the file uri.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + CLIP_RESOURCE),
				new MediaInfo(5000, 0));
		VideoPlayerSource resourceSource = new VideoPlayerSource(view, activity, CLIP_RESOURCE);
		resourceSource.videoSize = new Point(64, 36);
		Editor.render(view, resourceSource);
		// restart loads the resource again and leaves the newest player PREPARED.
		resourceSource.restart();
		assertEquals(State.PREPARED, current().getState());
	}

	@Test
	public void aVideoThatNoLongerLoadsLeavesTheTextureEmptyOnTheNextSetup() {
		Editor.render(view, source);
		// After the resources are dropped, loading the clip throws. The test passes if the next
		// render and play run without an exception.
		source.releaseResources();
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, CLIP), new IOException("deleted"));
		view.requestRender();
		source.play();
	}

	@Test
	public void fitStaysInsideTheScreenAndCropCoversIt() {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		// A 2:1 video, twice the screen width wide.
		int width = screen.widthPixels * 2;
		int height = screen.widthPixels;
		Point fit = ViewSizes.computeSize(width, height, false);
		Point crop = ViewSizes.computeSize(width, height, true);
		// fit takes the screen width and keeps the height inside the screen. crop takes the screen
		// height and lets the width overflow. Both keep the ratio within 0.05.
		assertEquals(screen.widthPixels, fit.x);
		assertTrue(fit.y <= screen.heightPixels);
		assertEquals(screen.heightPixels, crop.y);
		assertTrue(crop.x >= screen.widthPixels);
		assertEquals(2.0, (double) fit.x / fit.y, 0.05);
		assertEquals(2.0, (double) crop.x / crop.y, 0.05);
	}

	/**
	 * Throws if no player has been created yet.
	 */
	private ShadowMediaPlayer current() {
		return players.get(players.size() - 1);
	}
}
