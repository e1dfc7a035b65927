package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzmf;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

import java.util.Collections;
import java.util.List;

/**
 * A trait for sending notifications to users of a structure.
 */
public final class NotificationTrait extends zzpn<NotificationTrait, NotificationTrait.Builder> implements NotificationTraitOrBuilder {
  private NotificationTrait() {
    structureMembers_ = emptyProtobufList();
  }

  public interface UserOrBuilder extends zzqy {
  }

  /**
   * A structure member with a name and an email.
   */

  public static final class User extends
      zzpn<User, User.Builder> implements
      UserOrBuilder {
    private User() {    }
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";
    /**
     * The user's name.
     */
    @NonNull
    public String getName() {
      return name_;
    }
    private void setName(
                      String value) {
      value.getClass();
    this.name_ = value;
      }

    public static final int EMAIL_FIELD_NUMBER = 2;
    private String email_ = "";
    /**
     * The user's email.
     */
    @NonNull
    public String getEmail() {
      return email_;
    }
    private void setEmail(
                      String value) {
      value.getClass();
    this.email_ = value;
      }

    // Answers the runtime's requests for instances, builders, the field layout and the parser.
    @Override
    protected final Object dynamicMethod(
            zzpm method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new User();
        }
        case NEW_BUILDER: {
          return new Builder(null);
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
              "name_",
              "email_",
          };
          String info =
              "\u0004\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<User> parser = PARSER;
          if (parser == null) {
            synchronized (User.class) {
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


    private static final User DEFAULT_INSTANCE;
    static {
      User defaultInstance = new User();
          DEFAULT_INSTANCE = defaultInstance;
          registerDefaultInstance(User.class, defaultInstance);
    }

    final void assignName(String name) {

      setName(name);
    }


    final void assignEmail(String email) {

      setEmail(email);
    }

    private static volatile zzrf<User> PARSER;

    @NonNull
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder for {@link User}.
     */
    public static final class Builder extends zzpf<User, Builder> implements UserOrBuilder {
      Builder(byte[] unused) {
        this();
      }

      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Sets the user's name.
       *
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setName(@NonNull String value) {
        copyOnWrite();
        instance.assignName(value);
        return this;
      }

      /**
       * Sets the user's email.
       *
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setEmail(@NonNull String value) {
        copyOnWrite();
        instance.assignEmail(value);
        return this;
      }
    }

  }

  public interface SendNotificationsCommandOrBuilder extends zzqy {
  }

  /**
   * Command that sends a notification with a title and a body.
   */
  public static final class SendNotificationsCommand extends
      zzpn<SendNotificationsCommand, SendNotificationsCommand.Builder> implements
      SendNotificationsCommandOrBuilder {
    private SendNotificationsCommand() {
      title_ = "";
      body_ = "";
      optInMemberEmails_ = emptyProtobufList();
    }
    public static final int TITLE_FIELD_NUMBER = 1;
    private String title_ = "";
    /**
     * The notification's title.
     */
    @NonNull
    public String getTitle() {
      return title_;
    }
    private void setTitle(
                      String value) {
      value.getClass();
    this.title_ = value;
      }

    public static final int BODY_FIELD_NUMBER = 2;
    private String body_ = "";
    /**
     * The notification's body.
     */
    @NonNull
    public String getBody() {
      return body_;
    }
    private void setBody(
                      String value) {
      value.getClass();
    this.body_ = value;
      }

    public static final int OPT_IN_MEMBER_EMAILS_FIELD_NUMBER = 3;
    private zzpz<String> optInMemberEmails_ =
                          emptyProtobufList();

    /**
     * The emails of the opted-in members of the structure.
     *
     * @return A list containing the optInMemberEmails.
     */
    @NonNull public List<String>
        getOptInMemberEmailsList() {
      return optInMemberEmails_;
    }
    // Copies the list before it is changed unless it already allows changes.
    private void ensureOptInMemberEmailsMutable() {
      zzpz<String> emails = optInMemberEmails_;
      if (!emails.zza()) {
        optInMemberEmails_ =
            mutableCopy(emails);
       }
    }
    /**
     * Adds the emails of opted-in members of the structure.
     */
    private void addAllOptInMemberEmails(
            Iterable<String> values) {
        ensureOptInMemberEmailsMutable();
         zzmf.addAll(values, optInMemberEmails_);    }

    @NonNull
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @NonNull
    public static SendNotificationsCommand parseFromBytes(@NonNull byte[] data)
        throws zzqc {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    // Answers the runtime's requests for instances, builders, the field layout and the parser.
    @Override
    protected final Object dynamicMethod(
            zzpm method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendNotificationsCommand();
        }
        case NEW_BUILDER: {
          return new Builder(null);
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
              "title_",
              "body_",
              "optInMemberEmails_",
          };
          String info =
              "\u0004\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<SendNotificationsCommand> parser = PARSER;
          if (parser == null) {
            synchronized (SendNotificationsCommand.class) {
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


    private static final SendNotificationsCommand DEFAULT_INSTANCE;
    static {
      SendNotificationsCommand defaultInstance = new SendNotificationsCommand();
          DEFAULT_INSTANCE = defaultInstance;
          registerDefaultInstance(
              SendNotificationsCommand.class, defaultInstance);
    }

    final void assignTitle(String title) {

      setTitle(title);
    }


    final void addAllOptInMemberEmailsFromBuilder(
            Iterable<String> optInMemberEmails) {

      addAllOptInMemberEmails(optInMemberEmails);
    }


    final void assignBody(String body) {

      setBody(body);
    }

    private static volatile zzrf<SendNotificationsCommand> PARSER;

    /**
     * Builder for {@link SendNotificationsCommand}.
     */
    public static final class Builder extends zzpf<SendNotificationsCommand, Builder> implements SendNotificationsCommandOrBuilder {
      Builder(byte[] unused) {
        this();
      }

      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Adds the emails of opted-in members of the structure.
       *
       * @param values The optInMemberEmails to add.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder addAllOptInMemberEmails(@NonNull Iterable<String> values) {
        copyOnWrite();
        instance.addAllOptInMemberEmailsFromBuilder(values);
        return this;
      }

      /**
       * The emails of the opted-in members of the structure.
       *
       * @return An unmodifiable list containing the optInMemberEmails.
       */
      @NonNull
      public List<String> getOptInMemberEmailsList() {
        return Collections.unmodifiableList(
            instance.getOptInMemberEmailsList());
      }
      /** Reads the field from the message being built. */
      @NonNull
      public String getTitle() {
        return instance.getTitle();
      }

      /**
       * Sets the notification's title.
       *
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setTitle(@NonNull String value) {
        copyOnWrite();
        instance.assignTitle(value);
        return this;
      }

      /** Reads the field from the message being built. */
      @NonNull
      public String getBody() {
        return instance.getBody();
      }

      /**
       * Sets the notification's body.
       *
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setBody(@NonNull String value) {
        copyOnWrite();
        instance.assignBody(value);
        return this;
      }
    }

  }

  public interface SendNotificationsCommandResponseOrBuilder extends zzqy {
  }

  /**
   * Empty response to {@link SendNotificationsCommand}.
   */
  public static final class SendNotificationsCommandResponse extends
      zzpn<SendNotificationsCommandResponse, SendNotificationsCommandResponse.Builder> implements
      SendNotificationsCommandResponseOrBuilder {
    private SendNotificationsCommandResponse() {    }

    // Answers the runtime's requests for instances, builders, the field layout and the parser.
    @Override
    protected final Object dynamicMethod(
            zzpm method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendNotificationsCommandResponse();
        }
        case NEW_BUILDER: {
          return new Builder(null);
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
          zzrf<SendNotificationsCommandResponse> parser = PARSER;
          if (parser == null) {
            synchronized (SendNotificationsCommandResponse.class) {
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


    private static final SendNotificationsCommandResponse DEFAULT_INSTANCE;
    static {
      SendNotificationsCommandResponse defaultInstance = new SendNotificationsCommandResponse();
          DEFAULT_INSTANCE = defaultInstance;
          registerDefaultInstance(
              SendNotificationsCommandResponse.class, defaultInstance);
    }

    private static volatile zzrf<SendNotificationsCommandResponse> PARSER;

    /**
     * Builder for {@link SendNotificationsCommandResponse}.
     */
    public static final class Builder extends zzpf<SendNotificationsCommandResponse, Builder> implements SendNotificationsCommandResponseOrBuilder {
      Builder(byte[] unused) {
        this();
      }

      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

  }


  public static final int STRUCTURE_MEMBERS_FIELD_NUMBER = 1;
  private zzpz<User> structureMembers_;
  // Copies the list before it is changed unless it already allows changes.
  private void ensureStructureMembersMutable() {
    zzpz<User> members = structureMembers_;
    if (!members.zza()) {
      structureMembers_ = mutableCopy(members);
    }
  }
  /**
   * The members of the structure.
   */
  @NonNull public List<User> getStructureMembersList() {
    return structureMembers_;
  }
  /**
   * Adds members of the structure.
   */
  private void addAllStructureMembers(
          Iterable<? extends User> values) {
      ensureStructureMembersMutable();
       zzmf.addAll(values, structureMembers_);    }

  public static final int NOTIFICATION_TRAIT_FIELD_NUMBER = 13;
  /**
   * Extension of {@link Trait} that carries this trait.
   */
  public static final zzpl<Trait,
      NotificationTrait> notificationTrait;

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  // Answers the runtime's requests for instances, builders, the field layout and the parser.
  @Override
  protected final Object dynamicMethod(
          zzpm method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NotificationTrait();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "structureMembers_",
            User.class,
        };
        String info =
            "\u0004\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<NotificationTrait> parser = PARSER;
        if (parser == null) {
          synchronized (NotificationTrait.class) {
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


  private static final NotificationTrait DEFAULT_INSTANCE;

  static {
    NotificationTrait defaultInstance = new NotificationTrait();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(NotificationTrait.class, defaultInstance);
    notificationTrait = newSingularGeneratedExtension(
        Trait.getDefaultInstance(),
        getDefaultInstance(),
        getDefaultInstance(),
        null,
        13,
        zzsl.MESSAGE,
        NotificationTrait.class);
  }

  @NonNull
  public static NotificationTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @NonNull
  public static NotificationTrait parseFromBytes(@NonNull byte[] data)
      throws zzqc {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  private static volatile zzrf<NotificationTrait> PARSER;

  final void addAllStructureMembersFromBuilder(
          Iterable<? extends User> structureMembers) {

    addAllStructureMembers(structureMembers);
  }

  /**
   * Builder for {@link NotificationTrait}.
   */
  public static final class Builder extends zzpf<NotificationTrait, Builder> implements NotificationTraitOrBuilder {
    Builder(byte[] unused) {
      this();
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * Adds members of the structure.
     *
     * @param values The structureMembers to add.
     * @return This builder for chaining.
     */
    @NonNull
    public Builder addAllStructureMembers(@NonNull Iterable<? extends User> values) {
      copyOnWrite();
      instance.addAllStructureMembersFromBuilder(values);
      return this;
    }
  }

}
