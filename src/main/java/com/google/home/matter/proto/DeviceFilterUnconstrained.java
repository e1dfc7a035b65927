package com.google.home.matter.proto;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/**
 * The filter node that selects every device (one of DeviceFilterProto's node kinds); it has no
 * fields.
 */
public final class DeviceFilterUnconstrained extends
    zzpn<DeviceFilterUnconstrained, DeviceFilterUnconstrained.Builder> {
  private DeviceFilterUnconstrained() {
  }
  @NonNull
  public static DeviceFilterUnconstrained getDefaultInstance() {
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
        return new DeviceFilterUnconstrained();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<DeviceFilterUnconstrained> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceFilterUnconstrained.class) {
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

  public static final class Builder extends zzpf<DeviceFilterUnconstrained, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final DeviceFilterUnconstrained DEFAULT_INSTANCE;
  static {
    DeviceFilterUnconstrained defaultInstance = new DeviceFilterUnconstrained();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(DeviceFilterUnconstrained.class, defaultInstance);
  }

  private static volatile zzrf<DeviceFilterUnconstrained> PARSER;
}
