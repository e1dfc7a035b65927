package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

public final class BlockedAction extends
    zzpn<
        BlockedAction, BlockedAction.Builder> implements
    BlockedActionOrBuilder {
  private BlockedAction() {
    entityType_ = "";
    actionType_ = "";
  }
  public static final int ENTITY_TYPE_FIELD_NUMBER = 1;
  private String entityType_;
  /**
   * <pre>
   * The entity type of the blocked entity.
   * </pre>
   *
   * <code>string entity_type = 1;</code>
   * @return The entityType.
   */
  @NonNull
  public String getEntityType() {
    return entityType_;
  }
  public static final int ACTION_TYPE_FIELD_NUMBER = 2;
  private String actionType_;
  /**
   * <pre>
   * The action type of the blocked action.
   * </pre>
   *
   * <code>string action_type = 2;</code>
   * @return The actionType.
   */
  @NonNull
  public String getActionType() {
    return actionType_;
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BlockedAction();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "entityType_",
            "actionType_",
          };
          String info =
              "\u0004\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"
              + "\u0001\u0208\u0002\u0208";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<BlockedAction> parser = PARSER;
        if (parser == null) {
          synchronized (BlockedAction.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg<BlockedAction>(DEFAULT_INSTANCE);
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
      zzpf<BlockedAction, Builder>
      implements
      BlockedActionOrBuilder {
    Builder(byte[] marker) {
      this();
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  private static final BlockedAction DEFAULT_INSTANCE;
  static {
    BlockedAction defaultInstance = new BlockedAction();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      BlockedAction.class, defaultInstance);
  }
  private static volatile zzrf<BlockedAction> PARSER;

  @NonNull
  public static BlockedAction getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
