package com.google.home.matter.proto;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/**
 * Filter node selecting a device by vendor ID, product ID and unique ID.
 */
public final class DeviceFilterForDevice extends zzpn<
    DeviceFilterForDevice, DeviceFilterForDevice.Builder> implements
    DeviceFilterForDeviceOrBuilder {
  private DeviceFilterForDevice() {
    uniqueId_ = "";
  }
  private int bitField0_;

  public static final int VENDOR_ID_FIELD_NUMBER = 1;
  private int vendorId_;

  public static final int PRODUCT_ID_FIELD_NUMBER = 2;
  private int productId_;

  public static final int UNIQUE_ID_FIELD_NUMBER = 3;
  private String uniqueId_;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceFilterForDevice();
      }
      case NEW_BUILDER: {
        return new DeviceFilterForDevice.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names matching the encoded layout in the info string
          Object[] objects = new Object[] {
            "bitField0_",
            "vendorId_",
            "productId_",
            "uniqueId_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1004\u0000\u0002"
              + "\u1004\u0001\u0003\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<DeviceFilterForDevice> localPARSER = PARSER;
        if (localPARSER == null) {
          synchronized (DeviceFilterForDevice.class) {
            localPARSER = PARSER;
            if (localPARSER == null) {
              localPARSER = new zzpg<>(DEFAULT_INSTANCE);
              PARSER = localPARSER;
            }
          }
        }
        return localPARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
    }
    throw null;
  }

  private static volatile zzrf<DeviceFilterForDevice> PARSER;
  private static final DeviceFilterForDevice DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DeviceFilterForDevice();
    registerDefaultInstance(
        DeviceFilterForDevice.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends zzpf<
        DeviceFilterForDevice, Builder> implements
      DeviceFilterForDeviceOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
