/*
 * Shows a confirm dialog that asks the user to join a family and reports the outcome.
 * Builder.setActivity has to be called first, because it creates the instance that the other
 * setters write into. build or show then displays the dialog only for a live activity and a family
 * id of zero or more. A choice goes through respond: an invitation code, when set, leads to
 * acceptInvitation or a plain dismiss, and otherwise processInvitation runs for the family id. The
 * model reports back through a handler to handleMessage. handleMessage hides the progress
 * indicator, calls the listener, shows toasts, and may open the home page after an accepted
 * invitation.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

public final class InvitationDialog implements Handler.Callback {
    private IFamilyInvitationModel model;
    /**
     * When true, a successful acceptance opens the home page; setCameraPriority(true) sets it to
     * false.
     */
    private boolean autoNavigate = true;
    private String familyName;
    private long familyId;
    private String invitationCode;
    /**
     * A weak reference, so the activity must be checked for null before each use, as canShow does.
     */
    private WeakReference<Activity> activityRef;
    private Dialog dialog;
    private InvitationResultListener listener;
    /**
     * Set only on the family id path of respond; the dismiss listener reports a cancel only while
     * it is false.
     */
    private boolean requestSent;
    private static final String logTag = "InvitationDialog";

    private void respond(boolean accepted) {
        // A non-empty invitation code takes precedence over the family id.
        if (!TextUtils.isEmpty(invitationCode)) {
            handleInvitationCode(accepted);
            return;
        }

        requestSent = true;
        // Hidden again in handleMessage when the model replies.
        ProgressUtils.showProgress(activityRef.get(), "");

        model.processInvitation(familyId, accepted);
    }

    private void clearClipboard() {
        // Replaces the primary clip with a one-space plain-text clip; a missing service or any
        // exception leaves the clipboard unchanged.
        ClipboardManager clipboardManager = (ClipboardManager)
                MicroContext.getApplication().
                        getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null)
            try {
                ClipData clipData = ClipData.newPlainText(null, " ");
                clipboardManager.setPrimaryClip(clipData);
            } catch (Exception e) {

            }
    }

    private void openHomePage() {

        // Routes from the activity at the top of the stack instead of the stored one, and does
        // nothing when the stack is empty.
        Activity currentActivity = ActivityStackUtil.getTopActivity();
        if (null == currentActivity) {
            return;
        }
        UrlRouter.open(currentActivity, "fenrira://home?tab=thing_device");

        // The service is looked up by class name, and the rename is skipped when no service is
        // registered.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            // After joining, the family becomes the current family.
            familyService.renameFamily(familyId, familyName);
        }
    }

    private void handleInvitationCode(boolean accepted) {
        // Declining an invitation code sends no request; it only dismisses the dialog.
        if (!accepted) {
            dismiss();
        } else model.acceptInvitation(invitationCode);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void show() {
        L.i(logTag, "InvitationDialog show is called hom");
        // A second show call while the dialog is visible does nothing.
        if (dialog != null && dialog.isShowing())
            return;
        // The family name is formatted into string e1 to build the message.
        String message = String.format(activityRef.get().getString(R.string.e1), familyName);

        String title = activityRef.get().getString(R.string.d1);
        String confirmText = activityRef.get().getString(R.string.f1);
        String cancelText = activityRef.get().getString(R.string.c1);
        dialog = FamilyDialogUtils.showConfirmDialog(
                activityRef.get(), title, message, cancelText,
                confirmText, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        respond(false);
                    }

                    @Override
                    public void onConfirmClick() {
                        respond(true);
                    }
                }
        );

        // showConfirmDialog may return null, and in that case no dismiss listener is attached.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismiss after a family id request has been sent is not reported as a
                    // cancel.
                    if (!requestSent && listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(invitationCode))
            clearClipboard();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Progress is hidden for every message, including codes that no case handles.
        ProgressUtils.hideProgress();
        // The model's result arrives in msg.obj; each case that reads it checks it for null first.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // 100 and -100 report acceptance success or failure, and 102 and -102 report rejection
            // success or failure; -111 only shows the result's error.
            case 100:
                if (listener != null) {
                    listener.onAcceptSuccess(familyId);
                }
                if (autoNavigate) openHomePage();
                break;
            case -100:
                if (listener != null) {
                    listener.onAcceptFailure(familyId);
                }
                if (result != null && activityRef.get() != null) {
                    ToastUtil.showToast(activityRef.get(), (String) result.obj);
                }
                break;
            case -102:
                if (listener != null) {
                    listener.onRejectFailure(familyId);
                }
                break;
            case -111:
                if (result != null) ToastUtil.showToast(activityRef.get(), result.getError());
                break;
            case 102:
                if (listener != null) {
                    listener.onRejectSuccess(familyId);
                }
                if (result != null && activityRef.get() != null) {
                    ToastUtil.showToast(activityRef.get(), (String) result.obj);
                }
                break;
            default:
        }
        // Returning false lets the Handler run its own handleMessage after this callback.
        return false;
    }

    public void dismiss() {
        L.i(logTag, "dismissSelf is called --");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            // The activity reference is cleared together with the dialog, so a later message finds
            // the reference null.
            activityRef = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private InvitationDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The model reports results through this handler, which calls handleMessage.
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    public static final class Builder {

        private InvitationDialog dialog;

        /**
         * For example, a family id of -1 or a finishing activity makes build return null without
         * showing anything.
         */
        private boolean canShow() {
            return dialog.familyId >= 0 && dialog.activityRef != null &&
                    dialog.activityRef.get() != null && !dialog.activityRef.get().isFinishing();
        }

        public Builder setFamilyId(long id) {
            dialog.familyId = id;
            return this;
        }

        public Builder setFamilyName(String name) {
            dialog.familyName = name;
            return this;
        }

        public Builder setListener(InvitationResultListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setInvitationCode(String code) {
            dialog.invitationCode = code;
            return this;
        }

        public InvitationDialog build() {
            // Building shows the dialog immediately; callers get null when it cannot be shown.
            if (canShow()) {
                dialog.show();
                return dialog;
            }
            return null;
        }

        public Builder setAutoNavigate(boolean autoNavigate) {
            dialog.autoNavigate = autoNavigate;
            return this;
        }

        /** The family business service's name for setFamilyId. */
        public Builder setHomeId(long id) {
            return setFamilyId(id);
        }

        /** The family business service's name for setFamilyName. */
        public Builder setHomeName(String name) {
            return setFamilyName(name);
        }

        /** The family list's name for setListener. */
        public Builder setResultListener(InvitationResultListener listener) {
            return setListener(listener);
        }

        /** An invitation opened from a camera's flow stays there once accepted: no home page opens. */
        public Builder setCameraPriority(boolean cameraPriority) {
            return setAutoNavigate(!cameraPriority);
        }

        /** Shows the dialog when it can show; the callers' name for build. */
        public InvitationDialog show() {
            return build();
        }

        public Builder setActivity(@NonNull Activity activity) {
            // Each call creates a fresh instance, so values set before this call are not carried
            // over.
            dialog = new InvitationDialog(activity);
            return this;
        }

        private Builder() {
        }

    }
}
