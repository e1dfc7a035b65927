package unnamed;

/** The event that closes the sign-in screens; its listeners read no field. */
public class LoginCloseEventModel {
}
