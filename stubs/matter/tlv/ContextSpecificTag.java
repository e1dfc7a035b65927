// Stand-in for the Matter TLV library (no registry serves it): writes the Matter TLV format.
package matter.tlv;

/** A one-byte tag number that means something only inside its structure. */
public final class ContextSpecificTag extends Tag {
    private final int tagNumber;

    public ContextSpecificTag(int tagNumber) {
        if (tagNumber < 0 || tagNumber > 0xff) {
            throw new IllegalArgumentException("context tag out of range: " + tagNumber);
        }
        this.tagNumber = tagNumber;
    }

    @Override
    int control() {
        return 0x20;
    }

    @Override
    byte[] bytes() {
        return new byte[]{(byte) tagNumber};
    }
}
