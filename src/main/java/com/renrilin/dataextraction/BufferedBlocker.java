/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrilin.dataextraction;

public class BufferedBlocker {
}
