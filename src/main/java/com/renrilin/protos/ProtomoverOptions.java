/*
 * Defines two protobuf option messages and a two-value compression enum, plus two extensions that
 * attach those messages at field number 1008 to MessageOptions and FileOptions. Each message has
 * an immutable value type, whose presence bits record which optional fields were set explicitly,
 * and a mutable Builder; apart from the shared default instances, every instance is made by a
 * Builder. The static parseFrom methods feed input into a fresh Builder, which decodes tags into
 * its own fields and then copies them into a new message. Descriptors and reflection tables live
 * in outer static fields that stay null until the static initializer at the end builds the file
 * descriptor and a DescriptorAssigner fills them in, so every descriptor lookup and reflective
 * call depends on that initialization. Code that parses MessageOptions or FileOptions must call
 * registerAllExtensions on its registry to have field 1008 decoded into these types.
 */
package com.renrilin.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holds only static members and nested types. The nested types read their descriptors and accessor
 * tables from static fields of this class, which stay null until its static initializer at the
 * bottom has finished; reading those fields triggers that initialization.
 */
public final class ProtomoverOptions 
{
    /**
     * Private, so the holder cannot be instantiated.
     */
    private ProtomoverOptions() {}

    /**
     * Adds both extensions to the given registry. A registry passed to a MessageOptions or
     * FileOptions parse has to contain them, or field 1008 in those options stays an unknown field
     * instead of becoming a ProtoMoverMessageOptions or ProtoMoverFileOptions.
     */
    public static void registerAllExtensions(ExtensionRegistry registry)
    {
        // Both extensions use number 1008, but they extend different option types, so they do not
        // clash in one registry, which keys extensions by extended type and number.
        registry.add(protomoverMessageOptions);
        registry.add(protomoverFileOptions);
    }

    /**
     * Protobuf enum {@code com.renrilin.protos.CompressionType}
     */
    public enum CompressionType implements ProtocolMessageEnum 
    {
        /**
         * <code>GZIP = 0;</code>
         */
        GZIP(0, 0),
        /**
         * <code>LZMA = 1;</code>
         */
        LZMA(1, 1),
        /**
         * Each constant passes (index, value): index is its position in the descriptor's value
         * list, used by getValueDescriptor and valueOf(desc), and value is the wire number. The
         * two are equal here but are read separately, so keep them in step with the descriptor if
         * constants change.
         */
        ;

        /**
         * <code>GZIP = 0;</code>
         */
        public static final int GZIP_VALUE = 0;
        /**
         * <code>LZMA = 1;</code>
         */
        public static final int LZMA_VALUE = 1;


        /**
         * Wire number that writeEnum and computeEnumSize use for compression_type; it is the
         * second constructor argument.
         */
        public final int getNumber() { return value; }

        /**
         * Maps a wire number to a constant and returns null for anything but 0 or 1; for example 2
         * or -1 gives null. The Builder's parser depends on that null to move an unrecognised
         * number into the unknown fields rather than store it.
         */
        public static CompressionType valueOf(int value) 
        {
            switch (value) 
            {
                case 0: return GZIP;
                case 1: return LZMA;
                default: return null;
            }
        }

        /**
         * Lets library code turn numbers into constants through an interface; the map below
         * answers through valueOf(int), so unknown numbers again give null.
         */
        public static Internal.EnumLiteMap<CompressionType> internalGetValueMap() 
        {
            return internalValueMap;
        }
        private static Internal.EnumLiteMap<CompressionType> internalValueMap =
                new Internal.EnumLiteMap<CompressionType>() 
                {
                    public CompressionType findValueByNumber(int number) 
                    {
                        return CompressionType.valueOf(number);
                    }
                };

        /**
         * Looks up this constant's descriptor by its index in the enum descriptor's value list.
         * The constant order and the descriptor's value order must match, and the outer static
         * initializer must have run.
         */
        public final Descriptors.EnumValueDescriptor
            getValueDescriptor() 
        {
            return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
            getDescriptorForType() 
        {
            return getDescriptor();
        }
        /**
         * The enum is the first enum type in the file descriptor, hence get(0); adding an enum
         * type ahead of it in the descriptor would change what this returns.
         */
        public static final Descriptors.EnumDescriptor
            getDescriptor() {
            return ProtomoverOptions.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached copy of values(), because values() returns a new array on each call;
         * valueOf(desc) indexes into it.
         */
        private static final CompressionType[] VALUES = values();

        public static CompressionType valueOf(
                Descriptors.EnumValueDescriptor desc) 
        {
            // Compares descriptor identity, not names, so a value descriptor from any other enum,
            // even one with the same value names, is rejected with IllegalArgumentException. For
            // the LZMA descriptor the index is 1, which gives VALUES[1], LZMA.
            if (desc.getType() != getDescriptor()) 
            {
              throw new IllegalArgumentException(
                "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Position of the constant in the descriptor's value list; only the descriptor lookups use
         * it.
         */
        private final int index;
        /**
         * Number used on the wire and matched by valueOf(int).
         */
        private final int value;

        private CompressionType(int index, int value) 
        {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Read-only view implemented by both the immutable message and its Builder, so code that only
     * reads options can take either one without calling build. Each field has a has method, which
     * reports whether the field was set explicitly, and a getter, which returns the declared
     * default when it was not.
     */
    public interface ProtoMoverMessageOptionsOrBuilder
            extends com.google.protobuf.MessageOrBuilder 
    {

        /**
         * <code>optional int32 message_uid = 1;</code>
         */
        boolean hasMessageUid();
        /**
         * <code>optional int32 message_uid = 1;</code>
         */
        int getMessageUid();

        /**
         * <code>optional bool encrypt = 2 [default = true];</code>
         */
        boolean hasEncrypt();
        /**
         * <code>optional bool encrypt = 2 [default = true];</code>
         */
        boolean getEncrypt();

        /**
         * <code>optional bool compress = 3 [default = false];</code>
         */
        boolean hasCompress();
        /**
         * <code>optional bool compress = 3 [default = false];</code>
         */
        boolean getCompress();

        /**
         * <code>optional bool high_priority = 4 [default = false];</code>
         */
        boolean hasHighPriority();
        /**
         * <code>optional bool high_priority = 4 [default = false];</code>
         */
        boolean getHighPriority();

        /**
         * <code>optional bool use_mac = 5 [default = true];</code>
         */
        boolean hasUseMac();
        /**
         * <code>optional bool use_mac = 5 [default = true];</code>
         */
        boolean getUseMac();

        /**
         * <code>optional bool use_nonce = 6 [default = true];</code>
         */
        boolean hasUseNonce();
        /**
         * <code>optional bool use_nonce = 6 [default = true];</code>
         */
        boolean getUseNonce();

        /**
         * <code>optional bool is_request = 7 [default = false];</code>
         */
        boolean hasIsRequest();
        /**
         * <code>optional bool is_request = 7 [default = false];</code>
         */
        boolean getIsRequest();

        /**
         * <code>optional bool is_response = 8 [default = false];</code>
         */
        boolean hasIsResponse();
        /**
         * <code>optional bool is_response = 8 [default = false];</code>
         */
        boolean getIsResponse();

        /**
         * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
         */
        boolean hasCompressionType();
        /**
         * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
         */
        CompressionType getCompressionType();

        /**
         * <code>optional string legacy_type = 10;</code>
         */
        boolean hasLegacyType();
        /**
         * <code>optional string legacy_type = 10;</code>
         */
        String getLegacyType();
    }
    /**
     * Protobuf type {@code com.renrilin.protos.ProtoMoverMessageOptions}
     */
    public static final class ProtoMoverMessageOptions extends
            GeneratedMessage implements
            ProtoMoverMessageOptionsOrBuilder {
        // Use ProtoMoverMessageOptions.newBuilder() to construct.
        private ProtoMoverMessageOptions(Builder builder) 
        {
            // The base constructor stores no field values; buildPartial assigns every field and
            // the presence bits right after this returns.
            super(builder);
            // Takes over the builder's unknown fields, which hold the tags the parser did not
            // recognise, so writeTo emits them again.
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used only to make the default instance; it leaves the fields at Java defaults until
         * initFields runs, and the unused flag only gives it a signature different from the
         * Builder constructor.
         */
        private ProtoMoverMessageOptions(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

        /**
         * Never null: it is either the builder's set or the library's empty set.
         */
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
            getUnknownFields() {
          return this.unknownFields;
        }

        /**
         * Shared empty message; its bitField0_ stays 0, so every has method on it returns false
         * while the getters return the declared defaults from initFields.
         */
        private static final ProtoMoverMessageOptions defaultInstance;
        public static ProtoMoverMessageOptions getDefaultInstance() 
        {
            return defaultInstance;
        }

        public ProtoMoverMessageOptions getDefaultInstanceForType() 
        {
            return defaultInstance;
        }

        /**
         * Returns the message type descriptor that the outer DescriptorAssigner stores; it is null
         * if read before the outer static initializer has assigned it.
         */
        public static final Descriptors.Descriptor
            getDescriptor() 
        {
            return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverMessageOptions_descriptor;
        }

        /**
         * Reflection table built by the assigner from camel-case field names; the base class uses
         * it for getField, setField and related calls, so it must match the accessor names in this
         * class.
         */
        protected FieldAccessorTable
            internalGetFieldAccessorTable() 
        {
            return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverMessageOptions_fieldAccessorTable;
        }

        /**
         * Presence bits for the ten optional fields: field number n uses bit n - 1, so message_uid
         * is 0x001 and legacy_type, field 10, is 0x200. The getters ignore these bits; the has
         * methods, writeTo, getSerializedSize and mergeFrom read them.
         */
        private int bitField0_;
        // optional int32 message_uid = 1;
        public static final int MESSAGE_UID_FIELD_NUMBER = 1;
        /**
         * Holds 0 when the field is unset, whether from initFields or copied from the builder.
         */
        private int messageUid_;
        /**
         * <code>optional int32 message_uid = 1;</code>
         */
        public boolean hasMessageUid() 
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 message_uid = 1;</code>
         */
        public int getMessageUid() 
        {
            // Returns the stored value whether or not the field was set; use hasMessageUid to tell
            // an explicit 0 from an absent field.
            return messageUid_;
        }

        // optional bool encrypt = 2 [default = true];
        public static final int ENCRYPT_FIELD_NUMBER = 2;
        private boolean encrypt_;
        /**
         * <code>optional bool encrypt = 2 [default = true];</code>
         */
        public boolean hasEncrypt() 
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bool encrypt = 2 [default = true];</code>
         */
        public boolean getEncrypt() 
        {
            // Reads true for an absent field, because initFields and the Builder both start this
            // field at true; hasEncrypt tells the two cases apart.
            return encrypt_;
        }

        // optional bool compress = 3 [default = false];
        public static final int COMPRESS_FIELD_NUMBER = 3;
        private boolean compress_;
        /**
         * <code>optional bool compress = 3 [default = false];</code>
         */
        public boolean hasCompress() 
        {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional bool compress = 3 [default = false];</code>
         */
        public boolean getCompress() {
            return compress_;
        }

        // optional bool high_priority = 4 [default = false];
        public static final int HIGH_PRIORITY_FIELD_NUMBER = 4;
        private boolean highPriority_;
        /**
         * <code>optional bool high_priority = 4 [default = false];</code>
         */
        public boolean hasHighPriority() 
        {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional bool high_priority = 4 [default = false];</code>
         */
        public boolean getHighPriority() 
        {
            return highPriority_;
        }

        // optional bool use_mac = 5 [default = true];
        public static final int USE_MAC_FIELD_NUMBER = 5;
        private boolean useMac_;
        /**
         * <code>optional bool use_mac = 5 [default = true];</code>
         */
        public boolean hasUseMac() 
        {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional bool use_mac = 5 [default = true];</code>
         */
        public boolean getUseMac() 
        {
            // Defaults to true, like encrypt_, so an explicit false can be seen here but an
            // explicit true only through hasUseMac.
            return useMac_;
        }

        // optional bool use_nonce = 6 [default = true];
        public static final int USE_NONCE_FIELD_NUMBER = 6;
        private boolean useNonce_;
        /**
         * <code>optional bool use_nonce = 6 [default = true];</code>
         */
        public boolean hasUseNonce() 
        {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * <code>optional bool use_nonce = 6 [default = true];</code>
         */
        public boolean getUseNonce() 
        {
            return useNonce_;
        }

        // optional bool is_request = 7 [default = false];
        public static final int IS_REQUEST_FIELD_NUMBER = 7;
        private boolean isRequest_;
        /**
         * <code>optional bool is_request = 7 [default = false];</code>
         */
        public boolean hasIsRequest() 
        {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * <code>optional bool is_request = 7 [default = false];</code>
         */
        public boolean getIsRequest() 
        {
            return isRequest_;
        }

        // optional bool is_response = 8 [default = false];
        public static final int IS_RESPONSE_FIELD_NUMBER = 8;
        private boolean isResponse_;
        /**
         * <code>optional bool is_response = 8 [default = false];</code>
         */
        public boolean hasIsResponse() 
        {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        /**
         * <code>optional bool is_response = 8 [default = false];</code>
         */
        public boolean getIsResponse() 
        {
            return isResponse_;
        }

        // optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];
        public static final int COMPRESSION_TYPE_FIELD_NUMBER = 9;
        /**
         * Never null in a built message: the Builder starts it at GZIP, its setter rejects null,
         * and the parser stores only recognised constants.
         */
        private CompressionType compressionType_;
        /**
         * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
         */
        public boolean hasCompressionType() 
        {
            // Also false when the input carried a number outside the enum, because the parser kept
            // that number as an unknown field and left this bit clear; getCompressionType then
            // returns GZIP.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
         */
        public CompressionType getCompressionType() 
        {
            return compressionType_;
        }

        // optional string legacy_type = 10;
        public static final int LEGACY_TYPE_FIELD_NUMBER = 10;
        /**
         * Holds either a String or the raw ByteString read from the wire, and the getters below
         * switch it from one form to the other on demand. It is never null and starts as the empty
         * string.
         */
        private Object legacyType_;
        /**
         * <code>optional string legacy_type = 10;</code>
         */
        public boolean hasLegacyType() 
        {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        /**
         * <code>optional string legacy_type = 10;</code>
         */
        public String getLegacyType() 
        {
            // Returns the String form and decodes the UTF-8 bytes on first access when the value
            // came from parsing.
            Object ref = legacyType_;
            if (ref instanceof String) 
            {
                return (String) ref;
            } else 
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Replaces the cached bytes with the String only when the bytes are valid UTF-8.
                // Invalid bytes decode with replacement characters that would not encode back to
                // the same bytes, so the ByteString is kept to let writeTo emit exactly what was
                // read, at the cost of decoding again on each call.
                if (Internal.isValidUtf8(bs)) 
                {
                    legacyType_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string legacy_type = 10;</code>
         */
        private ByteString
            getLegacyTypeBytes() 
        {
            // Returns the UTF-8 bytes for serialization. A String is encoded once and the
            // ByteString stored in its place, so getSerializedSize and writeTo share one encoding;
            // the next getLegacyType call converts back and caches the String again.
            Object ref = legacyType_;
            if (ref instanceof String) 
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                legacyType_ = b;
                return b;
            } else 
            {
                return (ByteString) ref;
            }
        }

        /**
         * Sets the declared defaults. Only the default instance calls this, since messages from
         * buildPartial get every value from the Builder. The values must match the Builder's field
         * initialisers and clear method, or an unset field would read differently before and after
         * building.
         */
        private void initFields() 
        {
            messageUid_ = 0;
            encrypt_ = true;
            compress_ = false;
            highPriority_ = false;
            useMac_ = true;
            useNonce_ = true;
            isRequest_ = false;
            isResponse_ = false;
            compressionType_ = CompressionType.GZIP;
            legacyType_ = "";
        }
        /**
         * Memo for isInitialized: -1 means not yet computed and 1 means initialized. The type
         * declares no required fields, so the check always ends at 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() 
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException 
        {
            // Computes and caches the size before writing. This also turns legacy_type into its
            // ByteString through getLegacyTypeBytes, so the write below reuses that encoding.
            getSerializedSize();
            // Fields are written in ascending field number and only when their presence bit is
            // set, so an unset field costs no bytes even though its getter returns a default. For
            // example, with only compress set to true the output is two bytes: tag 24 and the
            // value 1.
            if (((bitField0_ & 0x00000001) == 0x00000001)) 
            {
                output.writeInt32(1, messageUid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) 
            {
                output.writeBool(2, encrypt_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) 
            {
                output.writeBool(3, compress_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) 
            {
                output.writeBool(4, highPriority_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) 
            {
                output.writeBool(5, useMac_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) 
            {
                output.writeBool(6, useNonce_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) 
            {
                output.writeBool(7, isRequest_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) 
            {
                output.writeBool(8, isResponse_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) 
            {
                // Writes the enum's wire number, not its index; for LZMA that is 1.
                output.writeEnum(9, compressionType_.getNumber());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) 
            {
                // Writes the byte form, so invalid UTF-8 kept from parsing goes out unchanged.
                output.writeBytes(10, getLegacyTypeBytes());
            }
            // Unknown fields are appended after the known ones; this is how an unrecognised
            // compression number read earlier is written back under field 9.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed. The message does not change after buildPartial, so the cached
         * size stays valid.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() 
        {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Sums the tag plus the encoded value of each present field. For example, message_uid
            // = 300 adds 3 bytes (1 tag byte and a 2-byte varint), each present bool adds 2, and
            // legacy_type "abc" adds 5 (tag, length byte and 3 bytes).
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) 
            {
                // A negative int32 is encoded as a 10-byte varint, so message_uid = -1 adds 11
                // bytes rather than 2.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, messageUid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(2, encrypt_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(3, compress_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(4, highPriority_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(5, useMac_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(6, useNonce_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(7, isRequest_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(8, isResponse_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) 
            {
                // The size depends on the wire number; GZIP (0) or LZMA (1) each add 2 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(9, compressionType_.getNumber());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(10, getLegacyTypeBytes());
            }
            // Unknown fields count toward the size, matching what writeTo emits.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Delegates to the base class, which supplies the object that Java serialization writes in
         * place of this message.
         */
        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException 
        {
            return super.writeReplace();
        }

        /**
         * Every parse entry point creates a fresh Builder, merges the input into it and finishes
         * with buildParsed. Tags this type does not declare end up in the unknown fields.
         */
        public static ProtoMoverMessageOptions parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        /**
         * The registry is passed through to parseUnknownField, which consults it for tags this
         * type does not declare.
         */
        public static ProtoMoverMessageOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static ProtoMoverMessageOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static ProtoMoverMessageOptions parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Consumes the input to the end of the stream, so nothing else can follow the message in
         * that stream; use parseDelimitedFrom for several messages in one stream.
         */
        public static ProtoMoverMessageOptions parseFrom(java.io.InputStream input) throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ProtoMoverMessageOptions parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can follow
         * each other in one stream. Returns null when mergeDelimitedFrom reports false, which
         * happens when the stream is already at its end before the prefix.
         */
        public static ProtoMoverMessageOptions parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException 
        {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) 
            {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        /**
         * Same as the variant above, with the registry consulted for tags this type does not
         * declare.
         */
        public static ProtoMoverMessageOptions parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException 
        {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) 
            {
                return builder.buildParsed();
            } else 
            {
                return null;
            }
        }

        /**
         * Reads from the coded stream until tag 0 or an end-group tag; the caller keeps the stream
         * and its position.
         */
        public static ProtoMoverMessageOptions parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ProtoMoverMessageOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException 
        {
            return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
        }

        /**
         * The new builder holds the declared defaults, and all its presence bits are clear.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies only the prototype's set fields and its unknown fields; passing the default
         * instance gives an empty builder, because mergeFrom returns early for it.
         */
        public static Builder newBuilder(ProtoMoverMessageOptions prototype) 
        {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Gives an editable copy; changes to it never affect this message.
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Used by the base class when this message is nested inside another builder; the parent
         * hears about changes through onChanged.
         */
        @Override
        protected Builder newBuilderForType(BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.renrilin.protos.ProtoMoverMessageOptions}
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoMoverMessageOptionsOrBuilder 
        {
            /**
             * Same descriptor as the message's; it is null until the outer static initializer has
             * run.
             */
            public static final Descriptors.Descriptor getDescriptor()
            {
                return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverMessageOptions_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() 
            {
                return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverMessageOptions_fieldAccessorTable;
            }

            // Construct using ProtoMoverMessageOptions.newBuilder()
            private Builder() 
            {
                // Reached only through create(), so newBuilder is the public entry point.
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) 
            {
                // Links this builder to the parent builder that onChanged notifies.
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (ProtoMoverMessageOptions.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() 
            {
                return new Builder();
            }

            /**
             * Restores every field to its declared default and clears every presence bit, so a
             * cleared builder builds a message equal in content to the default instance. The
             * defaults here must match initFields and the field initialisers.
             */
            public Builder clear() 
            {
                // The base class resets the unknown fields.
                super.clear();
                messageUid_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                encrypt_ = true;
                bitField0_ = (bitField0_ & ~0x00000002);
                compress_ = false;
                bitField0_ = (bitField0_ & ~0x00000004);
                highPriority_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                useMac_ = true;
                bitField0_ = (bitField0_ & ~0x00000010);
                useNonce_ = true;
                bitField0_ = (bitField0_ & ~0x00000020);
                isRequest_ = false;
                bitField0_ = (bitField0_ & ~0x00000040);
                isResponse_ = false;
                bitField0_ = (bitField0_ & ~0x00000080);
                compressionType_ = CompressionType.GZIP;
                bitField0_ = (bitField0_ & ~0x00000100);
                legacyType_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                return this;
            }

            /**
             * Copies by building a partial message and merging it into a fresh builder. Because
             * mergeFrom copies only set fields, unset fields in the clone keep the new builder's
             * defaults, which are the same values.
             */
            public Builder clone() 
            {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
                getDescriptorForType() 
            {
                return ProtoMoverMessageOptions.getDescriptor();
            }

            public ProtoMoverMessageOptions getDefaultInstanceForType() 
            {
                return ProtoMoverMessageOptions.getDefaultInstance();
            }

            /**
             * Checks initialization before returning; with no required fields the check always
             * passes, so this gives the same result as buildPartial.
             */
            public ProtoMoverMessageOptions build() 
            {
                ProtoMoverMessageOptions result = buildPartial();
                if (!result.isInitialized()) 
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same as build, but reports failure as InvalidProtocolBufferException, the exception
             * the parse methods declare.
             */
            private ProtoMoverMessageOptions buildParsed()
                    throws InvalidProtocolBufferException 
            {
                ProtoMoverMessageOptions result = buildPartial();
                if (!result.isInitialized()) 
                {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Creates the message, copies all ten values from the builder and then rebuilds the
             * presence bits one by one. The builder stays usable: later setter calls change only
             * the builder, because primitives are copied and legacyType_ holds an immutable String
             * or ByteString.
             */
            public ProtoMoverMessageOptions buildPartial() 
            {
                ProtoMoverMessageOptions result = new ProtoMoverMessageOptions(this);
                // Each set builder bit is copied to the same position, so builder bits 0x101
                // (message_uid and compression_type) become message bits 0x101; bits outside the
                // ten masks are dropped.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) 
                {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied whether or not the bit is set, so an unset field carries the
                // builder's current default into the message.
                result.messageUid_ = messageUid_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) 
                {
                    to_bitField0_ |= 0x00000002;
                }
                result.encrypt_ = encrypt_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) 
                {
                    to_bitField0_ |= 0x00000004;
                }
                result.compress_ = compress_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) 
                {
                    to_bitField0_ |= 0x00000008;
                }
                result.highPriority_ = highPriority_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) 
                {
                    to_bitField0_ |= 0x00000010;
                }
                result.useMac_ = useMac_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) 
                {
                    to_bitField0_ |= 0x00000020;
                }
                result.useNonce_ = useNonce_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) 
                {
                    to_bitField0_ |= 0x00000040;
                }
                result.isRequest_ = isRequest_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) 
                {
                    to_bitField0_ |= 0x00000080;
                }
                result.isResponse_ = isResponse_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) 
                {
                    to_bitField0_ |= 0x00000100;
                }
                result.compressionType_ = compressionType_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) 
                {
                    to_bitField0_ |= 0x00000200;
                }
                result.legacyType_ = legacyType_;
                result.bitField0_ = to_bitField0_;
                // Tells the base builder that a message was built; it is the counterpart of the
                // onChanged calls in the setters.
                onBuilt();
                return result;
            }

            /**
             * Uses the typed merge when the other message is this type and the base class's
             * descriptor-driven merge otherwise.
             */
            public Builder mergeFrom(Message other) 
            {
                if (other instanceof ProtoMoverMessageOptions) 
                {
                    return mergeFrom((ProtoMoverMessageOptions)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ProtoMoverMessageOptions other) 
            {
                // The identity check skips the work for the default instance, which has no set
                // fields and no unknown fields to copy.
                if (other == ProtoMoverMessageOptions.getDefaultInstance()) return this;
                // Only fields that the other message has set overwrite this builder. For example,
                // if this builder has encrypt set to false and other has only compress set,
                // encrypt stays false and compress is copied; going through the setters also sets
                // the presence bits.
                if (other.hasMessageUid()) 
                {
                    setMessageUid(other.getMessageUid());
                }
                if (other.hasEncrypt()) 
                {
                    setEncrypt(other.getEncrypt());
                }
                if (other.hasCompress()) 
                {
                    setCompress(other.getCompress());
                }
                if (other.hasHighPriority()) 
                {
                    setHighPriority(other.getHighPriority());
                }
                if (other.hasUseMac()) 
                {
                    setUseMac(other.getUseMac());
                }
                if (other.hasUseNonce()) 
                {
                    setUseNonce(other.getUseNonce());
                }
                if (other.hasIsRequest()) 
                {
                    setIsRequest(other.getIsRequest());
                }
                if (other.hasIsResponse()) 
                {
                    setIsResponse(other.getIsResponse());
                }
                if (other.hasCompressionType()) 
                {
                    setCompressionType(other.getCompressionType());
                }
                if (other.hasLegacyType()) 
                {
                    setLegacyType(other.getLegacyType());
                }
                // Unknown fields are merged, not replaced, so the unrecognised tags of both sides
                // are kept.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * The type has no required fields, so a builder can always build.
             */
            public final boolean isInitialized() 
            {
                return true;
            }

            /**
             * Reads one tag after another until end of input or an end-group tag and writes the
             * values straight into the builder's fields. A field that appears twice keeps the last
             * value read; for example, encrypt encoded as true and then false ends as false.
             */
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException 
            {
                // Starts from the builder's existing unknown fields, so merging more input adds to
                // them instead of discarding them.
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder(this.getUnknownFields());
                while (true) 
                {
                    // A tag is the field number shifted left by 3 and combined with the wire type,
                    // so field 1 as a varint is 8 and field 10 as a length-delimited value is 82.
                    int tag = input.readTag();
                    switch (tag) 
                    {
                        // readTag returns 0 at end of input. The collected unknown fields are
                        // stored only on this exit and on the end-group exit, so if a read throws,
                        // the fields already decoded stay in the builder while the unknown fields
                        // gathered in this call are not kept.
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        // Any tag not listed below, including a declared field number that arrives
                        // with another wire type, goes to parseUnknownField. That call stores the
                        // tag in the unknown set and returns false only for an end-group tag that
                        // closes this message.
                        default: 
                        {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) 
                            {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                        // Each known case sets the presence bit and then reads the value; fields 2
                        // to 8 have the same shape with tags 16 to 64 and readBool.
                        case 8: 
                        {
                            bitField0_ |= 0x00000001;
                            messageUid_ = input.readInt32();
                            break;
                        }
                        case 16: 
                        {
                            bitField0_ |= 0x00000002;
                            encrypt_ = input.readBool();
                            break;
                        }
                        case 24: 
                        {
                            bitField0_ |= 0x00000004;
                            compress_ = input.readBool();
                            break;
                        }
                        case 32: 
                        {
                            bitField0_ |= 0x00000008;
                            highPriority_ = input.readBool();
                            break;
                        }
                        case 40: 
                        {
                            bitField0_ |= 0x00000010;
                            useMac_ = input.readBool();
                            break;
                        }
                        case 48: 
                        {
                            bitField0_ |= 0x00000020;
                            useNonce_ = input.readBool();
                            break;
                        }
                        case 56: 
                        {
                            bitField0_ |= 0x00000040;
                            isRequest_ = input.readBool();
                            break;
                        }
                        case 64: 
                        {
                            bitField0_ |= 0x00000080;
                            isResponse_ = input.readBool();
                            break;
                        }
                        // Field 9 as a varint. The raw number is read first and checked with
                        // valueOf: for example, 1 becomes LZMA with the bit set, while 7 gives
                        // null and goes to the unknown fields under field 9, leaving the bit and
                        // the current value unchanged.
                        case 72: 
                        {
                            int rawValue = input.readEnum();
                            CompressionType value = CompressionType.valueOf(rawValue);
                            if (value == null) 
                            {
                                // Keeping the number as an unknown varint field lets writeTo emit
                                // it again, so an unrecognised enum number survives a parse and
                                // re-serialize round trip.
                                unknownFields.mergeVarintField(9, rawValue);
                            } else 
                            {
                                bitField0_ |= 0x00000100;
                                compressionType_ = value;
                            }
                            break;
                        }
                        // Field 10, length-delimited: stores the raw ByteString without a UTF-8
                        // check; decoding waits until getLegacyType is called.
                        case 82: 
                        {
                            bitField0_ |= 0x00000200;
                            legacyType_ = input.readBytes();
                            break;
                        }
                    }
                }
            }

            /**
             * The builder's own presence bits, with the same bit-per-field layout as the message;
             * buildPartial copies them across.
             */
            private int bitField0_;

            // optional int32 message_uid = 1;
            private int messageUid_ ;
            /**
             * <code>optional int32 message_uid = 1;</code>
             */
            public boolean hasMessageUid() 
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>optional int32 message_uid = 1;</code>
             */
            public int getMessageUid() 
            {
                return messageUid_;
            }
            /**
             * <code>optional int32 message_uid = 1;</code>
             */
            public Builder setMessageUid(int value) 
            {
                // A setter marks the field as present even when the value equals the default, so
                // setMessageUid(0) still makes the field serialize.
                bitField0_ |= 0x00000001;
                messageUid_ = value;
                // Notifies the parent builder, if there is one, that this builder changed.
                onChanged();
                return this;
            }
            /**
             * <code>optional int32 message_uid = 1;</code>
             */
            public Builder clearMessageUid() 
            {
                // Clearing drops the presence bit and restores the default 0, so the field is no
                // longer written.
                bitField0_ = (bitField0_ & ~0x00000001);
                messageUid_ = 0;
                onChanged();
                return this;
            }

            // optional bool encrypt = 2 [default = true];
            private boolean encrypt_ = true;
            /**
             * <code>optional bool encrypt = 2 [default = true];</code>
             */
            public boolean hasEncrypt() 
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>optional bool encrypt = 2 [default = true];</code>
             */
            public boolean getEncrypt() 
            {
                return encrypt_;
            }
            /**
             * <code>optional bool encrypt = 2 [default = true];</code>
             */
            public Builder setEncrypt(boolean value) 
            {
                bitField0_ |= 0x00000002;
                encrypt_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool encrypt = 2 [default = true];</code>
             */
            public Builder clearEncrypt() 
            {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Resets to true, not false, matching the declared default for encrypt.
                encrypt_ = true;
                onChanged();
                return this;
            }

            // optional bool compress = 3 [default = false];
            private boolean compress_ ;
            /**
             * <code>optional bool compress = 3 [default = false];</code>
             */
            public boolean hasCompress()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * <code>optional bool compress = 3 [default = false];</code>
             */
            public boolean getCompress() 
            {
                return compress_;
            }
            /**
             * <code>optional bool compress = 3 [default = false];</code>
             */
            public Builder setCompress(boolean value) 
            {
                bitField0_ |= 0x00000004;
                compress_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool compress = 3 [default = false];</code>
             */
            public Builder clearCompress() 
            {
                bitField0_ = (bitField0_ & ~0x00000004);
                compress_ = false;
                onChanged();
                return this;
            }

            // optional bool high_priority = 4 [default = false];
            private boolean highPriority_ ;
            /**
             * <code>optional bool high_priority = 4 [default = false];</code>
             */
            public boolean hasHighPriority() 
            {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * <code>optional bool high_priority = 4 [default = false];</code>
             */
            public boolean getHighPriority() 
            {
                return highPriority_;
            }
            /**
             * <code>optional bool high_priority = 4 [default = false];</code>
             */
            public Builder setHighPriority(boolean value) 
            {
                bitField0_ |= 0x00000008;
                highPriority_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool high_priority = 4 [default = false];</code>
             */
            public Builder clearHighPriority() 
            {
                bitField0_ = (bitField0_ & ~0x00000008);
                highPriority_ = false;
                onChanged();
                return this;
            }

            // optional bool use_mac = 5 [default = true];
            private boolean useMac_ = true ;
            /**
             * <code>optional bool use_mac = 5 [default = true];</code>
             */
            public boolean hasUseMac() 
            {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            /**
             * <code>optional bool use_mac = 5 [default = true];</code>
             */
            public boolean getUseMac() 
            {
                return useMac_;
            }
            /**
             * <code>optional bool use_mac = 5 [default = true];</code>
             */
            public Builder setUseMac(boolean value) 
            {
                bitField0_ |= 0x00000010;
                useMac_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool use_mac = 5 [default = true];</code>
             */
            public Builder clearUseMac() 
            {
                bitField0_ = (bitField0_ & ~0x00000010);
                // Like encrypt, use_mac resets to its default of true.
                useMac_ = true;
                onChanged();
                return this;
            }

            // optional bool use_nonce = 6 [default = true];
            private boolean useNonce_ = true ;
            /**
             * <code>optional bool use_nonce = 6 [default = true];</code>
             */
            public boolean hasUseNonce() 
            {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            /**
             * <code>optional bool use_nonce = 6 [default = true];</code>
             */
            public boolean getUseNonce() 
            {
                return useNonce_;
            }
            /**
             * <code>optional bool use_nonce = 6 [default = true];</code>
             */
            public Builder setUseNonce(boolean value) 
            {
                bitField0_ |= 0x00000020;
                useNonce_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool use_nonce = 6 [default = true];</code>
             */
            public Builder clearUseNonce() 
            {
                bitField0_ = (bitField0_ & ~0x00000020);
                useNonce_ = true;
                onChanged();
                return this;
            }

            // optional bool is_request = 7 [default = false];
            private boolean isRequest_ ;
            /**
             * <code>optional bool is_request = 7 [default = false];</code>
             */
            public boolean hasIsRequest() 
            {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            /**
             * <code>optional bool is_request = 7 [default = false];</code>
             */
            public boolean getIsRequest() 
            {
                return isRequest_;
            }
            /**
             * <code>optional bool is_request = 7 [default = false];</code>
             */
            public Builder setIsRequest(boolean value) 
            {
                bitField0_ |= 0x00000040;
                isRequest_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool is_request = 7 [default = false];</code>
             */
            public Builder clearIsRequest() 
            {
                bitField0_ = (bitField0_ & ~0x00000040);
                isRequest_ = false;
                onChanged();
                return this;
            }

            // optional bool is_response = 8 [default = false];
            private boolean isResponse_ ;
            /**
             * <code>optional bool is_response = 8 [default = false];</code>
             */
            public boolean hasIsResponse() 
            {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }
            /**
             * <code>optional bool is_response = 8 [default = false];</code>
             */
            public boolean getIsResponse() 
            {
                return isResponse_;
            }
            /**
             * <code>optional bool is_response = 8 [default = false];</code>
             */
            public Builder setIsResponse(boolean value) 
            {
                bitField0_ |= 0x00000080;
                isResponse_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional bool is_response = 8 [default = false];</code>
             */
            public Builder clearIsResponse() 
            {
                bitField0_ = (bitField0_ & ~0x00000080);
                isResponse_ = false;
                onChanged();
                return this;
            }

            // optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];
            private CompressionType compressionType_ = CompressionType.GZIP;
            /**
             * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
             */
            public boolean hasCompressionType() 
            {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            /**
             * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
             */
            public CompressionType getCompressionType() 
            {
                return compressionType_;
            }
            /**
             * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
             */
            public Builder setCompressionType(CompressionType value) 
            {
                // Null is rejected; unset the field with clearCompressionType instead.
                if (value == null) 
                {
                  throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                compressionType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional .com.renrilin.protos.CompressionType compression_type = 9 [default = GZIP];</code>
             */
            public Builder clearCompressionType() 
            {
                bitField0_ = (bitField0_ & ~0x00000100);
                // GZIP is the declared default, so after clearing, getCompressionType returns GZIP
                // and hasCompressionType returns false.
                compressionType_ = CompressionType.GZIP;
                onChanged();
                return this;
            }

            // optional string legacy_type = 10;
            private Object legacyType_ = "";
            /**
             * <code>optional string legacy_type = 10;</code>
             */
            public boolean hasLegacyType()
            {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            /**
             * <code>optional string legacy_type = 10;</code>
             */
            public String getLegacyType() 
            {
                // The builder's getter decodes stored bytes and caches the String without a
                // validity check. After this call, invalid UTF-8 read by the parser is replaced by
                // its decoded text, and later builds serialize that text rather than the original
                // bytes.
                Object ref = legacyType_;
                if (!(ref instanceof String)) 
                {
                    String s = ((ByteString) ref).toStringUtf8();
                    legacyType_ = s;
                    return s;
                } else 
                {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string legacy_type = 10;</code>
             */
            public Builder setLegacyType( String value) 
            {
                // Null is rejected; clearLegacyType unsets the field.
                if (value == null) 
                {
                  throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                legacyType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string legacy_type = 10;</code>
             */
            public Builder clearLegacyType() 
            {
                bitField0_ = (bitField0_ & ~0x00000200);
                // Takes the default from the default instance, which is the empty string set by
                // initFields.
                legacyType_ = getDefaultInstance().getLegacyType();
                onChanged();
                return this;
            }
            /**
             * <code>optional string legacy_type = 10;</code>
             */
            void setLegacyType( ByteString value) 
            {
                // Package-private byte setter with no null check and no chaining; it stores raw
                // bytes that getLegacyType decodes later.
                bitField0_ |= 0x00000200;
                legacyType_ = value;
                onChanged();
            }
        }

        static {
            // Builds the shared default instance when this class is initialised: the noInit
            // constructor leaves the fields unset and initFields then fills in the declared
            // defaults. The outer extension field calls getDefaultInstance, so this must run
            // first, and class initialisation order makes sure it does.
            defaultInstance = new ProtoMoverMessageOptions(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view of the file-level options, shared by ProtoMoverFileOptions and its Builder;
     * its single field reads as "PM" when unset.
     */
    public interface ProtoMoverFileOptionsOrBuilder
            extends com.google.protobuf.MessageOrBuilder 
    {

        /**
         * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
         */
        boolean hasObjcClassNamePrefix();
        /**
         * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
         */
        String getObjcClassNamePrefix();
    }
    /**
     * Protobuf type {@code com.renrilin.protos.ProtoMoverFileOptions}
     */
    public static final class ProtoMoverFileOptions extends
            GeneratedMessage
            implements ProtoMoverFileOptionsOrBuilder {
        // Use ProtoMoverFileOptions.newBuilder() to construct.
        private ProtoMoverFileOptions(Builder builder) 
        {
            // The field value and presence bit are assigned by the Builder's buildPartial after
            // this returns.
            super(builder);
            // Keeps the tags the parser did not recognise, so writeTo emits them again.
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Makes only the default instance, whose prefix initFields then sets to "PM".
         */
        private ProtoMoverFileOptions(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

        private final com.google.protobuf.UnknownFieldSet unknownFields;
        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet
            getUnknownFields() {
          return this.unknownFields;
        }

        /**
         * Shared instance with the presence bit clear and the prefix at "PM".
         */
        private static final ProtoMoverFileOptions defaultInstance;
        public static ProtoMoverFileOptions getDefaultInstance() {
            return defaultInstance;
        }

        public ProtoMoverFileOptions getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Second message type in the file descriptor, assigned by DescriptorAssigner; it is null
         * before the outer static initializer runs.
         */
        public static final Descriptors.Descriptor
            getDescriptor() 
        {
            return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverFileOptions_descriptor;
        }

        protected FieldAccessorTable
            internalGetFieldAccessorTable() 
        {
            return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverFileOptions_fieldAccessorTable;
        }

        /**
         * Only bit 0x1 is used, for objc_class_name_prefix.
         */
        private int bitField0_;
        // optional string objc_class_name_prefix = 1 [default = "PM"];
        public static final int OBJC_CLASS_NAME_PREFIX_FIELD_NUMBER = 1;
        /**
         * A String or a ByteString, switched between the two forms by the getters; it starts as
         * "PM" in the default instance.
         */
        private Object objcClassNamePrefix_;
        /**
         * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
         */
        public boolean hasObjcClassNamePrefix() 
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
         */
        public String getObjcClassNamePrefix() 
        {
            // An unset field still returns "PM", so hasObjcClassNamePrefix is the only way to see
            // whether a prefix was given.
            Object ref = objcClassNamePrefix_;
            if (ref instanceof String) 
            {
                return (String) ref;
            } else 
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // As with legacy_type, the decoded String replaces the bytes only when they are
                // valid UTF-8; bytes that fail the check are decoded again on each call but
                // written back unchanged.
                if (Internal.isValidUtf8(bs)) 
                {
                    objcClassNamePrefix_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
         */
        private ByteString
            getObjcClassNamePrefixBytes() 
        {
            // Encodes the String once and keeps the ByteString for getSerializedSize and writeTo;
            // "PM" becomes two bytes.
            Object ref = objcClassNamePrefix_;
            if (ref instanceof String) 
            {
                ByteString b = 
                    ByteString.copyFromUtf8((String) ref);
                objcClassNamePrefix_ = b;
                return b;
            } else 
            {
                return (ByteString) ref;
            }
        }

        /**
         * Default for the default instance only; it must agree with the Builder's field
         * initialiser and clear method.
         */
        private void initFields() 
        {
            objcClassNamePrefix_ = "PM";
        }
        /**
         * The type has no required fields, so this memo only ever settles on 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() 
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException 
        {
            // Fills the size cache and stores the encoded prefix before anything is written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Field 1 is written as length-delimited bytes under tag 10, and only when the
                // presence bit is set.
                output.writeBytes(1, getObjcClassNamePrefixBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        public int getSerializedSize() 
        {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Stays 0 when the prefix is unset and there are no unknown fields; an explicit "PM"
            // gives 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) 
            {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getObjcClassNamePrefixBytes());
            }
            // Unknown fields add their own encoded size, since writeTo emits them too.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException 
        {
            return super.writeReplace();
        }

        /**
         * Each parse method of this type runs the same chain of newBuilder, mergeFrom and
         * buildParsed as the message options type.
         */
        public static ProtoMoverFileOptions parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException 
        {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(java.io.InputStream input) throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Returns null when the stream is at its end before any length prefix; otherwise it reads
         * exactly the prefixed number of bytes.
         */
        public static ProtoMoverFileOptions parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException 
        {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) 
            {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static ProtoMoverFileOptions parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException 
        {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) 
            {
                return builder.buildParsed();
            } else 
            {
                return null;
            }
        }

        public static ProtoMoverFileOptions parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException 
        {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ProtoMoverFileOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException 
        {
            return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
        }

        /**
         * The new builder starts with the prefix at "PM" and its presence bit clear.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(ProtoMoverFileOptions prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Builder linked to a parent, so its setters notify the parent through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.renrilin.protos.ProtoMoverFileOptions}
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProtoMoverFileOptionsOrBuilder
        {
            public static final Descriptors.Descriptor getDescriptor()
            {
                return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverFileOptions_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable()
            {
                return ProtomoverOptions.internal_static_com_renrilin_protos_ProtoMoverFileOptions_fieldAccessorTable;
            }

            // Construct using ProtoMoverFileOptions.newBuilder()
            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (ProtoMoverFileOptions.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() 
            {
                return new Builder();
            }

            /**
             * Resets the prefix to "PM" and clears its bit; super.clear resets the unknown fields.
             */
            public Builder clear() 
            {
                super.clear();
                objcClassNamePrefix_ = "PM";
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom, so an unset prefix stays unset in the
             * clone.
             */
            public Builder clone() 
            {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
                getDescriptorForType() 
            {
                return ProtoMoverFileOptions.getDescriptor();
            }

            public ProtoMoverFileOptions getDefaultInstanceForType() 
            {
                return ProtoMoverFileOptions.getDefaultInstance();
            }

            /**
             * The initialization check cannot fail for this type, so build returns the same result
             * as buildPartial.
             */
            public ProtoMoverFileOptions build() 
            {
                ProtoMoverFileOptions result = buildPartial();
                if (!result.isInitialized()) 
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Parse-side build; its exception branch is never taken while the type has no required
             * fields, because isInitialized always returns true.
             */
            private ProtoMoverFileOptions buildParsed()
                                                        throws InvalidProtocolBufferException 
            {
                ProtoMoverFileOptions result = buildPartial();
                if (!result.isInitialized()) 
                {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies the prefix reference and translates the single presence bit; the copied
             * String or ByteString is immutable, so later changes to the builder do not reach the
             * result.
             */
            public ProtoMoverFileOptions buildPartial() 
            {
                ProtoMoverFileOptions result =
                        new ProtoMoverFileOptions(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) 
                {
                    to_bitField0_ |= 0x00000001;
                }
                // Copied even when unset, so the message reads "PM" unless the builder was given
                // another value.
                result.objcClassNamePrefix_ = objcClassNamePrefix_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for this type, and the base class's descriptor-based merge for any other
             * message.
             */
            public Builder mergeFrom(Message other) 
            {
                if (other instanceof ProtoMoverFileOptions)
                {
                    return mergeFrom((ProtoMoverFileOptions)other);
                }
                else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ProtoMoverFileOptions other) 
            {
                // Merging the default instance changes nothing.
                if (other == ProtoMoverFileOptions.getDefaultInstance()) return this;
                // An unset prefix in other never overwrites this builder's prefix, even though
                // other.getObjcClassNamePrefix would return "PM".
                if (other.hasObjcClassNamePrefix()) 
                {
                    setObjcClassNamePrefix(other.getObjcClassNamePrefix());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() 
            {
                return true;
            }

            /**
             * The same loop as the message options parser, with a single known tag.
             */
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                                                            throws java.io.IOException 
            {
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder(this.getUnknownFields());
                while (true) 
                {
                    int tag = input.readTag();
                    switch (tag) 
                    {
                        // End of input: stores the gathered unknown fields and returns.
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        // Unlisted tags, including field 1 with a wire type other than
                        // length-delimited, go to parseUnknownField; false means an end-group tag
                        // ended this message.
                        default:
                        {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) 
                            {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited), since 1 << 3 | 2
                        // = 10.
                        case 10:
                        {
                            bitField0_ |= 0x00000001;
                            // Keeps the raw bytes; a repeated field 1 in the input overwrites the
                            // earlier value.
                            objcClassNamePrefix_ = input.readBytes();
                            break;
                        }
                    }
                }
            }

            /**
             * The builder's presence bits; only 0x1 has a meaning.
             */
            private int bitField0_;

            // optional string objc_class_name_prefix = 1 [default = "PM"];
            private Object objcClassNamePrefix_ = "PM";
            /**
             * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
             */
            public boolean hasObjcClassNamePrefix()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
             */
            public String getObjcClassNamePrefix() 
            {
                // Decodes stored bytes and caches the String without a UTF-8 validity check.
                Object ref = objcClassNamePrefix_;
                if (!(ref instanceof String)) 
                {
                    String s = ((ByteString) ref).toStringUtf8();
                    objcClassNamePrefix_ = s;
                    return s;
                } else 
                {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
             */
            public Builder setObjcClassNamePrefix(
                    String value)
            {
                // Null is rejected; use clearObjcClassNamePrefix to unset the field.
                if (value == null) 
                {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                objcClassNamePrefix_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
             */
            public Builder clearObjcClassNamePrefix() 
            {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Restores "PM" from the default instance rather than from a literal, so the
                // builder and the default instance agree.
                objcClassNamePrefix_ = getDefaultInstance().getObjcClassNamePrefix();
                onChanged();
                return this;
            }
            /**
             * <code>optional string objc_class_name_prefix = 1 [default = "PM"];</code>
             */
            void setObjcClassNamePrefix(ByteString value) 
            {
                // Byte-level setter visible only within the package; it sets the bit and stores
                // bytes that getObjcClassNamePrefix decodes later.
                bitField0_ |= 0x00000001;
                objcClassNamePrefix_ = value;
                onChanged();
            }
        }

        static {
            // Runs on first use of this class, including the outer extension field's initialiser,
            // which needs getDefaultInstance to return non-null.
            defaultInstance = new ProtoMoverFileOptions(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Both extensions use 1008; they do not collide, because one extends MessageOptions and the
     * other FileOptions.
     */
    public static final int PROTOMOVER_MESSAGE_OPTIONS_FIELD_NUMBER = 1008;
    /**
     * <code>optional .com.renrilin.protos.ProtoMoverMessageOptions protomover_message_options = 1008;</code>
     */
    public static final
    GeneratedMessage.GeneratedExtension<DescriptorProtos.MessageOptions,
                                        ProtoMoverMessageOptions> protomoverMessageOptions = GeneratedMessage.newFileScopedGeneratedExtension(ProtoMoverMessageOptions.class, ProtoMoverMessageOptions.getDefaultInstance());
    /**
     * Both extension fields are declared above the static block below, so Java assigns them before
     * the block runs, and the assigner then calls internalInit on them. Moving the block above
     * these fields would make those calls find null.
     */
    public static final int PROTOMOVER_FILE_OPTIONS_FIELD_NUMBER = 1008;
    /**
     * <code>optional .com.renrilin.protos.ProtoMoverFileOptions protomover_file_options = 1008;</code>
     */
    public static final
    GeneratedMessage.GeneratedExtension<DescriptorProtos.FileOptions,
                                      ProtoMoverFileOptions> protomoverFileOptions = GeneratedMessage.newFileScopedGeneratedExtension(ProtoMoverFileOptions.class, ProtoMoverFileOptions.getDefaultInstance());

    /**
     * Filled by DescriptorAssigner during static initialization and read by the nested type's
     * getDescriptor methods.
     */
    private static Descriptors.Descriptor internal_static_com_renrilin_protos_ProtoMoverMessageOptions_descriptor;
    /**
     * Reflection table that pairs the descriptor's fields with the accessor methods, found by the
     * camel-case names given in the assigner.
     */
    private static
    GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_ProtoMoverMessageOptions_fieldAccessorTable;
    /**
     * Descriptor of the file options message, assigned alongside the message options one.
     */
    private static Descriptors.Descriptor internal_static_com_renrilin_protos_ProtoMoverFileOptions_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_ProtoMoverFileOptions_fieldAccessorTable;

    /**
     * The built file descriptor; assignDescriptors sets it first so that getDescriptor works for
     * the lookups that follow.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized FileDescriptorProto of protomover_options.proto
        String[] descriptorData = {
                "\n\030protomover_options.proto\022\021com.code42.p" +
                        "rotos\032 google/protobuf/descriptor.proto\"\275" +
                        "\002\n\030ProtoMoverMessageOptions\022\023\n\013message_ui" +
                        "d\030\001 \001(\005\022\025\n\007encrypt\030\002 \001(\010:\004true\022\027\n\010compre" +
                        "ss\030\003 \001(\010:\005false\022\034\n\rhigh_priority\030\004 \001(\010:" +
                        "\005false\022\025\n\007use_mac\030\005 \001(\010:\004true\022\027\n\tuse_nonc" +
                        "e\030\006 \001(\010:\004true\022\031\n\nis_request\030\007 \001(\010:\005fals" +
                        "e\022\032\n\013is_response\030\010 \001(\010:\005false\022B\n\020compres" +
                        "sion_type\030\t \001(\0162\".com.code42.protos.Comp" +
                        "ressionType:\004GZIP\022\023\n\013legacy_type\030\n \001(\t\"",
                ";\n\025ProtoMoverFileOptions\022\"\n\026objc_class_na" +
                        "me_prefix\030\001 \001(\t:\002PM*%\n\017CompressionType\022\010\n" +
                        "\004GZIP\020\000\022\010\n\004LZMA\020\001:q\n\032protomover_message_" +
                        "options\022\037.google.protobuf.MessageOptions" +
                        "\030\360\007 \001(\0132+.com.code42.protos.ProtoMoverMe" +
                        "ssageOptions:h\n\027protomover_file_options\022" +
                        "\034.google.protobuf.FileOptions\030\360\007 \001(\0132(.co" +
                        "m.code42.protos.ProtoMoverFileOptions"
        };
        // Callback that the library invokes once the descriptor is built, passing in the finished
        // FileDescriptor.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new DescriptorAssigner();
        // Parses the serialized descriptor after joining the array elements, and resolves its
        // references against the descriptor.proto file descriptor given as the only dependency;
        // that dependency is what lets the extensions name MessageOptions and FileOptions. An
        // exception here fails the initialization of this class.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[]{DescriptorProtos.getDescriptor(),}, assigner);
    }

    /**
     * Copies the built descriptors into the outer static fields; it is the only writer of those
     * fields.
     */
    private static class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner
    {

        /**
         * Receives the finished file descriptor from the library.
         */
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor0)
        {
            // Must come first: getDescriptor, used on the following lines, returns this field.
            descriptor = descriptor0;
            // Message types are taken by position: index 0 is the message options type and index 1
            // the file options type, so reordering the types in the descriptor means changing
            // these indices.
            internal_static_com_renrilin_protos_ProtoMoverMessageOptions_descriptor = getDescriptor().getMessageTypes().get(0);
            // The names must follow the descriptor's field order and match the accessors of the
            // message and Builder, because the table finds getMessageUid, setMessageUid,
            // hasMessageUid and the rest by reflection; renaming an accessor breaks reflective
            // access.
            internal_static_com_renrilin_protos_ProtoMoverMessageOptions_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_renrilin_protos_ProtoMoverMessageOptions_descriptor,
                new String[]{"MessageUid", "Encrypt", "Compress", "HighPriority", "UseMac", "UseNonce", "IsRequest", "IsResponse", "CompressionType", "LegacyType",},
                ProtoMoverMessageOptions.class,
                ProtoMoverMessageOptions.Builder.class);
            internal_static_com_renrilin_protos_ProtoMoverFileOptions_descriptor = getDescriptor().getMessageTypes().get(1);
            // One name for the single prefix field, which resolves to the ObjcClassNamePrefix
            // accessors.
            internal_static_com_renrilin_protos_ProtoMoverFileOptions_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_renrilin_protos_ProtoMoverFileOptions_descriptor,
                new String[]{"ObjcClassNamePrefix",},
                ProtoMoverFileOptions.class,
                ProtoMoverFileOptions.Builder.class);
            // Binds each extension object to its field descriptor by position; until this runs,
            // the extensions cannot be used for lookups on options.
            protomoverMessageOptions.internalInit(descriptor.getExtensions().get(0));
            protomoverFileOptions.internalInit(descriptor.getExtensions().get(1));
            // Returning null hands no extension registry back to the library.
            return null;
        }
    }

    /**
     * Set by the assigner during static initialization, so callers outside that initialization see
     * the built descriptor.
     */
    public static Descriptors.FileDescriptor getDescriptor() 
    {
        return descriptor;
    }
}
