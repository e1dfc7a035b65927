package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.CommandResponse;

/**
 * The COMMAND_RESPONSE that wraps AutomationExecutionTrait's command responses.
 * There is no setter for the `response` oneof field.
 */
public final class AutomationExecutionTraitCommandResponse
    extends zzpn<
        AutomationExecutionTraitCommandResponse, AutomationExecutionTraitCommandResponse.Builder>
    implements AutomationExecutionTraitCommandResponseOrBuilder {

  private AutomationExecutionTraitCommandResponse() {
    this.responseCase_ = 0;
  }

  /** Enumerates the potential response messages for this trait's commands. */
  public enum ResponseCase {
    @NonNull
    EXECUTE_AUTOMATION_COMMAND_RESPONSE(1),
    @NonNull STOP_AUTOMATION_COMMAND_RESPONSE(2),
    /** Not set yet. */
    @NonNull RESPONSE_NOT_SET(0);
    private final int number;

    ResponseCase(int number) {
      this.number = number;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    @NonNull
    public static ResponseCase forNumber(int value) {
      switch (value) {
        case 1: return EXECUTE_AUTOMATION_COMMAND_RESPONSE;
        case 2: return STOP_AUTOMATION_COMMAND_RESPONSE;
        case 0: return RESPONSE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.number;
    }
  };

  private int responseCase_;
  private Object response_;

  public static final int EXECUTE_AUTOMATION_COMMAND_RESPONSE_FIELD_NUMBER = 1;
  public static final int STOP_AUTOMATION_COMMAND_RESPONSE_FIELD_NUMBER = 2;
  public static final int COMMAND_RESPONSE_EXT_FIELD_NUMBER = 39;
  public static final zzpl<
      CommandResponse, AutomationExecutionTraitCommandResponse> commandResponseExt;

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(
      @NonNull zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AutomationExecutionTraitCommandResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "response_",
            "responseCase_",
            AutomationExecutionTrait.ExecuteAutomationCommandResponse.class,
            AutomationExecutionTrait.StopAutomationCommandResponse.class,
          };
          java.lang.String info =
              "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<" +
              "\u0000";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<AutomationExecutionTraitCommandResponse> parser = PARSER;
        if (parser == null) {
          synchronized (AutomationExecutionTraitCommandResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
  }
  // Any other method, including SET_MEMOIZED_IS_INITIALIZED, is unsupported.
  throw null;
  }

  public static final class Builder extends
      zzpf<AutomationExecutionTraitCommandResponse, Builder> implements
      AutomationExecutionTraitCommandResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @NonNull
  public static AutomationExecutionTraitCommandResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final AutomationExecutionTraitCommandResponse DEFAULT_INSTANCE;
  static {
    AutomationExecutionTraitCommandResponse defaultInstance = new AutomationExecutionTraitCommandResponse();
    zzpn.registerDefaultInstance(
        AutomationExecutionTraitCommandResponse.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
    commandResponseExt =
        zzpn.newSingularGeneratedExtension(
            CommandResponse.getDefaultInstance(),
            getDefaultInstance(),
            getDefaultInstance(),
            null,
            39,
            zzsl.MESSAGE,
            AutomationExecutionTraitCommandResponse.class);
  }

  private static volatile zzrf<AutomationExecutionTraitCommandResponse> PARSER;

}
