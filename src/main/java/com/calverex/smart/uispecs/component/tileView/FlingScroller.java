/*
 * Computes a fling's eased path: start turns an initial velocity into a travel distance, a
 * duration and a unit direction, and advance, called with the elapsed fraction of that duration,
 * updates the position that getCurrX and getCurrY report. start must run before advance, since
 * advance reads the start point, direction and distance that start stores. Positions are clamped
 * only toward the bound lying ahead of the motion, and only when the start point was not already
 * past it.
 */
package com.calverex.smart.uispecs.component.tileView;

public class FlingScroller {

    private double currVelocity;
    private int currX;
    private int currY;
    private int distance;
    private int duration;
    private int finalX;
    private int finalY;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private double normalizedVelX;
    private double normalizedVelY;
    private int startX;
    private int startY;

    /**
     * Derivative of the eased travel in pixels per second, taking duration as milliseconds:
     * distance times 4(1-x)^3 per millisecond, times 1000.
     */
    private double velocityAt(float x) {
        return currVelocity = distance * 4000 * Math.pow(1 - x, 3) / duration;
    }

    private int xAt(float x) {
        int result = (int) Math.round(startX + x * distance * normalizedVelX);
        if (normalizedVelX > 0 && startX <= maxX) {
            result = Math.min(result, maxX);
        }

        if (normalizedVelX < 0 && startX >= minX) {
            result = Math.max(result, minX);
        }

        return result;
    }

    private int yAt(float x) {
        int result = (int) Math.round(startY + x * distance * normalizedVelY);
        if (normalizedVelY > 0 && startY <= maxY) {
            result = Math.min(result, maxY);
        }

        if (normalizedVelY < 0 && startY >= minY) {
            result = Math.max(result, minY);
        }

        return result;
    }

    public void advance(float t) {
        // Without this cap, a fraction above 1 would make 1 - t negative, its fourth power
        // positive again, and the position would turn back.
        t = Math.min(t, 1.0f);
        // Position follows an ease-out curve; velocity uses the linear time
        float progress = 1.0f - (float) Math.pow(1.0f - t, 4);
        currX = xAt(progress);
        currY = yAt(progress);
        velocityAt(t);
    }

    public void start(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.startX = startX;
        this.startY = startY;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;

        double distance = Math.hypot(velocityX, velocityY);
        this.normalizedVelY = velocityY / distance;
        this.normalizedVelX = velocityX / distance;
        // Example: a speed of 1000 px/s gives cbrt(1000) * 50 = 500 ms, and the next line gives
        // 1000 * 500 / 4 / 1000 = 125 pixels of travel.
        this.duration = (int) Math.round(Math.pow(Math.abs(distance), 1.0 / 3) * 50);
        this.distance = (int) Math.round(distance * duration / 4 / 1000);
        this.finalX = xAt(1.0f);
        this.finalY = yAt(1.0f);
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }

    public int getDuration() {
        return duration;
    }
}
