/*
 * Shows an address-search panel over the base map screen and returns the location the user picks,
 * either by dragging the map or by choosing a search result, as an activity result. onCreate
 * inflates the panel into mapContainer and wires the result list. mapViewReady attaches the search
 * listeners and starts locating when no start coordinates were passed. The presenter then drives
 * the views through showAddress, showPlacesAddresses and showNoPermissionTip. The ignoreTextChange
 * flag, shared by every search action, decides whether edits in the search box reach
 * presenter.searchPlaces, and the save button ends the flow through confirmLocation.
 */
package com.calverex.smart.map.generalmap.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.generalmap.adapter.AddressAdapter;
import com.calverex.smart.map.generalmap.widget.MapAddressSearchView;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Relies on the presenter and mapContainer provided by MapActivity; the presenter must exist
 * before onCreate reaches the adapter and search-visibility setup.
 */
public class GeneralMapActivity extends MapActivity implements View.OnClickListener {

    private MapAddressSearchView searchView;
    private RecyclerView addressList;
    private LinearLayout hintLayout;
    private TextView addressText;
    private AddressAdapter addressAdapter;
    private View contentView;
    /**
     * Pixel size read from a dimension resource in onCreate and passed to onOffsetChanged by
     * resetSearch and the left-icon handler.
     */
    private int searchBarOffset;
    private ConstraintLayout rootLayout;
    /**
     * Last address shown by showAddress; the back button puts it back into the search box.
     */
    private String currentAddress;
    private AbsThemeService themeService;
    /**
     * Starts true so that text set by code (showAddress, mapMove) starts no search; only
     * onLeftIconClick clears it, and resetSearch and mapMove set it again.
     */
    private boolean ignoreTextChange = true;

    /**
     * Puts the search UI back to idle: it re-arms ignoreTextChange, makes the box unfocusable,
     * empties the result list and hides the keyboard. Called after a back click and after a result
     * is picked.
     */
    private void resetSearch(){
        ignoreTextChange = true;
        searchView.setFocusable(false);
        addressAdapter.updateData(new ArrayList<>());
        hideKeyboard(this);
        onOffsetChanged(searchBarOffset);

    }

    /**
     * An empty address shows a tip dialog and keeps the screen open. Otherwise the family update
     * goes out first, then the result with code 10001 is set before finishing; null country,
     * province or city are sent as "" so the caller never reads null for them.
     */
    private void confirmLocation(){
        LocationInfo locationInfo = presenter.getLocationInfo();
        if(TextUtils.isEmpty(locationInfo.getAddress())){
            FamilyDialogUtils.showTipDialog(this, getString(R.string.z3), getString(R.string.r), getString(R.string.i2),  null);
            return;
        }
        sendFamilyUpdate();
        Intent intent = new Intent();
        intent.putExtra("lat", locationInfo.getLat());
        intent.putExtra("lng", locationInfo.getLng());
        intent.putExtra("country", locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
        intent.putExtra("province", locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
        intent.putExtra("city", locationInfo.getCity() == null ? "" : locationInfo.getCity());
        intent.putExtra("address", locationInfo.getAddress());
        this.setResult(10001, intent);
        ActivityUtils.finishActivity(this);
    }

    /**
     * 从家庭页面进入时，通过路由通知家庭位置更新
     */
    private void sendFamilyUpdate(){
        // Does nothing unless the "familyUpdate" extra is true; a missing "homeId" extra is sent
        // as 0.
        LocationInfo locationInfo = presenter.getLocationInfo();
        boolean isFamilyLocation = getIntent().getBooleanExtra("familyUpdate", false);
        if(isFamilyLocation){
            Bundle bundle = new Bundle();
            bundle.putString("action", "update_family_location");
            bundle.putLong("homeId", getIntent().getLongExtra("homeId", 0));
            bundle.putString("familyName", getIntent().getStringExtra("familyName"));
            bundle.putDouble("lat", locationInfo.getLat());
            bundle.putDouble("lng", locationInfo.getLng());
            bundle.putString("country", locationInfo.getCountry() == null ? "" : locationInfo.getCountry());
            bundle.putString("province", locationInfo.getProvince() == null ? "" : locationInfo.getProvince());
            bundle.putString("city", locationInfo.getCity() == null ? "" : locationInfo.getCity());
            bundle.putString("address", locationInfo.getAddress());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", bundle));
        }
    }

    /**
     * The back arrow finishes through BaseActivityUtils rather than setting a result, so the
     * caller gets no location. The title depends on the "is_family_location" extra.
     */
    private void setupToolbar(){
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivityUtils.finishActivity(GeneralMapActivity.this, 4);
            }
        });
        if(getIntent().getBooleanExtra("is_family_location", false)){
            setTitle(getString(R.string.d0));
        }else{
            setTitle(getString(com.calverex.smart.map.generalmap.R.string.l));
        }
        TextView saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLocation();
            }
        });
        saveButton.setContentDescription(getString(com.calverex.smart.map.generalmap.R.string.a));
        saveButton.setText(getString(R.string.Y1));
        saveButton.setTextColor(getResources().getColor(com.calverex.smart.uispecs.R.color.y));
    }

    /**
     * Joins two strings and makes the second one a link to this app's system settings page. With a
     * 10-character start and a 5-character end, the color span covers indexes 10 to 14 (it stops
     * at length minus one) and the clickable span 10 to 15. updateDrawState paints the clickable
     * part in the same theme color without an underline.
     */
    private void setupPermissionHint(){
        String hintStart = getString(com.calverex.smart.map.generalmap.R.string.k);
        String hintEnd = getString(com.calverex.smart.map.generalmap.R.string.j);
        int startLen = hintStart.length();
        int aimLen = hintEnd.length();
        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append(hintStart);
        spb.append(hintEnd);
        spb.setSpan(new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()), startLen, spb.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ThingTheme.INSTANCE.getM4());
                textPaint.setUnderlineText(false);
            }
        };
        spb.setSpan(clickableSpan, startLen, aimLen + startLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the tap highlight.
        TextView hintView = hintLayout.findViewById(com.calverex.smart.map.generalmap.R.id.v);
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        hintView.setHighlightColor(Color.TRANSPARENT);
        hintView.setText(spb);
    }

    /**
     * Waits 200 ms on a Timer thread, cancels the timer so it runs once, then posts back to the UI
     * thread, because view and input calls must happen there. The context must be an Activity or
     * the cast fails. Focusable is turned back on here because resetSearch and onCreate switch it
     * off.
     */
    public void showKeyboard(final Context context, final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }
    public void onOffsetChanged(float offset) {


    }
    @Override
    public String getAutoPositioningTip() {
        return "thing_general_map_auto_positioning";
    }
    /**
     * Reads the "lat" and "lng" extras (default 0) and hands them to the presenter as a side
     * effect. It returns true if either value is 0, so lat 31.2 with lng 0 still counts as no
     * position. A null intent returns true and skips the presenter update.
     */
    @Override
    public boolean isAutoPositioning() {
        Intent intent = getIntent();
        if (null == intent) return true;
        ThingLatLonAddress latLonAddress = new ThingLatLonAddress();
        latLonAddress.setLatitude(intent.getDoubleExtra("lat", 0));
        latLonAddress.setLongitude(intent.getDoubleExtra("lng", 0));
        this.presenter.updateLocation(latLonAddress);
        L.i("isAutoPositioning", "lat:" + latLonAddress.getLatitude()+" lng:"
                + latLonAddress.getLongitude());
        return latLonAddress.getLongitude() == 0 || latLonAddress.getLatitude() == 0;
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
     * lands outside it; the event is then dispatched normally. Other actions go straight to the
     * window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * On API 35 and later the status bar takes the theme's B2 color, with light-mode icons chosen
     * from that color's lightness; older versions keep the base behaviour.
     */
    @Override
    public void initSystemBarColor() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            ThingTheme theme = ThingTheme.INSTANCE;
            ThingBarUtils.setStatusBarLightMode(this, theme.isLightColor(theme.getB2()));
            ThingBarUtils.setStatusBarColor(this, theme.getB2());
        }else{
            super.initSystemBarColor();
        }
    }

    /**
     * ignoreTextChange is set before setText so the placeholder text written while the map moves
     * starts no search; stale results are cleared.
     */
    @Override
    public void mapMove() {
        super.mapMove();
        ignoreTextChange = true;
        searchView.setText(getResources().getString(com.calverex.smart.map.generalmap.R.string.b));
        searchView.setFocusable(false);
        addressAdapter.updateData(new ArrayList<>());
    }

    /**
     * Location starts only when both extras are 0, while isAutoPositioning needs just one. For
     * example, lat 0 with lng 120 counts as auto-positioning there but starts no location here.
     */
    @Override
    public void mapViewReady() {
        super.mapViewReady();
        Intent intent = getIntent();
        if (null != intent) {
            double lat = intent.getDoubleExtra("lat", 0);
            double lng = intent.getDoubleExtra("lng", 0);
            if (lat == 0 && lng == 0) {
                L.i("GeneralMapActivity", "mapViewReady");
                startLocation();
            }
        }
        // The back icon restores the last confirmed address and resets the search UI.
        searchView.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void onBackClick() {
                searchView.setText(currentAddress);
                resetSearch();
            }

            @Override
            public void onLeftIconClick() {
                // While the back drawable is shown the box is already in search mode, so a second
                // tap does nothing.
                if(searchView.isBackDrawableShown()){
                    return;
                }
                ignoreTextChange = false;
                showKeyboard(GeneralMapActivity.this, searchView);
                onOffsetChanged(searchBarOffset);
            }
        });

        searchView.setOnTextChangeListener(new MapAddressSearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Only user typing after onLeftIconClick reaches the presenter; text set by code
                // is ignored while the flag is true.
                if(!ignoreTextChange){
                    presenter.searchPlaces(s.toString());
                }
            }
        });
    }

    @Override
    public void nextStatus(boolean b) {
    }
    @Override
    public void onClick(View v) {
        // The view with this id is btnBackView, registered in onCreate; tapping it runs location
        // again.
        if (v.getId() == com.calverex.smart.map.generalmap.R.id.f) {
            startLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBarOffset = getResources().getDimensionPixelOffset(R.dimen.y0);
        // Inflated with attachToRoot false so the pad layout params can be changed before the view
        // is added to mapContainer.
        View view = LayoutInflater.from(this).inflate(com.calverex.smart.map.generalmap.R.layout.a, mapContainer,false);
        contentView = view.findViewById(com.calverex.smart.map.generalmap.R.id.k);
        addressText = view.findViewById(com.calverex.smart.map.generalmap.R.id.w);
        hintLayout = view.findViewById(com.calverex.smart.map.generalmap.R.id.h);
        rootLayout = view.findViewById(com.calverex.smart.map.generalmap.R.id.g);
        Drawable drawable = ContextCompat.getDrawable(this, com.calverex.smart.map.R.drawable.b);
        drawable.setTint(ThingTheme.INSTANCE.getB4());
        ViewCompat.setBackground(addressText, drawable);
        ViewCompat.setBackgroundTintMode(addressText, PorterDuff.Mode.SRC_IN);
        ImageView btnBackView = view.findViewById(com.calverex.smart.map.generalmap.R.id.f);
        searchView = view.findViewById(com.calverex.smart.map.generalmap.R.id.b);
        addressList = view.findViewById(com.calverex.smart.map.generalmap.R.id.o);
        // On a pad the panel is centred, with a width of 375/1024 of the long side. On a 2048×1536
        // screen that is 750 px, and the list's max height is 0.75×1536 = 1152 px.
        if (PadUtil.isPad()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int longSide = Math.max(dm.widthPixels, dm.heightPixels);
            int panelWidth = (375 * longSide) / 1024;
            int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
            searchView.getLayoutParams().width = panelWidth;
            ((ConstraintLayout.LayoutParams) searchView.getLayoutParams()).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            ((ConstraintLayout.LayoutParams) searchView.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            addressList.getLayoutParams().width = panelWidth;
            ((ConstraintLayout.LayoutParams) addressList.getLayoutParams()).matchConstraintMaxHeight = (int) (shortSide * 0.75);
            ((ConstraintLayout.LayoutParams) addressList.getLayoutParams()).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            ((ConstraintLayout.LayoutParams) addressList.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        mapContainer.addView(view);
        btnBackView.setOnClickListener(this);
        setupToolbar();
        setupPermissionHint();
        // The search box takes no focus until the left icon is tapped, so touching it does not
        // open the keyboard.
        searchView.setFocusable(false);
        addressAdapter = new AddressAdapter(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(ThingLatLonAddress info) {
                resetSearch();
                presenter.updateLocation(info);
            }
        });

        // When the presenter disables search, the view keeps whatever visibility the layout gives
        // it.
        if(!presenter.isSearchDisabled()){
            searchView.setVisibility(View.VISIBLE);
        }
        searchView.setOnClearListener(new MapAddressSearchView.OnClearListener() {
            @Override
            public void clear() {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        addressList.setLayoutManager(linearLayoutManager);
        addressList.setAdapter(addressAdapter);
        // The callback registered here is unregistered in onDestroy.
        themeService = (AbsThemeService) MicroContext.getService(AbsThemeService.class.getName());
        themeService.registerThemeCallback(themeCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate failed before themeService was set.
        if(themeService!=null) {
            themeService.unregisterThemeCallback(themeCallback);
        }
        themeCallback = null;
    }

    /**
     * An empty address hides the address label; the literal text "null" is replaced by a resource
     * string. The result is stored as currentAddress and mirrored into the search box with the
     * cursor at the end.
     */
    @Override
    public void showAddress(String address) {
        super.showAddress(address);
        if (TextUtils.isEmpty(address)) {
            addressText.setVisibility(View.GONE);
        } else {
            if(address.equals("null")){
                address = getString(R.string.A3);
            }
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(address);
        }
        currentAddress = address;
        searchView.setText(currentAddress);//更新
        if(!TextUtils.isEmpty(address)) {
            searchView.setSelection(currentAddress.length());
        }
    }

    @Override
    public void showDetailedAddress(String address) {

    }

    @Override
    public void showNoPermissionTip(boolean isShow) {
        super.showNoPermissionTip(isShow);
        new StringBuilder().append("showNoPermissionTip").append(isShow);
        // hintLayout is null until onCreate has inflated the panel.
        if (hintLayout != null) {
            hintLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Results are shown only while the search view reports its back drawable, so results that
     * arrive after a reset are dropped.
     */
    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> addresses) {
        if(searchView.isBackDrawableShown()) {
            addressAdapter.updateData(addresses);
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus.
     */
    public void hideKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager systemService = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Compares event coordinates with the view's position in the window using strict bounds. For
     * an EditText at left 40 and width 200, x = 40 or x = 240 counts as outside and x = 41 as
     * inside. A null or non-EditText focus returns false.
     */
    public boolean isTouchOutsideEditText(View currentFocus, MotionEvent event) {
        if (currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * On a night-mode change it resets the address label's text color from the current theme; the
     * null check covers calls made before the label is bound.
     */
    private ThemeCallback themeCallback = new ThemeCallback() {
        @Override
        public void beforeViewUpdated(@NotNull Activity activity, boolean nightMode) {
        }

        @Override
        public void onUiModeChanged(boolean nightMode) {
            if(addressText != null){
                addressText.setTextColor(ThingTheme.INSTANCE.B4().getN2());
            }
        }
    };
}
