package unnamed;

/** Preference keys of the products' pages. */
public final class ProductPreferenceKeys {
    private ProductPreferenceKeys() {
    }

    public static final class KEYS {
        private KEYS() {
        }

        /** The product ids whose recommended goods each user has seen ({"uid": ["pid", ...]}). */
        public static String recommendGoodsKey() {
            return "recommend_goods_product_ids";
        }
    }
}
