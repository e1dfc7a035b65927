package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A product by its id and version.
 */
public class Product {
    @NonNull
    public String productId;

    @Nullable
    public String productVer;
}
