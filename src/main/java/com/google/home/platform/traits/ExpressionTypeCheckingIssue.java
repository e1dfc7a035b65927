package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

@Deprecated
public final class ExpressionTypeCheckingIssue
    extends zzpn<ExpressionTypeCheckingIssue, ExpressionTypeCheckingIssue.Builder>
    implements ExpressionTypeCheckingIssueOrBuilder {
  private ExpressionTypeCheckingIssue() {
    message_ = "";
  }

  public static final int MESSAGE_FIELD_NUMBER = 1;
  // Accessed by name through the message info built in dynamicMethod.
  private String message_;

  @Override
  protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
    // Dispatches on the ordinal of the requested operation; unknown ordinals throw.
    switch (method.ordinal()) {
      case 3:
        {
          return new ExpressionTypeCheckingIssue();
        }
      case 4:
        {
          return new Builder(null);
        }
      case 5:
        {
          return DEFAULT_INSTANCE;
        }
      case 2:
        {
          Object[] objects =
              new Object[] {
                "message_",
              };
          String info = "\u0004\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case 6:
        {
          if (PARSER == null) {
            synchronized (ExpressionTypeCheckingIssue.class) {
              if (PARSER == null) {
                PARSER = new zzpg(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      case 0:
        {
          return (byte) 1;
        }
      default:
        throw null;
    }
  }

  public static final class Builder
      extends zzpf<ExpressionTypeCheckingIssue, Builder>
      implements ExpressionTypeCheckingIssueOrBuilder {
    // Called from dynamicMethod with a null argument.
    Builder(byte[] unused) {
      this();
    }

    // Constructs the builder with the default instance.
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final ExpressionTypeCheckingIssue DEFAULT_INSTANCE;

  static {
    ExpressionTypeCheckingIssue defaultInstance = new ExpressionTypeCheckingIssue();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ExpressionTypeCheckingIssue.class, defaultInstance);
  }

  private static volatile zzrf<ExpressionTypeCheckingIssue> PARSER;
}
