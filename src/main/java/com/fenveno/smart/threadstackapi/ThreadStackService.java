/*
 * Declares an abstract MicroService with operations to check a stack permission, dump stacks,
 * return the stack file, and report whether stack capture is open.
 */
package com.fenveno.smart.threadstackapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.io.File;

public abstract class ThreadStackService extends MicroService {
    public abstract boolean checkStackPermission(Context context);

    public abstract void dumpStack(Context context);

    public abstract File getStackFile(Context context);

    public abstract boolean isStackOpen();
}
