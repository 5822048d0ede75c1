package com.renrilin.protos.shared.authority;

import com.renrilin.protos.Code42Options;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.protos.shared.common.CoreStructure.Error;
import com.renrilin.protos.shared.common.CoreStructure.ErrorOrBuilder;
import com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance;
import com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowanceOrBuilder;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LicensedFeatureMessages {
    private static final Descriptor internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor;
    private static FieldAccessorTable internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_fieldAccessorTable;
    private static final Descriptor internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor;
    private static FieldAccessorTable internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_fieldAccessorTable;
    private static FileDescriptor descriptor;

    public interface LicensedFeatureGetRequestOrBuilder extends MessageOrBuilder {
        long getRequestId();

        boolean hasRequestId();
    }

    public interface LicensedFeatureGetResponseOrBuilder extends MessageOrBuilder {
        Error getError(int i);

        int getErrorCount();

        List<Error> getErrorList();

        ErrorOrBuilder getErrorOrBuilder(int i);

        List<? extends ErrorOrBuilder> getErrorOrBuilderList();

        LicensedFeatureAllowance getLicensedFeatures(int i);

        int getLicensedFeaturesCount();

        List<LicensedFeatureAllowance> getLicensedFeaturesList();

        LicensedFeatureAllowanceOrBuilder getLicensedFeaturesOrBuilder(int i);

        List<? extends LicensedFeatureAllowanceOrBuilder> getLicensedFeaturesOrBuilderList();

        long getRequestId();

        boolean hasRequestId();
    }

    public static final class LicensedFeatureGetRequest extends GeneratedMessage implements LicensedFeatureGetRequestOrBuilder {
        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        public static Parser<LicensedFeatureGetRequest> PARSER = new AbstractParser<LicensedFeatureGetRequest>() {
            public LicensedFeatureGetRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LicensedFeatureGetRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private static final LicensedFeatureGetRequest defaultInstance = new LicensedFeatureGetRequest(true);
        private int bitField0_;
        private long requestId_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements LicensedFeatureGetRequestOrBuilder {
            private int bitField0_;
            private long requestId_;

            public static final Descriptor getDescriptor() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LicensedFeatureGetRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (LicensedFeatureGetRequest.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.requestId_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptor getDescriptorForType() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor;
            }

            public LicensedFeatureGetRequest getDefaultInstanceForType() {
                return LicensedFeatureGetRequest.getDefaultInstance();
            }

            public LicensedFeatureGetRequest build() {
                LicensedFeatureGetRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public LicensedFeatureGetRequest buildPartial() {
                int to_bitField0_ = 0;
                LicensedFeatureGetRequest result = new LicensedFeatureGetRequest((com.google.protobuf.GeneratedMessage.Builder) this);
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.requestId_ = this.requestId_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LicensedFeatureGetRequest) {
                    return mergeFrom((LicensedFeatureGetRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LicensedFeatureGetRequest other) {
                if (other == LicensedFeatureGetRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LicensedFeatureGetRequest parsedMessage = null;
                try {
                    parsedMessage = (LicensedFeatureGetRequest) LicensedFeatureGetRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LicensedFeatureGetRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRequestId() {
                return (this.bitField0_ & 1) == 1;
            }

            public long getRequestId() {
                return this.requestId_;
            }

            public Builder setRequestId(long value) {
                this.bitField0_ |= 1;
                this.requestId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                this.bitField0_ &= -2;
                this.requestId_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }

        private LicensedFeatureGetRequest(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super((com.google.protobuf.GeneratedMessage.Builder) builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private LicensedFeatureGetRequest(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static LicensedFeatureGetRequest getDefaultInstance() {
            return defaultInstance;
        }

        public LicensedFeatureGetRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LicensedFeatureGetRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int mutable_bitField0_ = 0;
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.requestId_ = input.readInt64();
                            break;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                break;
                            }
                            done = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LicensedFeatureGetRequest.class, Builder.class);
        }

        public Parser<LicensedFeatureGetRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasRequestId() {
            return (this.bitField0_ & 1) == 1;
        }

        public long getRequestId() {
            return this.requestId_;
        }

        private void initFields() {
            this.requestId_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt64(1, this.requestId_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.requestId_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static LicensedFeatureGetRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(data);
        }

        public static LicensedFeatureGetRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicensedFeatureGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(data);
        }

        public static LicensedFeatureGetRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicensedFeatureGetRequest parseFrom(InputStream input) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(input);
        }

        public static LicensedFeatureGetRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(input, extensionRegistry);
        }

        public static LicensedFeatureGetRequest parseDelimitedFrom(InputStream input) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseDelimitedFrom(input);
        }

        public static LicensedFeatureGetRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LicensedFeatureGetRequest parseFrom(CodedInputStream input) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(input);
        }

        public static LicensedFeatureGetRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetRequest) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(LicensedFeatureGetRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }
    }

    public static final class LicensedFeatureGetResponse extends GeneratedMessage implements LicensedFeatureGetResponseOrBuilder {
        public static final int ERROR_FIELD_NUMBER = 2;
        public static final int LICENSED_FEATURES_FIELD_NUMBER = 3;
        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        public static Parser<LicensedFeatureGetResponse> PARSER = new AbstractParser<LicensedFeatureGetResponse>() {
            public LicensedFeatureGetResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LicensedFeatureGetResponse(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private static final LicensedFeatureGetResponse defaultInstance = new LicensedFeatureGetResponse(true);
        private int bitField0_;
        private List<Error> error_;
        private List<LicensedFeatureAllowance> licensedFeatures_;
        private long requestId_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements LicensedFeatureGetResponseOrBuilder {
            private int bitField0_;
            private List<Error> error_;
            private com.google.protobuf.RepeatedFieldBuilder<Error, com.renrilin.protos.shared.common.CoreStructure.Error.Builder, ErrorOrBuilder> errorBuilder_;
            private List<LicensedFeatureAllowance> licensedFeatures_;
            private com.google.protobuf.RepeatedFieldBuilder<LicensedFeatureAllowance, LicensedFeatureAllowance.Builder, LicensedFeatureAllowanceOrBuilder> licensedFeaturesBuilder_;
            private long requestId_;

            public static final Descriptor getDescriptor() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LicensedFeatureGetResponse.class, Builder.class);
            }

            private Builder() {
                this.error_ = Collections.emptyList();
                this.licensedFeatures_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.error_ = Collections.emptyList();
                this.licensedFeatures_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (LicensedFeatureGetResponse.alwaysUseFieldBuilders) {
                    getErrorFieldBuilder();
                    getLicensedFeaturesFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.requestId_ = 0;
                this.bitField0_ &= -2;
                if (this.errorBuilder_ == null) {
                    this.error_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                } else {
                    this.errorBuilder_.clear();
                }
                if (this.licensedFeaturesBuilder_ == null) {
                    this.licensedFeatures_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.licensedFeaturesBuilder_.clear();
                }
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptor getDescriptorForType() {
                return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor;
            }

            public LicensedFeatureGetResponse getDefaultInstanceForType() {
                return LicensedFeatureGetResponse.getDefaultInstance();
            }

            public LicensedFeatureGetResponse build() {
                LicensedFeatureGetResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public LicensedFeatureGetResponse buildPartial() {
                int to_bitField0_ = 0;
                LicensedFeatureGetResponse result = new LicensedFeatureGetResponse((com.google.protobuf.GeneratedMessage.Builder) this);
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.requestId_ = this.requestId_;
                if (this.errorBuilder_ == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.error_ = Collections.unmodifiableList(this.error_);
                        this.bitField0_ &= -3;
                    }
                    result.error_ = this.error_;
                } else {
                    result.error_ = this.errorBuilder_.build();
                }
                if (this.licensedFeaturesBuilder_ == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.licensedFeatures_ = Collections.unmodifiableList(this.licensedFeatures_);
                        this.bitField0_ &= -5;
                    }
                    result.licensedFeatures_ = this.licensedFeatures_;
                } else {
                    result.licensedFeatures_ = this.licensedFeaturesBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LicensedFeatureGetResponse) {
                    return mergeFrom((LicensedFeatureGetResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LicensedFeatureGetResponse other) {
                if (other == LicensedFeatureGetResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                if (this.errorBuilder_ == null) {
                    if (!other.error_.isEmpty()) {
                        if (this.error_.isEmpty()) {
                            this.error_ = other.error_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureErrorIsMutable();
                            this.error_.addAll(other.error_);
                        }
                        onChanged();
                    }
                } else if (!other.error_.isEmpty()) {
                    if (this.errorBuilder_.isEmpty()) {
                        this.errorBuilder_.dispose();
                        this.errorBuilder_ = null;
                        this.error_ = other.error_;
                        this.bitField0_ &= -3;
                        this.errorBuilder_ = LicensedFeatureGetResponse.alwaysUseFieldBuilders ? getErrorFieldBuilder() : null;
                    } else {
                        this.errorBuilder_.addAllMessages(other.error_);
                    }
                }
                if (this.licensedFeaturesBuilder_ == null) {
                    if (!other.licensedFeatures_.isEmpty()) {
                        if (this.licensedFeatures_.isEmpty()) {
                            this.licensedFeatures_ = other.licensedFeatures_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureLicensedFeaturesIsMutable();
                            this.licensedFeatures_.addAll(other.licensedFeatures_);
                        }
                        onChanged();
                    }
                } else if (!other.licensedFeatures_.isEmpty()) {
                    if (this.licensedFeaturesBuilder_.isEmpty()) {
                        this.licensedFeaturesBuilder_.dispose();
                        this.licensedFeaturesBuilder_ = null;
                        this.licensedFeatures_ = other.licensedFeatures_;
                        this.bitField0_ &= -5;
                        this.licensedFeaturesBuilder_ = LicensedFeatureGetResponse.alwaysUseFieldBuilders ? getLicensedFeaturesFieldBuilder() : null;
                    } else {
                        this.licensedFeaturesBuilder_.addAllMessages(other.licensedFeatures_);
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                for (int i = 0; i < getLicensedFeaturesCount(); i++) {
                    if (!getLicensedFeatures(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LicensedFeatureGetResponse parsedMessage = null;
                try {
                    parsedMessage = (LicensedFeatureGetResponse) LicensedFeatureGetResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LicensedFeatureGetResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRequestId() {
                return (this.bitField0_ & 1) == 1;
            }

            public long getRequestId() {
                return this.requestId_;
            }

            public Builder setRequestId(long value) {
                this.bitField0_ |= 1;
                this.requestId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                this.bitField0_ &= -2;
                this.requestId_ = 0;
                onChanged();
                return this;
            }

            private void ensureErrorIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.error_ = new ArrayList(this.error_);
                    this.bitField0_ |= 2;
                }
            }

            public List<Error> getErrorList() {
                if (this.errorBuilder_ == null) {
                    return Collections.unmodifiableList(this.error_);
                }
                return this.errorBuilder_.getMessageList();
            }

            public int getErrorCount() {
                if (this.errorBuilder_ == null) {
                    return this.error_.size();
                }
                return this.errorBuilder_.getCount();
            }

            public Error getError(int index) {
                if (this.errorBuilder_ == null) {
                    return this.error_.get(index);
                }
                return (Error) this.errorBuilder_.getMessage(index);
            }

            public Builder setError(int index, Error value) {
                if (this.errorBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    this.error_.set(index, value);
                    onChanged();
                } else {
                    this.errorBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setError(int index, com.renrilin.protos.shared.common.CoreStructure.Error.Builder builderForValue) {
                if (this.errorBuilder_ == null) {
                    ensureErrorIsMutable();
                    this.error_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.errorBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addError(Error value) {
                if (this.errorBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    this.error_.add(value);
                    onChanged();
                } else {
                    this.errorBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addError(int index, Error value) {
                if (this.errorBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureErrorIsMutable();
                    this.error_.add(index, value);
                    onChanged();
                } else {
                    this.errorBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addError(com.renrilin.protos.shared.common.CoreStructure.Error.Builder builderForValue) {
                if (this.errorBuilder_ == null) {
                    ensureErrorIsMutable();
                    this.error_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.errorBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addError(int index, com.renrilin.protos.shared.common.CoreStructure.Error.Builder builderForValue) {
                if (this.errorBuilder_ == null) {
                    ensureErrorIsMutable();
                    this.error_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.errorBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllError(Iterable<? extends Error> values) {
                if (this.errorBuilder_ == null) {
                    ensureErrorIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.error_);
                    onChanged();
                } else {
                    this.errorBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearError() {
                if (this.errorBuilder_ == null) {
                    this.error_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    onChanged();
                } else {
                    this.errorBuilder_.clear();
                }
                return this;
            }

            public Builder removeError(int index) {
                if (this.errorBuilder_ == null) {
                    ensureErrorIsMutable();
                    this.error_.remove(index);
                    onChanged();
                } else {
                    this.errorBuilder_.remove(index);
                }
                return this;
            }

            public com.renrilin.protos.shared.common.CoreStructure.Error.Builder getErrorBuilder(int index) {
                return (com.renrilin.protos.shared.common.CoreStructure.Error.Builder) getErrorFieldBuilder().getBuilder(index);
            }

            public ErrorOrBuilder getErrorOrBuilder(int index) {
                if (this.errorBuilder_ == null) {
                    return this.error_.get(index);
                }
                return (ErrorOrBuilder) this.errorBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ErrorOrBuilder> getErrorOrBuilderList() {
                if (this.errorBuilder_ != null) {
                    return this.errorBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.error_);
            }

            public com.renrilin.protos.shared.common.CoreStructure.Error.Builder addErrorBuilder() {
                return (com.renrilin.protos.shared.common.CoreStructure.Error.Builder) getErrorFieldBuilder().addBuilder(Error.getDefaultInstance());
            }

            public com.renrilin.protos.shared.common.CoreStructure.Error.Builder addErrorBuilder(int index) {
                return (com.renrilin.protos.shared.common.CoreStructure.Error.Builder) getErrorFieldBuilder().addBuilder(index, Error.getDefaultInstance());
            }

            public List<com.renrilin.protos.shared.common.CoreStructure.Error.Builder> getErrorBuilderList() {
                return getErrorFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilder<Error, com.renrilin.protos.shared.common.CoreStructure.Error.Builder, ErrorOrBuilder> getErrorFieldBuilder() {
                if (this.errorBuilder_ == null) {
                    this.errorBuilder_ = new com.google.protobuf.RepeatedFieldBuilder(this.error_, (this.bitField0_ & 2) == 2, getParentForChildren(), isClean());
                    this.error_ = null;
                }
                return this.errorBuilder_;
            }

            private void ensureLicensedFeaturesIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.licensedFeatures_ = new ArrayList(this.licensedFeatures_);
                    this.bitField0_ |= 4;
                }
            }

            public List<LicensedFeatureAllowance> getLicensedFeaturesList() {
                if (this.licensedFeaturesBuilder_ == null) {
                    return Collections.unmodifiableList(this.licensedFeatures_);
                }
                return this.licensedFeaturesBuilder_.getMessageList();
            }

            public int getLicensedFeaturesCount() {
                if (this.licensedFeaturesBuilder_ == null) {
                    return this.licensedFeatures_.size();
                }
                return this.licensedFeaturesBuilder_.getCount();
            }

            public LicensedFeatureAllowance getLicensedFeatures(int index) {
                if (this.licensedFeaturesBuilder_ == null) {
                    return this.licensedFeatures_.get(index);
                }
                return (LicensedFeatureAllowance) this.licensedFeaturesBuilder_.getMessage(index);
            }

            public Builder setLicensedFeatures(int index, LicensedFeatureAllowance value) {
                if (this.licensedFeaturesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.set(index, value);
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setLicensedFeatures(int index, com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder builderForValue) {
                if (this.licensedFeaturesBuilder_ == null) {
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addLicensedFeatures(LicensedFeatureAllowance value) {
                if (this.licensedFeaturesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.add(value);
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addLicensedFeatures(int index, LicensedFeatureAllowance value) {
                if (this.licensedFeaturesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.add(index, value);
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addLicensedFeatures(com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder builderForValue) {
                if (this.licensedFeaturesBuilder_ == null) {
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addLicensedFeatures(int index, com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder builderForValue) {
                if (this.licensedFeaturesBuilder_ == null) {
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllLicensedFeatures(Iterable<? extends LicensedFeatureAllowance> values) {
                if (this.licensedFeaturesBuilder_ == null) {
                    ensureLicensedFeaturesIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.licensedFeatures_);
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearLicensedFeatures() {
                if (this.licensedFeaturesBuilder_ == null) {
                    this.licensedFeatures_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.clear();
                }
                return this;
            }

            public Builder removeLicensedFeatures(int index) {
                if (this.licensedFeaturesBuilder_ == null) {
                    ensureLicensedFeaturesIsMutable();
                    this.licensedFeatures_.remove(index);
                    onChanged();
                } else {
                    this.licensedFeaturesBuilder_.remove(index);
                }
                return this;
            }

            public com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder getLicensedFeaturesBuilder(int index) {
                return (com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder) getLicensedFeaturesFieldBuilder().getBuilder(index);
            }

            public LicensedFeatureAllowanceOrBuilder getLicensedFeaturesOrBuilder(int index) {
                if (this.licensedFeaturesBuilder_ == null) {
                    return this.licensedFeatures_.get(index);
                }
                return (LicensedFeatureAllowanceOrBuilder) this.licensedFeaturesBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LicensedFeatureAllowanceOrBuilder> getLicensedFeaturesOrBuilderList() {
                if (this.licensedFeaturesBuilder_ != null) {
                    return this.licensedFeaturesBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.licensedFeatures_);
            }

            public com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder addLicensedFeaturesBuilder() {
                return (com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder) getLicensedFeaturesFieldBuilder().addBuilder(LicensedFeatureAllowance.getDefaultInstance());
            }

            public com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder addLicensedFeaturesBuilder(int index) {
                return (com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder) getLicensedFeaturesFieldBuilder().addBuilder(index, LicensedFeatureAllowance.getDefaultInstance());
            }

            public List<com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder> getLicensedFeaturesBuilderList() {
                return getLicensedFeaturesFieldBuilder().getBuilderList();
            }

            private com.google.protobuf.RepeatedFieldBuilder<LicensedFeatureAllowance, com.renrilin.protos.shared.common.CoreStructure.LicensedFeatureAllowance.Builder, LicensedFeatureAllowanceOrBuilder> getLicensedFeaturesFieldBuilder() {
                if (this.licensedFeaturesBuilder_ == null) {
                    this.licensedFeaturesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder(this.licensedFeatures_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.licensedFeatures_ = null;
                }
                return this.licensedFeaturesBuilder_;
            }
        }

        static {
            defaultInstance.initFields();
        }

        private LicensedFeatureGetResponse(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super((com.google.protobuf.GeneratedMessage.Builder) builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private LicensedFeatureGetResponse(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static LicensedFeatureGetResponse getDefaultInstance() {
            return defaultInstance;
        }

        public LicensedFeatureGetResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LicensedFeatureGetResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int mutable_bitField0_ = 0;
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.requestId_ = input.readInt64();
                            break;
                        case 18:
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.error_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            this.error_.add(input.readMessage(Error.PARSER, extensionRegistry));
                            break;
                        case 26:
                            if ((mutable_bitField0_ & 4) != 4) {
                                this.licensedFeatures_ = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            this.licensedFeatures_.add(input.readMessage(LicensedFeatureAllowance.PARSER, extensionRegistry));
                            break;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                break;
                            }
                            done = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 2) == 2) {
                    this.error_ = Collections.unmodifiableList(this.error_);
                }
                if ((mutable_bitField0_ & 4) == 4) {
                    this.licensedFeatures_ = Collections.unmodifiableList(this.licensedFeatures_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return LicensedFeatureMessages.internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LicensedFeatureGetResponse.class, Builder.class);
        }

        public Parser<LicensedFeatureGetResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasRequestId() {
            return (this.bitField0_ & 1) == 1;
        }

        public long getRequestId() {
            return this.requestId_;
        }

        public List<Error> getErrorList() {
            return this.error_;
        }

        public List<? extends ErrorOrBuilder> getErrorOrBuilderList() {
            return this.error_;
        }

        public int getErrorCount() {
            return this.error_.size();
        }

        public Error getError(int index) {
            return this.error_.get(index);
        }

        public ErrorOrBuilder getErrorOrBuilder(int index) {
            return this.error_.get(index);
        }

        public List<LicensedFeatureAllowance> getLicensedFeaturesList() {
            return this.licensedFeatures_;
        }

        public List<? extends LicensedFeatureAllowanceOrBuilder> getLicensedFeaturesOrBuilderList() {
            return this.licensedFeatures_;
        }

        public int getLicensedFeaturesCount() {
            return this.licensedFeatures_.size();
        }

        public LicensedFeatureAllowance getLicensedFeatures(int index) {
            return this.licensedFeatures_.get(index);
        }

        public LicensedFeatureAllowanceOrBuilder getLicensedFeaturesOrBuilder(int index) {
            return this.licensedFeatures_.get(index);
        }

        private void initFields() {
            this.requestId_ = 0;
            this.error_ = Collections.emptyList();
            this.licensedFeatures_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            for (int i = 0; i < getLicensedFeaturesCount(); i++) {
                if (!getLicensedFeatures(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            int i;
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt64(1, this.requestId_);
            }
            for (i = 0; i < this.error_.size(); i++) {
                output.writeMessage(2, this.error_.get(i));
            }
            for (i = 0; i < this.licensedFeatures_.size(); i++) {
                output.writeMessage(3, this.licensedFeatures_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.requestId_);
            }
            for (int i = 0; i < this.error_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, this.error_.get(i));
            }
            for (int i2 = 0; i2 < this.licensedFeatures_.size(); i2++) {
                size += CodedOutputStream.computeMessageSize(3, this.licensedFeatures_.get(i2));
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static LicensedFeatureGetResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(data);
        }

        public static LicensedFeatureGetResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicensedFeatureGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(data);
        }

        public static LicensedFeatureGetResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(data, extensionRegistry);
        }

        public static LicensedFeatureGetResponse parseFrom(InputStream input) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(input);
        }

        public static LicensedFeatureGetResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(input, extensionRegistry);
        }

        public static LicensedFeatureGetResponse parseDelimitedFrom(InputStream input) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseDelimitedFrom(input);
        }

        public static LicensedFeatureGetResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LicensedFeatureGetResponse parseFrom(CodedInputStream input) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(input);
        }

        public static LicensedFeatureGetResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LicensedFeatureGetResponse) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(LicensedFeatureGetResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }
    }

    private LicensedFeatureMessages() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    static {
        String[] descriptorData = new String[]{"\n)shared/authority/licensedfeatures.message\u0012\"com.code42.protos.shared.authority\u001a\u0014code42_options.proto\u001a\u001cshared/common/core.structure\"A\n\u0019LicensedFeatureGetRequest\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003:\u0010\u0082?\u0003\b\u00f9A\u0082?\u00028\u0001\u0082?\u0002h\0\"\u00d0\u0001\n\u001aLicensedFeatureGetResponse\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u00125\n\u0005error\u0018\u0002 \u0003(\u000b2&.com.code42.protos.shared.common.Error\u0012T\n\u0011licensed_features\u0018\u0003 \u0003(\u000b29.com.code42.protos.shared.common.LicensedFeatureAllowance:\u0011\u0082?\u0004\b\u00c7\u00b7\u0001\u0082",
                "?\u0002@\u0001\u0082?\u0002h\0B!B\u0017LicensedFeatureMessages\u00d2>\u0005\u0012\u0003PB_"};
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                LicensedFeatureMessages.descriptor = root;
                return null;
            }
        };
        FileDescriptor[] fileDescriptorArr = new FileDescriptor[2];
        fileDescriptorArr[0] = Code42Options.getDescriptor();
        fileDescriptorArr[1] = CoreStructure.getDescriptor();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, fileDescriptorArr, assigner);
        internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_fieldAccessorTable = new FieldAccessorTable(internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetRequest_descriptor, new String[]{"RequestId"});
        internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor = (Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_fieldAccessorTable = new FieldAccessorTable(internal_static_com_renrilin_protos_shared_authority_LicensedFeatureGetResponse_descriptor, new String[]{"RequestId", "Error", "LicensedFeatures"});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(Code42Options.code42Option);
        registry.add(Code42Options.code42Option);
        registry.add(Code42Options.objectivecFileOptions);
        FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
        Code42Options.getDescriptor();
        CoreStructure.getDescriptor();
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
