/*
 * Builds the horizontal row of filter buttons and tracks which one is selected. The constructor
 * creates every filter in a fixed order, which is also the button order. OilEffect is skipped when
 * isBeforeMode2nd is true. The context must implement PhotoCallback, which receives each chosen
 * filter. applyFilters calls apply on each processor in list order.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.activity.PhotoCallback;
import dream.villa.cartoon.photo.activity.RotateImageView;

import java.util.ArrayList;

public class FilterMenu {
	
	ArrayList<FilterItem> filters = new ArrayList<FilterItem>();
	PhotoCallback listener;
	/**
	 * The highlighted button. It is null when nothing is selected, and after the selected button
	 * is tapped a second time.
	 */
	RotateImageView selectedView = null;
	private static FilterMenu instance = null;
    private LayoutInflater inflater;

	
	public FilterMenu(Context context, boolean isBeforeMode2nd){
		filters.add(new LivelyFilter(context));
		filters.add(new CartoonPlusFilter(context));
		filters.add(new BoldFilter(context));
		filters.add(new WatercolorEffect(context));
		filters.add(new Sketch2Filter(context));		
		filters.add(new CartoonFilter());
		filters.add(new PaintEffect(context));
		filters.add(new Sketch3Filter(context));
		filters.add(new Sketch4Filter(context));
		filters.add(new InkFilter(context));		
		filters.add(new BlackboardFilter(context));
		filters.add(new SketchFilter(context));
		filters.add(new LivelyEffect (context));			
		filters.add(new Grunge2Filter (context));
		filters.add(new CoalFilter (context));
		filters.add(new ComicsFilter(context));
		filters.add(new CrazyEffect(context));
		filters.add(new StampEffect(context));
		filters.add(new Grunge1Filter(context));
		filters.add(new CanvasFilter(context));
		filters.add(new NoirFilter(context));
		if(!isBeforeMode2nd)
		filters.add(new OilEffect(context));
		filters.add(new PopEffect());
		// The cast throws ClassCastException if the context doesn't implement PhotoCallback.
		listener = (PhotoCallback)context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void addFilterButtons(LinearLayout parent){
		for(int i = 0; i < filters.size(); i++){
			addFilterButton(parent, filters.get(i));
		}
	}
	
		/**
		 * Inflates one button showing the filter's icon and appends it after the existing
		 * children.
		 */
		public void addFilterButton(final LinearLayout parent, final FilterItem filter){
			View menuItem = inflater.inflate(R.layout.action_layout, parent, false);
			final RotateImageView menuImage = menuItem.findViewById(R.id.menuImage);
			menuImage.setImageResource(filter.getIconRes());
			menuImage.setClickable(true);
			menuImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An item named "more" ignores taps entirely.
					if (!filter.getName().equals("more")) {
						// The old highlight is cleared first, so at most one button is ever
						// yellow.
						if (selectedView != null)
							selectedView.setBackgroundColor(Color.BLACK);
						// Tapping the selected button again deselects it and reports a fresh
						// NoFilter. For example: tap A and A is sent; tap A again and NoFilter is
						// sent; tap B and B is sent.
						if (selectedView == v) {
							listener.onResult(new NoFilter());
							selectedView = null;
						} else {
							listener.onResult(filter);
							selectedView = (RotateImageView) v;
							// Fully opaque yellow-green highlight for the newly selected button.
							v.setBackgroundColor(0xFFD9EB10);
						}

					}
				}
			});
			parent.addView(menuItem, parent.getChildCount());
		}
	
	public void applyFilters(){
		for(int i = 0; i < filters.size(); i++){
			// Each filter's processor must be non-null here; every filter built in the constructor
			// sets one.
			filters.get(i).getProcessor().apply();
		}	
	}
}
