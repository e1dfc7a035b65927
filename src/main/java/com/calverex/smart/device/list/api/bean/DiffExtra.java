package com.calverex.smart.device.list.api.bean;

import android.os.Parcelable;

/**
 * Extra data that a list item carries beside its own fields; two extras are the same when their
 * compare strings are.
 */
public interface DiffExtra extends Parcelable {

    String toCompareString();
}
