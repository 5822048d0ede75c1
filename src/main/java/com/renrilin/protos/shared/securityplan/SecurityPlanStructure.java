/*
 * Defines two protocol-buffer message types and the static descriptor wiring that reflection over
 * them needs: an event payload with fifteen optional fields, and a block message that the payload
 * can carry in its field 15. Each message is an immutable value with a presence bitmask. It is
 * parsed tag by tag from a CodedInputStream and written back in field-number order, followed by
 * any unknown fields it kept. Values are assembled in each message's nested Builder, whose
 * buildPartial copies values and presence bits into a fresh message, while toBuilder and mergeFrom
 * go the other way. The outer static block must finish building the file descriptor before either
 * message's getDescriptor or field-accessor table is used.
 */
package com.renrilin.protos.shared.securityplan;

import com.google.protobuf.UnknownFieldSet;

/**
 * Static holder for both message types and their shared descriptors; the private constructor keeps
 * it from being instantiated, so everything here is reached through static members or the nested
 * classes.
 */
public final class SecurityPlanStructure {
  private SecurityPlanStructure() {}
  /**
   * Leaves the registry untouched, because this file declares no extensions of its own; callers
   * can still invoke it uniformly alongside other registration methods.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the built message and its Builder, so code that only reads fields can
   * accept either one without forcing a build; each has method reports presence, while the getter
   * returns a default value when the field is absent.
   */
  public interface PlanEventExternalPayloadOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    boolean hasEventUid();
    long getEventUid();

    
    boolean hasFileId();
    com.google.protobuf.ByteString getFileId();

    
    boolean hasParentFileId();
    com.google.protobuf.ByteString getParentFileId();

    
    boolean hasPlanUid();
    long getPlanUid();

    
    boolean hasUserUid();
    /**
     * The String and ByteString getters expose the same stored value; implementations convert
     * between the two forms on demand rather than keeping both.
     */
    String getUserUid();
    com.google.protobuf.ByteString
        getUserUidBytes();

    
    boolean hasDeviceGuid();
    long getDeviceGuid();

    
    boolean hasFileType();
    com.renrilin.protos.shared.common.CoreStructure.FileType getFileType();

    
    boolean hasEncryptedPathType();
    int getEncryptedPathType();

    
    boolean hasEncryptedPath();
    com.google.protobuf.ByteString getEncryptedPath();

    
    boolean hasVersionTimestamp();
    long getVersionTimestamp();

    
    boolean hasSourceLastMod();
    long getSourceLastMod();

    
    boolean hasSourceLength();
    long getSourceLength();

    
    boolean hasSourceChecksumSHA256();
    com.google.protobuf.ByteString getSourceChecksumSHA256();

    
    boolean hasSourceChecksumMD5();
    com.google.protobuf.ByteString getSourceChecksumMD5();

    
    boolean hasPayloadBlock();
    com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock getPayloadBlock();
    com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder getPayloadBlockOrBuilder();
  }
  /**
   * Immutable event message: every field is assigned only in a constructor or in
   * Builder.buildPartial before the instance escapes, which is what lets the serialized size and
   * the initialization check be cached per instance.
   */
  public static final class PlanEventExternalPayload extends
      com.google.protobuf.GeneratedMessage
      implements PlanEventExternalPayloadOrBuilder {
    
    /**
     * Used by Builder.buildPartial, which fills the fields and presence bits itself after this
     * returns; only the builder's unknown fields are taken here.
     */
    private PlanEventExternalPayload(Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only to create the shared default instance in the static block; the flag is ignored,
     * fields stay at Java defaults until initFields runs, and no presence bit is ever set.
     */
    private PlanEventExternalPayload(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    /**
     * Shared empty instance; Builder.mergeFrom compares against it by identity to skip work, so it
     * must stay a single object and must never be mutated.
     */
    private static final PlanEventExternalPayload defaultInstance;
    public static PlanEventExternalPayload getDefaultInstance() {
      return defaultInstance;
    }
    
    public PlanEventExternalPayload getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER: starts from the field defaults, then reads tags until end
     * of input, setting a presence bit for each recognised field and routing everything else into
     * an unknown-field set that writeTo later re-emits.
     */
    private PlanEventExternalPayload(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        // A field number may appear more than once; each later occurrence of a scalar overwrites
        // the earlier value, while a repeated field 15 is merged into the earlier block.
        while (!done) {
          int tag = input.readTag();
          // Each tag is the field number shifted left by three, ORed with the wire type, so 8 is
          // field 1 as a varint (1<<3|0) and 18 is field 2 length-delimited (2<<3|2).
          switch (tag) {
            // Tag 0 is what readTag returns at the end of the input or of an enclosing length
            // limit, so it ends the loop normally.
            case 0:
              done = true;
              break;
            // Any tag not listed below lands here whatever its position in the switch;
            // parseUnknownField keeps the field's raw bytes, and it returns false on an end-group
            // tag, which also stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              eventUid_ = input.readInt64();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              fileId_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              parentFileId_ = input.readBytes();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              planUid_ = input.readInt64();
              break;
            }
            // The raw bytes are stored without decoding; getUserUid converts them to a String on
            // first use, so malformed UTF-8 does not make parsing fail.
            case 42: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              userUid_ = bs;
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              deviceGuid_ = input.readInt64();
              break;
            }
            // Tag 56 is field 7 as a varint (7<<3|0); valueOf returns null for a number the
            // FileType enum does not define.
            case 56: {
              int rawValue = input.readEnum();
              com.renrilin.protos.shared.common.CoreStructure.FileType value = com.renrilin.protos.shared.common.CoreStructure.FileType.valueOf(rawValue);
              // An undefined enum number is kept as unknown varint field 7 and hasFileType stays
              // false, so writeTo still emits the original number through the unknown fields.
              if (value == null) {
                unknownFields.mergeVarintField(7, rawValue);
              } else {
                bitField0_ |= 0x00000040;
                fileType_ = value;
              }
              break;
            }
            // Read as unsigned 32-bit but held in a Java int, so a wire value of 4294967295
            // appears here as -1.
            case 64: {
              bitField0_ |= 0x00000080;
              encryptedPathType_ = input.readUInt32();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              encryptedPath_ = input.readBytes();
              break;
            }
            // Unsigned 64-bit wire value held in a signed long; values above Long.MAX_VALUE read
            // back as negative numbers but re-serialize to the same bytes.
            case 80: {
              bitField0_ |= 0x00000200;
              versionTimestamp_ = input.readUInt64();
              break;
            }
            case 88: {
              bitField0_ |= 0x00000400;
              sourceLastMod_ = input.readUInt64();
              break;
            }
            case 96: {
              bitField0_ |= 0x00000800;
              sourceLength_ = input.readUInt64();
              break;
            }
            case 106: {
              bitField0_ |= 0x00001000;
              sourceChecksumSHA256_ = input.readBytes();
              break;
            }
            case 114: {
              bitField0_ |= 0x00002000;
              sourceChecksumMD5_ = input.readBytes();
              break;
            }
            // Tag 122 is field 15 length-delimited (15<<3|2); if a block was already read, the new
            // block is merged field by field into the existing one instead of replacing it.
            case 122: {
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder subBuilder = null;
              if (((bitField0_ & 0x00004000) == 0x00004000)) {
                subBuilder = payloadBlock_.toBuilder();
              }
              payloadBlock_ = input.readMessage(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(payloadBlock_);
                payloadBlock_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00004000;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns a descriptor set by the outer class's static block; it is null only if that block
     * has not yet run or failed.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor;
    }
    
    /**
     * The accessor table maps descriptor fields onto this class's get, has and set methods by
     * reflection, using the name array given in the outer static block.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.class, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder.class);
    }
    
    /**
     * Single parser used by every static parseFrom overload here and by Builder.mergeFrom; each
     * parse builds a new instance through the parsing constructor.
     */
    public static com.google.protobuf.Parser<PlanEventExternalPayload> PARSER =
        new com.google.protobuf.AbstractParser<PlanEventExternalPayload>() {
      public PlanEventExternalPayload parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new PlanEventExternalPayload(input, extensionRegistry);
      }
    };
    @Override
    public com.google.protobuf.Parser<PlanEventExternalPayload> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bitmask: bit n-1 marks field n, from 0x1 for field 1 up to 0x4000 for field 15;
     * writeTo and getSerializedSize emit only fields whose bit is set.
     */
    private int bitField0_;
    
    public static final int EVENT_UID_FIELD_NUMBER = 1;
    private long eventUid_;
    
    /**
     * Presence is tracked separately from the value, so a field explicitly set to 0 reports true
     * here while an absent field also reads as 0.
     */
    public boolean hasEventUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    
    public long getEventUid() {
      return eventUid_;
    }

    
    public static final int FILE_ID_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString fileId_;
    
    public boolean hasFileId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    
    public com.google.protobuf.ByteString getFileId() {
      return fileId_;
    }

    
    public static final int PARENT_FILE_ID_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString parentFileId_;
    
    public boolean hasParentFileId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    
    public com.google.protobuf.ByteString getParentFileId() {
      return parentFileId_;
    }

    
    public static final int PLAN_UID_FIELD_NUMBER = 4;
    private long planUid_;
    
    public boolean hasPlanUid() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    
    public long getPlanUid() {
      return planUid_;
    }

    
    public static final int USER_UID_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a ByteString: parsing stores bytes, and the two getters below
     * switch the stored form to whichever was last asked for.
     */
    private java.lang.Object userUid_;
    
    public boolean hasUserUid() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    
    /**
     * Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8;
     * invalid bytes are decoded with replacement characters on every call, and the original bytes
     * stay stored so serialization is unchanged.
     */
    public String getUserUid() {
      java.lang.Object ref = userUid_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          userUid_ = s;
        }
        return s;
      }
    }
    
    /**
     * Encodes a stored String once and caches the bytes, so repeated serialization (writeTo and
     * getSerializedSize both call this) does not re-encode.
     */
    public com.google.protobuf.ByteString
        getUserUidBytes() {
      java.lang.Object ref = userUid_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        userUid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    
    public static final int DEVICE_GUID_FIELD_NUMBER = 6;
    private long deviceGuid_;
    
    public boolean hasDeviceGuid() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    
    public long getDeviceGuid() {
      return deviceGuid_;
    }

    
    /**
     * Wire field 7; unknown numbers never reach this field but go to the unknown-field set
     * instead.
     */
    public static final int FILE_TYPE_FIELD_NUMBER = 7;
    private com.renrilin.protos.shared.common.CoreStructure.FileType fileType_;
    
    public boolean hasFileType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    
    public com.renrilin.protos.shared.common.CoreStructure.FileType getFileType() {
      return fileType_;
    }

    
    public static final int ENCRYPTED_PATH_TYPE_FIELD_NUMBER = 8;
    private int encryptedPathType_;
    
    public boolean hasEncryptedPathType() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    
    public int getEncryptedPathType() {
      return encryptedPathType_;
    }

    
    public static final int ENCRYPTED_PATH_FIELD_NUMBER = 9;
    private com.google.protobuf.ByteString encryptedPath_;
    
    public boolean hasEncryptedPath() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    
    public com.google.protobuf.ByteString getEncryptedPath() {
      return encryptedPath_;
    }

    
    public static final int VERSION_TIMESTAMP_FIELD_NUMBER = 10;
    private long versionTimestamp_;
    
    public boolean hasVersionTimestamp() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    
    public long getVersionTimestamp() {
      return versionTimestamp_;
    }

    
    public static final int SOURCE_LAST_MOD_FIELD_NUMBER = 11;
    private long sourceLastMod_;
    
    public boolean hasSourceLastMod() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    
    public long getSourceLastMod() {
      return sourceLastMod_;
    }

    
    public static final int SOURCE_LENGTH_FIELD_NUMBER = 12;
    private long sourceLength_;
    
    public boolean hasSourceLength() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    
    public long getSourceLength() {
      return sourceLength_;
    }

    
    public static final int SOURCE_CHECKSUM_SHA256_FIELD_NUMBER = 13;
    private com.google.protobuf.ByteString sourceChecksumSHA256_;
    
    public boolean hasSourceChecksumSHA256() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    
    public com.google.protobuf.ByteString getSourceChecksumSHA256() {
      return sourceChecksumSHA256_;
    }

    
    public static final int SOURCE_CHECKSUM_MD5_FIELD_NUMBER = 14;
    private com.google.protobuf.ByteString sourceChecksumMD5_;
    
    public boolean hasSourceChecksumMD5() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    
    public com.google.protobuf.ByteString getSourceChecksumMD5() {
      return sourceChecksumMD5_;
    }

    
    /**
     * Field 15 holds a nested PlanEventExternalPayloadBlock; when absent it reads as that type's
     * default instance, never null.
     */
    public static final int PAYLOAD_BLOCK_FIELD_NUMBER = 15;
    private com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock payloadBlock_;
    
    public boolean hasPayloadBlock() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    
    public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock getPayloadBlock() {
      return payloadBlock_;
    }
    
    /**
     * Returns the same object as getPayloadBlock, since a built message has no nested builder to
     * expose.
     */
    public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder getPayloadBlockOrBuilder() {
      return payloadBlock_;
    }
    
    /**
     * Sets every field to its default so getters on an absent field return 0, an empty ByteString,
     * FileType.UNKNOWN or the empty nested block rather than null; called first in the parsing
     * constructor and in the default instance's setup.
     */
    private void initFields() {
      eventUid_ = 0L;
      fileId_ = com.google.protobuf.ByteString.EMPTY;
      parentFileId_ = com.google.protobuf.ByteString.EMPTY;
      planUid_ = 0L;
      userUid_ = "";
      deviceGuid_ = 0L;
      fileType_ = com.renrilin.protos.shared.common.CoreStructure.FileType.UNKNOWN;
      encryptedPathType_ = 0;
      encryptedPath_ = com.google.protobuf.ByteString.EMPTY;
      versionTimestamp_ = 0L;
      sourceLastMod_ = 0L;
      sourceLength_ = 0L;
      sourceChecksumSHA256_ = com.google.protobuf.ByteString.EMPTY;
      sourceChecksumMD5_ = com.google.protobuf.ByteString.EMPTY;
      payloadBlock_ = com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance();
    }
    /**
     * Caches the initialization check: -1 means not yet computed, 1 means initialized; this
     * message has no required fields, so the check always resolves to true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes fields in ascending field-number order, each guarded by its presence bit, then
     * appends unknown fields; the output is the same bytes getSerializedSize counted.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the total size before writing; nested messages need their own size
      // known for the length prefix written before them.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, eventUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, parentFileId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, planUid_);
      }
      // Uses the byte form so the UTF-8 encoding is done once and cached in userUid_.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getUserUidBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(6, deviceGuid_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // Writes the enum's number, not its ordinal, so reordering the Java enum constants would
        // not change the wire format.
        output.writeEnum(7, fileType_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeUInt32(8, encryptedPathType_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, encryptedPath_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeUInt64(10, versionTimestamp_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt64(11, sourceLastMod_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeUInt64(12, sourceLength_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, sourceChecksumSHA256_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(14, sourceChecksumMD5_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        // Length-delimited: the nested block's serialized size is written first, then its own
        // fields.
        output.writeMessage(15, payloadBlock_);
      }
      // Written last so fields this class does not recognise, including undefined FileType
      // numbers, round-trip unchanged.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Cached total wire size; -1 means not yet computed, and since the message is immutable the
     * cached value stays valid.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each entry counts the tag plus the encoded value, so an eventUid of 300 costs 3 bytes
        // (1-byte tag, 2-byte varint) while -1 costs 11, because a negative int64 is always a
        // 10-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, eventUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, fileId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, parentFileId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, planUid_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getUserUidBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, deviceGuid_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(7, fileType_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, encryptedPathType_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, encryptedPath_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(10, versionTimestamp_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(11, sourceLastMod_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(12, sourceLength_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(13, sourceChecksumSHA256_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(14, sourceChecksumMD5_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(15, payloadBlock_);
      }
      // Unknown fields are counted in the size, matching what writeTo appends after the known
      // fields.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the superclass replacement object rather than these fields,
     * which is why serialVersionUID can stay 0.
     */
    @Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * These static parse methods all delegate to PARSER with the given input and optional
     * extension registry; malformed input raises InvalidProtocolBufferException.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited variants first read a varint length prefix and then parse exactly that many
     * bytes, allowing several messages to share one stream; at end of stream they return null
     * instead of throwing.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * New builders start with every presence bit clear and all fields at their defaults.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's present fields into a fresh builder; toBuilder uses this, so editing
     * the builder never changes the original message.
     */
    public static Builder newBuilder(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used when this message is edited as a nested field of another builder; the parent is
     * notified through onChanged whenever this builder changes.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    /**
     * Mutable counterpart of the message: it keeps its own bitmask and field copies, and build or
     * buildPartial snapshots them into a new immutable message without resetting the builder.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.class, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder.class);
      }
      
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag for always using field builders is on, this creates the nested field
       * builder up front, so payloadBlock_ is handed over to it from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getPayloadBlockFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears every presence bit; the nested block is
       * cleared in place if a field builder exists, so builders handed out earlier stay attached.
       */
      public Builder clear() {
        super.clear();
        eventUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        fileId_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        parentFileId_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        planUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        userUid_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        deviceGuid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000020);
        fileType_ = com.renrilin.protos.shared.common.CoreStructure.FileType.UNKNOWN;
        bitField0_ = (bitField0_ & ~0x00000040);
        encryptedPathType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        encryptedPath_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000100);
        versionTimestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        sourceLastMod_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        sourceLength_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000800);
        sourceChecksumSHA256_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00001000);
        sourceChecksumMD5_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00002000);
        if (payloadBlockBuilder_ == null) {
          payloadBlock_ = com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance();
        } else {
          payloadBlockBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
      }

      /**
       * Snapshots the current state and merges it into a new builder, so later changes to either
       * builder do not affect the other.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload getDefaultInstanceForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.getDefaultInstance();
      }

      /**
       * Throws if the result fails isInitialized; with no required fields that check passes, so
       * this behaves like buildPartial.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload build() {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value unconditionally but sets only those presence bits that are set in the
       * builder; a cleared field carries its default value with its bit off.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload buildPartial() {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload result = new com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.eventUid_ = eventUid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.fileId_ = fileId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.parentFileId_ = parentFileId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.planUid_ = planUid_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.userUid_ = userUid_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.deviceGuid_ = deviceGuid_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.fileType_ = fileType_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.encryptedPathType_ = encryptedPathType_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.encryptedPath_ = encryptedPath_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.versionTimestamp_ = versionTimestamp_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.sourceLastMod_ = sourceLastMod_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.sourceLength_ = sourceLength_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.sourceChecksumSHA256_ = sourceChecksumSHA256_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.sourceChecksumMD5_ = sourceChecksumMD5_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        // If a nested field builder exists it owns the current block, so its build result is used;
        // payloadBlock_ is null in that state.
        if (payloadBlockBuilder_ == null) {
          result.payloadBlock_ = payloadBlock_;
        } else {
          result.payloadBlock_ = payloadBlockBuilder_.build();
        }
        // The bitmask is assigned after all values are copied, so the result's has methods match
        // exactly what this builder had present.
        result.bitField0_ = to_bitField0_;
        // Lets the base builder record that a message was built; later edits may then need to
        // notify a parent builder again.
        onBuilt();
        return result;
      }

      /**
       * Takes the typed fast path for this message class; any other Message type falls back to the
       * reflective merge in the superclass.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload) {
          return mergeFrom((com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only fields present in other: scalars and bytes overwrite, while the nested block
       * is merged; a bitwise default-instance argument is skipped at once.
       */
      public Builder mergeFrom(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload other) {
        if (other == com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.getDefaultInstance()) return this;
        if (other.hasEventUid()) {
          setEventUid(other.getEventUid());
        }
        if (other.hasFileId()) {
          setFileId(other.getFileId());
        }
        if (other.hasParentFileId()) {
          setParentFileId(other.getParentFileId());
        }
        if (other.hasPlanUid()) {
          setPlanUid(other.getPlanUid());
        }
        // Copies the raw stored object, String or ByteString, without converting it, so no UTF-8
        // decode or encode happens during a merge.
        if (other.hasUserUid()) {
          bitField0_ |= 0x00000010;
          userUid_ = other.userUid_;
          onChanged();
        }
        if (other.hasDeviceGuid()) {
          setDeviceGuid(other.getDeviceGuid());
        }
        if (other.hasFileType()) {
          setFileType(other.getFileType());
        }
        if (other.hasEncryptedPathType()) {
          setEncryptedPathType(other.getEncryptedPathType());
        }
        if (other.hasEncryptedPath()) {
          setEncryptedPath(other.getEncryptedPath());
        }
        if (other.hasVersionTimestamp()) {
          setVersionTimestamp(other.getVersionTimestamp());
        }
        if (other.hasSourceLastMod()) {
          setSourceLastMod(other.getSourceLastMod());
        }
        if (other.hasSourceLength()) {
          setSourceLength(other.getSourceLength());
        }
        if (other.hasSourceChecksumSHA256()) {
          setSourceChecksumSHA256(other.getSourceChecksumSHA256());
        }
        if (other.hasSourceChecksumMD5()) {
          setSourceChecksumMD5(other.getSourceChecksumMD5());
        }
        // Merges rather than replaces, so block fields present here but absent in other survive;
        // with an empty block here, other's block is taken as is.
        if (other.hasPayloadBlock()) {
          mergePayloadBlock(other.getPayloadBlock());
        }
        // Unknown fields from both sides are combined, so unrecognised data from other is kept for
        // re-serialization.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Always true because the message declares no required fields; build therefore never rejects
       * a builder for missing values.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message from the stream and merges it into this builder rather than
       * replacing current values.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse error the partially read message is recovered from the exception and still
          // merged before the exception propagates, so the builder keeps everything read up to the
          // failure.
          parsedMessage = (com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder-side presence bitmask using the same bit per field as the message's bitField0_;
       * buildPartial copies it bit by bit.
       */
      private int bitField0_;

      
      private long eventUid_ ;
      
      public boolean hasEventUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      
      public long getEventUid() {
        return eventUid_;
      }
      
      /**
       * Each setter sets the presence bit as well as the value, then calls onChanged so a parent
       * builder holding this one is told of the edit.
       */
      public Builder setEventUid(long value) {
        bitField0_ |= 0x00000001;
        eventUid_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Clearing resets both the value and the presence bit, so after clearEventUid the field is
       * neither written nor reported by hasEventUid.
       */
      public Builder clearEventUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        eventUid_ = 0L;
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString fileId_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasFileId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      
      public com.google.protobuf.ByteString getFileId() {
        return fileId_;
      }
      
      /**
       * Null is rejected for message fields and bytes fields alike; an absent value is expressed
       * with the matching clear method instead.
       */
      public Builder setFileId(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        fileId_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Restores the value from the shared default instance rather than a literal, so the builder
       * and built messages agree on what an absent field reads as.
       */
      public Builder clearFileId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        fileId_ = getDefaultInstance().getFileId();
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString parentFileId_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasParentFileId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      
      public com.google.protobuf.ByteString getParentFileId() {
        return parentFileId_;
      }
      
      public Builder setParentFileId(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        parentFileId_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearParentFileId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        parentFileId_ = getDefaultInstance().getParentFileId();
        onChanged();
        return this;
      }

      
      private long planUid_ ;
      
      public boolean hasPlanUid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      
      public long getPlanUid() {
        return planUid_;
      }
      
      public Builder setPlanUid(long value) {
        bitField0_ |= 0x00000008;
        planUid_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearPlanUid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        planUid_ = 0L;
        onChanged();
        return this;
      }

      
      /**
       * Holds a String or a ByteString in the same way as the message's field; setUserUid stores a
       * String and setUserUidBytes stores bytes.
       */
      private java.lang.Object userUid_ = "";
      
      public boolean hasUserUid() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      
      /**
       * Decodes stored bytes once and keeps the String only if the bytes are valid UTF-8, matching
       * the message-side getter.
       */
      public String getUserUid() {
        java.lang.Object ref = userUid_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            userUid_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      
      /**
       * Encodes a stored String once and keeps the bytes, so later calls and buildPartial reuse
       * that encoding.
       */
      public com.google.protobuf.ByteString
          getUserUidBytes() {
        java.lang.Object ref = userUid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          userUid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      /**
       * Stores the String directly; the UTF-8 encoding is postponed until the bytes are needed for
       * serialization.
       */
      public Builder setUserUid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        userUid_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Restores the default instance's value and clears the presence bit, so the user id is not
       * written on serialization.
       */
      public Builder clearUserUid() {
        bitField0_ = (bitField0_ & ~0x00000010);
        userUid_ = getDefaultInstance().getUserUid();
        onChanged();
        return this;
      }
      
      /**
       * Accepts the bytes without checking UTF-8 validity; getUserUid later decodes them and
       * caches the result only when valid.
       */
      public Builder setUserUidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        userUid_ = value;
        onChanged();
        return this;
      }

      
      private long deviceGuid_ ;
      
      public boolean hasDeviceGuid() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      
      public long getDeviceGuid() {
        return deviceGuid_;
      }
      
      public Builder setDeviceGuid(long value) {
        bitField0_ |= 0x00000020;
        deviceGuid_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearDeviceGuid() {
        bitField0_ = (bitField0_ & ~0x00000020);
        deviceGuid_ = 0L;
        onChanged();
        return this;
      }

      
      private com.renrilin.protos.shared.common.CoreStructure.FileType fileType_ = com.renrilin.protos.shared.common.CoreStructure.FileType.UNKNOWN;
      
      public boolean hasFileType() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      
      public com.renrilin.protos.shared.common.CoreStructure.FileType getFileType() {
        return fileType_;
      }
      
      /**
       * Only defined enum constants can be set here; an undefined number can reach a built message
       * only as an unknown field from parsing.
       */
      public Builder setFileType(com.renrilin.protos.shared.common.CoreStructure.FileType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        fileType_ = value;
        onChanged();
        return this;
      }
      
      /**
       * The enum default is restored explicitly, so an absent file type reads as UNKNOWN both here
       * and on built messages.
       */
      public Builder clearFileType() {
        bitField0_ = (bitField0_ & ~0x00000040);
        fileType_ = com.renrilin.protos.shared.common.CoreStructure.FileType.UNKNOWN;
        onChanged();
        return this;
      }

      
      private int encryptedPathType_ ;
      
      public boolean hasEncryptedPathType() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      
      public int getEncryptedPathType() {
        return encryptedPathType_;
      }
      
      /**
       * Any int is accepted; it is written as unsigned 32-bit, so -1 here reaches the wire as
       * 4294967295.
       */
      public Builder setEncryptedPathType(int value) {
        bitField0_ |= 0x00000080;
        encryptedPathType_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearEncryptedPathType() {
        bitField0_ = (bitField0_ & ~0x00000080);
        encryptedPathType_ = 0;
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString encryptedPath_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasEncryptedPath() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      
      public com.google.protobuf.ByteString getEncryptedPath() {
        return encryptedPath_;
      }
      
      public Builder setEncryptedPath(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        encryptedPath_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearEncryptedPath() {
        bitField0_ = (bitField0_ & ~0x00000100);
        encryptedPath_ = getDefaultInstance().getEncryptedPath();
        onChanged();
        return this;
      }

      
      private long versionTimestamp_ ;
      
      public boolean hasVersionTimestamp() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      
      public long getVersionTimestamp() {
        return versionTimestamp_;
      }
      
      /**
       * Stored as a signed long but written as unsigned 64-bit, so negative values encode as large
       * unsigned numbers.
       */
      public Builder setVersionTimestamp(long value) {
        bitField0_ |= 0x00000200;
        versionTimestamp_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearVersionTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000200);
        versionTimestamp_ = 0L;
        onChanged();
        return this;
      }

      
      private long sourceLastMod_ ;
      
      public boolean hasSourceLastMod() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      
      public long getSourceLastMod() {
        return sourceLastMod_;
      }
      
      public Builder setSourceLastMod(long value) {
        bitField0_ |= 0x00000400;
        sourceLastMod_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceLastMod() {
        bitField0_ = (bitField0_ & ~0x00000400);
        sourceLastMod_ = 0L;
        onChanged();
        return this;
      }

      
      private long sourceLength_ ;
      
      public boolean hasSourceLength() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      
      public long getSourceLength() {
        return sourceLength_;
      }
      
      public Builder setSourceLength(long value) {
        bitField0_ |= 0x00000800;
        sourceLength_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceLength() {
        bitField0_ = (bitField0_ & ~0x00000800);
        sourceLength_ = 0L;
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString sourceChecksumSHA256_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasSourceChecksumSHA256() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      
      public com.google.protobuf.ByteString getSourceChecksumSHA256() {
        return sourceChecksumSHA256_;
      }
      
      public Builder setSourceChecksumSHA256(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        sourceChecksumSHA256_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceChecksumSHA256() {
        bitField0_ = (bitField0_ & ~0x00001000);
        sourceChecksumSHA256_ = getDefaultInstance().getSourceChecksumSHA256();
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString sourceChecksumMD5_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasSourceChecksumMD5() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      
      public com.google.protobuf.ByteString getSourceChecksumMD5() {
        return sourceChecksumMD5_;
      }
      
      public Builder setSourceChecksumMD5(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        sourceChecksumMD5_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceChecksumMD5() {
        bitField0_ = (bitField0_ & ~0x00002000);
        sourceChecksumMD5_ = getDefaultInstance().getSourceChecksumMD5();
        onChanged();
        return this;
      }

      
      /**
       * payloadBlock_ holds the nested value until a field builder is created; from then on
       * payloadBlockBuilder_ owns the value and payloadBlock_ is null, so every accessor checks
       * the field builder first.
       */
      private com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock payloadBlock_ = com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder> payloadBlockBuilder_;
      
      public boolean hasPayloadBlock() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      
      /**
       * Returns the field builder's current message when one exists, otherwise the stored block,
       * which is never null because it starts as the default instance.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock getPayloadBlock() {
        if (payloadBlockBuilder_ == null) {
          return payloadBlock_;
        } else {
          return payloadBlockBuilder_.getMessage();
        }
      }
      
      /**
       * Replaces the whole block and sets its presence bit; without a field builder a null value
       * throws before anything changes.
       */
      public Builder setPayloadBlock(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock value) {
        if (payloadBlockBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payloadBlock_ = value;
          onChanged();
        } else {
          payloadBlockBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00004000;
        return this;
      }
      
      /**
       * Builds the given builder immediately, so later edits to that builder are not seen by this
       * one.
       */
      public Builder setPayloadBlock(
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder builderForValue) {
        if (payloadBlockBuilder_ == null) {
          payloadBlock_ = builderForValue.build();
          onChanged();
        } else {
          payloadBlockBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00004000;
        return this;
      }
      
      /**
       * Merges into an existing block only when one is present and is not the shared default;
       * otherwise the value is adopted as is, which avoids copying into an empty block.
       */
      public Builder mergePayloadBlock(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock value) {
        if (payloadBlockBuilder_ == null) {
          if (((bitField0_ & 0x00004000) == 0x00004000) &&
              payloadBlock_ != com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance()) {
            payloadBlock_ =
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.newBuilder(payloadBlock_).mergeFrom(value).buildPartial();
          } else {
            payloadBlock_ = value;
          }
          onChanged();
        } else {
          payloadBlockBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00004000;
        return this;
      }
      
      /**
       * Clears the nested value and the presence bit; an existing field builder is cleared in
       * place rather than discarded.
       */
      public Builder clearPayloadBlock() {
        if (payloadBlockBuilder_ == null) {
          payloadBlock_ = com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance();
          onChanged();
        } else {
          payloadBlockBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
      }
      
      /**
       * Marks the block present before handing out its builder, so even a builder that is never
       * edited makes the block appear on build.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder getPayloadBlockBuilder() {
        bitField0_ |= 0x00004000;
        onChanged();
        return getPayloadBlockFieldBuilder().getBuilder();
      }
      
      /**
       * Lets a caller read the current block without building it; with a field builder this may be
       * the live nested builder.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder getPayloadBlockOrBuilder() {
        if (payloadBlockBuilder_ != null) {
          return payloadBlockBuilder_.getMessageOrBuilder();
        } else {
          return payloadBlock_;
        }
      }
      
      /**
       * Creates the field builder lazily from the current block, wiring it to this builder's
       * parent so nested edits propagate, then drops payloadBlock_ to hand ownership over.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder> 
          getPayloadBlockFieldBuilder() {
        if (payloadBlockBuilder_ == null) {
          payloadBlockBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder>(
                  getPayloadBlock(),
                  getParentForChildren(),
                  isClean());
          payloadBlock_ = null;
        }
        return payloadBlockBuilder_;
      }
    }
    
    static {
      // The default instance is created without parsing and then given its field defaults; it
      // never has a presence bit set, so every has method on it returns false.
      defaultInstance = new PlanEventExternalPayload(true);
      defaultInstance.initFields();
    }
    
  }
  /**
   * Read-only view of the block shared by the built block and its Builder; every field here is
   * optional, with presence reported separately from the value.
   */
  public interface PlanEventExternalPayloadBlockOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    boolean hasSourceLength();
    int getSourceLength();

    
    boolean hasSourceChecksum();
    com.google.protobuf.ByteString getSourceChecksum();

    
    boolean hasBlockType();
    int getBlockType();

    
    boolean hasBlockLength();
    int getBlockLength();

    
    boolean hasBlockChecksum();
    com.google.protobuf.ByteString getBlockChecksum();

    
    boolean hasBlockData();
    com.google.protobuf.ByteString getBlockData();
  }
  /**
   * Immutable block message with six scalar and bytes fields; it follows the same parse,
   * presence-bit and serialize scheme as the event payload but has no nested messages.
   */
  public static final class PlanEventExternalPayloadBlock extends
      com.google.protobuf.GeneratedMessage
      implements PlanEventExternalPayloadBlockOrBuilder {
    
    private PlanEventExternalPayloadBlock(Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private PlanEventExternalPayloadBlock(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    private static final PlanEventExternalPayloadBlock defaultInstance;
    public static PlanEventExternalPayloadBlock getDefaultInstance() {
      return defaultInstance;
    }
    
    public PlanEventExternalPayloadBlock getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses tags the same way as the event payload: 24 is field 3 as a varint (3<<3|0), 50 is
     * field 6 length-delimited (6<<3|2), and unlisted tags go to the unknown fields.
     */
    private PlanEventExternalPayloadBlock(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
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
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Unsigned 32-bit on the wire but held in an int, so source lengths of 2^31 bytes or
            // more read back as negative numbers.
            case 8: {
              bitField0_ |= 0x00000001;
              sourceLength_ = input.readUInt32();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              sourceChecksum_ = input.readBytes();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              blockType_ = input.readUInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              blockLength_ = input.readUInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              blockChecksum_ = input.readBytes();
              break;
            }
            // Raw bytes are kept as read; this code applies no length check against blockLength
            // and no checksum verification.
            case 50: {
              bitField0_ |= 0x00000020;
              blockData_ = input.readBytes();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // As in the event payload, the partially parsed block travels with the exception and
        // unknown fields are finalised in the finally block.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.class, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder.class);
    }
    
    public static com.google.protobuf.Parser<PlanEventExternalPayloadBlock> PARSER =
        new com.google.protobuf.AbstractParser<PlanEventExternalPayloadBlock>() {
      public PlanEventExternalPayloadBlock parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new PlanEventExternalPayloadBlock(input, extensionRegistry);
      }
    };
    @Override
    public com.google.protobuf.Parser<PlanEventExternalPayloadBlock> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bitmask for the six fields, bit n-1 for field n, from 0x1 up to 0x20.
     */
    private int bitField0_;
    
    public static final int SOURCE_LENGTH_FIELD_NUMBER = 1;
    private int sourceLength_;
    
    public boolean hasSourceLength() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    
    public int getSourceLength() {
      return sourceLength_;
    }

    
    public static final int SOURCE_CHECKSUM_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString sourceChecksum_;
    
    public boolean hasSourceChecksum() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    
    public com.google.protobuf.ByteString getSourceChecksum() {
      return sourceChecksum_;
    }

    
    public static final int BLOCK_TYPE_FIELD_NUMBER = 3;
    private int blockType_;
    
    public boolean hasBlockType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    
    public int getBlockType() {
      return blockType_;
    }

    
    public static final int BLOCK_LENGTH_FIELD_NUMBER = 4;
    private int blockLength_;
    
    public boolean hasBlockLength() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    
    public int getBlockLength() {
      return blockLength_;
    }

    
    public static final int BLOCK_CHECKSUM_FIELD_NUMBER = 5;
    private com.google.protobuf.ByteString blockChecksum_;
    
    public boolean hasBlockChecksum() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    
    public com.google.protobuf.ByteString getBlockChecksum() {
      return blockChecksum_;
    }

    
    public static final int BLOCK_DATA_FIELD_NUMBER = 6;
    private com.google.protobuf.ByteString blockData_;
    
    public boolean hasBlockData() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    
    public com.google.protobuf.ByteString getBlockData() {
      return blockData_;
    }
    
    /**
     * Defaults that getters return for absent fields: zero for the int fields and an empty
     * ByteString for the bytes fields.
     */
    private void initFields() {
      sourceLength_ = 0;
      sourceChecksum_ = com.google.protobuf.ByteString.EMPTY;
      blockType_ = 0;
      blockLength_ = 0;
      blockChecksum_ = com.google.protobuf.ByteString.EMPTY;
      blockData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Always resolves to true since the block has no required fields; the byte is cached so the
     * check runs once.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes present fields in field-number order and then the unknown fields, mirroring the event
     * payload's writeTo.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, sourceLength_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, sourceChecksum_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, blockType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(4, blockLength_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, blockChecksum_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, blockData_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * For example, a present blockData of 100 bytes adds 102: one tag byte (50), one length byte,
     * and the 100 data bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, sourceLength_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, sourceChecksum_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, blockType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, blockLength_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, blockChecksum_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, blockData_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization uses the superclass's replacement object, as in the event payload.
     */
    @Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Each overload delegates to PARSER; the delimited forms read a varint length prefix and
     * return null at end of stream.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * New builders start with all six presence bits clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    /**
     * Mutable counterpart of the block message; buildPartial snapshots its values and bits into a
     * new immutable block.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlockOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.class, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.Builder.class);
      }
      
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The block has no nested message fields, so there is no field builder to create even when
       * the library flag is on.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all six fields to their defaults and clears their presence bits.
       */
      public Builder clear() {
        super.clear();
        sourceLength_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        sourceChecksum_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        blockType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        blockLength_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        blockChecksum_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000010);
        blockData_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock getDefaultInstanceForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance();
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock build() {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value but only the presence bits that are set, so cleared fields carry their
       * defaults with their bits off.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock buildPartial() {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock result = new com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.sourceLength_ = sourceLength_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sourceChecksum_ = sourceChecksum_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.blockType_ = blockType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.blockLength_ = blockLength_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.blockChecksum_ = blockChecksum_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.blockData_ = blockData_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock) {
          return mergeFrom((com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites each field that is present in other; bytes fields such as blockData are
       * replaced, not concatenated, and unknown fields from both sides are combined.
       */
      public Builder mergeFrom(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock other) {
        if (other == com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock.getDefaultInstance()) return this;
        if (other.hasSourceLength()) {
          setSourceLength(other.getSourceLength());
        }
        if (other.hasSourceChecksum()) {
          setSourceChecksum(other.getSourceChecksum());
        }
        if (other.hasBlockType()) {
          setBlockType(other.getBlockType());
        }
        if (other.hasBlockLength()) {
          setBlockLength(other.getBlockLength());
        }
        if (other.hasBlockChecksum()) {
          setBlockChecksum(other.getBlockChecksum());
        }
        if (other.hasBlockData()) {
          setBlockData(other.getBlockData());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * On a parse error the partially read block is still merged before the exception propagates.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadBlock) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      
      private int sourceLength_ ;
      
      public boolean hasSourceLength() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      
      public int getSourceLength() {
        return sourceLength_;
      }
      
      /**
       * Any int is accepted and written as unsigned 32-bit, so negative values reach the wire as
       * large unsigned numbers.
       */
      public Builder setSourceLength(int value) {
        bitField0_ |= 0x00000001;
        sourceLength_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceLength() {
        bitField0_ = (bitField0_ & ~0x00000001);
        sourceLength_ = 0;
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString sourceChecksum_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasSourceChecksum() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      
      public com.google.protobuf.ByteString getSourceChecksum() {
        return sourceChecksum_;
      }
      
      /**
       * Null is rejected; clearSourceChecksum is the way to make the field absent.
       */
      public Builder setSourceChecksum(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        sourceChecksum_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearSourceChecksum() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sourceChecksum_ = getDefaultInstance().getSourceChecksum();
        onChanged();
        return this;
      }

      
      private int blockType_ ;
      
      public boolean hasBlockType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      
      public int getBlockType() {
        return blockType_;
      }
      
      public Builder setBlockType(int value) {
        bitField0_ |= 0x00000004;
        blockType_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBlockType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        blockType_ = 0;
        onChanged();
        return this;
      }

      
      private int blockLength_ ;
      
      public boolean hasBlockLength() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      
      public int getBlockLength() {
        return blockLength_;
      }
      
      public Builder setBlockLength(int value) {
        bitField0_ |= 0x00000008;
        blockLength_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBlockLength() {
        bitField0_ = (bitField0_ & ~0x00000008);
        blockLength_ = 0;
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString blockChecksum_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasBlockChecksum() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      
      public com.google.protobuf.ByteString getBlockChecksum() {
        return blockChecksum_;
      }
      
      public Builder setBlockChecksum(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        blockChecksum_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBlockChecksum() {
        bitField0_ = (bitField0_ & ~0x00000010);
        blockChecksum_ = getDefaultInstance().getBlockChecksum();
        onChanged();
        return this;
      }

      
      private com.google.protobuf.ByteString blockData_ = com.google.protobuf.ByteString.EMPTY;
      
      public boolean hasBlockData() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      
      public com.google.protobuf.ByteString getBlockData() {
        return blockData_;
      }
      
      /**
       * The ByteString is stored by reference; ByteString itself cannot be changed after creation.
       */
      public Builder setBlockData(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        blockData_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBlockData() {
        bitField0_ = (bitField0_ & ~0x00000020);
        blockData_ = getDefaultInstance().getBlockData();
        onChanged();
        return this;
      }
    }
    
    static {
      // The shared empty block: created without parsing, given its defaults, and never assigned
      // presence bits.
      defaultInstance = new PlanEventExternalPayloadBlock(true);
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * Descriptor and accessor table for each message, filled in by the static block below and read
   * by the nested classes' getDescriptor and internalGetFieldAccessorTable.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor;
  private static 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor;
  private static 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_fieldAccessorTable;
  
  /**
   * File-level descriptor; it is null until the static block's assigner has run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the schema, split into string literals; the library joins and
    // parses them, so the content must stay byte-for-byte consistent with the classes above.
    String[] descriptorData = {
      "\n*shared/securityplan/securityplan.struc" +
      "ture\022%com.code42.protos.shared.securitypl" +
      "an\032\024code42_options.proto\032\034shared/common/" +
      "core.structure\032\032shared/transport.structu" +
      "re\"\356\003\n\030PlanEventExternalPayload\022\021\n\tevent" +
      "_uid\030\001 \001(\003\022\017\n\007file_id\030\002 \001(\014\022\026\n\016parent_f" +
      "ile_id\030\003 \001(\014\022\020\n\010plan_uid\030\004 \001(\003\022\020\n\010user_u" +
      "id\030\005 \001(\t\022\023\n\013device_guid\030\006 \001(\003\022<\n\tfile_ty" +
      "pe\030\007 \001(\0162).com.code42.protos.shared.comm" +
      "on.FileType\022\033\n\023encrypted_path_type\030\010 \001(\r",
      "\022\026\n\016encrypted_path\030\t \001(\014\022\031\n\021version_tim" +
      "estamp\030\n \001(\004\022\027\n\017source_last_mod\030\013 \001(\004\022\025" +
      "\n\rsource_length\030\014 \001(\004\022\036\n\026source_checksu" +
      "m_SHA256\030\r \001(\014\022\033\n\023source_checksum_MD5\030\016" +
      " \001(\014\022[\n\rpayload_block\030\017 \001(\0132D.com.code42" +
      ".protos.shared.securityplan.PlanEventExte" +
      "rnalPayloadBlock:\005\202?\002h\000\"\254\001\n\035PlanEventExt" +
      "ernalPayloadBlock\022\025\n\rsource_length\030\001 \001(\r" +
      "\022\027\n\017source_checksum\030\002 \001(\014\022\022\n\nblock_type\030" +
      "\003 \001(\r\022\024\n\014block_length\030\004 \001(\r\022\026\n\016block_chec",
      "ksum\030\005 \001(\014\022\022\n\nblock_data\030\006 \001(\014:\005\202?\002h\000B\037B" +
      "\025SecurityPlanStructure\322>\005\022\003PB_"
    };
    // Receives the built file descriptor and stores it; returning null means no extension registry
    // is supplied at this step.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // Builds the descriptor against its three dependency descriptors, which must resolve first
    // because the schema refers to types they define.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.renrilin.protos.Code42Options.getDescriptor(),
          com.renrilin.protos.shared.common.CoreStructure.getDescriptor(),
          com.renrilin.protos.shared.TransportStructure.getDescriptor(),
        }, assigner);
    // Message types are looked up by position in the schema, so index 0 must be the event payload
    // and index 1 the block.
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names must list fields in schema order and match the accessor method names, since the table
    // finds methods such as getEventUid and hasEventUid by reflection from them.
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayload_descriptor,
        new java.lang.String[] { "EventUid", "FileId", "ParentFileId", "PlanUid", "UserUid", "DeviceGuid", "FileType", "EncryptedPathType", "EncryptedPath", "VersionTimestamp", "SourceLastMod", "SourceLength", "SourceChecksumSHA256", "SourceChecksumMD5", "PayloadBlock", });
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_securityplan_PlanEventExternalPayloadBlock_descriptor,
        new java.lang.String[] { "SourceLength", "SourceChecksum", "BlockType", "BlockLength", "BlockChecksum", "BlockData", });
    // Registers the option extensions so that internalUpdateFileDescriptor can re-read the file's
    // custom options as typed extension values instead of unknown fields.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.objectivecFileOptions);
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Touches each dependency's descriptor so their static setup has run before this class is
    // used.
    com.renrilin.protos.Code42Options.getDescriptor();
    com.renrilin.protos.shared.common.CoreStructure.getDescriptor();
    com.renrilin.protos.shared.TransportStructure.getDescriptor();
  }

}
