/*
 * Robolectric tests that drive the photo editor screen through its buttons and check what it
 * shows, writes and starts. Before each test a 96x64 picture is saved to a file and opened in a
 * fresh ImageviewActivity. Tests then click views by id or pick an effect from the effects_menu
 * strip. They read back the shown bitmap, the latest dialog or toast, the next started intent, and
 * files under Pictures/PhotoEffects or the external cache. The nested Gallery provider is
 * registered under the MediaStore authority and answers a gallery pick with a chosen file path and
 * orientation.
 */
package dream.villa.cartoon.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.Editor;
import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.util.AppConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {
	/**
	 * Kept so the rotation test can compare the screen with a plain quarter-turned copy of the
	 * source.
	 */
	private Bitmap photo;
	private ImageviewActivity editor;
	/**
	 * The main view; most assertions read its shown bitmap through Editor.shown.
	 */
	private RotateImageView image;

	/** The gallery's media store: every picked item is the given file, turned by the given degrees. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric builds the provider itself; a test sets both fields before
		 * calling setupContentProvider.
		 */
		static String path;
		static int orientation;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Values go into the requested columns by position, path first and orientation second,
			// whatever the column names; MatrixCursor.addRow throws unless exactly two columns
			// were asked for.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path, orientation });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openEditor() throws Exception {
		photo = Editor.photo(96, 64);
		// A fresh activity per test, so every test starts from the 96x64 picture with no effect
		// picked.
		editor = Editor.open(Editor.save(photo, "photo.png"), 0).get();
		image = editor.findViewById(R.id.image);
	}

	private void tap(int id) {
		editor.findViewById(id).performClick();
	}

	/**
	 * The index counts entries of the effects_menu strip from zero; the click goes to each entry's
	 * menuImage child, not to the entry itself.
	 */
	private void pickEffect(int index) {
		((LinearLayout) editor.findViewById(R.id.effects_menu)).getChildAt(index).findViewById(R.id.menuImage).performClick();
	}

	private static File[] savedPictures() {
		// listFiles gives null while the folder does not exist, which reads here as no pictures
		// saved rather than a NullPointerException.
		File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEffects").listFiles();
		return files == null ? new File[0] : files;
	}

	@Test
	public void saveWritesTheEffectImageAndShowsAFadingMessage() {
		pickEffect(2);
		Bitmap effect = Editor.shown(image);
		tap(R.id.save);
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		View content = (View) message.findViewById(R.id.txtTitleDlg).getParent();
		assertNotNull(content.getAnimation());
		File[] saved = savedPictures();
		assertEquals(1, saved.length);
		Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
		// A width of 96 shows the file is written at the photo's own size. A mean difference under
		// 12 allows small pixel changes between the screen and the file instead of asking for an
		// exact copy.
		assertEquals(96, file.getWidth());
		assertTrue(Editor.meanDifference(effect, file) < 12);
		// Frames over 2 s, as drawing runs them, play the fade in, then the fade out, which closes it.
		for (int i = 0; i < 20 && message.isShowing(); i++) {
			Editor.idle();
			if (content.getAnimation() != null) {
				// Robolectric never draws, so calling getTransformation here is what moves the
				// animation on and lets its end run. The cap of 20 passes makes a message that
				// never closes fail at the next assert instead of looping forever.
				content.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
			}
		}
		assertFalse(message.isShowing());
	}

	@Test
	public void saveBeforeAnyEffectDoesNothing() {
		tap(R.id.save);
		// Without an effect no dialog was ever shown, so the latest dialog stays null and the
		// folder stays empty.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, savedPictures().length);
	}

	private void waitForShare() throws InterruptedException {
		// Polls while the latest dialog shows, up to 100 times 50 ms apart (about 5 s), idling the
		// main looper each time so work posted back to it runs. If tapping share showed no dialog,
		// getLatestDialog is null and this throws.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void shareWritesThePictureAndOffersIt() throws Exception {
		pickEffect(5);
		tap(R.id.share);
		waitForShare();
		// The shared copy is expected at FILE_NAME plus .png in the external cache, and it must
		// match the shown bitmap exactly.
		File file = new File(editor.getExternalCacheDir(), AppConstants.FILE_NAME + ".png");
		assertFalse(Editor.differ(Editor.shown(image), BitmapFactory.decodeFile(file.getPath())));
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(AppConstants.SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareThatCannotWriteSaysNotShared() throws Exception {
		File cache = editor.getExternalCacheDir();
		// The cache folder can only be deleted once it is empty. Recreating it as a plain file of
		// the same name makes writing the shared picture fail.
		for (File file : cache.listFiles()) {
			file.delete();
		}
		assertTrue(cache.delete() && cache.createNewFile());
		tap(R.id.share);
		waitForShare();
		assertEquals(editor.getString(R.string.msg_not_shared), ShadowToast.getTextOfLatestToast());
		// A failed write starts no chooser.
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void galleryPickRestartsTheEditorOnThePickedPhotoTurned() throws Exception {
		// A 90x30 picture marked as turned 90 degrees; the restarted editor must show it 30 wide
		// and 90 high.
		Gallery.path = Editor.save(Editor.photo(90, 30), "picked.png");
		Gallery.orientation = 90;
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		tap(R.id.gallery);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Gallery ignores the uri, so any item under that authority gives the same row.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent restart = shadowOf(editor).getNextStartedActivity();
		assertEquals(ImageviewActivity.class.getName(), restart.getComponent().getClassName());
		// The restart intent is run in a second activity, built and set up here, to read what that
		// activity shows.
		Bitmap shown = Editor.shown((RotateImageView) Robolectric.buildActivity(ImageviewActivity.class, restart)
				.setup().get().findViewById(R.id.image));
		assertEquals(30, shown.getWidth());
		assertEquals(90, shown.getHeight());
	}

	@Test
	public void galleryPickWithoutCursorSaysCouldNotLoad() {
		// No provider is registered for nowhere, so the pick gets no cursor; the editor shows a
		// message and starts nothing.
		tap(R.id.gallery);
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://nowhere/1")));
		assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void rotateTurnsThePhotoWithItsEffectAndTheButtonsAndBack() {
		pickEffect(0);
		Bitmap effect = Editor.shown(image);
		RotateImageView share = editor.findViewById(R.id.share);
		Bitmap shareImage = Editor.shown(share);
		RotateImageView firstIcon = ((LinearLayout) editor.findViewById(R.id.effects_menu)).getChildAt(0).findViewById(R.id.menuImage);
		Bitmap icon = Editor.shown(firstIcon);
		tap(R.id.rotate);
		Bitmap turned = Editor.shown(image);
		// 96x64 turned a quarter is 64x96.
		assertEquals(64, turned.getWidth());
		assertEquals(96, turned.getHeight());
		Matrix quarter = new Matrix();
		quarter.postRotate(90);
		// The turned picture must differ from the plain photo turned, so the effect survives the
		// turn.
		assertTrue(Editor.differ(Bitmap.createBitmap(photo, 0, 0, 96, 64, quarter, true), turned));
		// The share button's image turns too: its new width is its old height.
		assertEquals(shareImage.getHeight(), Editor.shown(share).getWidth());
		assertFalse(Editor.differ(Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), quarter, true), Editor.shown(firstIcon)));
		// A second tap restores every view exactly, so rotate switches between two states rather
		// than adding another quarter turn.
		tap(R.id.rotate);
		assertFalse(Editor.differ(effect, Editor.shown(image)));
		assertFalse(Editor.differ(shareImage, Editor.shown(share)));
		assertFalse(Editor.differ(icon, Editor.shown(firstIcon)));
	}

	@Test
	public void settingsAskForAnEffectThenShowAndHideItsSliders() {
		LinearLayout settings = editor.findViewById(R.id.viewsettings);
		tap(R.id.settings);
		// Before any effect, settings only shows this toast and keeps the slider panel GONE.
		assertEquals("Please Select Any Effect...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, settings.getVisibility());
		pickEffect(1);
		tap(R.id.settings);
		assertEquals(View.VISIBLE, settings.getVisibility());
		// Effect 1 brings three sliders.
		assertEquals(3, settings.getChildCount());
		tap(R.id.settings);
		assertEquals(View.GONE, settings.getVisibility());
	}

	@Test
	public void filterShowsAndHidesTheEffectMenu() {
		View menu = editor.findViewById(R.id.effects_menu);
		// At first the menu is only known not to be VISIBLE; after two taps it is GONE.
		assertNotEquals(View.VISIBLE, menu.getVisibility());
		tap(R.id.filter);
		assertEquals(View.VISIBLE, menu.getVisibility());
		tap(R.id.filter);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void backClosesTheEditor() {
		tap(R.id.backBtn);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aFileThatIsNoPictureClosesTheEditorWithAMessage() throws Exception {
		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
		// Opening a text file still returns the activity, already finishing.
		assertTrue(Editor.open(text.getPath(), 0).get().isFinishing());
		assertEquals("Problem loading image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBannerHidesWhenItsAdFailsToLoad() {
		// The ad view here never loads and posts its failure to the main looper. This holds only
		// once that post has run and the failure handler has hidden the banner.
		assertEquals(View.GONE, editor.findViewById(R.id.adsview).getVisibility());
	}
}
