/*
 * Builds one list row per AdInfo: the name is set at once, while the icon is requested through
 * AppController's shared Volley queue and shown when it arrives. Recycled rows are reused instead
 * of inflating new ones.
 */
package dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import dream.villa.cartoon.photo.R;

import java.util.ArrayList;

/**
 * Lists the offered apps: each row shows the app's name and its icon, fetched from its URL.
 */
public class AdsGridAdapter extends ArrayAdapter<AdInfo> {
	private final Activity activity;
	private final int layout;

	public AdsGridAdapter(Activity activity, int layout, ArrayList<AdInfo> ads) {
		super(activity, layout, ads);
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false leaves attaching the row to the list.
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(layout, parent, false);
		AdInfo ad = getItem(position);
		((TextView) row.findViewById(R.id.txt_app_name)).setText(ad.getName());
		final ImageView icon = row.findViewById(R.id.img_app_icon);
		final String url = ad.getIconUrl();
		// A reused row takes only the icon of the app it shows last.
		icon.setTag(url);
		// Clears the previous app's icon, so a recycled row shows none until its own arrives.
		icon.setImageDrawable(null);
		// Max width and height of 0 mean no size limit, so the icon is decoded at full size and
		// the scale type has no effect.
		AppController.getInstance().addToRequestQueue(new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						// The tag is read when the response arrives, not when it was requested.
						if (url.equals(icon.getTag())) {
							icon.setImageBitmap(bitmap);
						}
					}
				}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
				new Response.ErrorListener() {
					// Failures are dropped, and the row keeps the empty icon set above.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}));
		return row;
	}
}
