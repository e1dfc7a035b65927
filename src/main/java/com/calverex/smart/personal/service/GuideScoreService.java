package com.calverex.smart.personal.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.GlobalConfig;

public class GuideScoreService {
    private GuideScoreService() {
    }

    interface GuideScoreServiceFactory {
    }

    final void showRatingDialog(Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.c),
                context.getString(R.string.a), context.getString(R.string.b), context.getString(com.calverex.smart.base.R.string.s), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // If no app can handle the market URI, the ActivityNotFoundException is
                        // caught here along with any other failure and only printed, so nothing
                        // opens and the error goes no further.
                        try {
                            Uri uri = Uri.parse("market://details?id="
                                    + GlobalConfig.a().getPackageName());
                            Intent broseIntent = new Intent(Intent.ACTION_VIEW, uri);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a Context that is not an Activity, which lets this work
                            // whatever context the caller passed.
                            broseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(broseIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    final void showFeedbackDialog(Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.f),
                context.getString(R.string.d), context.getString(R.string.e), context.getString(com.calverex.smart.base.R.string.s), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The confirm button routes to the chooseFeedbackType target in the same
                        // context; nothing else is done on confirm.
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "chooseFeedbackType"));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Log tag that GuideScoreService$1 also reads when it logs the chosen button.
     */
    public static String tag = "GuideScoreService";
}
