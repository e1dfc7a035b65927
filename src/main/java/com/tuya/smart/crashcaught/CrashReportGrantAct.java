/*
 * Shows a screen with a confirm button. Tapping it shows a loading dialog; 1.5 seconds later, on
 * the same thread, it asks the crash log uploader to upload and the permission requester to
 * request, then dismisses the dialog and goes back through ActivityUtils. Pressing back instead
 * finishes the activity with a cancelled result.
 */
package com.tuya.smart.crashcaught;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.calverex.stencil.utils.ActivityUtils;

import unnamed.CrashLogUploader;
import unnamed.CrashPermissionRequester;

public class CrashReportGrantAct extends Activity {
    /**
     * Holds this activity, set in onCreate, so the anonymous listener and runnable can use it as a
     * Context and cast it back to Activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("CrashReportGrantAct","onCreate");
        context = this;
        setContentView(R.layout.activity_crash_report_grant);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingStyleDialog dialog = new LoadingStyleDialog(context, null);
                dialog.show();
                // A Handler made in onClick is bound to the main thread's looper, so the runnable
                // also runs there after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception is only printed. The dialog is still dismissed and
                        // the activity is closed.
                        try {
                            new CrashLogUploader().upload("");
                            new CrashPermissionRequester(context).request((String[]) null);
                        } catch(Exception e){
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                            ActivityUtils.back((Activity) context, 6);
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        L.i("CrashReportGrantAct","onBackPressed");
        setResult(RESULT_CANCELED);
        finish();
    }
}
