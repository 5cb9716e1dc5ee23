/*
 * Robolectric tests of AdsGridLoader against a local ad service process. Before each test the app
 * list and its three icons are copied to a temporary folder and a Python script is started to
 * serve them; setup waits for the script's first output line, so no request is sent before it
 * reports it is listening. Each test shows the loader's dialog on a plain activity. It then uses
 * await, which keeps running the main looper, to check the listed names and icons, the download
 * and click counts the service reports at /counts, the close icon, and the offline, failed-answer
 * and empty-list cases.
 */
package dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dream.villa.cartoon.photo.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsGridLoaderTest {
	private static final String[] NAMES = {"Red Painter", "Green Camera", "Blue Collage"};
	private static final String[] PACKAGES = {"com.example.red", "com.example.green", "com.example.blue"};
	private static final int[] SIZES = {6, 8, 10};
	private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private Process service;
	private Path data;
	private Activity activity;

	@Before
	public void startService() throws Exception {
		Path dir = temp.newFolder("adservice").toPath();
		for (String name : new String[] {"apps.json", "red.png", "green.png", "blue.png"}) {
			// The copies live in the temporary folder, so writeData can rewrite apps.json without
			// touching the resource files.
			Files.copy(Paths.get("src/test/resources/adservice", name), dir.resolve(name));
		}
		data = dir.resolve("apps.json");
		service = new ProcessBuilder("python3", "stubs/ad_service.py", "8765", data.toString())
				.redirectErrorStream(true).start();
		// readLine blocks until the script prints a line; since errors are merged into the same
		// stream, a startup failure shows up in the assertion below.
		String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		assertEquals("ad service on 127.0.0.1:8765", line);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopService() throws Exception {
		service.destroy();
		// Waiting for the process to end lets the next test start a new one on the same port.
		service.waitFor();
	}

	@Test
	public void listsTheThreeAppsWithTheirIcons() {
		ListView list = openAndAwaitList();
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(NAMES[i], ((TextView) list.getChildAt(i).findViewById(R.id.txt_app_name)).getText().toString());
		}
		// Icons arrive later than the names, so they are polled for up to 5 seconds.
		assertTrue("icons loaded", await(() -> icon(list, 0) != null && icon(list, 1) != null && icon(list, 2) != null, 5000));
		for (int i = 0; i < 3; i++) {
			Bitmap icon = icon(list, i);
			assertEquals(NAMES[i], SIZES[i], icon.getWidth());
			// Pixel (1, 1) lies inside even the smallest, 6-pixel icon and is compared with that
			// row's colour.
			assertEquals(NAMES[i], COLORS[i], icon.getPixel(1, 1));
		}
	}

	@Test
	public void postsTheDownloadCountOnlyOnTheFirstOpening() throws Exception {
		String self = activity.getPackageName();
		openAndAwaitList();
		// The first opening must post exactly one download count, keyed by this app's own package
		// name.
		assertTrue(await(() -> count("downloads", self) == 1, 5000));
		openAndAwaitList();
		// Over 1.5 seconds no second count may arrive; await returning false means the count never
		// went above 1.
		assertFalse(await(() -> count("downloads", self) > 1, 1500));
		JSONObject downloads = counts().getJSONObject("downloads");
		assertEquals(1, downloads.length());
		assertEquals(1, downloads.getInt(self));
	}

	@Test
	public void tappingAnAppCountsTheClickAndOpensItsStorePage() throws Exception {
		ListView list = openAndAwaitList();
		// Taps row 1, Green Camera, which must count one click for its package and start a VIEW
		// intent on its store page.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertTrue(await(() -> count("clicks", PACKAGES[1]) == 1, 5000));
		assertEquals(1, counts().getJSONObject("clicks").length());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=" + PACKAGES[1], started.getDataString());
	}

	@Test
	public void theCloseIconClosesTheDialog() {
		Dialog dialog = open();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.img_close_trending_dlg).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineNothingIsRequestedAndNoListShows() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the loader is expected to send no request at all, which the
		// empty counts below confirm.
		shadowOf(manager).setActiveNetworkInfo(null);
		ListView list = list(open());
		assertFalse(await(() -> list.getVisibility() == View.VISIBLE, 1500));
		JSONObject counts = counts();
		assertEquals(0, counts.getJSONObject("downloads").length());
		assertEquals(0, counts.getJSONObject("clicks").length());
	}

	@Test
	public void aFailedAnswerOrAnEmptyListShowsNoList() throws Exception {
		JSONObject apps = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
		// The copy made through toString leaves apps unchanged, so it can be reused below with an
		// empty data array.
		writeData(new JSONObject(apps.toString()).put("success", 0));
		ListView failed = list(open());
		assertFalse(await(() -> failed.getVisibility() == View.VISIBLE, 1500));
		writeData(apps.put("data", new JSONArray()));
		ListView empty = list(open());
		assertFalse(await(() -> empty.getVisibility() == View.VISIBLE, 1500));
	}

	private Dialog open() {
		new AdsGridLoader(activity).showDialog();
		// Relies on showDialog showing its dialog at once, so it is the latest one Robolectric
		// knows of.
		return ShadowDialog.getLatestDialog();
	}

	private static ListView list(Dialog dialog) {
		return dialog.findViewById(R.id.list_adsview_backdialog);
	}

	private ListView openAndAwaitList() {
		ListView list = list(open());
		// Waits both for the list to become visible and for at least one row to be laid out, since
		// rows are read right after.
		assertTrue("list shown", await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 5000));
		return list;
	}

	private static Bitmap icon(ListView list, int row) {
		ImageView view = list.getChildAt(row).findViewById(R.id.img_app_icon);
		// Gives null until the view holds a BitmapDrawable, so callers can poll for the icon.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	private void writeData(JSONObject json) throws Exception {
		Files.write(data, json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Runs the main looper so posted results reach the views, then tests the condition, then
	 * sleeps 20 ms. It returns true as soon as the condition holds and false once millis have
	 * passed; the condition is tested at least once, even with millis 0.
	 */
	private static boolean await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static JSONObject counts() throws Exception {
		// The service answers with a JSON object that holds a downloads map and a clicks map, each
		// keyed by package name.
		try (InputStream in = new URL("http://127.0.0.1:8765/counts").openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static int count(String kind, String pkg) {
		try {
			// optInt gives 0 for a package never counted; checked exceptions are wrapped so that
			// count can be used inside a BooleanSupplier.
			return counts().getJSONObject(kind).optInt(pkg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
