package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** Options for describing attribute functionality. */
public final class AttributeOptions extends
    zzpn<AttributeOptions, AttributeOptions.Builder> implements AttributeOptionsOrBuilder {
  private AttributeOptions() {
  }
  private int bitField0_;
  public static final int SUPPORTED_VERSION_FIELD_NUMBER = 1;
  private SupportedVersion supportedVersion_;
  public static final int IS_OPTIONAL_FIELD_NUMBER = 2;
  private boolean isOptional_;
  public static final int USER_MODIFIABLE_FIELD_NUMBER = 3;
  private boolean userModifiable_;
  public static final int FIXED_FIELD_NUMBER = 4;
  private boolean fixed_;
  public static final int QUANTITY_TYPE_FIELD_NUMBER = 5;
  private int quantityType_;
  public static final int IS_NULLABLE_FIELD_NUMBER = 6;
  private boolean isNullable_;
  public static final int IS_SUBSCRIBABLE_FIELD_NUMBER = 7;
  private boolean isSubscribable_;
  public static final int TIMED_WRITE_FIELD_NUMBER = 8;
  private boolean timedWrite_;
  @NonNull
  public static AttributeOptions getDefaultInstance() {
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
            "supportedVersion_",
            "isOptional_",
            "userModifiable_",
            "fixed_",
            "quantityType_",
            "isNullable_",
            "isSubscribable_",
            "timedWrite_",
          };
          String info =
              "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1007\u0001"
              + "\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u100c\u0004\u0006\u1007\u0005\u0007"
              + "\u1007\u0006\b\u1007\u0007";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new AttributeOptions();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<AttributeOptions> parser = PARSER;
        if (parser == null) {
          synchronized (AttributeOptions.class) {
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

  /** Options for describing attribute functionality. */
  public static final class Builder extends
      zzpf<
        AttributeOptions, Builder> implements
      AttributeOptionsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final AttributeOptions DEFAULT_INSTANCE;
  static {
    AttributeOptions defaultInstance = new AttributeOptions();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      AttributeOptions.class, defaultInstance);
  }

  private static volatile zzrf<AttributeOptions> PARSER;

}
