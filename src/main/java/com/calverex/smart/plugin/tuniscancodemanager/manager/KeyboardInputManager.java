/*
 * A single shared instance keeps the caller's context and scan listener, then starts
 * KeyboardInputActivity with the bean's texts as intent extras. The KEY_ constants name those
 * extras, so the screen that shows them must read the same keys.
 */
package com.calverex.smart.plugin.tuniscancodemanager.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity;
import com.calverex.smart.plugin.tuniscancodemanager.bean.KeyboardBean;

/**
 * Opens the keyboard input screen from the scanner and holds, until the screen answers, the
 * scanner's listener and its screen.
 */
public class KeyboardInputManager {

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_CONFIRM_TEXT = "confirmText";
    public static final String KEY_HINT = "hint";

    private static final KeyboardInputManager INSTANCE = new KeyboardInputManager();

    /**
     * Public and overwritten by each showKeyboardInput call, so a second call before the first
     * screen answers replaces the first listener and context.
     */
    public ScanResultListener scanResultListener;
    public Context context;

    public static KeyboardInputManager getInstance() {
        return INSTANCE;
    }

    public void showKeyboardInput(Context context, KeyboardBean bean, ScanResultListener listener) {
        this.context = context;
        this.scanResultListener = listener;
        Intent intent = new Intent(context, KeyboardInputActivity.class);
        // With a null bean no extras are put, so the screen receives none of the texts.
        if (bean != null) {
            intent.putExtra(KEY_TITLE, bean.title);
            intent.putExtra(KEY_SUBTITLE, bean.subtitle);
            intent.putExtra(KEY_CONFIRM_TEXT, bean.confirmText);
            intent.putExtra(KEY_HINT, bean.hint);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
