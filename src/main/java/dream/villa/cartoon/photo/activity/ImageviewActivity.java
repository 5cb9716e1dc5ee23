/*
 * Shows a photo whose path and orientation come from the launching intent, passes it through a
 * swappable effect chain and lets the user choose and tune effects, rotate, save, share or pick
 * another gallery image. The loaded bitmap feeds a BitmapImageSource, which feeds the current
 * EffectProcessor, which feeds both a ShareExporter (save and share output) and an ImageViewSource
 * (on-screen output). Every effect change or rotation detaches that processor, attaches a new one
 * in the same place and reprocesses the pipeline. Sharing takes a bitmap from the exporter and
 * writes it to a file on an AsyncTask before opening the system chooser. Banner and interstitial
 * ads load only when the isAdVisible resource flag is set.
 */
package dream.villa.cartoon.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.filters.FilterItem;
import dream.villa.cartoon.photo.filters.FilterMenu;
import dream.villa.cartoon.photo.filters.NoFilter;
import dream.villa.cartoon.photo.imageprocessing.FastImageProcessingView;
import dream.villa.cartoon.photo.imageprocessing.ProcessingPipeline;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;
import dream.villa.cartoon.photo.imageprocessing.input.BitmapImageSource;
import dream.villa.cartoon.photo.imageprocessing.loader.BitmapLoader;
import dream.villa.cartoon.photo.imageprocessing.output.ImageViewSource;
import dream.villa.cartoon.photo.imageprocessing.output.ShareExporter;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.util.AppConstants;
import dream.villa.cartoon.photo.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageviewActivity extends Activity implements PhotoCallback {
	Activity activity, context;
	/**
	 * Declared as TextureOutput but assigned a BitmapImageSource in onCreate; applyRotation
	 * depends on that by casting it back.
	 */
	private TextureOutput imageSource;
	RotateImageView imageView;
	RotateImageView shareButton, filterButton, saveButton, galleryButton,
			backButton;
	private FastImageProcessingView previewView;
	private ProcessingPipeline pipeline;
	FilterMenu effectMenu;
	ControlPoint[] faceRegions;
	private Animation fadeIn, fadeOut;
	private View dialogView;
	LinearLayout effectsMenu, settingsView, bottomBar;
	private ImageViewSource imageViewSource;
	Bitmap originalBitmap = null, cachedBitmap, shareBitmap;
	int orientation;
	/**
	 * Holds an ExifInterface orientation constant, not a degree count; applyRotation sets it and
	 * rotateToggle compares against it.
	 */
	int rotation = ExifInterface.ORIENTATION_NORMAL;
	/**
	 * filterShown starts true, meaning the next filter tap opens the effects menu; settingsShown
	 * tracks the settings panel, and the two panels are never left visible together by
	 * buttonClicked.
	 */
	boolean effectApplied, settingsShown, filterShown = true;
	ProgressDialog progressDialog;
	String effectName, savePath;
	ShareExporter exporter;
	/**
	 * Starts as NoFilter so that a processor exists to wire into the chain before the user picks
	 * any effect.
	 */
	FilterItem effectProvider = new NoFilter();
	private EffectProcessor currentEffect = null;
	String imagePath, shareType;
	AdRequest adRequest;
	private static int maxHeight = 1290;
	static int activeCount = 0;
	AdView adView;
	private int lastValue = -1;
	private int pendingValue = 0;
	private FaceDetector faceDetector;
	FaceDetector.Face[] detectedFaces;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageview_layout);

		context = this;
		activity = this;

		settingsView = findViewById(R.id.viewsettings);
		effectsMenu = findViewById(R.id.effects_menu);
		effectMenu = new FilterMenu(ImageviewActivity.this, false);
		effectMenu.addFilterButtons(effectsMenu);

		previewView = findViewById(R.id.preview);

		shareButton = findViewById(R.id.share);
		filterButton = findViewById(R.id.filter);
		backButton = findViewById(R.id.backBtn);
		saveButton = findViewById(R.id.save);
		galleryButton = findViewById(R.id.gallery);

		pipeline = new ProcessingPipeline();
		previewView.setPipeline(pipeline);

		effectApplied = false;

		Bundle extras = getIntent().getExtras();
		imagePath = extras.getString("path");
		orientation = extras.getInt("orientation");

		// The processing view is fully transparent, so the visible image is the ImageView that
		// imageViewSource writes into.
		previewView.setAlpha(0f);
		adView = findViewById(R.id.adsview);
		adRequest = new AdRequest.Builder().build();

		imageView = findViewById(R.id.image);

		try {
			originalBitmap = BitmapLoader.load(ImageviewActivity.this,
					imagePath, orientation);
			imageView.setImageBitmap(originalBitmap);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageSource = new BitmapImageSource(previewView, originalBitmap);
		} catch (Exception e) {
			// imageSource stays null and is handled below
		}

		// Reached when loading throws or no source was built; the screen closes before any
		// pipeline wiring, so later methods can assume imageSource is set.
		if (imageSource == null) {
			Toast.makeText(ImageviewActivity.this, "Problem loading image",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		savePath = StorageUtils.newImageFilePath();
		exporter = new ShareExporter(this, false, savePath,
				false);

		// The processing view is sized to the source image's own pixel dimensions before the
		// source is attached.
		ViewGroup.LayoutParams params = previewView.getLayoutParams();
		params.height = imageSource.getHeight();
		params.width = imageSource.getWidth();

		previewView.setLayoutParams(params);
		imageViewSource = new ImageViewSource(imageView);

		pipeline.setSource(imageSource);

		pipeline.process();

		// Builds the chain source -> effect -> exporter and ImageView, using the NoFilter
		// processor until onResult replaces it.
		currentEffect = effectProvider.getProcessor();
		currentEffect.addTarget(exporter);
		currentEffect.addTarget(imageViewSource);
		imageSource.addTarget(currentEffect);

		imageView.buildDrawingCache();
		cachedBitmap = imageView.getDrawingCache();

		loadAds();
	}

	private void loadAds() {

		Log.e("TAG", "Load1");

		if (getResources().getBoolean(R.bool.isAdVisible)) {

			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int error) {
					super.onAdFailedToLoad(error);

					Log.e("TAG", "Load2");
					// The banner only takes up space once an ad has actually loaded; on failure it
					// is removed from the layout.
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					Log.e("TAG", "Load3");

					adView.setVisibility(View.VISIBLE);
					Log.e("TAG", "Load4");
				}
			});

			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.INTERSTIAL_ID));
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The interstitial is shown as soon as it finishes loading, so each creation
					// of this screen can show it once without any user action.
					interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int error) {
				}
			});
		}
	}

	public void showInterstitial() {
		if (getResources().getBoolean(R.bool.isAdVisible)) {

			// Shows only an interstitial that is already loaded; it never starts a new request.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onPause() {
		// The banner is paused, resumed and destroyed in step with the activity lifecycle.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}

	private void rotateToggle() {
		// rotation starts at ORIENTATION_NORMAL, so the first tap rotates to 270 and
		// the next one returns to 0.
		if (rotation == ExifInterface.ORIENTATION_NORMAL) {
			applyRotation(270);
		} else {
			applyRotation(0);
		}
	}

	public void buttonClicked(View clickedButton) {

		if (clickedButton.getId() == R.id.share) {

			settingsView.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.GONE);
			share();

		} else if (clickedButton.getId() == R.id.settings) {

			// The settings panel needs a chosen effect; while effectProvider reports the name
			// "none" (as it does until onResult runs) only a toast appears.
			if (!effectProvider.getName().equals("none")) {

				if (settingsShown) {
					settingsView.setVisibility(View.GONE);
					effectsMenu.setVisibility(View.GONE);
					filterShown = true;
					settingsShown = false;

				} else {

					// Old controls are cleared so that reopening the panel does not stack a second
					// set of the effect's controls.
					if (settingsView.getChildCount() > 0) {
						settingsView.removeAllViews();
					}

					effectProvider.addControls(this, settingsView);
					effectsMenu.setVisibility(View.GONE);
					settingsView.setVisibility(View.VISIBLE);
					settingsShown = true;
					filterShown = true;
				}

			} else {

				Toast.makeText(this, "Please Select Any Effect...",
						Toast.LENGTH_SHORT).show();
			}

		} else if (clickedButton.getId() == R.id.gallery) {

			settingsView.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.GONE);

			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pickIntent.setType("image/*");
			// Request code 100 is the one onActivityResult matches to read the picked image.
			startActivityForResult(pickIntent, 100);

		} else if (clickedButton.getId() == R.id.rotate) {

			settingsView.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.GONE);
			rotateToggle();

		} else if (clickedButton.getId() == R.id.save) {

			// effectApplied becomes true only in onResult, so saving does nothing until an effect
			// has been selected.
			if (effectApplied) {

				showSaveMessage(
						activity.getResources().getString(
								R.string.msg_save_image),
						R.drawable.icon_imageset_save);

				exporter.save();
			}

		} else if (clickedButton.getId() == R.id.filter) {

			if (filterShown) {

				effectsMenu.setVisibility(View.VISIBLE);
				settingsView.setVisibility(View.GONE);
				filterShown = false;
				settingsShown = false;

			} else {

				effectsMenu.setVisibility(View.GONE);
				settingsView.setVisibility(View.GONE);
				filterShown = true;
				settingsShown = false;

			}

		} else if (clickedButton.getId() == R.id.backBtn) {

			finish();
		}
	}

	private void resetState() {
	}

	private void showSaveMessage(String message, int iconResId) {

		// Shows a transient message dialog: it fades in, then fades out, then closes 10 ms after
		// the fade-out ends.
		final Dialog dialog = new Dialog(activity,
				R.style.CustomtransparentDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		dialogView = mInflater.inflate(R.layout.dlg_imageset_msg, null, false);
		TextView txt = dialogView.findViewById(R.id.txtTitleDlg);
		ImageView imgIcon = dialogView.findViewById(R.id.imgIconDlg);

		txt.setText(message);
		imgIcon.setBackgroundResource(iconResId);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		dialog.show();

		fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fadein_lib);
		fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fadeout_lib);

		dialogView.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				dialogView.startAnimation(fadeOut);
				fadeOut.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								// The dialog may already have been closed by a touch outside it,
								// hence the check before dismissing.
								if (dialog.isShowing()) {

									dialog.dismiss();
								}
							}
						}, 10);

					}
				});

			}
		});
	}

	private void share() {

		// Type "2" is the only type ImageSetTask acts on; it shares the exporter's current bitmap.
		runImageTask(exporter.buildBitmap(), "2");
	}

	private void detectFaces(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		detectedFaces = new FaceDetector.Face[4];
		faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(),
				detectedFaces.length);

		int faces = faceDetector.findFaces(bitmap, detectedFaces);
		if (faces > 0) {

			faceRegions = new ControlPoint[faces];
			for (int i = 0; i < faces; i++) {

				FaceDetector.Face face = detectedFaces[i];
				PointF pt = new PointF();
				face.getMidPoint(pt);

				// choose eyes dist to be radius
				float radius = face.eyesDistance();
				float cx = pt.x / bitmapWidth;
				float cy = 1f - (pt.y + (radius * 0.55f)) / bitmapHeight;
				float cr = radius / bitmapWidth;
				ControlPoint point = new ControlPoint(cx, cy, cr);
				faceRegions[i] = point;
			}
		}
	}

	/**
	 * Rounds a rotation angle to the nearest 90 and reduces it modulo 360.
	 */
	public static int normalizeRotation(int rotOrig) {
		// Integer division truncates after adding 45, which rounds to the nearest multiple of 90;
		// for example 100 gives 145/90 = 1, so 90, and 330 gives 375/90 = 4, so 360 % 360 = 0.
		return (rotOrig + 45) / 90 * 90 % 360;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		Intent intent;

		// Cancelled or failed picks are ignored and the current image stays on screen.
		if (resultCode == RESULT_OK) {

			if (requestCode == 100) {

				String[] filePath = { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.ORIENTATION };

				Cursor cursor = getContentResolver().query(data.getData(),
						filePath, null, null, null);
				if (cursor != null) {

					// Only the first row is read, taking the file path and the stored orientation
					// of the picked image.
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePath[0]);
					String path = cursor.getString(columnIndex);
					int columnOrientation = cursor.getColumnIndex(filePath[1]);
					int orientation = cursor.getInt(columnOrientation);
					cursor.close();

					intent = new Intent(getApplicationContext(),
							ImageviewActivity.class);
					// The picked image is not loaded here; this activity is started again with
					// CLEAR_TOP and NEW_TASK so that onCreate loads the new path and orientation.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.putExtra("path", path);
					intent.putExtra("orientation", orientation);

					startActivity(intent);

				} else {

					Toast.makeText(getApplicationContext(),
							"Could not load image", Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	/**
	 * Turns every toolbar button and each effect menu icon to the given angle, then rebuilds the
	 * source bitmap at that rotation.
	 */
	private void applyRotation(int degrees) {

		shareButton.setDegree(degrees);
		saveButton.setDegree(degrees);
		filterButton.setDegree(degrees);
		galleryButton.setDegree(degrees);
		backButton.setDegree(degrees);

		for (int i = 0; i < effectsMenu.getChildCount(); i++) {

			View currentView = effectsMenu.getChildAt(i);
			RotateImageView editImage = currentView
					.findViewById(R.id.menuImage);
			// Each child of the effects menu is expected to contain a RotateImageView with id
			// menuImage.
			editImage.setDegree(degrees);
		}

		// The local copy shadows the field, so each rotation starts from the unrotated original
		// and repeated rotations never stack.
		Bitmap originalBitmap = this.originalBitmap;
		int rotationAngle = 0;

		if (degrees == 90) {
			rotation = ExifInterface.ORIENTATION_ROTATE_90;
			rotationAngle = -90;

		} else if (degrees == 270) {
			rotation = ExifInterface.ORIENTATION_ROTATE_270;
			// For 270 this gives 90, so the bitmap is turned 90 degrees clockwise while rotation
			// records ORIENTATION_ROTATE_270.
			rotationAngle = -270 + 360;

		} else if (degrees == 180) {

			rotation = ExifInterface.ORIENTATION_ROTATE_180;
			rotationAngle = 180;
		} else {
			// Any angle other than 90, 180 or 270 (rotateToggle passes 0) resets to the original
			// bitmap with no new copy made.
			rotation = ExifInterface.ORIENTATION_NORMAL;
			rotationAngle = 0;
		}

		if (rotationAngle != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotationAngle);

			originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					matrix, true);
		}

		((BitmapImageSource) imageSource).setBitmap(originalBitmap);
		// A new processor is created so the chosen effect runs again on the swapped bitmap.
		reapplyEffect();
	}

	private void saveExifOrientation(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (exif != null) {
			Bundle metadata = new Bundle();
			String orientationString = Integer.toString(rotation);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientationString);
			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResult(FilterItem result) {

		this.effectApplied = true;
		this.effectProvider = result;
		// The old processor is detached from the source and from both outputs before the new one
		// is attached, so the outputs receive frames from only one processor.
		pipeline.clear();
		imageSource.removeTarget(currentEffect);

		currentEffect.removeTarget(exporter);
		currentEffect.removeTarget(imageViewSource);
		pipeline.add(currentEffect);
		// Uses the result's getProcessor(), whereas reapplyEffect asks the provider to create a
		// fresh processor.
		currentEffect = result.getProcessor();
		effectName = result.getName();

		currentEffect.addTarget(exporter);
		currentEffect.addTarget(imageViewSource);
		imageSource.addTarget(currentEffect);

		pipeline.process();
		previewView.requestRender();
	}

	/**
	 * Repeats onResult's rewiring for the effect that is already chosen; applyRotation calls it
	 * after replacing the source bitmap.
	 */
	public void reapplyEffect() {
		pipeline.clear();
		imageSource.removeTarget(currentEffect);

		currentEffect.removeTarget(exporter);
		currentEffect.removeTarget(imageViewSource);
		pipeline.add(currentEffect);
		currentEffect = effectProvider.createProcessor(this);

		currentEffect.addTarget(exporter);
		currentEffect.addTarget(imageViewSource);
		imageSource.addTarget(currentEffect);
		pipeline.process();
		previewView.requestRender();
	}

	@Override
	public void onFinished() {
		previewView.requestRender();
	}

	/**
	 * Runs on the background thread of ImageSetTask and returns the strings "true" or "false",
	 * which onPostExecute reads.
	 */
	private String shareBitmap(Bitmap image) {

		try {

			if (image != null) {

				File cacheDir = activity.getExternalCacheDir();
				// A fixed file name in the external cache, so each share overwrites the previous
				// shared image.
				String fileName = AppConstants.FILE_NAME + ".png";

				File pictureFile = new File(cacheDir, fileName);

				FileOutputStream fos = new FileOutputStream(pictureFile);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				image.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent
						.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file://" + pictureFile));

				activity.startActivity(Intent.createChooser(shareIntent,
						"Share photo"));
				return "true";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "false";
	}

	/**
	 * Stores the bitmap and type in fields that ImageSetTask reads later; a null bitmap shows a
	 * toast and starts no task.
	 */
	public void runImageTask(Bitmap bitmapMsg, String type) {

		try {
			shareBitmap = bitmapMsg;
			shareType = type;

			if (shareBitmap != null) {

				if (shareType.equalsIgnoreCase("3")) {

					new ImageSetTask().execute("3");

				} else {

					new ImageSetTask().execute(shareType);
				}

			} else {

				ToastHelper.show(activity, "ImageSet else imageSetTask ");
			}

		} catch (Exception e) {

			ToastHelper.show(activity, R.string.error_went_wrong);
		}

	}

	/**
	 * Shows a modal progress dialog, does the work for the given type off the UI thread and
	 * reports the outcome on the UI thread.
	 */
	private class ImageSetTask extends AsyncTask<String, Void, String[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String[] doInBackground(String... msg) {

			// Slot 0 echoes the type and slot 1 holds the outcome; any type other than "2" leaves
			// slot 1 null and does nothing else.
			String[] str = new String[2];
			try {
				str[0] = msg[0];
				switch (msg[0]) {

				case "2": {
					str[1] = shareBitmap(shareBitmap);
					break;
				}
				}

			} catch (Exception e) {
				Log.d("ImageSetAsyncTask", e + "");
				// Any failure during the share is reported as "false", which produces the "not
				// shared" toast.
				str[1] = "false";
			}

			return str;
		}

		@Override
		protected void onPostExecute(String[] str) {

			try {

				switch (str[0]) {

				case "2": {
					if (str[1].equalsIgnoreCase("false")) {
						ToastHelper.show(activity, R.string.msg_not_shared);
					}

					break;
				}

				}

			} catch (Exception e) {
				ToastHelper.show(activity, R.string.error_went_wrong);
			}

			// The dialog is dismissed for every type and outcome, including when the result
			// handling above throws.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

}
