/*
 * Defines two wire messages: a request that carries an int32 request id and a nested query
 * message, and a response that echoes both and adds a nested metadata message and an error-code
 * enum. Each message is an immutable class paired with a mutable Builder. Bytes come in through
 * each class's PARSER, whose parsing constructor reads tags until the input ends and keeps
 * unrecognized ones as unknown fields. Builders gather values, and buildPartial copies them into a
 * new immutable instance. Presence of each optional field is one bit in a private bitField0_ int,
 * laid out the same way in a message and its builder. The outer static block at the end builds the
 * descriptors that both classes read for reflection, so it must finish before those accessors are
 * used.
 */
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

/**
 * Holder class that is never instantiated; it groups the two message types, their view interfaces
 * and the file-level descriptor state built in the static block at the end.
 */
public final class RestoreMessages {
  private RestoreMessages() {}
  /**
   * No extensions are declared here, so the supplied registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both the message and its Builder, so code that only reads can
   * take either one. A has-method reports presence; the matching get-method still returns a value
   * when the field is absent, namely 0 or the query's default instance.
   */
  public interface FileTreeMetadataRequestOrBuilder
      extends MessageOrBuilder {
    
    // optional int32 request_id = 1;
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    boolean hasRequestId();
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    int getRequestId();
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    boolean hasFileTreeQueryData();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder();
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataRequest}
   */
  public static final class FileTreeMetadataRequest extends
      GeneratedMessage
      implements FileTreeMetadataRequestOrBuilder {
    // Use FileTreeMetadataRequest.newBuilder() to construct.
    private FileTreeMetadataRequest(GeneratedMessage.Builder<?> builder) {
      // The base constructor takes the builder's shared state; the unknown fields are copied
      // across as well, so tags the builder carried but did not recognize are written out again
      // when this message is serialized.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * The argument is not read. This constructor serves only the static block at the end of the
     * class, which needs an instance without a builder; it starts with an empty unknown field set
     * and gets its defaults from initFields afterwards.
     */
    private FileTreeMetadataRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Singleton whose fields all hold defaults. Builder.mergeFrom compares against it by identity,
     * so merging it returns at once without touching the builder.
     */
    private static final FileTreeMetadataRequest defaultInstance;
    /**
     * Returns the same object on every call; it must not be modified, since every builder and
     * default-valued field can share it.
     */
    public static FileTreeMetadataRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public FileTreeMetadataRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Holds fields read from the wire whose tags match nothing in this type. writeTo emits them
     * after the known fields, so they survive a read-and-rewrite round trip.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor used only by PARSER. It fills fields straight from the stream and sets a
     * presence bit for each field it reads, so a field absent from the input keeps its default and
     * reports false from its has-method.
     */
    private FileTreeMetadataRequest(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first so that any field missing from the input still holds a usable
      // value, zero or the default instance, instead of null.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or at a pushed length limit, which ends the
          // loop. Any other tag is the field number shifted left by three, ORed with the wire
          // type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // An unknown tag is stored in unknownFields. parseUnknownField returns false on an
            // end-group tag, which also stops the loop. Listing this branch before the known cases
            // has no effect on which case a tag selects.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is (1 << 3) | 0, field 1 as a varint. If the field occurs more than once in
            // the stream, the last value read wins.
            case 8: {
              bitField0_ |= 0x00000001;
              requestId_ = input.readInt32();
              break;
            }
            // Tag 18 is (2 << 3) | 2, field 2 as a length-delimited nested message.
            case 18: {
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder subBuilder = null;
              // If field 2 was already read earlier in this stream, the new occurrence is merged
              // into the old one rather than replacing it. For example, two field-2 records that
              // each set a different subfield give one query with both subfields set.
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = fileTreeQueryData_.toBuilder();
              }
              // readMessage reads the length prefix and parses exactly that many bytes with the
              // nested type's parser, passing the same extension registry down.
              fileTreeQueryData_ = input.readMessage(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTreeQueryData_);
                fileTreeQueryData_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // setUnfinishedMessage attaches this partly filled object to the exception, so
        // Builder.mergeFrom can keep whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are rewrapped, so callers of the parser see only
        // InvalidProtocolBufferException, and it carries the partial message as well.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // This runs on both success and failure. The final unknownFields field is therefore always
        // assigned, including for a partial message handed out through an exception.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // The descriptor is filled in by the outer class's static initializer as message type index
      // 0 of the file, so this returns the same object on every call.
      return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized resolves the reflective accessors on first use. It binds
      // the camel-case field names from the outer static block to this class's and the Builder's
      // get, has and set methods.
      return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.class, com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.Builder.class);
    }
    
    /**
     * Parser shared by every parseFrom overload. parsePartialFrom goes through the parsing
     * constructor without checking initialization; AbstractParser's parseFrom forms add that check
     * on top.
     */
    public static Parser<FileTreeMetadataRequest> PARSER =
        new AbstractParser<FileTreeMetadataRequest>() {
      public FileTreeMetadataRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileTreeMetadataRequest(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<FileTreeMetadataRequest> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x1 marks request_id and 0x2 marks file_tree_query_data. An unset field still
     * returns its default from the getter, so only these bits tell "unset" apart from "explicitly
     * set to the default".
     */
    private int bitField0_;
    // optional int32 request_id = 1;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    public boolean hasRequestId() {
      // For example, a request id set explicitly to 0 gives true here with getRequestId 0, while
      // one never set gives false with the same getter value 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    public int getRequestId() {
      return requestId_;
    }
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
    public static final int FILE_TREE_QUERY_DATA_FIELD_NUMBER = 2;
    private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public boolean hasFileTreeQueryData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
      return fileTreeQueryData_;
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
      // The message implements the OrBuilder interface itself, so the stored message doubles as
      // its own read-only view.
      return fileTreeQueryData_;
    }
    
    /**
     * Called by the parsing constructor and by the static block for the default instance; it sets
     * zero and the query type's shared default instance.
     */
    private void initFields() {
      requestId_ = 0;
      fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      
      // This type declares no required fields, so there is nothing to check and the result is
      // recorded as true.
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // The call primes the memoized sizes, including those of nested messages, so the length
      // prefixes that writeMessage emits reuse cached values instead of recomputing them.
      getSerializedSize();
      // Only fields whose presence bit is set are written, in field-number order, followed by the
      // unknown fields. A field set to its default value is still written if its bit is set.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, fileTreeQueryData_);
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means the size is not yet computed. Caching works because a built message's fields are
     * not changed after construction.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeInt32Size counts the tag byte plus the varint. For example, field 1 with value
        // 150 costs 1 + 2 = 3 bytes. Negative values are sign-extended to ten varint bytes, so -1
        // costs 11.
        size += CodedOutputStream
          .computeInt32Size(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // computeMessageSize counts tag, length varint and nested size. For example, an empty
        // query costs 1 + 1 + 0 = 2 bytes.
        size += CodedOutputStream
          .computeMessageSize(2, fileTreeQueryData_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization goes through the library's writeReplace, which swaps in an object
      // carrying the encoded bytes instead of this object's fields.
      return super.writeReplace();
    }
    
    /**
     * Each parseFrom overload only delegates to PARSER. The byte-array and ByteString forms throw
     * InvalidProtocolBufferException on malformed input; the stream forms can also throw plain
     * IOException.
     */
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited form first reads a varint length and then parses exactly that many bytes, so
     * several messages can follow one another in one stream. At a clean end of stream the library
     * returns null instead of throwing.
     */
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * A new builder starts with every field unset. The prototype form copies through mergeFrom, so
     * only the fields the prototype has set become set in the builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Seeds a new builder with this message's contents; later changes to the builder do not affect
     * this message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used when this message is edited as a nested field inside another builder; the parent passed
     * here is notified when this builder changes.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataRequest}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.class, com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.Builder.class);
      }
      
      // Construct using com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.newBuilder()
      private Builder() {
        // The field builder may be created eagerly here; otherwise it is created on the first call
        // that needs it.
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // alwaysUseFieldBuilders is a library flag. When it is set, the nested SingleFieldBuilder
        // exists from the start, and every accessor below takes its builder branch.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getFileTreeQueryDataFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Each field returns to its default and loses its presence bit. A nested field builder, if
       * one exists, is cleared in place, because once it exists the plain field holds null and
       * must stay that way.
       */
      public Builder clear() {
        super.clear();
        requestId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
        } else {
          fileTreeQueryDataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public Builder clone() {
        // buildPartial takes a snapshot of the current state, and merging that snapshot into a
        // fresh builder gives a copy that shares no mutable state with this one.
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest getDefaultInstanceForType() {
        return com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.getDefaultInstance();
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest build() {
        // build is buildPartial plus the initialization check. With no required fields the check
        // passes, so both return the same contents.
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest buildPartial() {
        // Passing this builder makes the new message adopt the builder's unknown fields; the
        // declared fields are copied one by one below.
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest result = new com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest(this);
        // The presence bits are copied bit by bit from the builder's layout to the message's. The
        // positions are the same here, for example 0x2 to 0x2.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is copied whatever the bit says; when the bit is clear the value is the
        // default 0, and the message's has-method reports false.
        result.requestId_ = requestId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // The value is taken from whichever holder is active. The nested builder's build() returns
        // an immutable snapshot, so later edits through that builder do not reach this result.
        if (fileTreeQueryDataBuilder_ == null) {
          result.fileTreeQueryData_ = fileTreeQueryData_;
        } else {
          result.fileTreeQueryData_ = fileTreeQueryDataBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        // onBuilt marks the builder clean, so that the next onChanged notifies a parent builder
        // again.
        onBuilt();
        return result;
      }
      
      /**
       * A message of the same type takes the typed merge. Any other message type goes through the
       * library's descriptor-based merge, which works field by field through reflection.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest) {
          return mergeFrom((com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest other) {
        // Merging the shared default instance changes nothing, so the method returns before doing
        // any work.
        if (other == com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.getDefaultInstance()) return this;
        // A set scalar in other overwrites this builder's value, a set nested message is merged
        // field by field, and other's unknown fields are appended to the ones already held.
        if (other.hasRequestId()) {
          setRequestId(other.getRequestId());
        }
        if (other.hasFileTreeQueryData()) {
          mergeFileTreeQueryData(other.getFileTreeQueryData());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        // No required fields exist, so a builder in any state can be built.
        return true;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest parsedMessage = null;
        try {
          // parsePartialFrom skips the initialization check, so only the merged result is checked,
          // and only later if build is called.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the partly read message is taken from the exception and merged in the
          // finally block before the exception propagates. Fields read before the error therefore
          // remain in this builder.
          parsedMessage = (com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence bits, with the same layout as the message's: 0x1 for request_id
       * and 0x2 for file_tree_query_data.
       */
      private int bitField0_;
      
      // optional int32 request_id = 1;
      private int requestId_ ;
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public int getRequestId() {
        return requestId_;
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public Builder setRequestId(int value) {
        // The bit is set before the value is stored, and onChanged then tells any parent builder
        // that this field now differs.
        bitField0_ |= 0x00000001;
        requestId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public Builder clearRequestId() {
        // Clearing drops the presence bit and restores 0, so a later build writes nothing for
        // field 1.
        bitField0_ = (bitField0_ & ~0x00000001);
        requestId_ = 0;
        onChanged();
        return this;
      }
      
      // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
      private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
      /**
       * Nested builder for field 2, created lazily. While it is non-null it owns the value and
       * fileTreeQueryData_ holds null, so every accessor checks it first.
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder> fileTreeQueryDataBuilder_;
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public boolean hasFileTreeQueryData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
        // Returns the value from whichever holder is currently active.
        if (fileTreeQueryDataBuilder_ == null) {
          return fileTreeQueryData_;
        } else {
          return fileTreeQueryDataBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder setFileTreeQueryData(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery value) {
        // Without a nested builder, a null value is rejected here; with one, setMessage inside
        // SingleFieldBuilder does the null check.
        if (fileTreeQueryDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          fileTreeQueryData_ = value;
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder setFileTreeQueryData(
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder builderForValue) {
        if (fileTreeQueryDataBuilder_ == null) {
          // build() takes a snapshot of builderForValue, so later changes to that builder are not
          // seen by this field.
          fileTreeQueryData_ = builderForValue.build();
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder mergeFileTreeQueryData(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery value) {
        if (fileTreeQueryDataBuilder_ == null) {
          // The two messages are merged only when field 2 is already present and not the shared
          // default instance. Otherwise value simply replaces the field. For example, a stored
          // query with subfield A set, merged with one that has subfield B set, ends up with both
          // set.
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              fileTreeQueryData_ != com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance()) {
            fileTreeQueryData_ =
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.newBuilder(fileTreeQueryData_).mergeFrom(value).buildPartial();
          } else {
            fileTreeQueryData_ = value;
          }
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder clearFileTreeQueryData() {
        // Restores the default instance or clears the nested builder in place, then drops bit 0x2
        // so the field is no longer written.
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder getFileTreeQueryDataBuilder() {
        // The presence bit is set before the builder is returned. Just fetching the builder
        // therefore makes the field present, and an untouched one serializes as a 2-byte empty
        // message: a tag byte and a zero length.
        bitField0_ |= 0x00000002;
        onChanged();
        return getFileTreeQueryDataFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
        // Returns a live view through the nested builder when one exists, so the caller sees later
        // edits; otherwise it returns the stored immutable message.
        if (fileTreeQueryDataBuilder_ != null) {
          return fileTreeQueryDataBuilder_.getMessageOrBuilder();
        } else {
          return fileTreeQueryData_;
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder> 
          getFileTreeQueryDataFieldBuilder() {
        // Creating the SingleFieldBuilder moves the current value into it. isClean tells it
        // whether the parent still has to be notified of changes.
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryDataBuilder_ = new SingleFieldBuilder<
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder>(
                  getFileTreeQueryData(),
                  getParentForChildren(),
                  isClean());
          // From this point the plain field is null and the value lives only in the nested
          // builder; the null-checking accessors above depend on this.
          fileTreeQueryData_ = null;
        }
        return fileTreeQueryDataBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.FileTreeMetadataRequest)
    }
    
    static {
      // The default instance is built without a builder and then given defaults by initFields.
      // This runs during class initialization, before any getDefaultInstance call can return.
      defaultInstance = new FileTreeMetadataRequest(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.FileTreeMetadataRequest)
  }
  
  /**
   * Read-only view for the response, implemented by both the message and its Builder. It adds a
   * nested metadata message and an error-code enum to the two request fields, and each of the four
   * optional fields has its own has-method.
   */
  public interface FileTreeMetadataResponseOrBuilder
      extends MessageOrBuilder {
    
    // optional int32 request_id = 1;
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    boolean hasRequestId();
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    int getRequestId();
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    boolean hasFileTreeQueryData();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder();
    
    // optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    boolean hasFileTreeMetadata();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata getFileTreeMetadata();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder();
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
     */
    boolean hasErrorCode();
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
     */
    com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode getErrorCode();
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataResponse}
   */
  public static final class FileTreeMetadataResponse extends
      GeneratedMessage
      implements FileTreeMetadataResponseOrBuilder {
    // Use FileTreeMetadataResponse.newBuilder() to construct.
    private FileTreeMetadataResponse(GeneratedMessage.Builder<?> builder) {
      // Unknown fields come from the builder, so tags the builder carried are written back out by
      // this message.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * The argument is not read; this constructor exists so that the static block can create the
     * default instance without a builder.
     */
    private FileTreeMetadataResponse(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared instance with every field at its default; Builder.mergeFrom compares against it by
     * identity.
     */
    private static final FileTreeMetadataResponse defaultInstance;
    public static FileTreeMetadataResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public FileTreeMetadataResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Besides unrecognized tags, this set also receives error_code values that are not in the
     * enum; see the case for tag 32.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor used by PARSER. It follows the same loop as the request's, with two
     * extra cases for the metadata message and the enum.
     */
    private FileTreeMetadataResponse(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults come first, so absent fields hold zero, the default instances and
      // INVALID_QUERY_PARAMETER rather than null.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag of 0 means the input or the current length limit has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField stores unknown tags and returns false only on an end-group tag,
              // which stops parsing.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8, field 1 varint; a repeated occurrence overwrites the earlier value.
            case 8: {
              bitField0_ |= 0x00000001;
              requestId_ = input.readInt32();
              break;
            }
            case 18: {
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder subBuilder = null;
              // A repeated field-2 record merges into the query already read rather than replacing
              // it.
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = fileTreeQueryData_.toBuilder();
              }
              fileTreeQueryData_ = input.readMessage(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTreeQueryData_);
                fileTreeQueryData_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            // Tag 26 is (3 << 3) | 2, field 3 length-delimited; like field 2, a repeat merges with
            // the earlier metadata message.
            case 26: {
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = fileTreeMetadata_.toBuilder();
              }
              fileTreeMetadata_ = input.readMessage(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileTreeMetadata_);
                fileTreeMetadata_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            // Tag 32 is (4 << 3) | 0, field 4 read as a varint enum number.
            case 32: {
              int rawValue = input.readEnum();
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode value = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode.valueOf(rawValue);
              // A number with no matching constant is kept as an unknown varint under field 4 and
              // the presence bit stays clear. hasErrorCode then returns false and getErrorCode
              // returns the default, but writeTo still emits the raw number from the unknown
              // fields.
              if (value == null) {
                unknownFields.mergeVarintField(4, rawValue);
              } else {
                bitField0_ |= 0x00000008;
                errorCode_ = value;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled response is attached to the error so that a builder can recover the
        // fields already read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs whether parsing succeeded or failed, so the final unknownFields field is always
        // assigned.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Set by the outer static initializer as message type index 1 of the file.
      return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the four camel-case names from the outer static block to accessor methods on first
      // use.
      return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.class, com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.Builder.class);
    }
    
    /**
     * All parseFrom overloads of the response go through this parser.
     */
    public static Parser<FileTreeMetadataResponse> PARSER =
        new AbstractParser<FileTreeMetadataResponse>() {
      public FileTreeMetadataResponse parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileTreeMetadataResponse(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<FileTreeMetadataResponse> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x1 request_id, 0x2 file_tree_query_data, 0x4 file_tree_metadata and 0x8
     * error_code.
     */
    private int bitField0_;
    // optional int32 request_id = 1;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private int requestId_;
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    public boolean hasRequestId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int32 request_id = 1;</code>
     */
    public int getRequestId() {
      return requestId_;
    }
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
    public static final int FILE_TREE_QUERY_DATA_FIELD_NUMBER = 2;
    private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public boolean hasFileTreeQueryData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
      return fileTreeQueryData_;
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
      return fileTreeQueryData_;
    }
    
    // optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;
    public static final int FILE_TREE_METADATA_FIELD_NUMBER = 3;
    private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata fileTreeMetadata_;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    public boolean hasFileTreeMetadata() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata getFileTreeMetadata() {
      return fileTreeMetadata_;
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder() {
      // The message implements the OrBuilder interface itself, so the stored metadata message
      // serves as its own view.
      return fileTreeMetadata_;
    }
    
    // optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;
    public static final int ERROR_CODE_FIELD_NUMBER = 4;
    private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode errorCode_;
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
     */
    public boolean hasErrorCode() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
     */
    public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode getErrorCode() {
      // When absent, or when an unrecognized number was parsed, this returns
      // INVALID_QUERY_PARAMETER, so callers must check hasErrorCode before treating the value as a
      // real error.
      return errorCode_;
    }
    
    private void initFields() {
      requestId_ = 0;
      fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
      fileTreeMetadata_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.getDefaultInstance();
      // The enum's default is INVALID_QUERY_PARAMETER, and clear and clearErrorCode in the Builder
      // restore the same constant.
      errorCode_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      
      // No required fields are declared, so the cached result is simply true.
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Primes the memoized sizes of this message and its nested messages before any bytes are
      // written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, fileTreeQueryData_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, fileTreeMetadata_);
      }
      // The enum is written by its wire number, not by its Java ordinal, so reordering the
      // constants does not change the encoding.
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeEnum(4, errorCode_.getNumber());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; the value is stored once and reused on every later call.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, fileTreeQueryData_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, fileTreeMetadata_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // computeEnumSize counts the tag byte plus the number as a varint. For example, a number
        // below 128 costs 2 bytes.
        size += CodedOutputStream
          .computeEnumSize(4, errorCode_.getNumber());
      }
      // Unknown fields count toward the size, including any unrecognized error_code numbers kept
      // from parsing.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization uses the library's replacement object, which carries the encoded bytes.
      return super.writeReplace();
    }
    
    /**
     * Each overload delegates to PARSER; with no registry given, extensions in the input are kept
     * as unknown fields.
     */
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes; at a clean end of stream the
     * library returns null.
     */
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Only the fields set on the prototype become set in the new builder.
     */
    public static Builder newBuilder(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The returned builder is independent of this message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent, used when this response is edited as a nested field; it notifies
      // the parent of changes.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataResponse}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponseOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.class, com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.Builder.class);
      }
      
      // Construct using com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Both nested fields get their SingleFieldBuilder eagerly when the library flag is set.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getFileTreeQueryDataFieldBuilder();
          getFileTreeMetadataFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Every field goes back to its default with its presence bit cleared; existing nested
       * builders are cleared in place because the plain fields are null while they exist.
       */
      public Builder clear() {
        super.clear();
        requestId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
        } else {
          fileTreeQueryDataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        if (fileTreeMetadataBuilder_ == null) {
          fileTreeMetadata_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.getDefaultInstance();
        } else {
          fileTreeMetadataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        // The enum is reset to the same constant that initFields uses, so a cleared builder
        // matches the default instance.
        errorCode_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      public Builder clone() {
        // Takes a snapshot with buildPartial and merges it into a fresh builder, so the clone
        // shares no mutable state with this one.
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.RestoreMessages.internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse getDefaultInstanceForType() {
        return com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.getDefaultInstance();
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse build() {
        // With no required fields, build returns the same contents as buildPartial.
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse buildPartial() {
        // The new message takes this builder's unknown fields; the known fields are copied below.
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse result = new com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse(this);
        // Each of the four presence bits is copied to the same position in the message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.requestId_ = requestId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        if (fileTreeQueryDataBuilder_ == null) {
          result.fileTreeQueryData_ = fileTreeQueryData_;
        } else {
          result.fileTreeQueryData_ = fileTreeQueryDataBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        // The metadata value is taken from the nested builder when one exists, as an immutable
        // snapshot, and otherwise from the plain field.
        if (fileTreeMetadataBuilder_ == null) {
          result.fileTreeMetadata_ = fileTreeMetadata_;
        } else {
          result.fileTreeMetadata_ = fileTreeMetadataBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        // The enum value is copied even when bit 0x8 is clear; in that case it is the default
        // constant.
        result.errorCode_ = errorCode_;
        result.bitField0_ = to_bitField0_;
        // Marks this builder clean so that a later change notifies a parent builder again.
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        // Same-type messages take the typed merge; any other type falls back to the library's
        // reflective merge.
        if (other instanceof com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse) {
          return mergeFrom((com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse other) {
        // Merging the default instance is a no-op, detected by identity.
        if (other == com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.getDefaultInstance()) return this;
        if (other.hasRequestId()) {
          setRequestId(other.getRequestId());
        }
        if (other.hasFileTreeQueryData()) {
          mergeFileTreeQueryData(other.getFileTreeQueryData());
        }
        if (other.hasFileTreeMetadata()) {
          mergeFileTreeMetadata(other.getFileTreeMetadata());
        }
        // An enum set in other overwrites this builder's value, just as a scalar would; nested
        // fields are merged instead.
        if (other.hasErrorCode()) {
          setErrorCode(other.getErrorCode());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        // No required fields exist, so a builder in any state can be built.
        return true;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // After a parse error the partial response is merged into this builder in the finally
          // block, and the exception is then rethrown.
          parsedMessage = (com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder presence bits, with the same four positions as the message's.
       */
      private int bitField0_;
      
      // optional int32 request_id = 1;
      private int requestId_ ;
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public int getRequestId() {
        return requestId_;
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public Builder setRequestId(int value) {
        // Sets bit 0x1, stores the value and notifies any parent builder.
        bitField0_ |= 0x00000001;
        requestId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 request_id = 1;</code>
       */
      public Builder clearRequestId() {
        // Clears bit 0x1 and restores 0, so field 1 is no longer written.
        bitField0_ = (bitField0_ & ~0x00000001);
        requestId_ = 0;
        onChanged();
        return this;
      }
      
      // optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;
      private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
      /**
       * Lazy nested builder for field 2; while it exists, fileTreeQueryData_ is null.
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder> fileTreeQueryDataBuilder_;
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public boolean hasFileTreeQueryData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery getFileTreeQueryData() {
        // Reads from whichever holder is active.
        if (fileTreeQueryDataBuilder_ == null) {
          return fileTreeQueryData_;
        } else {
          return fileTreeQueryDataBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder setFileTreeQueryData(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery value) {
        // A null value is rejected here, or by setMessage once a nested builder exists.
        if (fileTreeQueryDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          fileTreeQueryData_ = value;
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder setFileTreeQueryData(
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder builderForValue) {
        if (fileTreeQueryDataBuilder_ == null) {
          // builderForValue.build() takes a snapshot; later edits to that builder do not reach
          // this field.
          fileTreeQueryData_ = builderForValue.build();
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder mergeFileTreeQueryData(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery value) {
        if (fileTreeQueryDataBuilder_ == null) {
          // The messages are merged only when the field is already present and is not the shared
          // default instance; otherwise value replaces it.
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              fileTreeQueryData_ != com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance()) {
            fileTreeQueryData_ =
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.newBuilder(fileTreeQueryData_).mergeFrom(value).buildPartial();
          } else {
            fileTreeQueryData_ = value;
          }
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public Builder clearFileTreeQueryData() {
        // Resets field 2 and clears bit 0x2.
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryData_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.getDefaultInstance();
          onChanged();
        } else {
          fileTreeQueryDataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder getFileTreeQueryDataBuilder() {
        // Fetching the builder marks field 2 present, even if the caller never changes it.
        bitField0_ |= 0x00000002;
        onChanged();
        return getFileTreeQueryDataFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder getFileTreeQueryDataOrBuilder() {
        // Returns a live view through the nested builder when one exists, and the stored message
        // otherwise.
        if (fileTreeQueryDataBuilder_ != null) {
          return fileTreeQueryDataBuilder_.getMessageOrBuilder();
        } else {
          return fileTreeQueryData_;
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataQuery file_tree_query_data = 2;</code>
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder> 
          getFileTreeQueryDataFieldBuilder() {
        // Moves the current query into a new SingleFieldBuilder and nulls the plain field; isClean
        // controls whether the parent has to be notified.
        if (fileTreeQueryDataBuilder_ == null) {
          fileTreeQueryDataBuilder_ = new SingleFieldBuilder<
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQueryOrBuilder>(
                  getFileTreeQueryData(),
                  getParentForChildren(),
                  isClean());
          fileTreeQueryData_ = null;
        }
        return fileTreeQueryDataBuilder_;
      }
      
      // optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;
      private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata fileTreeMetadata_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.getDefaultInstance();
      /**
       * Lazy nested builder for field 3; while it exists, fileTreeMetadata_ is null and every
       * accessor reads through it.
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder> fileTreeMetadataBuilder_;
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public boolean hasFileTreeMetadata() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata getFileTreeMetadata() {
        // Returns the metadata from whichever holder is active.
        if (fileTreeMetadataBuilder_ == null) {
          return fileTreeMetadata_;
        } else {
          return fileTreeMetadataBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public Builder setFileTreeMetadata(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata value) {
        // Without a nested builder, null is rejected here; with one, setMessage does the null
        // check.
        if (fileTreeMetadataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          fileTreeMetadata_ = value;
          onChanged();
        } else {
          fileTreeMetadataBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public Builder setFileTreeMetadata(
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder builderForValue) {
        if (fileTreeMetadataBuilder_ == null) {
          // Stores a snapshot of the given builder, not the builder itself.
          fileTreeMetadata_ = builderForValue.build();
          onChanged();
        } else {
          fileTreeMetadataBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public Builder mergeFileTreeMetadata(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata value) {
        if (fileTreeMetadataBuilder_ == null) {
          // The two metadata messages are merged field by field only when field 3 is already
          // present and is not the default instance; otherwise value replaces it.
          if (((bitField0_ & 0x00000004) == 0x00000004) &&
              fileTreeMetadata_ != com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.getDefaultInstance()) {
            fileTreeMetadata_ =
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.newBuilder(fileTreeMetadata_).mergeFrom(value).buildPartial();
          } else {
            fileTreeMetadata_ = value;
          }
          onChanged();
        } else {
          fileTreeMetadataBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public Builder clearFileTreeMetadata() {
        // Restores the default metadata, or clears the nested builder in place, and drops bit 0x4.
        if (fileTreeMetadataBuilder_ == null) {
          fileTreeMetadata_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.getDefaultInstance();
          onChanged();
        } else {
          fileTreeMetadataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder getFileTreeMetadataBuilder() {
        // Bit 0x4 is set on fetch, so an untouched metadata builder still serializes as a 2-byte
        // empty message.
        bitField0_ |= 0x00000004;
        onChanged();
        return getFileTreeMetadataFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder getFileTreeMetadataOrBuilder() {
        // Returns a live view through the nested builder, or the stored immutable message.
        if (fileTreeMetadataBuilder_ != null) {
          return fileTreeMetadataBuilder_.getMessageOrBuilder();
        } else {
          return fileTreeMetadata_;
        }
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadata file_tree_metadata = 3;</code>
       */
      private SingleFieldBuilder<
          com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder> 
          getFileTreeMetadataFieldBuilder() {
        // Creating the nested builder hands it the current value; the plain field is then nulled,
        // so only the builder holds field 3.
        if (fileTreeMetadataBuilder_ == null) {
          fileTreeMetadataBuilder_ = new SingleFieldBuilder<
              com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.Builder, com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataOrBuilder>(
                  getFileTreeMetadata(),
                  getParentForChildren(),
                  isClean());
          fileTreeMetadata_ = null;
        }
        return fileTreeMetadataBuilder_;
      }
      
      // optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;
      private com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode errorCode_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
       */
      public boolean hasErrorCode() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
       */
      public com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode getErrorCode() {
        return errorCode_;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
       */
      public Builder setErrorCode(com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode value) {
        // Rejects null before anything changes, so a failed call leaves the presence bit and the
        // old value untouched.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        errorCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional .com.renrilin.protos.shared.FileTreeMetadataErrorCode error_code = 4;</code>
       */
      public Builder clearErrorCode() {
        // Clears bit 0x8 and restores INVALID_QUERY_PARAMETER, so field 4 is no longer written.
        bitField0_ = (bitField0_ & ~0x00000008);
        errorCode_ = com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataErrorCode.INVALID_QUERY_PARAMETER;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.FileTreeMetadataResponse)
    }
    
    static {
      // Builds the default response without a builder and fills in the defaults during class
      // initialization.
      defaultInstance = new FileTreeMetadataResponse(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.FileTreeMetadataResponse)
  }
  
  /**
   * Descriptor and accessor table for the request, assigned once in the static block below and
   * read through getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable;
  /**
   * Descriptor and accessor table for the response, filled by the same static block.
   */
  private static final Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable;
  
  /**
   * Returns the file descriptor; it is non-null once this class's static initialization has
   * finished.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split into string pieces; the library parses it at class
    // load. Its field numbers and types must agree with the tag constants and wire types used by
    // the classes above, or parsing and reflection will disagree.
    String[] descriptorData = {
      "\n\026shared/restore.message\022\030com.code42.prot" +
      "os.shared\032\024code42_options.proto\032\030shared/" +
      "restore.structure\"\205\001\n\027FileTreeMetadataRe" +
      "quest\022\022\n\nrequest_id\030\001 \001(\005\022M\n\024file_tree_q" +
      "uery_data\030\002 \001(\0132/.com.code42.protos.shar" +
      "ed.FileTreeMetadataQuery:\007\202?\004\010\363\346\001\"\227\002\n\030F" +
      "ileTreeMetadataResponse\022\022\n\nrequest_id\030\001 " +
      "\001(\005\022M\n\024file_tree_query_data\030\002 \001(\0132/.com." +
      "code42.protos.shared.FileTreeMetadataQuer" +
      "y\022F\n\022file_tree_metadata\030\003 \001(\0132*.com.code" +
      "42.protos.shared.FileTreeMetadata\022G\n\nerro" +
      "r_code\030\004 \001(\01623.com.code42.protos.shared." +
      "FileTreeMetadataErrorCode:\007\202?\004\010\365\346\001B\031B\017Re" +
      "storeMessages\322>\005\022\003PB_"
    };
    // The callback receives the built file descriptor and stores it in the static field. Returning
    // null means no extension registry is needed while the descriptor is being built.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // The descriptor is built against its dependencies' descriptors, which must match the
    // dependencies recorded in descriptorData. Calling their getDescriptor methods here also
    // forces those classes to initialize first.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Code42Options.getDescriptor(),
          com.renrilin.protos.shared.RestoreStructure.getDescriptor(),
        }, assigner);
    // Index 0 is the request and index 1 the response, following their order of declaration in
    // descriptorData.
    internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // One camel-case name per field, in field-number order. The accessor table derives method
    // names such as getRequestId and hasRequestId from them, so these names must match the Java
    // accessors exactly.
    internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_FileTreeMetadataRequest_descriptor,
        new String[] { "RequestId", "FileTreeQueryData", });
    internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_FileTreeMetadataResponse_descriptor,
        new String[] { "RequestId", "FileTreeQueryData", "FileTreeMetadata", "ErrorCode", });
    // A registry of the option extensions is built, and internalUpdateFileDescriptor then
    // re-parses the descriptor's options with it, so custom options become readable as typed
    // extensions instead of unknown fields.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(Code42Options.code42Option);
    registry.add(Code42Options.code42Option);
    registry.add(Code42Options.objectivecFileOptions);
    Descriptors.FileDescriptor
      .internalUpdateFileDescriptor(descriptor, registry);
    // These calls touch the dependencies' descriptors once more after the update, so both
    // dependency classes are fully initialized by the time this class is.
    Code42Options.getDescriptor();
    com.renrilin.protos.shared.RestoreStructure.getDescriptor();
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
