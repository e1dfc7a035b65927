package com.google.home.platform.traits.automation;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzmy;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqq;
import com.google.android.gms.internal.home.zzqr;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.AutomationGraph;
import com.google.home.platform.traits.Trait;

/** Allows for the creation of Automations. */
public final class AutomationManagementTrait extends
    zzpn<AutomationManagementTrait, AutomationManagementTrait.Builder> implements
    AutomationManagementTraitOrBuilder {
  private AutomationManagementTrait() {
  }


  /** CreateAutomationCommand creates a new Automation. */
  public static final class CreateAutomationCommand
      extends zzpn<
          CreateAutomationCommand, CreateAutomationCommand.Builder>
      implements CreateAutomationCommandOrBuilder {

    private int bitField0_;

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";
    public String getName() {
      return name_;
    }
    /**
     * @param value The name to set.
     */
    private void setName(
        @NonNull String value) {
      value.getClass();
      name_ = value;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 2;
    private String description_ = "";
    public String getDescription() {
      return description_;
    }
    /**
     * @param value The description to set.
     */
    private void setDescription(
        @NonNull String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      description_ = value;
    }

    /** The graph that makes up the Automation. */
    public static final int AUTOMATION_GRAPH_FIELD_NUMBER = 3;
    private AutomationGraph automationGraph_;
    public AutomationGraph getAutomationGraph() {
      return automationGraph_ == null ? AutomationGraph.getDefaultInstance() : automationGraph_;
    }
    /**
     * @param value The automationGraph to set.
     */
    private void setAutomationGraph(@NonNull AutomationGraph value) {
      value.getClass();
      automationGraph_ = value;
      bitField0_ |= 0x00000002;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 4;
    private String sessionId_ = "";
    public String getSessionId() {
      return sessionId_;
    }
    /**
     * @param value The sessionId to set.
     */
    private void setSessionId(
        @NonNull String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      sessionId_ = value;
    }

    /** Client metadata for the Automation, mapping keys to raw bytes. */
    public static final int CLIENT_METADATA_FIELD_NUMBER = 5;
    private static final class ClientMetadataDefaultEntryHolder {
      static final zzqq<
          String, zzmy> defaultEntry =
              zzqq.zza(
                  zzsl.STRING,
                  "",
                  zzsl.BYTES,
                  zzmy.zzb);
      }
    private zzqr<
        String, zzmy> clientMetadata_ =
            zzqr.zza();

    /** Whether the Automation should be activated if it is valid. */
    public static final int ACTIVATE_IF_VALID_FIELD_NUMBER = 6;
    private boolean activateIfValid_;
    public boolean getActivateIfValid() {
      return activateIfValid_;
    }
    /**
     * @param value The activateIfValid to set.
     */
    private void setActivateIfValid(boolean value) {

      activateIfValid_ = value;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        @NonNull zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CreateAutomationCommand();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "name_",
              "description_",
              "automationGraph_",
              "sessionId_",
              "clientMetadata_",
              ClientMetadataDefaultEntryHolder.defaultEntry,
              "activateIfValid_",
            };
            String info =
                "\u0004\u0006\u0000\u0001\u0001\u0006\u0006\u0001\u0000\u0000" +
                "\u0001\u0208\u0002\u1208\u0000\u0003\u1009\u0001\u0004\u1208" +
                "\u0002\u00052\u0006\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<CreateAutomationCommand> parser = PARSER;
          if (parser == null) {
            synchronized (CreateAutomationCommand.class) {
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

    /**
     * Returns a new {@link Builder} to construct a {@link CreateAutomationCommand}.
     */
    @NonNull
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        zzpf<
            CreateAutomationCommand, Builder> implements
        CreateAutomationCommandOrBuilder {
      // Construct using CreateAutomationCommand.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @param value The name to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setName(
          @NonNull String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public String getName() {
        return instance.getName();
      }
      /**
       * @param value The description to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setDescription(
          @NonNull String value) {
        copyOnWrite();
        instance.setDescription(value);
        return this;
      }
      public String getDescription() {
        return instance.getDescription();
      }
      /**
       * @param value The automationGraph to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setAutomationGraph(@NonNull AutomationGraph value) {
        copyOnWrite();
        instance.setAutomationGraph(value);
        return this;
      }
      public AutomationGraph getAutomationGraph() {
        return instance.getAutomationGraph();
      }
      /**
       * @param value The sessionId to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setSessionId(
          @NonNull String value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }
      public String getSessionId() {
        return instance.getSessionId();
      }
      /**
       * @param value The activateIfValid to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setActivateIfValid(boolean value) {
        copyOnWrite();
        instance.setActivateIfValid(value);
        return this;
      }
      public boolean getActivateIfValid() {
        return instance.getActivateIfValid();
      }
    }


    private static final CreateAutomationCommand DEFAULT_INSTANCE;
    static {
      CreateAutomationCommand defaultInstance = new CreateAutomationCommand();
      zzpn.registerDefaultInstance(
          CreateAutomationCommand.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
    }

    private static volatile zzrf<CreateAutomationCommand> PARSER;

  }

  public interface CreateAutomationCommandOrBuilder extends
      zzqy {

  }


  /** Response to a CreateAutomationCommand, carrying an AutomationEntityTrait. */
  public static final class CreateAutomationCommandResponse
      extends zzpn<
          CreateAutomationCommandResponse, CreateAutomationCommandResponse.Builder>
      implements CreateAutomationCommandResponseOrBuilder {

    private int bitField0_;

    public static final int AUTOMATION_ENTITY_TRAIT_FIELD_NUMBER = 1;
    private AutomationEntityTrait automationEntityTrait_;
    /** Returns the AutomationEntityTrait, or its default instance if it is not set. */
    @NonNull
    public AutomationEntityTrait getAutomationEntityTrait() {
      return automationEntityTrait_ == null
          ? AutomationEntityTrait.getDefaultInstance()
          : automationEntityTrait_;
    }

    public static final class Builder extends
        zzpf<
            CreateAutomationCommandResponse, Builder> implements
        CreateAutomationCommandResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        @NonNull zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CreateAutomationCommandResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "automationEntityTrait_",
            };
            String info =
                "\u0004\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000" +
                "\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<CreateAutomationCommandResponse> parser = PARSER;
          if (parser == null) {
            synchronized (CreateAutomationCommandResponse.class) {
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



    private static final CreateAutomationCommandResponse DEFAULT_INSTANCE;
    static {
      CreateAutomationCommandResponse defaultInstance = new CreateAutomationCommandResponse();
      zzpn.registerDefaultInstance(
          CreateAutomationCommandResponse.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Parse a CreateAutomationCommandResponse.
     * @param data The byte array that contains the serialized CreateAutomationCommandResponse.
     * @return CreateAutomationCommandResponse instance.
     * @throws zzqc if the data cannot be parsed.
     */
    @NonNull
    public static CreateAutomationCommandResponse parseFromBytes(
        @NonNull byte[] data)
        throws zzqc {
      return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }

    private static volatile zzrf<CreateAutomationCommandResponse> PARSER;

  }

  public interface CreateAutomationCommandResponseOrBuilder extends
      zzqy {

  }

  public static final int TRAIT_EXT_FIELD_NUMBER = 38;
  public static final zzpl<
      Trait, AutomationManagementTrait> traitExt;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      @NonNull zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AutomationManagementTrait();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = null;
          String info =
              "\u0004\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<AutomationManagementTrait> parser = PARSER;
        if (parser == null) {
          synchronized (AutomationManagementTrait.class) {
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
      zzpf<AutomationManagementTrait, Builder> implements
      AutomationManagementTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @NonNull
  public static AutomationManagementTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static final AutomationManagementTrait DEFAULT_INSTANCE;
  static {
    AutomationManagementTrait defaultInstance = new AutomationManagementTrait();
    zzpn.registerDefaultInstance(
        AutomationManagementTrait.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
    traitExt =
        zzpn.newSingularGeneratedExtension(
            Trait.getDefaultInstance(),
            getDefaultInstance(),
            getDefaultInstance(),
            null,
            38,
            zzsl.MESSAGE,
            AutomationManagementTrait.class);
  }

  private static volatile zzrf<AutomationManagementTrait> PARSER;

}
