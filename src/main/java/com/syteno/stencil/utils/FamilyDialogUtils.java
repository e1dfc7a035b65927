/*
 * Builds and shows three kinds of UI: a text-input dialog, a bottom pop-up menu with up to three
 * items plus cancel, and a one-button confirm dialog. Each one inflates a layout, fills its views
 * from the arguments and reports clicks through one of the nested listener interfaces. The input
 * dialog keeps its dialog and field in static state, so only one is tracked at a time. That state
 * is cleared on cancel, on an accepted confirm and on dismiss. focus() reads the same field after
 * show(), so it must run while an input dialog is open.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteno.stencil.R;

import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.utils.ViewUtil;
public class FamilyDialogUtils {
    /**
     * Holds the input dialog most recently built by simpleInputDialog; opening a second one
     * replaces this reference, so the older dialog can no longer be dismissed through it.
     */
    private static AlertDialog mInputDialog;
    /**
     * Holds the text field of the current input dialog; focus() only works while it is non-null.
     */
    private static EditText mEtName;

    /**
     * Shows an input dialog whose labels are strings; an empty or null cancel or confirm label
     * falls back to the cancel and save string resources.
     */
    public static void simpleInputDialog(Activity activity, String title, String hint, String editName, String cancel,
                                         String confirm, final DialogListener listener) {
        mInputDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        // An existing name is shown as editable text; the hint is only used when there is no name
        // to prefill.
        if (TextUtils.isEmpty(editName)) {
            mEtName.setHint(hint);
        } else {
            mEtName.setText(editName);
        }
        if (TextUtils.isEmpty(cancel)) {
            tvCancel.setText(R.string.cancel);
        } else {
            tvCancel.setText(cancel);
        }
        if (TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(R.string.save);
        } else {
            tvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reference is cleared after dismiss so that a later dismiss callback
                // or focus call finds no stale dialog.
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }

                mEtName = null;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's return value decides closing: true dismisses and clears state,
                // false leaves the dialog open with the text as typed, for example to reject an
                // empty name.
                boolean b = listener.onConfirm(mEtName.getText().toString());
                if (b) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });
        // This covers closing by back press or touching outside, so the static fields are cleared
        // however the dialog goes away.
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(view);
        mInputDialog.show();

        // Focus is posted to the main looper so it runs after show() has attached the dialog's
        // views, when requesting focus and the keyboard can take effect.
        Handler handler = new Handler(activity.getMainLooper());
        final Context applicationContext = activity.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                focus(applicationContext);
            }
        });
    }

    /**
     * Same dialog with resource ids for title and buttons; a cancel or confirm id of 0 selects the
     * default cancel or save string.
     */
    public static void simpleInputDialog(Activity activity, int title, String hint, String editName, int cancel,
                                         int confirm, final DialogListener listener) {
        mInputDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_input, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(editName)) {
            mEtName.setHint(hint);
        } else {
            mEtName.setText(editName);
        }
        tvCancel.setText(cancel == 0 ? R.string.cancel : cancel);
        tvConfirm.setText(confirm == 0 ? R.string.save : confirm);
        ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                    mInputDialog = null;
                }
                mEtName = null;
                listener.onCancel();
            }
        });
        ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = listener.onConfirm(mEtName.getText().toString());
                if (b) {
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                        mInputDialog = null;
                    }
                    mEtName = null;
                }
            }
        });
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mInputDialog = null;
                mEtName = null;
            }
        });
        mInputDialog.setView(view);
        mInputDialog.show();

        Handler handler = new Handler(activity.getMainLooper());
        final Context applicationContext = activity.getApplicationContext();
        // Here focus waits 100 ms instead of the next loop pass, giving the dialog window time to
        // appear before the keyboard is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus(applicationContext);
            }
        }, 100);

    }


    /**
     * Moves the cursor to the end of any prefilled text, e.g. after "Kitchen" the selection is at
     * 7, then asks the input method to show the keyboard for that field.
     */
    public static void focus(Context context) {
        if (mEtName != null) {
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().toString().length());
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mEtName, 0);
            }
        }
    }


    /**
     * Shows a full-screen pop-up anchored at the bottom of rootView's window; each of the three
     * items is shown only when its text is non-empty.
     */
    public static void showBottomPopupWindow(Context context, boolean hasHead, boolean headlineShow, String title, String msg, String blackFirst, String blackSecond, String redThird, String cancel, final PopWindowListener listener, boolean needBold, View rootView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_scene_edit_more, null);
        // The last argument makes the window focusable, so it takes key and touch input while
        // shown.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        View llHead = contentView.findViewById(R.id.ll_head);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
        if (hasHead) {
            llHead.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }

            if (TextUtils.isEmpty(msg)) {
                tv_msg.setVisibility(View.GONE);
            } else {

                tv_msg.setText(msg);
            }
            // With a title but no message, the title's height is fixed at 24 dp converted to
            // pixels for this screen.
            if (tv_title.getVisibility() == View.VISIBLE && tv_msg.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(context, 24.0F);
                tv_title.setLayoutParams(layoutParams);
            }
        }
        TextView editSceneName = (TextView) contentView.findViewById(R.id.edit_scene_name);
        TextView updateCover = (TextView) contentView.findViewById(R.id.update_cover);
        TextView delete = (TextView) contentView.findViewById(R.id.delete);
        // The red item starts hidden and is only made visible below when redThird has text.
        delete.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        View line_head = contentView.findViewById(R.id.line_head);
        if (headlineShow) {
            line_head.setVisibility(View.VISIBLE);
        }
        if (needBold) {
            editSceneName.setTypeface(Typeface.DEFAULT_BOLD);
            updateCover.setTypeface(Typeface.DEFAULT_BOLD);
            delete.setTypeface(Typeface.DEFAULT_BOLD);
            tv_cancel.setTypeface(Typeface.DEFAULT_BOLD);

        }
        View line_first = contentView.findViewById(R.id.line_first);
        View update_line = contentView.findViewById(R.id.update_line);

        if (TextUtils.isEmpty(blackFirst)) {
            editSceneName.setVisibility(View.GONE);
            line_first.setVisibility(View.GONE);
        } else {
            editSceneName.setText(blackFirst);
        }
        // update_line is shared by the second and third items and is written last by the third
        // block, so with blackSecond empty and redThird set the line ends up visible.
        if (TextUtils.isEmpty(blackSecond)) {
            updateCover.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
        } else {
            updateCover.setText(blackSecond);
        }

        if (TextUtils.isEmpty(redThird)) {
            delete.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            update_line.setVisibility(View.VISIBLE);
            delete.setText(redThird);
        }

        // Each item closes the pop-up before calling the listener, so the listener runs with the
        // window already dismissed.
        ViewUtil.preventRepeatedClick(editSceneName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onFirstItemClick();
            }
        });
        ViewUtil.preventRepeatedClick(updateCover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onSecondItemClick();
            }
        });
        ViewUtil.preventRepeatedClick(delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onThirdItemClick();
            }
        });
        ViewUtil.preventRepeatedClick(tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                listener.onCancel();
            }
        });
        // Offsets 0,0 with BOTTOM gravity place the window at the bottom of rootView's window,
        // with the slide animation set above.
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Overload with the header divider line left hidden.
     */
    public static void showBottomPopupWindow(Context context, boolean hasHead, String title, String msg, String blackFirst, String blackSecond, String redThird, String cancel, final PopWindowListener listener, boolean needBold, View rootView) {
        showBottomPopupWindow(context, hasHead, false, title, msg, blackFirst, blackSecond, redThird, cancel, listener, needBold, rootView);
    }

    /**
     * Overload with neither the header line nor bold text.
     */
    public static void showBottomPopupWindow(Context context, boolean hasHead, String title, String msg, String blackFirst, String blackSecond, String redThird, String cancel, final PopWindowListener listener, View rootView) {
        showBottomPopupWindow(context, hasHead, title, msg, blackFirst, blackSecond, redThird, cancel, listener, false, rootView);
    }

    /**
     * Shows a one-button dialog; an empty confirm label keeps the button text from the layout. The
     * listener is called before the dialog is dismissed and may be null.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String confirm, final ConfirmClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_confirm_family, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_confirm_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_confirm_msg);
        tvTitle.setText(title);
        tvMsg.setText(message);
        dialog.setView(view);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(confirm)) {
            btnConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(btnConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Empty title, message and label with no listener, so the button only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity) {
        showConfirmDialog(activity, "", "", "", null);
    }

    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * onConfirm receives the field's current text and returns whether the input dialog should
     * close.
     */
    public interface DialogListener {
        void onCancel();

        boolean onConfirm(String name);
    }


    /**
     * The three item callbacks follow the order blackFirst, blackSecond, redThird in
     * showBottomPopupWindow.
     */
    public interface PopWindowListener {
        void onCancel();

        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();
    }

}
