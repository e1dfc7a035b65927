package unnamed;

/** The sign-in screens' country pick event; its listeners read no field. */
public class CountryEvent {
}
