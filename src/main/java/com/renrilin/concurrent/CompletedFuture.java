package com.renrilin.concurrent;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Future;

/**
 * Futures that are done when made.
 */
public final class CompletedFuture {
    private CompletedFuture() {
    }

    /** A future whose get() throws an ExecutionException with the cause. */
    public static <T> Future<T> failure(Throwable cause) {
        return Futures.immediateFailedFuture(cause);
    }
}
