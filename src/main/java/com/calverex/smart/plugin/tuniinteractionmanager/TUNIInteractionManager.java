/*
 * Serves a mini-app's interaction calls by showing native UI: a loading indicator, toasts, a modal
 * dialog with an optional input field, and an action sheet. Each call takes a request bean and
 * success and error callbacks, moves its view work onto the main thread, then answers through
 * TUNIResultUtil. When no activity is available, showToast, showModal and showActionSheet send
 * ACTIVITY_IS_INVALID to the error callback and show nothing. showLoading and hideLoading share
 * the loadingToastController field: showLoading creates it once and reuses it, and hideLoading
 * dismisses it and clears it.
 */
package com.calverex.smart.plugin.tuniinteractionmanager;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheet;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheetCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.LoadingBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ToastBean;
import com.calverex.smart.plugin.tuniinteractionmanager.widget.ThingActionSheet;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.smart.widget.toast.ThingToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TUNIInteractionManager extends ThingBaseUniPlugin implements ITUNIInteractionManagerSpec {

    /**
     * Null until the first showLoading, and null again after hideLoading. In the shown code it is
     * read and written only inside tasks run on ThreadEnv.mainExecutor(), so showLoading and
     * hideLoading never touch it at the same time.
     */
    IThingLoadingToastController loadingToastController;

    public TUNIInteractionManager(TUNIContext uniSDKInstance) {
        super(uniSDKInstance);
    }

    /**
     * Colors every character of the button text, from 0 to its length. A color that
     * Color.parseColor rejects, such as "#12", or a null color, is caught and logged, and the text
     * keeps the dialog's default color.
     */
    final void setModalButtonColor(SpannableString s, String color) {
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            s.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading(final ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Success is sent even when nothing was showing. Clearing the field means the next
        // showLoading builds a new controller that uses its own title and mask.
        ThreadEnv.mainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (loadingToastController != null) {
                    loadingToastController.dismiss();
                    loadingToastController = null;
                }
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    @Override
    public void hideToast(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

    }

    @Override
    public void showActionSheet(final ActionSheet sheet, final ITUNIChannelCallback<ThingPluginResult<ActionSheetCallback>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // The activity is checked here, before posting, so the caller gets an error at once
        // instead of a task that cannot run.
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int itemColor;
                // Both a null and an unparseable sheet.itemColor fall back to the theme's
                // defaultItemColor.
                try {
                    itemColor = Color.parseColor(sheet.itemColor);
                } catch (Exception e) {
                    itemColor = ContextCompat.getColor(getActivity(), com.calverex.smart.theme.R.color.defaultItemColor);
                }

                // The service may be absent; the item color strings are then parsed exactly as
                // given.
                AbsMiniAppUtilService utilService = (AbsMiniAppUtilService) MicroContext.getService(AbsMiniAppUtilService.class.getName());

                List<Integer> itemColorList = new ArrayList<>();
                List<String> list = sheet.itemColors;
                if (list != null) {
                    // Each string goes through resolveUtilPath before parsing. A failed parse adds
                    // the default color instead of skipping, so itemColorList keeps one entry per
                    // input string, in the same order; for example ["#FF0000", "bad"] gives [red,
                    // defaultItemColor].
                    for (String s : list) {
                        if (utilService != null) {
                            s = utilService.resolveUtilPath(s);
                        }
                        try {
                            itemColorList.add(Color.parseColor(s));
                        } catch (Exception e) {
                            itemColorList.add(ContextCompat.getColor(getActivity(), com.calverex.smart.theme.R.color.defaultItemColor));
                        }
                    }
                }

                // -1 when the window environment gives no width
                int width = -1;
                // A width of 0 is treated the same as a missing window environment, so the sheet
                // gets -1 in both cases.
                if (getUniContext().getWindowEnv() != null && getUniContext().getWindowEnv().getWidth() != 0) {
                    width = getUniContext().getWindowEnv().getWidth();
                }

                // The success callback is sent only from onItemSelected; nothing in this method
                // reports a result for any other way the sheet closes.
                new ThingActionSheet(getActivity())
                        .setTitleText(sheet.alertText)
                        .setItems(sheet.itemList)
                        .setDefaultColor(itemColor)
                        .setItemColors(itemColorList)
                        .setWidth(width)
                        .setOnTapListener(new ThingActionSheet.OnTapListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // tapIndex is the index the sheet reports, passed on unchanged.
                                ActionSheetCallback tapCallback = new ActionSheetCallback();
                                tapCallback.tapIndex = index;
                                TUNIResultUtil.sendSuccessData(callback, tapCallback);
                            }
                        })
                        .show();

            }
        });

    }

    @Override
    public void showLoading(@NonNull final LoadingBean bean, final ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        ThreadEnv.mainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A controller is built only when none exists. A second showLoading without a
                // hideLoading in between reuses the first one, so the new title and mask are not
                // applied.
                if (loadingToastController == null) {
                    loadingToastController = ThingLoadingToastController.getInstance()
                            .setTips(bean.title)
                            .setDismissTime(0)
                            .setDimBehind(bean.mask)
                            .setCancelable(false);
                }

                // With no activity nothing is shown, yet the controller stays stored and success
                // is still sent.
                if (getActivity() != null) {
                    loadingToastController.show(getActivity());
                }

                TUNIResultUtil.sendSuccess(callback);
            }
        });


    }

    @Override
    public void showModal(final ModalBean bean, final ITUNIChannelCallback<ThingPluginResult<ModalCallback>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // With isShowGlobal the dialog is attached to the top activity from ActivityStackUtil
        // rather than the plugin's own activity.
        Activity activity;
        if (bean.isShowGlobal) {
            activity = ActivityStackUtil.getCurrentActivity();
        } else {
            activity = getActivity();
        }

        if (activity == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // The input layout is inflated for every modal, even when modalStyle is not 1. The confirm
        // listener below captures inputField to read what was typed.
        LinearLayout modalInputLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.modalInputLayout, null);
        EditText inputField = (EditText) modalInputLayout.findViewById(R.id.modalInputField);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SpannableString confirmSpan = new SpannableString(bean.confirmText);
                setModalButtonColor(confirmSpan, bean.confirmColor);

                ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(activity)
                        .setTitle(bean.title)
                        .setGravity(0)
                        .setConfirmButton(confirmSpan, new IThingCommonDialog.OnClickListener() {
                            @Override
                            public void onClick(IThingCommonDialog iThingCommonDialog, int i) {
                                ModalCallback modalCallback = new ModalCallback();
                                modalCallback.confirm = true;

                                // modalStyle 1 is the input style. The text is trimmed, so "  abc
                                // " is returned as "abc", and the window goes back to
                                // ADJUST_RESIZE.
                                if (bean.modalStyle == 1) {
                                    modalCallback.inputContent = inputField.getText().toString().trim();
                                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                }

                                TUNIResultUtil.sendSuccessData(callback, modalCallback);
                            }
                        });

                if (bean.modalStyle == 1) {

                    // Resizing is turned off while the input modal is open. It is set back to
                    // ADJUST_RESIZE on confirm and on cancel.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

                    // One try block covers all four attributes. If placeHolderColor fails to
                    // parse, a hint that was already set is kept, but backgroundColor and
                    // textColor are skipped.
                    if (bean.inputAttr != null) {
                        try {
                            if (!TextUtils.isEmpty(bean.inputAttr.placeholder)) {
                                inputField.setHint(bean.inputAttr.placeholder);
                            }

                            if (!TextUtils.isEmpty(bean.inputAttr.placeHolderColor)) {
                                inputField.setHintTextColor(Color.parseColor(bean.inputAttr.placeHolderColor));
                            }

                            if (!TextUtils.isEmpty(bean.inputAttr.backgroundColor)) {
                                inputField.setBackgroundColor(Color.parseColor(bean.inputAttr.backgroundColor));
                            }

                            if (!TextUtils.isEmpty(bean.inputAttr.textColor)) {
                                inputField.setTextColor(Color.parseColor(bean.inputAttr.textColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    builder.setContentView(modalInputLayout);
                } else {
                    builder.setMessage(bean.content);
                }


                // Without showCancel the dialog has only a confirm button. In the input style,
                // that button is then the only shown path that restores ADJUST_RESIZE.
                if (bean.showCancel) {
                    SpannableString cancelSpan = new SpannableString(bean.cancelText);
                    setModalButtonColor(cancelSpan, bean.cancelColor);
                    builder.setCancelButton(cancelSpan, new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(IThingCommonDialog iThingCommonDialog, int i) {
                            ModalCallback modalCallback = new ModalCallback();
                            modalCallback.cancel = true;
                            // Mirrors the confirm listener: it restores resizing for the input
                            // style, but leaves inputContent empty because cancel returns no text.
                            if (bean.modalStyle == 1) {
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                            TUNIResultUtil.sendSuccessData(callback, modalCallback);
                        }
                    });
                }

                builder.show();
            }
        });
    }

    @Override
    public void showToast(final ToastBean bean, final ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // The first check only decides whether a task can be posted. The task checks again because
        // the activity may be gone by the time it runs.
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Activity activity = getActivity();
                if (activity == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }

                String title = bean.title;
                int duration = bean.duration;

                // An image takes priority over icon. Its file path is the extra environment's base
                // path with bean.image appended directly, so "img/a.png" after a base path of
                // "/base/" becomes "/base/img/a.png". Without an extra environment, neither part
                // is appended.
                if (bean.image != null) {
                    StringBuilder sb = new StringBuilder();
                    if (getUniContext().getExtraEnv() != null) {
                        sb.append(getUniContext().getExtraEnv().getBasePath());
                        sb.append(bean.image);
                    }

                    ThingToastManager.create(activity).setImageUri(Uri.fromFile(new File(sb.toString()))).setDuration(duration).setText(title).show();
                } else {

                    // "fail" and "error" share the error style. Any other icon value shows a plain
                    // text toast.
                    switch (bean.icon) {
                        case "success":
                            ThingCommonToastManager.create(activity).showStyled(ThingCommonToastStyleEnum.SUCCESS).setText(title).setDuration(duration).show();
                            break;
                        case "loading":
                            // In this branch duration is passed as the dismiss time of the loading
                            // controller instance. It is not stored in loadingToastController, so
                            // hideLoading does not dismiss it through that field.
                            ThingLoadingToastController.getInstance().setTips(title).setDismissTime(duration).show(activity);
                            break;
                        case "fail":
                        case "error":
                            ThingCommonToastManager.create(activity).showStyled(ThingCommonToastStyleEnum.ERROR).setText(title).setDuration(duration).show();
                            break;
                        default:
                            ThingToastManager.create(activity).setText(title).setDuration(duration).show();
                            break;
                    }
                }

                // Success is sent once the toast has been asked to show, whichever branch ran.
                TUNIResultUtil.sendSuccess(callback);
            }
        });

    }
}
