/*
 * Robolectric tests of the editor's effects, each judged by the bitmap the image view shows.
 * Before each test the editor is opened on a freshly drawn 96x64 photo of shapes, so every test
 * starts with the unedited photo on screen. The tests cover three things: each menu effect toggled
 * on and off, each slider of each effect, and effects built directly and handed to onResult.
 * Pictures are compared with Editor.differ, which accepts a summed red, green and blue difference
 * of up to 12 per pixel.
 */
package dream.villa.cartoon.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import dream.villa.cartoon.photo.activity.ControlPoint;
import dream.villa.cartoon.photo.activity.ImageviewActivity;
import dream.villa.cartoon.photo.activity.RotateImageView;
import dream.villa.cartoon.photo.effects.ColorFilter;
import dream.villa.cartoon.photo.effects.DarkenFilter;
import dream.villa.cartoon.photo.effects.DuotoneFilterGroup;
import dream.villa.cartoon.photo.effects.HalftoneFilter;
import dream.villa.cartoon.photo.effects.HazeFilterGroup;
import dream.villa.cartoon.photo.effects.ModeSwitchFilter;
import dream.villa.cartoon.photo.effects.RandomChainFilter;
import dream.villa.cartoon.photo.effects.ThreeToneFilter;
import dream.villa.cartoon.photo.effects.ThresholdBlendFilter;
import dream.villa.cartoon.photo.effects.ToggleableOutlineFilterGroup;
import dream.villa.cartoon.photo.effects.ToneMapFilter;
import dream.villa.cartoon.photo.filters.FilterItem;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	private Bitmap photo;
	private ImageviewActivity editor;
	private RotateImageView image;
	private LinearLayout menu;

	@Before
	public void openEditor() throws Exception {
		// Width and height differ, so the size checks below would fail if the shown picture came
		// out turned or swapped.
		photo = Editor.photo(96, 64);
		// Orientation 0 asks for no turn; the photo is first written as a PNG to the app's cache
		// folder, and the path is passed the way the gallery return passes it.
		editor = Editor.open(Editor.save(photo, "photo.png"), 0).get();
		image = editor.findViewById(R.id.image);
		menu = editor.findViewById(R.id.effects_menu);
	}

	@Test
	public void eachMenuEffectShowsItsOutputAndTappingAgainShowsThePhoto() {
		// Before any effect is chosen, the shown picture must match the photo within differ's
		// tolerance.
		assertFalse(Editor.differ(photo, Editor.shown(image)));
		assertEquals(23, menu.getChildCount());
		for (int i = 0; i < menu.getChildCount(); i++) {
			View button = menu.getChildAt(i).findViewById(R.id.menuImage);
			// The first click applies effect i; a second click on the same button below must bring
			// back the plain photo.
			button.performClick();
			Bitmap shown = Editor.shown(image);
			assertEquals("effect " + (i + 1), 96, shown.getWidth());
			assertEquals("effect " + (i + 1), 64, shown.getHeight());
			assertTrue("effect " + (i + 1) + " changes the photo", Editor.differ(photo, shown));
			// A one-colour output would pass the differ check above while showing nothing of the
			// photo, so it is rejected separately.
			assertFalse("effect " + (i + 1) + " is not one flat colour", Editor.flat(shown));
			button.performClick();
			assertFalse("effect " + (i + 1) + " tapped again", Editor.differ(photo, Editor.shown(image)));
		}
	}

	@Test
	public void eachSliderOfEachEffectChangesTheImage() {
		LinearLayout settings = editor.findViewById(R.id.viewsettings);
		View settingsButton = editor.findViewById(R.id.settings);
		for (int i = 0; i < menu.getChildCount(); i++) {
			menu.getChildAt(i).findViewById(R.id.menuImage).performClick();
			// The settings button opens the slider panel for the current effect, and is clicked
			// again at the end of the loop to close it.
			settingsButton.performClick();
			assertTrue("effect " + (i + 1) + " has sliders", settings.getChildCount() > 0);
			for (int s = 0; s < settings.getChildCount(); s++) {
				SeekBar bar = settings.getChildAt(s).findViewById(R.id.seekbar);
				Bitmap before = Editor.shown(image);
				int start = bar.getProgress();
				// Moves the slider to the end farther from its start, so each move is as large as
				// possible: with max 100, start 70 goes to 0 and start 30 goes to 100.
				bar.setProgress(start > bar.getMax() / 2 ? 0 : bar.getMax());
				assertTrue("effect " + (i + 1) + " slider " + (s + 1), Editor.differ(before, Editor.shown(image)));
				// Restores the start value, so the next slider is tried against the effect as it
				// opened.
				bar.setProgress(start);
			}
			settingsButton.performClick();
		}
	}

	@Test
	public void aFirstSliderMovedAwayAndBackShowsTheEffectAsItOpened() {
		LinearLayout settings = editor.findViewById(R.id.viewsettings);
		View settingsButton = editor.findViewById(R.id.settings);
		// These are 1-based menu positions, hence effect - 1 when picking the child.
		for (int effect : new int[] { 3, 17, 18 }) {
			menu.getChildAt(effect - 1).findViewById(R.id.menuImage).performClick();
			Bitmap opened = Editor.shown(image);
			settingsButton.performClick();
			SeekBar bar = settings.getChildAt(0).findViewById(R.id.seekbar);
			int start = bar.getProgress();
			// A one-step move and back must give exactly the opening picture, so the slider's
			// start value has to map back to the effect's opening settings.
			bar.setProgress(start + 1);
			bar.setProgress(start);
			assertFalse("effect " + effect, Editor.differ(opened, Editor.shown(image)));
			settingsButton.performClick();
		}
	}

	@Test
	public void effectsNoMenuItemUsesRenderThePhotoInTheGraph() {
		// A second ModeSwitchFilter, with the last flag true and saturation set to 5, so the class
		// is checked in a setup different from the plain one in the array.
		ModeSwitchFilter straightChain = new ModeSwitchFilter(editor, R.drawable.ink, 2, FilterItem.levelOne, true);
		straightChain.setParameter(FilterItem.keySaturation, 5);
		EffectProcessor[] effects = { new ColorFilter(), new DarkenFilter(), new DuotoneFilterGroup(),
				new HalftoneFilter(editor, R.drawable.sketch1, 4), new HazeFilterGroup(editor),
				new RandomChainFilter(new ControlPoint[] { new ControlPoint(0.4f, 0.5f, 0.3f) }),
				new ThreeToneFilter(), new ThresholdBlendFilter(editor, R.drawable.graphite, 2),
				new ToneMapFilter(editor, R.drawable.pencil), new ToggleableOutlineFilterGroup(false),
				new ModeSwitchFilter(editor, R.drawable.ink, 2, FilterItem.levelOne, false), straightChain };
		for (EffectProcessor effect : effects) {
			// An empty anonymous FilterItem carries each processor to onResult directly, without
			// any menu button.
			FilterItem item = new FilterItem() {
			};
			item.setName(effect.getClass().getSimpleName());
			item.setProcessor(effect);
			editor.onResult(item);
			Bitmap shown = Editor.shown(image);
			assertEquals(item.getName(), 96, shown.getWidth());
			assertEquals(item.getName(), 64, shown.getHeight());
			assertTrue(item.getName() + " changes the photo", Editor.differ(photo, shown));
			assertFalse(item.getName() + " is not one flat colour", Editor.flat(shown));
		}
	}
}
