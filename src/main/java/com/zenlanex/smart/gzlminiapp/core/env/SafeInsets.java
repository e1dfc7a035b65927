package com.zenlanex.smart.gzlminiapp.core.env;

/** The screen edges, in dp, that system bars cover: a mini app keeps its content inside them. */
public class SafeInsets {

    private int top;
    private int left;
    private int right;
    private int bottom;

    public SafeInsets() {
    }

    public SafeInsets(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
