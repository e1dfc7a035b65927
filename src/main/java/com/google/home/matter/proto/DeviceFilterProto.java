package com.google.home.matter.proto;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/**
 * A single filter node; {@code nodeCase_} tells which kind of node {@code node_} holds.
 */
public final class DeviceFilterProto extends zzpn<
    DeviceFilterProto, DeviceFilterProto.Builder> implements
    DeviceFilterProtoOrBuilder {
  private DeviceFilterProto() {
  }
  private int nodeCase_ = 0;
  private Object node_;
  public enum NodeCase {
      @NonNull
      EXPRESSION(1),
      @NonNull
      DEVICE(2),
      @NonNull
      TYPE(3),
      @NonNull
      UNCONSTRAINED(4),
      @NonNull
      NODE_NOT_SET(0);
      private final int number;
    private NodeCase(int value) {
      number = value;
    }

    public static @NonNull NodeCase forNumber(int value) {
      switch (value) {
        case 1: return EXPRESSION;
        case 2: return DEVICE;
        case 3: return TYPE;
        case 4: return UNCONSTRAINED;
        case 0: return NODE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.number;
    }
  };

  public static final int EXPRESSION_FIELD_NUMBER = 1;

  public static final int DEVICE_FIELD_NUMBER = 2;

  public static final int TYPE_FIELD_NUMBER = 3;

  public static final int UNCONSTRAINED_FIELD_NUMBER = 4;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceFilterProto();
      }
      case NEW_BUILDER: {
        return new DeviceFilterProto.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Oneof fields and the message classes of its cases, matching the info string
          Object[] objects = new Object[] {
            "node_",
            "nodeCase_",
            DeviceFilterExpression.class,
            DeviceFilterForDevice.class,
            DeviceFilterForType.class,
            DeviceFilterUnconstrained.class,
          };
          String info =
              "\u0001\u0004\u0001\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000"
              + "\u0003<\u0000\u0004<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<DeviceFilterProto> localPARSER = PARSER;
        if (localPARSER == null) {
          synchronized (DeviceFilterProto.class) {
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

  private static volatile zzrf<DeviceFilterProto> PARSER;
  private static final DeviceFilterProto DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DeviceFilterProto();
    registerDefaultInstance(
        DeviceFilterProto.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends zzpf<
        DeviceFilterProto, Builder> implements
      DeviceFilterProtoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
