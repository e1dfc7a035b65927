/*
 * Lets the user pick a geofence centre and radius on a map and hands them back to the caller as an
 * activity result. shouldLocate seeds the inherited presenter from the starting Intent's lat, lng,
 * radius and address. onCreate inflates the layout and wires the locate and save buttons.
 * initListeners wires the search field, which switches between the map and a search mode and
 * forwards every text change to presenter.search. The presenter's LocationInfo is the shared
 * state: the save button reads it back and returns it once it holds a radius and an address.
 * Several overrides only forward to the base class between paired AppMethodBeat.i and
 * AppMethodBeat.o calls with a matching id.
 */
package com.tuya.smart.map.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.map.bean.LocationInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseMapActivity;
import unnamed.R;

public class GeoFenceActivity extends BaseMapActivity {
    private TextView locationText;
    private EditText searchEditText;
    private FrameLayout mainContent;
    private View searchIcon;
    /**
     * Label returned by setDisplayRightRedSave; it reads "next" and starts gray, and
     * setNextEnabled recolours it, while its click handler runs its own check on the presenter's
     * data.
     */
    private TextView saveMenu;

    @Override
    public void showSearchResult(List list) {
        AppMethodBeat.i(41663);
        super.showSearchResult(list);
        AppMethodBeat.o(41663);
    }

    @Override
    public void onMapReady() {
        AppMethodBeat.i(41666);
        super.onMapReady();
        AppMethodBeat.o(41666);
    }

    @Override
    public void onMapLoaded() {
        AppMethodBeat.i(41665);
        super.onMapLoaded();
        AppMethodBeat.o(41665);
    }

    @Override
    public void onMapUpdated() {
        AppMethodBeat.i(41664);
        super.onMapUpdated();
        AppMethodBeat.o(41664);
    }

    @Override
    public void onLowMemory() {
        AppMethodBeat.i(41662);
        super.onLowMemory();
        AppMethodBeat.o(41662);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        AppMethodBeat.i(41668);
        super.onPointerCaptureChanged(hasCapture);
        AppMethodBeat.o(41668);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppMethodBeat.i(41667);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMethodBeat.o(41667);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(41652);
        super.onCreate(savedInstanceState);
        // Passing contentLayout with attachToRoot false gives the inflated root the container's
        // layout params but returns that root itself, which is then attached explicitly two lines
        // down.
        View addView = LayoutInflater.from(this).inflate(R.layout.geofence_map_layout, contentLayout, false);
        this.locationText = (TextView) addView.findViewById(R.id.tv_show_location);
        contentLayout.addView(addView);
        this.mainContent = (FrameLayout) addView.findViewById(R.id.main_content);
        this.searchIcon = addView.findViewById(R.id.geofence_search_icon);
        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_geofence_maptitle));
        this.saveMenu = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(41645);
                ViewTrackerAgent.onClick(v);
                // Saves only when the presenter's LocationInfo has a nonzero radius and a
                // non-empty address; otherwise the tap does nothing, whatever colour
                // setNextEnabled last gave the label.
                if (!(GeoFenceActivity.this.presenter.getLocationInfo().getGeoFenceRadius() == 0 || TextUtils.isEmpty(GeoFenceActivity.this.presenter.getLocationInfo().getAddress()))) {
                    Intent i = new Intent();
                    i.putExtra("lat", GeoFenceActivity.this.presenter.getLocationInfo().getLat());
                    i.putExtra("lng", GeoFenceActivity.this.presenter.getLocationInfo().getLng());
                    i.putExtra("radius", GeoFenceActivity.this.presenter.getLocationInfo().getGeoFenceRadius());
                    i.putExtra("address", GeoFenceActivity.this.presenter.getLocationInfo().getAddress());
                    // The result carries lat, lng, radius and address under the same extra keys
                    // shouldLocate reads, with result code 56789.
                    GeoFenceActivity.this.setResult(56789, i);
                    GeoFenceActivity.this.finish();
                }
                AppMethodBeat.o(41645);
            }
        });
        this.saveMenu.setText(getString(R.string.next));
        this.saveMenu.setTextColor(getResources().getColor(R.color.geofence_next_menu_gray));
        this.saveMenu.setContentDescription(getString(R.string.ty_tool_integration_tip));
        // Looked up on the activity after the layout has been attached; initListeners dereferences
        // this field, so it has to run after onCreate has assigned it.
        this.searchEditText = (EditText) findViewById(R.id.geofence_search);
        // The search field starts unfocusable so taps reach the click listener in
        // initListeners instead of opening the keyboard straight away.
        this.searchEditText.setFocusable(false);
        this.searchEditText.setEnabled(true);
        ((ImageView) addView.findViewById(R.id.iv_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(41646);
                ViewTrackerAgent.onClick(v);
                // Locates only when permission is already held; otherwise this tap just requests
                // the permission.
                if (GeoFenceActivity.this.hasLocationPermission()) {
                    GeoFenceActivity.this.presenter.locate();
                } else {
                    GeoFenceActivity.this.requestLocationPermission();
                }
                AppMethodBeat.o(41646);
            }
        });
        AppMethodBeat.o(41652);
    }

    /**
     * Builds a LocationInfo from the starting Intent and returns true when no usable position came
     * with it (null Intent or a zero coordinate), false once the presenter has been seeded.
     */
    @Override
    public boolean shouldLocate() {
        AppMethodBeat.i(41653);
        Intent intent = getIntent();
        if (intent != null) {
            LocationInfo locationInfo = new LocationInfo();
            int radius = intent.getIntExtra("radius", 0);
            double lat = intent.getDoubleExtra("lat", 0.0d);
            double lng = intent.getDoubleExtra("lng", 0.0d);
            locationInfo.setLat(lat);
            locationInfo.setLng(lng);
            locationInfo.setGeoFenceRadius(radius);
            locationInfo.setAddress(intent.getStringExtra("address"));
            // A radius outside 100 to 1000 is reset to 100 rather than moved to the nearer bound:
            // 50 and 1500 both become 100, while 500 and 1000 are kept.
            if (((float) radius) < 100.0f || ((float) radius) > 1000.0f) {
                locationInfo.setGeoFenceRadius(100);
            }
            // A zero latitude or longitude counts as no position, so the method returns true
            // without handing locationInfo to the presenter, and the radius and address read above
            // are dropped.
            if (lat == 0.0d || lng == 0.0d) {
                AppMethodBeat.o(41653);
                return true;
            }
            // This is the only path that seeds the presenter, whose LocationInfo the save button
            // later reads.
            this.presenter.setLocationInfo(locationInfo);
            AppMethodBeat.o(41653);
            return false;
        }
        AppMethodBeat.o(41653);
        return true;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(41654);
        super.onDestroy();
        this.presenter.onDestroy();
        AppMethodBeat.o(41654);
    }

    @Override
    public void initListeners() {
        AppMethodBeat.i(41655);
        super.initListeners();
        this.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(41648);
                ViewTrackerAgent.onClick(v);
                // Hides the map content while searching and turns the search icon
                // into a back button.
                GeoFenceActivity.this.mainContent.setVisibility(View.GONE);
                GeoFenceActivity.this.searchIcon.setBackgroundResource(R.drawable.tysmart_back);
                // The keyboard opens after a 200 ms delay in showSoftInput2, which also makes the
                // field focusable again.
                GeoFenceActivity.this.showSoftInput2(GeoFenceActivity.this, GeoFenceActivity.this.searchEditText);
                // The back listener is set again on every tap of the search field; it restores the
                // map, drops focus and hides the keyboard.
                GeoFenceActivity.this.searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(41647);
                        ViewTrackerAgent.onClick(v);
                        GeoFenceActivity.this.searchIcon.setBackgroundResource(R.drawable.ic_search);
                        GeoFenceActivity.this.mainContent.setVisibility(View.VISIBLE);
                        // Turning focusability off again restores the state set in onCreate, so
                        // the next tap reaches the click listener above instead of opening the
                        // keyboard.
                        GeoFenceActivity.this.searchEditText.setFocusable(false);
                        GeoFenceActivity.this.hideSoftInput(GeoFenceActivity.this);
                        AppMethodBeat.o(41647);
                    }
                });
                AppMethodBeat.o(41648);
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppMethodBeat.i(41649);
                // Every change sends the whole current text to presenter.search, including text
                // set through setSearchText.
                GeoFenceActivity.this.presenter.search(GeoFenceActivity.this.searchEditText.getText().toString());
                AppMethodBeat.o(41649);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AppMethodBeat.o(41655);
    }

    @Override
    public void showAddress(String info) {
        AppMethodBeat.i(41656);
        super.showAddress(info);
        // The label becomes visible with the first address and nothing here hides it again.
        this.locationText.setVisibility(View.VISIBLE);
        this.locationText.setText(info);
        AppMethodBeat.o(41656);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(41657);
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(41657);
    }

    @Override
    public void setSearchText(String name) {
        AppMethodBeat.i(41658);
        super.setSearchText(name);
        // setText fires the watcher from initListeners, so this also starts a search for name; the
        // selection then puts the cursor after the last character.
        this.searchEditText.setText(name);
        this.searchEditText.setSelection(this.searchEditText.getText().toString().length());
        AppMethodBeat.o(41658);
    }

    /**
     * Opens the keyboard on editText after 200 ms using a one-shot Timer whose task cancels the
     * timer so its thread ends, then switches to the UI thread because views may only be changed
     * there. context must be an Activity or the cast throws ClassCastException.
     */
    public void showSoftInput2(final Context context, final EditText editText) {
        AppMethodBeat.i(41659);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppMethodBeat.i(41651);
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(41650);
                        // Focusability is restored here because onCreate and the back button turn
                        // it off; without it requestFocus fails and the keyboard has no target
                        // view.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 0);
                        AppMethodBeat.o(41650);
                    }
                });
                AppMethodBeat.o(41651);
            }
        }, 200);
        AppMethodBeat.o(41659);
    }

    public void hideSoftInput(Activity activity) {
        AppMethodBeat.i(41660);
        // Uses the decor view's window token, so the keyboard is hidden without knowing which view
        // has focus; a null service is skipped.
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        AppMethodBeat.o(41660);
    }

    @Override
    public void setNextEnabled(boolean enable) {
        AppMethodBeat.i(41661);
        super.setNextEnabled(enable);
        TextView textView = this.saveMenu;
        Resources resources;
        int color;
        // Primary colour when enabled, otherwise the same gray that onCreate sets.
        if (enable) {
            resources = getResources();
            color = R.color.uispecs_primary_color;
        } else {
            resources = getResources();
            color = R.color.geofence_next_menu_gray;
        }
        textView.setTextColor(resources.getColor(color));
        AppMethodBeat.o(41661);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to AppMethodBeat after the base class has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
