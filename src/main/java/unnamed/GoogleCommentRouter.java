package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.google.comment.core.GoogleCommentConfig;

/**
 * The review router that the older entry points (GoogleCommentApp, TuyaGoogleCommentServiceImpl)
 * open: it hands the caller's extras to the review config, which shows the guide when its checks
 * pass, as the newest service's showReviewGuide does.
 */
public class GoogleCommentRouter {
    private static final GoogleCommentRouter INSTANCE = new GoogleCommentRouter();

    public static GoogleCommentRouter getInstance() {
        return INSTANCE;
    }

    public void open(Context context, Bundle bundle) {
        GoogleCommentConfig.getInstance().checkConfigBeforeShow(context, bundle);
    }
}
