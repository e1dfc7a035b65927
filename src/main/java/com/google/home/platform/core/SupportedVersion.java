package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/**
 * The supported version that the trait, attribute and command options carry (field 1 of each);
 * nothing reads its fields, so it is written as a message of none: what it is sent stays in its
 * unknown fields.
 */
public final class SupportedVersion extends
    zzpn<SupportedVersion, SupportedVersion.Builder> {
  private SupportedVersion() {
  }
  @NonNull
  public static SupportedVersion getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      }
      case 3: {
        return new SupportedVersion();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<SupportedVersion> parser = PARSER;
        if (parser == null) {
          synchronized (SupportedVersion.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzpg(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: {
        throw null;
      }
    }
  }

  public static final class Builder extends zzpf<SupportedVersion, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final SupportedVersion DEFAULT_INSTANCE;
  static {
    SupportedVersion defaultInstance = new SupportedVersion();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(SupportedVersion.class, defaultInstance);
  }

  private static volatile zzrf<SupportedVersion> PARSER;
}
