/*
 * Holds one static string-valued extension for zzoj messages, created through
 * zzpn.newSingularGeneratedExtension when the class loads.
 */
package com.google.home.platform.traits.metadata;

import com.google.android.gms.internal.home.zzoj;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzsl;

public final class UnitProto {

  /** String extension with field number 535801216. */
  public static final zzpl<zzoj, String> unit =
      zzpn.newSingularGeneratedExtension(
          zzoj.zza(),
          "",
          null,
          null,
          535801216,
          zzsl.STRING,
          String.class);

  /**
   * Private, so the class serves only as a holder for the static field.
   */
  private UnitProto() {}
}
