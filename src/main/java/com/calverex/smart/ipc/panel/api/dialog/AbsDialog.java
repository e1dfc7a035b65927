/*
 * Wraps an Android Dialog behind the IDialog interface through a weak reference. Every operation
 * becomes a no-op once the dialog is null or has been collected. When the subclass opts in, and
 * the builder asks to dismiss on pause from a FragmentActivity, a headless DialogLifecycleFragment
 * holding this wrapper is added to that activity. The builder records whether that attachment
 * succeeded.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;

import java.lang.ref.WeakReference;

public abstract class AbsDialog implements IDialog {
    private String TAG = AbsDialog.class.getSimpleName();
    /**
     * Held weakly, so the wrapper does not keep the dialog or its activity alive; every access
     * re-checks get() for null.
     */
    protected WeakReference<Dialog> dialog;

    /**
     * A null dialog leaves the field null and is only logged, so later calls silently do nothing.
     */
    public AbsDialog(@NonNull DialogBuilder builder,Dialog dialog) {
        if (dialog != null) {
            this.dialog = new WeakReference<>(dialog);
            if(attachLifecycle()) {
                if (builder.isDismissOnPause() && builder.getContext() instanceof FragmentActivity) {
                    try {
                        attachLifecycleFragment((FragmentActivity) builder.getContext());
                        // The builder's hasAttachLifecycle flag reports the outcome. A thrown
                        // exception during the fragment transaction marks it false instead of
                        // failing construction.
                        builder.setHasAttachLifecycle(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        builder.setHasAttachLifecycle(false);
                    }
                }
            }
        } else {
            L.e(TAG,"dialog is null");
        }
    }

    /**
     * Exceptions from the transaction propagate to the constructor, which catches them.
     */
    private void attachLifecycleFragment(FragmentActivity fragmentActivity) throws Exception{
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if (fragmentManager != null) {
            // The tag includes the current millisecond time, so each wrapper normally gets its own
            // fragment tag and the lookup below finds nothing.
            String tag = "Fragment" + System.currentTimeMillis();
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if (f == null) {
                DialogLifecycleFragment dialogFragment =new DialogLifecycleFragment(this);
                fragmentManager.beginTransaction().add(dialogFragment,tag).commit();
                // Runs the commit immediately, so the fragment is attached before the constructor
                // returns.
                fragmentManager.executePendingTransactions();
                L.e(TAG," add DiaLLifecycleFragment:"+tag);
            }
        }
    }

    /**
     * Subclasses decide whether lifecycle attachment is attempted at all.
     */
    public abstract boolean attachLifecycle();

    @Override
    public void cancel() {
        if (dialog != null && dialog.get() != null) {
            dialog.get().cancel();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.get() != null && isShowing()) {
            // The dialog's context is cast to ContextWrapper and unwrapped to reach the owning
            // Activity.
            Context context = ((ContextWrapper)dialog.get().getContext()).getBaseContext();
            boolean isActivityDestroyed = false;
            if (context instanceof Activity) {
                Activity ownerActivity = (Activity) context;
                isActivityDestroyed = ownerActivity.isFinishing() || ownerActivity.isDestroyed();
            }
            // Dismissal is skipped when the owner activity is finishing or destroyed. Non-Activity
            // contexts always proceed to dismiss.
            if(isActivityDestroyed == false) {
                dialog.get().dismiss();
            }
        }
    }

    @Override
    public Dialog getDialog() {
        if (dialog != null) {
            return dialog.get();
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        if (dialog != null && dialog.get() != null) {
            return dialog.get().isShowing();
        }
        return false;
    }

    @Override
    public void setCancelable(boolean flag) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setCancelable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null && dialog.get() != null) {
            // The caller's listener is wrapped, so a null listener is tolerated when the dialog
            // later dismisses.
            dialog.get().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });
        }
    }

    @Override
    public void setTitle(String title) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setTitle(title);
        }
    }

    @Override
    public void show() {
        // Only shows a dialog that is not already showing, so repeated calls do not re-show it.
        if (dialog != null && dialog.get() != null && isShowing() == false) {
            dialog.get().show();
        }
    }
}
