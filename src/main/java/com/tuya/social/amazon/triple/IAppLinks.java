/*
 * Declares one method that takes an app-link Intent and returns a boolean.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;

/**
 * 处理 app 链接的分发
 */
public interface IAppLinks {
    boolean handleAppLink(Intent intent);
}
