/*
 * Defines one protocol-buffer message type, UpdateLicenseMessage, with eleven presence-tracked
 * fields, along with its mutable Builder, a read-only interface both implement, and the static
 * descriptor wiring they depend on. The static initializer builds a file descriptor from the
 * embedded serialized schema and four dependency descriptors. An assigner callback then stores the
 * message descriptor and a reflection accessor table in static fields that the message and Builder
 * both read. Parsing always runs through a fresh Builder, whose mergeFrom reads tagged fields and
 * whose buildPartial copies values and presence bits into an immutable message. Serialization
 * memoizes the size and writes only the fields whose presence bit is set.
 */
package com.renrilin.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder class that cannot be instantiated. It carries only the static descriptor state, the
 * nested message and Builder types, the shared read interface and getDescriptor, so any use of the
 * message first triggers the static initializer below.
 */
@SuppressWarnings("all")
public final class ServiceMessages {

    /**
     * Assigned exactly once by the assigner callback during static initialization. Both
     * UpdateLicenseMessage.getDescriptor and Builder.getDescriptor return this same object, so it
     * must be set before either class is used through reflection.
     */
    private static Descriptors.Descriptor internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
    /**
     * Reflection table that the library uses for descriptor-based access such as getField and
     * setField. It is built from the message descriptor and a list of property names, and it
     * resolves accessors by those names on both the message class and the Builder class.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
    /**
     * File-level descriptor for the whole schema. The assigner sets it from the root it receives,
     * and the outer getDescriptor returns it; the other files' assigners reach it through that
     * getter.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized schema description split into concatenated string pieces.
        // internalBuildGeneratedFileFrom parses these bytes directly, so they must stay
        // byte-for-byte intact, and they must agree with the field numbers, tags and accessor
        // names used throughout the classes below.
        String[] descriptorData = {
                "\n\032com.backup42.service.proto\022\021com.code42" +
                        ".protos\032\030protomover_options.proto\032\031com.ba" +
                        "ckup42.common.proto\032\026com.code42.utils.pr" +
                        "oto\032\027com.code42.backup.proto\"\306\003\n\024UpdateL" +
                        "icenseMessage\022\022\n\nrequest_id\030\001 \001(\003\022+\n\007lic" +
                        "ense\030\002 \001(\0132\032.com.code42.protos.License\022\025" +
                        "\n\rauthenticated\030\003 \001(\010\022\021\n\tuser_name\030\004 \001(" +
                        "\t\022\020\n\010password\030\005 \001(\t\022\036\n\026update_config_pa" +
                        "ssword\030\006 \001(\010\022=\n\021security_key_type\030\007 \001(\0162" +
                        "\".com.code42.protos.SecurityKeyType\022\027\n\017d" +
                        "ata_key_exists\030\010 \001(\010\022\022\n\ncustom_key\030\t \001(" +
                        "\014\022:\n\017authorize_rules\030\n \001(\0132!.com.code42." +
                        "protos.AuthorizeRules\022\017\n\007blocked\030\013 \001(\010:X" +
                        "\202?\003\010\321\017\202?\002\020\001\202?\002\030\001\202?\002 \001\202?\002(\001\202?\002@\001\202?6R4co" +
                        "m.backup42.service.ui.message.UpdateLice" +
                        "nseMessageB\021B\017ServiceMessages"
        };
    // Callback that the library invokes once the file descriptor has been built and linked to its
    // dependencies. It stores the results in the static fields above and returns an extension
    // registry that the library uses to interpret custom options in the schema.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                public ExtensionRegistry assignDescriptors(
                        Descriptors.FileDescriptor root) {
                    // Must come first, because the following statement reaches the message type
                    // through getDescriptor(), which reads this field.
                    descriptor = root;
                    // Index 0 selects the first message type declared in the schema.
                    // UpdateLicenseMessage is the only message type handled here, so the
                    // descriptor and accessor table both refer to it.
                    internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor =
                            (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
                    // Property names are written in the accessor style (RequestId maps to
                    // getRequestId, hasRequestId, setRequestId and so on) and follow field-number
                    // order from 1 to 11. Renaming an accessor or reordering this list would break
                    // reflective access.
                    internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable =
                            new GeneratedMessage.FieldAccessorTable(internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor,
                                    new String[]{"RequestId", "License", "Authenticated", "UserName", "Password", "UpdateConfigPassword", "SecurityKeyType", "DataKeyExists", "CustomKey", "AuthorizeRules", "Blocked",}, UpdateLicenseMessage.class, UpdateLicenseMessage.Builder.class);

                    // Collects the extensions of this file, which are none, and of the four
                    // dependency files. The library needs this registry when it reparses option
                    // values stored in the descriptor.
                    ExtensionRegistry registry = ExtensionRegistry.newInstance();
                    registerAllExtensions(registry);
                    ProtomoverOptions.registerAllExtensions(registry);
                    CommonMessages.registerAllExtensions(registry);
                    UtilsMessages.registerAllExtensions(registry);
                    BackupMessages.registerAllExtensions(registry);
                    return registry;
                }
            };
        // The dependency array has to match the imports recorded in the serialized schema. Each
        // getDescriptor() call here forces that dependency class to finish its own static
        // initialization before this file's descriptor is linked against it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                        ProtomoverOptions.getDescriptor(),
                        CommonMessages.getDescriptor(),
                        UtilsMessages.getDescriptor(),
                        BackupMessages.getDescriptor(),
                }, assigner);
    }

    /**
     * Private so the holder is never instantiated; every member is static.
     */
    private ServiceMessages() {}

    /**
     * Empty because this schema declares no extensions. It exists so that files depending on this
     * one can call it uniformly from their own assigners, just as this file calls the four
     * dependencies.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {}

    /**
     * Immutable message. Instances come only from Builder.buildPartial or from the static default
     * instance. Field values and presence bits are fixed once they are built, which lets the
     * serialized size be memoized.
     */
    public static final class UpdateLicenseMessage extends GeneratedMessage implements UpdateLicenseMessageOrBuilder {
        /**
         * Shared instance with every field at its default and no presence bits set. It is created
         * in the static block at the end of this class and compared by identity in
         * Builder.mergeFrom.
         */
        private static final UpdateLicenseMessage defaultInstance;

        /**
         * Used by Builder.buildPartial. The superclass constructor takes over the builder's
         * unknown fields, and buildPartial then assigns each field directly.
         */
        private UpdateLicenseMessage(Builder builder) {
            super(builder);
        }

        /**
         * Used only to create the default instance. Its fields are filled by initFields right
         * afterwards instead of being copied from a builder.
         */
        private UpdateLicenseMessage(boolean noInit) {}

        /**
         * Returns the shared default. A field read through it returns the value that initFields
         * assigned, and every has method returns false.
         */
        public static UpdateLicenseMessage getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UpdateLicenseMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Returns the descriptor that the outer class's assigner stored during static
         * initialization.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
        }

        /**
         * Presence bits: field number n uses bit n-1, so requestId is 0x001 and blocked is 0x400.
         * For example, a message with only requestId and blocked set has the value 0x401. Only
         * buildPartial assigns it.
         */
        private int bitField0_;

        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        private long requestId_;

        /**
         * Tells an explicit 0 apart from an absent field. getRequestId returns 0 in both cases.
         */
        public boolean hasRequestId() {
            return ( (bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getRequestId() {
            return requestId_;
        }

        public static final int LICENSE_FIELD_NUMBER = 2;
        private UtilsMessages.License license_;

        public boolean hasLicense() {
            return ( (bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Returns the default License instance when the field is absent, never null, because
         * initFields and the builder both start from that default.
         */
        public UtilsMessages.License getLicense() {
            return license_;
        }

        /**
         * The message is immutable, so the stored License serves as its own read-only view.
         */
        public UtilsMessages.LicenseOrBuilder getLicenseOrBuilder() {
            return license_;
        }

        public static final int AUTHENTICATED_FIELD_NUMBER = 3;
        private boolean authenticated_;

        public boolean hasAuthenticated() {
            return ( (bitField0_ & 0x00000004) == 0x00000004);
        }

        public boolean getAuthenticated() {
            return authenticated_;
        }

        public static final int USER_NAME_FIELD_NUMBER = 4;
        /**
         * Holds either a String or a ByteString. Parsing stores raw bytes, and each getter
         * converts in one direction and caches the result in place of the other form.
         */
        private Object userName_;

        public boolean hasUserName() {
            return ( (bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Decodes the raw bytes on demand. The decoded String is cached only if the bytes are
         * valid UTF-8. Invalid bytes stay in place, so they are decoded again on each call and
         * re-serialized unchanged instead of being replaced by the lossy decoding.
         */
        public String getUserName() {
            Object ref = userName_;

            if (ref instanceof String) {
                return ( (String)ref);
            }
            else {
                String s = ( (ByteString)ref).toStringUtf8();

                if (Internal.isValidUtf8( (ByteString)ref)) {
                    this.userName_ = s;
                }
                return s;
            }
        }

        /**
         * Inverse of getUserName: turns a cached String back into UTF-8 bytes and caches those
         * instead. writeTo and getSerializedSize both call it, so the string is encoded once
         * rather than twice.
         */
        private ByteString getUserNameBytes() {
            Object ref = userName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8( (String)ref);
                this.userName_ = b;
                return b;
            }
            else {
                return ( (ByteString)ref);
            }
        }

        public static final int PASSWORD_FIELD_NUMBER = 5;
        /**
         * Follows the same String/ByteString caching as userName_: raw bytes after parsing, a
         * String after a getter decodes valid UTF-8.
         */
        private Object password_;

        public boolean hasPassword() {
            return ( (bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Same lazy decoding as getUserName. A String is cached only when the bytes are valid
         * UTF-8, so malformed bytes survive a round trip.
         */
        public String getPassword() {
            Object ref = password_;

            if (ref instanceof String) {
                return ( (String)ref);
            }
            else {
                String s = ( (ByteString)ref).toStringUtf8();

                if (Internal.isValidUtf8( (ByteString)ref)) {
                    this.password_ = s;
                }
                return s;
            }
        }

        /**
         * Same encoding cache as getUserNameBytes. Used only by writeTo and getSerializedSize for
         * field 5.
         */
        private ByteString getPasswordBytes() {
            Object ref = password_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8( (String)ref);
                this.password_ = b;
                return b;
            }
            else {
                return ( (ByteString)ref);
            }
        }

        public static final int UPDATE_CONFIG_PASSWORD_FIELD_NUMBER = 6;
        private boolean updateConfigPassword_;

        public boolean hasUpdateConfigPassword() {
            return ( (bitField0_ & 0x00000020) == 0x00000020);
        }

        public boolean getUpdateConfigPassword() {
            return updateConfigPassword_;
        }

        public static final int SECURITY_KEY_TYPE_FIELD_NUMBER = 7;
        /**
         * Holds only values that SecurityKeyType recognizes. When parsing meets a number that
         * valueOf does not map, that number goes into the unknown fields and this field is left
         * untouched.
         */
        private BackupMessages.SecurityKeyType securityKeyType_;

        public boolean hasSecurityKeyType() {
            return ( (bitField0_ & 0x00000040) == 0x00000040);
        }

        public BackupMessages.SecurityKeyType getSecurityKeyType() {
            return securityKeyType_;
        }

        public static final int DATA_KEY_EXISTS_FIELD_NUMBER = 8;
        private boolean dataKeyExists_;

        public boolean hasDataKeyExists() {
            return ( (bitField0_ & 0x00000080) == 0x00000080);
        }

        public boolean getDataKeyExists() {
            return dataKeyExists_;
        }

        public static final int CUSTOM_KEY_FIELD_NUMBER = 9;
        /**
         * Kept as raw bytes with no UTF-8 conversion. The default is ByteString.EMPTY, so an
         * absent key reads as zero-length rather than null.
         */
        private ByteString customKey_;

        public boolean hasCustomKey() {
            return ( (bitField0_ & 0x00000100) == 0x00000100);
        }

        public ByteString getCustomKey() {
            return customKey_;
        }

        public static final int AUTHORIZE_RULES_FIELD_NUMBER = 10;
        /**
         * Nested message field; it holds the AuthorizeRules default instance when the field is
         * absent.
         */
        private CommonMessages.AuthorizeRules authorizeRules_;

        public boolean hasAuthorizeRules() {
            return ( (bitField0_ & 0x00000200) == 0x00000200);
        }

        public CommonMessages.AuthorizeRules getAuthorizeRules() {
            return authorizeRules_;
        }

        public CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder() {
            return authorizeRules_;
        }

        public static final int BLOCKED_FIELD_NUMBER = 11;
        private boolean blocked_;

        public boolean hasBlocked() {
            return ( (bitField0_ & 0x00000400) == 0x00000400);
        }

        public boolean getBlocked() {
            return blocked_;
        }

        /**
         * Gives the default instance its field values. The presence bits are not touched and stay
         * 0, so every has method on the default returns false even though the getters return these
         * values.
         */
        private void initFields() {
            requestId_ = 0L;
            license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
            authenticated_ = false;
            userName_ = "";
            password_ = "";
            updateConfigPassword_ = false;
            // This default enum constant has to match the one that Builder.clear and
            // clearSecurityKeyType assign, or a cleared builder would differ from the default
            // instance.
            securityKeyType_ = com.renrilin.protos.BackupMessages.SecurityKeyType.AccountPassword;
            dataKeyExists_ = false;
            customKey_ = ByteString.EMPTY;
            authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
            blocked_ = false;
        }

        /**
         * Memo for isInitialized: -1 means not yet computed, and 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The fields checked here carry no requirements, so the first call records 1 and later
         * calls read the memo.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in ascending field-number order, then the unknown fields. The
         * opening getSerializedSize call memoizes this message's size and computes the nested
         * messages' sizes, which writeMessage needs for its length prefixes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ( ( (bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, requestId_);
            }
            if ( ( (bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, license_);
            }
            if ( ( (bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBool(3, authenticated_);
            }
            if ( ( (bitField0_ & 0x00000008) == 0x00000008)) {
                // Writes the UTF-8 bytes, which may replace a cached String in userName_ with its
                // encoded form.
                output.writeBytes(4, getUserNameBytes());
            }
            if ( ( (bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getPasswordBytes());
            }
            if ( ( (bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBool(6, updateConfigPassword_);
            }
            if ( ( (bitField0_ & 0x00000040) == 0x00000040)) {
                // Enums go on the wire as their numeric value, encoded as a varint.
                output.writeEnum(7, securityKeyType_.getNumber());
            }
            if ( ( (bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBool(8, dataKeyExists_);
            }
            if ( ( (bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, customKey_);
            }
            if ( ( (bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeMessage(10, authorizeRules_);
            }
            if ( ( (bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBool(11, blocked_);
            }
            // Appending the unknown fields keeps data this schema does not recognize through a
            // parse and re-write cycle. This includes enum numbers that SecurityKeyType does not
            // map.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed. The memo stays valid because a built message never changes
         * its fields.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums the wire size of each present field plus the unknown fields, then caches the total.
         * Example: with only requestId = 5 set, computeInt64Size(1, 5) is 1 tag byte plus 1 varint
         * byte, so the total is 2. With no fields and no unknowns, the result is 0.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ( ( (bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeInt64Size(1, requestId_);
            }
            if ( ( (bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeMessageSize(2, license_);
            }
            if ( ( (bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeBoolSize(3, authenticated_);
            }
            if ( ( (bitField0_ & 0x00000008) == 0x00000008)) {
                // Encodes and caches the bytes here, so the later writeTo call reuses them without
                // encoding again.
                size += CodedOutputStream.computeBytesSize(4, getUserNameBytes());
            }
            if ( ( (bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBytesSize(5, getPasswordBytes());
            }
            if ( ( (bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeBoolSize(6, updateConfigPassword_);
            }
            if ( ( (bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeEnumSize(7, securityKeyType_.getNumber());
            }
            if ( ( (bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream.computeBoolSize(8, dataKeyExists_);
            }
            if ( ( (bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream.computeBytesSize(9, customKey_);
            }
            if ( ( (bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream.computeMessageSize(10, authorizeRules_);
            }
            if ( ( (bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream.computeBoolSize(11, blocked_);
            }
            // Unknown fields count toward the size because writeTo emits them as well.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Java serialization delegates to the superclass's replacement object rather than writing
         * these fields directly.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload follows the same path: a fresh builder, a merge of the input,
         * then buildParsed, which reports an uninitialized result as
         * InvalidProtocolBufferException rather than an unchecked exception.
         */
        public static UpdateLicenseMessage parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        /**
         * Takes a registry so that extensions found during parsing can be recognized. Without one,
         * they are kept as unknown fields.
         */
        public static UpdateLicenseMessage parseFrom(ByteString data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static UpdateLicenseMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static UpdateLicenseMessage parseFrom(byte[] data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static UpdateLicenseMessage parseFrom(InputStream input)
                throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static UpdateLicenseMessage parseFrom(InputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. Returns null rather than
         * throwing when mergeDelimitedFrom reports that the stream ended before a prefix, so
         * callers can loop until null.
         */
        public static UpdateLicenseMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            }
            else {
                return null;
            }
        }

        public static UpdateLicenseMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            else {
                return null;
            }
        }

        /**
         * Reads from the current position of the stream until a 0 tag or an end-group tag ends the
         * loop in Builder.mergeFrom.
         */
        public static UpdateLicenseMessage parseFrom(CodedInputStream input)
                throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static UpdateLicenseMessage parseFrom(CodedInputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Every new builder starts with default values and all presence bits clear.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields the prototype marks as present. A prototype equal by identity to
         * the default instance returns the empty builder at once.
         */
        public static Builder newBuilder(UpdateLicenseMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Creates a builder nested inside a parent builder, so that edits made through it notify
         * the parent through the library's onChanged mechanism.
         */
        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        static {
            // The noInit constructor followed by initFields has to run before any caller uses
            // getDefaultInstance, which is why it happens in the class's own static block.
            defaultInstance = new UpdateLicenseMessage(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of the message with its own presence bits. The two message-typed
         * fields can switch from a plain value to a SingleFieldBuilder so that callers can edit
         * them in place.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements UpdateLicenseMessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
            }

            // Construct using com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.newBuilder()
            private Builder() {
                // Top-level builder with no parent, so onChanged has no one to notify.
                maybeForceBuilderInitialization();
            }

            /**
             * Nested builder. The superclass keeps the parent and notifies it whenever this
             * builder changes.
             */
            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library's alwaysUseFieldBuilders flag is set, creates both nested field
             * builders at once, so every access to them goes through the field-builder path.
             */
            private void maybeForceBuilderInitialization() {
                if (UpdateLicenseMessage.alwaysUseFieldBuilders) {
                    getLicenseFieldBuilder();
                    getAuthorizeRulesFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns every field to the value the default instance has and clears all eleven
             * presence bits. For the two message fields, it clears the existing nested builder
             * instead of discarding it, so child builders already handed out stay attached.
             */
            @Override
            public Builder clear() {
                super.clear();
                requestId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (licenseBuilder_ == null) {
                    license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
                }
                else {
                    licenseBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                authenticated_ = false;
                bitField0_ = (bitField0_ & ~0x00000004);
                userName_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                password_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                updateConfigPassword_ = false;
                bitField0_ = (bitField0_ & ~0x00000020);
                securityKeyType_ = com.renrilin.protos.BackupMessages.SecurityKeyType.AccountPassword;
                bitField0_ = (bitField0_ & ~0x00000040);
                dataKeyExists_ = false;
                bitField0_ = (bitField0_ & ~0x00000080);
                customKey_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000100);
                if (authorizeRulesBuilder_ == null) {
                    authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
                }
                else {
                    authorizeRulesBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000200);
                blocked_ = false;
                bitField0_ = (bitField0_ & ~0x00000400);
                return this;
            }

            /**
             * Takes a snapshot through buildPartial and merges it into a new builder. Only the
             * present fields are copied, and the nested builders are not shared with the copy.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UpdateLicenseMessage.getDescriptor();
            }

            @Override
            public UpdateLicenseMessage getDefaultInstanceForType() {
                return UpdateLicenseMessage.getDefaultInstance();
            }

            /**
             * Builds, then rejects an uninitialized result with an unchecked exception. Parsing
             * paths use buildParsed instead, which throws the checked type.
             */
            @Override
            public UpdateLicenseMessage build() {
                UpdateLicenseMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same check as build, converted to InvalidProtocolBufferException so that the parse
             * methods declare only IO-related exceptions.
             */
            private UpdateLicenseMessage buildParsed()
                    throws InvalidProtocolBufferException {
                UpdateLicenseMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies every value, whether set or not, and rebuilds the presence bits from this
             * builder's bits. Example: builder bits 0x009 (requestId and userName) give a result
             * with 0x009. Unset fields carry their defaults. Nested field builders are built into
             * messages. The builder remains usable afterwards.
             */
            @Override
            public UpdateLicenseMessage buildPartial() {
                UpdateLicenseMessage result = new UpdateLicenseMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ( ( (from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.requestId_ = requestId_;
                if ( ( (from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // When a field builder exists it owns the value, and license_ is null, so the
                // value has to come from licenseBuilder_.
                if (licenseBuilder_ == null) {
                    result.license_ = license_;
                }
                else {
                    result.license_ = licenseBuilder_.build();
                }
                if ( ( (from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.authenticated_ = authenticated_;
                if ( ( (from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                // The String or ByteString reference is passed on as is, and the message decodes
                // it lazily.
                result.userName_ = userName_;
                if ( ( (from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.password_ = password_;
                if ( ( (from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.updateConfigPassword_ = updateConfigPassword_;
                if ( ( (from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.securityKeyType_ = securityKeyType_;
                if ( ( (from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.dataKeyExists_ = dataKeyExists_;
                if ( ( (from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.customKey_ = customKey_;
                if ( ( (from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                if (authorizeRulesBuilder_ == null) {
                    result.authorizeRules_ = authorizeRules_;
                }
                else {
                    result.authorizeRules_ = authorizeRulesBuilder_.build();
                }
                if ( ( (from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.blocked_ = blocked_;
                result.bitField0_ = to_bitField0_;
                // Tells the library's change tracking that this state has been captured, so the
                // next change notifies the parent again.
                onBuilt();
                return result;
            }

            /**
             * Same-type messages take the typed field-by-field merge. Any other Message goes
             * through the superclass's descriptor-based merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UpdateLicenseMessage) {
                    return mergeFrom( (UpdateLicenseMessage)other);
                }
                else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Present scalar fields in other overwrite the values here, and present message fields
             * merge recursively. Example: this builder has requestId 1, and other has requestId 2
             * and blocked true, so the result has requestId 2 and blocked true. Unknown fields are
             * merged as well.
             */
            public Builder mergeFrom(UpdateLicenseMessage other) {
                // Identity check: the default instance has no present fields and no unknown
                // fields, so there is nothing to merge.
                if (other == UpdateLicenseMessage.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                if (other.hasLicense()) {
                    mergeLicense(other.getLicense());
                }
                if (other.hasAuthenticated()) {
                    setAuthenticated(other.getAuthenticated());
                }
                if (other.hasUserName()) {
                    // Copies the decoded String rather than the raw bytes, so this builder
                    // receives the text form of the other message's user name.
                    setUserName(other.getUserName());
                }
                if (other.hasPassword()) {
                    setPassword(other.getPassword());
                }
                if (other.hasUpdateConfigPassword()) {
                    setUpdateConfigPassword(other.getUpdateConfigPassword());
                }
                if (other.hasSecurityKeyType()) {
                    setSecurityKeyType(other.getSecurityKeyType());
                }
                if (other.hasDataKeyExists()) {
                    setDataKeyExists(other.getDataKeyExists());
                }
                if (other.hasCustomKey()) {
                    setCustomKey(other.getCustomKey());
                }
                if (other.hasAuthorizeRules()) {
                    mergeAuthorizeRules(other.getAuthorizeRules());
                }
                if (other.hasBlocked()) {
                    setBlocked(other.getBlocked());
                }
                // Unknown fields from other are merged in rather than replacing this builder's
                // own, so both sets are kept.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * No field here is required, so a builder is always ready to build.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tags until one of two exits. A 0 tag means end of input. parseUnknownField
             * returning false signals an end-group tag. Each tag is fieldNumber << 3 | wireType,
             * so 8 is field 1 as a varint, 18 is field 2 length-delimited, and 88 is field 11 as a
             * varint.
             */
            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Starts from the unknown fields already present, so repeated merges accumulate
                // them. The collected set is written back only at the two return points.
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // End of input: install the collected unknown fields and notify any parent
                        // before returning.
                        case 0: this.setUnknownFields(unknownFields.build());
                            this.onChanged();
                            return this;
                        default:
                            // Handles any tag not matched below, including a known field number
                            // that arrives with an unexpected wire type. The field is stored in
                            // unknownFields; a false return ends an enclosing group.
                            if (!this.parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                this.onChanged();
                                return this;
                            }
                            break;
                        case 8:
                            // Field 1 as a varint. The bit is set before reading, and the last
                            // occurrence in the stream wins.
                            bitField0_ |= 0x00000001;
                            requestId_ = input.readInt64();
                            break;
                        case 18: {
                            // Field 2: a repeated occurrence merges into the License already
                            // present rather than replacing it. setLicense then sets presence bit
                            // 0x002.
                            UtilsMessages.License.Builder subBuilder = com.renrilin.protos.UtilsMessages.License.newBuilder();
                            if (hasLicense()) {
                                subBuilder.mergeFrom(getLicense());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setLicense(subBuilder.buildPartial());
                            break;
                        }
                        case 24:
                            bitField0_ |= 0x00000004;
                            authenticated_ = input.readBool();
                            break;
                        case 34:
                            bitField0_ |= 0x00000008;
                            // Raw bytes are stored without UTF-8 validation, and getUserName
                            // decodes them later.
                            userName_ = input.readBytes();
                            break;
                        case 42:
                            bitField0_ |= 0x00000010;
                            password_ = input.readBytes();
                            break;
                        case 48:
                            bitField0_ |= 0x00000020;
                            updateConfigPassword_ = input.readBool();
                            break;
                        case 56: {
                            // Field 7: a number that valueOf does not map is kept in the unknown
                            // fields as a varint with field number 7. The presence bit stays
                            // unchanged, so a previously set value survives.
                            int rawValue = input.readEnum();
                            BackupMessages.SecurityKeyType value = com.renrilin.protos.BackupMessages.SecurityKeyType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(7, rawValue);
                            }
                            else {
                                bitField0_ |= 0x00000040;
                                securityKeyType_ = value;
                            }
                            break;
                        }
                        case 64:
                            bitField0_ |= 0x00000080;
                            dataKeyExists_ = input.readBool();
                            break;
                        case 74:
                            bitField0_ |= 0x00000100;
                            // Field 9 is stored as raw bytes with no conversion.
                            customKey_ = input.readBytes();
                            break;
                        case 82: {
                            // Field 10 uses the same merge-on-repeat handling as the License
                            // field.
                            CommonMessages.AuthorizeRules.Builder subBuilder = com.renrilin.protos.CommonMessages.AuthorizeRules.newBuilder();
                            if (hasAuthorizeRules()) {
                                subBuilder.mergeFrom(getAuthorizeRules());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setAuthorizeRules(subBuilder.buildPartial());
                            break;
                        }
                        case 88:
                            bitField0_ |= 0x00000400;
                            // Field 11 as a varint bool, with presence bit 0x400.
                            blocked_ = input.readBool();
                            break;
                    }
                }
            }

            /**
             * Same bit layout as the message's bitField0_, where field n uses bit n-1.
             * buildPartial copies it across bit by bit.
             */
            private int bitField0_;

            private long requestId_ ;

            public boolean hasRequestId() {
                return ( (bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getRequestId() {
                return requestId_;
            }

            /**
             * Each setter sets the presence bit, stores the value and calls onChanged so that a
             * parent builder sees the edit.
             */
            public Builder setRequestId(long value) {
                bitField0_ |= 0x00000001;
                requestId_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores 0, so hasRequestId becomes false and the field is no
             * longer written.
             */
            public Builder clearRequestId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                requestId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Plain storage for the License, used until getLicenseFieldBuilder runs. From then on
             * it is null and licenseBuilder_ owns the value; at any time exactly one of the two is
             * non-null.
             */
            private UtilsMessages.License license_ = UtilsMessages.License.getDefaultInstance();
            private SingleFieldBuilder<UtilsMessages.License, UtilsMessages.License.Builder, UtilsMessages.LicenseOrBuilder> licenseBuilder_;


            public boolean hasLicense() {
                return ( (bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Reads from whichever of the two stores currently owns the value.
             */
            public UtilsMessages.License getLicense() {
                if (licenseBuilder_ == null) {
                    return license_;
                }
                else {
                    return licenseBuilder_.getMessage();
                }
            }

            /**
             * Null is rejected here on the plain path. On the field-builder path the value is
             * handed to setMessage. Both paths set presence bit 0x002.
             */
            public Builder setLicense(UtilsMessages.License value) {
                if (licenseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    license_ = value;
                    onChanged();
                }
                else {
                    licenseBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Builds the given builder right away, so later changes to that builder do not reach
             * this field.
             */
            public Builder setLicense(UtilsMessages.License.Builder builderForValue) {
                if (licenseBuilder_ == null) {
                    license_ = builderForValue.build();
                    onChanged();
                }
                else {
                    licenseBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Merges field by field only when a non-default License is already present. Otherwise
             * the incoming value simply replaces the current one. Example: if the field is absent,
             * license_ becomes value itself without a copy.
             */
            public Builder mergeLicense(UtilsMessages.License value) {
                if (licenseBuilder_ == null) {
                    if ( ( (bitField0_ & 0x00000002) == 0x00000002)
                            && license_ != com.renrilin.protos.UtilsMessages.License.getDefaultInstance()) {
                        license_ = UtilsMessages.License.newBuilder(license_).mergeFrom(value).buildPartial();
                    }
                    else {
                        license_ = value;
                    }
                    onChanged();
                }
                else {
                    licenseBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Resets to the default and clears the bit. An existing field builder is cleared
             * rather than dropped.
             */
            public Builder clearLicense() {
                if (licenseBuilder_ == null) {
                    license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
                    onChanged();
                }
                else {
                    licenseBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Sets presence bit 0x002 at once, so hasLicense turns true even if the caller never
             * edits the returned builder. It also forces the switch to a field builder.
             */
            public UtilsMessages.License.Builder getLicenseBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getLicenseFieldBuilder().getBuilder();
            }

            /**
             * Read-only view that does not force creation of a field builder.
             */
            public UtilsMessages.LicenseOrBuilder getLicenseOrBuilder() {
                if (licenseBuilder_ != null) {
                    return licenseBuilder_.getMessageOrBuilder();
                }
                else {
                    return license_;
                }
            }

            /**
             * Creates the field builder once, seeded with the current value, with this builder as
             * the parent for change notifications and the current clean state. Nulling license_
             * afterwards keeps the single-owner rule.
             */
            private SingleFieldBuilder<UtilsMessages.License, UtilsMessages.License.Builder, UtilsMessages.LicenseOrBuilder> getLicenseFieldBuilder() {
                if (licenseBuilder_ == null) {
                    licenseBuilder_ = new SingleFieldBuilder<UtilsMessages.License, UtilsMessages.License.Builder, UtilsMessages.LicenseOrBuilder>(license_, getParentForChildren(), isClean());
                    license_ = null;
                }
                return licenseBuilder_;
            }

            private boolean authenticated_ ;

            public boolean hasAuthenticated() {
                return ( (bitField0_ & 0x00000004) == 0x00000004);
            }

            public boolean getAuthenticated() {
                return authenticated_;
            }

            public Builder setAuthenticated(boolean value) {
                bitField0_ |= 0x00000004;
                authenticated_ = value;
                onChanged();
                return this;
            }

            public Builder clearAuthenticated() {
                bitField0_ = (bitField0_ & ~0x00000004);
                authenticated_ = false;
                onChanged();
                return this;
            }

            /**
             * Holds a String or a ByteString, like the message field. The value stays whatever
             * form was stored until getUserName converts it.
             */
            private Object userName_ = "";

            public boolean hasUserName() {
                return ( (bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * Unlike the message getter, this one always replaces raw bytes with the decoded
             * String, even when the bytes are not valid UTF-8.
             */
            public String getUserName() {
                Object ref = userName_;
                if (!(ref instanceof String)) {
                    String s = ( (ByteString)ref).toStringUtf8();
                    userName_ = s;
                    return s;
                }
                else {
                    return ( (String)ref);
                }
            }

            /**
             * Null is rejected before any state changes, so the presence bit is not set on
             * failure.
             */
            public Builder setUserName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                userName_ = value;
                onChanged();
                return this;
            }

            public Builder clearUserName() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // The cleared value comes from the default instance, which initFields sets to an
                // empty string.
                userName_ = getDefaultInstance().getUserName();
                onChanged();
                return this;
            }

            /**
             * Package-level variant that stores bytes as given. They are decoded only when
             * getUserName is called next.
             */
            void setUserName(ByteString value) {
                bitField0_ |= 0x00000008;
                userName_ = value;
                onChanged();
            }

            /**
             * Same String/ByteString handling as userName_, including the package-level bytes
             * setter.
             */
            private Object password_ = "";

            public boolean hasPassword() {
                return ( (bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * Always caches the decoded String, like the builder's getUserName.
             */
            public String getPassword() {
                Object ref = password_;
                if (!(ref instanceof String)) {
                    String s = ( (ByteString)ref).toStringUtf8();
                    password_ = s;
                    return s;
                }
                else {
                    return ( (String)ref);
                }
            }

            public Builder setPassword(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                password_ = value;
                onChanged();
                return this;
            }

            public Builder clearPassword() {
                bitField0_ = (bitField0_ & ~0x00000010);
                // The cleared value comes from the default instance's password, an empty string.
                password_ = getDefaultInstance().getPassword();
                onChanged();
                return this;
            }

            void setPassword(ByteString value) {
                bitField0_ |= 0x00000010;
                password_ = value;
                onChanged();
            }

            private boolean updateConfigPassword_ ;

            public boolean hasUpdateConfigPassword() {
                return ( (bitField0_ & 0x00000020) == 0x00000020);
            }

            public boolean getUpdateConfigPassword() {
                return updateConfigPassword_;
            }

            public Builder setUpdateConfigPassword(boolean value) {
                bitField0_ |= 0x00000020;
                updateConfigPassword_ = value;
                onChanged();
                return this;
            }

            public Builder clearUpdateConfigPassword() {
                bitField0_ = (bitField0_ & ~0x00000020);
                updateConfigPassword_ = false;
                onChanged();
                return this;
            }

            /**
             * Starts at the same enum constant that initFields gives the default instance, so a
             * fresh builder matches it.
             */
            private BackupMessages.SecurityKeyType securityKeyType_ = BackupMessages.SecurityKeyType.AccountPassword;

            public boolean hasSecurityKeyType() {
                return ( (bitField0_ & 0x00000040) == 0x00000040);
            }

            public BackupMessages.SecurityKeyType getSecurityKeyType() {
                return securityKeyType_;
            }

            /**
             * Null is rejected, so securityKeyType_ always holds a constant and getNumber in
             * writeTo has a value to read.
             */
            public Builder setSecurityKeyType(BackupMessages.SecurityKeyType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                securityKeyType_ = value;
                onChanged();
                return this;
            }

            public Builder clearSecurityKeyType() {
                bitField0_ = (bitField0_ & ~0x00000040);
                // Restores the same default constant that clear and initFields use.
                securityKeyType_ = BackupMessages.SecurityKeyType.AccountPassword;
                onChanged();
                return this;
            }

            private boolean dataKeyExists_ ;

            public boolean hasDataKeyExists() {
                return ( (bitField0_ & 0x00000080) == 0x00000080);
            }

            public boolean getDataKeyExists() {
                return dataKeyExists_;
            }

            public Builder setDataKeyExists(boolean value) {
                bitField0_ |= 0x00000080;
                dataKeyExists_ = value;
                onChanged();
                return this;
            }

            public Builder clearDataKeyExists() {
                bitField0_ = (bitField0_ & ~0x00000080);
                dataKeyExists_ = false;
                onChanged();
                return this;
            }

            /**
             * Starts as ByteString.EMPTY, matching the default instance.
             */
            private ByteString customKey_ = ByteString.EMPTY;

            public boolean hasCustomKey() {
                return ( (bitField0_ & 0x00000100) == 0x00000100);
            }

            public ByteString getCustomKey() {
                return customKey_;
            }

            /**
             * Rejects null. The ByteString is stored as given without copying.
             */
            public Builder setCustomKey(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                customKey_ = value;
                onChanged();
                return this;
            }

            public Builder clearCustomKey() {
                bitField0_ = (bitField0_ & ~0x00000100);
                // Reads the default from the default instance, which initFields sets to
                // ByteString.EMPTY.
                customKey_ = getDefaultInstance().getCustomKey();
                onChanged();
                return this;
            }

            /**
             * Follows the same single-owner scheme as license_: authorizeRules_ is set to null
             * once authorizeRulesBuilder_ exists.
             */
            private CommonMessages.AuthorizeRules authorizeRules_ = CommonMessages.AuthorizeRules.getDefaultInstance();
            private SingleFieldBuilder<CommonMessages.AuthorizeRules, CommonMessages.AuthorizeRules.Builder, CommonMessages.AuthorizeRulesOrBuilder> authorizeRulesBuilder_;


            public boolean hasAuthorizeRules() {
                return ( (bitField0_ & 0x00000200) == 0x00000200);
            }

            public CommonMessages.AuthorizeRules getAuthorizeRules() {
                if (authorizeRulesBuilder_ == null) {
                    return authorizeRules_;
                }
                else {
                    return authorizeRulesBuilder_.getMessage();
                }
            }

            /**
             * The null check applies only on the plain path. Either path sets presence bit 0x200.
             */
            public Builder setAuthorizeRules(CommonMessages.AuthorizeRules value) {
                if (authorizeRulesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    authorizeRules_ = value;
                    onChanged();
                }
                else {
                    authorizeRulesBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000200;
                return this;
            }

            public Builder setAuthorizeRules(CommonMessages.AuthorizeRules.Builder builderForValue) {
                if (authorizeRulesBuilder_ == null) {
                    authorizeRules_ = builderForValue.build();
                    onChanged();
                }
                else {
                    authorizeRulesBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000200;
                return this;
            }

            /**
             * Merges into the current AuthorizeRules only when one is present and not the default
             * instance by identity. Otherwise the incoming value replaces it.
             */
            public Builder mergeAuthorizeRules(CommonMessages.AuthorizeRules value) {
                if (authorizeRulesBuilder_ == null) {
                    if ( ( (bitField0_ & 0x00000200) == 0x00000200)
                            && authorizeRules_ != com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance()) {
                        authorizeRules_ = CommonMessages.AuthorizeRules.newBuilder(authorizeRules_).mergeFrom(value).buildPartial();
                    }
                    else {
                        authorizeRules_ = value;
                    }
                    onChanged();
                }
                else {
                    authorizeRulesBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000200;
                return this;
            }

            public Builder clearAuthorizeRules() {
                if (authorizeRulesBuilder_ == null) {
                    authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
                    onChanged();
                }
                else {
                    authorizeRulesBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000200);
                return this;
            }

            /**
             * Marks the field present immediately and switches to field-builder storage, even if
             * the caller never edits the returned builder.
             */
            public CommonMessages.AuthorizeRules.Builder getAuthorizeRulesBuilder() {
                bitField0_ |= 0x00000200;
                onChanged();
                return getAuthorizeRulesFieldBuilder().getBuilder();
            }

            public CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder() {
                if (authorizeRulesBuilder_ != null) {
                    return authorizeRulesBuilder_.getMessageOrBuilder();
                }
                else {
                    return authorizeRules_;
                }
            }

            /**
             * Creates the field builder lazily, seeded with the current value and linked to this
             * builder for change notifications, then gives up the plain reference.
             */
            private SingleFieldBuilder<CommonMessages.AuthorizeRules, CommonMessages.AuthorizeRules.Builder, CommonMessages.AuthorizeRulesOrBuilder> getAuthorizeRulesFieldBuilder() {
                if (authorizeRulesBuilder_ == null) {
                    authorizeRulesBuilder_ = new SingleFieldBuilder<CommonMessages.AuthorizeRules, CommonMessages.AuthorizeRules.Builder, CommonMessages.AuthorizeRulesOrBuilder>(authorizeRules_, getParentForChildren(), isClean());
                    authorizeRules_ = null;
                }
                return authorizeRulesBuilder_;
            }

            private boolean blocked_ ;

            public boolean hasBlocked() {
                return ( (bitField0_ & 0x00000400) == 0x00000400);
            }

            public boolean getBlocked() {
                return blocked_;
            }

            /**
             * Sets presence bit 0x400, so writeTo emits field 11 even when the value is false.
             */
            public Builder setBlocked(boolean value) {
                bitField0_ |= 0x00000400;
                blocked_ = value;
                onChanged();
                return this;
            }

            public Builder clearBlocked() {
                bitField0_ = (bitField0_ & ~0x00000400);
                blocked_ = false;
                onChanged();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:com.renrilin.protos.UpdateLicenseMessage)
        }

    }
    /**
     * Read-only view implemented by both the message and its Builder, so callers can accept either
     * one. Each has method reports whether the presence bit is set, and each getter returns the
     * stored value or its default.
     */
    public interface UpdateLicenseMessageOrBuilder extends MessageOrBuilder {

        boolean hasRequestId();

        long getRequestId();

        boolean hasLicense();

        UtilsMessages.License getLicense();

        /**
         * Lets callers read the nested License without forcing the builder to create a field
         * builder.
         */
        UtilsMessages.LicenseOrBuilder getLicenseOrBuilder();

        boolean hasAuthenticated();

        boolean getAuthenticated();

        boolean hasUserName();

        String getUserName();

        boolean hasPassword();

        String getPassword();

        boolean hasUpdateConfigPassword();

        boolean getUpdateConfigPassword();

        boolean hasSecurityKeyType();

        BackupMessages.SecurityKeyType getSecurityKeyType();

        boolean hasDataKeyExists();

        boolean getDataKeyExists();

        boolean hasCustomKey();

        ByteString getCustomKey();

        boolean hasAuthorizeRules();

        CommonMessages.AuthorizeRules getAuthorizeRules();

        /**
         * Same purpose for AuthorizeRules: a read-only view from either the message or the
         * builder.
         */
        CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder();

        boolean hasBlocked();

        boolean getBlocked();

    }

    //@@protoc_insertion_point(outer_class_scope)
    public static Descriptors.FileDescriptor getDescriptor() {
        // Returns the file descriptor that the assigner stored during static initialization. Other
        // files pass it as a dependency when they build their own descriptors.
        return descriptor;
    }
}
