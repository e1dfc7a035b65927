package com.calverex.smart.commonbiz.family.placeholder;

import android.app.AlertDialog;
import android.content.Context;

import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;
import com.calverex.smart.commonbiz.family.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The no-permission dialog that the family service shows until the app hands in its own: a plain
 * alert with one button; callback runs when it is closed.
 */
public class PHRoleDialogMaker implements IRoleDialogMaker {

    @Override
    public void showNoPermissionDialog(Context context, final Function0<Unit> callback) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.family_no_permission)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (callback != null) {
                        callback.invoke();
                    }
                })
                .show();
    }
}
