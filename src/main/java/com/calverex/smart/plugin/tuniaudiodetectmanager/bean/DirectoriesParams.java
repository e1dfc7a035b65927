/*
 * Ordering for directory listings: a sort field and an ascending flag, both nullable strings.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class DirectoriesParams {
    @Nullable
    public String orderBy;

    @Nullable
    public String asc;
}
