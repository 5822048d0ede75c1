package com.renrilin.os;

/**
 * Holder for the platform's native helper calls. It loads nothing at creation, so it is safe to
 * make on every operating system.
 */
public class CPNative {
}
