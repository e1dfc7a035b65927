package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class ParameterDetails extends zzpn<ParameterDetails, ParameterDetails.Builder>
    implements ParameterDetailsOrBuilder {
  public static final int CONSTRAINT_FIELD_NUMBER = 4;
  private static final ParameterDetails DEFAULT_INSTANCE;
  public static final int ID_FIELD_NUMBER = 6;
  public static final int IS_OPTIONAL_FIELD_NUMBER = 3;
  public static final int IS_SUBSCRIBABLE_FIELD_NUMBER = 5;
  public static final int IS_USER_MODIFIABLE_FIELD_NUMBER = 2;
  public static final int NAME_FIELD_NUMBER = 7;
  private static volatile zzrf<ParameterDetails> PARSER;
  private int bitField0_;
  private ValueTypeConstraint constraint_;
  private int id_;
  private boolean isOptional_;
  private boolean isSubscribable_;
  private boolean isUserModifiable_;
  private String name_ = "";

  public static final class Builder extends zzpf<ParameterDetails, Builder>
      implements ParameterDetailsOrBuilder {
    Builder(byte[] bArr) {
      this();
    }

    private Builder() {
      super(ParameterDetails.DEFAULT_INSTANCE);
    }
  }

  private ParameterDetails() {}

  static {
    ParameterDetails parameterDetails = new ParameterDetails();
    DEFAULT_INSTANCE = parameterDetails;
    zzpn.registerDefaultInstance(ParameterDetails.class, parameterDetails);
  }

  @NonNull
  public ValueTypeConstraint getConstraint() {
    ValueTypeConstraint valueTypeConstraint = this.constraint_;
    if (valueTypeConstraint == null) {
      return ValueTypeConstraint.getDefaultInstance();
    }
    return valueTypeConstraint;
  }

  public int getId() {
    return this.id_;
  }

  @Override
  protected final Object dynamicMethod(zzpm method, Object obj, Object obj2) {
    switch (method.ordinal()) {
      case 0:
        // memoized "is initialized" state
        return (byte) 1;
      case 2:
        Object[] objArr = {"bitField0_", "isUserModifiable_", "isOptional_", "constraint_", "isSubscribable_", "id_", "name_"};
        return zzpn.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0006\0\u0001\u0002\u0007\u0006\0\0\0\u0002\u0007\u0003\u0007\u0004\u1009\0\u0005\u0007\u0006\u000b\u0007\u0208", objArr);
      case 3:
        return new ParameterDetails();
      case 4:
        return new Builder((byte[]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        zzrf parser = PARSER;
        if (parser == null) {
          synchronized (ParameterDetails.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new zzpg(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw null;
    }
  }

  public boolean isOptional() {
    return this.isOptional_;
  }

  public boolean isSubscribable() {
    return this.isSubscribable_;
  }

  public boolean isUserModifiable() {
    return this.isUserModifiable_;
  }
}
