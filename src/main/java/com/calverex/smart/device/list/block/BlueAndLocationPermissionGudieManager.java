/*
 * Guides the user to grant Bluetooth and location permissions before a Bluetooth device's panel
 * opens. show checks both permissions, builds one of three dialogs, records which one in
 * dialogType and registers an activity lifecycle callback. Dialog buttons and guide rows open this
 * app's system settings page and set openedSettings. When an activity of the same class starts
 * again after that, updateView re-reads the permissions and either dismisses the dialog or
 * refreshes the guide rows. release, called from the dismiss listeners in ShowDialogRunnable and
 * PanelDismissListener, unregisters the callback and clears the dialog state.
 */
package com.calverex.smart.device.list.block;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Singleton that shows at most one permission guide dialog at a time. It picks the dialog from
 * LocationPermissionUtils.hasBluetoothPermission and .b and re-checks both when the host activity starts again after
 * the app settings screen was opened.
 */
public class BlueAndLocationPermissionGudieManager {

    /**
     * The dialog last built by show, or null. ShowDialogRunnable reads it to attach a dismiss
     * listener, and the guide dialog's close icon dismisses through it.
     */
    Dialog dialog;

    // 1: location dialog, 2: bluetooth dialog, 3: combined guide dialog
    private int dialogType;

    /**
     * Set only after startActivity for the settings page returns without throwing. It stays true
     * until reset, so every later start of the same activity class runs updateView.
     */
    private boolean openedSettings;

    /**
     * Views of the guide dialog: the first row tracks Bluetooth and the second row tracks
     * location. Only createGuideDialog binds them and reset clears them, so they are null while a
     * location or Bluetooth dialog is showing.
     */
    TextView firstStatusText;

    TextView secondStatusText;

    ImageView firstStatusIcon;

    ImageView secondStatusIcon;

    private Activity activity;

    LinearLayout firstLayout;

    LinearLayout secondLayout;

    TextView titleText;

    private static BlueAndLocationPermissionGudieManager instance;

    /** The item id of the Bluetooth device whose panel waits on the permissions (DeviceClickBlock sets it). */
    private String pendingDevId;

    public void setDevId(String devId) {
        pendingDevId = devId;
    }

    /** The item id that setDevId kept, for the permission result block to open its panel. */
    public String getPendingData() {
        return pendingDevId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Starts as an empty string, but reset sets it to null, so getSource can return null after the
     * first show on a finishing activity or the first release.
     */
    private String source = "";

    /**
     * Built lazily by registerLifecycleCallbacks and kept after release, which only unregisters
     * it.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    /**
     * Stays null here; PanelDismissListener looks it up on first use and stores it.
     */
    AbsPanelCallerService panelCallerService;

    IDeviceDataApi deviceDataApi;

    private BlueAndLocationPermissionGudieManager() {
        // Looks up the device data service by its class name. If none is registered, deviceDataApi
        // stays null and PanelDismissListener opens no panel.
        AbsDeviceDataService service = (AbsDeviceDataService) MicroContext.a(AbsDeviceDataService.class.getName());
        if (null != service) {
            deviceDataApi = service.getDeviceDataApi();
        }
    }

    public static BlueAndLocationPermissionGudieManager getInstance() {
        // The outer check lets calls after the first skip the lock; the second check inside the
        // lock stops two first-time callers from each creating an instance.
        if (instance == null) {
            synchronized (BlueAndLocationPermissionGudieManager.class) {
                if (instance == null) {
                    instance = new BlueAndLocationPermissionGudieManager();
                }
            }
        }

        return instance;
    }


    /**
     * Leaves activity, pendingDevId and the lifecycle registration untouched; release clears the
     * activity and unregisters the callbacks.
     */
    private void reset() {
        dialog = null;
        dialogType = 0;
        openedSettings = false;

        secondLayout = null;
        firstLayout = null;

        titleText = null;
        secondStatusText = null;
        firstStatusText = null;

        secondStatusIcon = null;
        firstStatusIcon = null;

        source = null;
    }


    /**
     * Opens the system details page for this app's package. A launch failure is only logged, and
     * because the flag is set after startActivity, it then stays as it was.
     */
    private void openAppSettingsFromLocation() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);

            openedSettings = true;
        } catch (Exception e) {
            L.e("BlueAndLocationPermissionGudieManager", "open setting exception" + e.toString());
        }
    }

    /**
     * Same steps as openAppSettingsFromLocation; the Bluetooth dialog and the guide's first row
     * call this one.
     */
    private void openAppSettingsFromBluetooth() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);

            openedSettings = true;
        } catch (Exception e) {
            L.e("BlueAndLocationPermissionGudieManager", "open setting exception" + e.toString());
        }
    }

    private void registerLifecycleCallbacks() {
        // The callbacks object is built once and reused. Each call to this method removes any
        // earlier registration and then registers it once with the application.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    super.onActivityStarted(activity);

                    // Matches by local class name rather than by instance, so a new instance of
                    // the same activity class also triggers the re-check.
                    if (activity.getLocalClassName().equals(BlueAndLocationPermissionGudieManager.this.activity.getLocalClassName())) {
                        if (openedSettings) {
                            updateView();
                        }
                    }
                }
            };
        }
        // Unregistering first keeps repeated show calls from adding the same callbacks twice,
        // which would run updateView twice on each start.
        MicroContext.b().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        MicroContext.b().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    final Dialog show(Activity activity) {
        this.activity = activity;

        //if Activity is close
        if (activity != null && activity.isFinishing()) {
            reset();
            return null;
        }

        // The earlier dialog is dismissed before a new one is built, so at most one dialog from
        // this manager is on screen.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        dialogType = 0;

        // Bluetooth granted and location missing gives the location dialog (type 1); the reverse
        // gives the Bluetooth dialog (type 2); both missing gives the guide dialog (type 3). With
        // both granted, dialog was just set to null, so no branch creates one, dialogType stays 0
        // and null is returned.
        boolean isHasA = LocationPermissionUtils.hasBluetoothPermission(activity);
        boolean isHasL = LocationPermissionUtils.hasLocationPermission(activity);

        if (isHasA && isHasL) {
            //permission is ok, return.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
                dialogType = 0;
                return null;
            }
        } else if (isHasA && !isHasL) {
            dialog = createLocationDialog(activity);
            dialogType = 1;
        } else if (!isHasA && isHasL) {
            dialog = createBluetoothDialog(activity);
            dialogType = 2;
        } else if (!isHasA && !isHasL) {
            dialog = createGuideDialog(activity);
            dialogType = 3;
        }

        // Runs in every case that reaches here, including when null is returned.
        registerLifecycleCallbacks();
        return dialog;

    }

    /**
     * Undoes show: unregisters the start callback, clears the dialog state and drops the activity
     * reference.
     */
    final void release() {
        if (lifecycleCallbacks != null) {
            MicroContext.b().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        reset();
        activity = null;
    }


    /**
     * Inflates the combined layout, binds the row views to fields, fills them by permission state,
     * then builds and shows the dialog through the builder, which returns the Dialog. The builder
     * turns off cancelling and outside-tap cancelling, so the close icon is what dismisses it.
     */
    private Dialog createGuideDialog(Activity activity) {
        View customView = View.inflate(activity, R.layout.d, null);
        ImageView closeIcon = customView.findViewById(R.id.g);
        firstLayout = customView.findViewById(R.id.l);
        firstStatusText = customView.findViewById(R.id.t);
        firstStatusIcon = customView.findViewById(R.id.f);

        titleText = customView.findViewById(R.id.u);

        secondLayout = customView.findViewById(R.id.k);
        secondStatusText = customView.findViewById(R.id.s);
        secondStatusIcon = customView.findViewById(R.id.e);
        // Must run after all fields above are bound, because refreshPermissionItems returns early
        // while the layouts or title are null.
        refreshPermissionItems();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time; by then show has stored the built dialog in it.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        ContentCustomManager customManager = new ContentCustomManager(activity, customView);

        return FamilyDialog.Builder.newBuilder()
                .setTitleManager(null)
                .setFooterManager(null)
                .setContentManager(customManager)
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setOnBack(false)
                .setShowCancel(true)
                .build().show(activity);
    }


    /**
     * Shown when only location is missing. Confirm opens the settings page, so the start callback
     * re-checks the permission when the user comes back.
     */
    private Dialog createLocationDialog(Activity activity) {
        return FamilyDialogUtils.showColoredButtonsDialog(activity, activity.getString(R.string.E),
                activity.getString(R.string.F),
                activity.getString(R.string.A),
                activity.getString(R.string.D),
                ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.G),
                ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.H), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        openAppSettingsFromLocation();
                        return false;
                    }
                });
    }

    private Dialog createBluetoothDialog(Activity activity) {
        String title = "";
        String content = "";

        int SDK_INT = android.os.Build.VERSION.SDK_INT;

        // API levels above R (30) get one title and body pair, R and below the other.
        if (SDK_INT > android.os.Build.VERSION_CODES.R) {
            title = activity.getString(R.string.G);
            content = activity.getString(R.string.H);
        } else {
            title = activity.getString(R.string.I);
            content = activity.getString(R.string.J);
        }

        return FamilyDialogUtils.showColoredButtonsDialog(activity, title,
                content,
                activity.getString(R.string.A),
                activity.getString(R.string.D),
                ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.G),
                ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.H), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        openAppSettingsFromBluetooth();
                        return false;
                    }
                });
    }


    /**
     * Permissions are read before the null checks, but the rows are filled only while the guide
     * dialog's views are bound, so a call while another dialog type is showing changes nothing.
     */
    private void refreshPermissionItems() {
        boolean isHasL = LocationPermissionUtils.hasLocationPermission(activity);
        boolean isHasA = LocationPermissionUtils.hasBluetoothPermission(activity);

        if (secondLayout == null || firstLayout == null) {
            return;
        }

        if (titleText == null) {
            return;
        }

        int SDK_INT = android.os.Build.VERSION.SDK_INT;

        if (SDK_INT > android.os.Build.VERSION_CODES.R) {
            titleText.setText(activity.getText(R.string.y));
        } else {
            titleText.setText(activity.getText(R.string.z));
        }

        // A granted row shows the granted text, colour and icon and drops its click listener; a
        // missing row gets a listener that opens app settings, so only missing permissions stay
        // tappable.
        if (isHasA) {
            firstStatusText.setText(activity.getText(R.string.B));
            firstStatusText.setTextColor(activity.getResources().getColor(com.calverex.smart.theme.R.color.I));
            firstStatusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.m));
            firstLayout.setOnClickListener(null);
        } else {
            firstStatusText.setText(activity.getText(R.string.A));
            firstStatusText.setTextColor(activity.getResources().getColor(com.calverex.smart.theme.R.color.j0));

            firstStatusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.n));
            firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppSettingsFromBluetooth();
                }
            });
        }


        if (isHasL) {
            secondStatusText.setText(activity.getText(R.string.B));
            secondStatusText.setTextColor(activity.getResources().getColor(com.calverex.smart.theme.R.color.I));

            secondStatusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.m));
            secondLayout.setOnClickListener(null);
        } else {
            secondStatusText.setText(activity.getText(R.string.A));
            secondStatusText.setTextColor(activity.getResources().getColor(com.calverex.smart.theme.R.color.j0));

            secondStatusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.n));
            secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppSettingsFromLocation();
                }
            });
        }
    }


    private void updateView() {
        // Re-checks only what the current dialog asked for; a dialogType of 0 matches no case and
        // does nothing.
        switch (dialogType) {
            case 1: {
                // A permission that is still missing leaves the dialog showing as it is, so the
                // user can open settings again.
                if (LocationPermissionUtils.hasLocationPermission(activity)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
            }

            case 2:
            case 4: {
                if (LocationPermissionUtils.hasBluetoothPermission(activity)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
            }

            case 3: {
                // Example: the user returns with Bluetooth granted but location still missing, so
                // the guide stays open and refreshPermissionItems marks the first row granted,
                // leaving only the second row clickable.
                if (LocationPermissionUtils.hasLocationPermission(activity) &&
                        LocationPermissionUtils.hasBluetoothPermission(activity)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } else {
                    refreshPermissionItems();
                }

                break;
            }
        }
    }


}
