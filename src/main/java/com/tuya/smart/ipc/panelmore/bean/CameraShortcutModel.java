/*
 * Adapts a camera device id to BaseShortcutModel by supplying an owner Context, a label and an
 * icon bitmap. The context is held through a WeakReference, so getOwnerContext returns null once
 * the context has been collected.
 */
package com.tuya.smart.ipc.panelmore.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import unnamed.BaseShortcutModel;

public class CameraShortcutModel extends BaseShortcutModel {
    private final WeakReference<Context> contextWeakReference;
    private String name;
    private Bitmap icon;

    public CameraShortcutModel(Context context, String devId) {
        // Leaves name and icon null, so getLabel and icon return null.
        this(context, devId, null, null);
    }

    public CameraShortcutModel(Context context, String devId,
                               String name, Bitmap icon) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public void parseExtParams() {
    }

    /**
     * Always returns null; parseExtParams likewise does nothing.
     */
    public Bundle getExtParams() {
        return null;
    }

    @Override
    public Context getOwnerContext() {
        return contextWeakReference.get();
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Bitmap icon() {
        return icon;
    }
}
