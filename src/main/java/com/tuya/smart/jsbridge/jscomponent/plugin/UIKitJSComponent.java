/*
 * Exposes native UI to a web page through bridge methods grouped under "plugin.ui": choice dialogs
 * and sheets, date and time pickers, a progress spinner and toasts. Each method first checks the
 * hybrid context and reports RESPONSE_WEB_CONTAINER_INVALID when it is missing. Otherwise it posts
 * its UI work through runOnUiThread. The dialog and picker methods answer later through the
 * CompletionHandler, when the user acts, with a ResponseData converted by fastjson. spin and toast
 * return their ResponseData at once, before the posted UI work has run, so a success result there
 * does not confirm that anything appeared.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ItemsArgs;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.ErrorCallbackUtil;
import unnamed.DatePickerFragment;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.R;
import unnamed.TimePickerFragment;
import com.calverex.smart.utils.ToastUtil;

public class UIKitJSComponent extends JSComponent {
    /**
     * Lets a new picker request find and dismiss a picker left open by an earlier call, so
     * repeated calls replace the dialog instead of stacking another one.
     */
    public static final String DATE_FRAGMENT_TAG = "DatePickerAndroid";
    public static final String TIME_FRAGMENT_TAG = "TimePickerAndroid";


    public UIKitJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // Component name reported to the JSComponent base for this set of bridge methods.
        return "plugin.ui";
    }

    @JavascriptInterface
    public void alert(final Object o, final CompletionHandler<Object> handler) {
        final ResponseData data = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ItemsArgs argsBean = JSON.parseObject(o.toString(), ItemsArgs.class);
                        // An empty or null cancel label falls back to the localized ty_cancel
                        // string.
                        FamilyDialogUtils.showSingleChooseDialog(mContext.getActivity(), argsBean.title, argsBean.message, argsBean.actions,
                                TextUtils.isEmpty(argsBean.cancel) ? mContext.getResources().getString(R.string.ty_cancel) : argsBean.cancel, new FamilyDialogUtils.SingleChooseListener() {
                                    @Override
                                    public void onItemChosen(int index) {
                                        data.setSuccess(true);
                                        data.setData(index);
                                        handler.complete(JSON.toJSON(data));
                                    }

                                    // -1 tells the page that the dialog was cancelled
                                    @Override
                                    public void onCancelClick() {
                                        data.setSuccess(true);
                                        data.setData(-1);
                                        handler.complete(JSON.toJSON(data));
                                    }
                                });
                    } catch (Exception e) {
                        // Catches only failures while parsing and showing the dialog, such as a
                        // null o or text fastjson rejects. Exceptions thrown later inside the
                        // listener callbacks happen outside this try.
                        ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_ARGS_INVALID, handler, true);
                    }
                }
            });
        } else {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    @JavascriptInterface
    public void datePicker(final Object o, final CompletionHandler<Object> handler) {
        // The activity is required as well, because the picker is shown through its
        // FragmentManager.
        if (mContext != null && mContext.getActivity() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = mContext.getActivity().getFragmentManager();
                    final DialogFragment oldFragment = (DialogFragment) manager.findFragmentByTag(DATE_FRAGMENT_TAG);
                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }
                    final DatePickerFragment newFragment = new DatePickerFragment();
                    Bundle args = new Bundle();
                    // The argument o is never read, so the picker always gets an empty Bundle and
                    // the page cannot preset a date.
                    newFragment.setArguments(args);
                    newFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            ResponseData data = new ResponseData();
                            data.setSuccess(true);

                            Map<String, Object> result = new HashMap<>();
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.set(year, month, day) keeps the current hour, minute,
                            // second and millisecond. "time" is therefore the chosen date at the
                            // current clock time in the default time zone.
                            calendar.set(year, month, dayOfMonth);
                            result.put("time", calendar.getTimeInMillis());
                            result.put("year", year);
                            // DatePicker months are zero-based. January arrives as 0 and is
                            // reported to the page as 1, while the Calendar above still receives
                            // the raw 0.
                            result.put("month", month + 1);
                            result.put("day", dayOfMonth);
                            data.setData(result);
                            handler.complete(JSON.toJSON(data));
                        }
                    });
                    newFragment.show(manager, DATE_FRAGMENT_TAG);
                }
            });
        } else {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    @JavascriptInterface
    public void sheet(final Object o, final CompletionHandler<Object> handler) {
        final ResponseData data = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ItemsArgs argsBean = JSON.parseObject(o.toString(), ItemsArgs.class);
                        FamilyDialogUtils.showSingleChooseWithColor(mContext.getActivity(), argsBean.title, argsBean.message, argsBean.actions,
                                TextUtils.isEmpty(argsBean.cancel) ? mContext.getResources().getString(R.string.ty_cancel) : argsBean.cancel, new FamilyDialogUtils.SingleChooseListener() {
                                    @Override
                                    public void onItemChosen(int index) {
                                        data.setSuccess(true);
                                        data.setData(index);
                                        handler.complete(JSON.toJSON(data));
                                    }

                                    // -1 tells the page that the sheet was cancelled
                                    @Override
                                    public void onCancelClick() {
                                        data.setSuccess(true);
                                        data.setData(-1);
                                        handler.complete(JSON.toJSON(data));
                                    }
                                });
                    } catch (Exception e) {
                        ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_ARGS_INVALID, handler, true);
                    }
                }
            });
        } else {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }


    @JavascriptInterface
    public ResponseData spin(final Object visible) {
        ResponseData data = new ResponseData();
        data.setSuccess(true);
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only Boolean true shows the spinner. Null or any other value dismisses it.
                    if (Boolean.TRUE.equals(visible)) {
                        ProgressUtils.show(mContext, "");
                    } else {
                        ProgressUtils.dismiss();
                    }
                }
            });
        } else {
            // ErrorResponseData replaces the success object, so the page sees only the
            // web-container-invalid code.
            ErrorResponseData errorData = new ErrorResponseData();
            data = errorData;
            errorData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        }
        return data;
    }

    @JavascriptInterface
    public void timePicker(Object o, final CompletionHandler<Object> handler) {
        final ResponseData data = new ResponseData();
        if (mContext != null && mContext.getActivity() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = mContext.getActivity().getFragmentManager();
                    final DialogFragment oldFragment = (DialogFragment) manager.findFragmentByTag(TIME_FRAGMENT_TAG);
                    // The current time is read once here to seed the picker arguments. The result
                    // timestamp is computed separately when the user confirms.
                    Calendar c = Calendar.getInstance();
                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }

                    final TimePickerFragment newFragment = new TimePickerFragment();
                    Bundle args = new Bundle();
                    args.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
                    args.putInt("minute", c.get(Calendar.MINUTE));
                    args.putBoolean("is24Hour", true);
                    newFragment.setArguments(args);
                    newFragment.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            // Only hour and minute are overwritten, so the date, seconds and
                            // milliseconds come from the moment of confirmation. Choosing 14:30 at
                            // 09:12:45.300 gives today's 14:30:45.300 in milliseconds since the
                            // epoch.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            data.setSuccess(true);
                            data.setData(calendar.getTimeInMillis());
                            handler.complete(JSON.toJSON(data));
                        }
                    });
                    newFragment.show(manager, TIME_FRAGMENT_TAG);
                }
            });
        } else {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    @JavascriptInterface
    public Object toast(Object o) {
        // The bridge argument is cast directly to String. The same text is captured by the
        // Runnable below.
        String text = (String) o;
        ResponseData data = new ResponseData();
        data.setSuccess(true);
        // Both a usable context and non-empty text are needed to show the toast.
        if (!TextUtils.isEmpty(text) && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(mContext, text);
                }
            });
        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            data = errorData;
            // A missing context takes precedence. With a context present, a null or empty text is
            // reported as RESPONSE_ARGS_INVALID.
            errorData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return data;
    }
}
