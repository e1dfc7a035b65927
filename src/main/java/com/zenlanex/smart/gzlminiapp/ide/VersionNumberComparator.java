/*
 * Compares version strings that use dot-separated numeric segments. compareDottedVersion compares
 * them segment by segment, and the Comparator uses only that method. compareSuffixedVersion adds
 * handling for a "-label.number" suffix: it compares the numeric cores first, then checks whether
 * either side has a suffix, then compares the trailing number and the label.
 */
package com.zenlanex.smart.gzlminiapp.ide;

import java.util.Comparator;

public class VersionNumberComparator implements Comparator<String> {

    /**
     *
     * @param version1 2.2.9-alpha.10086
     * @param version2 2.2.9-alpha.10087 || 2.2.9 || 2.2.10-alpha.???
     */
    public static int compareSuffixedVersion(String version1, String version2) {
        // A null first argument sorts lower. The second argument is not null-checked here.
        if (version1 == null) {
            return -1;
        }

        String[] parts1 = version1.split("-");
        String[] parts2 = version2.split("-");

        int r = compareDottedVersion(parts1[0], parts2[0]);

        // If neither side has a suffix, the core comparison decides.
        if (parts1.length == 1 && parts2.length == 1) {
            return r;
        }
        // A differing core decides; only an equal core falls through to the suffix checks.
        if (r != 0) {
            return r;
        }

        // When the cores are equal, a suffixed version sorts above a plain one. For example,
        // "2.2.9-alpha.1" against "2.2.9" gives 1.
        if (parts1.length > 1 && parts2.length <= 1) {
            return 1;
        }

        if (parts1.length <= 1 && parts2.length > 1) {
            return -1;
        }

        String[] parts3 = version1.split("\\.");
        String[] parts4 = version2.split("\\.");

        String v1 = parts3[parts3.length-1];
        String v2 = parts4[parts4.length-1];
        // The text after the last dot is read as an int. For example, "2.2.9-alpha.10086" against
        // "2.2.9-alpha.10087" compares 10086 with 10087 and returns -1.
        if (Integer.parseInt(v1) < Integer.parseInt(v2)) {
            return -1;
        }

        // This cuts out the label between the first "-" and the last dot. For "2.2.9-alpha.10086",
        // the start is 5+1=6 and the end is 17-5-1=11, which gives "alpha".
        String suffix1 = version1.substring(parts1[0].length()+1, version1.length()-v1.length()-1);
        String suffix2 = version2.substring(parts2[0].length()+1, version2.length()-v2.length()-1);

        // Different labels give -1. Equal labels with a trailing number that is not smaller give
        // 1, even when the numbers are the same.
        if (!suffix1.equals(suffix2)) {
            return -1;
        }

        return 1;
    }

    /**
     *
     * @param version1 2.2.9
     * @param version2 2.2.10
     */
    public static int compareDottedVersion(String version1,String version2) {
        // A null second argument sorts the first one higher.
        if (version2 == null) {
            return 1;
        }

        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        // Missing trailing segments count as 0, so "2.2" equals "2.2.0". A non-numeric segment
        // makes Integer.parseInt throw NumberFormatException.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (v1 == v2)
                continue;
            // The first unequal segment decides. For "2.2.9" against "2.2.10", index 2 compares 9
            // with 10 and returns -1.
            return v1 > v2 ? 1 : -1;
        }

        // Equal versions return 0.
        return 0;
    }

    @Override
    public int compare(String o1, String o2) {
        // Suffixes are not handled here. Any "-" text reaches Integer.parseInt.
        return compareDottedVersion(o1,o2);
    }
}
