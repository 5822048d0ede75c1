package com.renrilin.protos.api;

import com.google.protobuf.Message;

/**
 * The wire options of one shared protobuf message: its class, its short uid and the flags that
 * SharedMessageIdMap passes in the order of the code42_option fields (encrypt, compress,
 * highPriority, useMac, useNonce, isRequest, isResponse, compression type, legacy type name, and
 * the last flag, field 12).
 */
public class Code42MessageOptions {

    private final Class<? extends Message> messageClass;
    private final short messageUid;
    private final boolean encrypt;
    private final boolean compress;
    private final boolean highPriority;
    private final boolean useMac;
    private final boolean useNonce;
    private final boolean isRequest;
    private final boolean isResponse;
    private final CompressionType compressionType;
    private final String legacyType;
    private final boolean authorityMessage;

    public Code42MessageOptions(Class<? extends Message> messageClass, short messageUid, boolean encrypt, boolean compress,
            boolean highPriority, boolean useMac, boolean useNonce, boolean isRequest, boolean isResponse,
            CompressionType compressionType, String legacyType, boolean authorityMessage) {
        this.messageClass = messageClass;
        this.messageUid = messageUid;
        this.encrypt = encrypt;
        this.compress = compress;
        this.highPriority = highPriority;
        this.useMac = useMac;
        this.useNonce = useNonce;
        this.isRequest = isRequest;
        this.isResponse = isResponse;
        this.compressionType = compressionType;
        this.legacyType = legacyType;
        this.authorityMessage = authorityMessage;
    }

    public Class<? extends Message> getMessageClass() {
        return messageClass;
    }

    public short getMessageUid() {
        return messageUid;
    }

    public boolean isCompress() {
        return compress;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public boolean isUseMac() {
        return useMac;
    }

    public boolean isUseNonce() {
        return useNonce;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public boolean isResponse() {
        return isResponse;
    }

    /** True for a message only the authority may send. */
    public boolean isAuthorityMessage() {
        return authorityMessage;
    }

    /** The class name of the legacy message this one replaces, or null. */
    public String getLegacyType() {
        return legacyType;
    }

    @Override
    public String toString() {
        return "Code42MessageOptions[" + messageClass.getName() + ", uid=" + messageUid + ", encrypt=" + encrypt
                + ", compress=" + compress + ", highPriority=" + highPriority + ", useMac=" + useMac + ", useNonce="
                + useNonce + ", request=" + isRequest + ", response=" + isResponse + ", " + compressionType
                + ", legacyType=" + legacyType + ", authorityMessage=" + authorityMessage + "]";
    }
}
