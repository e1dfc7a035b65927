package com.google.home.matter.proto;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;

/**
 * Filter node that combines its child {@code nodes} with an {@link Operator}.
 */
public final class DeviceFilterExpression extends zzpn<
    DeviceFilterExpression, DeviceFilterExpression.Builder> implements
    DeviceFilterExpressionOrBuilder {
  private DeviceFilterExpression() {
    nodes_ = emptyProtobufList();
  }

  public enum Operator implements zzpr {
    /**
     * <code>ALL_OF = 0;</code>
     */
    @NonNull
    ALL_OF(0),
    /**
     * <code>ANY_OF = 1;</code>
     */
    @NonNull
    ANY_OF(1),
    /**
     * <code>NONE_OF = 2;</code>
     */
    @NonNull
    NONE_OF(2),
    ;

    /**
     * <code>ALL_OF = 0;</code>
     */
    public static final int ALL_OF_VALUE = 0;
    /**
     * <code>ANY_OF = 1;</code>
     */
    public static final int ANY_OF_VALUE = 1;
    /**
     * <code>NONE_OF = 2;</code>
     */
    public static final int NONE_OF_VALUE = 2;


    @Override
    public final int getNumber() {
      return value;
    }

    @Override
    @NonNull
    public final String toString() {
      return Integer.toString(getNumber());
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value, or null if there is none.
     */
    public static @NonNull Operator forNumber(int value) {
      switch (value) {
        case 0: return ALL_OF;
        case 1: return ANY_OF;
        case 2: return NONE_OF;
        default: return null;
      }
    }

    public static zzps<Operator> internalGetValueMap() {
      return internalValueMap;
    }
    private static final zzps<Operator> internalValueMap =
      new zzps<Operator>() {
        @Override
        public Operator findValueByNumber(int number) {
          return Operator.forNumber(number);
        }
      };

    public static zzpt internalGetVerifier() {
      return OperatorVerifier.INSTANCE;
    }

    private static final class OperatorVerifier implements
         zzpt {
            static final zzpt INSTANCE = new OperatorVerifier();
            @Override
            public boolean isInRange(int number) {
              return Operator.forNumber(number) != null;
            }
          };

    private final int value;

    private Operator(int value) {
      this.value = value;
    }
  }

  public static final int OP_FIELD_NUMBER = 1;
  private int bitField0_;
  private int op_ = 0;

  public static final int NODES_FIELD_NUMBER = 2;
  private zzpz<
      DeviceFilterProto> nodes_;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceFilterExpression();
      }
      case NEW_BUILDER: {
        return new DeviceFilterExpression.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names and helpers matching the encoded layout in the info string
          Object[] objects = new Object[] {
            "bitField0_",
            "op_",
            DeviceFilterExpression.Operator.internalGetVerifier(),
            "nodes_",
            DeviceFilterProto.class,
          };
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u180c\u0000\u0002"
              + "\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<DeviceFilterExpression> localPARSER = PARSER;
        if (localPARSER == null) {
          synchronized (DeviceFilterExpression.class) {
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

  private static volatile zzrf<DeviceFilterExpression> PARSER;
  private static final DeviceFilterExpression DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DeviceFilterExpression();
    registerDefaultInstance(
        DeviceFilterExpression.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends zzpf<
        DeviceFilterExpression, Builder> implements
      DeviceFilterExpressionOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
