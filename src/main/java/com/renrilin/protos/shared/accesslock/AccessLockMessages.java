package com.renrilin.protos.shared.accesslock;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AccessLockMessages {

    private AccessLockMessages() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(final ExtensionRegistry registry) {
    }

    public interface AccessLockEnableRequestOrBuilder
            extends MessageOrBuilder {
        boolean hasRequestId();

        long getRequestId();

        boolean hasPassphrase();

        String getPassphrase();

        ByteString getPassphraseBytes();
    }

    public static final class AccessLockEnableRequest
            extends
            GeneratedMessage
            implements
            AccessLockEnableRequestOrBuilder {
        private static final AccessLockEnableRequest defaultInstance;

        private AccessLockEnableRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private AccessLockEnableRequest(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AccessLockEnableRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AccessLockEnableRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private AccessLockEnableRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            requestId_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            passphrase_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    AccessLockEnableRequest.class,
                    Builder.class);
        }

        public static Parser<AccessLockEnableRequest> PARSER = new AbstractParser<AccessLockEnableRequest>() {
            @Override
            public AccessLockEnableRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new AccessLockEnableRequest(input, extensionRegistry);
            }
        };

        @Override
        public Parser<AccessLockEnableRequest> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        private long requestId_;

        @Override
        public boolean hasRequestId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public long getRequestId() {
            return requestId_;
        }

        public static final int PASSPHRASE_FIELD_NUMBER = 2;
        private Object passphrase_;

        @Override
        public boolean hasPassphrase() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getPassphrase() {
            Object ref = passphrase_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    passphrase_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getPassphraseBytes() {
            Object ref = passphrase_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                passphrase_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            requestId_ = 0L;
            passphrase_ = "";
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getPassphraseBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;


        private static final long serialVersionUID = 0L;


        static {
            defaultInstance = new AccessLockEnableRequest(true);
            defaultInstance.initFields();
        }


        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeInt64Size(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeBytesSize(2, getPassphraseBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }


        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }


        public static AccessLockEnableRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static AccessLockEnableRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static AccessLockEnableRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static AccessLockEnableRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static AccessLockEnableRequest parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }


        public static AccessLockEnableRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }


        public static AccessLockEnableRequest parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }


        public static AccessLockEnableRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }


        public static AccessLockEnableRequest parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }


        public static AccessLockEnableRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }


        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }


        public static Builder newBuilder(AccessLockEnableRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }


        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }


        public static final class Builder
                extends
                GeneratedMessage.Builder<Builder>
                implements
                AccessLockEnableRequestOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        AccessLockEnableRequest.class,
                        Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                requestId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                passphrase_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor;
            }

            @Override
            public AccessLockEnableRequest getDefaultInstanceForType() {
                return AccessLockEnableRequest.getDefaultInstance();
            }

            @Override
            public AccessLockEnableRequest build() {
                AccessLockEnableRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AccessLockEnableRequest buildPartial() {
                AccessLockEnableRequest result = new AccessLockEnableRequest(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.requestId_ = requestId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.passphrase_ = passphrase_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof AccessLockEnableRequest) {
                    return mergeFrom((AccessLockEnableRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AccessLockEnableRequest other) {
                if (other == AccessLockEnableRequest.getDefaultInstance())
                    return this;
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                if (other.hasPassphrase()) {
                    bitField0_ |= 0x00000002;
                    passphrase_ = other.passphrase_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                AccessLockEnableRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AccessLockEnableRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long requestId_;

            @Override
            public boolean hasRequestId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public long getRequestId() {
                return requestId_;
            }

            public Builder setRequestId(long value) {
                bitField0_ |= 0x00000001;
                requestId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                requestId_ = 0L;
                onChanged();
                return this;
            }

            private Object passphrase_ = "";

            @Override
            public boolean hasPassphrase() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public String getPassphrase() {
                Object ref = passphrase_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        passphrase_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getPassphraseBytes() {
                Object ref = passphrase_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    passphrase_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPassphrase(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                passphrase_ = value;
                onChanged();
                return this;
            }

            public Builder clearPassphrase() {
                bitField0_ = (bitField0_ & ~0x00000002);
                passphrase_ = getDefaultInstance().getPassphrase();
                onChanged();
                return this;
            }

            public Builder setPassphraseBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                passphrase_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface AccessLockEnableResponseOrBuilder
            extends MessageOrBuilder {
        boolean hasRequestId();

        long getRequestId();

        List<AccessLockEnableResponse.AccessLockVolumeStatus> getVolumeList();

        AccessLockEnableResponse.AccessLockVolumeStatus getVolume(int index);

        int getVolumeCount();

        List<? extends AccessLockEnableResponse.AccessLockVolumeStatusOrBuilder> getVolumeOrBuilderList();

        AccessLockEnableResponse.AccessLockVolumeStatusOrBuilder getVolumeOrBuilder(int index);

        boolean hasStatus();

        AccessLockEnableResponse.LockableResult getStatus();

        boolean hasPassphrase();

        String getPassphrase();

        ByteString getPassphraseBytes();

        boolean hasGuid();

        String getGuid();

        ByteString getGuidBytes();

        ProtocolStringList getErrorList();

        int getErrorCount();

        String getError(int index);

        ByteString getErrorBytes(int index);

        boolean hasIsDeviceRestarting();

        boolean getIsDeviceRestarting();
    }

    public static final class AccessLockEnableResponse
            extends
            GeneratedMessage
            implements
            AccessLockEnableResponseOrBuilder {
        private static final AccessLockEnableResponse defaultInstance;

        private AccessLockEnableResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private AccessLockEnableResponse(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AccessLockEnableResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AccessLockEnableResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private AccessLockEnableResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            requestId_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                volume_ = new ArrayList<AccessLockVolumeStatus>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            volume_.add(input.readMessage(AccessLockVolumeStatus.PARSER, extensionRegistry));
                            break;
                        }
                        case 24: {
                            int rawValue = input.readEnum();
                            LockableResult value = LockableResult.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(3, rawValue);
                            } else {
                                bitField0_ |= 0x00000002;
                                status_ = value;
                            }
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            passphrase_ = bs;
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            guid_ = bs;
                            break;
                        }
                        case 50: {
                            ByteString bs = input.readBytes();
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                                error_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            error_.add(bs);
                            break;
                        }
                        case 56: {
                            bitField0_ |= 0x00000010;
                            isDeviceRestarting_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    volume_ = Collections.unmodifiableList(volume_);
                }
                if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                    error_ = error_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    AccessLockEnableResponse.class,
                    Builder.class);
        }

        public static Parser<AccessLockEnableResponse> PARSER = new AbstractParser<AccessLockEnableResponse>() {
            @Override
            public AccessLockEnableResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new AccessLockEnableResponse(input, extensionRegistry);
            }
        };

        @Override
        public Parser<AccessLockEnableResponse> getParserForType() {
            return PARSER;
        }

        public enum LockableResult implements ProtocolMessageEnum {
            OK(0, 0),
            UNKNOWN(1, 1),
            UNSUPPORTED_OS(2, 2),
            NOT_ROOT_INSTALL(3, 3),
            HELPER_APP_UNKNOWN_STATUS(4, 4),
            HELPER_APP_MISSING(5, 5),
            HELPER_APP_NOT_FILE(6, 6),
            HELPER_APP_NOT_EXECUTABLE(7, 7),
            HELPER_APP_WRONG_OWNER(8, 8),
            HELPER_APP_FAILED(9, 9),
            NO_LOCKABLE_VOLUMES(10, 10),
            ;
            public static final int OK_VALUE = 0;
            public static final int UNKNOWN_VALUE = 1;
            public static final int UNSUPPORTED_OS_VALUE = 2;
            public static final int NOT_ROOT_INSTALL_VALUE = 3;
            public static final int HELPER_APP_UNKNOWN_STATUS_VALUE = 4;
            public static final int HELPER_APP_MISSING_VALUE = 5;
            public static final int HELPER_APP_NOT_FILE_VALUE = 6;
            public static final int HELPER_APP_NOT_EXECUTABLE_VALUE = 7;
            public static final int HELPER_APP_WRONG_OWNER_VALUE = 8;
            public static final int HELPER_APP_FAILED_VALUE = 9;
            public static final int NO_LOCKABLE_VOLUMES_VALUE = 10;

            @Override
            public final int getNumber() {
                return value;
            }

            public static LockableResult valueOf(final int value) {
                switch (value) {
                    case 0:
                        return OK;
                    case 1:
                        return UNKNOWN;
                    case 2:
                        return UNSUPPORTED_OS;
                    case 3:
                        return NOT_ROOT_INSTALL;
                    case 4:
                        return HELPER_APP_UNKNOWN_STATUS;
                    case 5:
                        return HELPER_APP_MISSING;
                    case 6:
                        return HELPER_APP_NOT_FILE;
                    case 7:
                        return HELPER_APP_NOT_EXECUTABLE;
                    case 8:
                        return HELPER_APP_WRONG_OWNER;
                    case 9:
                        return HELPER_APP_FAILED;
                    case 10:
                        return NO_LOCKABLE_VOLUMES;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<LockableResult> internalGetValueMap() {
                return internalValueMap;
            }

            private static Internal.EnumLiteMap<LockableResult>  internalValueMap = new Internal.EnumLiteMap<LockableResult>() {
                @Override
                public LockableResult findValueByNumber(final int number) {
                    return LockableResult.valueOf(number);
                }
            };

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(index);
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return AccessLockEnableResponse.getDescriptor().getEnumTypes().get(0);
            }

            private static final LockableResult[] VALUES = values();

            public static LockableResult valueOf(final Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                }

                return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private LockableResult(final int index, final int value) {
                this.index = index;
                this.value = value;
            }
        }

        public interface AccessLockVolumeStatusOrBuilder
                extends MessageOrBuilder {
            boolean hasName();

            String getName();

            ByteString getNameBytes();

            boolean hasIsOsVolume();

            boolean getIsOsVolume();

            ProtocolStringList getErrorList();

            int getErrorCount();

            String getError(int index);

            ByteString getErrorBytes(int index);

            boolean hasStatus();

            AccessLockEnableResponse.AccessLockVolumeStatus.LockResult getStatus();
        }

        public static final class AccessLockVolumeStatus
                extends
                GeneratedMessage
                implements
                AccessLockVolumeStatusOrBuilder {
            private static final AccessLockVolumeStatus defaultInstance;

            private AccessLockVolumeStatus(GeneratedMessage.Builder<?> builder) {
                super(builder);
                unknownFields = builder.getUnknownFields();
            }

            private AccessLockVolumeStatus(boolean noInit) {
                unknownFields = UnknownFieldSet.getDefaultInstance();
            }

            public static AccessLockVolumeStatus getDefaultInstance() {
                return defaultInstance;
            }

            @Override
            public AccessLockVolumeStatus getDefaultInstanceForType() {
                return defaultInstance;
            }

            private final UnknownFieldSet unknownFields;

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            private AccessLockVolumeStatus(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                initFields();
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            default: {
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000001;
                                name_ = bs;
                                break;
                            }
                            case 16: {
                                bitField0_ |= 0x00000002;
                                isOsVolume_ = input.readBool();
                                break;
                            }
                            case 26: {
                                ByteString bs = input.readBytes();
                                if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                    error_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 0x00000004;
                                }
                                error_.add(bs);
                                break;
                            }
                            case 32: {
                                int rawValue = input.readEnum();
                                LockResult value = LockResult.valueOf(rawValue);
                                if (value == null) {
                                    unknownFields.mergeVarintField(4, rawValue);
                                } else {
                                    bitField0_ |= 0x00000004;
                                    status_ = value;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                        error_ = error_.getUnmodifiableView();
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        AccessLockVolumeStatus.class,
                        Builder.class);
            }

            public static Parser<AccessLockVolumeStatus> PARSER = new AbstractParser<AccessLockVolumeStatus>() {
                @Override
                public AccessLockVolumeStatus parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new AccessLockVolumeStatus(input, extensionRegistry);
                }
            };

            @Override
            public Parser<AccessLockVolumeStatus> getParserForType() {
                return PARSER;
            }

            public enum LockResult implements ProtocolMessageEnum {
                LOCKED(0, 0),
                NOT_LOCKED(1, 1),
                ;
                public static final int LOCKED_VALUE = 0;
                public static final int NOT_LOCKED_VALUE = 1;

                @Override
                public final int getNumber() {
                    return value;
                }

                public static LockResult valueOf(final int value) {
                    switch (value) {
                        case 0:
                            return LOCKED;
                        case 1:
                            return NOT_LOCKED;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<LockResult>  internalGetValueMap() {
                    return internalValueMap;
                }

                private static Internal.EnumLiteMap<LockResult>  internalValueMap = new Internal.EnumLiteMap<LockResult>() {
                    @Override
                    public LockResult findValueByNumber(final int number) {
                        return LockResult.valueOf(number);
                    }
                };

                @Override
                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                    return getDescriptor().getValues().get(index);
                }

                @Override
                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return AccessLockVolumeStatus.getDescriptor().getEnumTypes().get(0);
                }

                private static final LockResult[] VALUES = values();

                public static LockResult valueOf(final Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }
                    return VALUES[desc.getIndex()];
                }

                private final int index;
                private final int value;

                private LockResult(final int index, final int value) {
                    this.index = index;
                    this.value = value;
                }
            }

            private int bitField0_;
            public static final int NAME_FIELD_NUMBER = 1;
            private Object name_;

            @Override
            public boolean hasName() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        name_ = s;
                    }
                    return s;
                }
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int IS_OS_VOLUME_FIELD_NUMBER = 2;
            private boolean isOsVolume_;

            @Override
            public boolean hasIsOsVolume() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public boolean getIsOsVolume() {
                return isOsVolume_;
            }

            public static final int ERROR_FIELD_NUMBER = 3;
            private LazyStringList error_;

            @Override
            public ProtocolStringList getErrorList() {
                return error_;
            }

            @Override
            public int getErrorCount() {
                return error_.size();
            }

            @Override
            public String getError(int index) {
                return error_.get(index);
            }

            @Override
            public ByteString getErrorBytes(int index) {
                return error_.getByteString(index);
            }

            public static final int STATUS_FIELD_NUMBER = 4;
            private LockResult status_;

            @Override
            public boolean hasStatus() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public LockResult getStatus() {
                return status_;
            }

            private void initFields() {
                name_ = "";
                isOsVolume_ = false;
                error_ = LazyStringArrayList.EMPTY;
                status_ = LockResult.LOCKED;
            }

            private byte memoizedIsInitialized = -1;

            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }

                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                getSerializedSize();
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeBytes(1, getNameBytes());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeBool(2, isOsVolume_);
                }
                for (int i = 0; i < error_.size(); i++) {
                    output.writeBytes(3, error_.getByteString(i));
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeEnum(4, status_.getNumber());
                }
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;


            private static final long serialVersionUID = 0L;


            static {
                defaultInstance = new AccessLockVolumeStatus(true);
                defaultInstance.initFields();
            }


            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream.computeBytesSize(1, getNameBytes());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream.computeBoolSize(2, isOsVolume_);
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < error_.size(); i++) {
                        dataSize += CodedOutputStream.computeBytesSizeNoTag(error_.getByteString(i));
                    }
                    size += dataSize;
                    size += 1 * getErrorList().size();
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream.computeEnumSize(4, status_.getNumber());
                }
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }


            @Override
            protected Object writeReplace() throws ObjectStreamException {
                return super.writeReplace();
            }


            public static AccessLockVolumeStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }


            public static AccessLockVolumeStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }


            public static AccessLockVolumeStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }


            public static AccessLockVolumeStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }


            public static AccessLockVolumeStatus parseFrom(InputStream input) throws IOException {
                return PARSER.parseFrom(input);
            }


            public static AccessLockVolumeStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }


            public static AccessLockVolumeStatus parseDelimitedFrom(InputStream input) throws IOException {
                return PARSER.parseDelimitedFrom(input);
            }


            public static AccessLockVolumeStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return PARSER.parseDelimitedFrom(input, extensionRegistry);
            }


            public static AccessLockVolumeStatus parseFrom(CodedInputStream input) throws IOException {
                return PARSER.parseFrom(input);
            }


            public static AccessLockVolumeStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return Builder.create();
            }


            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }


            public static Builder newBuilder(AccessLockVolumeStatus prototype) {
                return newBuilder().mergeFrom(prototype);
            }


            @Override
            public Builder toBuilder() {
                return newBuilder(this);
            }

            @Override
            protected Builder newBuilderForType(BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }


            public static final class Builder
                    extends
                    GeneratedMessage.Builder<Builder>
                    implements
                    AccessLockVolumeStatusOrBuilder {
                public static final Descriptors.Descriptor getDescriptor() {
                    return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor;
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_fieldAccessorTable.ensureFieldAccessorsInitialized(
                            AccessLockVolumeStatus.class,
                            Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessage.alwaysUseFieldBuilders) {
                    }
                }

                private static Builder create() {
                    return new Builder();
                }

                @Override
                public Builder clear() {
                    super.clear();
                    name_ = "";
                    bitField0_ = (bitField0_ & ~0x00000001);
                    isOsVolume_ = false;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    error_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000004);
                    status_ = LockResult.LOCKED;
                    bitField0_ = (bitField0_ & ~0x00000008);
                    return this;
                }

                @Override
                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor;
                }

                @Override
                public AccessLockVolumeStatus getDefaultInstanceForType() {
                    return AccessLockVolumeStatus.getDefaultInstance();
                }

                @Override
                public AccessLockVolumeStatus build() {
                    AccessLockVolumeStatus result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public AccessLockVolumeStatus buildPartial() {
                    AccessLockVolumeStatus result = new AccessLockVolumeStatus(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.name_ = name_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.isOsVolume_ = isOsVolume_;
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        error_ = error_.getUnmodifiableView();
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.error_ = error_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.status_ = status_;
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof AccessLockVolumeStatus) {
                        return mergeFrom((AccessLockVolumeStatus) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(AccessLockVolumeStatus other) {
                    if (other == AccessLockVolumeStatus.getDefaultInstance())
                        return this;
                    if (other.hasName()) {
                        bitField0_ |= 0x00000001;
                        name_ = other.name_;
                        onChanged();
                    }
                    if (other.hasIsOsVolume()) {
                        setIsOsVolume(other.getIsOsVolume());
                    }
                    if (!other.error_.isEmpty()) {
                        if (error_.isEmpty()) {
                            error_ = other.error_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureErrorIsMutable();
                            error_.addAll(other.error_);
                        }
                        onChanged();
                    }
                    if (other.hasStatus()) {
                        setStatus(other.getStatus());
                    }
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    AccessLockVolumeStatus parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (AccessLockVolumeStatus) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private int bitField0_;

                private Object name_ = "";

                public boolean hasName() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                public String getName() {
                    Object ref = name_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        if (((ByteString) ref).isValidUtf8()) {
                            name_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString getNameBytes() {
                    Object ref = name_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        name_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setName(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000001;
                    name_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearName() {
                    bitField0_ = (bitField0_ & ~0x00000001);
                    name_ = getDefaultInstance().getName();
                    onChanged();
                    return this;
                }

                public Builder setNameBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000001;
                    name_ = value;
                    onChanged();
                    return this;
                }

                private boolean isOsVolume_;

                public boolean hasIsOsVolume() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                public boolean getIsOsVolume() {
                    return isOsVolume_;
                }

                public Builder setIsOsVolume(boolean value) {
                    bitField0_ |= 0x00000002;
                    isOsVolume_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearIsOsVolume() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    isOsVolume_ = false;
                    onChanged();
                    return this;
                }

                private LazyStringList error_ = LazyStringArrayList.EMPTY;

                private void ensureErrorIsMutable() {
                    if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                        error_ = new LazyStringArrayList(error_);
                        bitField0_ |= 0x00000004;
                    }
                }

                public ProtocolStringList getErrorList() {
                    return error_.getUnmodifiableView();
                }

                public int getErrorCount() {
                    return error_.size();
                }

                public String getError(int index) {
                    return error_.get(index);
                }

                public ByteString getErrorBytes(int index) {
                    return error_.getByteString(index);
                }

                public Builder setError(int index, String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    error_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addError(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    error_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllError(Iterable<String> values) {
                    ensureErrorIsMutable();
                    super.addAll(values, error_);
                    onChanged();
                    return this;
                }

                public Builder clearError() {
                    error_ = LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                    return this;
                }

                public Builder addErrorBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    error_.add(value);
                    onChanged();
                    return this;
                }

                private LockResult status_ = LockResult.LOCKED;

                public boolean hasStatus() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                public LockResult getStatus() {
                    return status_;
                }

                public Builder setStatus(LockResult value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    status_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearStatus() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    status_ = LockResult.LOCKED;
                    onChanged();
                    return this;
                }
            }
        }

        private int bitField0_;
        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        private long requestId_;

        @Override
        public boolean hasRequestId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public long getRequestId() {
            return requestId_;
        }

        public static final int VOLUME_FIELD_NUMBER = 2;
        private List<AccessLockVolumeStatus> volume_;

        @Override
        public List<AccessLockVolumeStatus> getVolumeList() {
            return volume_;
        }

        @Override
        public List<? extends AccessLockVolumeStatusOrBuilder> getVolumeOrBuilderList() {
            return volume_;
        }

        @Override
        public int getVolumeCount() {
            return volume_.size();
        }

        @Override
        public AccessLockVolumeStatus getVolume(int index) {
            return volume_.get(index);
        }

        @Override
        public AccessLockVolumeStatusOrBuilder getVolumeOrBuilder(int index) {
            return volume_.get(index);
        }

        public static final int STATUS_FIELD_NUMBER = 3;
        private LockableResult status_;

        @Override
        public boolean hasStatus() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public LockableResult getStatus() {
            return status_;
        }

        public static final int PASSPHRASE_FIELD_NUMBER = 4;
        private Object passphrase_;

        @Override
        public boolean hasPassphrase() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getPassphrase() {
            Object ref = passphrase_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    passphrase_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getPassphraseBytes() {
            Object ref = passphrase_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                passphrase_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int GUID_FIELD_NUMBER = 5;
        private Object guid_;

        @Override
        public boolean hasGuid() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getGuid() {
            Object ref = guid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    guid_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getGuidBytes() {
            Object ref = guid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                guid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ERROR_FIELD_NUMBER = 6;
        private LazyStringList error_;

        @Override
        public ProtocolStringList getErrorList() {
            return error_;
        }

        @Override
        public int getErrorCount() {
            return error_.size();
        }

        @Override
        public String getError(int index) {
            return error_.get(index);
        }

        @Override
        public ByteString getErrorBytes(int index) {
            return error_.getByteString(index);
        }

        public static final int IS_DEVICE_RESTARTING_FIELD_NUMBER = 7;
        private boolean isDeviceRestarting_;

        @Override
        public boolean hasIsDeviceRestarting() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public boolean getIsDeviceRestarting() {
            return isDeviceRestarting_;
        }

        private void initFields() {
            requestId_ = 0L;
            volume_ = Collections.emptyList();
            status_ = LockableResult.OK;
            passphrase_ = "";
            guid_ = "";
            error_ = LazyStringArrayList.EMPTY;
            isDeviceRestarting_ = false;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, requestId_);
            }
            for (int i = 0; i < volume_.size(); i++) {
                output.writeMessage(2, volume_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(3, status_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(4, getPassphraseBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(5, getGuidBytes());
            }
            for (int i = 0; i < error_.size(); i++) {
                output.writeBytes(6, error_.getByteString(i));
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBool(7, isDeviceRestarting_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;


        private static final long serialVersionUID = 0L;


        static {
            defaultInstance = new AccessLockEnableResponse(true);
            defaultInstance.initFields();
        }


        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeInt64Size(1, requestId_);
            }
            for (int i = 0; i < volume_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, volume_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeEnumSize(3, status_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeBytesSize(4, getPassphraseBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeBytesSize(5, getGuidBytes());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < error_.size(); i++) {
                    dataSize += CodedOutputStream.computeBytesSizeNoTag(error_.getByteString(i));
                }
                size += dataSize;
                size += 1 * getErrorList().size();
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBoolSize(7, isDeviceRestarting_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }


        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }


        public static AccessLockEnableResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static AccessLockEnableResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static AccessLockEnableResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static AccessLockEnableResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static AccessLockEnableResponse parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }


        public static AccessLockEnableResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }


        public static AccessLockEnableResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }


        public static AccessLockEnableResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }


        public static AccessLockEnableResponse parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }


        public static AccessLockEnableResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }


        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }


        public static Builder newBuilder(AccessLockEnableResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }


        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }


        public static final class Builder
                extends
                GeneratedMessage.Builder<Builder>
                implements
                AccessLockEnableResponseOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        AccessLockEnableResponse.class,
                        Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getVolumeFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                requestId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (volumeBuilder_ == null) {
                    volume_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    volumeBuilder_.clear();
                }
                status_ = LockableResult.OK;
                bitField0_ = (bitField0_ & ~0x00000004);
                passphrase_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                guid_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                error_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000020);
                isDeviceRestarting_ = false;
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return AccessLockMessages.internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor;
            }

            @Override
            public AccessLockEnableResponse getDefaultInstanceForType() {
                return AccessLockEnableResponse.getDefaultInstance();
            }

            @Override
            public AccessLockEnableResponse build() {
                AccessLockEnableResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AccessLockEnableResponse buildPartial() {
                AccessLockEnableResponse result = new AccessLockEnableResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.requestId_ = requestId_;
                if (volumeBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        volume_ = Collections.unmodifiableList(volume_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.volume_ = volume_;
                } else {
                    result.volume_ = volumeBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.status_ = status_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.passphrase_ = passphrase_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.guid_ = guid_;
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    error_ = error_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000020);
                }
                result.error_ = error_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.isDeviceRestarting_ = isDeviceRestarting_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof AccessLockEnableResponse) {
                    return mergeFrom((AccessLockEnableResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AccessLockEnableResponse other) {
                if (other == AccessLockEnableResponse.getDefaultInstance())
                    return this;
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                if (volumeBuilder_ == null) {
                    if (!other.volume_.isEmpty()) {
                        if (volume_.isEmpty()) {
                            volume_ = other.volume_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureVolumeIsMutable();
                            volume_.addAll(other.volume_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.volume_.isEmpty()) {
                        if (volumeBuilder_.isEmpty()) {
                            volumeBuilder_.dispose();
                            volumeBuilder_ = null;
                            volume_ = other.volume_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            volumeBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getVolumeFieldBuilder() : null;
                        } else {
                            volumeBuilder_.addAllMessages(other.volume_);
                        }
                    }
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasPassphrase()) {
                    bitField0_ |= 0x00000008;
                    passphrase_ = other.passphrase_;
                    onChanged();
                }
                if (other.hasGuid()) {
                    bitField0_ |= 0x00000010;
                    guid_ = other.guid_;
                    onChanged();
                }
                if (!other.error_.isEmpty()) {
                    if (error_.isEmpty()) {
                        error_ = other.error_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                    } else {
                        ensureErrorIsMutable();
                        error_.addAll(other.error_);
                    }
                    onChanged();
                }
                if (other.hasIsDeviceRestarting()) {
                    setIsDeviceRestarting(other.getIsDeviceRestarting());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                AccessLockEnableResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AccessLockEnableResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long requestId_;

            public boolean hasRequestId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getRequestId() {
                return requestId_;
            }

            public Builder setRequestId(long value) {
                bitField0_ |= 0x00000001;
                requestId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                requestId_ = 0L;
                onChanged();
                return this;
            }

            private List<AccessLockVolumeStatus> volume_ = Collections.emptyList();

            private void ensureVolumeIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    volume_ = new ArrayList<AccessLockVolumeStatus>(volume_);
                    bitField0_ |= 0x00000002;
                }
            }

            private RepeatedFieldBuilder<AccessLockVolumeStatus, AccessLockVolumeStatus.Builder, AccessLockVolumeStatusOrBuilder> volumeBuilder_;

            public List<AccessLockVolumeStatus> getVolumeList() {
                if (volumeBuilder_ == null) {
                    return Collections.unmodifiableList(volume_);
                } else {
                    return volumeBuilder_.getMessageList();
                }
            }

            public int getVolumeCount() {
                if (volumeBuilder_ == null) {
                    return volume_.size();
                } else {
                    return volumeBuilder_.getCount();
                }
            }

            public AccessLockVolumeStatus getVolume(int index) {
                if (volumeBuilder_ == null) {
                    return volume_.get(index);
                } else {
                    return volumeBuilder_.getMessage(index);
                }
            }

            public Builder setVolume(int index, AccessLockVolumeStatus value) {
                if (volumeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVolumeIsMutable();
                    volume_.set(index, value);
                    onChanged();
                } else {
                    volumeBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setVolume(int index, AccessLockVolumeStatus.Builder builderForValue) {
                if (volumeBuilder_ == null) {
                    ensureVolumeIsMutable();
                    volume_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    volumeBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addVolume(AccessLockVolumeStatus value) {
                if (volumeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVolumeIsMutable();
                    volume_.add(value);
                    onChanged();
                } else {
                    volumeBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addVolume(int index, AccessLockVolumeStatus value) {
                if (volumeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVolumeIsMutable();
                    volume_.add(index, value);
                    onChanged();
                } else {
                    volumeBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addVolume(AccessLockVolumeStatus.Builder builderForValue) {
                if (volumeBuilder_ == null) {
                    ensureVolumeIsMutable();
                    volume_.add(builderForValue.build());
                    onChanged();
                } else {
                    volumeBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addVolume(int index, AccessLockVolumeStatus.Builder builderForValue) {
                if (volumeBuilder_ == null) {
                    ensureVolumeIsMutable();
                    volume_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    volumeBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllVolume(Iterable<? extends AccessLockVolumeStatus> values) {
                if (volumeBuilder_ == null) {
                    ensureVolumeIsMutable();
                    super.addAll(values, volume_);
                    onChanged();
                } else {
                    volumeBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearVolume() {
                if (volumeBuilder_ == null) {
                    volume_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    volumeBuilder_.clear();
                }
                return this;
            }

            public Builder removeVolume(int index) {
                if (volumeBuilder_ == null) {
                    ensureVolumeIsMutable();
                    volume_.remove(index);
                    onChanged();
                } else {
                    volumeBuilder_.remove(index);
                }
                return this;
            }

            public AccessLockVolumeStatus.Builder getVolumeBuilder(int index) {
                return getVolumeFieldBuilder().getBuilder(index);
            }

            public AccessLockVolumeStatusOrBuilder getVolumeOrBuilder(int index) {
                if (volumeBuilder_ == null) {
                    return volume_.get(index);
                } else {
                    return volumeBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends AccessLockVolumeStatusOrBuilder> getVolumeOrBuilderList() {
                if (volumeBuilder_ != null) {
                    return volumeBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(volume_);
                }
            }

            public AccessLockVolumeStatus.Builder addVolumeBuilder() {
                return getVolumeFieldBuilder().addBuilder(AccessLockVolumeStatus.getDefaultInstance());
            }

            public AccessLockVolumeStatus.Builder addVolumeBuilder(int index) {
                return getVolumeFieldBuilder().addBuilder(index, AccessLockVolumeStatus.getDefaultInstance());
            }

            public List<AccessLockVolumeStatus.Builder> getVolumeBuilderList() {
                return getVolumeFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<AccessLockVolumeStatus, AccessLockVolumeStatus.Builder, AccessLockVolumeStatusOrBuilder> getVolumeFieldBuilder() {
                if (volumeBuilder_ == null) {
                    volumeBuilder_ = new RepeatedFieldBuilder<AccessLockVolumeStatus, AccessLockVolumeStatus.Builder, AccessLockVolumeStatusOrBuilder>(volume_, ((bitField0_ & 0x00000002) == 0x00000002), getParentForChildren(), isClean());
                    volume_ = null;
                }
                return volumeBuilder_;
            }

            private LockableResult status_ = LockableResult.OK;

            public boolean hasStatus() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public LockableResult getStatus() {
                return status_;
            }

            public Builder setStatus(LockableResult value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                status_ = value;
                onChanged();
                return this;
            }

            public Builder clearStatus() {
                bitField0_ = (bitField0_ & ~0x00000004);
                status_ = LockableResult.OK;
                onChanged();
                return this;
            }

            private Object passphrase_ = "";

            public boolean hasPassphrase() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getPassphrase() {
                Object ref = passphrase_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        passphrase_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPassphraseBytes() {
                Object ref = passphrase_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    passphrase_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setPassphrase(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                passphrase_ = value;
                onChanged();
                return this;
            }

            public Builder clearPassphrase() {
                bitField0_ = (bitField0_ & ~0x00000008);
                passphrase_ = getDefaultInstance().getPassphrase();
                onChanged();
                return this;
            }

            public Builder setPassphraseBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                passphrase_ = value;
                onChanged();
                return this;
            }

            private Object guid_ = "";

            public boolean hasGuid() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public String getGuid() {
                Object ref = guid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        guid_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getGuidBytes() {
                Object ref = guid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    guid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setGuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                guid_ = value;
                onChanged();
                return this;
            }

            public Builder clearGuid() {
                bitField0_ = (bitField0_ & ~0x00000010);
                guid_ = getDefaultInstance().getGuid();
                onChanged();
                return this;
            }

            public Builder setGuidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                guid_ = value;
                onChanged();
                return this;
            }

            private LazyStringList error_ = LazyStringArrayList.EMPTY;

            private void ensureErrorIsMutable() {
                if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                    error_ = new LazyStringArrayList(error_);
                    bitField0_ |= 0x00000020;
                }
            }

            public ProtocolStringList getErrorList() {
                return error_.getUnmodifiableView();
            }

            public int getErrorCount() {
                return error_.size();
            }

            public String getError(int index) {
                return error_.get(index);
            }

            public ByteString getErrorBytes(int index) {
                return error_.getByteString(index);
            }

            public Builder setError(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureErrorIsMutable();
                error_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addError(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureErrorIsMutable();
                error_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllError(Iterable<String> values) {
                ensureErrorIsMutable();
                super.addAll(values, error_);
                onChanged();
                return this;
            }

            public Builder clearError() {
                error_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
                return this;
            }

            public Builder addErrorBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureErrorIsMutable();
                error_.add(value);
                onChanged();
                return this;
            }

            private boolean isDeviceRestarting_;

            public boolean hasIsDeviceRestarting() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public boolean getIsDeviceRestarting() {
                return isDeviceRestarting_;
            }

            public Builder setIsDeviceRestarting(boolean value) {
                bitField0_ |= 0x00000040;
                isDeviceRestarting_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsDeviceRestarting() {
                bitField0_ = (bitField0_ & ~0x00000040);
                isDeviceRestarting_ = false;
                onChanged();
                return this;
            }
        }
    }

    private static final Descriptors.Descriptor internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        java.lang.String[] descriptorData = {"\n%shared/accesslock/access_lock.message" +
                "\u0012#com.code42.protos.shared.accesslock\u001a\u0014code42_options.pr" +
                "oto\u001a\u001cshared/common/core.structure\"S\n\u0017AccessLockEnableReq" +
                "uest\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012\u0012\n\npassphrase\u0018\u0002" +
                " \u0001(\t:\u0010\u0082?\u0003\b\u00ceq\u0082?\u00028\u0001\u0082?\u0002h\u0000\"\u00eb\u0006\n\u0018AccessLo" +
                "ckEnableResponse\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012d\n\u0006" +
                "volume\u0018\u0002 \u0003(\u000b2T.com.code42.protos.shared.accesslock.A" +
                "ccessLockEnableResponse.AccessLockVolumeStatus\u0012\\\n\u0006status\u0018" +
                "\u0003 \u0001(\u000e2L.com.code42.protos.shared.accesslock.AccessLockEn" +
                "ableResponse.LockableResult\u0012\u0012\n\npassphrase\u0018\u0004 \u0001(\t\u0012\f" +
                "\n\u0004guid\u0018\u0005 \u0001(\t\u0012\r\n\u0005error\u0018\u0006 \u0003(\t\u0012\u001c\n\u0014is_de" +
                "vice_restarting\u0018\u0007 \u0001(\b\u001a\u0080\u0002\n\u0016AccessLockVolu" +
                "meStatus\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0014\n\fis_os_volume\u0018\u0002 \u0001" +
                "(\b\u0012\r\n\u0005error\u0018\u0003 \u0003(\t\u0012o\n\u0006status\u0018\u0004 \u0001(\u000e2_" +
                ".com.code42.protos.shared.accesslock.AccessLockEnableResponse.Acce" +
                "ssLockVolumeStatus.LockResult\"(\n" +
                "\n" +
                "LockResult\u0012\n\n\u0006LOCKED\u0010" +
                "\u0000\u0012\u000e\n\n" +
                "NOT_LOCKED\u0010\u0001:\u0018\u0082?\u000b\b\u00a4\u008d\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u0001\u0082?\u0002@" +
                "\u0001\u0082?\u0002h\u0000\"\u008a\u0002\n" +
                "\u000eLockableResult\u0012\u0006\n" +
                "\u0002OK\u0010\u0000\u0012\u000b\n" +
                "\u0007UNKNOWN\u0010\u0001\u0012\u0012\n" +
                "\u000eUNSUPPORTED_OS\u0010\u0002\u0012\u0014\n" +
                "\u0010NOT_ROOT_INSTALL\u0010\u0003\u0012\u001d\n" +
                "\u0019HELPER_APP_UNKNOWN_STATUS\u0010\u0004\u0012\u0016\n" +
                "\u0012HELPER_APP_MISSING\u0010\u0005\u0012\u0017\n" +
                "\u0013HELPER_APP_NOT_FILE\u0010\u0006\u0012\u001d\n" +
                "\u0019HELPER_APP_NOT_EXECUTABLE\u0010\u0007\u0012\u001a\n" +
                "\u0016HELPER_APP_WRONG_OWNER\u0010\b\u0012\u0015\n" +
                "\u0011HELPER_APP_FAILED\u0010\t\u0012\u0017\n" +
                "\u0013NO_LOCKABLE_VOLUMES\u0010\n" +
                ":\u0018\u0082?\u000b\b\u009a\u00a3\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u0001\u0082?\u0002@\u0001\u0082?\u0002h\u0000B\u0014B\u0012AccessLo" +
                "ckMessages"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        com.renrilin.protos.Code42Options.getDescriptor(),
                        com.renrilin.protos.shared.common.CoreStructure.getDescriptor(),
                }, assigner);
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableRequest_descriptor,
                new java.lang.String[]{"RequestId", "Passphrase",});
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor,
                new java.lang.String[]{"RequestId", "Volume", "Status", "Passphrase", "Guid", "Error", "IsDeviceRestarting",});
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor = internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_descriptor.getNestedTypes().get(0);
        internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_renrilin_protos_shared_accesslock_AccessLockEnableResponse_AccessLockVolumeStatus_descriptor,
                new java.lang.String[]{"Name", "IsOsVolume", "Error", "Status",});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(com.renrilin.protos.Code42Options.code42Option);
        registry.add(com.renrilin.protos.Code42Options.code42Option);
        registry.add(com.renrilin.protos.Code42Options.code42Option);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
        com.renrilin.protos.Code42Options.getDescriptor();
        com.renrilin.protos.shared.common.CoreStructure.getDescriptor();
    }
}
