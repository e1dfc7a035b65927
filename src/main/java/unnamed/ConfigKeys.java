package unnamed;

/** Keys of the values that the panels keep per user. */
public enum ConfigKeys {
    /** The products whose recommended-goods red point the user has seen (the panel "more" page writes them). */
    RedPoint(ProductPreferenceKeys.KEYS.recommendGoodsKey());

    private final String key;

    ConfigKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
