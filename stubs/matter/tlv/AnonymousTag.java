// Stand-in for the Matter TLV library (no registry serves it): writes the Matter TLV format.
package matter.tlv;

/** The tag of an element that has none. */
public final class AnonymousTag extends Tag {
    public static final AnonymousTag b = new AnonymousTag();

    private AnonymousTag() {
    }

    @Override
    int control() {
        return 0x00;
    }

    @Override
    byte[] bytes() {
        return new byte[0];
    }
}
