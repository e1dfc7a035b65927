/*
 * Holds one token of an expression: its text, its kind from TokenType, and where it sits as an
 * index and a length.
 */
package com.tuya.android.mist.core.expression;

public class Token {
    String token;
    TokenType type;
    Range range;

    Token(String token, TokenType type, Token.Range range) {
        this.token = token;
        this.type = type;
        // A new Range is built from the caller's values, so the token never shares the Range
        // instance it was given.
        this.range = new Token.Range(range.index, range.length);
    }

    public static class Range {
        final int index;
        final int length;

        Range(int index, int length) {
            this.index = index;
            this.length = length;
        }
    }

    public static enum TokenType {
        UNKNOWN,
        STRING,
        NUMBER,
        ID,
        OPERATOR
    }
}
