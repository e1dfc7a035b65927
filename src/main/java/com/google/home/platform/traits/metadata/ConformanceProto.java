/*
 * Holds one static extension descriptor that lets zzoj messages carry an
 * OptionalityConformanceAnnotation message. It is built once, when the class loads, and the class
 * itself is never instantiated.
 */
package com.google.home.platform.traits.metadata;

import com.google.android.gms.internal.home.zzoj;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzsl;

public final class ConformanceProto {

  /** Extension with field number 535801263 carrying an {@link OptionalityConformanceAnnotation}. */
  public static final zzpl<zzoj, OptionalityConformanceAnnotation> optionalityConformance =
      zzpn.newSingularGeneratedExtension(
          zzoj.zza(),
          OptionalityConformanceAnnotation.defaultInstance(),
          OptionalityConformanceAnnotation.defaultInstance(),
          null,
          535801263,
          zzsl.MESSAGE,
          OptionalityConformanceAnnotation.class);

  /**
   * Private, so the class only holds the static extension field.
   */
  private ConformanceProto() {}
}
