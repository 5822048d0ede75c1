/*
 * Defines two immutable wire messages about plan storage changes: one carries an optional single
 * peer plan storage record, the other a list of plan storage records. Each type is decoded by a
 * private stream constructor reached through its static PARSER, which every parseFrom overload
 * calls, and tags it does not recognize are kept and written back out. Values are assembled in a
 * nested Builder that holds its field either directly or, once a nested builder is requested,
 * through a field builder that takes over ownership of the value. The outer static block builds
 * the file descriptor that both types use for their descriptors and reflection tables, so it must
 * finish before any descriptor or reflective access.
 */
package com.renrilin.protos.shared;

import com.renrilin.protos.Code42Options;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.renrilin.protos.shared.common.CoreStructure;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the two message types, their read-only interfaces and the descriptor state they
 * share; it is not meant to be instantiated.
 */
public final class StorageNotificationMessages
{
    /**
     * Private so that no instances exist; every member is static or nested.
     */
    private StorageNotificationMessages() {}

    /**
     * The body is empty, so calling this adds nothing to the given registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry)
    {
    }

    /**
     * Read-only view that both the immutable message and its Builder implement, so code that only
     * reads the peer plan storage field can accept either one.
     */
    public interface PlanStorageMovedNotificationOrBuilder
            extends MessageOrBuilder
    {

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        boolean hasPeerPlanStorage();

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        PlanAdministrationStructure.PeerPlanStorage getPeerPlanStorage();

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        PlanAdministrationStructure.PeerPlanStorageOrBuilder getPeerPlanStorageOrBuilder();
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.PlanStorageMovedNotification}
     */
    public static final class PlanStorageMovedNotification extends
            GeneratedMessage implements
            PlanStorageMovedNotificationOrBuilder
    {
        // Use PlanStorageMovedNotification.newBuilder() to construct.
        private PlanStorageMovedNotification(GeneratedMessage.Builder<?> builder)
        {
            // The base constructor takes state from the builder, and the builder's unknown fields
            // are copied so tags kept during parsing or merging survive a build.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block that creates the default instance; it leaves the field
         * unset, and initFields is called right after to fill it.
         */
        private PlanStorageMovedNotification(boolean noInit)
        {
            // The empty unknown-field set, so the default instance writes no extra bytes.
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared instance with no field set; Builder.mergeFrom compares against it by identity to
         * skip a merge that has nothing to contribute.
         */
        private static final PlanStorageMovedNotification defaultInstance;

        public static PlanStorageMovedNotification getDefaultInstance()
        {
            return defaultInstance;
        }

        @Override
        public PlanStorageMovedNotification getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Holds every tag the parsing switch did not match; writeTo appends these after the known
         * field so they survive a read and write round trip.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return this.unknownFields;
        }

        /**
         * Decodes one message from the stream by reading tags until tag 0, which marks the end of
         * input, or until parseUnknownField reports an end-group tag. initFields runs first so the
         * field holds the default instance, not null, when its tag never appears.
         */
        private PlanStorageMovedNotification(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                while (!done)
                {
                    // readTag returns 0 once the input is exhausted, which is what the case 0
                    // branch relies on to stop the loop.
                    int tag = input.readTag();
                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                        {
                            // Any tag other than 0 and 10 is copied into the unknown-field
                            // builder; parseUnknownField returns false only for an end-group tag,
                            // and that also ends this message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag))
                            {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field number 1 combined with wire type 2, a length-delimited
                        // value: (1 << 3) | 2 = 10.
                        case 10:
                        {
                            PlanAdministrationStructure.PeerPlanStorage.Builder subBuilder =
                                    null;
                            // If this field already appeared earlier in the same input, the new
                            // occurrence is merged into the earlier value instead of replacing it,
                            // so two partial records sent one after the other combine into one.
                            if (((bitField0_ & 0x00000001) == 0x00000001))
                            {
                                subBuilder = peerPlanStorage_.toBuilder();
                            }
                            peerPlanStorage_ =
                                    input.readMessage(
                                            PlanAdministrationStructure.PeerPlanStorage.PARSER,
                                            extensionRegistry);
                            if (subBuilder != null)
                            {
                                subBuilder.mergeFrom(peerPlanStorage_);
                                peerPlanStorage_ = subBuilder.buildPartial();
                            }
                            // The presence bit is set only after the nested read returned, so a
                            // read that throws leaves the bit as it was.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                // Attaches the partly filled message to the exception so Builder.mergeFrom can
                // still merge what was read before the failure.
                throw e.setUnfinishedMessage(this);
            }
            catch (java.io.IOException e)
            {
                // Other I/O failures are turned into the protocol exception type, again carrying
                // the unfinished message.
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            }
            finally
            {
                // Runs on success and on failure alike, so the final unknownFields field is always
                // assigned, even on the unfinished message that travels with an exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the descriptor that the outer static block took from the file descriptor at
         * message index 0.
         */
        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            // Binds the reflection accessors to this class and its Builder on first use; the
            // accessor names come from the table built in the outer static block.
            return internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PlanStorageMovedNotification.class,
                            PlanStorageMovedNotification.Builder.class);
        }

        /**
         * Every static parseFrom and parseDelimitedFrom overload delegates here; parsePartialFrom
         * only runs the stream constructor, while the library's parseFrom variants add an
         * initialization check afterwards.
         */
        public static Parser<PlanStorageMovedNotification> PARSER =
                new AbstractParser<PlanStorageMovedNotification>()
                {
                    @Override
                    public PlanStorageMovedNotification parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException
                    {
                        return new PlanStorageMovedNotification(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<PlanStorageMovedNotification> getParserForType()
        {
            return PARSER;
        }

        /**
         * Bit 0x1 records whether peer_plan_storage was present in the input or set by a builder.
         */
        private int bitField0_;
        // optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;
        public static final int PEER_PLAN_STORAGE_FIELD_NUMBER = 1;
        /**
         * Never null on a constructed message: it holds the default instance when the field is
         * absent.
         */
        private PlanAdministrationStructure.PeerPlanStorage peerPlanStorage_;

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        public boolean hasPeerPlanStorage()
        {
            // Presence comes from the bit and not from the value, so a field that was set
            // explicitly to an empty record still reports true.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        public PlanAdministrationStructure.PeerPlanStorage getPeerPlanStorage()
        {
            // When the field is unset this returns the default instance rather than null, so
            // callers should check hasPeerPlanStorage to tell the two cases apart.
            return peerPlanStorage_;
        }

        /**
         * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
         */
        public PlanAdministrationStructure.PeerPlanStorageOrBuilder getPeerPlanStorageOrBuilder()
        {
            // The immutable message serves as its own OrBuilder view, so the same reference is
            // returned as in getPeerPlanStorage.
            return peerPlanStorage_;
        }

        /**
         * Puts the field into its unset state; both the stream constructor and the default
         * instance depend on this to avoid a null field.
         */
        private void initFields()
        {
            peerPlanStorage_ = PlanAdministrationStructure.PeerPlanStorage.getDefaultInstance();
        }

        /**
         * Caches the result of isInitialized: -1 means not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized()
        {
            // This type declares no required fields, so after the first call the cache always
            // holds 1 and the method always returns true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException
        {
            // Sizes are computed first so that this message's memoized size, and the nested
            // message's, are ready when writeMessage writes the length prefix.
            getSerializedSize();
            // The field is written only when its presence bit is set; an unset field contributes
            // no bytes.
            if (((bitField0_ & 0x00000001) == 0x00000001))
            {
                output.writeMessage(1, peerPlanStorage_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not computed yet; caching is possible because the message cannot change after
         * it is built.
         */
        private int memoizedSerializedSize = -1;

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001))
            {
                // The size counts the tag, the varint length and the nested bytes: a nested record
                // of 5 bytes adds 1 + 1 + 5 = 7.
                size += CodedOutputStream
                        .computeMessageSize(1, peerPlanStorage_);
            }
            // Unknown fields are included because writeTo emits them as well; leaving them out
            // would make the size disagree with the bytes written.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static PlanStorageMovedNotification parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException
        {
            // Parses a complete message from the bytes; the parser throws
            // InvalidProtocolBufferException on malformed input.
            return PARSER.parseFrom(data);
        }

        public static PlanStorageMovedNotification parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlanStorageMovedNotification parseFrom(byte[] data)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static PlanStorageMovedNotification parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlanStorageMovedNotification parseFrom(InputStream input)
                throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PlanStorageMovedNotification parseFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from the same stream; it returns null when the stream is
         * already at its end.
         */
        public static PlanStorageMovedNotification parseDelimitedFrom(InputStream input)
                throws IOException
        {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PlanStorageMovedNotification parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PlanStorageMovedNotification parseFrom(CodedInputStream input)
                throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static PlanStorageMovedNotification parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            // Returns an empty builder whose field is unset.
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(PlanStorageMovedNotification prototype)
        {
            // Starts from an empty builder and merges in the prototype, so only fields set on the
            // prototype, plus its unknown fields, are carried over.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder()
        {
            // A builder preloaded with this message's state; the message itself does not change.
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent)
        {
            // A builder attached to a parent builder, so its edits are reported to that parent
            // through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.renrilin.protos.shared.PlanStorageMovedNotification}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                PlanStorageMovedNotificationOrBuilder
        {
            public static final Descriptors.Descriptor getDescriptor()
            {
                // The same descriptor the message class returns, taken from the outer static
                // block.
                return internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                PlanStorageMovedNotification.class,
                                PlanStorageMovedNotification.Builder.class);
            }

            // Construct using com.renrilin.protos.shared.StorageNotificationMessages.PlanStorageMovedNotification.newBuilder()
            private Builder()
            {
                // Only for tests that set the library's alwaysUseFieldBuilders flag does this
                // create the nested field builder right away.
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library flag is set, the field builder is created eagerly, so the code
             * paths for a present field builder are exercised even without a call to
             * getPeerPlanStorageBuilder.
             */
            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessage.alwaysUseFieldBuilders)
                {
                    getPeerPlanStorageFieldBuilder();
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            @Override
            public Builder clear()
            {
                // The base clear resets unknown fields; the field is then reset in whichever place
                // currently owns it, the plain field or the field builder, and the presence bit is
                // cleared.
                super.clear();
                if (peerPlanStorageBuilder_ == null)
                {
                    peerPlanStorage_ = PlanAdministrationStructure.PeerPlanStorage.getDefaultInstance();
                }
                else
                {
                    peerPlanStorageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            @Override
            public Builder clone()
            {
                // Takes a snapshot through buildPartial and merges it into a new builder, so the
                // clone shares no field builder with the original.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor;
            }

            @Override
            public PlanStorageMovedNotification getDefaultInstanceForType()
            {
                return PlanStorageMovedNotification.getDefaultInstance();
            }

            @Override
            public PlanStorageMovedNotification build()
            {
                // Unlike buildPartial, this runs the initialization check; for this type
                // isInitialized is always true, so the exception branch is never taken.
                PlanStorageMovedNotification result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PlanStorageMovedNotification buildPartial()
            {
                // Copies the presence bit across and takes the value from the plain field or, if a
                // field builder exists, from its build; the message is constructed first so it
                // picks up the unknown fields.
                PlanStorageMovedNotification result = new PlanStorageMovedNotification(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001))
                {
                    to_bitField0_ |= 0x00000001;
                }
                if (peerPlanStorageBuilder_ == null)
                {
                    result.peerPlanStorage_ = peerPlanStorage_;
                }
                else
                {
                    result.peerPlanStorage_ = peerPlanStorageBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                // Tells the base builder a message was built, so later edits propagate to a parent
                // builder again.
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other)
            {
                // A message of this exact type takes the typed merge below; any other message goes
                // through the base class's descriptor-based merge.
                if (other instanceof PlanStorageMovedNotification)
                {
                    return mergeFrom((PlanStorageMovedNotification) other);
                }
                else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlanStorageMovedNotification other)
            {
                // Merging the shared default instance would change nothing, so the identity check
                // returns early.
                if (other == PlanStorageMovedNotification.getDefaultInstance())
                    return this;
                // Only a present field is merged, and it is merged field by field into the current
                // value instead of overwriting it.
                if (other.hasPeerPlanStorage())
                {
                    mergePeerPlanStorage(other.getPeerPlanStorage());
                }
                // Unknown fields of the other message are added to this builder's, so they still
                // appear in a later build.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized()
            {
                // No required fields exist, so a builder is always considered complete.
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                // Parses a whole message and merges it in; the finally block merges whatever was
                // read even when parsing fails, so the builder keeps the partial data and the
                // exception still propagates.
                PlanStorageMovedNotification parsedMessage = null;
                try
                {
                    parsedMessage =
                            PlanStorageMovedNotification.PARSER.parsePartialFrom(
                                    input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage =
                            (PlanStorageMovedNotification) e
                                    .getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x1 is the presence bit for peer_plan_storage, the same meaning as on the
             * message.
             */
            private int bitField0_;

            // optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;
            private PlanAdministrationStructure.PeerPlanStorage peerPlanStorage_ = PlanAdministrationStructure.PeerPlanStorage.getDefaultInstance();
            /**
             * Null until a nested builder is requested; once created it owns the value, and
             * peerPlanStorage_ is set to null, so every accessor first checks which of the two is
             * active.
             */
            private SingleFieldBuilder<PlanAdministrationStructure.PeerPlanStorage, PlanAdministrationStructure.PeerPlanStorage.Builder, PlanAdministrationStructure.PeerPlanStorageOrBuilder> peerPlanStorageBuilder_;

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public boolean hasPeerPlanStorage()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public PlanAdministrationStructure.PeerPlanStorage getPeerPlanStorage()
            {
                // Reads from whichever holder currently owns the value; see
                // getPeerPlanStorageFieldBuilder for the switch.
                if (peerPlanStorageBuilder_ == null)
                {
                    return peerPlanStorage_;
                }
                else
                {
                    return peerPlanStorageBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public Builder setPeerPlanStorage(PlanAdministrationStructure.PeerPlanStorage value)
            {
                // Replaces the value outright and sets the presence bit; in plain mode a null
                // value is refused with NullPointerException before anything changes.
                if (peerPlanStorageBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    peerPlanStorage_ = value;
                    // Informs any parent builder that this builder changed.
                    onChanged();
                }
                else
                {
                    peerPlanStorageBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public Builder setPeerPlanStorage(
                    PlanAdministrationStructure.PeerPlanStorage.Builder builderForValue)
            {
                // The given builder is built at call time, so later edits to that builder do not
                // reach this one.
                if (peerPlanStorageBuilder_ == null)
                {
                    peerPlanStorage_ = builderForValue.build();
                    onChanged();
                }
                else
                {
                    peerPlanStorageBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public Builder mergePeerPlanStorage(PlanAdministrationStructure.PeerPlanStorage value)
            {
                // If a non-default value is already present, a copy of it is made and the new
                // value's set fields are merged over it; otherwise the new value is taken as is.
                // For example, merging a value that sets only one field into one that sets two
                // leaves both of the old fields, with the shared field taken from the new value.
                if (peerPlanStorageBuilder_ == null)
                {
                    if (((bitField0_ & 0x00000001) == 0x00000001)
                            && peerPlanStorage_ != PlanAdministrationStructure.PeerPlanStorage.getDefaultInstance())
                    {
                        peerPlanStorage_ =
                                PlanAdministrationStructure.PeerPlanStorage
                                        .newBuilder(peerPlanStorage_)
                                        .mergeFrom(value).buildPartial();
                    }
                    else
                    {
                        peerPlanStorage_ = value;
                    }
                    onChanged();
                }
                else
                {
                    peerPlanStorageBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public Builder clearPeerPlanStorage()
            {
                if (peerPlanStorageBuilder_ == null)
                {
                    peerPlanStorage_ = PlanAdministrationStructure.PeerPlanStorage.getDefaultInstance();
                    onChanged();
                }
                else
                {
                    peerPlanStorageBuilder_.clear();
                }
                // Clears the presence bit after resetting the value, so hasPeerPlanStorage returns
                // false and the field is not written.
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public PlanAdministrationStructure.PeerPlanStorage.Builder getPeerPlanStorageBuilder()
            {
                // The presence bit is set even if the caller never edits the returned builder, so
                // the field will then be serialized, possibly as an empty record.
                bitField0_ |= 0x00000001;
                onChanged();
                // This permanently switches the field to builder mode for this Builder.
                return getPeerPlanStorageFieldBuilder().getBuilder();
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            public PlanAdministrationStructure.PeerPlanStorageOrBuilder getPeerPlanStorageOrBuilder()
            {
                // Returns the live builder view when one exists so reads reflect pending edits;
                // otherwise the stored message.
                if (peerPlanStorageBuilder_ != null)
                {
                    return peerPlanStorageBuilder_.getMessageOrBuilder();
                }
                else
                {
                    return peerPlanStorage_;
                }
            }

            /**
             * <code>optional .com.renrilin.protos.shared.authority.PeerPlanStorage peer_plan_storage = 1;</code>
             */
            private SingleFieldBuilder<PlanAdministrationStructure.PeerPlanStorage, PlanAdministrationStructure.PeerPlanStorage.Builder, PlanAdministrationStructure.PeerPlanStorageOrBuilder> getPeerPlanStorageFieldBuilder()
            {
                // Creates the field builder on first call, seeding it with the current value, the
                // parent hook and isClean, which tells it whether the parent still needs to be
                // notified of changes.
                if (peerPlanStorageBuilder_ == null)
                {
                    peerPlanStorageBuilder_ =
                            new SingleFieldBuilder<PlanAdministrationStructure.PeerPlanStorage, PlanAdministrationStructure.PeerPlanStorage.Builder, PlanAdministrationStructure.PeerPlanStorageOrBuilder>(
                                    getPeerPlanStorage(),
                                    getParentForChildren(),
                                    isClean());
                    // The plain field is nulled so the field builder is the only owner of the
                    // value from here on.
                    peerPlanStorage_ = null;
                }
                return peerPlanStorageBuilder_;
            }

            // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.PlanStorageMovedNotification)
        }

        static
        {
            // Creates the shared default instance through the no-init constructor and then fills
            // its field, so getDefaultInstance never returns a message with a null field.
            defaultInstance = new PlanStorageMovedNotification(true);
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.PlanStorageMovedNotification)
    }

    /**
     * Read-only view of the repeated plan storage field, implemented by both the message and its
     * Builder.
     */
    public interface StorageAddedNotificationOrBuilder
            extends MessageOrBuilder
    {

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        List<CoreStructure.PlanStorage> getPlanStorageList();

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        CoreStructure.PlanStorage getPlanStorage(int index);

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        int getPlanStorageCount();

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        List<? extends CoreStructure.PlanStorageOrBuilder> getPlanStorageOrBuilderList();

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        CoreStructure.PlanStorageOrBuilder getPlanStorageOrBuilder(int index);
    }
    /**
     * <pre>
     * An indication that storage has been added.
     * </pre>
     *
     * Protobuf type {@code com.renrilin.protos.shared.StorageAddedNotification}
     */
    public static final class StorageAddedNotification extends
            GeneratedMessage implements
            StorageAddedNotificationOrBuilder
    {
        // Use StorageAddedNotification.newBuilder() to construct.
        private StorageAddedNotification(GeneratedMessage.Builder<?> builder)
        {
            // Copies the builder's unknown fields so they are kept in the built message.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only to create the default instance; initFields then gives it an empty list.
         */
        private StorageAddedNotification(boolean noInit)
        {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty instance; Builder.mergeFrom recognizes it by identity and does nothing.
         */
        private static final StorageAddedNotification defaultInstance;

        public static StorageAddedNotification getDefaultInstance()
        {
            return defaultInstance;
        }

        @Override
        public StorageAddedNotification getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Tags that do not belong to this type, kept in order to be written out again.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return this.unknownFields;
        }

        /**
         * Decodes the message, appending one plan storage record per tag 10 in the order they
         * appear. The local bit 0x1 records whether the shared empty list has been replaced by a
         * private ArrayList.
         */
        private StorageAddedNotification(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                while (!done)
                {
                    // A tag of 0 marks the end of the input.
                    int tag = input.readTag();
                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                        {
                            // Tags this type does not know are kept in the unknown-field builder;
                            // an end-group tag makes parseUnknownField return false and stops the
                            // loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag))
                            {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 again means field 1 with a length-delimited value.
                        case 10:
                        {
                            // The first element swaps the shared empty list for a new ArrayList;
                            // further elements are appended to it. Three tag-10 entries thus give
                            // one list of three records in wire order.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001))
                            {
                                planStorage_ =
                                        new ArrayList<CoreStructure.PlanStorage>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            planStorage_.add(input.readMessage(
                                    CoreStructure.PlanStorage.PARSER,
                                    extensionRegistry));
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (java.io.IOException e)
            {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            }
            finally
            {
                // The list is frozen only if it was allocated; otherwise it is still the shared
                // empty list, which already refuses changes.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001))
                {
                    planStorage_ = Collections.unmodifiableList(planStorage_);
                }
                // Assigned in finally so the unfinished message attached to an exception also has
                // its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            // Descriptor for message index 1 of the file descriptor.
            return internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            // Binds reflective accessors on first use for this class and its Builder.
            return internal_static_com_renrilin_protos_shared_StorageAddedNotification_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            StorageAddedNotification.class,
                            StorageAddedNotification.Builder.class);
        }

        /**
         * All static parse methods delegate here; the stream constructor does the decoding.
         */
        public static Parser<StorageAddedNotification> PARSER =
                new AbstractParser<StorageAddedNotification>()
                {
                    @Override
                    public StorageAddedNotification parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException
                    {
                        return new StorageAddedNotification(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<StorageAddedNotification> getParserForType()
        {
            return PARSER;
        }

        // repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;
        public static final int PLAN_STORAGE_FIELD_NUMBER = 1;
        /**
         * Never null: the empty list when no element was read, and an unmodifiable list after
         * parsing or building.
         */
        private List<CoreStructure.PlanStorage> planStorage_;

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        public List<CoreStructure.PlanStorage> getPlanStorageList()
        {
            // Returns the stored list itself, which cannot be modified, so callers cannot change
            // the message through it.
            return planStorage_;
        }

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        public List<? extends CoreStructure.PlanStorageOrBuilder> getPlanStorageOrBuilderList()
        {
            return planStorage_;
        }

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        public int getPlanStorageCount()
        {
            // Zero when the field never appeared in the input.
            return planStorage_.size();
        }

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        public CoreStructure.PlanStorage getPlanStorage(int index)
        {
            // An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
            return planStorage_.get(index);
        }

        /**
         * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
         */
        public CoreStructure.PlanStorageOrBuilder getPlanStorageOrBuilder(
                int index)
        {
            return planStorage_.get(index);
        }

        private void initFields()
        {
            // Starts from the shared immutable empty list, which the parser replaces on the first
            // element.
            planStorage_ = Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized()
        {
            // No required fields exist, so the cache settles on 1 and the result is always true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException
        {
            // Computes and caches sizes first so nested length prefixes are ready before writing.
            getSerializedSize();
            // Each element is written as its own tag and length-delimited record, in list order.
            for (int i = 0; i < planStorage_.size(); i++)
            {
                output.writeMessage(1, planStorage_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            // Sums the tag, length and body for each element: two records of 3 and 4 bytes give (1
            // + 1 + 3) + (1 + 1 + 4) = 11.
            for (int i = 0; i < planStorage_.size(); i++)
            {
                size += CodedOutputStream
                        .computeMessageSize(1, planStorage_.get(i));
            }
            // Unknown fields are counted because writeTo also writes them.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException
        {
            // Delegates to the base class, which substitutes the serialized byte form for Java
            // serialization.
            return super.writeReplace();
        }

        public static StorageAddedNotification parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException
        {
            // Parses a complete message from the bytes through the shared parser.
            return PARSER.parseFrom(data);
        }

        public static StorageAddedNotification parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StorageAddedNotification parseFrom(byte[] data)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static StorageAddedNotification parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static StorageAddedNotification parseFrom(InputStream input)
                throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static StorageAddedNotification parseFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static StorageAddedNotification parseDelimitedFrom(InputStream input)
                throws IOException
        {
            // Expects a varint length before the message bytes; returns null when the stream has
            // no more data.
            return PARSER.parseDelimitedFrom(input);
        }

        public static StorageAddedNotification parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static StorageAddedNotification parseFrom(CodedInputStream input)
                throws IOException
        {
            return PARSER.parseFrom(input);
        }

        public static StorageAddedNotification parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            // An empty builder with no elements.
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(StorageAddedNotification prototype)
        {
            // Copies the prototype's elements and unknown fields into a new builder.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder()
        {
            // A builder seeded with this message; the message stays unchanged.
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent)
        {
            // A builder whose changes are reported to the given parent.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * <pre>
         * An indication that storage has been added.
         * </pre>
         *
         * Protobuf type {@code com.renrilin.protos.shared.StorageAddedNotification}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                StorageAddedNotificationOrBuilder
        {
            public static final Descriptors.Descriptor getDescriptor()
            {
                // Same descriptor as the message's, from the outer static block.
                return internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_com_renrilin_protos_shared_StorageAddedNotification_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                StorageAddedNotification.class,
                                StorageAddedNotification.Builder.class);
            }

            // Construct using com.renrilin.protos.shared.StorageNotificationMessages.StorageAddedNotification.newBuilder()
            private Builder()
            {
                // Creates the repeated field builder eagerly only when the library's test flag
                // asks for it.
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                // With the library flag set, every builder goes through the field builder paths
                // from the start.
                if (GeneratedMessage.alwaysUseFieldBuilders)
                {
                    getPlanStorageFieldBuilder();
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            @Override
            public Builder clear()
            {
                // The base clear drops unknown fields; then the list is reset to the shared empty
                // list with its ownership bit cleared, or the field builder is cleared if one
                // exists.
                super.clear();
                if (planStorageBuilder_ == null)
                {
                    planStorage_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                else
                {
                    planStorageBuilder_.clear();
                }
                return this;
            }

            @Override
            public Builder clone()
            {
                // Snapshot through buildPartial merged into a fresh builder, so the clone does not
                // share a field builder.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor;
            }

            @Override
            public StorageAddedNotification getDefaultInstanceForType()
            {
                return StorageAddedNotification.getDefaultInstance();
            }

            @Override
            public StorageAddedNotification build()
            {
                // Runs the initialization check, which always passes for this type.
                StorageAddedNotification result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StorageAddedNotification buildPartial()
            {
                // In plain mode the builder's private ArrayList is frozen and handed to the
                // message, and the ownership bit is cleared so the builder copies the list before
                // its next edit; builder and message then share one frozen list without the
                // message ever seeing a later change.
                StorageAddedNotification result = new StorageAddedNotification(this);
                int from_bitField0_ = bitField0_;
                if (planStorageBuilder_ == null)
                {
                    if (((bitField0_ & 0x00000001) == 0x00000001))
                    {
                        planStorage_ = Collections.unmodifiableList(planStorage_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.planStorage_ = planStorage_;
                }
                else
                {
                    // In builder mode the field builder produces the immutable list for the
                    // message.
                    result.planStorage_ = planStorageBuilder_.build();
                }
                // Marks the builder as built so later edits are reported to a parent again.
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other)
            {
                // Same typed fast path as the other message: exact type merges directly, anything
                // else goes through the base class.
                if (other instanceof StorageAddedNotification)
                {
                    return mergeFrom((StorageAddedNotification) other);
                }
                else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(StorageAddedNotification other)
            {
                // Identity check against the empty default instance skips a merge with nothing to
                // add.
                if (other == StorageAddedNotification.getDefaultInstance())
                    return this;
                if (planStorageBuilder_ == null)
                {
                    if (!other.planStorage_.isEmpty())
                    {
                        // When this builder has no elements yet, it takes the other message's
                        // frozen list without copying and clears the ownership bit, so an edit
                        // made later copies it first.
                        if (planStorage_.isEmpty())
                        {
                            planStorage_ = other.planStorage_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        }
                        else
                        {
                            // Otherwise the list is made private and mutable before the other
                            // elements are appended after the existing ones.
                            ensurePlanStorageIsMutable();
                            planStorage_.addAll(other.planStorage_);
                        }
                        onChanged();
                    }
                }
                else
                {
                    if (!other.planStorage_.isEmpty())
                    {
                        // An empty field builder is dropped and the other list adopted directly,
                        // avoiding a copy; the field builder is recreated right away only when the
                        // library test flag is set.
                        if (planStorageBuilder_.isEmpty())
                        {
                            planStorageBuilder_.dispose();
                            planStorageBuilder_ = null;
                            planStorage_ = other.planStorage_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            planStorageBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ? getPlanStorageFieldBuilder()
                                            : null;
                        }
                        else
                        {
                            // With existing elements, the other message's elements are appended
                            // after them.
                            planStorageBuilder_.addAllMessages(other.planStorage_);
                        }
                    }
                }
                // Unknown fields from the other message are added as well.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized()
            {
                // Always complete, since no field is required.
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                // Whatever was parsed before a failure is still merged in by the finally block,
                // and then the exception propagates.
                StorageAddedNotification parsedMessage = null;
                try
                {
                    parsedMessage =
                            StorageAddedNotification.PARSER.parsePartialFrom(
                                    input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage =
                            (StorageAddedNotification) e
                                    .getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Here bit 0x1 does not mean presence: it records that planStorage_ is a private
             * ArrayList this builder may edit in place.
             */
            private int bitField0_;

            // repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;
            private List<CoreStructure.PlanStorage> planStorage_ = Collections.emptyList();

            /**
             * Copy-on-write step: if the list is shared or immutable, it is copied into a new
             * ArrayList and the ownership bit set; every in-place edit in plain mode calls this
             * first.
             */
            private void ensurePlanStorageIsMutable()
            {
                if (!((bitField0_ & 0x00000001) == 0x00000001))
                {
                    planStorage_ =
                            new ArrayList<CoreStructure.PlanStorage>(
                                    planStorage_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null until a builder-returning method is called; once created it owns the elements
             * and planStorage_ is null.
             */
            private RepeatedFieldBuilder<CoreStructure.PlanStorage, CoreStructure.PlanStorage.Builder, CoreStructure.PlanStorageOrBuilder> planStorageBuilder_;

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public List<CoreStructure.PlanStorage> getPlanStorageList()
            {
                if (planStorageBuilder_ == null)
                {
                    // Returns a read-only view, so callers cannot edit the builder's list through
                    // it.
                    return Collections.unmodifiableList(planStorage_);
                }
                else
                {
                    return planStorageBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public int getPlanStorageCount()
            {
                // Reads the count from whichever holder owns the elements.
                if (planStorageBuilder_ == null)
                {
                    return planStorage_.size();
                }
                else
                {
                    return planStorageBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public CoreStructure.PlanStorage getPlanStorage(int index)
            {
                if (planStorageBuilder_ == null)
                {
                    // Out-of-range indexes throw IndexOutOfBoundsException.
                    return planStorage_.get(index);
                }
                else
                {
                    return planStorageBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder setPlanStorage(int index,
                    CoreStructure.PlanStorage value)
            {
                // Replaces the element at an existing index; a null value is refused in plain mode
                // before the list is touched.
                if (planStorageBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensurePlanStorageIsMutable();
                    planStorage_.set(index, value);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder setPlanStorage(int index,
                    CoreStructure.PlanStorage.Builder builderForValue)
            {
                // The element is taken from the given builder at call time, so later edits to that
                // builder do not show here.
                if (planStorageBuilder_ == null)
                {
                    ensurePlanStorageIsMutable();
                    planStorage_.set(index, builderForValue.build());
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.setMessage(index,
                            builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder addPlanStorage(CoreStructure.PlanStorage value)
            {
                // Appends one element after making the list private; a null value is refused in
                // plain mode.
                if (planStorageBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensurePlanStorageIsMutable();
                    planStorage_.add(value);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder addPlanStorage(int index,
                    CoreStructure.PlanStorage value)
            {
                // Inserts at index, shifting later elements up; index may range from 0 to the
                // current count.
                if (planStorageBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensurePlanStorageIsMutable();
                    planStorage_.add(index, value);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder addPlanStorage(
                    CoreStructure.PlanStorage.Builder builderForValue)
            {
                // Builds the given builder once and appends the resulting message.
                if (planStorageBuilder_ == null)
                {
                    ensurePlanStorageIsMutable();
                    planStorage_.add(builderForValue.build());
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder addPlanStorage(int index,
                    CoreStructure.PlanStorage.Builder builderForValue)
            {
                // Builds the given builder and inserts it at index, shifting later elements up.
                if (planStorageBuilder_ == null)
                {
                    ensurePlanStorageIsMutable();
                    planStorage_.add(index, builderForValue.build());
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.addMessage(index,
                            builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder addAllPlanStorage(
                    Iterable<? extends CoreStructure.PlanStorage> values)
            {
                // Appends the values in iteration order after the existing elements.
                if (planStorageBuilder_ == null)
                {
                    ensurePlanStorageIsMutable();
                    AbstractMessageLite.Builder
                            .addAll(values, planStorage_);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder clearPlanStorage()
            {
                // Resets to the shared empty list and clears the ownership bit, or clears the
                // field builder if one exists.
                if (planStorageBuilder_ == null)
                {
                    planStorage_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public Builder removePlanStorage(int index)
            {
                // Removes the element at index and shifts later elements down; an out-of-range
                // index throws.
                if (planStorageBuilder_ == null)
                {
                    ensurePlanStorageIsMutable();
                    planStorage_.remove(index);
                    onChanged();
                }
                else
                {
                    planStorageBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public CoreStructure.PlanStorage.Builder getPlanStorageBuilder(
                    int index)
            {
                // Switches the field to builder mode for good and returns the live builder of that
                // element, whose edits appear in the next build.
                return getPlanStorageFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public CoreStructure.PlanStorageOrBuilder getPlanStorageOrBuilder(
                    int index)
            {
                // Returns the stored message in plain mode, or a view that reflects pending edits
                // in builder mode.
                if (planStorageBuilder_ == null)
                {
                    return planStorage_.get(index);
                }
                else
                {
                    return planStorageBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public List<? extends CoreStructure.PlanStorageOrBuilder> getPlanStorageOrBuilderList()
            {
                // The list view comes from the field builder when one exists, otherwise a
                // read-only view of the plain list.
                if (planStorageBuilder_ != null)
                {
                    return planStorageBuilder_.getMessageOrBuilderList();
                }
                else
                {
                    return Collections.unmodifiableList(planStorage_);
                }
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public CoreStructure.PlanStorage.Builder addPlanStorageBuilder()
            {
                // Appends a default element and returns its builder; the element stays in the list
                // even if the returned builder is never edited.
                return getPlanStorageFieldBuilder()
                        .addBuilder(
                                CoreStructure.PlanStorage
                                        .getDefaultInstance());
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public CoreStructure.PlanStorage.Builder addPlanStorageBuilder(
                    int index)
            {
                // Inserts a default element at index and returns its builder.
                return getPlanStorageFieldBuilder().addBuilder(
                        index,
                        CoreStructure.PlanStorage.getDefaultInstance());
            }

            /**
             * <code>repeated .com.renrilin.protos.shared.common.PlanStorage plan_storage = 1;</code>
             */
            public List<CoreStructure.PlanStorage.Builder> getPlanStorageBuilderList()
            {
                // Forces builder mode and returns one builder per element.
                return getPlanStorageFieldBuilder().getBuilderList();
            }

            /**
             * Creates the repeated field builder on first call, passing the current list and
             * whether this builder owns it, so the field builder knows whether it may edit the
             * list in place or must copy it first.
             */
            private RepeatedFieldBuilder<CoreStructure.PlanStorage, CoreStructure.PlanStorage.Builder, CoreStructure.PlanStorageOrBuilder> getPlanStorageFieldBuilder()
            {
                if (planStorageBuilder_ == null)
                {
                    planStorageBuilder_ =
                            new RepeatedFieldBuilder<CoreStructure.PlanStorage, CoreStructure.PlanStorage.Builder, CoreStructure.PlanStorageOrBuilder>(
                                    planStorage_,
                                    ((bitField0_ & 0x00000001) == 0x00000001),
                                    getParentForChildren(),
                                    isClean());
                    // The plain list is nulled so the field builder is the single owner of the
                    // elements.
                    planStorage_ = null;
                }
                return planStorageBuilder_;
            }

            // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.StorageAddedNotification)
        }

        static
        {
            // Creates the empty default instance and gives it the empty list through initFields.
            defaultInstance = new StorageAddedNotification(true);
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.StorageAddedNotification)
    }

    /**
     * Descriptor for the first message type, assigned once in the static block below.
     */
    private static final Descriptors.Descriptor internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor;

    /**
     * Reflection table for the first message type, built in the static block below.
     */
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor;

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_StorageAddedNotification_fieldAccessorTable;

    /**
     * The file descriptor, set by the assigner callback during the static block and returned by
     * getDescriptor.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    /**
     * Builds the file descriptor from serialized data and the dependency descriptors, then derives
     * each message type's descriptor and reflection table from it; message classes read these
     * fields, so this block must complete first.
     */
    static
    {
        // The serialized file descriptor held as string literals in several pieces; the message
        // classes above depend on its message order and field names, so it must stay consistent
        // with them.
        java.lang.String[] descriptorData =
                { "\n#shared/storage-notification.message\022\030c"
                        + "om.code42.protos.shared\032\024code42_options."
                        + "proto\032.shared/authority/plan-administrati"
                        + "on.structure\032\034shared/common/core.structu"
                        + "re\"\201\001\n\034PlanStorageMovedNotification\022N\n\021p"
                        + "eer_plan_storage\030\001 \001(\01323.com.code42.prot"
                        + "os.shared.authority.PeerPlanStorage:\021\202?\002"
                        + "h\000\202?\004\010\225\212\001\202?\002`\000\"p\n\030StorageAddedNotificat"
                        + "ion\022B\n\014plan_storage\030\001 \003(\0132,.com.code42.p"
                        + "rotos.shared.common.PlanStorage:\020\202?\002h\000\202?\003"
                        + "\010\253Q\202?\002`\000B%B\033StorageNotificationMessages\322>" + "\005\022\003PB_" };
        // The callback stores the built root descriptor; returning null means no extension
        // registry is used at this point, and the options are parsed again below with an explicit
        // registry.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner()
                {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root)
                    {
                        descriptor = root;
                        return null;
                    }
                };
        // The dependency descriptors are passed in the same order the serialized data lists its
        // imports.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] { Code42Options
                        .getDescriptor(),
                        PlanAdministrationStructure.getDescriptor(),
                        CoreStructure.getDescriptor() }, assigner);
        // Index 0 is the first message type in the serialized data; the message class reads its
        // descriptor from this field.
        internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The name "PeerPlanStorage" lets reflection find getPeerPlanStorage, hasPeerPlanStorage
        // and the matching builder methods.
        internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        internal_static_com_renrilin_protos_shared_PlanStorageMovedNotification_descriptor,
                        new java.lang.String[] { "PeerPlanStorage", });
        // Index 1 is the second message type, matching the list message class.
        internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The name "PlanStorage" maps to the list accessors such as getPlanStorageList and
        // addPlanStorage.
        internal_static_com_renrilin_protos_shared_StorageAddedNotification_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        internal_static_com_renrilin_protos_shared_StorageAddedNotification_descriptor,
                        new java.lang.String[] { "PlanStorage", });
        // A registry of the custom option extensions from the imported options class;
        // internalUpdateFileDescriptor then parses the descriptor's options again with it, so
        // those options can be read as typed extensions.
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(Code42Options.code42Option);
        registry.add(Code42Options.code42Option);
        registry.add(Code42Options.objectivecFileOptions);
        com.google.protobuf.Descriptors.FileDescriptor
                .internalUpdateFileDescriptor(descriptor, registry);
        // These calls make sure each dependency class has been initialized; they already were by
        // the build call above, so they only return the cached descriptors.
        Code42Options.getDescriptor();
        PlanAdministrationStructure.getDescriptor();
        CoreStructure.getDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        // Set by the assigner during static initialization, so it is non-null once the class has
        // loaded.
        return descriptor;
    }
}
