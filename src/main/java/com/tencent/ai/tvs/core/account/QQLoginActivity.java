/*
 * Gives the QQ login flow an Activity to run in. The activity reads the request id that
 * TVSAuthDelegate.loginQQ put under REQ_ID, then hands itself to
 * TVSAuthDelegate.onQQLoginActivityCreate so the callback registered under that id can start the
 * login with it. When the login result comes back, the activity forwards it under the same id and
 * closes. A missing or negative id makes it report error 20008 and close without starting
 * anything.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import unnamed.ErrorReportEvent;

public class QQLoginActivity extends Activity {

    /**
     * Stays -1 when the intent is null or carries no REQ_ID, and onCreate treats that value as an
     * error.
     */
    private int reqId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(10879);
        super.onCreate(savedInstanceState);
        DMLog.log("QQLoginActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            reqId = intent.getIntExtra("REQ_ID", -1);
        }
        // Ids from TVSAuthDelegate start at 1, so a valid launch never lands here.
        if (reqId < 0) {
            NewReportManager.getInstance().report(new ErrorReportEvent(20008, "reqId < 0"));
            finish();
        } else {
            TVSAuthDelegate.onQQLoginActivityCreate(reqId, this);
        }
        AppMethodBeat.o(10879);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(10880);
        DMLog.log("QQLoginActivity", "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Only request code 11101 is forwarded, and that forward removes the callback for reqId.
        // The activity finishes on every result, forwarded or not.
        if (requestCode == 11101) {
            TVSAuthDelegate.onQQLoginActivityResult(reqId, requestCode, resultCode, data);
        }
        finish();
        AppMethodBeat.o(10880);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
