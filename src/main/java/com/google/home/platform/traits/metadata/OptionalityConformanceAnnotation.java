package com.google.home.platform.traits.metadata;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class OptionalityConformanceAnnotation
    extends zzpn<
        OptionalityConformanceAnnotation, OptionalityConformanceAnnotation.Builder>
    implements OptionalityConformanceAnnotationOrBuilder {
  private OptionalityConformanceAnnotation() {}

  private int conformanceCase_ = 0;
  private Object conformance_;

  public enum ConformanceCase {
    @NonNull
    TYPE(1),
    @NonNull
    CEL_EXPR(2),
    @NonNull
    CONFORMANCE_NOT_SET(0);

    private final int value;

    private ConformanceCase(int value) {
      this.value = value;
    }

    @NonNull
    public static ConformanceCase forNumber(int value) {
      switch (value) {
        case 0:
          return CONFORMANCE_NOT_SET;
        case 1:
          return TYPE;
        case 2:
          return CEL_EXPR;
        default:
          return null;
      }
    }

    public int getNumber() {
      return value;
    }
  }

  public static final int TYPE_FIELD_NUMBER = 1;

  public static final int CEL_EXPR_FIELD_NUMBER = 2;

  // Dispatches on the ordinal of the requested method; unhandled ordinals throw.
  @Override
  protected final Object dynamicMethod(
      zzpm method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 3:
        return new OptionalityConformanceAnnotation();
      case 4:
        return new Builder(null);
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects =
              new Object[] {
                "conformance_",
                "conformanceCase_",
              };
          String info =
              "\u0004\u0002\u0001\0\u0001\u0002\u0002\0\0\0"
                  + "\u0001?\0\u0002\u023b\0";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case 5:
        {
          return DEFAULT_INSTANCE;
        }
      case 6:
        {
          zzrf<OptionalityConformanceAnnotation> parser = PARSER;
          if (parser == null) {
            synchronized (OptionalityConformanceAnnotation.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = new zzpg(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
    }
    throw null;
  }

  private static final OptionalityConformanceAnnotation DEFAULT_INSTANCE;

  static {
    OptionalityConformanceAnnotation defaultInstance = new OptionalityConformanceAnnotation();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(OptionalityConformanceAnnotation.class, defaultInstance);
  }

  @NonNull
  public static OptionalityConformanceAnnotation defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile zzrf<OptionalityConformanceAnnotation> PARSER;

  public static final class Builder
      extends zzpf<
          OptionalityConformanceAnnotation, Builder>
      implements OptionalityConformanceAnnotationOrBuilder {
    Builder(byte[] ignored) {
      this();
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
