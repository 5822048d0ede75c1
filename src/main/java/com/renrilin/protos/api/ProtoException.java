/*
 * Checked exception declared by IProtobufSerializable.fromProtobuf; its four constructors just
 * pass an optional message and cause up to Exception.
 */
package com.renrilin.protos.api;

public class ProtoException extends Exception {

    private static final long serialVersionUID = -8786227767585314087L;

    public ProtoException() {
        super();
    }

    public ProtoException(String msg) {
        super(msg);
    }

    public ProtoException(Throwable t) {
        super(t);
    }

    public ProtoException(String msg, Throwable t) {
        super(msg, t);
    }
}
