package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** Options for describing device type functionality. */
public final class DeviceTypeOptions extends
    zzpn<DeviceTypeOptions, DeviceTypeOptions.Builder> implements DeviceTypeOptionsOrBuilder {
  private DeviceTypeOptions() {
  }
  private int bitField0_;
  public static final int IS_UTILITY_FIELD_NUMBER = 1;
  private boolean isUtility_;
  @NonNull
  public static DeviceTypeOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    // Dispatches on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[] {
            "bitField0_",
            "isUtility_",
          };
          String info =
              "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1007\u0000";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new DeviceTypeOptions();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<DeviceTypeOptions> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceTypeOptions.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg(
                      DEFAULT_INSTANCE);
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

  /** Options for describing device type functionality. */
  public static final class Builder extends
      zzpf<
        DeviceTypeOptions, Builder> implements
      DeviceTypeOptionsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final DeviceTypeOptions DEFAULT_INSTANCE;
  static {
    DeviceTypeOptions defaultInstance = new DeviceTypeOptions();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      DeviceTypeOptions.class, defaultInstance);
  }

  private static volatile zzrf<DeviceTypeOptions> PARSER;

}
