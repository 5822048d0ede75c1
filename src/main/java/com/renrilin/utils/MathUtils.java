package com.renrilin.utils;

/**
 * Ratios and rates that are 0 rather than infinite when the divisor is 0.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static double getRatio(double numerator, double denominator) {
        return denominator == 0 ? 0 : numerator / denominator;
    }

    /** Amount per second, from an amount over a number of milliseconds. */
    public static double getRate(double amount, long millis) {
        return millis <= 0 ? 0 : amount * 1000.0 / millis;
    }
}
