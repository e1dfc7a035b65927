package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A mesh device's product id as text (missing in the first commit; written from its caller,
 * BlueMeshConfigServiceImpl): the advertised product id bytes are its characters, up to the first
 * zero byte that pads them.
 */
public final class ProductIdUtil {

    private ProductIdUtil() {
    }

    public static String format(byte[] productId) {
        int length = 0;
        while (length < productId.length && productId[length] != 0) {
            length++;
        }
        return new String(productId, 0, length, StandardCharsets.US_ASCII);
    }
}
