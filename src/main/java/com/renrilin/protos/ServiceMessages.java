/*
 * Holds one message type with a request id, a nested License, several boolean flags, user name and
 * password strings, a security key type enum, a custom key byte string, nested AuthorizeRules and
 * a blocked flag, along with its mutable Builder and the descriptor state that reflection relies
 * on. Data enters through the static parse methods or the Builder setters, which fill the
 * Builder's fields and its presence bits. buildPartial then copies those fields and bits into a
 * new message that is not changed afterwards. writeTo and getSerializedSize emit only the fields
 * whose presence bit is set. The static initializer at the end of the file builds the file
 * descriptor and field accessor table that both getDescriptor methods and
 * internalGetFieldAccessorTable return.
 */
package com.renrilin.protos;

/**
 * Outer holder for the message class and the static descriptor fields; the private constructor
 * means it is never instantiated.
 */
public final class ServiceMessages {
  private ServiceMessages() {}
  /**
   * The body is empty, so the registry passed in is returned unchanged; the descriptor setup below
   * still calls it together with the matching methods of each dependency.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the built message and its Builder, so callers can read from either.
   * Each field has a has method that reports presence separately from its getter, because an unset
   * getter returns the default value and cannot be told apart from an explicitly set default.
   */
  public interface UpdateLicenseMessageOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional int64 request_id = 1;
    boolean hasRequestId();
    long getRequestId();
    
    // optional .com.renrilin.protos.License license = 2;
    boolean hasLicense();
    com.renrilin.protos.UtilsMessages.License getLicense();
    /**
     * On a Builder this can return a live nested builder instead of a built message, so a caller
     * can read the field without forcing a build.
     */
    com.renrilin.protos.UtilsMessages.LicenseOrBuilder getLicenseOrBuilder();
    
    // optional bool authenticated = 3;
    boolean hasAuthenticated();
    boolean getAuthenticated();
    
    // optional string user_name = 4;
    boolean hasUserName();
    /**
     * The value may be stored internally as UTF-8 bytes; this getter always returns it decoded as
     * a String.
     */
    String getUserName();
    
    // optional string password = 5;
    boolean hasPassword();
    String getPassword();
    
    // optional bool update_config_password = 6;
    boolean hasUpdateConfigPassword();
    boolean getUpdateConfigPassword();
    
    // optional .com.renrilin.protos.SecurityKeyType security_key_type = 7;
    boolean hasSecurityKeyType();
    /**
     * When the field is unset this returns AccountPassword, the default that initFields and the
     * Builder assign.
     */
    com.renrilin.protos.BackupMessages.SecurityKeyType getSecurityKeyType();
    
    // optional bool data_key_exists = 8;
    boolean hasDataKeyExists();
    boolean getDataKeyExists();
    
    // optional bytes custom_key = 9;
    boolean hasCustomKey();
    /**
     * Returns ByteString.EMPTY when the field is unset, never null.
     */
    com.google.protobuf.ByteString getCustomKey();
    
    // optional .com.renrilin.protos.AuthorizeRules authorize_rules = 10;
    boolean hasAuthorizeRules();
    com.renrilin.protos.CommonMessages.AuthorizeRules getAuthorizeRules();
    com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder();
    
    // optional bool blocked = 11;
    boolean hasBlocked();
    boolean getBlocked();
  }
  /**
   * Built form of the message. Its field values are fixed by buildPartial, and the presence bits
   * in bitField0_ decide which fields hasX reports and which fields writeTo emits.
   */
  public static final class UpdateLicenseMessage extends
      com.google.protobuf.GeneratedMessage
      implements UpdateLicenseMessageOrBuilder {
    // Use UpdateLicenseMessage.newBuilder() to construct.
    private UpdateLicenseMessage(Builder builder) {
      // The base class takes what it needs from the builder; the unknown fields are copied next so
      // that fields this type cannot read survive a parse and re-serialize round trip.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer to create the default instance; it does not go through a
     * Builder, so the unknown fields are set to the empty set here and the field values are filled
     * in afterwards by initFields.
     */
    private UpdateLicenseMessage(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    
    /**
     * Assigned once in the static block at the end of the class. Builder.mergeFrom compares
     * against it by identity as a quick no-op check.
     */
    private static final UpdateLicenseMessage defaultInstance;
    public static UpdateLicenseMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public UpdateLicenseMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reading this static field of the outer class triggers the outer class's initializer, so
      // the descriptor has been assigned by the time it is returned.
      return com.renrilin.protos.ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.renrilin.protos.ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
    }
    
    /**
     * Presence bits: bit n, counted from zero, belongs to field number n + 1. Field 1 request_id
     * is 0x1 and field 11 blocked is 0x400, so a message with only request_id and blocked set
     * holds 0x401.
     */
    private int bitField0_;
    // optional int64 request_id = 1;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private long requestId_;
    public boolean hasRequestId() {
      // True only when request_id was set on the builder or read from input; a request id of 0
      // that was set explicitly still reports true.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getRequestId() {
      return requestId_;
    }
    
    // optional .com.renrilin.protos.License license = 2;
    public static final int LICENSE_FIELD_NUMBER = 2;
    private com.renrilin.protos.UtilsMessages.License license_;
    public boolean hasLicense() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.renrilin.protos.UtilsMessages.License getLicense() {
      // For the built message this is never null: it is either the default License from initFields
      // or whatever buildPartial copied from the builder.
      return license_;
    }
    public com.renrilin.protos.UtilsMessages.LicenseOrBuilder getLicenseOrBuilder() {
      return license_;
    }
    
    // optional bool authenticated = 3;
    public static final int AUTHENTICATED_FIELD_NUMBER = 3;
    private boolean authenticated_;
    public boolean hasAuthenticated() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public boolean getAuthenticated() {
      return authenticated_;
    }
    
    // optional string user_name = 4;
    public static final int USER_NAME_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString. Parsing stores the raw bytes, and conversion to the
     * other form happens lazily in the getters below and is then cached in this field.
     */
    private java.lang.Object userName_;
    public boolean hasUserName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Decodes stored bytes as UTF-8. The String is cached only when the bytes are valid UTF-8;
     * otherwise the original bytes stay in the field, so they are re-serialized unchanged and
     * decoded again on every call.
     */
    public String getUserName() {
      java.lang.Object ref = userName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          userName_ = s;
        }
        return s;
      }
    }
    /**
     * Used by writeTo and getSerializedSize. A String value is encoded to UTF-8 once and the
     * ByteString replaces it in the field, so repeated size and write calls do not encode it
     * again.
     */
    private com.google.protobuf.ByteString getUserNameBytes() {
      java.lang.Object ref = userName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        userName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string password = 5;
    public static final int PASSWORD_FIELD_NUMBER = 5;
    /**
     * Uses the same lazy String or ByteString storage as userName_, with the same rules for
     * caching and for bytes that are not valid UTF-8.
     */
    private java.lang.Object password_;
    public boolean hasPassword() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getPassword() {
      java.lang.Object ref = password_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          password_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getPasswordBytes() {
      java.lang.Object ref = password_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        password_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional bool update_config_password = 6;
    public static final int UPDATE_CONFIG_PASSWORD_FIELD_NUMBER = 6;
    private boolean updateConfigPassword_;
    public boolean hasUpdateConfigPassword() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public boolean getUpdateConfigPassword() {
      return updateConfigPassword_;
    }
    
    // optional .com.renrilin.protos.SecurityKeyType security_key_type = 7;
    public static final int SECURITY_KEY_TYPE_FIELD_NUMBER = 7;
    /**
     * Never null in a built message; when the field is unset it holds AccountPassword.
     */
    private com.renrilin.protos.BackupMessages.SecurityKeyType securityKeyType_;
    public boolean hasSecurityKeyType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public com.renrilin.protos.BackupMessages.SecurityKeyType getSecurityKeyType() {
      return securityKeyType_;
    }
    
    // optional bool data_key_exists = 8;
    public static final int DATA_KEY_EXISTS_FIELD_NUMBER = 8;
    private boolean dataKeyExists_;
    public boolean hasDataKeyExists() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public boolean getDataKeyExists() {
      return dataKeyExists_;
    }
    
    // optional bytes custom_key = 9;
    public static final int CUSTOM_KEY_FIELD_NUMBER = 9;
    /**
     * Stored and returned as the same ByteString object, with no String conversion, unlike the two
     * string fields.
     */
    private com.google.protobuf.ByteString customKey_;
    public boolean hasCustomKey() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public com.google.protobuf.ByteString getCustomKey() {
      return customKey_;
    }
    
    // optional .com.renrilin.protos.AuthorizeRules authorize_rules = 10;
    public static final int AUTHORIZE_RULES_FIELD_NUMBER = 10;
    private com.renrilin.protos.CommonMessages.AuthorizeRules authorizeRules_;
    public boolean hasAuthorizeRules() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public com.renrilin.protos.CommonMessages.AuthorizeRules getAuthorizeRules() {
      return authorizeRules_;
    }
    public com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder() {
      return authorizeRules_;
    }
    
    // optional bool blocked = 11;
    public static final int BLOCKED_FIELD_NUMBER = 11;
    private boolean blocked_;
    public boolean hasBlocked() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public boolean getBlocked() {
      return blocked_;
    }
    
    /**
     * Runs only on the default instance. Every other instance gets all its values from
     * buildPartial, which copies every field whether or not its presence bit is set.
     */
    private void initFields() {
      requestId_ = 0L;
      license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
      authenticated_ = false;
      userName_ = "";
      password_ = "";
      updateConfigPassword_ = false;
      securityKeyType_ = com.renrilin.protos.BackupMessages.SecurityKeyType.AccountPassword;
      dataKeyExists_ = false;
      customKey_ = com.google.protobuf.ByteString.EMPTY;
      authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
      blocked_ = false;
    }
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true. Nothing is checked, so
     * the first call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before any bytes are written. Fields are then written in
      // ascending field number order, and only those whose presence bit is set, so an unset field
      // is left out of the output rather than written as its default.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, license_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(3, authenticated_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Strings go on the wire as length-prefixed UTF-8 bytes; getUserNameBytes also leaves the
        // encoded form cached for later writes.
        output.writeBytes(4, getUserNameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getPasswordBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBool(6, updateConfigPassword_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // The enum is written as its numeric value, not its name.
        output.writeEnum(7, securityKeyType_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBool(8, dataKeyExists_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, customKey_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeMessage(10, authorizeRules_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBool(11, blocked_);
      }
      // Unknown fields come last, so data for field numbers this type does not handle, including
      // unrecognized enum numbers, is written back out.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed. Caching works because a built message's field values are not
     * reassigned after buildPartial; the string fields only swap between their String and
     * ByteString forms, which leaves the encoded bytes the same.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Each present field adds its tag plus its payload. For example, request_id = 5 costs 1 tag
      // byte and 1 varint byte, and blocked = true costs 2 more, so a message with just those two
      // fields and no unknown fields is 4 bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, requestId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, license_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(3, authenticated_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getUserNameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getPasswordBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(6, updateConfigPassword_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(7, securityKeyType_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(8, dataKeyExists_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, customKey_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(10, authorizeRules_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(11, blocked_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the replacement object supplied by the base class rather
     * than through these fields directly.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom variant follows the same steps: it creates a new Builder, merges the input
      // into it and calls buildParsed. Malformed input fails inside mergeFrom; the initialization
      // check in buildParsed cannot fail because isInitialized always returns true.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes. Returns null, not an empty
     * message, when the stream is already at its end before the prefix.
     */
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.renrilin.protos.ServiceMessages.UpdateLicenseMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Starts from the defaults with no presence bits set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Only the fields the prototype has set are copied, so unset fields in the new builder keep
     * their defaults and their presence bits stay clear.
     */
    public static Builder newBuilder(com.renrilin.protos.ServiceMessages.UpdateLicenseMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the message. Each nested message field is stored either as a plain
     * message or, once a nested builder has been requested, inside a SingleFieldBuilder; only one
     * of these two forms holds the value at any time.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.renrilin.protos.ServiceMessages.UpdateLicenseMessageOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.ServiceMessages.internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
      }
      
      // Construct using com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is set, both nested message fields switch
       * to their SingleFieldBuilder form straight away instead of on the first call to
       * getLicenseBuilder or getAuthorizeRulesBuilder.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getLicenseFieldBuilder();
          getAuthorizeRulesFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears every presence bit. Nested field builders
       * that already exist are cleared in place rather than discarded, so builders handed out
       * earlier by getLicenseBuilder or getAuthorizeRulesBuilder stay attached.
       */
      public Builder clear() {
        super.clear();
        requestId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (licenseBuilder_ == null) {
          license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
        } else {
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
        customKey_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000100);
        if (authorizeRulesBuilder_ == null) {
          authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
        } else {
          authorizeRulesBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000200);
        blocked_ = false;
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
      }
      
      public Builder clone() {
        // Copies by building a partial message and merging it into a new builder, so only fields
        // with their presence bit set are carried over.
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.getDescriptor();
      }
      
      public com.renrilin.protos.ServiceMessages.UpdateLicenseMessage getDefaultInstanceForType() {
        return com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.getDefaultInstance();
      }
      
      /**
       * Throws an unchecked exception on an uninitialized result, while buildParsed throws the
       * checked parse exception instead; both checks pass here because isInitialized always
       * returns true.
       */
      public com.renrilin.protos.ServiceMessages.UpdateLicenseMessage build() {
        com.renrilin.protos.ServiceMessages.UpdateLicenseMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.renrilin.protos.ServiceMessages.UpdateLicenseMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.renrilin.protos.ServiceMessages.UpdateLicenseMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies every field value whether or not it is set, and copies each presence bit one by
       * one. For example, a builder with bits 0x009 (request_id and user_name) yields a message
       * with bits 0x009 whose other fields hold their defaults.
       */
      public com.renrilin.protos.ServiceMessages.UpdateLicenseMessage buildPartial() {
        com.renrilin.protos.ServiceMessages.UpdateLicenseMessage result = new com.renrilin.protos.ServiceMessages.UpdateLicenseMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.requestId_ = requestId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // Once a field builder exists, license_ has been set to null by getLicenseFieldBuilder, so
        // the value must come from the builder.
        if (licenseBuilder_ == null) {
          result.license_ = license_;
        } else {
          result.license_ = licenseBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.authenticated_ = authenticated_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        // The String or ByteString object is shared with the message as it is; neither form is
        // converted here.
        result.userName_ = userName_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.password_ = password_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.updateConfigPassword_ = updateConfigPassword_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.securityKeyType_ = securityKeyType_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.dataKeyExists_ = dataKeyExists_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.customKey_ = customKey_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        if (authorizeRulesBuilder_ == null) {
          result.authorizeRules_ = authorizeRules_;
        } else {
          result.authorizeRules_ = authorizeRulesBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.blocked_ = blocked_;
        result.bitField0_ = to_bitField0_;
        // Tells the base class that the builder has been built, which it uses to decide whether
        // later changes have to be reported to a parent builder.
        onBuilt();
        return result;
      }
      
      /**
       * Messages of another type fall back to the base class's descriptor-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.renrilin.protos.ServiceMessages.UpdateLicenseMessage) {
          return mergeFrom((com.renrilin.protos.ServiceMessages.UpdateLicenseMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.renrilin.protos.ServiceMessages.UpdateLicenseMessage other) {
        // Merging the default instance would change nothing, so it returns at once. Set scalar and
        // string fields in other overwrite the ones here, nested messages are merged field by
        // field, and unset fields are skipped. For example, merging {request_id 2} into
        // {request_id 1, user_name "a"} gives {request_id 2, user_name "a"}.
        if (other == com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.getDefaultInstance()) return this;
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
        // Unknown fields are combined with the ones already held instead of replacing them.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Reads tag by tag, where each tag is the field number shifted left by 3 and ORed with the
       * wire type. For example, 8 is field 1 as a varint, 18 is field 2 length-delimited and 88 is
       * field 11 as a varint. A known field number arriving with a different wire type does not
       * match any case and is kept as an unknown field.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already on the builder so that merging more input keeps
        // them; the collected set is written back only on the two return paths below.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted, which ends a normal parse.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // Unrecognized tags are stored in unknownFields. A false result means an end-group
              // tag was reached, which also ends this message.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              requestId_ = input.readInt64();
              break;
            }
            // When a license is already present, the incoming bytes are merged into it, so a field
            // that occurs more than once combines its contents instead of keeping only the last
            // occurrence; setLicense sets the presence bit.
            case 18: {
              com.renrilin.protos.UtilsMessages.License.Builder subBuilder = com.renrilin.protos.UtilsMessages.License.newBuilder();
              if (hasLicense()) {
                subBuilder.mergeFrom(getLicense());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setLicense(subBuilder.buildPartial());
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              authenticated_ = input.readBool();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              // Keeps the raw bytes without decoding or validating them; decoding happens only
              // when getUserName is called.
              userName_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              password_ = input.readBytes();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              updateConfigPassword_ = input.readBool();
              break;
            }
            case 56: {
              // Numbers that have no SecurityKeyType constant are kept as an unknown varint field
              // 7 and leave the presence bit and the current value untouched, so they are written
              // back out on serialization.
              int rawValue = input.readEnum();
              com.renrilin.protos.BackupMessages.SecurityKeyType value = com.renrilin.protos.BackupMessages.SecurityKeyType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(7, rawValue);
              } else {
                bitField0_ |= 0x00000040;
                securityKeyType_ = value;
              }
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              dataKeyExists_ = input.readBool();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              customKey_ = input.readBytes();
              break;
            }
            // Merges into any AuthorizeRules already present, in the same way as the license case.
            case 82: {
              com.renrilin.protos.CommonMessages.AuthorizeRules.Builder subBuilder = com.renrilin.protos.CommonMessages.AuthorizeRules.newBuilder();
              if (hasAuthorizeRules()) {
                subBuilder.mergeFrom(getAuthorizeRules());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setAuthorizeRules(subBuilder.buildPartial());
              break;
            }
            case 88: {
              bitField0_ |= 0x00000400;
              blocked_ = input.readBool();
              break;
            }
          }
        }
      }
      
      /**
       * Uses the same bit layout as the message's bitField0_, and buildPartial copies it bit for
       * bit.
       */
      private int bitField0_;
      
      // optional int64 request_id = 1;
      private long requestId_ ;
      public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getRequestId() {
        return requestId_;
      }
      /**
       * Sets the presence bit even for 0, so an explicit zero is still written out. Every setter
       * and clearer calls onChanged so that an attached parent builder learns of the change.
       */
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
      
      // optional .com.renrilin.protos.License license = 2;
      private com.renrilin.protos.UtilsMessages.License license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
      /**
       * Null until getLicenseFieldBuilder first runs. From then on license_ is null and every read
       * and write of the license goes through this builder.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.UtilsMessages.License, com.renrilin.protos.UtilsMessages.License.Builder, com.renrilin.protos.UtilsMessages.LicenseOrBuilder> licenseBuilder_;
      public boolean hasLicense() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.renrilin.protos.UtilsMessages.License getLicense() {
        if (licenseBuilder_ == null) {
          return license_;
        } else {
          return licenseBuilder_.getMessage();
        }
      }
      /**
       * The presence bit is set even when the value is the default License instance, so hasLicense
       * reports true and the empty message is written.
       */
      public Builder setLicense(com.renrilin.protos.UtilsMessages.License value) {
        if (licenseBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          license_ = value;
          onChanged();
        } else {
          licenseBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * The builder passed in is built immediately; later changes to it do not reach this field.
       */
      public Builder setLicense(
          com.renrilin.protos.UtilsMessages.License.Builder builderForValue) {
        if (licenseBuilder_ == null) {
          license_ = builderForValue.build();
          onChanged();
        } else {
          licenseBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * If a non-default license is already present, the two are merged field by field into a new
       * message. Otherwise the value replaces it outright, because merging into an empty default
       * would yield the value anyway.
       */
      public Builder mergeLicense(com.renrilin.protos.UtilsMessages.License value) {
        if (licenseBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              license_ != com.renrilin.protos.UtilsMessages.License.getDefaultInstance()) {
            license_ =
              com.renrilin.protos.UtilsMessages.License.newBuilder(license_).mergeFrom(value).buildPartial();
          } else {
            license_ = value;
          }
          onChanged();
        } else {
          licenseBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * The presence bit is cleared after the value is reset, so hasLicense becomes false even
       * while a field builder stays attached.
       */
      public Builder clearLicense() {
        if (licenseBuilder_ == null) {
          license_ = com.renrilin.protos.UtilsMessages.License.getDefaultInstance();
          onChanged();
        } else {
          licenseBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      /**
       * Marks the field present before any edit is made and switches it to builder form, so
       * changes made through the returned builder appear in the next buildPartial.
       */
      public com.renrilin.protos.UtilsMessages.License.Builder getLicenseBuilder() {
        bitField0_ |= 0x00000002;
        onChanged();
        return getLicenseFieldBuilder().getBuilder();
      }
      /**
       * Avoids building a message: it returns the live builder view when one exists.
       */
      public com.renrilin.protos.UtilsMessages.LicenseOrBuilder getLicenseOrBuilder() {
        if (licenseBuilder_ != null) {
          return licenseBuilder_.getMessageOrBuilder();
        } else {
          return license_;
        }
      }
      /**
       * Moves the current value into a SingleFieldBuilder that reports changes to this builder,
       * then sets license_ to null so that the value has a single owner; every accessor therefore
       * checks licenseBuilder_ first.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.UtilsMessages.License, com.renrilin.protos.UtilsMessages.License.Builder, com.renrilin.protos.UtilsMessages.LicenseOrBuilder> 
          getLicenseFieldBuilder() {
        if (licenseBuilder_ == null) {
          licenseBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.renrilin.protos.UtilsMessages.License, com.renrilin.protos.UtilsMessages.License.Builder, com.renrilin.protos.UtilsMessages.LicenseOrBuilder>(
                  license_,
                  getParentForChildren(),
                  isClean());
          license_ = null;
        }
        return licenseBuilder_;
      }
      
      // optional bool authenticated = 3;
      private boolean authenticated_ ;
      public boolean hasAuthenticated() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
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
      
      // optional string user_name = 4;
      private java.lang.Object userName_ = "";
      public boolean hasUserName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Unlike the message's getter, this always caches the decoded String, even for bytes that
       * are not valid UTF-8, so such bytes are re-encoded from the decoded text when the builder
       * is later built and written.
       */
      public String getUserName() {
        java.lang.Object ref = userName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          userName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected, but the empty string is accepted and sets the presence bit, so it is
       * still written out.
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
        // The default instance's user name is the empty string set by initFields.
        userName_ = getDefaultInstance().getUserName();
        onChanged();
        return this;
      }
      /**
       * Package-level entry point that stores bytes as they are, without a null check or UTF-8
       * decoding.
       */
      void setUserName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        userName_ = value;
        onChanged();
      }
      
      // optional string password = 5;
      private java.lang.Object password_ = "";
      public boolean hasPassword() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Password storage, getters and setters follow the same rules as user name.
       */
      public String getPassword() {
        java.lang.Object ref = password_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          password_ = s;
          return s;
        } else {
          return (String) ref;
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
        password_ = getDefaultInstance().getPassword();
        onChanged();
        return this;
      }
      /**
       * Stores bytes without decoding, as the user name byte setter does.
       */
      void setPassword(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        password_ = value;
        onChanged();
      }
      
      // optional bool update_config_password = 6;
      private boolean updateConfigPassword_ ;
      public boolean hasUpdateConfigPassword() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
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
      
      // optional .com.renrilin.protos.SecurityKeyType security_key_type = 7;
      private com.renrilin.protos.BackupMessages.SecurityKeyType securityKeyType_ = com.renrilin.protos.BackupMessages.SecurityKeyType.AccountPassword;
      public boolean hasSecurityKeyType() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public com.renrilin.protos.BackupMessages.SecurityKeyType getSecurityKeyType() {
        return securityKeyType_;
      }
      /**
       * Null is rejected because the field is written out by calling getNumber on the stored
       * constant.
       */
      public Builder setSecurityKeyType(com.renrilin.protos.BackupMessages.SecurityKeyType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        securityKeyType_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets the value to AccountPassword, which matches initFields.
       */
      public Builder clearSecurityKeyType() {
        bitField0_ = (bitField0_ & ~0x00000040);
        securityKeyType_ = com.renrilin.protos.BackupMessages.SecurityKeyType.AccountPassword;
        onChanged();
        return this;
      }
      
      // optional bool data_key_exists = 8;
      private boolean dataKeyExists_ ;
      public boolean hasDataKeyExists() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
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
      
      // optional bytes custom_key = 9;
      private com.google.protobuf.ByteString customKey_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasCustomKey() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public com.google.protobuf.ByteString getCustomKey() {
        return customKey_;
      }
      /**
       * An empty ByteString is accepted and still sets the presence bit.
       */
      public Builder setCustomKey(com.google.protobuf.ByteString value) {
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
        customKey_ = getDefaultInstance().getCustomKey();
        onChanged();
        return this;
      }
      
      // optional .com.renrilin.protos.AuthorizeRules authorize_rules = 10;
      private com.renrilin.protos.CommonMessages.AuthorizeRules authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
      /**
       * Follows the same ownership rule as licenseBuilder_: once this is created, authorizeRules_
       * is null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.CommonMessages.AuthorizeRules, com.renrilin.protos.CommonMessages.AuthorizeRules.Builder, com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder> authorizeRulesBuilder_;
      public boolean hasAuthorizeRules() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public com.renrilin.protos.CommonMessages.AuthorizeRules getAuthorizeRules() {
        if (authorizeRulesBuilder_ == null) {
          return authorizeRules_;
        } else {
          return authorizeRulesBuilder_.getMessage();
        }
      }
      public Builder setAuthorizeRules(com.renrilin.protos.CommonMessages.AuthorizeRules value) {
        if (authorizeRulesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          authorizeRules_ = value;
          onChanged();
        } else {
          authorizeRulesBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder setAuthorizeRules(
          com.renrilin.protos.CommonMessages.AuthorizeRules.Builder builderForValue) {
        if (authorizeRulesBuilder_ == null) {
          authorizeRules_ = builderForValue.build();
          onChanged();
        } else {
          authorizeRulesBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      /**
       * Merges field by field only when a non-default value is already present; otherwise it
       * replaces, as mergeLicense does.
       */
      public Builder mergeAuthorizeRules(com.renrilin.protos.CommonMessages.AuthorizeRules value) {
        if (authorizeRulesBuilder_ == null) {
          if (((bitField0_ & 0x00000200) == 0x00000200) &&
              authorizeRules_ != com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance()) {
            authorizeRules_ =
              com.renrilin.protos.CommonMessages.AuthorizeRules.newBuilder(authorizeRules_).mergeFrom(value).buildPartial();
          } else {
            authorizeRules_ = value;
          }
          onChanged();
        } else {
          authorizeRulesBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000200;
        return this;
      }
      public Builder clearAuthorizeRules() {
        if (authorizeRulesBuilder_ == null) {
          authorizeRules_ = com.renrilin.protos.CommonMessages.AuthorizeRules.getDefaultInstance();
          onChanged();
        } else {
          authorizeRulesBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }
      /**
       * Marks the field present immediately and switches it to builder form, as getLicenseBuilder
       * does.
       */
      public com.renrilin.protos.CommonMessages.AuthorizeRules.Builder getAuthorizeRulesBuilder() {
        bitField0_ |= 0x00000200;
        onChanged();
        return getAuthorizeRulesFieldBuilder().getBuilder();
      }
      public com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder getAuthorizeRulesOrBuilder() {
        if (authorizeRulesBuilder_ != null) {
          return authorizeRulesBuilder_.getMessageOrBuilder();
        } else {
          return authorizeRules_;
        }
      }
      /**
       * Hands the current value to the field builder and sets authorizeRules_ to null so that only
       * the field builder holds it.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.renrilin.protos.CommonMessages.AuthorizeRules, com.renrilin.protos.CommonMessages.AuthorizeRules.Builder, com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder> 
          getAuthorizeRulesFieldBuilder() {
        if (authorizeRulesBuilder_ == null) {
          authorizeRulesBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.renrilin.protos.CommonMessages.AuthorizeRules, com.renrilin.protos.CommonMessages.AuthorizeRules.Builder, com.renrilin.protos.CommonMessages.AuthorizeRulesOrBuilder>(
                  authorizeRules_,
                  getParentForChildren(),
                  isClean());
          authorizeRules_ = null;
        }
        return authorizeRulesBuilder_;
      }
      
      // optional bool blocked = 11;
      private boolean blocked_ ;
      public boolean hasBlocked() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public boolean getBlocked() {
        return blocked_;
      }
      /**
       * Sets the presence bit even for false, so an explicit false is written as field 11.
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
    
    static {
      // bitField0_ stays 0, so the default instance reports no field as present and serializes to
      // nothing but its empty unknown field set, which is 0 bytes.
      defaultInstance = new UpdateLicenseMessage(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:com.renrilin.protos.UpdateLicenseMessage)
  }
  
  /**
   * Both are assigned by the descriptor assigner in the static block below and stay null until
   * that block runs.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable;
  
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // File-level descriptor of which the message descriptor above is a part.
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor for this file, split across string literals in which each character
    // carries one byte; the library parses it together with the dependency descriptors passed in
    // below.
    java.lang.String[] descriptorData = {
      "\n\032com.backup42.service.proto\022\021com.code42" +
      ".protos\032\030protomover_options.proto\032\031com.b" +
      "ackup42.common.proto\032\026com.code42.utils.pr" +
      "oto\032\027com.code42.backup.proto\032 google/prot" +
      "obuf/descriptor.proto\"\301\003\n\024UpdateLicenseM" +
      "essage\022\022\n\nrequest_id\030\001 \001(\003\022+\n\007license\030\002 " +
      "\001(\0132\032.com.code42.protos.License\022\025\n\rauthen" +
      "ticated\030\003 \001(\010\022\021\n\tuser_name\030\004 \001(\t\022\020\n\010pass" +
      "word\030\005 \001(\t\022\036\n\026update_config_password\030\006 \001" +
      "(\010\022=\n\021security_key_type\030\007 \001(\0162\".com.c" +
      "ode42.protos.SecurityKeyType\022\027\n\017data_key" +
      "_exists\030\010 \001(\010\022\022\n\ncustom_key\030\t \001(\014\022:\n\017aut" +
      "horize_rules\030\n \001(\0132!.com.code42.protos.A" +
      "uthorizeRules\022\017\n\007blocked\030\013 \001(\010:S\202?\003\010\321\017\202" +
      "?\002\020\001\202?\002\030\001\202?\002(\001\202?\002@\001\202?6R4com.backup42." +
      "service.ui.message.UpdateLicenseMessageB" +
      "\031B\017ServiceMessages\322>\005\022\003PB_"
    };
    // Called by the library once the file descriptor has been built. It stores that descriptor,
    // takes its first message type as this message's descriptor and builds the accessor table from
    // it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are listed in field order; the accessor table uses each one to find the
          // matching getter, setter, has and clear methods by reflection on the two classes given.
          internal_static_com_renrilin_protos_UpdateLicenseMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_renrilin_protos_UpdateLicenseMessage_descriptor,
              new java.lang.String[] { "RequestId", "License", "Authenticated", "UserName", "Password", "UpdateConfigPassword", "SecurityKeyType", "DataKeyExists", "CustomKey", "AuthorizeRules", "Blocked", },
              com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.class,
              com.renrilin.protos.ServiceMessages.UpdateLicenseMessage.Builder.class);
          // Returns a registry filled with extensions from this file and from each dependency, so
          // that options declared in those files can be resolved.
          com.google.protobuf.ExtensionRegistry registry = com.google.protobuf.ExtensionRegistry.newInstance();
          registerAllExtensions(registry);
          com.renrilin.protos.ProtomoverOptions.registerAllExtensions(registry);
          com.renrilin.protos.CommonMessages.registerAllExtensions(registry);
          com.renrilin.protos.UtilsMessages.registerAllExtensions(registry);
          com.renrilin.protos.BackupMessages.registerAllExtensions(registry);
          com.google.protobuf.DescriptorProtos.registerAllExtensions(registry);
          return registry;
        }
      };
    // Fetching each dependency's descriptor first runs that class's own static setup, so the
    // dependencies are complete before this file's descriptor is built from them.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.renrilin.protos.ProtomoverOptions.getDescriptor(),
          com.renrilin.protos.CommonMessages.getDescriptor(),
          com.renrilin.protos.UtilsMessages.getDescriptor(),
          com.renrilin.protos.BackupMessages.getDescriptor(),
          com.google.protobuf.DescriptorProtos.getDescriptor(),
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
