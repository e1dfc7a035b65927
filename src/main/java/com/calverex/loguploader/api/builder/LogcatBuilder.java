/*
 * Event builder with no setters of its own; callers only commit it.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface LogcatBuilder extends BaseBuilder {

}
