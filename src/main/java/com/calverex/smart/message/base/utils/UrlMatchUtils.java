/*
 * Finds http and https URLs in text and returns each match's text with its start and end offsets,
 * in order of appearance. The result is an empty list when nothing matches.
 */
package com.calverex.smart.message.base.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMatchUtils {

    public static final Pattern urlPattern = Pattern.compile("(https?)://[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]+[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]");

    public static ArrayList<LinkSpec> extractLinks(String input) {
        ArrayList<LinkSpec> links = new ArrayList<>();

        Matcher matcher = urlPattern.matcher(input);
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            LinkSpec linkSpec = new LinkSpec();
            linkSpec.url = matcher.group(0);
            linkSpec.start = matchStart;
            linkSpec.end = matchEnd;

            links.add(linkSpec);
        }

        return links;
    }

    /**
     * Its fields are package-private and filled only by extractLinks. Outside code reads them
     * through the getters.
     */
    public static class LinkSpec {
        String url;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        int start;
        int end;

        public String getUrl() {
            return url;
        }
    }
}
