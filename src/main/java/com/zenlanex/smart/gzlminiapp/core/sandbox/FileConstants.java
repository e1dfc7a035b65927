/*
 * Holds a public, mutable static base URL string built with String.format.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

public class FileConstants {
    public static String baseUrl = String.format("https://%s", "base.example");

}
