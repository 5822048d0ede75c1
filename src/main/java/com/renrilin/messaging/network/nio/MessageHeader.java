package com.renrilin.messaging.network.nio;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.UnknownMessageException;
import com.renrilin.messaging.security.ISecureMessage;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;
import com.google.protobuf.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The header in front of every NIO message. The old format is the 2-byte id and the 4-byte payload length.
 * The new format has 16 bytes: id, 2 option bytes (bit 0 encrypt, 1 compress, 2 nonce, 3 MAC), length, the
 * 4-byte nonce and the 4-byte MAC; once the key exchange has finished these 16 bytes are sent encrypted.
 */
class MessageHeader {

    static final int OLD_FORMAT_LENGTH = 6;
    static final int NEW_FORMAT_LENGTH = 16;

    private static final byte[] ZERO4 = new byte[4];

    private final boolean oldFormat;
    private short messageId;
    private int length;
    private boolean encryptionOption;
    private boolean compressionOption;
    private boolean nonceOption;
    private boolean macOption;
    private byte[] nonce;
    private byte[] mac;
    private boolean encryptHeader;

    private MessageHeader(boolean oldFormat) {
        this.oldFormat = oldFormat;
    }

    static MessageHeader headerWithOldOrNewFormat(boolean useOldFormat) {
        return new MessageHeader(useOldFormat);
    }

    /**
     * A new-format header for a protobuf message, with the flags of its options.
     */
    static MessageHeader forMessage(Message message) {
        Code42MessageOptions options = BaseMessageIdMap.getOptionsByMessage(message);
        if (options == null) {
            throw new UnknownMessageException("No message options for " + message.getClass().getName());
        }
        MessageHeader header = new MessageHeader(false);
        header.messageId = options.getMessageUid();
        header.encryptionOption = options.isEncrypt();
        header.compressionOption = options.isCompress();
        header.nonceOption = options.isUseNonce();
        header.macOption = options.isUseMac();
        return header;
    }

    /**
     * A header for a legacy message: its type id is the low 2 bytes of its remote id, and only a secure
     * message is encrypted. Sessions that do not use protobuf keep the old format.
     */
    static MessageHeader forMessage(IMessage message, boolean useProtos) {
        MessageHeader header = new MessageHeader(!useProtos);
        header.messageId = (short) message.getRemoteId();
        header.encryptionOption = encryptionOptionLegacy(message);
        return header;
    }

    static boolean encryptionOptionLegacy(IMessage message) {
        return message instanceof ISecureMessage;
    }

    short getMessageId() {
        return messageId;
    }

    void setMessageId(short messageId) {
        this.messageId = messageId;
    }

    /**
     * Replaces the id the options gave, for a message sent under another message's id.
     */
    void setMessageIdUnsafe(short messageId) {
        this.messageId = messageId;
    }

    int getLength() {
        return length;
    }

    void setLength(int length) {
        this.length = length;
    }

    boolean isUsingOldHeaderFormat() {
        return oldFormat;
    }

    boolean getEncryptionOption() {
        return encryptionOption;
    }

    void setEncryptionOption(boolean encryptionOption) {
        this.encryptionOption = encryptionOption;
    }

    boolean getCompressionOption() {
        return compressionOption;
    }

    void setCompressionOption(boolean compressionOption) {
        this.compressionOption = compressionOption;
    }

    boolean getNonceOption() {
        return nonceOption;
    }

    void setNonceOption(boolean nonceOption) {
        this.nonceOption = nonceOption;
    }

    byte[] getNonce() {
        return nonce;
    }

    void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    boolean getMACOption() {
        return macOption;
    }

    void setMACOption(boolean macOption) {
        this.macOption = macOption;
    }

    byte[] getMAC() {
        return mac;
    }

    void setMAC(byte[] mac) {
        this.mac = mac;
    }

    void setEncryptHeader(boolean encryptHeader) {
        this.encryptHeader = encryptHeader;
    }

    /**
     * Only the 16-byte format is ever encrypted.
     */
    boolean encryptHeader() {
        return encryptHeader && !oldFormat;
    }

    /**
     * True once the nonce and MAC its options ask for are set.
     */
    boolean isInitialized() {
        return oldFormat || ((!nonceOption || nonce != null) && (!macOption || mac != null));
    }

    byte[] toBytes() throws HeaderNotInitialized {
        if (!isInitialized()) {
            throw new HeaderNotInitialized();
        }
        if (oldFormat) {
            return ByteBuffer.allocate(OLD_FORMAT_LENGTH).putShort(messageId).putInt(length).array();
        }
        int options = (encryptionOption ? 1 : 0) | (compressionOption ? 2 : 0) | (nonceOption ? 4 : 0) | (macOption ? 8 : 0);
        return ByteBuffer.allocate(NEW_FORMAT_LENGTH).putShort(messageId).putShort((short) options).putInt(length)
                .put(nonceOption ? nonce : ZERO4).put(macOption ? mac : ZERO4).array();
    }

    @Override
    public String toString() {
        return "MessageHeader[id=" + messageId + ", length=" + length + ", old=" + oldFormat + ", encrypt="
                + encryptionOption + ", compress=" + compressionOption + ", nonce=" + (nonceOption ? Arrays.toString(nonce) : "-")
                + ", mac=" + (macOption ? Arrays.toString(mac) : "-") + ", encryptHeader=" + encryptHeader + "]";
    }

    /**
     * The header still lacks the nonce or MAC its options ask for.
     */
    static class HeaderNotInitialized extends Exception {
        private static final long serialVersionUID = 1L;

        HeaderNotInitialized() {
            super("Message header nonce or MAC not set");
        }
    }
}
