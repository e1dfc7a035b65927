package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * A mini app's wait dialog (while the debugger downloads a reloaded package): a spinner in the
 * middle of the screen that the user can't dismiss.
 */
public class GZLLoadingDialog extends GZLBaseDialog {

    public GZLLoadingDialog(@NonNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        setCancelable(false);
        setContentView(new ProgressBar(context));
        setGravity(Gravity.CENTER);
    }
}
