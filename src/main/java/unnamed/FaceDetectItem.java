package unnamed;

import java.io.Serializable;

/**
 * One face of the home as the face recognition pages show it: its name (empty while unnamed), its
 * picture's address, the cloud's id and type, and its extra data (a fastjson object; a "key" in it
 * is the picture's AES key). The pages keep its selection here while editing.
 */
public class FaceDetectItem implements Serializable {

    /** A face the user has not yet confirmed or refused is UNDERMINED. */
    public enum STATUS {
        UNDERMINED, CONFIRMED, REFUSED
    }

    private String name;
    private final String imagePath;
    private STATUS status;
    private final String id;
    private final int type;
    private final Object extra;
    private boolean selected;

    public FaceDetectItem(String name, String imagePath, STATUS status, String id, int type, Object extra) {
        this.name = name;
        this.imagePath = imagePath;
        this.status = status;
        this.id = id;
        this.type = type;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
