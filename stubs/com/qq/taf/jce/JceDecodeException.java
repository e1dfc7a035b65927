// Stand-in for a tagged binary serialization library (no registry serves it): encodes and decodes its format.
package com.qq.taf.jce;

/** The bytes do not hold a well-formed record. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
