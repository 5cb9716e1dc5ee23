/*
 * Shows a dialog that lists promoted apps fetched from a remote service, and reports install and
 * click counts back to that service. showDialog builds the dialog and, when a connection is
 * available, calls loadAds. loadAds posts a download count only if the install flag was not yet
 * stored, then requests the ad list. The Volley response reaches parseAds, which fills adItems and
 * always ends by calling showGrid to bind the adapter. All three POST requests append an endpoint
 * name to baseUrl and go through AppController's queue; the callbacks write their results into the
 * instance fields.
 */
package dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dream.villa.cartoon.photo.MitUtils.ConnectivityReceiver;
import dream.villa.cartoon.photo.MitUtils.LoadMakSekure;
import dream.villa.cartoon.photo.MitUtils.MoreAppsHelper;
import dream.villa.cartoon.photo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsGridLoader {
    /**
     * Recreated on each showDialog call. The same list is filled by parseAds, handed to
     * AdInfo.setAds and the adapter, and indexed by the click listener.
     */
    private ArrayList<AdInfo> adItems;
    /**
     * Assigned in showDialog before any request is sent. showGrid still checks it for null before
     * binding.
     */
    private ListView gridView;
    private Activity activity;
    /**
     * Preference key whose value stays false until the first loadAds run records the install. The
     * preference file is named after the app's package.
     */
    private static String INSTALL_PREF_KEY = "install_pref";
    /**
     * Stays 0 until a response is parsed. showGrid only shows the list when this is 1.
     */
    private int successCode = 0;
    /**
     * Holds the body of the most recent count-update response. Nothing in this class reads it.
     */
    private String lastResponse = "";
    /**
     * Written by updateClickCount and read later by getParams when Volley builds the request body.
     * It therefore holds the most recent click rather than a per-request copy.
     */
    private String clickedPackage = "";
    /**
     * Endpoint file names are concatenated directly onto this value, for example baseUrl +
     * "getad.php".
     */
    private String baseUrl = "";
    LoadMakSekure sekureLoader;

    public AdsGridLoader(Activity activity) {
        this.activity = activity;
        sekureLoader = new LoadMakSekure(this.activity);
        // Every request URL in this class is built from the value returned here.
        baseUrl = sekureLoader.MitAdsService();
    }

    /**
     * Builds and shows the dialog first; the ad request then fills it asynchronously, so the list
     * appears only after the response arrives.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_ontrendingdialog, null);

        ImageView closeIcon = dialogView.findViewById(R.id.img_close_trending_dlg);
        gridView = dialogView.findViewById(R.id.list_adsview_backdialog);

        dialog.setContentView(dialogView);
        // Back presses and outside taps can't dismiss the dialog; only the close icon listener
        // below does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Set dialog size
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window attributes are read and overridden after show(). Width is forced to full
        // screen and height wraps the content.
        Window window = dialog.getWindow();
        assert window != null;
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Reset so that a repeated showDialog call doesn't append to ads from an earlier response.
        adItems = new ArrayList<>();
        // When offline, no request is made and the list stays hidden.
        if (ConnectivityReceiver.isConnected()) loadAds();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void loadAds() {
        // checkFirstRun returns false only on the first call, which also stores the flag, so the
        // download count is posted once per stored preference.
        if (!checkFirstRun()) updateDownloadCount();
        fetchAds();
    }

    // Returns true once the install has been recorded; records it on the first call.
    private boolean checkFirstRun() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstRun = prefs.getBoolean(INSTALL_PREF_KEY, false);
        if (!isFirstRun) prefs.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        return isFirstRun;
    }

    /**
     * POSTs the package name and ad type as form fields. A network error is only logged, so the
     * list stays empty and hidden.
     */
    private void fetchAds() {
        try {
            String url = baseUrl + "getad.php";
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseAds(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("packagename", activity.getPackageName());
                    params.put("adtype", "6");
                    return params;
                }
            };

            // Queued on the AppController singleton. parseAds runs later, when the response
            // listener fires.
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"success": int, "data": [{"app_name", "package_name", "app_icon"}]}. A missing key
     * throws JSONException, which is caught; any items already added stay in the list.
     */
    private void parseAds(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            successCode = jsonObject.getInt("success");

            if (successCode == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    String name = item.getString("app_name");
                    String pkg = item.getString("package_name");
                    String icon = item.getString("app_icon");

                    AdInfo ad = new AdInfo();
                    ad.setName(name);
                    ad.setPackageName(pkg);
                    ad.setIconUrl(icon);

                    adItems.add(ad);
                    // Runs on every iteration with the same list object, so AdInfo ends up holding
                    // the complete list.
                    AdInfo.setAds(adItems);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a parse failure; the check in showGrid keeps the list hidden in that
        // case.
        showGrid();
    }

    private void showGrid() {
        // For example, success 1 with an empty "data" array gives size 0, so nothing is shown.
        boolean canShow = successCode == 1 && adItems.size() > 0;
        if (canShow && gridView != null) {
            gridView.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(activity, R.layout.ads_listitem_backdialog, adItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes adItems, the same list the adapter was built from, so the
                    // row and the package match.
                    String pkg = adItems.get(position).getPackageName();
                    // The click is reported before the store page is opened through
                    // MoreAppsHelper.
                    updateClickCount(pkg);
                    MoreAppsHelper.openAppPage(activity, pkg);
                }
            });
        }
    }

    /**
     * Sends only the package name. The response is stored in lastResponse, and errors are ignored
     * silently.
     */
    private void updateDownloadCount() {
        try {
            String url = baseUrl + "updatedownloadcount.php";
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    lastResponse = response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) { }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("packagename", activity.getPackageName());
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores pkg in a field that getParams reads when the body is built. It sends both this app's
     * package and the clicked one.
     */
    public void updateClickCount(String pkg) {
        this.clickedPackage = pkg;
        try {
            String url = baseUrl + "updatecount.php";
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    lastResponse = response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) { }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("frompackagename", activity.getPackageName());
                    params.put("clickedpackagename", clickedPackage);
                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
