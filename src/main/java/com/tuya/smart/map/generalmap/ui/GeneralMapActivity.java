/*
 * Lets the user pick a location on a map, search for addresses and hand the chosen coordinates and
 * address back to the calling screen. The presenter inherited from the base activity drives it
 * through callbacks: onAddressChanged copies each resolved address into the floating label and the
 * search box, and onAddressesLoaded fills the result list. Tapping the search icon enters search
 * mode, which clears isDefaultLayout, opens the keyboard and slides the views; typing then queries
 * the presenter. Picking a result or pressing back runs resetSearch to undo all of that. The
 * toolbar confirm button calls returnLocationResult, which may first post a family-location update
 * through the router.
 */
package com.tuya.smart.map.generalmap.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.tuya.smart.map.generalmap.adapter.AddressAdapter;
import com.calverex.smart.map.generalmap.widget.MapAddressSearchView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityBackNavigator;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseMapActivity;
import unnamed.ColorResources;
import androidx.core.content.ContextCompat;
import com.calverex.stencil.utils.PadUtil;
import unnamed.DimenResources;
import unnamed.MapIdResources;
import unnamed.MapLayoutResources;
import unnamed.MapStringResources;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.MicroContext;

public class GeneralMapActivity extends BaseMapActivity implements View.OnClickListener {
    /**
     * Holds search results; its click listener moves the map to the tapped address and leaves
     * search mode.
     */
    public AddressAdapter addressAdapter;
    /**
     * True outside search mode. It also flips the slide direction in slideViews and gates
     * onTextChange, so text set by code while not searching sends no query.
     */
    public boolean isDefaultLayout = true;
    /**
     * Toolbar height in pixels, used as the slide distance when entering and leaving search mode.
     */
    public int toolbarHeight;
    public TextView locationTextView;

    public View toolbarView;
    public MapAddressSearchView searchView;
    public RecyclerView addressRecycler;
    /**
     * Last address from onAddressChanged, put back into the search box when the user backs out of
     * a search.
     */
    public String currentAddress;
    public AbsThemeService themeService;


    /**
     * 延迟200毫秒后显示键盘
     *
     * @param context  context
     * @param editText editText
     */
    public void showKeyboardDelayed(final Context context, final EditText editText) {
        // The timer fires once and cancels itself inside the task, so its background thread does
        // not linger; the context must be an Activity because the focus and keyboard work is
        // posted to its UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    /**
     * 上下平移工具栏、搜索框和地址列表
     *
     * @param dist 平移距离，非默认布局时反向平移
     */
    public void slideViews(final float dist) {
        // translationYBy is relative, so calls add up. With toolbarHeight 56, entering search
        // (isDefaultLayout false) moves each view by -56, and resetSearch (isDefaultLayout true)
        // moves it by +56. Search entry and reset must therefore come in pairs, or the views
        // drift.
        float dimen = dist;
        if (!isDefaultLayout) {
            dimen = -dist;
        }
        ViewPropertyAnimator viewPropertyAnimator = toolbarView.animate();
        viewPropertyAnimator.translationYBy(dimen);
        // Durations differ per view (200, 150, 100 ms), so the list settles first and the toolbar
        // last.
        viewPropertyAnimator.setDuration(200);

        ViewPropertyAnimator viewPropertyAnimator1 = searchView.animate();
        viewPropertyAnimator1.translationYBy(dimen);
        viewPropertyAnimator1.setDuration(150);

        ViewPropertyAnimator viewPropertyAnimator2 = addressRecycler.animate();
        viewPropertyAnimator2.translationYBy(dimen);
        viewPropertyAnimator2.setDuration(100);
    }

    /**
     * 显示悬浮地址控件
     */
    @Override
    public void onAddressChanged(String addressName) {
        super.onAddressChanged(addressName);
        if (TextUtils.isEmpty(addressName)) {
            locationTextView.setVisibility(View.GONE);
        } else {
            // A literal "null" address text is shown as the positioning placeholder string
            // instead.
            if (addressName.equals("null")) {
                addressName = getString(MapStringResources.ty_smart_positioning);
            }
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(addressName);
        }
        // The substituted or empty text is what gets stored and later restored on back.
        currentAddress = addressName;
        searchView.setText(addressName);
        if (!TextUtils.isEmpty(addressName)) {
            // Puts the cursor after the last character of the new text.
            searchView.setSelection(addressName.length());
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onTitleChanged(String addressName) {

    }

    @Override
    public void onAddressesLoaded(List<ThingLatLonAddress> addressList) {
        // Results are applied only while the search view shows its back icon, so replies that
        // arrive outside search mode do not refill the list.
        if (searchView.isBackIconShown()) {
            addressAdapter.updateData(addressList);
        }
    }

    @Override
    public boolean isLocationMissing() {
        // Forwards the launch coordinates to the presenter even when they are missing. A
        // coordinate counts as missing when it equals 0 (absent extras default to 0), e.g. lat
        // 31.2 with lng 0 still returns true. With no intent, it returns true and sets no
        // location.
        Intent intent = getIntent();
        if (intent != null) {
            ThingLatLonAddress address = new ThingLatLonAddress();
            double lat = intent.getDoubleExtra("lat", 0);
            double lng = intent.getDoubleExtra("lng", 0);
            address.setLatitude(lat);
            address.setLongitude(lng);
            presenter.setLocation(address);
            return address.getLongitude() == 0 || address.getLatitude() == 0;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the locate button is handled here. Both fine and coarse permission must be granted
        // before a location request; otherwise they are requested together with request code 10.
        // Below Android M no runtime check is made.
        if (v.getId() == MapIdResources.iv_location) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int access_fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int access_coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (access_fine == PackageManager.PERMISSION_GRANTED && access_coarse == PackageManager.PERMISSION_GRANTED) {
                    presenter.requestLocation();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                    }, 10);
                }
            } else {
                presenter.requestLocation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarHeight = getResources().getDimensionPixelOffset(DimenResources.toolbar_height);

        // Inflated without attaching so the tablet sizing below can change layout params before
        // addView puts the view into contentContainer.
        View contentView = LayoutInflater.from(this).inflate(MapLayoutResources.map_family_layout, this.contentContainer, false);
        toolbarView = contentView.findViewById(MapIdResources.map_toolbar);
        locationTextView = (TextView)contentView.findViewById(MapIdResources.tv_show_location);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.map_show_location_pop);
        // Tinting the popup background with the theme color needs the Lollipop API; older devices
        // keep the drawable's own colors.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ThingTheme.INSTANCE.getB4());
        }

        ViewCompat.setBackground(locationTextView, drawable);
        ViewCompat.setBackgroundTintMode(locationTextView, PorterDuff.Mode.SRC_IN);

        final ImageView locationImage = (ImageView)contentView.findViewById(MapIdResources.iv_location);
        searchView = (MapAddressSearchView)contentView.findViewById(MapIdResources.edt_map_location);
        addressRecycler = (RecyclerView)contentView.findViewById(MapIdResources.recycler_addresses);
        if (PadUtil.isTablet()) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
            int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);

            // On tablets the search box and list get a fixed width scaled from the longer screen
            // side, e.g. 2048 px gives 375 * 2048 / 1024 = 750 px. The list is also bounded by 75%
            // of the shorter side.
            int width = 375 * maxSize / 1024;
            searchView.getLayoutParams().width = width;
            ((ConstraintLayout.LayoutParams)searchView.getLayoutParams()).q = 0;
            ((ConstraintLayout.LayoutParams)searchView.getLayoutParams()).s = 0;
            addressRecycler.getLayoutParams().width = width;
            ((ConstraintLayout.LayoutParams)addressRecycler.getLayoutParams()).N = (int)((double)minSize * 0.75D);
            ((ConstraintLayout.LayoutParams)addressRecycler.getLayoutParams()).q = 0;
            ((ConstraintLayout.LayoutParams)addressRecycler.getLayoutParams()).s = 0;
        }

        contentContainer.addView(contentView);
        locationImage.setOnClickListener(this);
        setupToolbar();
        // Kept unfocusable until search mode; showKeyboardDelayed turns focus back on, and
        // resetSearch turns it off again.
        searchView.setFocusable(false);

        // Picking a result leaves search mode first, then moves the presenter to that address.
        this.addressAdapter = new AddressAdapter(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onAddressClick(ThingLatLonAddress address) {
                resetSearch();
                presenter.setLocation(address);
            }
        });
        // When location is disabled, the search box is made visible so an address can still be
        // entered by hand.
        if (!this.presenter.isLocationEnabled()) {
            searchView.setVisibility(View.VISIBLE);
        }

        searchView.setOnClearListener(new MapAddressSearchView.OnClearListener() {
            @Override
            public void clear() {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        addressRecycler.setLayoutManager(linearLayoutManager);
        addressRecycler.setAdapter(addressAdapter);

        themeService = (AbsThemeService) MicroContext.getService(AbsThemeService.class.getName());
        // On a theme change the floating label's text color is refreshed from the theme palette;
        // the null check covers callbacks that run before the label is bound.
        themeService.registerThemeCallback(new ThemeCallback() {
            @Override
            public void onThemeChanged(boolean isDarkTheme) {
                if (locationTextView != null) {
                    locationTextView.setTextColor(ThingTheme.INSTANCE.B4().getN2());
                }

            }

            @Override
            public void onActivityThemeChanged(@NotNull Activity activity, boolean isDarkTheme) {
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        searchView.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void onBackClick() {
                // The typed query is replaced by the last resolved address before search mode is
                // left.
                searchView.setText(currentAddress);

                resetSearch();

            }

            @Override
            public void onSearchClick() {
                // Ignored when the back icon is already shown, so a repeated tap does not slide
                // the views twice.
                if (!searchView.isBackIconShown()) {
                    isDefaultLayout = false;
                    showKeyboardDelayed(GeneralMapActivity.this, searchView);
                    slideViews(toolbarHeight);
                }
            }
        });
        searchView.setOnTextChangeListener(new MapAddressSearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Only typing in search mode sends a query; setText calls from onAddressChanged
                // and onSearchHintSet outside search mode are filtered out here.
                if (!isDefaultLayout) {
                    presenter.searchAddress(s.toString());
                }

            }
        });
    }

    public final void setupToolbar() {
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ActivityBackNavigator.backWithCode(GeneralMapActivity.this, 4);
            }
        });
        // The title depends on the boolean extra "is_family_location", which defaults to false.
        if (this.getIntent().getBooleanExtra("is_family_location", false)) {
            setTitle(getString(MapStringResources.family_location));
        } else {
            setTitle(getString(MapStringResources.ty_map_title));
        }

        TextView tvToolbarRight = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                returnLocationResult();
            }
        });
        tvToolbarRight.setContentDescription(getString(MapStringResources.map_auto_ok));
        tvToolbarRight.setText(getString(MapStringResources.ty_alert_confirm));
        tvToolbarRight.setTextColor(getResources().getColor(ColorResources.uispecs_primary_color));
    }

    public final void returnLocationResult() {
        LocationInfo locationInfo = this.presenter.getLocationInfo();
        // Without a resolved address, only a notice dialog is shown and the screen stays open.
        if (TextUtils.isEmpty(locationInfo.getAddress())) {
            FamilyDialogUtils.showConfirmDialogTextThreeForActivity(
                    this,
                    this.getString(MapStringResources.ty_simple_confirm_title),
                    this.getString(MapStringResources.can_not_locate),
                    this.getString(MapStringResources.ty_confirm),
                    null
            );
        } else {
            // The family update is sent before the result is set and the activity finishes.
            this.sendFamilyUpdate();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("lat", locationInfo.getLat());
            resultIntent.putExtra("lng", locationInfo.getLng());
            // Null country, province and city become empty strings; the address is already known
            // to be non-empty.
            resultIntent.putExtra("country", locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
            resultIntent.putExtra("province", locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
            resultIntent.putExtra("city", locationInfo.getCity() == null ? "" : locationInfo.getCity());
            resultIntent.putExtra("address", locationInfo.getAddress());
            // Result code 10001 carries lat, lng, country, province, city and address back to the
            // caller.
            this.setResult(10001, resultIntent);
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs on ACTION_DOWN only, so once per gesture; MOVE and UP
        // events take the shorter path below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Only a focused EditText that is touched outside its bounds has the keyboard hidden;
            // the touch is still dispatched normally afterwards.
            View v = this.getCurrentFocus();
            if (this.isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
                if (imm != null) {
                    IBinder windowToken = v == null ? null : v.getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent when nothing
            // consumed them.
            return this.getWindow().superDispatchTouchEvent(ev) || this.onTouchEvent(ev);
        }

    }

    public boolean isOutsideEditText(View v, MotionEvent event) {
        boolean flag = false;
        // Returns false for null or for any view that is not an EditText. Bounds are exclusive: an
        // EditText at (20,100) sized 300x48 contains only 20 < x < 320 and 100 < y < 148, so a
        // touch exactly on an edge counts as outside.
        if (v instanceof EditText) {
            int[] leftTop = new int[]{0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((float)left >= event.getX() || event.getX() >= (float)right || (float)top >= event.getY() || event.getY() >= (float)bottom) {
                flag = true;
            }
        }
        return flag;
    }

    public final void resetSearch() {
        // Resetting the flag first makes slideViews move the views back down by toolbarHeight,
        // undoing the upward slide from onSearchClick.
        this.isDefaultLayout = true;
        searchView.setFocusable(false);
        // Clears stale results so the list is empty when search mode is entered again.
        addressAdapter.updateData(new ArrayList<>());
        hideKeyboard(GeneralMapActivity.this);
        slideViews(toolbarHeight);
    }

    public void hideKeyboard(Activity activity) {
        if(activity == null) {
            return;
        } else {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            if(imm != null) {
                // Uses the decor view's window token, so the keyboard closes whichever view has
                // focus.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }

        }
    }

    @Override
    public void onSearchHintSet() {
        super.onSearchHintSet();
        String hintString = getResources().getString(MapStringResources.ty_geofence_search);
        // The hint text is written into the box as content rather than set as a hint.
        searchView.setText(hintString);
    }

    public final void sendFamilyUpdate() {
        LocationInfo locationInfo = this.presenter.getLocationInfo();
        // Runs only when the launch intent sets "familyUpdate"; homeId defaults to 0 when absent.
        // The bundle mirrors the result extras and adds the action name, home id and family name
        // for the "familyAction" route.
        if (this.getIntent().getBooleanExtra("familyUpdate", false)) {
            Bundle extras = new Bundle();
            extras.putString("action", "update_family_location");
            extras.putLong("homeId", this.getIntent().getLongExtra("homeId", 0L));
            extras.putString("familyName", this.getIntent().getStringExtra("familyName"));
            extras.putDouble("lat", locationInfo.getLat());
            extras.putDouble("lng", locationInfo.getLng());
            extras.putString("country", locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
            extras.putString("province", locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
            extras.putString("city", locationInfo.getCity() == null ? "" : locationInfo.getCity());
            extras.putString("address", locationInfo.getAddress());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", extras));
        }

    }
}
