package com.calverex.utilscore.ui;

import android.content.Context;

/**
 * Shows a short message to the user; the app hands one in at start-up.
 */
public interface IToast {
    void showToast(Context context, String message);
}
