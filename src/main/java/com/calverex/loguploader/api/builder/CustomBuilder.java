/*
 * Fluent builder for a free-form event whose only content is data.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface CustomBuilder  extends BaseBuilder {
    CustomBuilder data(String data);
}
