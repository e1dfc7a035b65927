/*
 * Shows a crash screen with the error text passed in the EXTRA_ERROR intent extra. Four quick taps
 * on an image swap the normal layout for a log layout, and a Handler message with what 153 resets
 * the tap count after a second without taps. The upload button condenses the error into a two-line
 * summary and routes it to upload_log_action when that route is registered. The clean-cache button
 * clears two image caches after a delay, then starts another activity.
 */
package com.tuya.smart.crashcaught.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.SchemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.MicroContext;
import unnamed.CrashReportResources;
import unnamed.ImageLoaderCacheCleaner;
import unnamed.ImageTempCacheCleaner;
import unnamed.LoadingDialog;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class CrashReportGrantAct extends Activity {

    /**
     * Taps counted since the last reset; it is reset either by the delayed 153 message or by the
     * fourth tap, which opens the log layout.
     */
    private int clickCount = 0;

    private Handler handler;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("CrashReportGrantAct", "onCreate");
        context = this;
        // Created before any listener can post to it; it holds this activity only weakly.
        handler = new ActivityHandler(this);

        setContentView(CrashReportResources.layout.activity_crash_report_grant);
        findViewById(CrashReportResources.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Cancels the pending reset so that taps less than one second apart keep adding
                // up. Example: taps at 0, 0.6, 1.2 and 1.8 s reach 4 and show the log layout,
                // while a gap over 1 s lets the count drop back to 0.
                handler.removeMessages(153);
                if(clickCount > 3){
                    findViewById(CrashReportResources.id.logLayout).setVisibility(View.VISIBLE);
                    findViewById(CrashReportResources.id.normalLayout).setVisibility(View.GONE);
                    clickCount = 0;
                } else{
                    // Only taps one to three schedule a reset; the fourth resets the count
                    // directly.
                    handler.sendEmptyMessageDelayed(153, 1000);
                }
            }
        });
        findViewById(CrashReportResources.id.uploadLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the extra at tap time; a missing or empty extra makes uploadLog return
                // without doing anything.
                uploadLog(getIntent().getStringExtra("EXTRA_ERROR"));

            }
        });
        findViewById(CrashReportResources.id.cleanCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingDialog dialog = new LoadingDialog(context, null);
                dialog.show();
                // Runs the clearing 1500 ms later while the loading dialog is showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            //clean imageloader cache
                            new ImageLoaderCacheCleaner().clear("");
                            //clean image temp cache
                            new ImageTempCacheCleaner(context).clear((ArrayList<String>) null);

                            dialog.dismiss();
                            // Reached only when both cache clears finish without throwing.
                            ActivityUtils.startActivity((Activity) context, 6);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }
        });

        ((TextView)findViewById(CrashReportResources.id.logContent)).setText(getIntent().getStringExtra("EXTRA_ERROR"));
    }

    @Override
    public void onBackPressed() {
        L.i("CrashReportGrantAct", "onBackPressed");
        // Reports RESULT_CANCELED to a caller that started this screen for a result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Called from ActivityHandler when the delayed 153 message arrives.
     */
    public void resetClickCount(){
        clickCount = 0;
    }

    private void uploadLog(String log){

        if(TextUtils.isEmpty(log)) return;

        SchemeService service = (SchemeService) MicroContext.getInstance().getService(SchemeService.class.getName());
        // The upload happens only when the scheme service is registered and knows the
        // upload_log_action route; otherwise the tap does nothing.
        if(service != null && service.findRoute("upload_log_action") != null){

            UrlBuilder routeBuilder = new UrlBuilder(context, "upload_log_action");
            Bundle bundle = new Bundle();
            bundle.putString("action", "doLogUpload");
            // The receiver gets the two-line summary, not the full log.
            bundle.putString("content", extractErrorSummary(log));
            routeBuilder.putExtras(bundle);
            UrlRouter.open(routeBuilder);

        }
    }

    /**
     * Builds two lines: first the last Caused by line mentioning tuya in any case (or the first
     * line), then the last line starting with at that contains tuya (or the cause repeated).
     * Example: lines E: boom, at com.tuya.A.run, Caused by: com.tuya.X: bad give com.tuya.X: bad
     * then at com.tuya.A.run.
     */
    private String extractErrorSummary(String log) {
        String[] split = log.split("\n");
        // String.split drops trailing empty strings, so a log made only of newlines, such as two
        // newlines, yields zero parts and is returned doubled.
        if (split.length == 0) {
            return log + "\n" + log;
        }

        // 首行是错误概要
        String result = split[0];

        // 原因可能有多行, 从最后一行向前查找包含 tuya 的 Caused by: 行, 作为原因
        for (int i = split.length - 1; i > 0; i--) {
            String errMsg = split[i];
            if (errMsg.contains("Caused by:") && errMsg.toLowerCase().contains("tuya")) {
                result = errMsg.replace("Caused by: ", "");
                break;
            }
        }

        // 在原因这里, 如果是 tuya 的代码导致失败的, 那么应该是找到package中包含tuya的一行, 作为抛出异常的位置
        String at = null;
        // Both scans stop above index 0, so the first line is never taken as cause or location;
        // this tuya match is case-sensitive, unlike the cause scan.
        for (int i = split.length - 1; i > 0; i--) {
            String errMsg = split[i];
            if (errMsg.startsWith("at ") && errMsg.contains("tuya")) {
                at = errMsg;
                break;
            }
        }

        String finalResult;
        if (at != null) {
            finalResult = result + "\n" + at;
        } else {
            // 没有找到位置时, 重复原因
            finalResult = result + "\n" + result;
        }
        return finalResult;

    }

    /**
     * A static Handler that holds the activity through a WeakReference, so a queued delayed
     * message does not keep a finished activity reachable.
     */
    static class ActivityHandler extends Handler{

        private WeakReference<CrashReportGrantAct> activityRef;
        ActivityHandler(CrashReportGrantAct activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(153 == msg.what){
                // The activity may already be collected when the delayed message fires; then
                // nothing happens.
                if(activityRef.get() != null){
                    activityRef.get().resetClickCount();
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
}
