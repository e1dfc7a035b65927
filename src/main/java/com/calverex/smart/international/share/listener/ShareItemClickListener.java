package com.calverex.smart.international.share.listener;

import android.view.View;

import com.calverex.smart.international.share.ThingShare;

/** Hears a tap on a platform of the share panel. */
public interface ShareItemClickListener {
    void onItemClick(View view, ThingShare.InternationalSharePlatform platform);
}
