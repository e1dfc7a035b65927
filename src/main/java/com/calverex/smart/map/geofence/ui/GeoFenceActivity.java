/*
 * A map screen for choosing a geofence. It reads a starting point, radius and address from the
 * launch intent, lets the user search for an address or relocate, and on save returns the choice
 * to the caller. Location permission goes through permissionsManager; its callback either requests
 * a location or shows a toast and closes the screen, and both permission results and activity
 * results are forwarded to it. The address field starts unfocusable; mapViewReady makes a tap on
 * it switch into search mode and sends every text change to presenter.searchAddress. Presenter
 * callbacks then update the field, the radius label and the save color.
 */
package com.calverex.smart.map.geofence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.smart.base.R;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GeoFenceActivity extends MapActivity {

    private TextView radiusText;

    private TextView saveButton;

    private View searchToggle;

    private EditText addressEditText;
    private FrameLayout searchContainer;

    /**
     * Built in a field initializer with this screen; a grant goes on to request the location,
     * while a denial shows a toast and closes the screen.
     */
    private final GeofenceLocationPermissionsManager permissionsManager = new GeofenceLocationPermissionsManager(this, true, new GeofenceLocationPermissionsManager.Callback() {
        @Override
        public void onPermissionGranted() {
            requestLocation();
        }

        @Override
        public void onPermissionDenied() {
            ToastUtil.showToast(GeoFenceActivity.this, R.string.t3);
            finish();
        }
    });

    @Override
    public String getAutoPositioningTip() {
        return "thing_map_geofence_auto_positioning";
    }

    @Override
    protected boolean hasLocationPermission() {
        return permissionsManager.hasLocationPermission();
    }

    @Override
    public boolean isAutoPositioning() {
        // Seeds the presenter from the intent and returns true when the map still has to find the
        // user's position itself.
        Intent intent = getIntent();

        // A null intent leaves the presenter unseeded and asks for auto-positioning.
        if (intent != null) {
            LocationInfo info = new LocationInfo();

            int radius = intent.getIntExtra("radius", 0);
            double lat = intent.getDoubleExtra("lat", 0);
            double lng = intent.getDoubleExtra("lng", 0);

            info.setLat(lat);
            info.setLng(lng);
            info.setGeoFenceRadius(radius);
            info.setAddress(intent.getStringExtra("address"));

            // A radius outside 100 to 1000, including the missing-extra default 0, becomes 100;
            // for example, 50 or 1500 becomes 100, while 300 is kept.
            if (radius < 100 ||
                    radius > 1000) {
                info.setGeoFenceRadius(100);
            }
            presenter.setLocationInfo(info);
            // Either coordinate being exactly 0.0 counts as no point; for example, lat 30.5 with
            // lng 0 still auto-positions.
            if (lat != 0.0 && lng != 0.0) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void showPermissionDialog(boolean isOpenLocation, String latLng) {
        // Both arguments are ignored; every request goes through permissionsManager.
        permissionsManager.requestLocationPermission();
    }

    @Override
    public void initSystemBarColor() {
        ThingBarUtils.setStatusBarLightMode(this, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB2()));
        ThingBarUtils.setStatusBarColor(this, ThingTheme.INSTANCE.getB2());
    }

    @Override
    public void mapViewReady() {
        super.mapViewReady();
        // A tap on the address field enters search mode: it hides the search container, swaps the
        // toggle's background and focuses the field with the keyboard.
        addressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchContainer.setVisibility(View.GONE);
                searchToggle.setBackgroundResource(R.drawable.m);
                showKeyboard(GeoFenceActivity.this, addressEditText);
                // Set again on every tap, replacing the earlier listener; it restores the
                // container and makes the field unfocusable again, so the next tap reaches the
                // click listener above.
                searchToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchToggle.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.b);
                        searchContainer.setVisibility(View.VISIBLE);
                        addressEditText.setFocusable(false);
                        hideKeyboard(GeoFenceActivity.this);
                    }
                });
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every edit, including the setText in showAddress, so showing an address
                // also starts a search for that text.
                presenter.searchAddress(addressEditText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void hideKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window holds it.
        if (imm != null)
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView()
                    .getWindowToken(), 0);
    }

    public void showKeyboard(final Context context, final EditText editText) {
        final Timer timer = new Timer();
        // The 200 ms delay runs on the Timer's own thread, so the focus and keyboard work is
        // posted to the UI thread; cancel lets that thread end after this single run, and context
        // must be an Activity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // Focusability comes back first because onCreate and the toggle leave the
                        // field unfocusable, and requestFocus does nothing on an unfocusable view.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    @Override
    public void nextStatus(boolean hasAddress) {
        super.nextStatus(hasAddress);
        // The save text takes one theme color when an address is set and a second one otherwise,
        // matching the color given in onCreate.
        saveButton.setTextColor(hasAddress ? ThingTheme.INSTANCE.getM1() : ThingTheme.INSTANCE.getM1_1());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with mapContainer as the parent only to get layout params; it is added to the
        // container by hand just after.
        View bottomView = LayoutInflater.from(this).inflate(com.calverex.smart.map.geofence.R.layout.b, mapContainer, false);

        radiusText = bottomView.findViewById(com.calverex.smart.map.geofence.R.id.g);
        Drawable draw = ContextCompat.getDrawable(this, com.calverex.smart.map.R.drawable.b);
        draw.setTint(ThingTheme.INSTANCE.getB4());
        ViewCompat.setBackground(radiusText, draw);
        ViewCompat.setBackgroundTintMode(radiusText, PorterDuff.Mode.SRC_IN);

        // Must come before the activity-wide findViewById of the address field below, which can
        // only find views already in the window.
        mapContainer.addView(bottomView);

        searchContainer = (FrameLayout) bottomView.findViewById(R.id.f);
        searchToggle = bottomView.findViewById(com.calverex.smart.map.geofence.R.id.b);

        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(com.calverex.smart.map.geofence.R.string.a));
        setToolBarColor(ThingTheme.INSTANCE.B2().getN1());
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only save once a radius and an address are set
                if (presenter.getLocationInfo().getGeoFenceRadius() == 0 ||
                        TextUtils.isEmpty(presenter.getLocationInfo().getAddress())) {
                    return;
                }

                //返回成功
                Intent intent = new Intent();
                // Uses the same keys isAutoPositioning reads on launch, so a saved fence can be
                // passed back in to reopen the screen; the result code is 56789, not RESULT_OK.
                intent.putExtra("lat", presenter.getLocationInfo().getLat());
                intent.putExtra("lng", presenter.getLocationInfo().getLng());
                intent.putExtra("radius", presenter.getLocationInfo().getGeoFenceRadius());
                intent.putExtra("address", presenter.getLocationInfo().getAddress());
                setResult(56789, intent);
                GeoFenceActivity.this.finish();
            }
        });

        saveButton.setText(getString(R.string.i1));
        saveButton.setTextColor(ThingTheme.INSTANCE.getM1_1());
        saveButton.setContentDescription(getString(com.calverex.smart.base.R.string.H3));

        addressEditText = findViewById(com.calverex.smart.map.geofence.R.id.a);
        // The field starts unfocusable, so taps reach the click listener set up in mapViewReady,
        // which makes it focusable.
        addressEditText.setFocusable(false);
        addressEditText.setEnabled(true);
        ImageView locateImg = bottomView.findViewById(com.calverex.smart.map.geofence.R.id.e);
        locateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationOrPermission();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is shut down only after the base class has finished its own teardown.
        presenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can fire its grant or deny callback.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showAddress(String address) {
        super.showAddress(address);
        addressEditText.setText(address);
        // Moves the caret to the end of the text; the setText above also fires the search watcher.
        addressEditText.setSelection(addressEditText.getText().toString().length());
    }

    @Override
    public void showRadius(String radius) {
        super.showRadius(radius);
        // The radius label becomes visible with the first radius the presenter reports.
        radiusText.setVisibility(View.VISIBLE);
        radiusText.setText(radius);
    }

    @Override
    public void showDetailedAddress(String address) {

    }
}
