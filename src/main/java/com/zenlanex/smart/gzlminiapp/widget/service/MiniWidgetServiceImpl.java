/*
 * Builds a dialog around a newly made widget and shows it; the three public entry points differ
 * only in which callbacks run and when. createDialog does all the work. It turns the id or link
 * into an app id and reads the stored app info for the version. It then builds one deploy carrying
 * the link's query parameters, attaches the widget and puts its view in a new Dialog. A null
 * context, empty input or a link with no authority yields no dialog, so nothing is shown and no
 * callback runs.
 */
package com.zenlanex.smart.gzlminiapp.widget.service;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;

/**
 * The widget service: shows a mini app's widget in a dialog. The app is named by its id, or by a
 * link {@code godzilla://<miniAppId>?<params>} whose parameters go to the widget's page. The widget
 * has one deploy keyed by the app id; its page is the stored app version's, and it is destroyed
 * with the dialog.
 */
public class MiniWidgetServiceImpl extends AbsMiniWidgetService {

    /**
     * The type argument is ignored; this behaves exactly as showWidgetDialog with no callback.
     */
    @Deprecated
    @Override
    public void showWidget(Context context, String appId, int type) {
        showWidgetDialog(context, appId, null);
    }

    @Override
    public void showWidgetDialog(Context context, String appId, @Nullable IMiniAppResultCallback<Dialog> callback) {
        Dialog dialog = createDialog(context, appId);
        if (dialog == null) {
            return;
        }
        dialog.show();
        // The callback receives the dialog only after show has been called.
        if (callback != null) {
            callback.onResult(dialog);
        }
    }

    @Override
    public void showWidgetDialogWithCallback(Context context, String appId, @Nullable IMiniAppWidgetDialogCB callback) {
        Dialog dialog = createDialog(context, appId);
        if (dialog == null) {
            return;
        }
        // onDialogCreated runs before show, so the callback can still change the dialog; the other
        // three run after it, in the order track, dialog, result.
        if (callback != null) {
            callback.onDialogCreated(dialog);
        }
        dialog.show();
        if (callback != null) {
            callback.onDialogTrack(dialog);
            callback.onDialog(dialog);
            callback.onResult(dialog);
        }
    }

    /** No caller hands a builder anything to make a widget from, so none is made. */
    @Nullable
    @Override
    public IGZLMiniWidget createWidget(@NonNull WidgetCreatorBuilder builder) {
        return null;
    }

    @Nullable
    private Dialog createDialog(Context context, String appIdOrUrl) {
        if (context == null || TextUtils.isEmpty(appIdOrUrl)) {
            return null;
        }
        String appId = appIdOrUrl;
        Uri uri = null;
        if (appIdOrUrl.contains("://")) {
            uri = Uri.parse(appIdOrUrl);
            appId = uri.getAuthority();
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
        }
        // With no stored info the version stays null, and the null info is still passed on to
        // createView.
        MiniAppInfo info = GZLStorageManager.getMiniAppInfo(appId, null);
        String version = info != null ? info.getVersionCode() : null;
        GodzillaMiniWidgetDeploy deploy = new GodzillaMiniWidgetDeploy(appId, appId, null, version,
                GodzillaMiniWidgetVersionType.VERSION_RELEASE, GodzillaMiniWidgetStyle.MIDDLE);
        if (uri != null) {
            // The names form a set, and getQueryParameter returns a name's first decoded value, so
            // ?a=1&a=2 keeps only a=1.
            for (String name : uri.getQueryParameterNames()) {
                deploy.getQueryParams().add(new Pair<>(name, uri.getQueryParameter(name)));
            }
        }
        GodzillaMiniWidget widget = new GodzillaMiniWidget.Builder(context).addDeploy(deploy).build();
        widget.setAttached(true);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(widget.createView(info));
        // Any dismissal, by the user or by code, destroys the widget, so its lifetime ends with
        // the first dismiss.
        dialog.setOnDismissListener(d -> widget.onDestroy());
        return dialog;
    }
}
