/*
 * Lets the user pick a location and returns it. The presenter from the base activity resolves
 * points and addresses, while this class draws the address label, a search box with a result list,
 * and a confirm button. Tapping the search icon enters search mode: isNormalMode turns false, the
 * toolbar, box and list slide up, the keyboard opens, and typed text goes to
 * presenter.searchAddress. Choosing a result or pressing back calls resetSearch, which restores
 * normal mode and slides the views back. Confirming returns the location with result code 10001
 * and, when flagged, routes a family location update.
 */
package com.tuya.smart.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.adapter.AddressAdapter;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.tuya.smart.map.widget.MapAddressSearchView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseMapActivity;
import unnamed.R;
import com.calverex.smart.api.router.UrlRouter;
import androidx.core.content.ContextCompat;

public class GeneralMapActivity extends BaseMapActivity implements View.OnClickListener {

    private TextView locationText;
    private MapAddressSearchView searchView;
    private RecyclerView addressList;
    private View toolbarView;
    /**
     * True while the search box is idle and false in search mode. Text changes only trigger
     * searches while it is false, and translateViews reads it to pick the slide direction.
     */
    private boolean isNormalMode = true;
    /**
     * Pixel distance the toolbar, search box and list slide when search mode starts or ends.
     */
    private int toolbarHeight;
    /**
     * Last address shown. The back icon puts it back into the search box, which discards what the
     * user typed.
     */
    private String currentAddress;
    private AddressAdapter addressAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(41621);
        super.onCreate(savedInstanceState);
        toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);

        // Inflated against the base activity's container without attaching it, then added
        // explicitly once its views are looked up.
        View contentView = LayoutInflater.from(this).inflate(R.layout.map_family_layout, container, false);

        toolbarView = contentView.findViewById(R.id.map_toolbar);
        locationText = contentView.findViewById(R.id.tv_show_location);
        ImageView locationIcon = contentView.findViewById(R.id.iv_location);
        searchView = contentView.findViewById(R.id.edt_map_location);
        addressList = contentView.findViewById(R.id.recycler_addresses);
        container.addView(contentView);

        locationIcon.setOnClickListener(this);

        setupToolbar();
        // The box stays non-focusable until search mode starts, and showKeyboardDelayed is what
        // makes it focusable again.
        searchView.setFocusable(false);

        // Choosing a result leaves search mode first, so the views slide back and the list clears,
        // then it moves the presenter to that address.
        addressAdapter = new AddressAdapter(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onAddressClick(ThingLatLonAddress address) {
                AppMethodBeat.i(41613);
                resetSearch();
                presenter.setLocation(address);
                AppMethodBeat.o(41613);
            }
        });
        // The box is only made visible here when the presenter allows search; otherwise it keeps
        // the visibility set in the layout.
        if (!presenter.isSearchHidden())
            searchView.setVisibility(View.VISIBLE);

        searchView.setOnClearListener(new MapAddressSearchView.OnClearListener() {
            @Override
            public void onClear() {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addressList.setLayoutManager(layoutManager);
        addressList.setAdapter(addressAdapter);
        AppMethodBeat.o(41621);
    }

    /**
     * Seeds the presenter with the lat and lng extras, each defaulting to 0.0, and then returns
     * true when either coordinate is exactly 0.0. It also returns true when there is no intent at
     * all. The point is passed to the presenter even when it returns true.
     */
    @Override
    public boolean initLocation() {
        AppMethodBeat.i(41622);
        Intent intent = getIntent();
        if (intent != null) {
            ThingLatLonAddress latLonAddress = new ThingLatLonAddress();
            latLonAddress.setLatitude(intent.getDoubleExtra("lat", 0.0));
            latLonAddress.setLongitude(intent.getDoubleExtra("lng", 0.0));
            presenter.setLocation(latLonAddress);
            // Only exact 0.0 is tested. For example, lat 0.0 with lng 120.5 gives true, while lat
            // 31.2 with lng 121.4 gives false.
            boolean longLatEmpty = latLonAddress.getLongitude() == 0.0 || latLonAddress.getLatitude() == 0.0;
            AppMethodBeat.o(41622);
            return longLatEmpty;
        }
        AppMethodBeat.o(41622);
        return true;
    }

    /**
     * The title follows the is_family_location extra, which is separate from the familyUpdate flag
     * that confirmLocation checks. The right-side save button is relabelled as a confirm action.
     */
    private void setupToolbar() {
        AppMethodBeat.i(41623);
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(41614);
                ViewTrackerAgent.onClick(v);
                // Going back finishes without calling setResult, so the caller gets no location.
                ActivityUtils.finishActivity(GeneralMapActivity.this);
                AppMethodBeat.o(41614);
            }
        });

        if (getIntent().getBooleanExtra("is_family_location", false)) {
            setTitle(getString(R.string.family_location));
        } else {
            setTitle(getString(R.string.ty_map_title));
        }

        TextView save = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(41615);
                ViewTrackerAgent.onClick(v);
                confirmLocation();
                AppMethodBeat.o(41615);
            }
        });

        save.setContentDescription(getString(R.string.map_auto_ok));
        save.setText(getString(R.string.ty_alert_confirm));
        save.setTextColor(getResources().getColor(R.color.uispecs_primary_color));
        AppMethodBeat.o(41623);
    }

    /**
     * Mirrors the address into both the location label and the search box. An empty address hides
     * the label but still replaces currentAddress and the box text. When there is text, the cursor
     * is placed after its last character.
     */
    @Override
    public void showAddress(String address) {
        AppMethodBeat.i(41624);
        super.showAddress(address);
        if (TextUtils.isEmpty(address)) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(address);
        }
        currentAddress = address;
        searchView.setText(address);
        if (!TextUtils.isEmpty(address))
            searchView.setSelection(address.length());
        AppMethodBeat.o(41624);
    }

    @Override
    public void showLoading(boolean show) {
    }

    /**
     * Only the locate icon is handled here.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(41625);
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.iv_location) {
            // From API 23 the fix starts only when both fine and coarse permissions are already
            // granted; otherwise both are requested with request code 10 instead. Below API 23
            // permissions are granted at install, so the fix starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (fineLocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 10);
                } else {
                    presenter.startLocation();
                }
            } else {
                presenter.startLocation();
            }
        }
        AppMethodBeat.o(41625);
    }

    /**
     * After the base class's default handling, the search prompt string fills the box in place of
     * an address.
     */
    @Override
    public void showDefaultAddress() {
        AppMethodBeat.i(41626);
        super.showDefaultAddress();
        searchView.setText(getResources().getString(R.string.ty_geofence_search));
        AppMethodBeat.o(41626);
    }

    /**
     * Results are applied only while the search box shows its back icon; at other times they are
     * dropped and the list keeps what it has.
     */
    @Override
    public void showAddresses(List<ThingLatLonAddress> addresses) {
        AppMethodBeat.i(41627);
        if (searchView.isBackIconShown())
            addressAdapter.setAddresses(addresses);
        AppMethodBeat.o(41627);
    }

    /**
     * Refuses to finish while the presenter has no address and shows a can-not-locate dialog
     * instead. Otherwise it sends the family update if flagged, then returns the location and
     * finishes.
     */
    private void confirmLocation() {
        AppMethodBeat.i(41628);
        LocationInfo info = presenter.getLocationInfo();
        // TextUtils.isEmpty also rejects null, so the address written below needs no null guard,
        // unlike country, province and city.
        if (TextUtils.isEmpty(info.getAddress())) {
            FamilyDialogUtils.a(this, getString(R.string.ty_simple_confirm_title), getString(R.string.can_not_locate), getString(R.string.ty_confirm), null);
            AppMethodBeat.o(41628);
            return;
        }

        // Sent before finishing, while this activity can still serve as the router's context.
        notifyFamilyLocationUpdate();

        Intent intent = new Intent();
        intent.putExtra("lat", info.getLat());
        intent.putExtra("lng", info.getLng());
        intent.putExtra("country", info.getCountry() == null ? "" : info.getCountry());
        intent.putExtra("province", info.getProvince() == null ? "" : info.getProvince());
        intent.putExtra("city", info.getCity() == null ? "" : info.getCity());
        intent.putExtra("address", info.getAddress());
        // Callers must check for result code 10001, not RESULT_OK (-1).
        setResult(10001, intent);
        ActivityUtils.finishActivity(this);
        AppMethodBeat.o(41628);
    }

    /**
     * Acts only when the launching intent carries familyUpdate true. It then routes familyAction
     * with action update_family_location, the homeId (0 if absent), familyName and the same
     * location fields as the result. Null country, province and city values become empty strings.
     */
    private void notifyFamilyLocationUpdate() {
        AppMethodBeat.i(41629);
        LocationInfo info = presenter.getLocationInfo();
        boolean isFamilyUpdate = getIntent().getBooleanExtra("familyUpdate", false);
        if (isFamilyUpdate) {
            Bundle childBundle = new Bundle();
            childBundle.putString("action", "update_family_location");
            childBundle.putLong("homeId", getIntent().getLongExtra("homeId", 0L));
            childBundle.putString("familyName", getIntent().getStringExtra("familyName"));
            childBundle.putDouble("lat", info.getLat());
            childBundle.putDouble("lng", info.getLng());
            childBundle.putString("country", info.getCountry() == null ? "" : info.getCountry());
            childBundle.putString("province", info.getProvince() == null ? "" : info.getProvince());
            childBundle.putString("city", info.getCity() == null ? "" : info.getCity());
            childBundle.putString("address", info.getAddress());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", childBundle));
        }
        AppMethodBeat.o(41629);
    }

    /**
     * Wires the search box. Its left icon enters or leaves search mode, and text changes feed
     * address searches.
     */
    @Override
    public void initListeners() {
        AppMethodBeat.i(41630);
        super.initListeners();
        searchView.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void onBackClick() {
                AppMethodBeat.i(41616);
                // Back puts the last shown address back before resetting, so text typed during
                // search is discarded.
                searchView.setText(currentAddress);
                resetSearch();
                AppMethodBeat.o(41616);
            }

            @Override
            public void onSearchIconClick() {
                AppMethodBeat.i(41617);
                // A tap while the back icon is already shown is ignored, so search mode cannot be
                // entered twice. A second entry would slide the views up by a second step.
                if (searchView.isBackIconShown()) {
                    // Each early return closes the trace with AppMethodBeat.o so begin and end
                    // calls stay paired.
                    AppMethodBeat.o(41617);
                    return;
                }

                // isNormalMode must turn false before translateViews reads it. With toolbarHeight
                // 150 the views then move by -150, which is upward.
                isNormalMode = false;
                showKeyboardDelayed(GeneralMapActivity.this, searchView);
                translateViews(toolbarHeight);
                AppMethodBeat.o(41617);
            }
        });

        searchView.setOnTextChangeListener(new MapAddressSearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                AppMethodBeat.i(41618);
                // Text changes only reach the presenter in search mode; while idle, text placed in
                // the box starts no search.
                if (!isNormalMode)
                    presenter.searchAddress(s.toString());
                AppMethodBeat.o(41618);
            }
        });
        AppMethodBeat.o(41630);
    }

    /**
     * Leaves search mode. isNormalMode turns true before translateViews, so the views slide down
     * by the same toolbarHeight they moved up. translateViews moves relative to the current
     * offset, so each call here must pair with one entry into search mode. Setting an empty list
     * clears the results.
     */
    private void resetSearch() {
        AppMethodBeat.i(41631);
        isNormalMode = true;
        searchView.setFocusable(false);
        addressAdapter.setAddresses(new ArrayList<>());
        hideKeyboard(GeneralMapActivity.this);
        translateViews(toolbarHeight);
        AppMethodBeat.o(41631);
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view has focus. A null
     * activity or a missing input service does nothing.
     */
    public void hideKeyboard(@Nullable Activity activity) {
        AppMethodBeat.i(41632);
        if (activity == null) {
            AppMethodBeat.o(41632);
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        AppMethodBeat.o(41632);
    }

    /**
     * Waits 200 ms on a Timer thread, then moves to the UI thread to make the field focusable,
     * focus it and open the keyboard. The timer cancels itself in its only run, so its thread
     * ends.
     */
    public void showKeyboardDelayed(final Context context, final EditText editText) {
        AppMethodBeat.i(41633);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                AppMethodBeat.i(41620);
                timer.cancel();
                // The context is cast to Activity to reach runOnUiThread, so callers must pass an
                // Activity.
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(41619);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                        AppMethodBeat.o(41619);
                    }
                });
                AppMethodBeat.o(41620);
            }
        }, 200);
        AppMethodBeat.o(41633);
    }

    /**
     * Slides the toolbar, search box and list by translate pixels: positive (down) in normal mode,
     * negative (up) in search mode. translationYBy adds to the current offset, so entry and exit
     * calls must alternate. All three start together, but their durations of 200, 150 and 100 ms
     * make the list settle first and the toolbar last.
     */
    public void translateViews(float translate) {
        AppMethodBeat.i(41634);
        float translation = isNormalMode ? translate : -translate;
        ViewPropertyAnimator top = toolbarView.animate();
        top.translationYBy(translation).setDuration(200);

        ViewPropertyAnimator middle = searchView.animate();
        middle.translationYBy(translation).setDuration(150);

        ViewPropertyAnimator bottom = addressList.animate();
        bottom.translationYBy(translation).setDuration(100);
        AppMethodBeat.o(41634);
    }

    /**
     * Compares the touch point with the view's rectangle in window coordinates. Every comparison
     * is strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        AppMethodBeat.i(41635);
        // A null view also fails instanceof and falls through to return false.
        if (view instanceof EditText) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            boolean isOutside = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
            AppMethodBeat.o(41635);
            return isOutside;
        }
        // If the given view is not an EditText, return false.
        AppMethodBeat.o(41635);
        return false;
    }


    /**
     * Hides the soft keyboard when a touch lands outside the focused EditText
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(41636);
        boolean isHandled = false;
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide soft keyboard when touch outside EditText
            final View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // Outside EditText clicked, hides soft keyboard
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mgr != null) {
                    mgr.hideSoftInputFromWindow((v != null ? v.getWindowToken() : null), 0);
                }
            }
            isHandled = super.dispatchTouchEvent(ev);
            AppMethodBeat.o(41636);
            return isHandled;
        }

        // For other actions this calls the window's dispatch and then onTouchEvent directly. That
        // is the same pair Activity's default dispatch uses, because its onUserInteraction hook
        // fires only on ACTION_DOWN.
        isHandled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        AppMethodBeat.o(41636);
        return isHandled;
    }

    @Override
    public void onLowMemory() {
        AppMethodBeat.i(41637);
        super.onLowMemory();
        AppMethodBeat.o(41637);
    }

    @Override
    public void showMessage(String message) {
        AppMethodBeat.i(41638);
        super.showMessage(message);
        AppMethodBeat.o(41638);
    }

    @Override
    public void releaseMap() {
        AppMethodBeat.i(41639);
        super.releaseMap();
        AppMethodBeat.o(41639);
    }

    @Override
    public void onMapLoaded() {
        AppMethodBeat.i(41640);
        super.onMapLoaded();
        AppMethodBeat.o(41640);
    }

    /**
     * Only forwards to the base class, which is left to handle request code 10 sent from onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppMethodBeat.i(41641);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMethodBeat.o(41641);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        AppMethodBeat.i(41642);
        super.onPointerCaptureChanged(hasCapture);
        AppMethodBeat.o(41642);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // AppMethodBeat.at records the focus change for Matrix tracing in place of the i and o
        // pair used elsewhere.
        AppMethodBeat.at(this, hasFocus);
    }
}
