package com.tuya.smart.android.user.bean;

import java.io.Serializable;

/**
 * The result of binding a third-party account (IThirdBindCallback.onSuccess); no caller reads a
 * field of it.
 */
public class BindResultBean implements Serializable {
}
