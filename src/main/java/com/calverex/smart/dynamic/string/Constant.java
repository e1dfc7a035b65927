package com.calverex.smart.dynamic.string;

/**
 * The dynamic strings' constants.
 */
final class Constant {
    /** The Spanish-speaking countries of Latin America, whose Spanish is the es_419 strings. */
    static final String[] LATIN_AMERICA_ZONE = {
            "AR", "BO", "CL", "CO", "CR", "CU", "DO", "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PR",
            "PY", "SV", "UY", "VE"
    };

    private Constant() {
    }
}
