/*
 * Declares no members of its own; the annotation message and its Builder implement it.
 */
package com.google.home.platform.traits.metadata;

import com.google.android.gms.internal.home.zzqy;

public interface OptionalityConformanceAnnotationOrBuilder extends
    zzqy {
}
