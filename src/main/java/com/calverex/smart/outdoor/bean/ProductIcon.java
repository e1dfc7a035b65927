package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

/**
 * A product's icon entry in {@link ProductMap}; the code reads none of its fields.
 */
@Keep
public class ProductIcon {
}
