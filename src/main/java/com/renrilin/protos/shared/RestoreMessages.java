package com.renrilin.protos.shared;

import com.renrilin.protos.Code42Options;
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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class RestoreMessages {

  public static void registerAllExtensions(ExtensionRegistry registry) {
  }

  public interface FileTreeMetadataResponseOrBuilder extends MessageOrBuilder {

    boolean hasRequestId();

    long getRequestId();

    boolean hasFileTreeMetadata();

    RestoreStructure.FileTreeMetadata getFileTreeMetadata();

    RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder();

    boolean hasErrorCode();

    RestoreStructure.FileTreeMetadataErrorCode getErrorCode();
  }

  public interface FileTreeMetadataRequestOrBuilder extends MessageOrBuilder {

    boolean hasRequestId();

    long getRequestId();

    boolean hasFileTreeQueryData();

    RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData();

    RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder();
  }

  public static final class FileTreeMetadataResponse extends GeneratedMessage implements FileTreeMetadataResponseOrBuilder {

    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private long requestId_;
    public static final int FILE_TREE_METADATA_FIELD_NUMBER = 2;
    private RestoreStructure.FileTreeMetadata fileTreeMetadata_;
    public static final int ERROR_CODE_FIELD_NUMBER = 3;
    private RestoreStructure.FileTreeMetadataErrorCode errorCode_;
    private final UnknownFieldSet unknownFields;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private static final long serialVersionUID = 0L;
    private static final FileTreeMetadataResponse defaultInstance = new FileTreeMetadataResponse(true);
    public static Parser<FileTreeMetadataResponse> PARSER = new AbstractParser<FileTreeMetadataResponse>() {
      public FileTreeMetadataResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new FileTreeMetadataResponse(input, extensionRegistry);
      }
    };

    private FileTreeMetadataResponse(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
    }

    private FileTreeMetadataResponse(boolean noInit) {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static FileTreeMetadataResponse getDefaultInstance() {
      return defaultInstance;
    }

    public FileTreeMetadataResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private FileTreeMetadataResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.initFields();
      int mutableBitField0 = 0;
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

      try {
        boolean done = false;

        while(!done) {
          int tag = input.readTag();
          RestoreStructure.FileTreeMetadataErrorCode errorCode;
          int rawValue;
          switch(tag) {
            case 0:
              done = true;
              break;
            default:
              if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 8:
              this.bitField0_ |= 1;
              this.requestId_ = input.readInt64();
              break;
            case 18:
              RestoreStructure.FileTreeMetadata.Builder subBuilder = null;
              if ((this.bitField0_ & 2) == 2) {
                subBuilder = this.fileTreeMetadata_.toBuilder();
              }

              this.fileTreeMetadata_ = input.readMessage(RestoreStructure.FileTreeMetadata.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.fileTreeMetadata_);
                this.fileTreeMetadata_ = subBuilder.buildPartial();
              }

              this.bitField0_ |= 2;
              break;
            case 24:
              rawValue = input.readEnum();
              errorCode = RestoreStructure.FileTreeMetadataErrorCode.valueOf(rawValue);
              if (errorCode == null) {
                // unknown enum values are kept as unknown fields
                unknownFieldsBuilder.mergeVarintField(3, rawValue);
              } else {
                this.bitField0_ |= 4;
                this.errorCode_ = errorCode;
              }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(FileTreeMetadataResponse.class, Builder.class);
    }

    public Parser<FileTreeMetadataResponse> getParserForType() {
      return PARSER;
    }

    public boolean hasRequestId() {
      return (this.bitField0_ & 1) == 1;
    }

    public long getRequestId() {
      return this.requestId_;
    }

    public boolean hasFileTreeMetadata() {
      return (this.bitField0_ & 2) == 2;
    }

    public RestoreStructure.FileTreeMetadata getFileTreeMetadata() {
      return this.fileTreeMetadata_;
    }

    public RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder() {
      return this.fileTreeMetadata_;
    }

    public boolean hasErrorCode() {
      return (this.bitField0_ & 4) == 4;
    }

    public RestoreStructure.FileTreeMetadataErrorCode getErrorCode() {
      return this.errorCode_;
    }

    private void initFields() {
      this.requestId_ = 0L;
      this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.getDefaultInstance();
      this.errorCode_ = RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
        output.writeInt64(1, this.requestId_);
      }

      if ((this.bitField0_ & 2) == 2) {
        output.writeMessage(2, this.fileTreeMetadata_);
      }

      if ((this.bitField0_ & 4) == 4) {
        output.writeEnum(3, this.errorCode_.getNumber());
      }

      this.getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
          size += CodedOutputStream.computeInt64Size(1, this.requestId_);
        }

        if ((this.bitField0_ & 2) == 2) {
          size += CodedOutputStream.computeMessageSize(2, this.fileTreeMetadata_);
        }

        if ((this.bitField0_ & 4) == 4) {
          size += CodedOutputStream.computeEnumSize(3, this.errorCode_.getNumber());
        }

        size += this.getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }
    }

    protected Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static FileTreeMetadataResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FileTreeMetadataResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileTreeMetadataResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FileTreeMetadataResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileTreeMetadataResponse parseFrom(InputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static FileTreeMetadataResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static FileTreeMetadataResponse parseDelimitedFrom(InputStream input) throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static FileTreeMetadataResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static FileTreeMetadataResponse parseFrom(CodedInputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static FileTreeMetadataResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static FileTreeMetadataResponse.Builder newBuilder() {
      return FileTreeMetadataResponse.Builder.create();
    }

    public FileTreeMetadataResponse.Builder newBuilderForType() {
      return newBuilder();
    }

    public static FileTreeMetadataResponse.Builder newBuilder(FileTreeMetadataResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public FileTreeMetadataResponse.Builder toBuilder() {
      return newBuilder(this);
    }

    protected FileTreeMetadataResponse.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new FileTreeMetadataResponse.Builder(parent);
    }

    static {
      defaultInstance.initFields();
    }

    public static final class Builder extends GeneratedMessage.Builder<FileTreeMetadataResponse.Builder> implements FileTreeMetadataResponseOrBuilder {

      private int bitField0_;
      private long requestId_;
      private RestoreStructure.FileTreeMetadata fileTreeMetadata_;
      private SingleFieldBuilder<RestoreStructure.FileTreeMetadata, RestoreStructure.FileTreeMetadata.Builder, RestoreStructure.FileTreeMetadataOrBuilder> fileTreeMetadataBuilder_;
      private RestoreStructure.FileTreeMetadataErrorCode errorCode_;

      public static final Descriptors.Descriptor getDescriptor() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(FileTreeMetadataResponse.class, Builder.class);
      }

      private Builder() {
        this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.getDefaultInstance();
        this.errorCode_ = RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.getDefaultInstance();
        this.errorCode_ = RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (FileTreeMetadataResponse.alwaysUseFieldBuilders) {
          this.getFileTreeMetadataFieldBuilder();
        }

      }

      private static FileTreeMetadataResponse.Builder create() {
        return new FileTreeMetadataResponse.Builder();
      }

      public FileTreeMetadataResponse.Builder clear() {
        super.clear();
        this.requestId_ = 0L;
        this.bitField0_ &= -2;
        if (this.fileTreeMetadataBuilder_ == null) {
          this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.getDefaultInstance();
        } else {
          this.fileTreeMetadataBuilder_.clear();
        }

        this.bitField0_ &= -3;
        this.errorCode_ = RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        this.bitField0_ &= -5;
        return this;
      }

      public FileTreeMetadataResponse.Builder clone() {
        return create().mergeFrom(this.buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
      }

      public FileTreeMetadataResponse getDefaultInstanceForType() {
        return FileTreeMetadataResponse.getDefaultInstance();
      }

      public FileTreeMetadataResponse build() {
        FileTreeMetadataResponse result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public FileTreeMetadataResponse buildPartial() {
        FileTreeMetadataResponse result = new FileTreeMetadataResponse(this);
        int fromBitField0 = this.bitField0_;
        int toBitField0 = 0;
        if ((fromBitField0 & 1) == 1) {
          toBitField0 |= 1;
        }

        result.requestId_ = this.requestId_;
        if ((fromBitField0 & 2) == 2) {
          toBitField0 |= 2;
        }

        if (this.fileTreeMetadataBuilder_ == null) {
          result.fileTreeMetadata_ = this.fileTreeMetadata_;
        } else {
          result.fileTreeMetadata_ = this.fileTreeMetadataBuilder_.build();
        }

        if ((fromBitField0 & 4) == 4) {
          toBitField0 |= 4;
        }

        result.errorCode_ = this.errorCode_;
        result.bitField0_ = toBitField0;
        this.onBuilt();
        return result;
      }

      public FileTreeMetadataResponse.Builder mergeFrom(Message other) {
        if (other instanceof FileTreeMetadataResponse) {
          return this.mergeFrom((FileTreeMetadataResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public FileTreeMetadataResponse.Builder mergeFrom(FileTreeMetadataResponse other) {
        if (other == FileTreeMetadataResponse.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasRequestId()) {
            this.setRequestId(other.getRequestId());
          }

          if (other.hasFileTreeMetadata()) {
            this.mergeFileTreeMetadata(other.getFileTreeMetadata());
          }

          if (other.hasErrorCode()) {
            this.setErrorCode(other.getErrorCode());
          }

          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public FileTreeMetadataResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        FileTreeMetadataResponse parsedMessage = null;

        try {
          parsedMessage = (FileTreeMetadataResponse)FileTreeMetadataResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FileTreeMetadataResponse)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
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

      public FileTreeMetadataResponse.Builder setRequestId(long value) {
        this.bitField0_ |= 1;
        this.requestId_ = value;
        this.onChanged();
        return this;
      }

      public FileTreeMetadataResponse.Builder clearRequestId() {
        this.bitField0_ &= -2;
        this.requestId_ = 0L;
        this.onChanged();
        return this;
      }

      public boolean hasFileTreeMetadata() {
        return (this.bitField0_ & 2) == 2;
      }

      public RestoreStructure.FileTreeMetadata getFileTreeMetadata() {
        return this.fileTreeMetadataBuilder_ == null ? this.fileTreeMetadata_ : (RestoreStructure.FileTreeMetadata)this.fileTreeMetadataBuilder_.getMessage();
      }

      public FileTreeMetadataResponse.Builder setFileTreeMetadata(RestoreStructure.FileTreeMetadata value) {
        if (this.fileTreeMetadataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.fileTreeMetadata_ = value;
          this.onChanged();
        } else {
          this.fileTreeMetadataBuilder_.setMessage(value);
        }

        this.bitField0_ |= 2;
        return this;
      }

      public FileTreeMetadataResponse.Builder setFileTreeMetadata(RestoreStructure.FileTreeMetadata.Builder builderForValue) {
        if (this.fileTreeMetadataBuilder_ == null) {
          this.fileTreeMetadata_ = builderForValue.build();
          this.onChanged();
        } else {
          this.fileTreeMetadataBuilder_.setMessage(builderForValue.build());
        }

        this.bitField0_ |= 2;
        return this;
      }

      public FileTreeMetadataResponse.Builder mergeFileTreeMetadata(RestoreStructure.FileTreeMetadata value) {
        if (this.fileTreeMetadataBuilder_ == null) {
          if ((this.bitField0_ & 2) == 2 && this.fileTreeMetadata_ != RestoreStructure.FileTreeMetadata.getDefaultInstance()) {
            this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.newBuilder(this.fileTreeMetadata_).mergeFrom(value).buildPartial();
          } else {
            this.fileTreeMetadata_ = value;
          }

          this.onChanged();
        } else {
          this.fileTreeMetadataBuilder_.mergeFrom(value);
        }

        this.bitField0_ |= 2;
        return this;
      }

      public FileTreeMetadataResponse.Builder clearFileTreeMetadata() {
        if (this.fileTreeMetadataBuilder_ == null) {
          this.fileTreeMetadata_ = RestoreStructure.FileTreeMetadata.getDefaultInstance();
          this.onChanged();
        } else {
          this.fileTreeMetadataBuilder_.clear();
        }

        this.bitField0_ &= -3;
        return this;
      }

      public RestoreStructure.FileTreeMetadata.Builder getFileTreeMetadataBuilder() {
        this.bitField0_ |= 2;
        this.onChanged();
        return (RestoreStructure.FileTreeMetadata.Builder)this.getFileTreeMetadataFieldBuilder().getBuilder();
      }

      public RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder() {
        return (RestoreStructure.FileTreeMetadataOrBuilder)(this.fileTreeMetadataBuilder_ != null ? (RestoreStructure.FileTreeMetadataOrBuilder)this.fileTreeMetadataBuilder_.getMessageOrBuilder() : this.fileTreeMetadata_);
      }

      private SingleFieldBuilder<RestoreStructure.FileTreeMetadata, RestoreStructure.FileTreeMetadata.Builder, RestoreStructure.FileTreeMetadataOrBuilder> getFileTreeMetadataFieldBuilder() {
        if (this.fileTreeMetadataBuilder_ == null) {
          this.fileTreeMetadataBuilder_ = new SingleFieldBuilder<>(this.getFileTreeMetadata(), this.getParentForChildren(), this.isClean());
          this.fileTreeMetadata_ = null;
        }

        return this.fileTreeMetadataBuilder_;
      }

      public boolean hasErrorCode() {
        return (this.bitField0_ & 4) == 4;
      }

      public RestoreStructure.FileTreeMetadataErrorCode getErrorCode() {
        return this.errorCode_;
      }

      public FileTreeMetadataResponse.Builder setErrorCode(RestoreStructure.FileTreeMetadataErrorCode value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.bitField0_ |= 4;
          this.errorCode_ = value;
          this.onChanged();
          return this;
        }
      }

      public FileTreeMetadataResponse.Builder clearErrorCode() {
        this.bitField0_ &= -5;
        this.errorCode_ = RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class FileTreeMetadataRequest extends GeneratedMessage implements FileTreeMetadataRequestOrBuilder {

    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private long requestId_;
    public static final int FILE_TREE_QUERY_DATA_FIELD_NUMBER = 2;
    private RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_;
    private final UnknownFieldSet unknownFields;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private static final long serialVersionUID = 0L;
    private static final FileTreeMetadataRequest defaultInstance = new FileTreeMetadataRequest(true);
    public static Parser<FileTreeMetadataRequest> PARSER = new AbstractParser<FileTreeMetadataRequest>() {
      public FileTreeMetadataRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new FileTreeMetadataRequest(input, extensionRegistry);
      }
    };

    private FileTreeMetadataRequest(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
    }

    private FileTreeMetadataRequest(boolean noInit) {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static FileTreeMetadataRequest getDefaultInstance() {
      return defaultInstance;
    }

    public FileTreeMetadataRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private FileTreeMetadataRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.initFields();
      int mutableBitField0 = 0;
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

      try {
        boolean done = false;

        while(!done) {
          int tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            default:
              if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 8:
              this.bitField0_ |= 1;
              this.requestId_ = input.readInt64();
              break;
            case 18:
              RestoreStructure.FileTreeMetadataQuery.Builder subBuilder = null;
              if ((this.bitField0_ & 2) == 2) {
                subBuilder = this.fileTreeQueryData_.toBuilder();
              }

              this.fileTreeQueryData_ = input.readMessage(RestoreStructure.FileTreeMetadataQuery.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.fileTreeQueryData_);
                this.fileTreeQueryData_ = subBuilder.buildPartial();
              }

              this.bitField0_ |= 2;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FileTreeMetadataRequest.class, Builder.class);
    }

    public Parser<FileTreeMetadataRequest> getParserForType() {
      return PARSER;
    }

    public boolean hasRequestId() {
      return (this.bitField0_ & 1) == 1;
    }

    public long getRequestId() {
      return this.requestId_;
    }

    public boolean hasFileTreeQueryData() {
      return (this.bitField0_ & 2) == 2;
    }

    public RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
      return this.fileTreeQueryData_;
    }

    public RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
      return this.fileTreeQueryData_;
    }

    private void initFields() {
      this.requestId_ = 0L;
      this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
        output.writeInt64(1, this.requestId_);
      }

      if ((this.bitField0_ & 2) == 2) {
        output.writeMessage(2, this.fileTreeQueryData_);
      }

      this.getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
          size += CodedOutputStream.computeInt64Size(1, this.requestId_);
        }

        if ((this.bitField0_ & 2) == 2) {
          size += CodedOutputStream.computeMessageSize(2, this.fileTreeQueryData_);
        }

        size += this.getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }
    }

    protected Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static FileTreeMetadataRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FileTreeMetadataRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileTreeMetadataRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FileTreeMetadataRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileTreeMetadataRequest parseFrom(InputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static FileTreeMetadataRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static FileTreeMetadataRequest parseDelimitedFrom(InputStream input) throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static FileTreeMetadataRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static FileTreeMetadataRequest parseFrom(CodedInputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static FileTreeMetadataRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return FileTreeMetadataRequest.Builder.create();
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder(FileTreeMetadataRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }

    static {
      defaultInstance.initFields();
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> implements FileTreeMetadataRequestOrBuilder {

      private int bitField0_;
      private long requestId_;
      private RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_;
      private SingleFieldBuilder<RestoreStructure.FileTreeMetadataQuery, RestoreStructure.FileTreeMetadataQuery.Builder, RestoreStructure.FileTreeMetadataQueryOrBuilder> fileTreeQueryDataBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(FileTreeMetadataRequest.class, Builder.class);
      }

      private Builder() {
        this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (FileTreeMetadataRequest.alwaysUseFieldBuilders) {
          this.getFileTreeQueryDataFieldBuilder();
        }

      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        super.clear();
        this.requestId_ = 0L;
        this.bitField0_ &= -2;
        if (this.fileTreeQueryDataBuilder_ == null) {
          this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
        } else {
          this.fileTreeQueryDataBuilder_.clear();
        }

        this.bitField0_ &= -3;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(this.buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
      }

      public FileTreeMetadataRequest getDefaultInstanceForType() {
        return FileTreeMetadataRequest.getDefaultInstance();
      }

      public FileTreeMetadataRequest build() {
        FileTreeMetadataRequest result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public FileTreeMetadataRequest buildPartial() {
        FileTreeMetadataRequest result = new FileTreeMetadataRequest(this);
        int fromBitField0 = this.bitField0_;
        int toBitField0 = 0;
        if ((fromBitField0 & 1) == 1) {
          toBitField0 |= 1;
        }

        result.requestId_ = this.requestId_;
        if ((fromBitField0 & 2) == 2) {
          toBitField0 |= 2;
        }

        if (this.fileTreeQueryDataBuilder_ == null) {
          result.fileTreeQueryData_ = this.fileTreeQueryData_;
        } else {
          result.fileTreeQueryData_ = this.fileTreeQueryDataBuilder_.build();
        }

        result.bitField0_ = toBitField0;
        this.onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof FileTreeMetadataRequest) {
          return this.mergeFrom((FileTreeMetadataRequest) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(FileTreeMetadataRequest other) {
        if (other == FileTreeMetadataRequest.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasRequestId()) {
            this.setRequestId(other.getRequestId());
          }

          if (other.hasFileTreeQueryData()) {
            this.mergeFileTreeQueryData(other.getFileTreeQueryData());
          }

          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        FileTreeMetadataRequest parsedMessage = null;

        try {
          parsedMessage = (FileTreeMetadataRequest) FileTreeMetadataRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FileTreeMetadataRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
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
        this.onChanged();
        return this;
      }

      public Builder clearRequestId() {
        this.bitField0_ &= -2;
        this.requestId_ = 0L;
        this.onChanged();
        return this;
      }

      public boolean hasFileTreeQueryData() {
        return (this.bitField0_ & 2) == 2;
      }

      public RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
        return this.fileTreeQueryDataBuilder_ == null ? this.fileTreeQueryData_ : (RestoreStructure.FileTreeMetadataQuery)this.fileTreeQueryDataBuilder_.getMessage();
      }

      public Builder setFileTreeQueryData(RestoreStructure.FileTreeMetadataQuery value) {
        if (this.fileTreeQueryDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.fileTreeQueryData_ = value;
          this.onChanged();
        } else {
          this.fileTreeQueryDataBuilder_.setMessage(value);
        }

        this.bitField0_ |= 2;
        return this;
      }

      public Builder setFileTreeQueryData(RestoreStructure.FileTreeMetadataQuery.Builder builderForValue) {
        if (this.fileTreeQueryDataBuilder_ == null) {
          this.fileTreeQueryData_ = builderForValue.build();
          this.onChanged();
        } else {
          this.fileTreeQueryDataBuilder_.setMessage(builderForValue.build());
        }

        this.bitField0_ |= 2;
        return this;
      }

      public Builder mergeFileTreeQueryData(RestoreStructure.FileTreeMetadataQuery value) {
        if (this.fileTreeQueryDataBuilder_ == null) {
          if ((this.bitField0_ & 2) == 2 && this.fileTreeQueryData_ != RestoreStructure.FileTreeMetadataQuery.getDefaultInstance()) {
            this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.newBuilder(this.fileTreeQueryData_).mergeFrom(value).buildPartial();
          } else {
            this.fileTreeQueryData_ = value;
          }

          this.onChanged();
        } else {
          this.fileTreeQueryDataBuilder_.mergeFrom(value);
        }

        this.bitField0_ |= 2;
        return this;
      }

      public Builder clearFileTreeQueryData() {
        if (this.fileTreeQueryDataBuilder_ == null) {
          this.fileTreeQueryData_ = RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
          this.onChanged();
        } else {
          this.fileTreeQueryDataBuilder_.clear();
        }

        this.bitField0_ &= -3;
        return this;
      }

      public RestoreStructure.FileTreeMetadataQuery.Builder getFileTreeQueryDataBuilder() {
        this.bitField0_ |= 2;
        this.onChanged();
        return (RestoreStructure.FileTreeMetadataQuery.Builder)this.getFileTreeQueryDataFieldBuilder().getBuilder();
      }

      public RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
        return (RestoreStructure.FileTreeMetadataQueryOrBuilder)(this.fileTreeQueryDataBuilder_ != null ? (RestoreStructure.FileTreeMetadataQueryOrBuilder)this.fileTreeQueryDataBuilder_.getMessageOrBuilder() : this.fileTreeQueryData_);
      }

      private SingleFieldBuilder<RestoreStructure.FileTreeMetadataQuery, RestoreStructure.FileTreeMetadataQuery.Builder, RestoreStructure.FileTreeMetadataQueryOrBuilder> getFileTreeQueryDataFieldBuilder() {
        if (this.fileTreeQueryDataBuilder_ == null) {
          this.fileTreeQueryDataBuilder_ = new SingleFieldBuilder<>(this.getFileTreeQueryData(), this.getParentForChildren(), this.isClean());
          this.fileTreeQueryData_ = null;
        }

        return this.fileTreeQueryDataBuilder_;
      }
    }
  }

  private RestoreMessages() {
  }

  private static Descriptors.Descriptor internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;

  private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable;

  private static Descriptors.Descriptor internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;

  private static GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable;

  private static Descriptors.FileDescriptor descriptor;

  static {
    registerDescriptorInitializer();
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  // Builds the file descriptor from its serialized form and looks up the message descriptors.
  private static void registerDescriptorInitializer() {
    String[] descriptorData = new String[]{"\n\u0016shared/restore.message\u0012\u0018com.code42.protos.shared\u001a\u0014code42_options.proto\u001a\u0018shared/restore.structure\"\u008f\u0001\n\u0017FileTreeMetadataRequest\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012M\n\u0014file_tree_query_data\u0018\u0002 \u0001(\u000b2/.com.code42.protos.shared.FileTreeMetadataQuery:\u0011\u0082?\u0004\b\u00f3\u00e6\u0001\u0082?\u00028\u0001\u0082?\u0002h\u0000\"\u00d7\u0001\n\u0018FileTreeMetadataResponse\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012F\n\u0012file_tree_metadata\u0018\u0002 \u0001(\u000b2*.com.code42.protos.shared.FileTreeMetadata\u0012G\n\nerror_code\u0018\u0003 \u0001(\u000e23.com.code42.protos.shared.FileTreeMetadataErrorCode:\u0016\u0082?\u0004\b\u00f5\u00e6\u0001\u0082?\u0002@\u0001\u0082?\u0002`\u0000\u0082?\u0002h\u0000B\u0019B\u000FRestoreMessages\u00d2>\u0005\u0012\u0003PB_"};
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        RestoreMessages.descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Code42Options.getDescriptor(), RestoreStructure.getDescriptor()}, assigner);
    internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor = getDescriptor().getMessageTypes().get(0);
    internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor, new String[]{"RequestId", "FileTreeQueryData"});
    internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor, new String[]{"RequestId", "FileTreeMetadata", "ErrorCode"});
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(Code42Options.code42Option);
    registry.add(Code42Options.code42Option);
    registry.add(Code42Options.objectivecFileOptions);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    Code42Options.getDescriptor();
    RestoreStructure.getDescriptor();
  }
}
