/*
 * Defines two protocol buffer messages, a file-tree metadata query and a file-tree metadata
 * result, along with an error-code enum, their builders and parsers, and the descriptor data that
 * drives reflection. Messages are immutable. Callers either fill a Builder, whose buildPartial
 * copies values and presence bits into a new message, or parse bytes through a message's static
 * PARSER, whose stream constructor reads tags until end of input. Each message records which
 * optional fields were set in a private bit mask, and the has-methods, writeTo, getSerializedSize
 * and mergeFrom consult only that mask. The outer class's static block builds the file descriptor
 * and the per-message accessor tables that the descriptor and reflection methods return.
 */
package com.renrilin.protos.shared;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the enum, both message types and the shared descriptor state. Its private constructor
 * means it is used only through static members and nested types.
 */
public final class RestoreStructure {
  private RestoreStructure() {}
  /**
   * The body is empty, so calling this adds nothing to the given registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Protobuf enum {@code com.renrilin.protos.shared.FileTreeMetadataErrorCode}
   */
  public enum FileTreeMetadataErrorCode
      implements ProtocolMessageEnum {
    /**
     * <code>INVALID_QUERY_PARAMETER = 1;</code>
     */
    INVALID_QUERY_PARAMETER(0, 1),
    /**
     * <code>INSUFFICIENT_PERMISSIONS = 2;</code>
     */
    INSUFFICIENT_PERMISSIONS(1, 2),
    /**
     * <code>INVALID_FILE_ID = 3;</code>
     */
    INVALID_FILE_ID(2, 3),
    /**
     * <code>ARCHIVE_EXCEPTION = 4;</code>
     */
    ARCHIVE_EXCEPTION(3, 4),
    ;

    /**
     * <code>INVALID_QUERY_PARAMETER = 1;</code>
     */
    public static final int INVALID_QUERY_PARAMETER_VALUE = 1;
    /**
     * <code>INSUFFICIENT_PERMISSIONS = 2;</code>
     */
    public static final int INSUFFICIENT_PERMISSIONS_VALUE = 2;
    /**
     * <code>INVALID_FILE_ID = 3;</code>
     */
    public static final int INVALID_FILE_ID_VALUE = 3;
    /**
     * <code>ARCHIVE_EXCEPTION = 4;</code>
     */
    public static final int ARCHIVE_EXCEPTION_VALUE = 4;


    /**
     * Returns the wire number, not the Java ordinal: INVALID_FILE_ID.getNumber() is 3 while its
     * ordinal is 2.
     */
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to a constant. Numbers 1 to 4 match cases, while 0, negatives and
     * anything above 4 fall to default and yield null instead of an exception, so a caller holding
     * a number read from the wire must handle null.
     */
    public static FileTreeMetadataErrorCode valueOf(int value) {
      switch (value) {
        case 1: return INVALID_QUERY_PARAMETER;
        case 2: return INSUFFICIENT_PERMISSIONS;
        case 3: return INVALID_FILE_ID;
        case 4: return ARCHIVE_EXCEPTION;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant map used by the protobuf runtime when it decodes this enum.
     */
    public static Internal.EnumLiteMap<FileTreeMetadataErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf(int), so lookups through the runtime share its null result for
     * unrecognized numbers.
     */
    private static Internal.EnumLiteMap<FileTreeMetadataErrorCode>
        internalValueMap =
          new Internal.EnumLiteMap<FileTreeMetadataErrorCode>() {
            public FileTreeMetadataErrorCode findValueByNumber(int number) {
              return FileTreeMetadataErrorCode.valueOf(number);
            }
          };

    /**
     * Selects by index, not wire number: INSUFFICIENT_PERMISSIONS has index 1 and so gets the
     * second entry of the descriptor's value list.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Takes the first enum type of the file descriptor, so it relies on the outer class's static
     * block having built that descriptor.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return RestoreStructure.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because Java's values() returns a fresh array on every call, and
     * valueOf(EnumValueDescriptor) indexes into it.
     */
    private static final FileTreeMetadataErrorCode[] VALUES = values();

    /**
     * Refuses a descriptor belonging to another enum type, then uses the descriptor's index, which
     * matches the constant order because each constant's index argument equals its declaration
     * position.
     */
    public static FileTreeMetadataErrorCode valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Position in the descriptor's value list; read only by getValueDescriptor.
     */
    private final int index;
    /**
     * Wire number returned by getNumber and written when the enum is serialized.
     */
    private final int value;

    private FileTreeMetadataErrorCode(int index, int value) {
      this.index = index;
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.renrilin.protos.shared.FileTreeMetadataErrorCode)
  }

  /**
   * Read-only view shared by the query message and its Builder, so code can accept either and read
   * fields without building first.
   */
  public interface FileTreeMetadataQueryOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.renrilin.protos.shared.FileTreeMetadataQuery)
      MessageOrBuilder {

    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    boolean hasPlanUid();
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    long getPlanUid();

    /**
     * <code>optional bytes file_id = 2;</code>
     */
    boolean hasFileId();
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    ByteString getFileId();

    /**
     * <code>optional int64 time_stamp = 3;</code>
     */
    boolean hasTimeStamp();
    /**
     * <code>optional int64 time_stamp = 3;</code>
     */
    long getTimeStamp();

    /**
     * <code>optional bool include_deleted = 4;</code>
     */
    boolean hasIncludeDeleted();
    /**
     * <code>optional bool include_deleted = 4;</code>
     */
    boolean getIncludeDeleted();
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataQuery}
   */
  public static final class FileTreeMetadataQuery extends
      GeneratedMessage
      implements FileTreeMetadataQueryOrBuilder {
    // Use FileTreeMetadataQuery.newBuilder() to construct.
    private FileTreeMetadataQuery(GeneratedMessage.Builder<?> builder) {
      // Hands the builder to the superclass; the builder's field values are copied afterwards by
      // buildPartial, not here.
      super(builder);
      // Takes the builder's unknown fields at build time, so they survive into the message.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance. It leaves the field values unset, which is why the
     * static block calls initFields right after.
     */
    private FileTreeMetadataQuery(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with no field set and every value at its default. mergeFrom compares against
     * it by identity to skip work.
     */
    private static final FileTreeMetadataQuery defaultInstance;
    public static FileTreeMetadataQuery getDefaultInstance() {
      return defaultInstance;
    }

    public FileTreeMetadataQuery getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds fields whose tags this message does not recognize. writeTo appends them, so a
     * parse-then-write round trip keeps them.
     */
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses a whole message from the stream by reading one tag at a time and dispatching on it.
     * PARSER calls this constructor, and errors carry the partly filled message with them.
     */
    private FileTreeMetadataQuery(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets defaults first so fields absent from the input read as 0, false or an empty byte
      // string rather than null.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three bits, OR'd with the wire type. readTag
          // returns 0 at end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Handles any tag not listed below, including a known field number sent with an
            // unexpected wire type. For example, tag 10 (field 1, length-delimited) ends up here
            // and is stored as unknown. parseUnknownField returns false for an end-group tag,
            // which also stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 8 is field 1 with wire type 0 (varint). If the field appears more than once, each
            // read overwrites planUid_, so the last value wins.
            case 8: {
              bitField0_ |= 0x00000001;
              planUid_ = input.readInt64();
              break;
            }
            // 18 is field 2 with wire type 2 (length-delimited): the reader takes a varint length
            // and then that many bytes.
            case 18: {
              bitField0_ |= 0x00000002;
              fileId_ = input.readBytes();
              break;
            }
            // 24 is field 3 with wire type 0; the varint is read as a signed 64-bit value.
            case 24: {
              bitField0_ |= 0x00000004;
              timeStamp_ = input.readInt64();
              break;
            }
            // 32 is field 4 with wire type 0; any nonzero varint reads as true.
            case 32: {
              bitField0_ |= 0x00000008;
              includeDeleted_ = input.readBool();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message, so Builder.mergeFrom can keep the fields read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Wraps any other I/O failure so callers only ever see InvalidProtocolBufferException,
        // again with the partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message ends up with a built
        // unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
    }

    /**
     * Returns the outer class's accessor table for this type. ensureFieldAccessorsInitialized
     * binds its reflective getters and setters to this class and Builder on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FileTreeMetadataQuery.class, Builder.class);
    }

    /**
     * parsePartialFrom runs the stream constructor. AbstractParser's parseFrom variants also check
     * isInitialized, which always passes for this message.
     */
    public static Parser<FileTreeMetadataQuery> PARSER =
        new AbstractParser<FileTreeMetadataQuery>() {
      public FileTreeMetadataQuery parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileTreeMetadataQuery(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public Parser<FileTreeMetadataQuery> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 plan_uid, 0x2 file_id, 0x4 time_stamp, 0x8 include_deleted. For example,
     * a message parsed with only plan_uid and include_deleted holds 0x9.
     */
    private int bitField0_;
    // optional int64 plan_uid = 1;
    public static final int PLAN_UID_FIELD_NUMBER = 1;
    private long planUid_;
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public boolean hasPlanUid() {
      // Tells an explicitly set 0 apart from an absent field, because reading a plan_uid of 0 from
      // the wire still sets the bit.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public long getPlanUid() {
      // Returns 0 when the field is absent; use hasPlanUid to tell that apart from a real 0.
      return planUid_;
    }

    // optional bytes file_id = 2;
    public static final int FILE_ID_FIELD_NUMBER = 2;
    private ByteString fileId_;
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    public boolean hasFileId() {
      // A file_id that was set to an empty byte string still reports true here.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    public ByteString getFileId() {
      // Returns an empty byte string, never null, when absent, because initFields sets that
      // default.
      return fileId_;
    }

    // optional int64 time_stamp = 3;
    public static final int TIME_STAMP_FIELD_NUMBER = 3;
    private long timeStamp_;
    /**
     * <code>optional int64 time_stamp = 3;</code>
     */
    public boolean hasTimeStamp() {
      // Presence of time_stamp is bit 0x4, set by the tag-24 case or copied from a builder.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int64 time_stamp = 3;</code>
     */
    public long getTimeStamp() {
      return timeStamp_;
    }

    // optional bool include_deleted = 4;
    public static final int INCLUDE_DELETED_FIELD_NUMBER = 4;
    private boolean includeDeleted_;
    /**
     * <code>optional bool include_deleted = 4;</code>
     */
    public boolean hasIncludeDeleted() {
      // Presence of include_deleted is bit 0x8, so a stored false with the bit set differs from an
      // unset field.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional bool include_deleted = 4;</code>
     */
    public boolean getIncludeDeleted() {
      return includeDeleted_;
    }

    /**
     * Called by both the parsing constructor and the default-instance setup; it changes values
     * only, never presence bits.
     */
    private void initFields() {
      planUid_ = 0L;
      fileId_ = ByteString.EMPTY;
      timeStamp_ = 0L;
      includeDeleted_ = false;
    }
    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Every path returns true: no field is checked, so after the first call the cached 1
     * short-circuits.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only present fields, in ascending field-number order, then the unknown fields, so
     * field order on the wire is fixed.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills memoizedSerializedSize before writing, so later size queries return the cached
      // value.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, timeStamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, includeDeleted_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; getSerializedSize stores the result here on its first call.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds tag-plus-value sizes for present fields only. For example, plan_uid = 5 and
     * include_deleted = true give 1+1 and 1+1, so 4 bytes; a 3-byte file_id adds 1 tag, 1 length
     * and 3 data bytes, for 5 more.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A negative plan_uid always costs a 10-byte varint plus the tag byte, because int64 does
        // not use zigzag encoding.
        size += CodedOutputStream
          .computeInt64Size(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt64Size(3, timeStamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, includeDeleted_);
      }
      // Unknown fields count toward the size because writeTo emits them after the known ones.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the superclass's replacement object, which works from this
     * message's wire form rather than its Java fields.
     */
    @java.lang.Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload delegates to PARSER, which parses the whole input and then checks
     * isInitialized.
     */
    public static FileTreeMetadataQuery parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileTreeMetadataQuery parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileTreeMetadataQuery parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileTreeMetadataQuery parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileTreeMetadataQuery parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FileTreeMetadataQuery parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message, as written by writeDelimitedTo. At a
     * clean end of stream it returns null instead of throwing.
     */
    public static FileTreeMetadataQuery parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static FileTreeMetadataQuery parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing coded stream until a 0 tag or an end-group tag, leaving any later
     * bytes unread.
     */
    public static FileTreeMetadataQuery parseFrom(CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FileTreeMetadataQuery parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder holding only the prototype's set fields and unknown fields; absent fields
     * stay unset.
     */
    public static Builder newBuilder(FileTreeMetadataQuery prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a new builder with this message's contents; changing it does not affect this
     * message.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Makes a builder tied to a parent builder; its onChanged calls notify that parent when fields
     * change.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadataQuery}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements FileTreeMetadataQueryOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
      }

      /**
       * Same table as the message's, so reflection reads and writes the builder's own fields.
       */
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FileTreeMetadataQuery.class, Builder.class);
      }

      // Construct using com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      /**
       * Passes the parent to the superclass so later onChanged calls can reach it.
       */
      private Builder(
          BuilderParent parent) {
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

      /**
       * Resets every value together with its presence bit. super.clear also drops the builder's
       * unknown fields.
       */
      public Builder clear() {
        super.clear();
        planUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        fileId_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        timeStamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        includeDeleted_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Copies through buildPartial and mergeFrom, so only set fields and unknown fields carry
       * over, and the original builder is left unchanged.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
      }

      public FileTreeMetadataQuery getDefaultInstanceForType() {
        return FileTreeMetadataQuery.getDefaultInstance();
      }

      /**
       * Throws only if isInitialized fails on the result, which never happens for this message, so
       * build and buildPartial give the same result here.
       */
      public FileTreeMetadataQuery build() {
        FileTreeMetadataQuery result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value but only the bits that are set. For example, a builder with only
       * time_stamp set gives a message whose bit mask is 0x4. The builder keeps its state, so it
       * can go on being changed and built again.
       */
      public FileTreeMetadataQuery buildPartial() {
        FileTreeMetadataQuery result = new FileTreeMetadataQuery(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.planUid_ = planUid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.fileId_ = fileId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.timeStamp_ = timeStamp_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.includeDeleted_ = includeDeleted_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Takes the typed fast path for the same message class; any other Message is merged by the
       * superclass through descriptor reflection.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof FileTreeMetadataQuery) {
          return mergeFrom((FileTreeMetadataQuery)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites this builder's fields only where other has them set, and leaves its other
       * fields as they were. If this builder has plan_uid 7 and other has only time_stamp 9, the
       * result has both. The identity check makes merging the default instance a no-op.
       */
      public Builder mergeFrom(FileTreeMetadataQuery other) {
        if (other == FileTreeMetadataQuery.getDefaultInstance()) return this;
        if (other.hasPlanUid()) {
          setPlanUid(other.getPlanUid());
        }
        if (other.hasFileId()) {
          setFileId(other.getFileId());
        }
        if (other.hasTimeStamp()) {
          setTimeStamp(other.getTimeStamp());
        }
        if (other.hasIncludeDeleted()) {
          setIncludeDeleted(other.getIncludeDeleted());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Always true, so build never refuses this builder.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a message from the stream and merges it in. If parsing fails, the fields read
       * before the failure are still merged before the exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FileTreeMetadataQuery parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the partial message attached by the parsing constructor, so the finally block
          // can merge it.
          parsedMessage = (FileTreeMetadataQuery) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Runs even when an exception is on its way out, so a failed parse may still leave this
          // builder partly changed.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message: 0x1 plan_uid, 0x2 file_id, 0x4 time_stamp, 0x8
       * include_deleted.
       */
      private int bitField0_;

      // optional int64 plan_uid = 1;
      private long planUid_ ;
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public boolean hasPlanUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public long getPlanUid() {
        return planUid_;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder setPlanUid(long value) {
        // Marks the field present even when the value is 0, then tells any parent builder about
        // the change through onChanged.
        bitField0_ |= 0x00000001;
        planUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder clearPlanUid() {
        // Clears the bit and restores 0, so the field is neither written nor copied by mergeFrom.
        bitField0_ = (bitField0_ & ~0x00000001);
        planUid_ = 0L;
        onChanged();
        return this;
      }

      // optional bytes file_id = 2;
      private ByteString fileId_ = ByteString.EMPTY;
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public boolean hasFileId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public ByteString getFileId() {
        return fileId_;
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public Builder setFileId(ByteString value) {
        // Null is rejected because an absent file_id is represented by a cleared bit, not by a
        // null value.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        fileId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public Builder clearFileId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the default instance's value, which initFields set to an empty byte string.
        fileId_ = getDefaultInstance().getFileId();
        onChanged();
        return this;
      }

      // optional int64 time_stamp = 3;
      private long timeStamp_ ;
      /**
       * <code>optional int64 time_stamp = 3;</code>
       */
      public boolean hasTimeStamp() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int64 time_stamp = 3;</code>
       */
      public long getTimeStamp() {
        return timeStamp_;
      }
      /**
       * <code>optional int64 time_stamp = 3;</code>
       */
      public Builder setTimeStamp(long value) {
        // Sets bit 0x4 along with the value, so a time_stamp of 0 is still written.
        bitField0_ |= 0x00000004;
        timeStamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 time_stamp = 3;</code>
       */
      public Builder clearTimeStamp() {
        bitField0_ = (bitField0_ & ~0x00000004);
        timeStamp_ = 0L;
        onChanged();
        return this;
      }

      // optional bool include_deleted = 4;
      private boolean includeDeleted_ ;
      /**
       * <code>optional bool include_deleted = 4;</code>
       */
      public boolean hasIncludeDeleted() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional bool include_deleted = 4;</code>
       */
      public boolean getIncludeDeleted() {
        return includeDeleted_;
      }
      /**
       * <code>optional bool include_deleted = 4;</code>
       */
      public Builder setIncludeDeleted(boolean value) {
        // Sets bit 0x8, so an explicit false is still written and reported by hasIncludeDeleted.
        bitField0_ |= 0x00000008;
        includeDeleted_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool include_deleted = 4;</code>
       */
      public Builder clearIncludeDeleted() {
        // Clearing resets the value to false and drops the bit, so hasIncludeDeleted then reports
        // false.
        bitField0_ = (bitField0_ & ~0x00000008);
        includeDeleted_ = false;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.FileTreeMetadataQuery)
    }

    static {
      // The noInit constructor leaves fileId_ null, so initFields must follow here to give the
      // shared instance its empty default.
      defaultInstance = new FileTreeMetadataQuery(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.FileTreeMetadataQuery)
  }

  /**
   * Read-only view of the metadata result, shared by the message and its Builder.
   */
  public interface FileTreeMetadataOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.renrilin.protos.shared.FileTreeMetadata)
      MessageOrBuilder {

    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    boolean hasPlanUid();
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    long getPlanUid();

    /**
     * <code>optional bytes file_id = 2;</code>
     */
    boolean hasFileId();
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    ByteString getFileId();

    /**
     * <code>optional int32 file_count = 3;</code>
     */
    boolean hasFileCount();
    /**
     * <code>optional int32 file_count = 3;</code>
     */
    int getFileCount();

    /**
     * <code>optional int32 directory_count = 4;</code>
     */
    boolean hasDirectoryCount();
    /**
     * <code>optional int32 directory_count = 4;</code>
     */
    int getDirectoryCount();

    /**
     * <code>optional int64 size_in_bytes = 5;</code>
     */
    boolean hasSizeInBytes();
    /**
     * <code>optional int64 size_in_bytes = 5;</code>
     */
    long getSizeInBytes();
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadata}
   */
  public static final class FileTreeMetadata extends
      GeneratedMessage
      implements FileTreeMetadataOrBuilder {
    // Use FileTreeMetadata.newBuilder() to construct.
    private FileTreeMetadata(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields become the message's at build time; values are copied
      // afterwards by buildPartial.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block below, which follows it with initFields.
     */
    private FileTreeMetadata(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared all-defaults instance, also used by Builder.mergeFrom as an identity shortcut.
     */
    private static final FileTreeMetadata defaultInstance;
    public static FileTreeMetadata getDefaultInstance() {
      return defaultInstance;
    }

    public FileTreeMetadata getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Unrecognized fields from parsing or merging, written back after the known fields.
     */
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Same tag-dispatch loop as the query message, with two int32 count fields and an int64 size
     * in place of the timestamp and flag.
     */
    private FileTreeMetadata(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults first, so fields missing from the input read as 0 or an empty byte string.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unlisted tags, including a known number sent with another wire type, are kept as
            // unknown fields; an end-group tag stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 8 is field 1, varint; a repeated occurrence overwrites, so the last value wins.
            case 8: {
              bitField0_ |= 0x00000001;
              planUid_ = input.readInt64();
              break;
            }
            // 18 is field 2, length-delimited bytes.
            case 18: {
              bitField0_ |= 0x00000002;
              fileId_ = input.readBytes();
              break;
            }
            // 24 is field 3, varint read as a signed 32-bit int.
            case 24: {
              bitField0_ |= 0x00000004;
              fileCount_ = input.readInt32();
              break;
            }
            // 32 is field 4, varint read as a signed 32-bit int.
            case 32: {
              bitField0_ |= 0x00000008;
              directoryCount_ = input.readInt32();
              break;
            }
            // 40 is field 5 shifted left by three bits with wire type 0.
            case 40: {
              bitField0_ |= 0x00000010;
              sizeInBytes_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Carries the partial message so a Builder can merge what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Turns other I/O errors into the parser's exception type, with the partial message
        // attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Builds the unknown-field set whether or not parsing finished.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
    }

    /**
     * Returns the outer class's accessor table, which binds reflection to this class and its
     * Builder on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FileTreeMetadata.class, Builder.class);
    }

    /**
     * Builds messages through the stream constructor; AbstractParser's parseFrom adds the
     * isInitialized check, which always passes here.
     */
    public static Parser<FileTreeMetadata> PARSER =
        new AbstractParser<FileTreeMetadata>() {
      public FileTreeMetadata parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileTreeMetadata(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public Parser<FileTreeMetadata> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 plan_uid, 0x2 file_id, 0x4 file_count, 0x8 directory_count, 0x10
     * size_in_bytes. For example, counts alone give 0xC.
     */
    private int bitField0_;
    // optional int64 plan_uid = 1;
    public static final int PLAN_UID_FIELD_NUMBER = 1;
    private long planUid_;
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public boolean hasPlanUid() {
      // True whenever the tag-8 case ran or a builder had the field set, even for a value of 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public long getPlanUid() {
      return planUid_;
    }

    // optional bytes file_id = 2;
    public static final int FILE_ID_FIELD_NUMBER = 2;
    private ByteString fileId_;
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    public boolean hasFileId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes file_id = 2;</code>
     */
    public ByteString getFileId() {
      // Empty rather than null when absent, because initFields sets the default.
      return fileId_;
    }

    // optional int32 file_count = 3;
    public static final int FILE_COUNT_FIELD_NUMBER = 3;
    private int fileCount_;
    /**
     * <code>optional int32 file_count = 3;</code>
     */
    public boolean hasFileCount() {
      // Presence of file_count is bit 0x4, independent of its value.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int32 file_count = 3;</code>
     */
    public int getFileCount() {
      // Returns 0 when absent; hasFileCount tells that apart from a real count of 0.
      return fileCount_;
    }

    // optional int32 directory_count = 4;
    public static final int DIRECTORY_COUNT_FIELD_NUMBER = 4;
    private int directoryCount_;
    /**
     * <code>optional int32 directory_count = 4;</code>
     */
    public boolean hasDirectoryCount() {
      // Presence of directory_count is bit 0x8.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int32 directory_count = 4;</code>
     */
    public int getDirectoryCount() {
      return directoryCount_;
    }

    // optional int64 size_in_bytes = 5;
    public static final int SIZE_IN_BYTES_FIELD_NUMBER = 5;
    private long sizeInBytes_;
    /**
     * <code>optional int64 size_in_bytes = 5;</code>
     */
    public boolean hasSizeInBytes() {
      // Presence of size_in_bytes is bit 0x10, the fifth bit.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int64 size_in_bytes = 5;</code>
     */
    public long getSizeInBytes() {
      return sizeInBytes_;
    }

    /**
     * Sets default values only; presence bits are left to the parsing cases and to buildPartial.
     */
    private void initFields() {
      planUid_ = 0L;
      fileId_ = ByteString.EMPTY;
      fileCount_ = 0;
      directoryCount_ = 0;
      sizeInBytes_ = 0L;
    }
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No field is checked, so this returns true on every call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits present fields in number order 1 to 5, then the unknown fields.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size before writing.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, fileCount_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, directoryCount_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt64(5, sizeInBytes_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Stores the first result of getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag and value sizes for set fields. For example, file_count = 300 costs 1 tag byte plus
     * a 2-byte varint, so 3 bytes; directory_count = 1 costs 2.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt64Size(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A negative int32 is sign-extended to 64 bits on the wire, so it takes 10 varint bytes
        // plus the tag.
        size += CodedOutputStream
          .computeInt32Size(3, fileCount_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt32Size(4, directoryCount_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt64Size(5, sizeInBytes_);
      }
      // Unknown fields count because writeTo also writes them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization is routed through the superclass's replacement object rather than these
     * fields.
     */
    @java.lang.Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Delegates to PARSER, which reads the whole input as one message.
     */
    public static FileTreeMetadata parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileTreeMetadata parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileTreeMetadata parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileTreeMetadata parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileTreeMetadata parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FileTreeMetadata parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first; returns null when the stream is already at its end.
     */
    public static FileTreeMetadata parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static FileTreeMetadata parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static FileTreeMetadata parseFrom(CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FileTreeMetadata parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's set fields and unknown fields into a fresh builder.
     */
    public static Builder newBuilder(FileTreeMetadata prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * A new builder seeded from this message; edits to it leave this message unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder tied to a parent; its onChanged calls propagate to that parent.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.FileTreeMetadata}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements FileTreeMetadataOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FileTreeMetadata.class, Builder.class);
      }

      // Construct using com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      /**
       * Records the parent so field changes can be reported to it.
       */
      private Builder(
          BuilderParent parent) {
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

      /**
       * Resets all five values and their bits; super.clear drops unknown fields.
       */
      public Builder clear() {
        super.clear();
        planUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        fileId_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        fileCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        directoryCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        sizeInBytes_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * Copies set fields and unknown fields into a new builder through buildPartial and
       * mergeFrom.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
      }

      public FileTreeMetadata getDefaultInstanceForType() {
        return FileTreeMetadata.getDefaultInstance();
      }

      /**
       * Never throws here, because the built message's isInitialized is always true.
       */
      public FileTreeMetadata build() {
        FileTreeMetadata result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all five values and translates only the set bits, so a builder with size_in_bytes
       * alone yields a mask of 0x10. The builder stays usable afterwards.
       */
      public FileTreeMetadata buildPartial() {
        FileTreeMetadata result = new FileTreeMetadata(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.planUid_ = planUid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.fileId_ = fileId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.fileCount_ = fileCount_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.directoryCount_ = directoryCount_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.sizeInBytes_ = sizeInBytes_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Typed fast path for the same class; other Message types are merged reflectively by the
       * superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof FileTreeMetadata) {
          return mergeFrom((FileTreeMetadata)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only the fields set in other. Merging a message that has just file_count 4 into
       * a builder with plan_uid 7 leaves both fields set. Merging the default instance returns at
       * once.
       */
      public Builder mergeFrom(FileTreeMetadata other) {
        if (other == FileTreeMetadata.getDefaultInstance()) return this;
        if (other.hasPlanUid()) {
          setPlanUid(other.getPlanUid());
        }
        if (other.hasFileId()) {
          setFileId(other.getFileId());
        }
        if (other.hasFileCount()) {
          setFileCount(other.getFileCount());
        }
        if (other.hasDirectoryCount()) {
          setDirectoryCount(other.getDirectoryCount());
        }
        if (other.hasSizeInBytes()) {
          setSizeInBytes(other.getSizeInBytes());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges from the stream. A failing parse still merges the fields read before the
       * error, then rethrows.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FileTreeMetadata parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Takes the partial message from the exception, so the finally block can merge it.
          parsedMessage = (FileTreeMetadata) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Also runs on failure, leaving the builder with the partially parsed fields.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits in the same layout as the message, 0x1 through 0x10.
       */
      private int bitField0_;

      // optional int64 plan_uid = 1;
      private long planUid_ ;
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public boolean hasPlanUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public long getPlanUid() {
        return planUid_;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder setPlanUid(long value) {
        bitField0_ |= 0x00000001;
        planUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder clearPlanUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        planUid_ = 0L;
        onChanged();
        return this;
      }

      // optional bytes file_id = 2;
      private ByteString fileId_ = ByteString.EMPTY;
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public boolean hasFileId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public ByteString getFileId() {
        return fileId_;
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public Builder setFileId(ByteString value) {
        // Rejects null, since absence is shown by clearing bit 0x2 rather than by a null value.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        fileId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bytes file_id = 2;</code>
       */
      public Builder clearFileId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the default instance's empty byte string.
        fileId_ = getDefaultInstance().getFileId();
        onChanged();
        return this;
      }

      // optional int32 file_count = 3;
      private int fileCount_ ;
      /**
       * <code>optional int32 file_count = 3;</code>
       */
      public boolean hasFileCount() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int32 file_count = 3;</code>
       */
      public int getFileCount() {
        return fileCount_;
      }
      /**
       * <code>optional int32 file_count = 3;</code>
       */
      public Builder setFileCount(int value) {
        // Sets bit 0x4, so even a count of 0 is written and counts as present.
        bitField0_ |= 0x00000004;
        fileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 file_count = 3;</code>
       */
      public Builder clearFileCount() {
        bitField0_ = (bitField0_ & ~0x00000004);
        fileCount_ = 0;
        onChanged();
        return this;
      }

      // optional int32 directory_count = 4;
      private int directoryCount_ ;
      /**
       * <code>optional int32 directory_count = 4;</code>
       */
      public boolean hasDirectoryCount() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional int32 directory_count = 4;</code>
       */
      public int getDirectoryCount() {
        return directoryCount_;
      }
      /**
       * <code>optional int32 directory_count = 4;</code>
       */
      public Builder setDirectoryCount(int value) {
        // Sets bit 0x8 together with the value and notifies any parent builder.
        bitField0_ |= 0x00000008;
        directoryCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 directory_count = 4;</code>
       */
      public Builder clearDirectoryCount() {
        bitField0_ = (bitField0_ & ~0x00000008);
        directoryCount_ = 0;
        onChanged();
        return this;
      }

      // optional int64 size_in_bytes = 5;
      private long sizeInBytes_ ;
      /**
       * <code>optional int64 size_in_bytes = 5;</code>
       */
      public boolean hasSizeInBytes() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional int64 size_in_bytes = 5;</code>
       */
      public long getSizeInBytes() {
        return sizeInBytes_;
      }
      /**
       * <code>optional int64 size_in_bytes = 5;</code>
       */
      public Builder setSizeInBytes(long value) {
        // Sets bit 0x10; any long is accepted, and negatives cost 10 varint bytes on the wire.
        bitField0_ |= 0x00000010;
        sizeInBytes_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 size_in_bytes = 5;</code>
       */
      public Builder clearSizeInBytes() {
        // Drops bit 0x10 and restores 0, so the field is skipped by writeTo and mergeFrom.
        bitField0_ = (bitField0_ & ~0x00000010);
        sizeInBytes_ = 0L;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.FileTreeMetadata)
    }

    static {
      // Default instance built without initFields in its constructor; the next call supplies the
      // empty file_id.
      defaultInstance = new FileTreeMetadata(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.FileTreeMetadata)
  }

  /**
   * Descriptor of the query message, taken from the file descriptor at index 0 in the static
   * block.
   */
  private static final Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
  /**
   * Reflection table for the query message, built once in the static block and bound lazily by
   * ensureFieldAccessorsInitialized.
   */
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable;
  /**
   * Descriptor of the result message, at index 1 of the file's message types.
   */
  private static final Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable;

  /**
   * Returns the file descriptor set by the static block's assigner; every descriptor lookup in
   * this class starts here.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Written once by the assigner below and then passed to internalUpdateFileDescriptor.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into string pieces; the runtime joins and parses them into
    // the descriptor objects used for reflection.
    String[] descriptorData = {
      "\n\030shared/restore.structure\022\030com.code42.p" +
      "rotos.shared\032\034shared/common/core.structu" +
      "re\032\024code42_options.proto\"n\n\025FileTreeMeta" +
      "dataQuery\022\020\n\010plan_uid\030\001 \001(\003\022\017\n\007file_id\030" +
      "\002 \001(\014\022\022\n\ntime_stamp\030\003 \001(\003\022\027\n\017include_de" +
      "leted\030\004 \001(\010:\005\202?\002h\000\"\200\001\n\020FileTreeMetadata" +
      "\022\020\n\010plan_uid\030\001 \001(\003\022\017\n\007file_id\030\002 \001(\014\022\022\n\nf" +
      "ile_count\030\003 \001(\005\022\027\n\017directory_count\030\004 " +
      "\001(\005\022\025\n\rsize_in_bytes\030\005 \001(\003:\005\202?\002h\000*\202\001\n\031Fi" +
      "leTreeMetadataErrorCode\022\033\n\027INVALID_QUERY" +
      "_PARAMETER\020\001\022\034\n\030INSUFFICIENT_PERMISSIONS" +
      "\020\002\022\023\n\017INVALID_FILE_ID\020\003\022\025\n\021ARCHIVE_EXCEP" +
      "TION\020\004B\032B\020RestoreStructure\322>\005\022\003PB_"
    };
    // Receives the built file descriptor and stores it. Returning null means no extension registry
    // is applied at this step; option extensions are handled by the update further down.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // Builds the descriptor against its two dependency descriptors. Calling their getDescriptor
    // methods initializes those classes first, so their descriptors exist by then.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          com.renrilin.protos.shared.common.CoreStructure.getDescriptor(),
          com.renrilin.protos.Code42Options.getDescriptor(),
        }, assigner);
    // Message types follow their order in the descriptor data: the query is at index 0 and the
    // result at 1.
    internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These names must match this class's accessor methods; the table finds getPlanUid,
    // hasPlanUid, setPlanUid and the rest by these names through reflection.
    internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor,
        new String[] { "PlanUid", "FileId", "TimeStamp", "IncludeDeleted", });
    // Second message type in the file, the metadata result.
    internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Field names in declaration order, each matching a getX, hasX and setX method pair.
    internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor,
        new String[] { "PlanUid", "FileId", "FileCount", "DirectoryCount", "SizeInBytes", });
    // The registry holds option extensions from a dependency, so the update below can read the
    // descriptor's custom options as typed extensions.
    ExtensionRegistry registry =
      ExtensionRegistry.newInstance();
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.objectivecFileOptions);
    // Re-reads the descriptor's options using the registry filled above.
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    com.renrilin.protos.shared.common.CoreStructure.getDescriptor();
    com.renrilin.protos.Code42Options.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
