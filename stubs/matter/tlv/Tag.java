// Stand-in for the Matter TLV library (no registry serves it): writes the Matter TLV format.
package matter.tlv;

/** A TLV element's tag: its control bits and the tag bytes that follow the control byte. */
public abstract class Tag {
    abstract int control();

    abstract byte[] bytes();
}
