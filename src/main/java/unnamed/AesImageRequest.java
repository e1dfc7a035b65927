package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A Fresco image request for an AES-encrypted image: it carries the key algorithm, the cipher
 * transformation and the key with which the fetched bytes are to be decrypted.
 */
public class AesImageRequest extends ImageRequest {

    private final String algorithm;
    private final String transformation;
    private final byte[] key;

    public AesImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder);
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.key = key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getTransformation() {
        return transformation;
    }

    public byte[] getKey() {
        return key;
    }
}
