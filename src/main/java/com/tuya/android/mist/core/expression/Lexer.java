/*
 * Splits source text into tokens on demand. nextToken first drains tokens that lookAhead has
 * already scanned, then scans new ones with _nextToken. _nextToken skips whitespace, classifies
 * the token by its first character as an identifier, number, quoted string or operator, and drops
 * comments by scanning again. Bad input sets error and returns null, the same return as end of
 * input, so callers must read error to tell the two apart. Each Token carries its text, type and a
 * Range of start index and length.
 */
package com.tuya.android.mist.core.expression;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lexer {

    String source;
    /**
     * Holds the last failure message. A later successful scan does not clear it.
     */
    String error;
    /**
     * Index of the next unread character in source.
     */
    int pointer;
    /**
     * Counts newlines passed, starting from zero. skipSpace and block comments increment it.
     */
    int line;
    /**
     * Used as a FIFO queue: tokens are added at the end and removed from the front.
     */
    LinkedList lookAheadStack;
    /**
     * Updated only by nextToken; lookAhead leaves it unchanged.
     */
    Token lastToken;

    /**
     * Buffered tokens come first, so tokens scanned by lookAhead are returned in order and none
     * are lost.
     */
    Token nextToken() {
        if (lookAheadStack.size() > 0) {
            return lastToken = (Token) lookAheadStack.removeFirst();
        } else {
            return lastToken = _nextToken();
        }
    }

    Token lookAhead() {
        return lookAhead(0);
    }

    /**
     * The index is zero-based. For example, lookAhead(1) on "a b" buffers both tokens and returns
     * b, and the next two nextToken calls return a and then b. If input ends early, it returns
     * null and keeps the tokens already buffered.
     */
    Token lookAhead(int num) {
        while (lookAheadStack.size() <= num) {
            Token token = _nextToken();
            if (token == null) {
                return null;
            }
            lookAheadStack.add(token);
        }
        return (Token) lookAheadStack.get(num);
    }

    Lexer(String str) {
        source = str;
        pointer = 0;
        line = 0;
        lookAheadStack = new LinkedList<Token>();
    }

    /**
     * Skips space, tab, carriage return and newline, counting each newline in line.
     */
    void skipSpace() {
        while (pointer < source.length()) {
            char c = source.charAt(pointer);
            if (c == '\n') {
                line++;
            } else if (c != ' ' && c != '\t' && c != '\r') {
                break;
            }
            pointer++;
        }
    }

    /**
     * A lazily created, shared compiled pattern; the lock guards its first creation. The integer
     * part is 0 or has no leading zero, so "012" yields "0" and then "12". "1.5e3" is one token,
     * while "1." yields "1" and then a "." operator.
     */
    static class NumberRegex {
        static final Object lock = new Object();
        static NumberRegex sInstance;
        final Pattern regex;
        static NumberRegex getInstance() {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new NumberRegex();
                }
            }
            return sInstance;
        }

        NumberRegex() {
            regex = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");
        }
    }

    /**
     * Matches exactly four hex digits at the start of the input.
     */
    static class UnicodeRegex {
        static final Object lock = new Object();
        static UnicodeRegex sInstance;
        final Pattern regex;
        static UnicodeRegex getInstance() {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new UnicodeRegex();
                }
            }
            return sInstance;
        }

        UnicodeRegex() {
            regex = Pattern.compile("^[a-fA-F0-9]{4}");
        }
    }

    Pattern numberRegex() {
        return NumberRegex.getInstance().regex;
    }

    Pattern unicodeRegex() {
        return UnicodeRegex.getInstance().regex;
    }

    Token _nextToken() {
        skipSpace();
        if (pointer >= source.length()) {
            return null;
        } else {
            int start = pointer;
            char f = source.charAt(pointer);
            Token.TokenType type = null;
            String tokenStr = null;
            // Character.isLetter also accepts letters outside ASCII.
            if (f == '_' || Character.isLetter(f)) {
                type = Token.TokenType.ID;
                pointer++;
                while (pointer < source.length()) {
                    f = source.charAt(pointer);
                    if (f == '_' || Character.isLetter(f) || Character.isDigit(f)) {
                        pointer++;
                    } else {
                        break;
                    }
                }
                tokenStr = source.substring(start, pointer);
            } else if (Character.isDigit(f)) {
                type = Token.TokenType.NUMBER;
                // The pattern is anchored with ^, so the match starts at the first digit; the
                // token text and the new pointer come from the match end.
                String numberPeek = source.substring(start);
                Matcher matcher = numberRegex().matcher(numberPeek);
                if (matcher.find()) {
                    tokenStr = source.substring(start + matcher.start(), start + matcher.end());
                    pointer = start + matcher.end();
                } else {
                    error = "illegal number format";
                    return null;
                }

            } else if (f == '\"' || f == '\'') {
                char stringMark = f;
                type = Token.TokenType.STRING;

                StringBuilder tokenBuilder = new StringBuilder();

                boolean close = false;
                // The pre-increment steps past the opening mark before the first read.
                while (++pointer < source.length()) {
                    char ch = source.charAt(pointer);
                    if (ch == '\\') {
                        boolean illegalEscapedChar = false;
                        if (++pointer < source.length()) {
                            char escapedChar = source.charAt(pointer);
                            switch (escapedChar) {
                                case 'b':
                                    ch = '\b';
                                    break;
                                case 'f':
                                    ch = '\f';
                                    break;
                                case 't':
                                    ch = '\t';
                                    break;
                                case 'r':
                                    ch = '\r';
                                    break;
                                case 'n':
                                    ch = '\n';
                                    break;
                                case '\\':
                                    ch = '\\';
                                    break;
                                case '/':
                                    ch = '/';
                                    break;
                                case '\"':
                                    ch = '\"';
                                    break;
                                case '\'':
                                    ch = '\'';
                                    break;
                                case 'u':
                                    if (pointer + 4 < source.length()) {
                                        String hex = source.substring(pointer + 1, pointer + 5);
                                        String hexPeek = hex;
                                        Matcher matcher = unicodeRegex().matcher(hexPeek);
                                        if (matcher.find()) {
                                            hex = hex.substring(matcher.start(), matcher.end());
                                            ch = (char) (int) Integer.decode("0x" + hex.toLowerCase());
                                            pointer += 4;
                                        } else {
                                            error = "illegal number format";
                                            return null;
                                        }
                                    } else {
                                        // too few characters left for a unicode escape
                                        ch = '\0';
                                    }
                                    break;
                                default:
                                    illegalEscapedChar = true;
                            }

                            if (illegalEscapedChar == false) {
                                tokenBuilder.append(ch);
                            }
                        } else {
                            illegalEscapedChar = true;
                        }


                        if (illegalEscapedChar) {
                            error = "illegal escaped character";
                            return null;
                        }
                    } else if (ch == '\n') {
                        error = "unclosed string literal at end of line";
                        return null;
                    } else if (ch == '\t') {
                        error = "tab character in string is not allowed";
                        return null;
                    } else if (ch == stringMark) {
                        close = true;
                        break;
                    } else {
                        tokenBuilder.append(ch);
                    }
                }

                if (close == false) {
                    error = "unclosed string literal at end of file";
                    return null;
                }

                tokenStr = tokenBuilder.toString();
                // Steps past the closing mark. The Range length therefore covers both quote marks.
                pointer++;
            } else {
                // The operator branches leave pointer on the operator's last character, and the
                // substring step below moves past it. Any branch that peeks at a second character
                // and finds no match undoes its increment with --pointer.
                type = Token.TokenType.OPERATOR;
                switch (f) {
                    // Gives "<=", ">=" or "!=" when followed by '=', otherwise the single
                    // character.
                    case '<':
                    case '>':
                    case '!':
                        if (++pointer >= source.length() || source.charAt(pointer) != '=') {
                            --pointer;
                        }
                        break;
                    // Gives "->" when followed by '>', otherwise a lone minus.
                    case '-':
                        if (++pointer >= source.length() || source.charAt(pointer) != '>') {
                            --pointer;
                        }
                        break;

                    case '/':
                        if (++pointer < source.length()) {
                            char nextChar = source.charAt(pointer);
                            // A line comment stops at the newline without consuming it, so
                            // skipSpace counts that newline. Scanning then resumes by recursion.
                            if (nextChar == '/') {
                                while (++pointer < source.length() && source.charAt(pointer) != '\n') ;
                                return nextToken();
                            } else if (nextChar == '*') {
                                if (++pointer < source.length() && source.charAt(pointer) == '\n') {
                                    line++;
                                }

                                boolean close = false;
                                while (++pointer < source.length()) {
                                    char ch = source.charAt(pointer);
                                    if (ch == '\n') {
                                        line++;
                                    } else if (ch == '/' && source.charAt(pointer - 1) == '*') {
                                        close = true;
                                        // Moves past the closing '/'.
                                        pointer++;
                                        break;
                                    }
                                }

                                if (close == false) {
                                    error = "unclosed comment block at end of file";
                                    return null;
                                }

                                return nextToken();
                            } else {
                                --pointer;
                            }
                        } else {
                            --pointer;
                        }
                        break;
                    case '=':
                    case '|':
                    case '&':
                        // only valid when doubled
                        if (++pointer >= source.length() || source.charAt(pointer) != f) {
                            --pointer;
                            type = Token.TokenType.UNKNOWN;
                        }
                        break;
                    case '(':
                    case ')':
                    case ',':
                    case '.':
                    case ':':
                    case '[':
                    case ']':
                    case '*':
                    case '?':
                    case '+':
                    case '%':
                    case '{':
                    case '}':
                        break;

                    // Any other character becomes a one-character UNKNOWN token, and scanning can
                    // go on.
                    default:
                        type = Token.TokenType.UNKNOWN;
                        break;
                }

                // The token text is one or two characters, depending on whether a two-character
                // form was matched.
                tokenStr = source.substring(start, ++pointer);
            }

            return new Token(tokenStr, type, new Token.Range(start, pointer - start));
        }
    }
}
