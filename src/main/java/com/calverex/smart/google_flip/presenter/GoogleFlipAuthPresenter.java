/*
 * Connects the auth view to GoogleFlipModel: authorize starts the request, and the model's results
 * come back through the inherited handler into handleMessage, which calls the matching view
 * method. It also opens links, preferring the GOOGLE_HOME package when it is installed and
 * otherwise an in-app web page, and opens URLs with an optional device id query parameter.
 * onDestroy clears the context that the URL helpers use, so it must run after them.
 */
package com.calverex.smart.google_flip.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.calverex.smart.google_flip.model.GoogleFlipModel;
import com.calverex.smart.google_flip.utils.GoogleAppUtils;
import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;
import com.calverex.stencil.utils.ActivityUtils;

public class GoogleFlipAuthPresenter extends BasePresenter {
    private IGoogleFlipAuthView view;
    private Context context;
    private GoogleFlipModel model;

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter; passing it to the model is what lets its result codes
        // reach handleMessage.
        model = new GoogleFlipModel(context, mHandler);
    }

    private void openThingWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
    }

    private void openUrlWithDeviceId(Context context, String url, String devId) {
        if (TextUtils.isEmpty(devId)) {
            UrlRouter.open(context, url);
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // For example, devId abc turns a url without a query into the same url ending in
        // ?deviceid=abc; appendQueryParameter encodes the value.
        UrlRouter.open(context, builder.appendQueryParameter("deviceid", devId).toString());
    }

    public void authorize() {
        model.requestAuthCode();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 matches resultSuccess in GoogleFlipModel, so obj is a Result wrapping the
            // auth code bean; code 2 matches resultError.
            case 1:
                Result mresult = (Result) msg.obj;
                GoogleFlipAuthCodeBean authCodeBean = (GoogleFlipAuthCodeBean) mresult.getObj();
                view.onAuthCodeReceived(authCodeBean.getAuthCode());
                break;
            case 2:
                Result result2 = (Result) msg.obj;
                view.showAuthError(result2.getErrorCode(), result2.getError());
                break;
        }
        return super.handleMessage(msg);
    }

    public void openUrlInGoogleApp(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            boolean isInstalledGoogleHome = GoogleAppUtils.isGoogleHomeInstalled(context);
            if (isInstalledGoogleHome) {
                String GOOGLE_HOME = "com.google.android.apps.chromecast.app";
                intent.setPackage(GOOGLE_HOME);
                // This cast needs an Activity context; with a plain Context it throws, and the
                // catch below opens the web page instead.
                ActivityUtils.startActivity((Activity) context, intent, 0, true);
            } else {
                openThingWebUrl(url);
            }
        } catch (Exception e) {
            // Any exception from building or launching the intent ends in the in-app web page.
            openThingWebUrl(url);
        }
    }

    public void openDeviceUrl(String url, String devId) {
        if (TextUtils.isEmpty(devId)) {
            openUrlWithDeviceId(context, url, null);
        } else {
            openUrlWithDeviceId(context, url, devId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        context = null;
    }
}
