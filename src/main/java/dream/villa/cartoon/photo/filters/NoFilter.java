/*
 * Defines the "none" filter, which FilterMenu reports when the selected button is tapped again; it
 * wraps an IdentityProcessor and adds no sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;
import dream.villa.cartoon.photo.imageprocessing.core.basic.IdentityProcessor;

public class NoFilter extends FilterItem {
	
	public NoFilter(){
		name = "none";
		// No context is needed, so null is passed; IdentityProcessor is built without one.
		processor = createProcessor(null);
		iconRes = R.drawable.nofilter;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		processor = new IdentityProcessor();
		return processor;
	}

}
