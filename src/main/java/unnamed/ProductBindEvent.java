package unnamed;

/** A user saw a product's recommended goods (the product's dot clears), or bound it. */
public class ProductBindEvent {
    public final String uid;
    public final String productId;
    public final boolean bind;

    public ProductBindEvent(String uid, String productId, boolean bind) {
        this.uid = uid;
        this.productId = productId;
        this.bind = bind;
    }
}
