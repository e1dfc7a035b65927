/*
 * Supplies the rows of the more-options board and carries out what each row does. buildBoardItems
 * assembles the system rows and merges the configured rows into them. getItemIcon and getItemText
 * resolve each row's icon and label, using the row's own icon path or text when present and a
 * per-key default otherwise. onItemClick sends a click on a custom row to tracking and a click on
 * a system row to the settings, reload, help, debug or contact action. Every action reads the
 * MiniApp and Context given at construction, and switching debug mode stores the new mode before a
 * confirmation dialog offers a reload.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Business delegate for MoreDialog actions and board item click dispatch
 *
 */
public class GZLMoreDelegate {

    /**
     * Used to load the built-in drawables and debug-label strings, and as the launch context for
     * the settings, help and route calls.
     */
    private final Context context;

    /**
     * Source of app id, device id, app type, activity and configuration for every action. Several
     * methods return early when it is null, but the item resolvers dereference it directly.
     */
    private final MiniApp miniApp;

    public GZLMoreDelegate(Context context, MiniApp miniApp) {
        this.miniApp = miniApp;
        this.context = context;
    }


    /**
     * Linear search used by buildBoardItems to find where a system key already sits. Null entries
     * are skipped, the first match wins, and -1 means the key is absent. The key itself must be
     * non-null because equals is called on it.
     */
    private int indexOfKey(String key, List<CustomBoardItem> items) {
        for (int i = 0; i < items.size(); i++) {
            CustomBoardItem item = items.get(i);
            if (item == null) {
                continue;
            }
            if (key.equals(item.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Has the DialogInterface.OnClickListener shape, so applyDebugMode can pass it as the
     * positive-button callback; the dialog and button index are ignored.
     */
    private void onConfirmReload(DialogInterface dlg, int which) {
        GZLMiniAppUtil.reloadMiniApp(miniApp);
    }

    /**
     * Switch debug mode.
     */
    private void toggleDebug() {
        if (miniApp == null) {
            return;
        }

        // The stored mode for this app id is read and inverted, so each click flips it: off
        // becomes on and on becomes off.
        boolean mode = !GZLDebugUtil.INSTANCE.isDebugMode(miniApp.getAppId());
        applyDebugMode(mode);
    }


    /**
     * Open contact email dialog.
     */
    private void showContactDialog() {
        // The contact dialog needs a live activity to attach to; without one nothing is shown.
        Activity activity = miniApp.getActivity();
        if (activity == null) {
            return;
        }
        // Title, content and footer are built by anonymous managers whose instance initializers
        // fill the inflated views as soon as each manager is created.
        FamilyDialog.Builder builder = FamilyDialog.Builder.builder()
                .setTitleManager(new ITitleManager(activity, R.layout.L) {
                    {
                        TextView textTitle = rootView.findViewById(R.id.m2);
                        textTitle.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_CONTACT_EMAIL"));
                        TextView textDesc = rootView.findViewById(R.id.l2);
                        textDesc.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_COMPLAINT_DESC"));
                    }
                })
                .setContentManager(new IContentManager(activity, R.layout.J, null) {
                    {
                        // The same localized address string is both displayed and later copied, so
                        // the clipboard always matches what the user sees.
                        String email = GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_EMAIL_ADDRESS");
                        TextView textView = rootView.findViewById(R.id.Y);
                        textView.setText(email);

                        TextView copyContent = rootView.findViewById(R.id.b);
                        copyContent.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_COPY"));
                        copyContent.setOnClickListener(v -> copyEmail(activity, email, v));
                    }

                    // Puts the address on the system clipboard as plain text, shows a localized
                    // confirmation toast, then closes the contact dialog itself.
                    private void copyEmail(Activity activity, String email, View v) {
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("email", email);
                        cmb.setPrimaryClip(clip);
                        ToastUtils.showToastMessage(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_COPIED"));
                        dialog.dismiss();
                    }
                })
                .setFooterManager(new FooterConfirmManager(activity, new BooleanConfirmAndCancelListener() {
                    // Both footer callbacks return true and do nothing else; together with
                    // setAutoDismiss(true) below, either button simply closes the dialog.
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                }, GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_CANCEL")));
        builder.setCancelable(Boolean.TRUE)
                .setCanceledOnTouchOutside(Boolean.TRUE)
                .setAutoDismiss(true)
                .build().show(activity);
    }

    /**
     * Resolve icon drawable for the given board item.
     */
    public Drawable getItemIcon(CustomBoardItem item) {
        // An explicit icon path takes priority. Only rows without one fall back to a built-in
        // drawable chosen by key, and an unknown key yields null, which createItemView in the
        // dialog treats as having no local icon.
        Drawable result;
        if (!TextUtils.isEmpty(item.getIconPath())) {
            result = DrawableUtil.loadDrawable(context, item.getIconPath(), miniApp);
        } else {
            switch (item.getKey()) {
                case "system_setting":
                    // The setting row uses a different built-in icon when the app type is 3; the
                    // label in getItemText makes the same split.
                    result = miniApp.getAppType() == 3
                            ? DrawableUtil.getDrawable(context, R.drawable.p)
                            : DrawableUtil.getDrawable(context, R.drawable.s);
                    break;
                case "system_help":
                    result = DrawableUtil.getDrawable(context, R.drawable.q);
                    break;
                case "system_debug":
                    result = DrawableUtil.getDrawable(context, R.drawable.t);
                    break;
                case "system_complaint":
                    result = DrawableUtil.getDrawable(context, R.drawable.o);
                    break;
                case "system_reload":
                    result = DrawableUtil.getDrawable(context, R.drawable.r);
                    break;
                default:
                    result = null;
            }
        }
        return result;
    }

    /**
     * Resolve display text for the given board item.
     */
    public String getItemText(CustomBoardItem item) {
        // Non-empty row text goes through translateText. Otherwise the key picks a localized
        // default, and an unknown key yields an empty label.
        String result;
        if (!TextUtils.isEmpty(item.getText())) {
            result = GZLMiniAppUtil.translateText(miniApp, item.getText());
        } else {
            switch (item.getKey()) {
                case "system_setting":
                    result = GZLMiniAppUtil.getI18nString(miniApp,
                            miniApp.getAppType() == 3
                                    ? "MINI_PLATFORM_DEVICE_SITE"
                                    : "MINI_PLATFORM_SITE");
                    break;
                case "system_help":
                    result = GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_FEEDBACK");
                    break;
                case "system_debug":
                    // The debug label is computed from the stored mode each time, so it shows the
                    // state that a click would switch away from.
                    result = GZLDebugUtil.INSTANCE.isDebugMode(miniApp.getAppId())
                            ? context.getString(R.string.r0)
                            : context.getString(R.string.s0);
                    break;
                case "system_complaint":
                    result = GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_COMPLAINT");
                    break;
                case "system_reload":
                    result = GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_RELOAD");
                    break;
                default:
                    result = "";
            }
        }
        return result;
    }

    /**
     * Build the list of board items: the default system items first, then the configured items.
     * A configured item with a system key replaces the default item with the same key;
     * any other configured item is inserted at its index in the configured list.
     */
    public List<CustomBoardItem> buildBoardItems(String devId) {
        // Example: with no developer provider type and the debug item disabled, the defaults are
        // [setting, reload, help]. With a config of [custom A, help'], i=0 inserts A at 0, giving
        // [A, setting, reload, help], and i=1 finds help at index 3 and swaps in help' there.
        List<CustomBoardItem> result = new ArrayList<>();

        // 1. System default items with fixed order: setting, reload, help, complaint, debug
        CustomBoardItem settingItem = new CustomBoardItem();
        settingItem.setKey("system_setting");
        settingItem.setCustom(false);
        result.add(settingItem);

        CustomBoardItem reloadItem = new CustomBoardItem();
        reloadItem.setKey("system_reload");
        reloadItem.setCustom(false);
        result.add(reloadItem);

        CustomBoardItem helpItem = new CustomBoardItem();
        helpItem.setKey("system_help");
        helpItem.setCustom(false);
        result.add(helpItem);

        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        DevelopInfo developerInfo = miniAppInfo != null ? miniAppInfo.getDeveloperInfo() : null;
        // The complaint row appears only when developer info exists with a non-empty provider
        // type.
        if (developerInfo != null && !TextUtils.isEmpty(developerInfo.providerType)) {
            CustomBoardItem complaintItem = new CustomBoardItem();
            complaintItem.setKey("system_complaint");
            complaintItem.setCustom(false);
            result.add(complaintItem);
        }

        if (GZLMiniAppUtil.isDebugItemEnabled(miniApp)) {
            CustomBoardItem debugItem = new CustomBoardItem();
            debugItem.setKey("system_debug");
            debugItem.setCustom(false);
            result.add(debugItem);
        }

        // 2. Custom items from app configuration
        List<CustomBoardItem> items = GZLMiniAppUtil.getBoardItems(miniApp, devId);

        // A null or empty configuration leaves the system defaults unchanged.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                CustomBoardItem item = items.get(i);
                // Every configured item needs a non-null key here, because a switch on a String
                // dereferences it.
                switch (item.getKey()) {
                    case "system_setting":
                    case "system_help":
                    case "system_debug":
                    case "system_complaint":
                    case "system_reload":
                        // Replace the default system item with the same key at its corresponding position
                        int index = indexOfKey(item.getKey(), result);
                        if (index >= 0) {
                            result.remove(index);
                            result.add(index, item);
                        } else {
                            // A system key whose default row was never added, such as complaint
                            // when there is no provider type, is inserted at the item's index in
                            // the configured list like a custom row.
                            result.add(i, item);
                        }
                        break;
                    default:
                        // Non-system custom items are inserted at their original index
                        result.add(i, item);
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Open the help/feedback page for the current device.
     */
    public void openHelp() {
        if (miniApp == null) {
            return;
        }

        GZLWrapper wrapper = GZLWrapper.instance;
        // When the device is online a device dialog is opened with its metadata; otherwise the
        // only effect is clearing this mini app's cache.
        if (wrapper.isDeviceOnline(miniApp.getDeviceId())) {
            wrapper.showDeviceDialog(context, miniApp.getDeviceId(),
                    wrapper.getDeviceMeta(miniApp.getDeviceId(), null));
        } else {
            wrapper.clearMiniAppCache(context, miniApp.getAppId());
        }
    }

    /**
     * Open the relevant settings page depending on the mini app type.
     */
    public void openSettings() {
        if (miniApp == null) {
            return;
        }
        // App type 3 opens the panelMore route with a panel bundle; every other type goes to the
        // generic settings page for the app and device ids.
        if (miniApp.getAppType() == 3) {
            Bundle bundle = new Bundle();
            Long groupId = miniApp.getGroupId();
            // The group id is added only when present, since putLong takes a primitive and
            // unboxing a null Long would throw.
            if (groupId != null) {
                bundle.putLong("extra_panel_group_id", groupId);
            }
            bundle.putString("extra_panel_dev_id", miniApp.getDeviceId());
            bundle.putString("extra_panel_name", "");
            GZLWrapper.instance.openRoute(context, "panelMore", bundle);
        } else {
            GZLMiniAppUtil.openSettingPage(context, miniApp.getAppId(), miniApp.getDeviceId());
        }
    }

    /**
     * Handle click on a board item: track custom items, otherwise dispatch to the appropriate action.
     */
    public void onItemClick(CustomBoardItem item) {
        // Custom rows have no built-in action. Their key, icon path and the display text that
        // createItemView stored through setTextValue are handed to onTrack.
        if (item.isCustom()) {
            miniApp.onTrack(item.getKey(), item.getIconPath(), item.getTextValue());
            return;
        }
        switch (item.getKey()) {
            case "system_setting":
                openSettings();
                break;
            case "system_reload":
                // Reload runs at once here, whereas the debug toggle only offers a reload through
                // its confirmation dialog.
                GZLMiniAppUtil.reloadMiniApp(miniApp);
                break;
            case "system_help":
                openHelp();
                break;
            case "system_debug":
                toggleDebug();
                break;
            case "system_complaint":
                showContactDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the mode first, so it applies even when no activity is available to show the reload
     * prompt. The prompt cannot be cancelled, and its only button triggers onConfirmReload.
     */
    public void applyDebugMode(boolean mode) {
        if (miniApp == null) {
            return;
        }
        GZLDebugUtil.INSTANCE.setDebugMode(miniApp.getAppId(), mode);

        // Holds the activity weakly so that building the dialog does not itself keep the activity
        // reachable.
        Reference<Context> refCtx = new WeakReference<>(miniApp.getActivity());
        if (refCtx.get() == null) {
            return;
        }

        Dialog mAlertDialog = new AlertDialog.Builder(refCtx.get())
                .setCancelable(false)
                .setMessage(R.string.q0)
                .setPositiveButton(R.string.t0, this::onConfirmReload)
                .create();

        // Rechecked just before showing because a dialog must not be shown on an activity that is
        // gone or finishing.
        if (refCtx.get() == null || ((Activity) refCtx.get()).isFinishing()) {
            return;
        }
        mAlertDialog.show();
    }
}
