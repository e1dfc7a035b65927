package com.calverex.fenrira.rn_share_api;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.share.api.SharePanelCallback;
import com.calverex.smart.api.service.MicroService;

/** Sharing to an international video app ("tiktok") and the share panel that offers it. */
public abstract class RNInternationalShareService extends MicroService {

    public abstract void shareInternational(AppCompatActivity activity, InternationalShareInfo info, ShareInternationalCallback callback);

    public abstract void showSharePanel(Activity context, Integer contentType, SharePanelCallback callback);
}
