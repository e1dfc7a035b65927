package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;

/** Messages of the automation manager trait: requests and responses for get, list, update, execute and stop. */
public final class AutomationManagerTrait
    extends zzpn<AutomationManagerTrait, AutomationManagerTrait.Builder>
    implements AutomationManagerTraitOrBuilder {
  private AutomationManagerTrait() {}

  public static final class Get extends zzpn<Get, Get.Builder>
      implements GetOrBuilder {
    private Get() {}
    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 2;
    private java.lang.String structureObjectId_ =
        "";
    public static final int AUTOMATION_ID_FIELD_NUMBER = 3;
    private java.lang.String automationId_ =
        "";
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Get();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "structureObjectId_",
              "automationId_",
            };
            java.lang.String info =
                "\u0004\u0002\u0000\u0000\u0002\u0003\u0002\u0000\u0000" +
                "\u0000\u0002\u0208\u0003\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<Get> parser = PARSER;
          if (parser == null) {
            synchronized (Get.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        Get, Builder>
      implements
      GetOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final Get DEFAULT_INSTANCE;
  static {
    Get defaultInstance = new Get();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      Get.class, defaultInstance);
  }

  private static volatile zzrf<Get> PARSER;

}

public interface GetOrBuilder extends
    zzqy {
}
  public static final class GetResponse
      extends zzpn<GetResponse, GetResponse.Builder>
      implements GetResponseOrBuilder {
    private GetResponse() {}
    private int bitField0_;
    public static final int AUTOMATION_FIELD_NUMBER = 1;
    private Automation automation_;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "automation_",
            };
            java.lang.String info =
                "\u0004\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<GetResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GetResponse.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        GetResponse, Builder>
      implements
      GetResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final GetResponse DEFAULT_INSTANCE;
  static {
    GetResponse defaultInstance = new GetResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      GetResponse.class, defaultInstance);
  }

  private static volatile zzrf<GetResponse> PARSER;

}

public interface GetResponseOrBuilder extends
    zzqy {
}

  public static final class List
      extends zzpn<List, List.Builder>
      implements ListOrBuilder {
    private List() {}
    private int bitField0_;
    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 2;
    private java.lang.String structureObjectId_ =
        "";
    public static final int PAGE_SIZE_FIELD_NUMBER = 3;
    private int pageSize_;
    public static final int PAGE_TOKEN_FIELD_NUMBER = 4;
    private java.lang.String pageToken_ =
        "";
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new List();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "structureObjectId_",
              "pageSize_",
              "pageToken_",
            };
            java.lang.String info =
                "\u0004\u0003\u0000\u0001\u0002\u0004\u0003\u0000\u0000" +
                "\u0000\u0002\u0208\u0003\u1004\u0000\u0004\u1208\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<List> parser = PARSER;
          if (parser == null) {
            synchronized (List.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        List, Builder>
      implements
      ListOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string structure_object_id = 2;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setStructureObjectId(
        @NonNull java.lang.String value) {
      copyOnWrite();
      instance.setStructureObjectIdFromBuilder(value);
      return this;
    }
  }
  private static final List DEFAULT_INSTANCE;
  static {
    List defaultInstance = new List();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      List.class, defaultInstance);
  }

  private static volatile zzrf<List> PARSER;

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private void setStructureObjectId(
      java.lang.String value) {
    value.getClass();
    this.structureObjectId_ = value;
  }

  final void setStructureObjectIdFromBuilder(
      java.lang.String value) {
    setStructureObjectId(value);
  }
}

public interface ListOrBuilder extends
    zzqy {
}

  public static final class ListResponse
      extends zzpn<ListResponse, ListResponse.Builder>
      implements ListResponseOrBuilder {
    private ListResponse() {}
    private int bitField0_;
    public static final int AUTOMATIONS_FIELD_NUMBER = 1;
    private zzpz<Automation> automations_ = emptyProtobufList();
    public static final int PAGE_TOKEN_FIELD_NUMBER = 2;
    private java.lang.String pageToken_ =
        "";
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ListResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "automations_",
              Automation.class,
              "pageToken_",
            };
            java.lang.String info =
                "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001" +
                "\u0000\u0001\u001b\u0002\u1208\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<ListResponse> parser = PARSER;
          if (parser == null) {
            synchronized (ListResponse.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        ListResponse, Builder>
      implements
      ListResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final ListResponse DEFAULT_INSTANCE;
  static {
    ListResponse defaultInstance = new ListResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      ListResponse.class, defaultInstance);
  }

  private static volatile zzrf<ListResponse> PARSER;

  @NonNull
  public static ListResponse parseFrom(@NonNull byte[] data) throws zzqc {
    return zzpn.parseFrom(DEFAULT_INSTANCE, data);
  }

  @NonNull
  public java.util.List<Automation> getAutomationsList() {
    return automations_;
  }

}

public interface ListResponseOrBuilder extends
    zzqy {
}

  public static final class Update
      extends zzpn<Update, Update.Builder>
      implements UpdateOrBuilder {
    private Update() {}
    private int bitField0_;
    public static final int AUTOMATION_FIELD_NUMBER = 2;
    private Automation automation_;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Update();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "automation_",
            };
            java.lang.String info =
                "\u0004\u0001\u0000\u0001\u0002\u0002\u0001\u0000\u0000" +
                "\u0000\u0002\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<Update> parser = PARSER;
          if (parser == null) {
            synchronized (Update.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        Update, Builder>
      implements
      UpdateOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>Automation automation = 2;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setAutomation(
        @NonNull Automation value) {
      copyOnWrite();
      instance.setAutomationFromBuilder(value);
      return this;
    }
  }
  private static final Update DEFAULT_INSTANCE;
  static {
    Update defaultInstance = new Update();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      Update.class, defaultInstance);
  }

  private static volatile zzrf<Update> PARSER;

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private void setAutomation(
      Automation value) {
    value.getClass();
    this.automation_ = value;
    bitField0_ |= 1;
  }

  final void setAutomationFromBuilder(
      Automation value) {
    setAutomation(value);
  }
}

public interface UpdateOrBuilder extends
    zzqy {
}

  public static final class UpdateResponse
      extends zzpn<UpdateResponse, UpdateResponse.Builder>
      implements UpdateResponseOrBuilder {
    private UpdateResponse() {}
    private int bitField0_;
    public static final int AUTOMATION_FIELD_NUMBER = 1;
    private Automation automation_;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UpdateResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "automation_",
            };
            java.lang.String info =
                "\u0004\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000" +
                "\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<UpdateResponse> parser = PARSER;
          if (parser == null) {
            synchronized (UpdateResponse.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        UpdateResponse, Builder>
      implements
      UpdateResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final UpdateResponse DEFAULT_INSTANCE;
  static {
    UpdateResponse defaultInstance = new UpdateResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      UpdateResponse.class, defaultInstance);
  }

  private static volatile zzrf<UpdateResponse> PARSER;

  @NonNull
  public static UpdateResponse parseFrom(@NonNull byte[] data) throws zzqc {
    return zzpn.parseFrom(DEFAULT_INSTANCE, data);
  }

  /** Returns the automation, or the default instance when it is unset. */
  @NonNull
  public Automation getAutomation() {
    Automation automation = this.automation_;
    return automation == null ? Automation.getDefaultInstance() : automation;
  }

}

public interface UpdateResponseOrBuilder extends
    zzqy {
}

  public static final class Execute
      extends zzpn<Execute, Execute.Builder>
      implements ExecuteOrBuilder {
    private Execute() {}
    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 1;
    private java.lang.String structureObjectId_ =
        "";
    public static final int AUTOMATION_ID_FIELD_NUMBER = 2;
    private java.lang.String automationId_ =
        "";
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Execute();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "structureObjectId_",
              "automationId_",
            };
            java.lang.String info =
                "\u0004\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000" +
                "\u0000\u0001\u0208\u0002\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<Execute> parser = PARSER;
          if (parser == null) {
            synchronized (Execute.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        Execute, Builder>
      implements
      ExecuteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string structure_object_id = 1;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setStructureObjectId(
        @NonNull java.lang.String value) {
      copyOnWrite();
      instance.setStructureObjectIdFromBuilder(value);
      return this;
    }
    /**
     * <code>string automation_id = 2;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setAutomationId(
        @NonNull java.lang.String value) {
      copyOnWrite();
      instance.setAutomationIdFromBuilder(value);
      return this;
    }
  }
  private static final Execute DEFAULT_INSTANCE;
  static {
    Execute defaultInstance = new Execute();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      Execute.class, defaultInstance);
  }

  private static volatile zzrf<Execute> PARSER;

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private void setAutomationId(
      java.lang.String value) {
    value.getClass();
    this.automationId_ = value;
  }

  private void setStructureObjectId(
      java.lang.String value) {
    value.getClass();
    this.structureObjectId_ = value;
  }

  final void setStructureObjectIdFromBuilder(
      java.lang.String value) {
    setStructureObjectId(value);
  }

  final void setAutomationIdFromBuilder(
      java.lang.String value) {
    setAutomationId(value);
  }
}

public interface ExecuteOrBuilder extends
    zzqy {
}

  public static final class ExecuteResponse
      extends zzpn<ExecuteResponse, ExecuteResponse.Builder>
      implements ExecuteResponseOrBuilder {
    private ExecuteResponse() {}
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ExecuteResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = null;
            java.lang.String info =
                "\u0004\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<ExecuteResponse> parser = PARSER;
          if (parser == null) {
            synchronized (ExecuteResponse.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        ExecuteResponse, Builder>
      implements
      ExecuteResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final ExecuteResponse DEFAULT_INSTANCE;
  static {
    ExecuteResponse defaultInstance = new ExecuteResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      ExecuteResponse.class, defaultInstance);
  }

  private static volatile zzrf<ExecuteResponse> PARSER;

}

public interface ExecuteResponseOrBuilder extends
    zzqy {
}

  public static final class Stop
      extends zzpn<Stop, Stop.Builder>
      implements StopOrBuilder {
    private Stop() {}
    public static final int STRUCTURE_OBJECT_ID_FIELD_NUMBER = 1;
    private java.lang.String structureObjectId_ =
        "";
    public static final int AUTOMATION_ID_FIELD_NUMBER = 2;
    private java.lang.String automationId_ =
        "";
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Stop();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "structureObjectId_",
              "automationId_",
            };
            java.lang.String info =
                "\u0004\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000" +
                "\u0000\u0001\u0208\u0002\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<Stop> parser = PARSER;
          if (parser == null) {
            synchronized (Stop.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        Stop, Builder>
      implements
      StopOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string structure_object_id = 1;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setStructureObjectId(
        @NonNull java.lang.String value) {
      copyOnWrite();
      instance.setStructureObjectIdFromBuilder(value);
      return this;
    }
    /**
     * <code>string automation_id = 2;</code>
     * @return This builder for chaining.
     */
    @NonNull
    public Builder setAutomationId(
        @NonNull java.lang.String value) {
      copyOnWrite();
      instance.setAutomationIdFromBuilder(value);
      return this;
    }
  }
  private static final Stop DEFAULT_INSTANCE;
  static {
    Stop defaultInstance = new Stop();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      Stop.class, defaultInstance);
  }

  private static volatile zzrf<Stop> PARSER;

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private void setAutomationId(
      java.lang.String value) {
    value.getClass();
    this.automationId_ = value;
  }

  private void setStructureObjectId(
      java.lang.String value) {
    value.getClass();
    this.structureObjectId_ = value;
  }

  final void setStructureObjectIdFromBuilder(
      java.lang.String value) {
    setStructureObjectId(value);
  }

  final void setAutomationIdFromBuilder(
      java.lang.String value) {
    setAutomationId(value);
  }
}

public interface StopOrBuilder extends
    zzqy {
}


  public static final class StopResponse
      extends zzpn<StopResponse, StopResponse.Builder>
      implements StopResponseOrBuilder {
    private StopResponse() {}
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StopResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = null;
            java.lang.String info =
                "\u0004\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<StopResponse> parser = PARSER;
          if (parser == null) {
            synchronized (StopResponse.class) {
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
    throw null;
  }

  
  public static final class Builder extends
      zzpf<
        StopResponse, Builder>
      implements
      StopResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  private static final StopResponse DEFAULT_INSTANCE;
  static {
    StopResponse defaultInstance = new StopResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      StopResponse.class, defaultInstance);
  }

  private static volatile zzrf<StopResponse> PARSER;

}

public interface StopResponseOrBuilder extends
    zzqy {
}

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AutomationManagerTrait();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = null;
          java.lang.String info =
              "\u0004\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<AutomationManagerTrait> parser = PARSER;
        if (parser == null) {
          synchronized (AutomationManagerTrait.class) {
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
    throw null;
  }

  public static final class Builder extends
      zzpf<
        AutomationManagerTrait, Builder>
      implements
      AutomationManagerTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final AutomationManagerTrait DEFAULT_INSTANCE;
  static {
    AutomationManagerTrait defaultInstance = new AutomationManagerTrait();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      AutomationManagerTrait.class, defaultInstance);
  }

  private static volatile zzrf<AutomationManagerTrait> PARSER;

}
