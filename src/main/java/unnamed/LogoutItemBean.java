package unnamed;

/** The sign-out row at the foot of the settings and personal pages: its title and tag. */
public class LogoutItemBean extends TextItemBean {
}
