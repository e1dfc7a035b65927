package unnamed;

/**
 * The face recognition page's terms.
 */
public interface FaceRecognitionContract {

    /**
     * What the camera offers: the face detection switch and the cloud's value-added recognition
     * service (ALL), only the service (SERVICE), only the switch (FACE), or neither (NONE).
     */
    enum RecognitionState {
        ALL, SERVICE, FACE, NONE
    }
}
