/*
 * React Native native module, registered as ExceptionsManager, that receives JS fatal and soft
 * exception reports. Both report methods format the JS stack frames into strings and pass them to
 * reportCrash, which sends them with panel details from the current activity's intent to a crash
 * service if one is registered. Debug builds also log them and append them to a file, and when an
 * activity is attached a ReactCrashEvent is posted from the UI queue thread. Red box dismissal and
 * message updates do nothing.
 */
package com.tuya.smart.rnplugin.exceptionsmanager;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.calverex.stencil.app.GlobalConfig;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.ReactCrashEvent;
import com.calverex.smart.api.service.MicroServiceManager;

public class ExceptionsManager extends ReactContextBaseJavaModule implements IExceptionsManagerSpec {

    /**
     * Captures a numeric file name that ends a path after a slash or backslash, e.g.
     * "bundles/123.js" gives "123.js".
     */
    private static final Pattern mJsModuleIdPattern = Pattern.compile("(?:^|[/\\\\])(\\d+\\.js)$");
    /**
     * Read from the context extras in the constructor; in release builds reportError reports only
     * when it is not -1.
     */
    private int mFragmentHashCode = -1;

    @Override
    public String getName() {
        return "ExceptionsManager";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Lets this module replace an already registered module of the same name.
        return true;
    }

    public ExceptionsManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mFragmentHashCode = getReactApplicationContext().getExtra().getInt("fragmentHashCode");
    }

    private void reportCrash(final String title, final List<String> stack) {
        // The service is looked up on each report; when absent, only that step is skipped and
        // logging and the event still happen.
        TuyaCrashService tuyaCrashService = (TuyaCrashService) MicroServiceManager.getInstance().getService(TuyaCrashService.class.getName());
        if (tuyaCrashService != null) {
            tuyaCrashService.reportRnCrash(getReactApplicationContext(), title, stack, getPanelInfo());
        }
        if (GlobalConfig.DEBUG) {
            L.e("ReactNativeJSCrash-Title", title);
            StringBuilder sb = new StringBuilder();
            for (String s : stack) {
                sb.append(s);
                sb.append("\n");
            }
            L.e("ReactNativeJSCrash-Stack", sb.toString());
            // Debug-only copy under the app's external Downloads directory, named by this module's
            // hash code and a minute-resolution timestamp, so reports in the same minute share one
            // file.
            File file = new File(getReactApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Crash/" + this.hashCode() + "-" + formatDate(System.currentTimeMillis()) + ".txt");
            if (file.exists()) {
                writeFile(file, title + "\n\n" + sb.toString());
            } else {
                try {
                    // mkdirs creates the Crash folder on first use; an IOException is printed and
                    // that report is not written.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    writeFile(file, title + "\n\n" + sb.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The event is posted only while an activity is attached; it reads fragmentHashCode from
        // the extras again when it runs.
        if (getCurrentActivity() != null) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {

                @Override
                public void run() {
                    ReactCrashEvent event = new ReactCrashEvent();
                    event.title = title;
                    event.source = "JS";
                    event.fragmentHashCode = getReactApplicationContext().getExtra().getInt("fragmentHashCode");
                    ThingSdk.getEventBus().post(event);
                }
            });
        }
    }

    private List<String> format(ReadableArray stack) {
        List<String> result = new ArrayList<String>(stack.size());

        for (int i = 0; i < stack.size(); i++) {
            ReadableMap frame = stack.getMap(i);
            StringBuilder line = new StringBuilder();
            line.append(frame.getString("methodName"));
            line.append("@").append(stackFrameToModuleId(frame));
            if (frame.hasKey("lineNumber") && !frame.isNull("lineNumber") && frame.getType("lineNumber") == ReadableType.Number) {
                line.append(frame.getInt("lineNumber"));
            }
            if (frame.hasKey("column") && !frame.isNull("column") && frame.getType("column") == ReadableType.Number) {
                line.append(":").append(frame.getInt("column"));
            }
            result.add(line.toString());
        }

        return result;
    }

    /**
     * Formats in the US locale as year-month-day-hour:minute and returns null if formatting
     * throws.
     */
    public static String formatDate(long timeStamp) {
        String ret = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
        try {

            ret = sdf.format(new Date(timeStamp));
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Builds the extras sent with a crash from the current activity's intent; the map stays empty
     * when no activity is attached.
     */
    private HashMap<String, Object> getPanelInfo() {
        Activity current = getCurrentActivity();
        HashMap<String, Object> extraInfo = new HashMap<>();
        if (current != null) {
            String devId = current.getIntent().getStringExtra("devId");
            String uiid = current.getIntent().getStringExtra("uiid");
            if (uiid != null) {
                extraInfo.put("uiId", uiid);
            }
            String version = current.getIntent().getStringExtra("uiVERSION");
            if (version != null) {
                extraInfo.put("uiVersion", version);
            }
            // mode is "1" when the is_split extra is true, else "0".
            extraInfo.put("mode", current.getIntent().getBooleanExtra("is_split", false) ? "1" : "0");
            long groupId = current.getIntent().getLongExtra("extra_group_id", -1L);
            // rnVersion and pId are added only when a non-empty devId is present.
            if (devId != null && !TextUtils.isEmpty(devId)) {
                extraInfo.put("devId", devId);
                DeviceBean dev = null;
                // Without a group id the device is looked up by devId; with one, the group's first
                // device supplies the product id, and a missing or empty group leaves pId out.
                if (groupId == -1) {
                    dev = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                } else {
                    GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                    if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        dev = groupBean.getDeviceBeans().get(0);
                    }
                }
                extraInfo.put("rnVersion", FenriRaNetWork.mAppRNVersion);
                if (dev != null) {
                    extraInfo.put("pId", dev.getProductId());
                }

            }
        }
        return extraInfo;
    }

    private void reportError(final String message, final ReadableArray stack) {
        final List<String> stackArray = format(stack);
        // Debug builds always report; release builds need a fragment hash code other than -1.
        if (GlobalConfig.DEBUG) {
            reportCrash(message, stackArray);
        } else if (mFragmentHashCode != -1) {
            reportCrash(message, stackArray);
        }
    }


    private static String stackFrameToModuleId(ReadableMap frame) {
        if (frame.hasKey("file") && !frame.isNull("file") && frame.getType("file") == ReadableType.String) {
            String file = frame.getString("file");
            Matcher matcher = mJsModuleIdPattern.matcher(file);
            if (matcher.find()) {
                return matcher.group(1) + ":";
            }
        }
        return "";
    }

    private void writeFile(File tagFile, String info) {
        OutputStream out = null;
        try {
            // Append mode keeps earlier text; failures are printed rather than thrown, and the
            // stream is closed in finally.
            out = new FileOutputStream(tagFile, true);
            out.write(info.getBytes());
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @ReactMethod
    public void dismissRedbox() {
        // noop
    }

    /**
     * Fatal and soft reports take the same path through reportError.
     */
    @ReactMethod
    public void reportFatalException(String message, ReadableArray stack, int id) {
        reportError(message, stack);
    }

    @ReactMethod
    public void reportSoftException(String message, ReadableArray stack, int id) {
        reportError(message, stack);
    }

    @ReactMethod
    public void updateExceptionMessage(String s, ReadableArray readableArray, int i) {

    }
}
