/*
 * Mutable pair of doubles, read through the public fields or the getters; the no-argument
 * constructor leaves both at 0.0.
 */
package com.rh.sdk.lib;

public class DoublePair {
    public double first;
    public double second;

    public DoublePair() {
    }

    public DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }

    public double getSecond() {
        return second;
    }

    public double getFirst() {
        return first;
    }
}
