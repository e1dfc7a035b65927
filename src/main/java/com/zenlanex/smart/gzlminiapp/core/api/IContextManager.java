package com.zenlanex.smart.gzlminiapp.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * A mini app's hosting context: the activity that shows it, its extras, and the activity's results
 * and permission answers handed on to it.
 */
public interface IContextManager {
    Activity getActivity();

    Bundle getExtras();

    void setExtras(Bundle extras);

    void setContext(Context context);

    void attachActivity(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
