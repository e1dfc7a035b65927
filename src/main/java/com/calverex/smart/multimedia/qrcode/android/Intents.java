/*
 * Namespace classes with private constructors, so neither Intents nor any of its nested classes
 * can be instantiated. The nested classes declare no members.
 */
package com.calverex.smart.multimedia.qrcode.android;

public final class Intents {

    private Intents() {
    }

    public static final class Scan {

        private Scan() {
        }
    }

    public static final class Encode {

        private Encode() {
        }
    }

    public static final class History {

        private History() {
        }
    }

    public static final class SearchBookContents {
        private SearchBookContents() {
        }
    }

    public static final class WifiConnect {
        private WifiConnect() {
        }
    }

    public static final class Share {
        private Share() {
        }
    }

}
