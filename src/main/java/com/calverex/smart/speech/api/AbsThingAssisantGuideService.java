/*
 * Abstract micro service contract for a guide: deciding whether it should show, building its
 * dialog for a context, and reporting whether it was shown.
 */
package com.calverex.smart.speech.api;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * @description: Thing Assistant Guidance Service
 */
public abstract class AbsThingAssisantGuideService extends MicroService {
    public abstract boolean shouldShowGuide();
    public abstract Dialog createGuideDialog(Context context);
    public abstract boolean isGuideShown();
}
