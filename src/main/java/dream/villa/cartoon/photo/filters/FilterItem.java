/*
 * Base class for menu filters. Each subclass sets a name, an icon resource and an EffectProcessor
 * in its constructor, usually through createProcessor, and overrides addControls to choose which
 * sliders appear. Each slider built by createSeekBarRow writes its value into the processor under
 * a shared static key. When the context is an ImageviewActivity, each change also calls onFinished
 * to re-render.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.activity.ImageviewActivity;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public abstract class FilterItem {
	/**
	 * Parameter keys shared by the slider helpers and the getParameter/setParameter calls in
	 * subclasses.
	 */
	public static String keyContrast = "CONTRAST";
	public static String keyBrightness = "BRIGHTNESS";
	public static String keySaturation = "SATURATION";
	public static String keyLevels = "LEVELS";
	public static String keyGamma = "GAMMA";
	
	/**
	 * Level constants that subclasses pass to ModeSwitchFilter constructors.
	 */
	public static int levelOne = 1;
	public static int levelTwo = 2;
	public static int levelThree = 3;
	
	protected int iconRes;
	protected String name;
	protected EffectProcessor processor;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
	public EffectProcessor getProcessor() {
		return processor;
	}
	public void setProcessor(EffectProcessor processor) {
		this.processor = processor;
	}
	
	public int getIconRes() {
		return iconRes;
	}
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	
	/**
	 * The default returns null without touching the field. A subclass that doesn't override it
	 * must set processor another way before sliders are built or applyFilters runs.
	 */
	public EffectProcessor createProcessor(Context context){
		return null;
	}
	
	/**
	 * The default adds no sliders; NoFilter relies on this.
	 */
	public void addControls(Context context, LinearLayout panel){
	}
	
	
	protected void addContrastBar(Context context, LinearLayout panel, EffectProcessor processor){
		panel.addView(createSeekBarRow(context, processor, 10, R.drawable.ic_contrast, keyContrast));
	}
	
	protected void addBrightnessBar(Context context, LinearLayout panel, EffectProcessor processor){
		panel.addView(createSeekBarRow(context, processor, 10, R.drawable.ic_brightness, keyBrightness));
	}
	
	/**
	 * Builds exactly the same row as addBrightnessBar.
	 */
	protected void addBrightnessBarAlt(Context context, LinearLayout panel, EffectProcessor processor){
		panel.addView(createSeekBarRow(context, processor, 10, R.drawable.ic_brightness, keyBrightness));
	}
	
	protected void addLevelsBar(Context context, LinearLayout panel, EffectProcessor processor){
		panel.addView(createSeekBarRow(context, processor, 10, R.drawable.ic_level, keyLevels));
	}
	
	protected void addSaturationBar(Context context, LinearLayout panel, EffectProcessor processor){
		// Saturation gets a 0–20 range, twice the 10 steps of the other sliders.
		panel.addView(createSeekBarRow(context, processor, 20, R.drawable.ic_saturation, keySaturation));
	}
	
	
	/**
	 * Inflates one settings row, shows the icon and starts the bar at the processor's current
	 * value for key. The row is not attached to panel here; callers add it.
	 */
	protected View createSeekBarRow(final Context context, final EffectProcessor processor, final int range, final int iconRes, final String key){
		LinearLayout  lytItemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settingsbar,null,false);
		final SeekBar bar = lytItemLayout.findViewById(R.id.seekbar);

		ImageView icon = lytItemLayout.findViewById(R.id.icon);
		icon.setImageResource(iconRes);
		bar.setProgress((int)processor.getParameter(key));
		// The progress is set before the max. If the stored value exceeds range, SeekBar clamps
		// it, so a stored 15 with range 10 shows as 10 without changing the processor.
		bar.setMax(range);
		// The listener is attached after the initial setProgress and setMax, so setting up the bar
		// neither calls setParameter nor triggers a re-render.
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for user drags and for programmatic progress changes alike; each one
				// writes the raw progress value.
				processor.setParameter(key, progress);
				// Other hosts only get the parameter update and no immediate re-render.
				if (context instanceof ImageviewActivity)
					((ImageviewActivity) context).onFinished();
				
			}
		});
		
		
		return lytItemLayout;

	}

}
