package com.renrilin.protos.shared.authority;

import com.renrilin.protos.Code42Options;
import com.renrilin.protos.shared.common.CoreStructure;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressBookMessages {
	private AddressBookMessages() {
	}

	public static void registerAllExtensions(final ExtensionRegistry registry) {
	}

	public interface AddressBookSearchRequestOrBuilder extends MessageOrBuilder {

		// optional int64 request_id = 1;
		boolean hasRequestId();

		long getRequestId();

		// optional string search_string = 2;
		boolean hasSearchString();

		String getSearchString();

		ByteString getSearchStringBytes();
	}

	public static final class AddressBookSearchRequest extends GeneratedMessage implements AddressBookSearchRequestOrBuilder {
		private static final AddressBookSearchRequest defaultInstance;
		private final UnknownFieldSet unknownFields;

		private AddressBookSearchRequest(final Builder builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private AddressBookSearchRequest(final boolean noInit) {
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static AddressBookSearchRequest getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public AddressBookSearchRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		private AddressBookSearchRequest(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			final com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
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
							final ByteString bs = input.readBytes();
							bitField0_ |= 0x00000002;
							searchString_ = bs;
							break;
						}
					}
				}
			} catch (final InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (final IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_fieldAccessorTable
					.ensureFieldAccessorsInitialized(AddressBookSearchRequest.class, AddressBookSearchRequest.Builder.class);
		}

		public static Parser<AddressBookSearchRequest> PARSER = new AbstractParser<AddressBookSearchRequest>() {
			@Override
			public AddressBookSearchRequest parsePartialFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new AddressBookSearchRequest(input, extensionRegistry);
			}
		};

		@Override
		public Parser<AddressBookSearchRequest> getParserForType() {
			return PARSER;
		}

		private int bitField0_;
		// optional int64 request_id = 1;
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

		// optional string search_string = 2;
		public static final int SEARCH_STRING_FIELD_NUMBER = 2;
		private Object searchString_;

		@Override
		public boolean hasSearchString() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		@Override
		public String getSearchString() {
			final Object ref = searchString_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					searchString_ = s;
				}
				return s;
			}
		}

		@Override
		public ByteString getSearchStringBytes() {
			final Object ref = searchString_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				searchString_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			requestId_ = 0L;
			searchString_ = "";
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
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
		public void writeTo(final CodedOutputStream output) throws java.io.IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt64(1, requestId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getSearchStringBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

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
				size += CodedOutputStream.computeBytesSize(2, getSearchStringBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static AddressBookSearchRequest parseFrom(final ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AddressBookSearchRequest parseFrom(final ByteString data,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AddressBookSearchRequest parseFrom(final byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AddressBookSearchRequest parseFrom(final byte[] data,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AddressBookSearchRequest parseFrom(final InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AddressBookSearchRequest parseFrom(final InputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static AddressBookSearchRequest parseDelimitedFrom(final InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static AddressBookSearchRequest parseDelimitedFrom(final InputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static AddressBookSearchRequest parseFrom(final CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AddressBookSearchRequest parseFrom(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				final AddressBookSearchRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(
				final BuilderParent parent) {
			final Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements
				AddressBookSearchRequestOrBuilder {
			public static final Descriptor getDescriptor() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_fieldAccessorTable
						.ensureFieldAccessorsInitialized(AddressBookSearchRequest.class, Builder.class);
			}

			// Construct using
			// com.renrilin.protos.shared.authority.AddressBookMessages.AddressBookSearchRequest.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					final BuilderParent parent) {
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
				searchString_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptor getDescriptorForType() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor;
			}

			@Override
			public AddressBookSearchRequest getDefaultInstanceForType() {
				return AddressBookSearchRequest.getDefaultInstance();
			}

			@Override
			public AddressBookSearchRequest build() {
				final AddressBookSearchRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public AddressBookSearchRequest buildPartial() {
				final AddressBookSearchRequest result = new AddressBookSearchRequest(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.requestId_ = requestId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.searchString_ = searchString_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(final Message other) {
				if (other instanceof AddressBookSearchRequest) {
					return mergeFrom((AddressBookSearchRequest) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(final AddressBookSearchRequest other) {
				if (other == AddressBookSearchRequest.getDefaultInstance()) {
					return this;
				}
				if (other.hasRequestId()) {
					setRequestId(other.getRequestId());
				}
				if (other.hasSearchString()) {
					bitField0_ |= 0x00000002;
					searchString_ = other.searchString_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				AddressBookSearchRequest parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (final InvalidProtocolBufferException e) {
					parsedMessage = (AddressBookSearchRequest) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// optional int64 request_id = 1;
			private long requestId_;

			@Override
			public boolean hasRequestId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public long getRequestId() {
				return requestId_;
			}

			public Builder setRequestId(final long value) {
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

			// optional string search_string = 2;
			private Object searchString_ = "";

			@Override
			public boolean hasSearchString() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public String getSearchString() {
				final Object ref = searchString_;
				if (!(ref instanceof String)) {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						searchString_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getSearchStringBytes() {
				final Object ref = searchString_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					searchString_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public Builder setSearchString(final String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				searchString_ = value;
				onChanged();
				return this;
			}

			public Builder clearSearchString() {
				bitField0_ = (bitField0_ & ~0x00000002);
				searchString_ = getDefaultInstance().getSearchString();
				onChanged();
				return this;
			}

			public Builder setSearchStringBytes(final ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				searchString_ = value;
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.authority.AddressBookSearchRequest)
		}

		static {
			defaultInstance = new AddressBookSearchRequest(true);
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.authority.AddressBookSearchRequest)
	}

	public interface AddressBookSearchResponseOrBuilder extends MessageOrBuilder {

		// optional int64 request_id = 1;
		boolean hasRequestId();

		long getRequestId();

		// optional string search_string = 2;
		boolean hasSearchString();

		String getSearchString();

		ByteString getSearchStringBytes();

		// repeated .com.renrilin.protos.shared.authority.AddressBookEntry
		// address_book_entry = 3;
		List<AddressBookStructure.AddressBookEntry> getAddressBookEntryList();

		AddressBookStructure.AddressBookEntry getAddressBookEntry(int index);

		int getAddressBookEntryCount();

		List<? extends AddressBookStructure.AddressBookEntryOrBuilder> getAddressBookEntryOrBuilderList();

		AddressBookStructure.AddressBookEntryOrBuilder getAddressBookEntryOrBuilder(
				int index);

		// repeated .com.renrilin.protos.shared.common.Error error = 4;
		List<CoreStructure.Error> getErrorList();

		CoreStructure.Error getError(int index);

		int getErrorCount();

		List<? extends CoreStructure.ErrorOrBuilder> getErrorOrBuilderList();

		CoreStructure.ErrorOrBuilder getErrorOrBuilder(int index);
	}

	public static final class AddressBookSearchResponse extends GeneratedMessage implements AddressBookSearchResponseOrBuilder {
		private static final AddressBookSearchResponse defaultInstance;
		private final UnknownFieldSet unknownFields;

		private AddressBookSearchResponse(final Builder builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private AddressBookSearchResponse(final boolean noInit) {
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static AddressBookSearchResponse getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public AddressBookSearchResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		private AddressBookSearchResponse(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			final com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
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
							final ByteString bs = input.readBytes();
							bitField0_ |= 0x00000002;
							searchString_ = bs;
							break;
						}
						case 26: {
							if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
								addressBookEntry_ = new ArrayList<AddressBookStructure.AddressBookEntry>();
								mutable_bitField0_ |= 0x00000004;
							}
							addressBookEntry_.add(input.readMessage(AddressBookStructure.AddressBookEntry.PARSER,
									extensionRegistry));
							break;
						}
						case 34: {
							if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
								error_ = new ArrayList<CoreStructure.Error>();
								mutable_bitField0_ |= 0x00000008;
							}
							error_.add(input.readMessage(CoreStructure.Error.PARSER, extensionRegistry));
							break;
						}
					}
				}
			} catch (final InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (final IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
					addressBookEntry_ = Collections.unmodifiableList(addressBookEntry_);
				}
				if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
					error_ = Collections.unmodifiableList(error_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_fieldAccessorTable
					.ensureFieldAccessorsInitialized(AddressBookSearchResponse.class, AddressBookSearchResponse.Builder.class);
		}

		public static Parser<AddressBookSearchResponse> PARSER = new AbstractParser<AddressBookSearchResponse>() {
			@Override
			public AddressBookSearchResponse parsePartialFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new AddressBookSearchResponse(input, extensionRegistry);
			}
		};

		@Override
		public Parser<AddressBookSearchResponse> getParserForType() {
			return PARSER;
		}

		private int bitField0_;
		// optional int64 request_id = 1;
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

		// optional string search_string = 2;
		public static final int SEARCH_STRING_FIELD_NUMBER = 2;
		private Object searchString_;

		@Override
		public boolean hasSearchString() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		@Override
		public String getSearchString() {
			final Object ref = searchString_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					searchString_ = s;
				}
				return s;
			}
		}

		@Override
		public ByteString getSearchStringBytes() {
			final Object ref = searchString_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				searchString_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// repeated .com.renrilin.protos.shared.authority.AddressBookEntry
		// address_book_entry = 3;
		public static final int ADDRESS_BOOK_ENTRY_FIELD_NUMBER = 3;
		private List<AddressBookStructure.AddressBookEntry> addressBookEntry_;

		@Override
		public List<AddressBookStructure.AddressBookEntry> getAddressBookEntryList() {
			return addressBookEntry_;
		}

		@Override
		public List<? extends AddressBookStructure.AddressBookEntryOrBuilder> getAddressBookEntryOrBuilderList() {
			return addressBookEntry_;
		}

		@Override
		public int getAddressBookEntryCount() {
			return addressBookEntry_.size();
		}

		@Override
		public AddressBookStructure.AddressBookEntry getAddressBookEntry(
				final int index) {
			return addressBookEntry_.get(index);
		}

		@Override
		public AddressBookStructure.AddressBookEntryOrBuilder getAddressBookEntryOrBuilder(
				final int index) {
			return addressBookEntry_.get(index);
		}

		// repeated .com.renrilin.protos.shared.common.Error error = 4;
		public static final int ERROR_FIELD_NUMBER = 4;
		private List<CoreStructure.Error> error_;

		@Override
		public List<CoreStructure.Error> getErrorList() {
			return error_;
		}

		@Override
		public List<? extends CoreStructure.ErrorOrBuilder> getErrorOrBuilderList() {
			return error_;
		}

		@Override
		public int getErrorCount() {
			return error_.size();
		}

		@Override
		public CoreStructure.Error getError(final int index) {
			return error_.get(index);
		}

		@Override
		public CoreStructure.ErrorOrBuilder getErrorOrBuilder(final int index) {
			return error_.get(index);
		}

		private void initFields() {
			requestId_ = 0L;
			searchString_ = "";
			addressBookEntry_ = Collections.emptyList();
			error_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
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
		public void writeTo(final CodedOutputStream output) throws java.io.IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt64(1, requestId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getSearchStringBytes());
			}
			for (int i = 0; i < addressBookEntry_.size(); i++) {
				output.writeMessage(3, addressBookEntry_.get(i));
			}
			for (int i = 0; i < error_.size(); i++) {
				output.writeMessage(4, error_.get(i));
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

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
				size += CodedOutputStream.computeBytesSize(2, getSearchStringBytes());
			}
			for (int i = 0; i < addressBookEntry_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(3, addressBookEntry_.get(i));
			}
			for (int i = 0; i < error_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(4, error_.get(i));
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static AddressBookSearchResponse parseFrom(final ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AddressBookSearchResponse parseFrom(final ByteString data,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AddressBookSearchResponse parseFrom(final byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AddressBookSearchResponse parseFrom(final byte[] data,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AddressBookSearchResponse parseFrom(final InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AddressBookSearchResponse parseFrom(final InputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static AddressBookSearchResponse parseDelimitedFrom(final InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static AddressBookSearchResponse parseDelimitedFrom(
				final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static AddressBookSearchResponse parseFrom(final CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AddressBookSearchResponse parseFrom(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				final AddressBookSearchResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(
				final BuilderParent parent) {
			final Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements
				AddressBookSearchResponseOrBuilder {
			public static final Descriptor getDescriptor() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_fieldAccessorTable
						.ensureFieldAccessorsInitialized(AddressBookSearchResponse.class, Builder.class);
			}

			// Construct using
			// com.renrilin.protos.shared.authority.AddressBookMessages.AddressBookSearchResponse.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					final BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getAddressBookEntryFieldBuilder();
					getErrorFieldBuilder();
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
				searchString_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				if (addressBookEntryBuilder_ == null) {
					addressBookEntry_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
				} else {
					addressBookEntryBuilder_.clear();
				}
				if (errorBuilder_ == null) {
					error_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000008);
				} else {
					errorBuilder_.clear();
				}
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptor getDescriptorForType() {
				return AddressBookMessages.internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor;
			}

			@Override
			public AddressBookSearchResponse getDefaultInstanceForType() {
				return AddressBookSearchResponse.getDefaultInstance();
			}

			@Override
			public AddressBookSearchResponse build() {
				final AddressBookSearchResponse result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public AddressBookSearchResponse buildPartial() {
				final AddressBookSearchResponse result = new AddressBookSearchResponse(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.requestId_ = requestId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.searchString_ = searchString_;
				if (addressBookEntryBuilder_ == null) {
					if (((bitField0_ & 0x00000004) == 0x00000004)) {
						addressBookEntry_ = Collections.unmodifiableList(addressBookEntry_);
						bitField0_ = (bitField0_ & ~0x00000004);
					}
					result.addressBookEntry_ = addressBookEntry_;
				} else {
					result.addressBookEntry_ = addressBookEntryBuilder_.build();
				}
				if (errorBuilder_ == null) {
					if (((bitField0_ & 0x00000008) == 0x00000008)) {
						error_ = Collections.unmodifiableList(error_);
						bitField0_ = (bitField0_ & ~0x00000008);
					}
					result.error_ = error_;
				} else {
					result.error_ = errorBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(final Message other) {
				if (other instanceof AddressBookSearchResponse) {
					return mergeFrom((AddressBookSearchResponse) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(final AddressBookSearchResponse other) {
				if (other == AddressBookSearchResponse.getDefaultInstance()) {
					return this;
				}
				if (other.hasRequestId()) {
					setRequestId(other.getRequestId());
				}
				if (other.hasSearchString()) {
					bitField0_ |= 0x00000002;
					searchString_ = other.searchString_;
					onChanged();
				}
				if (addressBookEntryBuilder_ == null) {
					if (!other.addressBookEntry_.isEmpty()) {
						if (addressBookEntry_.isEmpty()) {
							addressBookEntry_ = other.addressBookEntry_;
							bitField0_ = (bitField0_ & ~0x00000004);
						} else {
							ensureAddressBookEntryIsMutable();
							addressBookEntry_.addAll(other.addressBookEntry_);
						}
						onChanged();
					}
				} else {
					if (!other.addressBookEntry_.isEmpty()) {
						if (addressBookEntryBuilder_.isEmpty()) {
							addressBookEntryBuilder_.dispose();
							addressBookEntryBuilder_ = null;
							addressBookEntry_ = other.addressBookEntry_;
							bitField0_ = (bitField0_ & ~0x00000004);
							addressBookEntryBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getAddressBookEntryFieldBuilder() : null;
						} else {
							addressBookEntryBuilder_.addAllMessages(other.addressBookEntry_);
						}
					}
				}
				if (errorBuilder_ == null) {
					if (!other.error_.isEmpty()) {
						if (error_.isEmpty()) {
							error_ = other.error_;
							bitField0_ = (bitField0_ & ~0x00000008);
						} else {
							ensureErrorIsMutable();
							error_.addAll(other.error_);
						}
						onChanged();
					}
				} else {
					if (!other.error_.isEmpty()) {
						if (errorBuilder_.isEmpty()) {
							errorBuilder_.dispose();
							errorBuilder_ = null;
							error_ = other.error_;
							bitField0_ = (bitField0_ & ~0x00000008);
							errorBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getErrorFieldBuilder() : null;
						} else {
							errorBuilder_.addAllMessages(other.error_);
						}
					}
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				AddressBookSearchResponse parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (final InvalidProtocolBufferException e) {
					parsedMessage = (AddressBookSearchResponse) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// optional int64 request_id = 1;
			private long requestId_;

			@Override
			public boolean hasRequestId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public long getRequestId() {
				return requestId_;
			}

			public Builder setRequestId(final long value) {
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

			// optional string search_string = 2;
			private Object searchString_ = "";

			@Override
			public boolean hasSearchString() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public String getSearchString() {
				final Object ref = searchString_;
				if (!(ref instanceof String)) {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						searchString_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getSearchStringBytes() {
				final Object ref = searchString_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					searchString_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public Builder setSearchString(final String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				searchString_ = value;
				onChanged();
				return this;
			}

			public Builder clearSearchString() {
				bitField0_ = (bitField0_ & ~0x00000002);
				searchString_ = getDefaultInstance().getSearchString();
				onChanged();
				return this;
			}

			public Builder setSearchStringBytes(final ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				searchString_ = value;
				onChanged();
				return this;
			}

			// repeated .com.renrilin.protos.shared.authority.AddressBookEntry
			// address_book_entry = 3;
			private List<AddressBookStructure.AddressBookEntry> addressBookEntry_ = Collections.emptyList();

			private void ensureAddressBookEntryIsMutable() {
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					addressBookEntry_ = new ArrayList<AddressBookStructure.AddressBookEntry>(addressBookEntry_);
					bitField0_ |= 0x00000004;
				}
			}

			private RepeatedFieldBuilder<AddressBookStructure.AddressBookEntry, AddressBookStructure.AddressBookEntry.Builder, AddressBookStructure.AddressBookEntryOrBuilder> addressBookEntryBuilder_;

			public List<AddressBookStructure.AddressBookEntry> getAddressBookEntryList() {
				if (addressBookEntryBuilder_ == null) {
					return Collections.unmodifiableList(addressBookEntry_);
				} else {
					return addressBookEntryBuilder_.getMessageList();
				}
			}

			public int getAddressBookEntryCount() {
				if (addressBookEntryBuilder_ == null) {
					return addressBookEntry_.size();
				} else {
					return addressBookEntryBuilder_.getCount();
				}
			}

			public AddressBookStructure.AddressBookEntry getAddressBookEntry(final int index) {
				if (addressBookEntryBuilder_ == null) {
					return addressBookEntry_.get(index);
				} else {
					return addressBookEntryBuilder_.getMessage(index);
				}
			}

			public Builder setAddressBookEntry(final int index,
					final AddressBookStructure.AddressBookEntry value) {
				if (addressBookEntryBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.set(index, value);
					onChanged();
				} else {
					addressBookEntryBuilder_.setMessage(index, value);
				}
				return this;
			}

			public Builder setAddressBookEntry(final int index,
					final AddressBookStructure.AddressBookEntry.Builder builderForValue) {
				if (addressBookEntryBuilder_ == null) {
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.set(index, builderForValue.build());
					onChanged();
				} else {
					addressBookEntryBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAddressBookEntry(final AddressBookStructure.AddressBookEntry value) {
				if (addressBookEntryBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.add(value);
					onChanged();
				} else {
					addressBookEntryBuilder_.addMessage(value);
				}
				return this;
			}

			public Builder addAddressBookEntry(final int index,
					final AddressBookStructure.AddressBookEntry value) {
				if (addressBookEntryBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.add(index, value);
					onChanged();
				} else {
					addressBookEntryBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addAddressBookEntry(
					final AddressBookStructure.AddressBookEntry.Builder builderForValue) {
				if (addressBookEntryBuilder_ == null) {
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.add(builderForValue.build());
					onChanged();
				} else {
					addressBookEntryBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addAddressBookEntry(final int index,
					final AddressBookStructure.AddressBookEntry.Builder builderForValue) {
				if (addressBookEntryBuilder_ == null) {
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.add(index, builderForValue.build());
					onChanged();
				} else {
					addressBookEntryBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAllAddressBookEntry(
					final Iterable<? extends AddressBookStructure.AddressBookEntry> values) {
				if (addressBookEntryBuilder_ == null) {
					ensureAddressBookEntryIsMutable();
					AbstractMessageLite.Builder.addAll(values, addressBookEntry_);
					onChanged();
				} else {
					addressBookEntryBuilder_.addAllMessages(values);
				}
				return this;
			}

			public Builder clearAddressBookEntry() {
				if (addressBookEntryBuilder_ == null) {
					addressBookEntry_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
					onChanged();
				} else {
					addressBookEntryBuilder_.clear();
				}
				return this;
			}

			public Builder removeAddressBookEntry(final int index) {
				if (addressBookEntryBuilder_ == null) {
					ensureAddressBookEntryIsMutable();
					addressBookEntry_.remove(index);
					onChanged();
				} else {
					addressBookEntryBuilder_.remove(index);
				}
				return this;
			}

			public AddressBookStructure.AddressBookEntry.Builder getAddressBookEntryBuilder(
					final int index) {
				return getAddressBookEntryFieldBuilder().getBuilder(index);
			}

			public AddressBookStructure.AddressBookEntryOrBuilder getAddressBookEntryOrBuilder(
					final int index) {
				if (addressBookEntryBuilder_ == null) {
					return addressBookEntry_.get(index);
				} else {
					return addressBookEntryBuilder_.getMessageOrBuilder(index);
				}
			}

			public List<? extends AddressBookStructure.AddressBookEntryOrBuilder> getAddressBookEntryOrBuilderList() {
				if (addressBookEntryBuilder_ != null) {
					return addressBookEntryBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(addressBookEntry_);
				}
			}

			public AddressBookStructure.AddressBookEntry.Builder addAddressBookEntryBuilder() {
				return getAddressBookEntryFieldBuilder().addBuilder(
						AddressBookStructure.AddressBookEntry.getDefaultInstance());
			}

			public AddressBookStructure.AddressBookEntry.Builder addAddressBookEntryBuilder(
					final int index) {
				return getAddressBookEntryFieldBuilder().addBuilder(index,
						AddressBookStructure.AddressBookEntry.getDefaultInstance());
			}

			public List<AddressBookStructure.AddressBookEntry.Builder> getAddressBookEntryBuilderList() {
				return getAddressBookEntryFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilder<AddressBookStructure.AddressBookEntry, AddressBookStructure.AddressBookEntry.Builder, AddressBookStructure.AddressBookEntryOrBuilder> getAddressBookEntryFieldBuilder() {
				if (addressBookEntryBuilder_ == null) {
					addressBookEntryBuilder_ = new RepeatedFieldBuilder<AddressBookStructure.AddressBookEntry, AddressBookStructure.AddressBookEntry.Builder, AddressBookStructure.AddressBookEntryOrBuilder>(
							addressBookEntry_, (bitField0_ & 0x00000004) == 0x00000004,
							getParentForChildren(), isClean());
					addressBookEntry_ = null;
				}
				return addressBookEntryBuilder_;
			}

			// repeated .com.renrilin.protos.shared.common.Error error = 4;
			private List<CoreStructure.Error> error_ = Collections.emptyList();

			private void ensureErrorIsMutable() {
				if (!((bitField0_ & 0x00000008) == 0x00000008)) {
					error_ = new ArrayList<CoreStructure.Error>(error_);
					bitField0_ |= 0x00000008;
				}
			}

			private RepeatedFieldBuilder<CoreStructure.Error, CoreStructure.Error.Builder, CoreStructure.ErrorOrBuilder> errorBuilder_;

			public List<CoreStructure.Error> getErrorList() {
				if (errorBuilder_ == null) {
					return Collections.unmodifiableList(error_);
				} else {
					return errorBuilder_.getMessageList();
				}
			}

			public int getErrorCount() {
				if (errorBuilder_ == null) {
					return error_.size();
				} else {
					return errorBuilder_.getCount();
				}
			}

			public CoreStructure.Error getError(final int index) {
				if (errorBuilder_ == null) {
					return error_.get(index);
				} else {
					return errorBuilder_.getMessage(index);
				}
			}

			public Builder setError(final int index, final CoreStructure.Error value) {
				if (errorBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureErrorIsMutable();
					error_.set(index, value);
					onChanged();
				} else {
					errorBuilder_.setMessage(index, value);
				}
				return this;
			}

			public Builder setError(final int index, final CoreStructure.Error.Builder builderForValue) {
				if (errorBuilder_ == null) {
					ensureErrorIsMutable();
					error_.set(index, builderForValue.build());
					onChanged();
				} else {
					errorBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addError(final CoreStructure.Error value) {
				if (errorBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureErrorIsMutable();
					error_.add(value);
					onChanged();
				} else {
					errorBuilder_.addMessage(value);
				}
				return this;
			}

			public Builder addError(final int index, final CoreStructure.Error value) {
				if (errorBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureErrorIsMutable();
					error_.add(index, value);
					onChanged();
				} else {
					errorBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addError(final CoreStructure.Error.Builder builderForValue) {
				if (errorBuilder_ == null) {
					ensureErrorIsMutable();
					error_.add(builderForValue.build());
					onChanged();
				} else {
					errorBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addError(final int index, final CoreStructure.Error.Builder builderForValue) {
				if (errorBuilder_ == null) {
					ensureErrorIsMutable();
					error_.add(index, builderForValue.build());
					onChanged();
				} else {
					errorBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAllError(final Iterable<? extends CoreStructure.Error> values) {
				if (errorBuilder_ == null) {
					ensureErrorIsMutable();
					AbstractMessageLite.Builder.addAll(values, error_);
					onChanged();
				} else {
					errorBuilder_.addAllMessages(values);
				}
				return this;
			}

			public Builder clearError() {
				if (errorBuilder_ == null) {
					error_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000008);
					onChanged();
				} else {
					errorBuilder_.clear();
				}
				return this;
			}

			public Builder removeError(final int index) {
				if (errorBuilder_ == null) {
					ensureErrorIsMutable();
					error_.remove(index);
					onChanged();
				} else {
					errorBuilder_.remove(index);
				}
				return this;
			}

			public CoreStructure.Error.Builder getErrorBuilder(final int index) {
				return getErrorFieldBuilder().getBuilder(index);
			}

			public CoreStructure.ErrorOrBuilder getErrorOrBuilder(final int index) {
				if (errorBuilder_ == null) {
					return error_.get(index);
				} else {
					return errorBuilder_.getMessageOrBuilder(index);
				}
			}

			public List<? extends CoreStructure.ErrorOrBuilder> getErrorOrBuilderList() {
				if (errorBuilder_ != null) {
					return errorBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(error_);
				}
			}

			public CoreStructure.Error.Builder addErrorBuilder() {
				return getErrorFieldBuilder().addBuilder(
						CoreStructure.Error.getDefaultInstance());
			}

			public CoreStructure.Error.Builder addErrorBuilder(final int index) {
				return getErrorFieldBuilder().addBuilder(index,
						CoreStructure.Error.getDefaultInstance());
			}

			public List<CoreStructure.Error.Builder> getErrorBuilderList() {
				return getErrorFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilder<CoreStructure.Error, CoreStructure.Error.Builder, CoreStructure.ErrorOrBuilder> getErrorFieldBuilder() {
				if (errorBuilder_ == null) {
					errorBuilder_ = new RepeatedFieldBuilder<CoreStructure.Error, CoreStructure.Error.Builder, CoreStructure.ErrorOrBuilder>(error_, (bitField0_ & 0x00000008) == 0x00000008,
							getParentForChildren(), isClean());
					error_ = null;
				}
				return errorBuilder_;
			}

			// @@protoc_insertion_point(builder_scope:com.renrilin.protos.shared.authority.AddressBookSearchResponse)
		}

		static {
			defaultInstance = new AddressBookSearchResponse(true);
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.renrilin.protos.shared.authority.AddressBookSearchResponse)
	}

	private static final Descriptor internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor;
	private static FieldAccessorTable internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_fieldAccessorTable;
	private static final Descriptor internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor;
	private static FieldAccessorTable internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_fieldAccessorTable;

	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static FileDescriptor descriptor;
	static {
		final String[] descriptorData = {
				"\n$shared/authority/addressbook.message\u0012\"com.code42.protos.shared.authority\u001a\u0014code42_options.proto\u001a\u001cshared/common/core.structure\u001a&shared/authority/addressbook.structure\"R\n\u0018AddressBookSearchRequest\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012\u0015\n\rsearch_string\u0018\u0002 \u0001(\t:\u000b\u0082?\u0003\b\u00e7\t\u0082?\u00028\u0001\"\u00dd\u0001\n\u0019AddressBookSearchResponse\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012\u0015\n\rsearch_string\u0018\u0002 \u0001(\t\u0012P\n\u0012address_book_entry\u0018\u0003 \u0003(\u000b24.com.code42.protos.shared.authority.AddressBook",
				"Entry\u00125\n\u0005error\u0018\u0004 \u0003(\u000b2&.com.code42.protos.shared.common.Error:\f\u0082?\u0004\b\u00c3\u00be\u0001\u0082?\u0002@\u0001B\u001dB\u0013AddressBookMessages\u00d2>\u0005\u0012\u0003PB_" };
		final Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(final FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {
				Code42Options.getDescriptor(), CoreStructure.getDescriptor(), AddressBookStructure.getDescriptor() }, assigner);
		internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor = getDescriptor()
				.getMessageTypes().get(0);
		internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_fieldAccessorTable = new FieldAccessorTable(
				internal_static_com_renrilin_protos_shared_authority_AddressBookSearchRequest_descriptor, new String[] {
						"RequestId", "SearchString", });
		internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor = getDescriptor()
				.getMessageTypes().get(1);
		internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_fieldAccessorTable = new FieldAccessorTable(
				internal_static_com_renrilin_protos_shared_authority_AddressBookSearchResponse_descriptor, new String[] {
						"RequestId", "SearchString", "AddressBookEntry", "Error", });
		// Re-resolve the descriptor so the custom Code42 options are parsed
		final ExtensionRegistry registry = ExtensionRegistry.newInstance();
		registry.add(Code42Options.code42Option);
		registry.add(Code42Options.code42Option);
		registry.add(Code42Options.objectivecFileOptions);
		FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
		Code42Options.getDescriptor();
		CoreStructure.getDescriptor();
		AddressBookStructure.getDescriptor();
	}

	// @@protoc_insertion_point(outer_class_scope)
}
