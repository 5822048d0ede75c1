/*
 * Defines two immutable wire messages. The first carries optional int64 fields plan_uid and
 * destination_guid plus repeated lists of PlanEvent and PlanEventExternalPayload messages; the
 * second carries the same two ids plus a repeated list of EventIndex messages. Bytes come in
 * through the static parse methods, which run PARSER and each class's private stream-reading
 * constructor, and go out through writeTo, whose length getSerializedSize computes once and
 * caches. Values are assembled in each class's Builder, which tracks field presence and list
 * ownership in a bit mask and copies lists before editing them, so a built message never shares a
 * list the builder can still change. The outer static block builds the file descriptor that both
 * classes' descriptor getters and reflection tables read, so that block must finish before any
 * reflective access works.
 */
package com.renrilin.protos.shared.securityplan;

/**
 * Holds both message classes, their builders and read-only interfaces, and the descriptor state
 * they share; the private constructor keeps this holder from being instantiated.
 */
public final class SecurityPlanMessages {
  private SecurityPlanMessages() {}
  /**
   * Adds nothing to the given registry because its body is empty; any registry passed in comes
   * back unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both the notification and its Builder, so code that only reads
   * fields can accept either a built message or a builder still being filled. Each optional scalar
   * has a has/get pair; each repeated message field has a list getter, an indexed getter, a count
   * and OrBuilder variants that, on a Builder, can return live nested builders.
   */
  public interface SecurityPlanEventsNotificationOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    boolean hasPlanUid();
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    long getPlanUid();

    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    boolean hasDestinationGuid();
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    long getDestinationGuid();

    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> 
        getEventList();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent getEvent(int index);
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    int getEventCount();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder> 
        getEventOrBuilderList();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder getEventOrBuilder(
        int index);

    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> 
        getEventPayloadList();
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload getEventPayload(int index);
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    int getEventPayloadCount();
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    java.util.List<? extends com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder> 
        getEventPayloadOrBuilderList();
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder getEventPayloadOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification}
   */
  public static final class SecurityPlanEventsNotification extends
      com.google.protobuf.GeneratedMessage implements com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotificationOrBuilder {
    // Use SecurityPlanEventsNotification.newBuilder() to construct.
    private SecurityPlanEventsNotification(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Called from Builder.buildPartial, which fills in the field values and presence bits after
      // this returns; only the builder's unknown fields are taken here, so fields the parser did
      // not recognise survive a parse, toBuilder and build round trip.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to create the default instance; it leaves both lists null,
     * which is why that block calls initFields right after.
     */
    private SecurityPlanEventsNotification(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty message returned by both default getters; Builder.mergeFrom compares against it
     * by identity to skip merging it.
     */
    private static final SecurityPlanEventsNotification defaultInstance;
    public static SecurityPlanEventsNotification getDefaultInstance() {
      return defaultInstance;
    }

    public SecurityPlanEventsNotification getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields read from the wire whose tags matched no case in the parse loop; writeTo appends them
     * after the known fields and getSerializedSize counts them, so they are re-emitted unchanged.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private SecurityPlanEventsNotification(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Sets scalars to 0 and lists to the shared empty list before reading, so a field absent
      // from the input reads as 0 or empty rather than null.
      initFields();
      // Records which repeated fields this parse has given their own ArrayList: bit 0x4 for event
      // and 0x8 for event_payload. It is kept apart from bitField0_, which records only the
      // presence of the two scalars.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        // Reads one field per pass. Each tag is the field number shifted left three bits plus a
        // wire type, so 8 is field 1 as a varint, 16 is field 2 as a varint, 26 is field 3
        // length-delimited (3×8+2) and 34 is field 4 length-delimited (4×8+2).
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 once the input is exhausted, which ends a top-level parse
            // normally.
            case 0:
              done = true;
              break;
            // Any other tag, including a known field number sent with an unexpected wire type, is
            // stored in unknownFields; parseUnknownField returns false on an end-group tag, which
            // stops the loop. The default label sitting before the numbered cases does not change
            // which case a tag matches.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A repeated occurrence of field 1 overwrites the earlier value, so the last one on
            // the wire wins; the bit marks the field present even when the value read is 0.
            case 8: {
              bitField0_ |= 0x00000001;
              planUid_ = input.readInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              destinationGuid_ = input.readInt64();
              break;
            }
            case 26: {
              // The first field-3 element replaces the shared empty list with a fresh ArrayList
              // and later ones append to it; three field-3 entries on the wire yield one list of
              // three events in wire order.
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                event_ = new java.util.ArrayList<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent>();
                mutable_bitField0_ |= 0x00000004;
              }
              // Each element is decoded by the nested type's own PARSER from the length-delimited
              // bytes after the tag, with the same extension registry passed down.
              event_.add(input.readMessage(com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.PARSER, extensionRegistry));
              break;
            }
            case 34: {
              // Same lazy allocation as for events but on bit 0x8, so the two lists never share
              // storage.
              if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                eventPayload_ = new java.util.ArrayList<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload>();
                mutable_bitField0_ |= 0x00000008;
              }
              eventPayload_.add(input.readMessage(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partly built message travels with the exception, so a caller such as
        // Builder.mergeFrom can still keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O failures are rewrapped so callers see a single exception type, again carrying
        // the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure: any list this parse allocated is wrapped unmodifiable
        // before the object escapes, whether as the result or as the unfinished message inside an
        // exception.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          event_ = java.util.Collections.unmodifiableList(event_);
        }
        if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
          eventPayload_ = java.util.Collections.unmodifiableList(eventPayload_);
        }
        // Unknown fields are frozen and extension state made immutable last, completing the object
        // before it leaves the constructor.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor the outer static block stores, so using it depends on that block
     * having run.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor;
    }

    /**
     * Returns the reflection table; on first use ensureFieldAccessorsInitialized binds the names
     * PlanUid, DestinationGuid, Event and EventPayload to the matching accessors of this class and
     * its Builder.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.class, com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here. parsePartialFrom only
     * runs the stream constructor; the non-partial entry points of AbstractParser also check
     * isInitialized, which always passes for this type.
     */
    public static com.google.protobuf.Parser<SecurityPlanEventsNotification> PARSER =
        new com.google.protobuf.AbstractParser<SecurityPlanEventsNotification>() {
      public SecurityPlanEventsNotification parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new SecurityPlanEventsNotification(input, extensionRegistry);
      }
    };

    /**
     * Lets library code that holds only a Message instance parse more values of the same type.
     */
    @Override
    public com.google.protobuf.Parser<SecurityPlanEventsNotification> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits for the two optional scalars: 0x1 for plan_uid and 0x2 for destination_guid.
     * Repeated fields need no bit because an empty list already means absent.
     */
    private int bitField0_;
    /**
     * Field numbers as they appear in tags; PLAN_UID_FIELD_NUMBER 1 gives the varint tag 1<<3 = 8
     * that the parse loop matches.
     */
    public static final int PLAN_UID_FIELD_NUMBER = 1;
    private long planUid_;
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public boolean hasPlanUid() {
      // Distinguishes an explicit 0 from an unset value: after setPlanUid(0) this returns true and
      // writeTo emits field 1, while an unset field returns false and is skipped on output.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    public long getPlanUid() {
      // Yields 0 when the field is unset, because initFields and the builder both default it to
      // 0L.
      return planUid_;
    }

    public static final int DESTINATION_GUID_FIELD_NUMBER = 2;
    private long destinationGuid_;
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    public boolean hasDestinationGuid() {
      // Tested against bit 0x2, set only when field 2 was read from the wire or copied from a
      // builder that had it set.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    public long getDestinationGuid() {
      return destinationGuid_;
    }

    public static final int EVENT_FIELD_NUMBER = 3;
    /**
     * Set once during construction and never reassigned afterwards, which is what lets the size
     * cache below stay valid.
     */
    private java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> event_;
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> getEventList() {
      // Returns the stored list itself, not a copy; the parse constructor and buildPartial wrap
      // any list they own as unmodifiable before it is stored here.
      return event_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    public java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder> 
        getEventOrBuilderList() {
      // The same list typed as OrBuilder, since a built message already serves as its own
      // read-only view.
      return event_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    public int getEventCount() {
      // Counts elements without building a copy; 0 when field 3 never appeared.
      return event_.size();
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent getEvent(int index) {
      // An index outside 0 to getEventCount()-1 throws IndexOutOfBoundsException from the
      // underlying list.
      return event_.get(index);
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
     */
    public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder getEventOrBuilder(
        int index) {
      return event_.get(index);
    }

    public static final int EVENT_PAYLOAD_FIELD_NUMBER = 4;
    /**
     * Held in a list separate from event_; nothing in this class pairs payload elements with event
     * elements by position, so any such pairing is left to callers.
     */
    private java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> eventPayload_;
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    public java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> getEventPayloadList() {
      return eventPayload_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    public java.util.List<? extends com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder> 
        getEventPayloadOrBuilderList() {
      return eventPayload_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    public int getEventPayloadCount() {
      // 0 when field 4 never appeared on the wire or was never added.
      return eventPayload_.size();
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload getEventPayload(int index) {
      // Same index range rule as getEvent, checked against getEventPayloadCount().
      return eventPayload_.get(index);
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
     */
    public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder getEventPayloadOrBuilder(
        int index) {
      return eventPayload_.get(index);
    }

    /**
     * Default state for both the parse constructor and the default instance; Collections.emptyList
     * returns one shared immutable instance, so every message without events points at the same
     * empty list.
     */
    private void initFields() {
      planUid_ = 0L;
      destinationGuid_ = 0L;
      event_ = java.util.Collections.emptyList();
      eventPayload_ = java.util.Collections.emptyList();
    }
    /**
     * -1 means not yet computed and 1 means initialised; with no required fields the check always
     * ends by storing 1.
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
     * Writes the present scalars, then every event and payload in list order, then the unknown
     * fields. getSerializedSize runs first so this message and its nested messages have their
     * sizes cached before writeMessage writes each length prefix.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      // Only scalars whose presence bit is set are written, so an unset plan_uid costs no bytes
      // while one set to 0 still costs two.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, destinationGuid_);
      }
      // An empty list writes nothing, matching the parse side where absence of field 3 leaves the
      // empty list.
      for (int i = 0; i < event_.size(); i++) {
        output.writeMessage(3, event_.get(i));
      }
      for (int i = 0; i < eventPayload_.size(); i++) {
        output.writeMessage(4, eventPayload_.get(i));
      }
      // Unknown fields are emitted after all known ones, whatever their original position in the
      // input.
      getUnknownFields().writeTo(output);
    }

    /**
     * Cached byte size; -1 marks not computed because 0 is a real size, that of a message with
     * nothing set. Caching holds only because the message never changes after construction.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // computeInt64Size counts one tag byte plus a varint: plan_uid 5 costs 1+1 = 2 bytes, 300
      // costs 1+2 = 3, and any negative value costs 1+10 = 11 because int64 is sign-extended to 64
      // bits.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, destinationGuid_);
      }
      // Each nested message costs its tag, a varint length and its own size; an event whose body
      // is 10 bytes adds 1+1+10 = 12 bytes.
      for (int i = 0; i < event_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, event_.get(i));
      }
      for (int i = 0; i < eventPayload_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, eventPayload_.get(i));
      }
      // Counting unknown fields keeps this total equal to what writeTo emits, which the length
      // prefix of any enclosing message relies on.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialisation is handed to the base class's replacement object, so an object stream
     * carries the encoded message bytes rather than these Java fields.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses one complete encoded message held in a ByteString; unknown tags are preserved in
     * unknownFields.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Variants taking a registry pass it down to the nested PlanEvent and payload parsing as well.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Same as the ByteString form but reading a byte array; the whole array must hold exactly one
     * message.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message; parseDelimitedFrom is the form for several
     * messages written back to back.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message and reads only that many bytes, which lets
     * several messages share one stream.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing coded stream, for example one already positioned partway through
     * other data.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts an empty builder; newBuilderForType gives library code that only holds an instance
     * the same result.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields by merging into an empty builder; its lists are shared until
     * the builder first edits them.
     */
    public static Builder newBuilder(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * toBuilder().build() yields a message with the same field values and unknown fields as this
     * one.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder nested under a parent builder, which onChanged calls in this builder keep
     * informed of edits.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification)
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotificationOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.class, com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.Builder.class);
      }

      // Construct using com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.newBuilder()
      private Builder() {
        // Private: builders come from newBuilder, toBuilder or a parent builder.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is set, both repeated fields start in
       * nested-builder mode; otherwise that mode starts only when a nested builder is first
       * requested.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getEventFieldBuilder();
          getEventPayloadFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field and presence bit. A repeated field already in nested-builder mode is
       * emptied in place rather than replaced, because event_ is null in that mode.
       */
      public Builder clear() {
        super.clear();
        planUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        destinationGuid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        if (eventBuilder_ == null) {
          event_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          eventBuilder_.clear();
        }
        if (eventPayloadBuilder_ == null) {
          eventPayload_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
        } else {
          eventPayloadBuilder_.clear();
        }
        return this;
      }

      /**
       * Builds a partial message and merges it into a fresh builder. As a side effect buildPartial
       * freezes this builder's owned lists, so the next edit here copies them instead of changing
       * the list the clone now shares.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification getDefaultInstanceForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.getDefaultInstance();
      }

      /**
       * Behaves like buildPartial here, since isInitialized always returns true and the exception
       * is never thrown.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification build() {
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification buildPartial() {
        // The constructor copies only unknown fields; values and presence bits are transferred
        // below.
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification result = new com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification(this);
        // Only bits 0x1 and 0x2 are carried over; bits 0x4 and 0x8 mean the builder owns a list
        // and have no meaning in a message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The scalar is copied even when unset; it is then 0, because clearPlanUid and clear both
        // reset it, so the message reads the same default.
        result.planUid_ = planUid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.destinationGuid_ = destinationGuid_;
        if (eventBuilder_ == null) {
          // Wraps the builder's own list and clears its ownership bit, so message and builder
          // share one unmodifiable list and the builder's next edit copies it first. After two
          // addEvent calls, buildPartial, then a third addEvent, the message keeps two events
          // while the builder holds three.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            event_ = java.util.Collections.unmodifiableList(event_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.event_ = event_;
        } else {
          // In nested-builder mode the field builder produces the list from its current contents.
          result.event_ = eventBuilder_.build();
        }
        if (eventPayloadBuilder_ == null) {
          if (((bitField0_ & 0x00000008) == 0x00000008)) {
            eventPayload_ = java.util.Collections.unmodifiableList(eventPayload_);
            bitField0_ = (bitField0_ & ~0x00000008);
          }
          result.eventPayload_ = eventPayload_;
        } else {
          result.eventPayload_ = eventPayloadBuilder_.build();
        }
        // Presence bits are assigned after all values are in place.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Messages of any other type go to the library's reflective merge, which matches fields
       * through descriptors.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification) {
          return mergeFrom((com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification other) {
        // Merging the default instance changes nothing, so it returns at once; the test is by
        // identity, so another empty message takes the full path with the same result.
        if (other == com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.getDefaultInstance()) return this;
        // Scalars are copied only when set in other, so an unset field never wipes a value here; a
        // set value replaces this one, the last merge winning.
        if (other.hasPlanUid()) {
          setPlanUid(other.getPlanUid());
        }
        if (other.hasDestinationGuid()) {
          setDestinationGuid(other.getDestinationGuid());
        }
        if (eventBuilder_ == null) {
          // Lists are concatenated with this builder's elements first. When this list is empty it
          // just points at other's list and clears bit 0x4, deferring any copy until
          // ensureEventIsMutable runs.
          if (!other.event_.isEmpty()) {
            if (event_.isEmpty()) {
              event_ = other.event_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureEventIsMutable();
              event_.addAll(other.event_);
            }
            onChanged();
          }
        } else {
          if (!other.event_.isEmpty()) {
            // An empty field builder is disposed and replaced by other's list as in the plain
            // path; a new field builder is created only when the library flag forces that mode.
            if (eventBuilder_.isEmpty()) {
              eventBuilder_.dispose();
              eventBuilder_ = null;
              event_ = other.event_;
              bitField0_ = (bitField0_ & ~0x00000004);
              eventBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEventFieldBuilder() : null;
            } else {
              // A non-empty field builder appends other's elements after its own.
              eventBuilder_.addAllMessages(other.event_);
            }
          }
        }
        if (eventPayloadBuilder_ == null) {
          if (!other.eventPayload_.isEmpty()) {
            // Payloads merge by the same rules as events, using ownership bit 0x8.
            if (eventPayload_.isEmpty()) {
              eventPayload_ = other.eventPayload_;
              bitField0_ = (bitField0_ & ~0x00000008);
            } else {
              ensureEventPayloadIsMutable();
              eventPayload_.addAll(other.eventPayload_);
            }
            onChanged();
          }
        } else {
          if (!other.eventPayload_.isEmpty()) {
            if (eventPayloadBuilder_.isEmpty()) {
              eventPayloadBuilder_.dispose();
              eventPayloadBuilder_ = null;
              eventPayload_ = other.eventPayload_;
              bitField0_ = (bitField0_ & ~0x00000008);
              eventPayloadBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEventPayloadFieldBuilder() : null;
            } else {
              eventPayloadBuilder_.addAllMessages(other.eventPayload_);
            }
          }
        }
        // Other's unknown fields are combined with this builder's rather than replacing them.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * No field here is required, so a builder can always be built.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses into a temporary message and merges it. If parsing fails, the finally block still
       * merges the partial message carried by the exception, so fields read before the error
       * remain in this builder while the exception propagates.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bits 0x1 and 0x2 record scalar presence; 0x4 and 0x8 record that event_ or eventPayload_
       * is an ArrayList this builder alone owns and may edit.
       */
      private int bitField0_;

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
        // Marks the field present before storing the value; onChanged then informs any parent
        // builder.
        bitField0_ |= 0x00000001;
        planUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder clearPlanUid() {
        // Clears presence and restores 0, so buildPartial, which copies the value unconditionally,
        // yields an unset default.
        bitField0_ = (bitField0_ & ~0x00000001);
        planUid_ = 0L;
        onChanged();
        return this;
      }

      private long destinationGuid_ ;
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public boolean hasDestinationGuid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public long getDestinationGuid() {
        return destinationGuid_;
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public Builder setDestinationGuid(long value) {
        // Any int64 is accepted, including 0 and negatives; presence is recorded independently of
        // the value.
        bitField0_ |= 0x00000002;
        destinationGuid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public Builder clearDestinationGuid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        destinationGuid_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared immutable empty list with bit 0x4 clear; it becomes null once
       * getEventFieldBuilder hands its contents to eventBuilder_.
       */
      private java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> event_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: while bit 0x4 is clear the list may be the immutable empty list or one
       * shared with a message, so it is copied into a new ArrayList before any edit; once the bit
       * is set, edits go straight to that list.
       */
      private void ensureEventIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          event_ = new java.util.ArrayList<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent>(event_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * Null until a nested builder is requested; while non-null it holds the field's contents,
       * event_ is null, and every accessor below takes its branch.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder> eventBuilder_;

      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> getEventList() {
        // Returns an unmodifiable view of the current list; if a later edit triggers a copy, the
        // view keeps showing the older list.
        if (eventBuilder_ == null) {
          return java.util.Collections.unmodifiableList(event_);
        } else {
          return eventBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public int getEventCount() {
        if (eventBuilder_ == null) {
          return event_.size();
        } else {
          return eventBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent getEvent(int index) {
        if (eventBuilder_ == null) {
          return event_.get(index);
        } else {
          return eventBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder setEvent(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent value) {
        // Null is rejected explicitly because an ArrayList would otherwise store it. index must
        // lie within 0 to getEventCount()-1 or ArrayList.set throws IndexOutOfBoundsException.
        if (eventBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIsMutable();
          event_.set(index, value);
          onChanged();
        } else {
          eventBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder setEvent(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder builderForValue) {
        // Stores a message built from builderForValue at that moment; later edits to that builder
        // do not reach this list.
        if (eventBuilder_ == null) {
          ensureEventIsMutable();
          event_.set(index, builderForValue.build());
          onChanged();
        } else {
          eventBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder addEvent(com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent value) {
        // Appends at the end; the null check comes before ensureEventIsMutable, so a rejected call
        // leaves the list uncopied and unchanged.
        if (eventBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIsMutable();
          event_.add(value);
          onChanged();
        } else {
          eventBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder addEvent(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent value) {
        // Inserts before index and shifts later elements up; index may equal getEventCount() to
        // append.
        if (eventBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIsMutable();
          event_.add(index, value);
          onChanged();
        } else {
          eventBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder addEvent(
          com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder builderForValue) {
        // Builds the argument now and appends the result, with the same snapshot behaviour as the
        // indexed form.
        if (eventBuilder_ == null) {
          ensureEventIsMutable();
          event_.add(builderForValue.build());
          onChanged();
        } else {
          eventBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder addEvent(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder builderForValue) {
        if (eventBuilder_ == null) {
          ensureEventIsMutable();
          event_.add(index, builderForValue.build());
          onChanged();
        } else {
          eventBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder addAllEvent(
          Iterable<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent> values) {
        // Takes ownership of the list first, then lets the library's addAll append each value in
        // iteration order.
        if (eventBuilder_ == null) {
          ensureEventIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, event_);
          onChanged();
        } else {
          eventBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder clearEvent() {
        // Points back at the shared empty list and clears ownership, rather than emptying a list a
        // built message might share.
        if (eventBuilder_ == null) {
          event_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          eventBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public Builder removeEvent(int index) {
        // Copies first when needed, so removing from a builder never alters a previously built
        // message; later elements then shift down by one.
        if (eventBuilder_ == null) {
          ensureEventIsMutable();
          event_.remove(index);
          onChanged();
        } else {
          eventBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder getEventBuilder(
          int index) {
        // Returns a live builder for one element and switches the field into nested-builder mode;
        // only mergeFrom, on finding the field builder empty, drops back to plain list mode.
        return getEventFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder getEventOrBuilder(
          int index) {
        // In list mode returns the stored message; in builder mode the field builder answers, so
        // reads can see pending nested edits.
        if (eventBuilder_ == null) {
          return event_.get(index);  } else {
          return eventBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder> 
           getEventOrBuilderList() {
        // Same view choice as getEventOrBuilder but for the whole list.
        if (eventBuilder_ != null) {
          return eventBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(event_);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder addEventBuilder() {
        // Appends a builder seeded from the default PlanEvent and returns it; later edits to that
        // builder show up in this builder's list.
        return getEventFieldBuilder().addBuilder(
            com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder addEventBuilder(
          int index) {
        return getEventFieldBuilder().addBuilder(
            index, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.PlanEvent event = 3;</code>
       */
      public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder> 
           getEventBuilderList() {
        // Forces nested-builder mode and exposes one builder per element.
        return getEventFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder> 
          getEventFieldBuilder() {
        // Hands the current list and its ownership bit to a new RepeatedFieldBuilder, along with
        // the parent link and whether this builder is clean, then nulls event_ so no path keeps
        // using the stale list.
        if (eventBuilder_ == null) {
          eventBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEvent.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.PlanEventOrBuilder>(
                  event_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          event_ = null;
        }
        return eventBuilder_;
      }

      /**
       * The payload list follows the same ownership rules as event_, with bit 0x8 in place of 0x4.
       */
      private java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> eventPayload_ =
        java.util.Collections.emptyList();
      /**
       * Copies into a private ArrayList and sets bit 0x8 only on the first edit after creation,
       * merge or build.
       */
      private void ensureEventPayloadIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          eventPayload_ = new java.util.ArrayList<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload>(eventPayload_);
          bitField0_ |= 0x00000008;
         }
      }

      /**
       * When non-null, eventPayload_ is null and every payload accessor below defers to it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder> eventPayloadBuilder_;

      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> getEventPayloadList() {
        // Unmodifiable view; an edit that triggers a copy leaves earlier views on the old list.
        if (eventPayloadBuilder_ == null) {
          return java.util.Collections.unmodifiableList(eventPayload_);
        } else {
          return eventPayloadBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public int getEventPayloadCount() {
        if (eventPayloadBuilder_ == null) {
          return eventPayload_.size();
        } else {
          return eventPayloadBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload getEventPayload(int index) {
        if (eventPayloadBuilder_ == null) {
          return eventPayload_.get(index);
        } else {
          return eventPayloadBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder setEventPayload(
          int index, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload value) {
        // Rejects null values; the index must already exist, so set cannot grow the list.
        if (eventPayloadBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventPayloadIsMutable();
          eventPayload_.set(index, value);
          onChanged();
        } else {
          eventPayloadBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder setEventPayload(
          int index, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder builderForValue) {
        if (eventPayloadBuilder_ == null) {
          ensureEventPayloadIsMutable();
          eventPayload_.set(index, builderForValue.build());
          onChanged();
        } else {
          eventPayloadBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder addEventPayload(com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload value) {
        // The null check runs before ownership is taken, so a rejected call changes nothing.
        if (eventPayloadBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventPayloadIsMutable();
          eventPayload_.add(value);
          onChanged();
        } else {
          eventPayloadBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder addEventPayload(
          int index, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload value) {
        if (eventPayloadBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventPayloadIsMutable();
          eventPayload_.add(index, value);
          onChanged();
        } else {
          eventPayloadBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder addEventPayload(
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder builderForValue) {
        if (eventPayloadBuilder_ == null) {
          ensureEventPayloadIsMutable();
          eventPayload_.add(builderForValue.build());
          onChanged();
        } else {
          eventPayloadBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder addEventPayload(
          int index, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder builderForValue) {
        if (eventPayloadBuilder_ == null) {
          ensureEventPayloadIsMutable();
          eventPayload_.add(index, builderForValue.build());
          onChanged();
        } else {
          eventPayloadBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder addAllEventPayload(
          Iterable<? extends com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload> values) {
        // Ensures ownership, then appends every value of the iterable in order.
        if (eventPayloadBuilder_ == null) {
          ensureEventPayloadIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, eventPayload_);
          onChanged();
        } else {
          eventPayloadBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder clearEventPayload() {
        // Drops the list by pointing at the shared empty list rather than clearing one a built
        // message might share.
        if (eventPayloadBuilder_ == null) {
          eventPayload_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          onChanged();
        } else {
          eventPayloadBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public Builder removeEventPayload(int index) {
        // Copies first when the list is shared, then removes the element at index and shifts later
        // ones down.
        if (eventPayloadBuilder_ == null) {
          ensureEventPayloadIsMutable();
          eventPayload_.remove(index);
          onChanged();
        } else {
          eventPayloadBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder getEventPayloadBuilder(
          int index) {
        // Switches payloads into nested-builder mode and returns the builder at index.
        return getEventPayloadFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder getEventPayloadOrBuilder(
          int index) {
        if (eventPayloadBuilder_ == null) {
          return eventPayload_.get(index);  } else {
          return eventPayloadBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public java.util.List<? extends com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder> 
           getEventPayloadOrBuilderList() {
        if (eventPayloadBuilder_ != null) {
          return eventPayloadBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(eventPayload_);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder addEventPayloadBuilder() {
        // Appends a builder seeded from the default payload and returns it for in-place editing.
        return getEventPayloadFieldBuilder().addBuilder(
            com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder addEventPayloadBuilder(
          int index) {
        return getEventPayloadFieldBuilder().addBuilder(
            index, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.securityplan.PlanEventExternalPayload event_payload = 4;</code>
       */
      public java.util.List<com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder> 
           getEventPayloadBuilderList() {
        return getEventPayloadFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder> 
          getEventPayloadFieldBuilder() {
        // Same hand-over as getEventFieldBuilder, using eventPayload_ and bit 0x8, after which
        // eventPayload_ is null.
        if (eventPayloadBuilder_ == null) {
          eventPayloadBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayload.Builder, com.renrilin.protos.shared.securityplan.SecurityPlanStructure.PlanEventExternalPayloadOrBuilder>(
                  eventPayload_,
                  ((bitField0_ & 0x00000008) == 0x00000008),
                  getParentForChildren(),
                  isClean());
          eventPayload_ = null;
        }
        return eventPayloadBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification)
    }

    static {
      // Creates the shared default once per class load; initFields is needed because the noInit
      // constructor leaves the list fields null.
      defaultInstance = new SecurityPlanEventsNotification(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.securityplan.SecurityPlanEventsNotification)
  }

  /**
   * Read-only view shared by the acknowledgement and its Builder; it has the same two optional
   * scalars as the notification and one repeated EventIndex field.
   */
  public interface SecurityPlanEventsAcknowledgementOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    boolean hasPlanUid();
    /**
     * <code>optional int64 plan_uid = 1;</code>
     */
    long getPlanUid();

    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    boolean hasDestinationGuid();
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    long getDestinationGuid();

    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> 
        getEventIndexList();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex getEventIndex(int index);
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    int getEventIndexCount();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder> 
        getEventIndexOrBuilderList();
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder getEventIndexOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement}
   */
  public static final class SecurityPlanEventsAcknowledgement extends
      com.google.protobuf.GeneratedMessage implements com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgementOrBuilder {
    // Use SecurityPlanEventsAcknowledgement.newBuilder() to construct.
    private SecurityPlanEventsAcknowledgement(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Called from Builder.buildPartial; only unknown fields are taken here, and values are
      // copied in afterwards.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Reserved for the default instance; the static block calls initFields after it so eventIndex_
     * is not left null.
     */
    private SecurityPlanEventsAcknowledgement(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final SecurityPlanEventsAcknowledgement defaultInstance;
    public static SecurityPlanEventsAcknowledgement getDefaultInstance() {
      return defaultInstance;
    }

    public SecurityPlanEventsAcknowledgement getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private SecurityPlanEventsAcknowledgement(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults the scalars to 0 and eventIndex_ to the shared empty list before any tag is read.
      initFields();
      // Bit 0x4 marks that this parse has given eventIndex_ its own ArrayList; it is separate from
      // the scalar presence bits.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Tags follow the same arithmetic: 8 and 16 are fields 1 and 2 as varints, 26 is field 3
          // length-delimited (3×8+2); 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags go to unknownFields; an end-group tag returns false and ends the
              // loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Last occurrence on the wire wins, and the bit marks presence even for a value of
              // 0.
              bitField0_ |= 0x00000001;
              planUid_ = input.readInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              destinationGuid_ = input.readInt64();
              break;
            }
            case 26: {
              // Allocates the list on the first field-3 element only, then appends each EventIndex
              // in wire order.
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                eventIndex_ = new java.util.ArrayList<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex>();
                mutable_bitField0_ |= 0x00000004;
              }
              eventIndex_.add(input.readMessage(com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The unfinished message rides along with the exception so a merging builder can keep what
        // was read.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on every exit, so whether parsing succeeds or throws, the list is wrapped
        // unmodifiable before the object escapes.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          eventIndex_ = java.util.Collections.unmodifiableList(eventIndex_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.class, com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.Builder.class);
    }

    /**
     * All static parse overloads of this class delegate here; parsePartialFrom just runs the
     * stream constructor.
     */
    public static com.google.protobuf.Parser<SecurityPlanEventsAcknowledgement> PARSER =
        new com.google.protobuf.AbstractParser<SecurityPlanEventsAcknowledgement>() {
      public SecurityPlanEventsAcknowledgement parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new SecurityPlanEventsAcknowledgement(input, extensionRegistry);
      }
    };

    @Override
    public com.google.protobuf.Parser<SecurityPlanEventsAcknowledgement> getParserForType() {
      return PARSER;
    }

    /**
     * Bit 0x1 is plan_uid presence and 0x2 destination_guid presence; the list needs no bit.
     */
    private int bitField0_;
    public static final int PLAN_UID_FIELD_NUMBER = 1;
    private long planUid_;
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

    public static final int DESTINATION_GUID_FIELD_NUMBER = 2;
    private long destinationGuid_;
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    public boolean hasDestinationGuid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int64 destination_guid = 2;</code>
     */
    public long getDestinationGuid() {
      return destinationGuid_;
    }

    public static final int EVENT_INDEX_FIELD_NUMBER = 3;
    /**
     * Set only in construction or buildPartial, so getSerializedSize can cache safely against
     * later change.
     */
    private java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> eventIndex_;
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> getEventIndexList() {
      // Returns the stored list itself; the parse constructor and buildPartial wrap any list they
      // own as unmodifiable.
      return eventIndex_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    public java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder> 
        getEventIndexOrBuilderList() {
      return eventIndex_;
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    public int getEventIndexCount() {
      // 0 when no field-3 element was read or added.
      return eventIndex_.size();
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex getEventIndex(int index) {
      // Indexes outside 0 to getEventIndexCount()-1 throw IndexOutOfBoundsException.
      return eventIndex_.get(index);
    }
    /**
     * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
     */
    public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder getEventIndexOrBuilder(
        int index) {
      return eventIndex_.get(index);
    }

    /**
     * Shared default state for the parse constructor and the default instance.
     */
    private void initFields() {
      planUid_ = 0L;
      destinationGuid_ = 0L;
      eventIndex_ = java.util.Collections.emptyList();
    }
    /**
     * -1 is unknown and 1 is true; with no required fields the check always stores 1.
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
     * Writes present scalars, then each event index in order, then unknown fields; sizes are
     * computed first so nested length prefixes come from the cache.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, destinationGuid_);
      }
      for (int i = 0; i < eventIndex_.size(); i++) {
        output.writeMessage(3, eventIndex_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not computed, since an empty message legitimately measures 0 bytes.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, planUid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, destinationGuid_);
      }
      // Each element adds tag, length varint and body; an index whose body is 4 bytes adds 1+1+4 =
      // 6.
      for (int i = 0; i < eventIndex_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, eventIndex_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Object streams receive the encoded bytes through the base class's replacement object.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length and then exactly that many bytes, so several acknowledgements can
     * share one stream.
     */
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Static and instance factory forms both return a new empty builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Merges the prototype into an empty builder; its list is shared until the first edit copies
     * it.
     */
    public static Builder newBuilder(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Nested builder whose edits are reported to the parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement)
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgementOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.class, com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.Builder.class);
      }

      // Construct using com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Starts eventIndex in nested-builder mode only when the library's alwaysUseFieldBuilders
       * flag is on.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getEventIndexFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both scalars and their bits; the list is reset to the shared empty list, or the
       * field builder cleared in place if one exists.
       */
      public Builder clear() {
        super.clear();
        planUid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        destinationGuid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        if (eventIndexBuilder_ == null) {
          eventIndex_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          eventIndexBuilder_.clear();
        }
        return this;
      }

      /**
       * Builds partially and merges into a new builder; the freeze done by buildPartial makes each
       * side copy before its next list edit.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement getDefaultInstanceForType() {
        return com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.getDefaultInstance();
      }

      /**
       * isInitialized is always true, so this never throws and returns the partial build.
       */
      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement build() {
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement buildPartial() {
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement result = new com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement(this);
        // Only the scalar presence bits 0x1 and 0x2 pass to the message; bit 0x4 is builder-only
        // ownership.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Copied regardless of presence; unset scalars are always 0 in this builder, so the
        // message sees the default.
        result.planUid_ = planUid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.destinationGuid_ = destinationGuid_;
        if (eventIndexBuilder_ == null) {
          // Freezes the owned list and clears ownership so the built message and builder share it
          // until the builder's next edit copies it.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            eventIndex_ = java.util.Collections.unmodifiableList(eventIndex_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.eventIndex_ = eventIndex_;
        } else {
          result.eventIndex_ = eventIndexBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Other message types are merged reflectively by the library.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement) {
          return mergeFrom((com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement other) {
        // Identity check against the default instance skips a merge that would change nothing.
        if (other == com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.getDefaultInstance()) return this;
        // Only set scalars in other overwrite this builder's values.
        if (other.hasPlanUid()) {
          setPlanUid(other.getPlanUid());
        }
        if (other.hasDestinationGuid()) {
          setDestinationGuid(other.getDestinationGuid());
        }
        if (eventIndexBuilder_ == null) {
          if (!other.eventIndex_.isEmpty()) {
            // An empty list here simply adopts other's list without copying and drops ownership;
            // otherwise other's elements are appended after these.
            if (eventIndex_.isEmpty()) {
              eventIndex_ = other.eventIndex_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureEventIndexIsMutable();
              eventIndex_.addAll(other.eventIndex_);
            }
            onChanged();
          }
        } else {
          if (!other.eventIndex_.isEmpty()) {
            // An empty field builder is disposed and replaced by other's list; a non-empty one
            // appends other's elements.
            if (eventIndexBuilder_.isEmpty()) {
              eventIndexBuilder_.dispose();
              eventIndexBuilder_ = null;
              eventIndex_ = other.eventIndex_;
              bitField0_ = (bitField0_ & ~0x00000004);
              eventIndexBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getEventIndexFieldBuilder() : null;
            } else {
              eventIndexBuilder_.addAllMessages(other.eventIndex_);
            }
          }
        }
        // Other's unknown fields are added to this builder's.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * No required fields exist, so building never fails on missing values.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses into a temporary message and merges it; on failure the partial message from the
       * exception is merged anyway before the exception continues upward.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * 0x1 and 0x2 are presence bits; 0x4 means eventIndex_ is an ArrayList owned solely by this
       * builder.
       */
      private int bitField0_;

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
        // Sets presence, stores the value and reports the change to any parent.
        bitField0_ |= 0x00000001;
        planUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 plan_uid = 1;</code>
       */
      public Builder clearPlanUid() {
        // Clearing restores 0 as well as the bit, so buildPartial's unconditional copy yields the
        // default.
        bitField0_ = (bitField0_ & ~0x00000001);
        planUid_ = 0L;
        onChanged();
        return this;
      }

      private long destinationGuid_ ;
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public boolean hasDestinationGuid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public long getDestinationGuid() {
        return destinationGuid_;
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public Builder setDestinationGuid(long value) {
        // Accepts any int64; presence is independent of the value.
        bitField0_ |= 0x00000002;
        destinationGuid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 destination_guid = 2;</code>
       */
      public Builder clearDestinationGuid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        destinationGuid_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared immutable empty list; becomes null once getEventIndexFieldBuilder
       * takes over.
       */
      private java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> eventIndex_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard: copies into a fresh ArrayList when bit 0x4 is clear and sets it, so
       * the first edit after a merge or build never touches a shared list.
       */
      private void ensureEventIndexIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          eventIndex_ = new java.util.ArrayList<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex>(eventIndex_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * Null in plain list mode; when set it owns the field's contents and eventIndex_ is null.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder> eventIndexBuilder_;

      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> getEventIndexList() {
        // Unmodifiable view of the current list; a later copy-on-write leaves the view on the old
        // list.
        if (eventIndexBuilder_ == null) {
          return java.util.Collections.unmodifiableList(eventIndex_);
        } else {
          return eventIndexBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public int getEventIndexCount() {
        if (eventIndexBuilder_ == null) {
          return eventIndex_.size();
        } else {
          return eventIndexBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex getEventIndex(int index) {
        if (eventIndexBuilder_ == null) {
          return eventIndex_.get(index);
        } else {
          return eventIndexBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder setEventIndex(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex value) {
        // Null is rejected; index must be within the current size or ArrayList.set throws
        // IndexOutOfBoundsException.
        if (eventIndexBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIndexIsMutable();
          eventIndex_.set(index, value);
          onChanged();
        } else {
          eventIndexBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder setEventIndex(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder builderForValue) {
        // Stores a message built from builderForValue now; later edits to that builder are not
        // seen here.
        if (eventIndexBuilder_ == null) {
          ensureEventIndexIsMutable();
          eventIndex_.set(index, builderForValue.build());
          onChanged();
        } else {
          eventIndexBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder addEventIndex(com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex value) {
        // Null check first, then ownership, then append, so a rejected call leaves the list
        // untouched.
        if (eventIndexBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIndexIsMutable();
          eventIndex_.add(value);
          onChanged();
        } else {
          eventIndexBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder addEventIndex(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex value) {
        // Inserts before index; index equal to the count appends.
        if (eventIndexBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEventIndexIsMutable();
          eventIndex_.add(index, value);
          onChanged();
        } else {
          eventIndexBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder addEventIndex(
          com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder builderForValue) {
        if (eventIndexBuilder_ == null) {
          ensureEventIndexIsMutable();
          eventIndex_.add(builderForValue.build());
          onChanged();
        } else {
          eventIndexBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder addEventIndex(
          int index, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder builderForValue) {
        if (eventIndexBuilder_ == null) {
          ensureEventIndexIsMutable();
          eventIndex_.add(index, builderForValue.build());
          onChanged();
        } else {
          eventIndexBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder addAllEventIndex(
          Iterable<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex> values) {
        // Takes ownership, then appends each value from the iterable in order.
        if (eventIndexBuilder_ == null) {
          ensureEventIndexIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, eventIndex_);
          onChanged();
        } else {
          eventIndexBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder clearEventIndex() {
        // Resets to the shared empty list and drops ownership rather than emptying a list a
        // message may share.
        if (eventIndexBuilder_ == null) {
          eventIndex_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          eventIndexBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public Builder removeEventIndex(int index) {
        // Copies first if shared, then removes the element at index.
        if (eventIndexBuilder_ == null) {
          ensureEventIndexIsMutable();
          eventIndex_.remove(index);
          onChanged();
        } else {
          eventIndexBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder getEventIndexBuilder(
          int index) {
        // Returns a live element builder and switches the field into nested-builder mode.
        return getEventIndexFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder getEventIndexOrBuilder(
          int index) {
        // Answers from the list, or from the field builder so that pending nested edits are
        // visible.
        if (eventIndexBuilder_ == null) {
          return eventIndex_.get(index);  } else {
          return eventIndexBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public java.util.List<? extends com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder> 
           getEventIndexOrBuilderList() {
        if (eventIndexBuilder_ != null) {
          return eventIndexBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(eventIndex_);
        }
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder addEventIndexBuilder() {
        // Appends a builder seeded from the default EventIndex and returns it.
        return getEventIndexFieldBuilder().addBuilder(
            com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder addEventIndexBuilder(
          int index) {
        return getEventIndexFieldBuilder().addBuilder(
            index, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.getDefaultInstance());
      }
      /**
       * <code>repeated .com.renrilin.protos.shared.planevent.EventIndex event_index = 3;</code>
       */
      public java.util.List<com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder> 
           getEventIndexBuilderList() {
        return getEventIndexFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder> 
          getEventIndexFieldBuilder() {
        // Passes the list, its ownership bit, the parent link and clean state to a new
        // RepeatedFieldBuilder, then nulls eventIndex_ so only the field builder is used.
        if (eventIndexBuilder_ == null) {
          eventIndexBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndex.Builder, com.renrilin.protos.shared.planevent.PlanEventStructure.EventIndexOrBuilder>(
                  eventIndex_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          eventIndex_ = null;
        }
        return eventIndexBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement)
    }

    static {
      // Creates the shared default once; initFields fills the list that the noInit constructor
      // left null.
      defaultInstance = new SecurityPlanEventsAcknowledgement(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.securityplan.SecurityPlanEventsAcknowledgement)
  }

  /**
   * Assigned by the static block below and read by both message classes' descriptor getters and
   * builders.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor;
  /**
   * Reflection table for the notification, built with the accessor base names it needs in the
   * static block.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_fieldAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_fieldAccessorTable;

  /**
   * Returns the file descriptor; it is non-null only after the static block's assigner has run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Encoded description of this file's message types and options, split across string constants
    // that the library joins and decodes.
    java.lang.String[] descriptorData = {
      "\n(shared/securityplan/securityplan.messag" +
      "e\022%com.code42.protos.shared.securityplan\032" +
      "\024code42_options.proto\032$shared/planevent/" +
      "planevent.structure\032*shared/securityplan" +
      "/securityplan.structure\"\365\001\n\036SecurityPlanE" +
      "ventsNotification\022\020\n\010plan_uid\030\001 \001(\003\022\030\n\020d" +
      "estination_guid\030\002 \001(\003\022<\n\005event\030\003 \003(\0132-.c" +
      "om.code42.protos.shared.planevent.PlanEve" +
      "nt\022V\n\revent_payload\030\004 \003(\0132?.com.code42.p" +
      "rotos.shared.securityplan.PlanEventExtern",
      "alPayload:\021\202?\004\b\262\350\001\202?\002`\000\202?\002h\000\"\256\001\n!SecurityPl" +
      "anEventsAcknowledgement\022\020\n\010plan_uid\030\001 \001(" +
      "\003\022\030\n\020destination_guid\030\002 \001(\003\022C\n\013event_ind" +
      "ex\030\003 \003(\0132..com.code42.protos.shared.plan" +
      "event.EventIndex:\030\202?\013\010\342\350\376\377\377\377\377\377\377\001\202?\002`\000\202" +
      "?\002h\000B\036B\024SecurityPlanMessages\322>\005\022\003PB_"
    };
    // Callback that receives the built file descriptor; returning null means no registry is used
    // at this stage, and custom options are resolved later by internalUpdateFileDescriptor.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // Builds the file descriptor from the encoded data and links it to the three dependency files'
    // descriptors, which must resolve before the message types here can refer to PlanEvent,
    // EventIndex and PlanEventExternalPayload.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.renrilin.protos.Code42Options.getDescriptor(),
          com.renrilin.protos.shared.planevent.PlanEventStructure.getDescriptor(),
          com.renrilin.protos.shared.securityplan.SecurityPlanStructure.getDescriptor(),
        }, assigner);
    // Message types are taken by position in the encoded data: index 0 is the notification and
    // index 1 the acknowledgement, so reordering them there would swap these bindings.
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The base names map to accessors such as getPlanUid, setPlanUid and getEventList; their order
    // follows the field order in the descriptor.
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsNotification_descriptor,
        new java.lang.String[] { "PlanUid", "DestinationGuid", "Event", "EventPayload", });
    // Index 1 is the acknowledgement's descriptor.
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Three base names for the three acknowledgement fields, in descriptor order.
    internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_renrilin_protos_shared_securityplan_SecurityPlanEventsAcknowledgement_descriptor,
        new java.lang.String[] { "PlanUid", "DestinationGuid", "EventIndex", });
    // Registry holding the custom option extensions that the encoded descriptor's options refer
    // to.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.code42Option);
    registry.add(com.renrilin.protos.Code42Options.objectivecFileOptions);
    // Re-reads the descriptor's options with the registry, so the custom options become typed
    // extension values instead of unknown fields.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Touching each dependency's descriptor makes sure those classes have finished their own
    // static setup as well.
    com.renrilin.protos.Code42Options.getDescriptor();
    com.renrilin.protos.shared.planevent.PlanEventStructure.getDescriptor();
    com.renrilin.protos.shared.securityplan.SecurityPlanStructure.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
