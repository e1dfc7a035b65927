package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;

/**
 * Opens the gesture password screen to check the gesture (mode "1"); an activity gets the answer
 * (RESULT_OK once the gesture is drawn right) under requestCode.
 */
public final class GestureCheckLauncher {
    private GestureCheckLauncher() {
    }

    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "1");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
