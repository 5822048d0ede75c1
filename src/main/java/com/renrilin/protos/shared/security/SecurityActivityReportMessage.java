package com.renrilin.protos.shared.security;

import com.renrilin.protos.Code42Options;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SecurityActivityReportMessage {
    
private SecurityActivityReportMessage() {}
    
public static void registerAllExtensions(ExtensionRegistry registry) {}
    
public enum ThresholdSource
            implements ProtocolMessageEnum {
        
      REMOVABLE_MEDIA(0, 0),
      DROPBOX(1, 1),
      BOX(2, 2),
      GOOGLE_DRIVE(3, 3),
      ICLOUD(4, 4),
      ONEDRIVE(5, 5),
      GOOGLE_BACKUP_AND_SYNC(6, 6),
      ;
        
  
    public final int getNumber() { return value; }
        
    public static ThresholdSource valueOf( int value ) {
	      switch( value ) {
        case 0: return REMOVABLE_MEDIA;
        case 1: return DROPBOX;
        case 2: return BOX;
        case 3: return GOOGLE_DRIVE;
        case 4: return ICLOUD;
        case 5: return ONEDRIVE;
        case 6: return GOOGLE_BACKUP_AND_SYNC;
        default: return null;
      }
    }
    
    public static Internal.EnumLiteMap<ThresholdSource>
    	internalGetValueMap() {
      return internalValueMap;
    }

    private static Internal.EnumLiteMap<ThresholdSource>
    	internalValueMap =
      new Internal.EnumLiteMap<ThresholdSource>() {
        public ThresholdSource findValueByNumber( int value) {
          return ThresholdSource.valueOf(value);
      }
    };
      
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get( index );
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
      return SecurityActivityReportMessage.getDescriptor().getEnumTypes().get( 0 );
    }
    
    private static final ThresholdSource[] VALUES = values();
    
    
    public static final int
    	REMOVABLE_MEDIA_VALUE              = 0;
    public static final int 
    	DROPBOX_VALUE                      = 1;
    public static final int 
    	BOX_VALUE                          = 2;
    public static final int 
    	GOOGLE_DRIVE_VALUE                 = 3;
    public static final int
    	ICLOUD_VALUE                       = 4;
    public static final int
    	ONEDRIVE_VALUE                     = 5;
    public static final int
    	GOOGLE_BACKUP_AND_SYNC_VALUE       = 6;
    
    public static ThresholdSource valueOf( Descriptors.EnumValueDescriptor desc ) {
      if( desc.getType() != getDescriptor() )
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      return VALUES[ desc.getIndex() ];
    }
    
    private final int index;
    private final int value;
    
    private ThresholdSource( int index, int value ) {  
      this.index = index;
      this.value = value;
    }
            
  }
  
public enum ProtoDetectionEventType
            implements ProtocolMessageEnum {
        
      DEVICE_APPEARED(0, 0),
      DEVICE_DISAPPEARED(1, 1),
      DEVICE_FILE_ACTIVITY(2, 2),
      DEVICE_SCAN_RESULT(3, 3),
      PERSONAL_CLOUD_FILE_ACTIVITY(4, 4),
      PERSONAL_CLOUD_SCAN_RESULT(5, 5),
      RESTORE_JOB(6, 6),
      RESTORE_FILE(7, 7),
      FILE_OPENED(8, 8),
      RULE_MATCH(9, 9),
      ;
        
  
    public final int getNumber() { return value; }
        
    public static ProtoDetectionEventType valueOf( int value ) {
	      switch( value ) {
        case 0: return DEVICE_APPEARED;
        case 1: return DEVICE_DISAPPEARED;
        case 2: return DEVICE_FILE_ACTIVITY;
        case 3: return DEVICE_SCAN_RESULT;
        case 4: return PERSONAL_CLOUD_FILE_ACTIVITY;
        case 5: return PERSONAL_CLOUD_SCAN_RESULT;
        case 6: return RESTORE_JOB;
        case 7: return RESTORE_FILE;
        case 8: return FILE_OPENED;
        case 9: return RULE_MATCH;
        default: return null;
      }
    }
    
    public static Internal.EnumLiteMap<ProtoDetectionEventType>
    	internalGetValueMap() {
      return internalValueMap;
    }

    private static Internal.EnumLiteMap<ProtoDetectionEventType>
    	internalValueMap =
      new Internal.EnumLiteMap<ProtoDetectionEventType>() {
        public ProtoDetectionEventType findValueByNumber( int value) {
          return ProtoDetectionEventType.valueOf(value);
      }
    };
      
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get( index );
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
      return SecurityActivityReportMessage.getDescriptor().getEnumTypes().get( 1 );
    }
    
    private static final ProtoDetectionEventType[] VALUES = values();
    
    
    public static final int
    	DEVICE_APPEARED_VALUE                   = 0;
    public static final int 
    	DEVICE_DISAPPEARED_VALUE                = 1;
    public static final int 
    	DEVICE_FILE_ACTIVITY_VALUE              = 2;
    public static final int 
    	DEVICE_SCAN_RESULT_VALUE                = 3;
    public static final int
    	PERSONAL_CLOUD_FILE_ACTIVITY_VALUE      = 4;
    public static final int
    	PERSONAL_CLOUD_SCAN_RESULT_VALUE        = 5;
    public static final int 
    	RESTORE_JOB_VALUE                       = 6;
    public static final int 
    	RESTORE_FILE_VALUE                      = 7;
    public static final int
    	FILE_OPENED_VALUE                       = 8;
    public static final int
    	RULE_MATCH_VALUE                        = 9;
    
    public static ProtoDetectionEventType valueOf( Descriptors.EnumValueDescriptor desc ) {
      if( desc.getType() != getDescriptor() )
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      return VALUES[ desc.getIndex() ];
    }
    
    private final int index;
    private final int value;
    
    private ProtoDetectionEventType( int index, int value ) {  
      this.index = index;
      this.value = value;
    }
            
  }
  
    private static final Descriptors.Descriptor
    	internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor;
    private static
    	GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor
    	internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor;
    private static
    	GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor
    	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor;
    private static
    	GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor
    	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor;
    private static
    	GeneratedMessage.FieldAccessorTable internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_fieldAccessorTable;
   
	private static Descriptors.FileDescriptor descriptor;
    
    static {
        final String[] descriptorData = {
				
"\n&shared/security/activityReport.message\u0012!com.code42.protos.sh" +
"ared.security\u001A\u0014code42_options.proto\"\u00D0\u0003\n(Activ" +
"ityReportEventThresholdCheckRequest\u0012\u0012\n\nrequest_id\u0018\u0001 " +
"\u0001(\u0003\u0012\u0010\n\buser_uid\u0018\u0002 \u0001(\t\u0012\u0013\n\u000Bprofile_uid\u0018\u0003 \u0001" +
"(\u0003\u0012!\n\u0019threshold_file_size_bytes\u0018\u0004 \u0001(\u0003\u0012\u001C\n\u0014" +
"threshold_file_count\u0018\u0005 \u0001(\u0005\u0012L\n\u0010threshold_source\u0018" +
"\u0006 \u0003(\u000E22.com.code42.protos.shared.security.Thresho" +
"ldSource\u0012X\n\u0014detection_event_type\u0018\u0007 \u0003(\u000E2:.c" +
"om.code42.protos.shared.security.ProtoDet" +
"ectionEventType\u0012#\n\u001Bevent_interval_start_millis\u0018\u0008 \u0001(\u0003" +
"\u0012!\n\u0019event_interval_end_millis\u0018\t \u0001(\u0003\u0012\u001E\n\u0016depend" +
"ent_cluster_guid\u0018\n \u0001(\u0003:\u0018\u0082?\u000B\b\u00EB\u00AE\u00FE\u00FF\u00FF\u00FF\u00FF" +
"\u00FF\u00FF\u0001\u0082?\u00028\u0001\u0082?\u0002h\u0000\"\u009F\u0004\n)ActivityReportE" +
"ventThresholdCheckResponse\u0012\u0012\n\nrequest_id\u0018\u0001 \u0001" +
"(\u0003\u0012\u0010\n\buser_uid\u0018\u0002 \u0001(\t\u0012\u0013\n\u000Bprofile_uid\u0018" +
"\u0003 \u0001(\u0003\u0012+\n#threshold_file_size_bytes_remaind" +
"er\u0018\u0004 \u0001(\u0012\u0012&\n\u001Ethreshold_file_count_remaind" +
"er\u0018\u0005 \u0001(\u0011\u0012\u0019\n\u0011sending_node_guid\u0018\u0006 \u0001(\u0003" +
"\u0012L\n\u0010threshold_source\u0018\u0007 \u0003(\u000E22.com.code42" +
".protos.shared.security.ThresholdSource\u0012X\n\u0014detection_event_" +
"type\u0018\b \u0003(\u000E2:.com.code42.protos.s" +
"hared.security.ProtoDetectionEventType" +
"\u0012#\n\u001Bevent_interval_start_millis\u0018\t \u0001(\u0003" +
"\u0012!\n\u0019event_interval_end_millis\u0018\n \u0001(\u0003\u0012\u001E\n\u0016" +
"dependent_cluster_guid\u0018\u000B \u0001(\u0003" +
"\u0012%\n\u001Dsending_node_destination_guid\u0018\f \u0001(" +
"\u0003:\u0010\u0082?\u0003\b\u00F3M\u0082?\u0002@\u0001\u0082?\u0002h\u0000\"\u00DA\u0001\n0ProviderAc" +
"tivityReportEventThresholdCheckRequest\u0012" +
"\u0012\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012f\n\u0011dependent_r" +
"equest\u0018\u0002 \u0001(\u000B2K.com.code42.protos.shar" +
"ed.security.ActivityReportEventThreshold" +
"CheckRequest\u0012\u0018\n\u0010destination_guid\u0018\u0003 \u0001(\u0003:\u0010" +
"\u0082?\u0003\b\u00B9+\u0082?\u00028\u0001\u0082?\u0002h\u0000\"\u00E2\u0001\n1ProviderActivi" +
"tyReportEventThresholdCheckResponse\u0012\u0012" +
"\n\nrequest_id\u0018\u0001 \u0001(\u0003\u0012h\n\u0012dependent_respon" +
"se\u0018\u0002 \u0001(\u000B2L.com.code42.protos.shared.secu" +
"rity.ActivityReportEventThresholdCheckRe" +
"sponse\u0012\u0015\n\rerror_message\u0018\u0003 \u0001(\t:\u0018\u0082?\u000B\b\u00C0\u00B7\u00FE\u00FF\u00FF" +
"\u00FF\u00FF\u00FF\u00FF\u0001\u0082?\u0002@\u0001\u0082?\u0002h\u0000*\u0084\u0001\n\u000FThresholdSou" +
"rce\u0012\u0013\n\u000FREMOVABLE_MEDIA\u0010\u0000\u0012\u000B\n\u0007DROPBOX\u0010" +
"\u0001\u0012\u0007\n\u0003BOX\u0010\u0002\u0012\u0010\n\fGOOGLE_DRIVE\u0010\u0003\u0012\n\n\u0006IC" +
"LOUD\u0010\u0004\u0012\f\n\bONEDRIVE\u0010\u0005\u0012\u001A\n\u0016GOOGLE_BACKUP_AND_SYNC" +
"\u0010\u0006*\u00FE\u0001\n\u0017ProtoDetectionEventType\u0012\u0013\n\u000FDEVICE" +
"_APPEARED\u0010\u0000\u0012\u0016\n\u0012DEVICE_DISAPPEARED\u0010\u0001\u0012\u0018\n\u0014" +
"DEVICE_FILE_ACTIVITY\u0010\u0002\u0012\u0016\n\u0012DEVICE_SCAN_RESULT\u0010\u0003\u0012" +
" \n\u001CPERSONAL_CLOUD_FILE_ACTIVITY\u0010\u0004\u0012\u001E\n\u001APERSONAL_CLO" +
"UD_SCAN_RESULT\u0010\u0005\u0012\u000F\n\u000BRESTORE_JOB\u0010\u0006\u0012\u0010\n\fRESTORE" +
"_FILE\u0010\u0007\u0012\u000F\n\u000BFILE_OPENED\u0010\b\u0012\u000E\n\nRULE_MATCH\u0010\tB" + "\u001FB\u001DSecurityActivityReportMessage"


                };
        
		 Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
                return null;
			}
		};
        
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom( descriptorData, new Descriptors.FileDescriptor[] {
			Code42Options.getDescriptor(),
		}, assigner);
        
			internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor =
        	getDescriptor().getMessageTypes().get(0);
      	internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_fieldAccessorTable =
        	new GeneratedMessage.FieldAccessorTable(
            internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor,
            new java.lang.String[] {"RequestId",
            												"UserUid",
            												"ProfileUid",
            												"ThresholdFileSizeBytes",
            												"ThresholdFileCount",
            												"ThresholdSource",
            												"DetectionEventType",
            												"EventIntervalStartMillis",
            												"EventIntervalEndMillis",
            												"DependentClusterGuid"});
      	internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor =
        	getDescriptor().getMessageTypes().get(1);
      	internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_fieldAccessorTable =
        	new GeneratedMessage.FieldAccessorTable(
            internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor,
            new java.lang.String[] {"RequestId",
            												"UserUid",
            												"ProfileUid",
            												"ThresholdFileSizeBytesRemainder",
            												"ThresholdFileCountRemainder",
            												"SendingNodeGuid",
            												"ThresholdSource",
            												"DetectionEventType",
            												"EventIntervalStartMillis",
            												"EventIntervalEndMillis",
            												"DependentClusterGuid",
            												"SendingNodeDestinationGuid"});
      	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor =
        	getDescriptor().getMessageTypes().get(2);
      	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_fieldAccessorTable =
        	new GeneratedMessage.FieldAccessorTable(
            internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor,
            new java.lang.String[] {"RequestId",
            												"DependentRequest",
            												"DestinationGuid"});
      	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor =
        	getDescriptor().getMessageTypes().get(3);
      	internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_fieldAccessorTable =
        	new GeneratedMessage.FieldAccessorTable(
            internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor,
            new java.lang.String[] {"RequestId",
            												"DependentResponse",
            												"ErrorMessage"});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add( Code42Options.code42Option);
        registry.add( Code42Options.code42Option);
        registry.add( Code42Options.code42Option);
        registry.add( Code42Options.code42Option);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor( descriptor, registry );
        Code42Options.getDescriptor();
    }
  
public interface ActivityReportEventThresholdCheckRequestOrBuilder extends
			MessageOrBuilder {
				
public boolean 
            hasRequestId();		
	public long getRequestId();
	
	public boolean 
            hasUserUid();		
	public String getUserUid();
	public ByteString getUserUidBytes();
	
	public boolean 
            hasProfileUid();		
	public long getProfileUid();
	
	public boolean 
            hasThresholdFileSizeBytes();		
	public long getThresholdFileSizeBytes();
	
	public boolean 
            hasThresholdFileCount();		
	public int getThresholdFileCount();
        
        public List<ThresholdSource> getThresholdSourceList();
	public int getThresholdSourceCount();
	public ThresholdSource getThresholdSource(int index);
	
	public List<ProtoDetectionEventType> getDetectionEventTypeList();
	public int getDetectionEventTypeCount();
	public ProtoDetectionEventType getDetectionEventType(int index);
	
	public boolean 
            hasEventIntervalStartMillis();
	public long getEventIntervalStartMillis();
	
	public boolean 
            hasEventIntervalEndMillis();
	public long getEventIntervalEndMillis();
	
	public boolean 
            hasDependentClusterGuid();
	public long getDependentClusterGuid();
}

public static final class ActivityReportEventThresholdCheckRequest extends 
            GeneratedMessage implements ActivityReportEventThresholdCheckRequestOrBuilder {
        
 	private ActivityReportEventThresholdCheckRequest( GeneratedMessage.Builder<?> builder ) {
    	super(builder);
      	this.unknownFields = builder.getUnknownFields();
    }

    	private ActivityReportEventThresholdCheckRequest( boolean noInit ) {
      	this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    	
    	private static final ActivityReportEventThresholdCheckRequest defaultInstance;
    	
    	public static ActivityReportEventThresholdCheckRequest getDefaultInstance() {
      	return defaultInstance;
    }

    	public ActivityReportEventThresholdCheckRequest getDefaultInstanceForType() {
      	return defaultInstance;
    }

    	private final UnknownFieldSet unknownFields;

    	public final UnknownFieldSet
        	getUnknownFields() {
      	return this.unknownFields;
    }

    	private ActivityReportEventThresholdCheckRequest( CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
    	initFields();
      	int mutable_bitField0_ = 0;
      	UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      	try {
        	boolean done = false;
        	while( !done ) {
          	int tag = input.readTag();
          	switch( tag ) {
            	case 0: {
              	done = true;
                break;
              }
            	default: {
              	if( !parseUnknownField( input, unknownFields, extensionRegistry, tag )) {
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
              	userUid_ = bs;
                break;
              }
            	case 24: {
              	bitField0_ |= 0x00000004;
              	profileUid_ = input.readInt64();
                break;
              }
            	case 32: {
              	bitField0_ |= 0x00000008;
              	thresholdFileSizeBytes_ = input.readInt64();
                break;
              }
            	case 40: {
              	bitField0_ |= 0x00000010;
              	thresholdFileCount_ = input.readInt32();
                break;
              }
            	case 48: {
              	int rawValue = input.readEnum();
              	ThresholdSource value = ThresholdSource.valueOf( rawValue );
              	if( value == null ) {
                	unknownFields.mergeVarintField( 6, rawValue );
                } else {
                	if( ( mutable_bitField0_ & 0x00000020 ) != 0x00000020) {
                  	thresholdSource_ = new ArrayList<ThresholdSource>();
                  	mutable_bitField0_ |= 0x00000020;
                  }
                	thresholdSource_.add( value );
                }
                break;
              }
            	case 50: {
              	int length = input.readRawVarint32();
              	int oldLimit = input.pushLimit( length );
              	while( input.getBytesUntilLimit() > 0 ) {
                	int rawValue = input.readEnum();
                	ThresholdSource value = ThresholdSource.valueOf( rawValue );
                	if( value == null ) {
                  	unknownFields.mergeVarintField( 6, rawValue );
                  } else {
                  	if( ( mutable_bitField0_ & 0x00000020 ) != 0x00000020) {
                    	thresholdSource_ = new ArrayList<ThresholdSource>();
                    	mutable_bitField0_ |= 0x00000020;
                    }
                  	thresholdSource_.add( value );
                  }
                }
              	input.popLimit( oldLimit );
                break;
              }
            	case 56: {
              	int rawValue = input.readEnum();
              	ProtoDetectionEventType value = ProtoDetectionEventType.valueOf( rawValue );
              	if( value == null ) {
                	unknownFields.mergeVarintField( 7, rawValue );
                } else {
                	if( ( mutable_bitField0_ & 0x00000040 ) != 0x00000040) {
                  	detectionEventType_ = new ArrayList<ProtoDetectionEventType>();
                  	mutable_bitField0_ |= 0x00000040;
                  }
                	detectionEventType_.add( value );
                }
                break;
              }
            	case 58: {
              	int length = input.readRawVarint32();
              	int oldLimit = input.pushLimit( length );
              	while( input.getBytesUntilLimit() > 0 ) {
                	int rawValue = input.readEnum();
                	ProtoDetectionEventType value = ProtoDetectionEventType.valueOf( rawValue );
                	if( value == null ) {
                  	unknownFields.mergeVarintField( 7, rawValue );
                  } else {
                  	if( ( mutable_bitField0_ & 0x00000040 ) != 0x00000040) {
                    	detectionEventType_ = new ArrayList<ProtoDetectionEventType>();
                    	mutable_bitField0_ |= 0x00000040;
                    }
                  	detectionEventType_.add( value );
                  }
                }
              	input.popLimit( oldLimit );
                break;
              }
            	case 64: {
              	bitField0_ |= 0x00000020;
              	eventIntervalStartMillis_ = input.readInt64();
                break;
              }
            	case 72: {
              	bitField0_ |= 0x00000040;
              	eventIntervalEndMillis_ = input.readInt64();
                break;
              }
            	case 80: {
              	bitField0_ |= 0x00000080;
              	dependentClusterGuid_ = input.readInt64();
                break;
              }
            }
          }
        } catch( InvalidProtocolBufferException e ) {
        	throw e.setUnfinishedMessage( this );
        } catch( IOException e ) {
        	throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage( this );
        } finally {
          if( ( mutable_bitField0_ & 0x00000020 ) == 0x00000020) {
          	thresholdSource_ = Collections.unmodifiableList( thresholdSource_ );
          }
        	if( ( mutable_bitField0_ & 0x00000040 ) == 0x00000040) {
          	detectionEventType_ = Collections.unmodifiableList( detectionEventType_ );
          }
        	this.unknownFields = unknownFields.build();
        	makeExtensionsImmutable();
        }
    }
        
	public static final Descriptors.Descriptor
      	getDescriptor() {
      	return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor;
    }

    	protected GeneratedMessage.FieldAccessorTable
        	internalGetFieldAccessorTable() {
      	return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_fieldAccessorTable
            	.ensureFieldAccessorsInitialized(
            		ActivityReportEventThresholdCheckRequest.class,
            		Builder.class);
    }

      public static Parser<ActivityReportEventThresholdCheckRequest> PARSER =
      	new AbstractParser<ActivityReportEventThresholdCheckRequest>() {
      public ActivityReportEventThresholdCheckRequest parsePartialFrom(
          	CodedInputStream input,
          	ExtensionRegistryLite extensionRegistry)
              	throws InvalidProtocolBufferException {
        	return new ActivityReportEventThresholdCheckRequest( input, extensionRegistry );
      }
    };
      
    public Parser<ActivityReportEventThresholdCheckRequest> getParserForType() {
      	return PARSER;
    }
        
  	private int bitField0_;
      public static final int REQUEST_ID_FIELD_NUMBER = 1;
      private long requestId_;
      public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getRequestId() {
        return requestId_;
      }

      public static final int USER_UID_FIELD_NUMBER = 2;
      private Object userUid_;
      public boolean hasUserUid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getUserUid() {
	        Object ref = userUid_;
      	  if( ref instanceof String ) {
        	  return (String) ref;
        	} else {
              ByteString bs =
              	(ByteString) ref;
              String s = bs.toStringUtf8();
              if( bs.isValidUtf8() ) {
                	userUid_ = s;
              }
              return s;
        	 }
      }
      public ByteString getUserUidBytes() {
      	  Object ref = userUid_;
      	  if( ref instanceof String ) {
        	  ByteString b = 
                      ByteString.copyFromUtf8( (String) ref );
        	  userUid_ = b;
        	  return b;
      	  } else {
    	      return (ByteString) ref;
      	  }
      }
	      
      public static final int PROFILE_UID_FIELD_NUMBER = 3;
      private long profileUid_;
      public boolean hasProfileUid() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getProfileUid() {
        	return profileUid_;
      }
      
      public static final int THRESHOLD_FILE_SIZE_BYTES_FIELD_NUMBER = 4;
      private long thresholdFileSizeBytes_;
      public boolean hasThresholdFileSizeBytes() {
      	return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getThresholdFileSizeBytes() {
      	return thresholdFileSizeBytes_;
      }
      
      public static final int THRESHOLD_FILE_COUNT_FIELD_NUMBER = 5;
      private int thresholdFileCount_;
      public boolean hasThresholdFileCount() {
      	return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getThresholdFileCount() {
      	return thresholdFileCount_;
      }
      
      public static final int THRESHOLD_SOURCE_FIELD_NUMBER = 6;
      private List<ThresholdSource> thresholdSource_;
      public List<ThresholdSource> getThresholdSourceList() {
        	return thresholdSource_;
      }
      public int getThresholdSourceCount() {
        	return thresholdSource_.size();
      }
      public ThresholdSource getThresholdSource(int index) {
        	return thresholdSource_.get( index );
      }
      
      public static final int DETECTION_EVENT_TYPE_FIELD_NUMBER = 7;
      private List<ProtoDetectionEventType> detectionEventType_;
      public List<ProtoDetectionEventType> getDetectionEventTypeList() {
      	return detectionEventType_;
      }
      public int getDetectionEventTypeCount() {
      	return detectionEventType_.size();
      }
      public ProtoDetectionEventType getDetectionEventType(int index) {
      	return detectionEventType_.get( index );
      }
        
      public static final int EVENT_INTERVAL_START_MILLIS_FIELD_NUMBER = 8;
      private long eventIntervalStartMillis_;
      public boolean hasEventIntervalStartMillis() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getEventIntervalStartMillis() {
        return eventIntervalStartMillis_;
      }
      
      public static final int EVENT_INTERVAL_END_MILLIS_FIELD_NUMBER = 9;
      private long eventIntervalEndMillis_;
      public boolean hasEventIntervalEndMillis() {
      	return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public long getEventIntervalEndMillis() {
      	return eventIntervalEndMillis_;
      }
      
      public static final int DEPENDENT_CLUSTER_GUID_FIELD_NUMBER = 10;
      private long dependentClusterGuid_;
      public boolean hasDependentClusterGuid() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public long getDependentClusterGuid() {
        return dependentClusterGuid_;
      }
      
      private void initFields() {
        requestId_ = 0L;
        userUid_ = "";
        profileUid_ = 0L;
        thresholdFileSizeBytes_ = 0L;
        thresholdFileCount_ = 0;
        thresholdSource_ = Collections.emptyList();
        detectionEventType_ = Collections.emptyList();
        eventIntervalStartMillis_ = 0L;
        eventIntervalEndMillis_ = 0L;
        dependentClusterGuid_ = 0L;
      }
      private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      	byte isInitialized = memoizedIsInitialized;
      	if( isInitialized == 1 ) return true;
      	if( isInitialized == 0 ) return false;
      
      	memoizedIsInitialized = 1;
      	return true;
    }

    public void writeTo( CodedOutputStream output )
        	throws IOException {
      	getSerializedSize();
      	if( ( ( bitField0_ & 0x00000001 ) == 0x00000001 ) ) {
        	output.writeInt64( 1, requestId_ );	
        }
      	if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
        	output.writeBytes( 2, getUserUidBytes() );
        }
      	if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
        	output.writeInt64( 3, profileUid_ );
        }
      	if( ( ( bitField0_ & 0x00000008 ) == 0x00000008 ) ) {
        	output.writeInt64( 4, thresholdFileSizeBytes_ );
        }
      	if( ( ( bitField0_ & 0x00000010 ) == 0x00000010 ) ) {
        	output.writeInt32( 5, thresholdFileCount_ );
        }
      	for( int i = 0; i < thresholdSource_.size(); i++ ) {
        	output.writeEnum( 6, thresholdSource_.get( i ).getNumber() );
        }
      	for( int i = 0; i < detectionEventType_.size(); i++ ) {
        	output.writeEnum( 7, detectionEventType_.get( i ).getNumber() );
        }
      	if( ( ( bitField0_ & 0x00000020 ) == 0x00000020 ) ) {
        	output.writeInt64( 8, eventIntervalStartMillis_ );
        }
      	if( ( ( bitField0_ & 0x00000040 ) == 0x00000040 ) ) {
        	output.writeInt64( 9, eventIntervalEndMillis_ );
        }
      	if( ( ( bitField0_ & 0x00000080 ) == 0x00000080 ) ) {
        	output.writeInt64( 10, dependentClusterGuid_ );
        }
      	getUnknownFields().writeTo(output);
    }

    	private int memoizedSerializedSize = -1;
    
    public int 
        	getSerializedSize() {
    	int size = memoizedSerializedSize;
    	if( size != -1 )
    		return size;
    	
    	size = 0;	
    	if( ( ( bitField0_ & 0x00000001 ) == 0x00000001 ) ) {
    		size += CodedOutputStream.computeInt64Size( 1, requestId_ );
    	}
    	if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
    		size += CodedOutputStream.computeBytesSize( 2, getUserUidBytes() );
    	}
    	if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
    		size += CodedOutputStream.computeInt64Size( 3, profileUid_ );
    	}
    	if( ( ( bitField0_ & 0x00000008 ) == 0x00000008 ) ) {
    		size += CodedOutputStream.computeInt64Size( 4, thresholdFileSizeBytes_ );
    	}
    	if( ( ( bitField0_ & 0x00000010 ) == 0x00000010 ) ) {
    		size += CodedOutputStream.computeInt32Size( 5, thresholdFileCount_ );
    	}	
    	{
    		int dataSize = 0;
        	for( int i = 0; i < thresholdSource_.size(); i++ ) {
          	dataSize += CodedOutputStream.computeEnumSizeNoTag( thresholdSource_.get( i ).getNumber() );
          }
        	size += dataSize;
        	size += 1 * thresholdSource_.size();
        }
      	{
        	int dataSize = 0;
        	for( int i = 0; i < detectionEventType_.size(); i++ ) {
          	dataSize += CodedOutputStream.computeEnumSizeNoTag( detectionEventType_.get( i ).getNumber() );
          }
        	size += dataSize;
        	size += 1 * detectionEventType_.size();
        }
      	if( ( ( bitField0_ & 0x00000020 ) == 0x00000020 ) ) {
        	size += CodedOutputStream.computeInt64Size( 8, eventIntervalStartMillis_ );
        }
      	if( ( ( bitField0_ & 0x00000040 ) == 0x00000040) ) {
        	size += CodedOutputStream.computeInt64Size( 9, eventIntervalEndMillis_ );
        }
      	if( ( ( bitField0_ & 0x00000080 ) == 0x00000080 ) ) {
        	size += CodedOutputStream.computeInt64Size( 10, dependentClusterGuid_ );
        }
      	size += getUnknownFields().getSerializedSize();
      	memoizedSerializedSize = size;
      	return size;
    }
        
  	private static final long serialVersionUID = 0L;

  	static {
  		defaultInstance = new ActivityReportEventThresholdCheckRequest( true );
  		defaultInstance.initFields();
  	}
  
    @Override
	protected Object writeReplace()
    			throws ObjectStreamException {
    	return super.writeReplace();
  	}

  	public static ActivityReportEventThresholdCheckRequest 
		    parseFrom( ByteString data )
        throws InvalidProtocolBufferException {
      	return PARSER.parseFrom( data );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( ByteString data,
            ExtensionRegistryLite extensionRegistry )
        	throws InvalidProtocolBufferException {
      	return PARSER.parseFrom( data, extensionRegistry );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( byte[] data )
        throws InvalidProtocolBufferException {
      	return PARSER.parseFrom( data );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( byte[] data,
            ExtensionRegistryLite extensionRegistry )
        throws InvalidProtocolBufferException {
      	return PARSER.parseFrom( data, extensionRegistry );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( InputStream input )
        throws IOException {
      	return PARSER.parseFrom( input );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( InputStream input,
            ExtensionRegistryLite extensionRegistry )
        throws IOException {
      	return PARSER.parseFrom( input, extensionRegistry );
    }
    
    public static ActivityReportEventThresholdCheckRequest parseDelimitedFrom(InputStream input)
            throws IOException {
		    return PARSER.parseDelimitedFrom( input );
    }
    public static ActivityReportEventThresholdCheckRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom( input, extensionRegistry );
    }
    
  	public static ActivityReportEventThresholdCheckRequest 
    		parseFrom( CodedInputStream input )
        	throws IOException {
      	return PARSER.parseFrom( input );
    }

    	public static ActivityReportEventThresholdCheckRequest parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      	return PARSER.parseFrom( input, extensionRegistry );
    }

    	public static Builder newBuilder() { return Builder.create(); }
    	public Builder newBuilderForType() { return newBuilder(); }
    	public static Builder 
                        newBuilder( ActivityReportEventThresholdCheckRequest prototype ) {
      	return newBuilder().mergeFrom( prototype );
    }

   
	public Builder toBuilder() { return newBuilder( this ); }

   
	@Override
	protected Builder newBuilderForType(
            BuilderParent parent) {
           	Builder builder = new Builder( parent );
           	return builder;
        }
       
	public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements ActivityReportEventThresholdCheckRequestOrBuilder {
 
public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor;
}

protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          ActivityReportEventThresholdCheckRequest.class, Builder.class);
}
    
	private Builder() {
	      maybeForceBuilderInitialization();
	}

    	private Builder( BuilderParent parent ) {
      	super(parent);
      	maybeForceBuilderInitialization();
    }
    
        private void maybeForceBuilderInitialization() {
          if( ActivityReportEventThresholdCheckRequest.alwaysUseFieldBuilders ) {
        }
    }
    
	private static Builder create() {
      	return new Builder();
    }

    	public Builder clear() {
      	super.clear();
      	requestId_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000001 );
      	userUid_ = "";
      	bitField0_ = ( bitField0_ & ~0x00000002 );
      	profileUid_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000004 );
      	thresholdFileSizeBytes_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000008 );
      	thresholdFileCount_ = 0;
      	bitField0_ = ( bitField0_ & ~0x00000010 );
      	thresholdSource_ = Collections.emptyList();
      	bitField0_ = ( bitField0_ & ~0x00000020 );
      	detectionEventType_ = Collections.emptyList();
      	bitField0_ = ( bitField0_ & ~0x00000040 );
      	eventIntervalStartMillis_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000080 );
      	eventIntervalEndMillis_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000100 );
      	dependentClusterGuid_ = 0L;
      	bitField0_ = ( bitField0_ & ~0x00000200 );
      	return this;
    }

    	public Builder clone() {
      	return create().mergeFrom( buildPartial() );
    }

    public Descriptors.Descriptor
        	getDescriptorForType() {
      	return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckRequest_descriptor;
    }
    
    	public ActivityReportEventThresholdCheckRequest getDefaultInstanceForType() {
      	return ActivityReportEventThresholdCheckRequest.getDefaultInstance();
    }
    
    	public ActivityReportEventThresholdCheckRequest build() {
      	ActivityReportEventThresholdCheckRequest result = buildPartial();
      	if( !result.isInitialized() ) {
        	throw newUninitializedMessageException( result );
        }
      	return result;
    }
    
    	public ActivityReportEventThresholdCheckRequest buildPartial() {
      	ActivityReportEventThresholdCheckRequest result = 
                            new ActivityReportEventThresholdCheckRequest(this);
      	int from_bitField0_ = bitField0_;
      	int to_bitField0_ = 0;
      	if( ((from_bitField0_ & 0x00000001) == 0x00000001) ) {
        	to_bitField0_ |= 0x00000001;
        }
      	result.requestId_ = requestId_;
      	if( ( (from_bitField0_ & 0x00000002) == 0x00000002) ) {
        	to_bitField0_ |= 0x00000002;
        }
      	result.userUid_ = userUid_;
      	if( ( (from_bitField0_ & 0x00000004) == 0x00000004) ) {
        	to_bitField0_ |= 0x00000004;
        }
      	result.profileUid_ = profileUid_;
      	if( ( (from_bitField0_ & 0x00000008) == 0x00000008) ) {
        	to_bitField0_ |= 0x00000008;
        }
      	result.thresholdFileSizeBytes_ = thresholdFileSizeBytes_;
      	if( ( (from_bitField0_ & 0x00000010) == 0x00000010) ) {
        	to_bitField0_ |= 0x00000010;
        }
      	result.thresholdFileCount_ = thresholdFileCount_;
      	if( ( bitField0_ & 0x00000020 ) == 0x00000020) {
        	thresholdSource_ = Collections.unmodifiableList( thresholdSource_ );
        	bitField0_ = ( bitField0_ & ~0x00000020 );
        }
      	result.thresholdSource_ = thresholdSource_;
      	if( ( bitField0_ & 0x00000040 ) == 0x00000040) {
        	detectionEventType_ = Collections.unmodifiableList( detectionEventType_ );
        	bitField0_ = ( bitField0_ & ~0x00000040 );
        }
      	result.detectionEventType_ = detectionEventType_;
      	if( ( (from_bitField0_ & 0x00000080) == 0x00000080) ) {
        	to_bitField0_ |= 0x00000020;
        }
      	result.eventIntervalStartMillis_ = eventIntervalStartMillis_;
      	if( ( (from_bitField0_ & 0x00000100) == 0x00000100) ) {
        	to_bitField0_ |= 0x00000040;
        }
      	result.eventIntervalEndMillis_ = eventIntervalEndMillis_;
      	if( ( (from_bitField0_ & 0x00000200) == 0x00000200) ) {
        	to_bitField0_ |= 0x00000080;
        }
      	result.dependentClusterGuid_ = dependentClusterGuid_;
      	result.bitField0_ = to_bitField0_;
      	onBuilt();
      	return result;
    }
        
    	public Builder mergeFrom( Message other ) {
      	if( other instanceof ActivityReportEventThresholdCheckRequest ) {
        	return mergeFrom( (ActivityReportEventThresholdCheckRequest) other );
        } else {
        	super.mergeFrom(other);
        	return this;
        }
    }
    
    	public Builder mergeFrom( ActivityReportEventThresholdCheckRequest other ) {
      	if( other == ActivityReportEventThresholdCheckRequest.getDefaultInstance() ) return this;
      	if( other.hasRequestId() ) {
      		setRequestId( other.getRequestId() );
        }
      	if( other.hasUserUid() ) {
        	bitField0_ |= 0x00000002;
        	userUid_ = other.userUid_;
        	onChanged();
        }
      	if( other.hasProfileUid() ) {
      		setProfileUid( other.getProfileUid() );
        }
      	if( other.hasThresholdFileSizeBytes() ) {
        	setThresholdFileSizeBytes( other.getThresholdFileSizeBytes() );
        }
      	if( other.hasThresholdFileCount() ) {
        	setThresholdFileCount( other.getThresholdFileCount() );
        }
      	if( !other.thresholdSource_.isEmpty() ) {
        	if( thresholdSource_.isEmpty() ) {
          	thresholdSource_ = other.thresholdSource_;
          	bitField0_ = ( bitField0_ & ~0x00000020 );
          } else {
          	ensureThresholdSourceIsMutable();
            	thresholdSource_.addAll( other.thresholdSource_ );
          }
        	onChanged();
        }
      	if ( !other.detectionEventType_.isEmpty() ) {
        	if( detectionEventType_.isEmpty() ) {
          	detectionEventType_ = other.detectionEventType_;
          	bitField0_ = ( bitField0_ & ~0x00000040 );
          } else {
          	ensureDetectionEventTypeIsMutable();
            	detectionEventType_.addAll( other.detectionEventType_ );
          }
        	onChanged();
        }
      	if( other.hasEventIntervalStartMillis() ) {
        	setEventIntervalStartMillis( other.getEventIntervalStartMillis() );
        }
      	if( other.hasEventIntervalEndMillis() ) {
        	setEventIntervalEndMillis( other.getEventIntervalEndMillis() );
        }
      	if( other.hasDependentClusterGuid() ) {
        	setDependentClusterGuid( other.getDependentClusterGuid() );
        }
      	this.mergeUnknownFields( other.getUnknownFields() );
      	return this;
    }

    	public final boolean isInitialized() {
      	return true;
    }
        
    	public Builder mergeFrom( CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
            throws IOException {
      	ActivityReportEventThresholdCheckRequest parsedMessage = null;
      	try {
        	parsedMessage = PARSER.parsePartialFrom( input, extensionRegistry );
        } catch( InvalidProtocolBufferException e) {
        	parsedMessage = (ActivityReportEventThresholdCheckRequest) e.getUnfinishedMessage();
        	throw e;
        } finally {
        	if( parsedMessage != null ) {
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
      public Builder setRequestId( long value) {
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

      private Object userUid_ = "";
      public boolean hasUserUid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getUserUid() {
        Object ref = userUid_;
        if( !(ref instanceof String) ) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if( bs.isValidUtf8() ) {
        	    userUid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString getUserUidBytes() {
      	  Object ref = userUid_;
      	  if( ref instanceof String ) {
        	  ByteString b =
                ByteString.copyFromUtf8((String) ref);
        	  userUid_ = b;
              return b;
      	  } else {
      		  return (ByteString) ref;
      	  }
      }
      public Builder setUserUid( String value ) {
      	  if( value == null ) {
      		  throw new NullPointerException();
      	  }
      	  bitField0_ |= 0x00000002;
      	  userUid_ = value;
      	  onChanged();
      	  return this;
      }
      public Builder clearUserUid() {
      	  bitField0_ = (bitField0_ & ~0x00000002);
      	  userUid_ = getDefaultInstance().getUserUid();
      	  onChanged();
      	  return this;
      }
      public Builder setUserUidBytes( ByteString value ) {
      	  if( value == null ) {
      		  throw new NullPointerException();
          }
      	  bitField0_ |= 0x00000002;
          userUid_ = value;
          onChanged();
          return this;
      }
      
      private long profileUid_;
      public boolean hasProfileUid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getProfileUid() {
        return profileUid_;
      }
      public Builder setProfileUid( long value ) {
        bitField0_ |= 0x00000004;
        profileUid_ = value;
        onChanged();
        return this;
      }
      public Builder clearProfileUid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        profileUid_ = 0L;
        onChanged();
        return this;
      }
      
      private long thresholdFileSizeBytes_;
      public boolean hasThresholdFileSizeBytes() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getThresholdFileSizeBytes() {
        return thresholdFileSizeBytes_;
      }
      public Builder setThresholdFileSizeBytes( long value ) {
        bitField0_ |= 0x00000008;
        thresholdFileSizeBytes_ = value;
        onChanged();
        return this;
      }
      public Builder clearThresholdFileSizeBytes() {
        bitField0_ = ( bitField0_ & ~0x00000008 );
        thresholdFileSizeBytes_ = 0L;
        onChanged();
        return this;
      }
      
      private int thresholdFileCount_;
      public boolean hasThresholdFileCount() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getThresholdFileCount() {
        return thresholdFileCount_;
      }
      public Builder setThresholdFileCount( int value ) {
        bitField0_ |= 0x00000010;
        thresholdFileCount_ = value;
        onChanged();
        return this;
      }
      public Builder clearThresholdFileCount() {
        bitField0_ = (bitField0_ & ~0x00000010);
        thresholdFileCount_ = 0;
        onChanged();
        return this;
      }
      
      private List<ThresholdSource> thresholdSource_ =
                              Collections.emptyList();
          private void ensureThresholdSourceIsMutable() {
            if( !((bitField0_ & 0x00000020) == 0x00000020) ) {
              thresholdSource_ = new ArrayList<ThresholdSource>( thresholdSource_ );
              bitField0_ |= 0x00000020;
            }
          }
        
          public List<ThresholdSource> getThresholdSourceList() {
            return Collections.unmodifiableList( thresholdSource_ );
          }
          public int getThresholdSourceCount() {
            return thresholdSource_.size();
          }
          public ThresholdSource getThresholdSource(int index) {
            return thresholdSource_.get( index );
          }
          public Builder setThresholdSource( int index, ThresholdSource value ) {
            if( value == null ) {
              throw new NullPointerException();
            }
            ensureThresholdSourceIsMutable();
            thresholdSource_.set( index, value );
            onChanged();
            return this;
          }
          public Builder addThresholdSource( ThresholdSource value ) {
            if( value == null ) {
              throw new NullPointerException();
            }
            ensureThresholdSourceIsMutable();
            thresholdSource_.add( value );
            onChanged();
            return this;
          }
          public Builder addAllThresholdSource( Iterable<? extends ThresholdSource> values ) {
            ensureThresholdSourceIsMutable();
            AbstractMessageLite.Builder.addAll( values, thresholdSource_ );
            onChanged();
            return this;
          }
          public Builder clearThresholdSource() {
            thresholdSource_ = Collections.emptyList();
            bitField0_ = ( bitField0_ & ~0x00000020 );
            onChanged();
            return this;
          }
          
          private List<ProtoDetectionEventType> detectionEventType_ = Collections.emptyList();
          private void ensureDetectionEventTypeIsMutable() {
            if( !((bitField0_ & 0x00000040) == 0x00000040) ) {
              detectionEventType_ = new ArrayList<ProtoDetectionEventType>( detectionEventType_ );
              bitField0_ |= 0x00000040;
            }
          }
        
          public List<ProtoDetectionEventType> getDetectionEventTypeList() {
            return Collections.unmodifiableList( detectionEventType_ );
          }
          public int getDetectionEventTypeCount() {
          	return detectionEventType_.size();
          }
          public ProtoDetectionEventType getDetectionEventType( int index ) {
            return detectionEventType_.get( index );
          }
          public Builder setDetectionEventType( int index, ProtoDetectionEventType value ) {
            if( value == null ) {
              throw new NullPointerException();
            }
            ensureDetectionEventTypeIsMutable();
            detectionEventType_.set( index, value );
            onChanged();
            return this;
          }
          public Builder addDetectionEventType( ProtoDetectionEventType value ) {
            if( value == null ) {
              throw new NullPointerException();
            }
            ensureDetectionEventTypeIsMutable();
            detectionEventType_.add( value );
            onChanged();
            return this;
          }
          public Builder addAllDetectionEventType( Iterable<? extends ProtoDetectionEventType> values ) {
          	ensureDetectionEventTypeIsMutable();
          	AbstractMessageLite.Builder.addAll( values, detectionEventType_ );
          	onChanged();
          	return this;
          }
          public Builder clearDetectionEventType() {
          	detectionEventType_ = Collections.emptyList();
          	bitField0_ = (bitField0_ & ~0x00000040);
          	onChanged();
          	return this;
          }
          
          private long eventIntervalStartMillis_;
          public boolean hasEventIntervalStartMillis() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
          }
          public long getEventIntervalStartMillis() {
            return eventIntervalStartMillis_;
          }
          public Builder setEventIntervalStartMillis( long value ) {
            bitField0_ |= 0x00000080;
            eventIntervalStartMillis_ = value;
            onChanged();
            return this;
          }
          public Builder clearEventIntervalStartMillis() {
            bitField0_ = ( bitField0_ & ~0x00000080 );
            eventIntervalStartMillis_ = 0L;
            onChanged();
            return this;
          }
          
          private long eventIntervalEndMillis_;
          public boolean hasEventIntervalEndMillis() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
          }
          public long getEventIntervalEndMillis() {
            return eventIntervalEndMillis_;
          }
          public Builder setEventIntervalEndMillis( long value ) {
            bitField0_ |= 0x00000100;
            eventIntervalEndMillis_ = value;
            onChanged();
            return this;
          }
          public Builder clearEventIntervalEndMillis() {
            bitField0_ = ( bitField0_ & ~0x00000100 );
            eventIntervalEndMillis_ = 0L;
            onChanged();
            return this;
          }
          
          private long dependentClusterGuid_;
          public boolean hasDependentClusterGuid() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
          }
          public long getDependentClusterGuid() {
            return dependentClusterGuid_;
          }
          public Builder setDependentClusterGuid( long value ) {
            bitField0_ |= 0x00000200;
            dependentClusterGuid_ = value;
            onChanged();
            return this;
          }
          public Builder clearDependentClusterGuid() {
            bitField0_ = ( bitField0_ & ~0x00000200 );
            dependentClusterGuid_ = 0L;
            onChanged();
            return this;
          }
             
	}
}   

public interface ActivityReportEventThresholdCheckResponseOrBuilder extends
      			MessageOrBuilder {
      				
public boolean
  					hasRequestId();
	public long getRequestId();
	
	public boolean 
  					hasUserUid();
	public String getUserUid();
	public ByteString getUserUidBytes();
	
	public boolean
  					hasProfileUid();
	public long getProfileUid();	
	
	public boolean
  					hasThresholdFileSizeBytesRemainder();
	public long getThresholdFileSizeBytesRemainder();
	
	public boolean
  					hasThresholdFileCountRemainder();
	public int getThresholdFileCountRemainder();
	
	public boolean
  					hasSendingNodeGuid();
	public long getSendingNodeGuid();
	
	public List<ThresholdSource> getThresholdSourceList();
 	public int getThresholdSourceCount();
 	public ThresholdSource getThresholdSource( int index );
 			
 	public List<ProtoDetectionEventType> getDetectionEventTypeList();
  	public int getDetectionEventTypeCount();
  	public ProtoDetectionEventType getDetectionEventType( int index );
  			
  	public boolean
  			hasEventIntervalStartMillis();
  	public long getEventIntervalStartMillis();
  	
  	public boolean 
  			hasEventIntervalEndMillis();
  	public long getEventIntervalEndMillis();
  	
  	public boolean 
  			hasDependentClusterGuid();
  	public long getDependentClusterGuid();
  	
  	public boolean
  			hasSendingNodeDestinationGuid();
  	public long getSendingNodeDestinationGuid();
          
      }
      
      public static final class ActivityReportEventThresholdCheckResponse extends 
              GeneratedMessage implements ActivityReportEventThresholdCheckResponseOrBuilder {
              
          private ActivityReportEventThresholdCheckResponse( GeneratedMessage.Builder<?> builder ) {
	        super(builder);
	      this.unknownFields = builder.getUnknownFields();
	    }
	    
	        private ActivityReportEventThresholdCheckResponse( boolean noInit ) {
	  	      this.unknownFields = UnknownFieldSet.getDefaultInstance();
	    }
    	
	        private static final ActivityReportEventThresholdCheckResponse defaultInstance;
        
	        public static ActivityReportEventThresholdCheckResponse getDefaultInstance() {
	      	return defaultInstance;
	    }
      
	        public ActivityReportEventThresholdCheckResponse getDefaultInstanceForType() {
	      	return defaultInstance;
	    }
          
	        private final UnknownFieldSet unknownFields;
    	
	        public final UnknownFieldSet
	        	getUnknownFields() {
	      	return this.unknownFields;
	    }
          
          private ActivityReportEventThresholdCheckResponse( CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
      	initFields();
      	int mutable_bitField0_ = 0;
      	UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      	try {
        	boolean done = false;
        	while( !done ) {
          	int tag = input.readTag();
          	switch( tag ) {
            	case 0: {
              	done = true;
              	break;
              }
            	default: {
              	if( !parseUnknownField( input, unknownFields, extensionRegistry, tag )) {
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
              	userUid_ = bs;
              	break;
              }
            	case 24: {
              	bitField0_ |= 0x00000004;
              	profileUid_ = input.readInt64();
              	break;
              }
                case 32: {
      	        bitField0_ |= 0x00000008;
        	    thresholdFileSizeBytesRemainder_ = input.readSInt64();
                break;
            }
            case 40: {
      	        bitField0_ |= 0x00000010;
        	    thresholdFileCountRemainder_ = input.readSInt32();
                break;
            }
            case 48: {
      	        bitField0_ |= 0x00000020;
        	    sendingNodeGuid_ = input.readInt64();
                break;
            }
            case 56: {
      		    int rawValue = input.readEnum();
          	    ThresholdSource value = ThresholdSource.valueOf( rawValue );
          	    if( value == null ) {
            		unknownFields.mergeVarintField( 7, rawValue );
            	} else {
            		if( !((mutable_bitField0_ & 0x00000040) == 0x00000040) ) {
        			thresholdSource_ = new ArrayList<ThresholdSource>();
        			mutable_bitField0_ |= 0x00000040;
            	    }
            	    thresholdSource_.add( value );
            	}
                break;
            }
            case 58: {
      	        int length = input.readRawVarint32();
        	    int oldLimit = input.pushLimit(length);
        	    while( input.getBytesUntilLimit() > 0 ) {
          	    	int rawValue = input.readEnum();
          	        ThresholdSource value = ThresholdSource.valueOf( rawValue );
         		    if( value == null ) {
            	        unknownFields.mergeVarintField( 7, rawValue );
            		} else {
            			if( !((mutable_bitField0_ & 0x00000040) == 0x00000040) ) {
        					thresholdSource_ = new ArrayList<ThresholdSource>();
        					mutable_bitField0_ |= 0x00000040;
            	    	}
            	    	thresholdSource_.add( value );
            		}
          	    }
        	    input.popLimit( oldLimit );
                break;
            }
            case 64: {
      	        int rawValue = input.readEnum();
        	    ProtoDetectionEventType value = ProtoDetectionEventType.valueOf(rawValue);
        	    if( value == null ) {
          		  unknownFields.mergeVarintField( 8, rawValue );
                } else {
      	        	if( !((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
        				detectionEventType_ = new ArrayList<ProtoDetectionEventType>();
        				mutable_bitField0_ |= 0x00000080;
            	    }
            	    detectionEventType_.add(value);
            	}
                break;
            }
            case 66: {
      	        int length = input.readRawVarint32();
	        	int oldLimit = input.pushLimit(length);
	        	while( input.getBytesUntilLimit() > 0 ) {
	          	    int rawValue = input.readEnum();
	          		ProtoDetectionEventType value = ProtoDetectionEventType.valueOf( rawValue );
	         	    if( value == null ) {
	            		unknownFields.mergeVarintField( 8, rawValue );
	                } else {
		              	if( !((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
	    	  				detectionEventType_ = new ArrayList<ProtoDetectionEventType>();
	    	  				mutable_bitField0_ |= 0x00000080;
	        	    	}
	        	    	detectionEventType_.add( value );
                	}
                }
	        	input.popLimit( oldLimit );
                break;
            }
            case 72: {
      	        bitField0_ |= 0x00000040;
        	    eventIntervalStartMillis_ = input.readInt64();
                break;
            }
            case 80: {
      	        bitField0_ |= 0x00000080;
        	    eventIntervalEndMillis_ = input.readInt64();
                break;
            }
            case 88: {
      	        bitField0_ |= 0x00000100;
        	    dependentClusterGuid_ = input.readInt64();
                break;
            }
            case 96: {
      	        bitField0_ |= 0x00000200;
        	    sendingNodeDestinationGuid_ = input.readInt64();
                break;
            }
          }
        }
      } catch( InvalidProtocolBufferException e ) {
        throw e.setUnfinishedMessage( this );
      } catch( IOException e ) {
        throw new InvalidProtocolBufferException( e.getMessage() ).setUnfinishedMessage( this );
      } finally {
        if( (mutable_bitField0_ & 0x00000040) == 0x00000040) {
          thresholdSource_ = Collections.unmodifiableList( thresholdSource_ );
        }
          if( (mutable_bitField0_ & 0x00000080) == 0x00000080) {
              detectionEventType_ = Collections.unmodifiableList( detectionEventType_ );
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    
	        public static final Descriptors.Descriptor
      		    getDescriptor() {
      	    return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor;
    	}

		    protected GeneratedMessage.FieldAccessorTable
      			internalGetFieldAccessorTable() {
            	    return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_fieldAccessorTable
                	       .ensureFieldAccessorsInitialized(
	                    		ActivityReportEventThresholdCheckResponse.class, Builder.class );
         }
           
         public static Parser<ActivityReportEventThresholdCheckResponse> PARSER =
           		    new AbstractParser<ActivityReportEventThresholdCheckResponse>() {
          		public ActivityReportEventThresholdCheckResponse parsePartialFrom( 
              	    		CodedInputStream input,
                          	ExtensionRegistryLite extensionRegistry )
              		             	throws InvalidProtocolBufferException {
        				    	return new ActivityReportEventThresholdCheckResponse( input, extensionRegistry );
        		}
      		};
          
	    	public Parser<ActivityReportEventThresholdCheckResponse> getParserForType() {
	      	    return PARSER;
	    	}
              
	    	private int bitField0_;
          public static final int REQUEST_ID_FIELD_NUMBER = 1;
          private long requestId_;
          public boolean hasRequestId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
          }
          public long getRequestId() {
            return requestId_;
          }

          public static final int USER_UID_FIELD_NUMBER = 2;
          private Object userUid_;
          public boolean hasUserUid() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
          }
          public String getUserUid() {
              Object ref = userUid_;
          	    if( ref instanceof String ) {
            	    return (String) ref;
            	  } else {
                    ByteString bs = 
                        (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if( bs.isValidUtf8() ) {
                    	    userUid_ = s;
                    }
                    return s;
          	  }
          }
          public ByteString getUserUidBytes() {
          	  Object ref = userUid_;
          	  if( ref instanceof String ) {
            	  ByteString b = 
            		  ByteString.copyFromUtf8( (String) ref );
            	  userUid_ = b;
            	  return b;
          	  } else {
        		    return (ByteString) ref;
          	  }
          }
        
          public static final int PROFILE_UID_FIELD_NUMBER = 3;
          private long profileUid_;
          public boolean hasProfileUid() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
          }
          public long getProfileUid() {
            return profileUid_;
          }
	            
          public static final int THRESHOLD_FILE_SIZE_BYTES_REMAINDER_FIELD_NUMBER = 4;
          private long thresholdFileSizeBytesRemainder_;
          public boolean hasThresholdFileSizeBytesRemainder() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
          }
          public long getThresholdFileSizeBytesRemainder() {
            return thresholdFileSizeBytesRemainder_;
          }
        
          public static final int THRESHOLD_FILE_COUNT_REMAINDER_FIELD_NUMBER = 5;
          private int thresholdFileCountRemainder_;
          public boolean hasThresholdFileCountRemainder() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
          }
          public int getThresholdFileCountRemainder() {
            return thresholdFileCountRemainder_;
          }
        
          public static final int SENDING_NODE_GUID_FIELD_NUMBER = 6;
          private long sendingNodeGuid_;
          public boolean hasSendingNodeGuid() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
          }
          public long getSendingNodeGuid() {
            return sendingNodeGuid_;
          }
	            
          public static final int THRESHOLD_SOURCE_FIELD_NUMBER = 7;
          private List<ThresholdSource> thresholdSource_;
          public List<ThresholdSource> getThresholdSourceList() {
            return thresholdSource_;
          }
          public int getThresholdSourceCount() {
            return thresholdSource_.size();
          }
          public ThresholdSource getThresholdSource( int index ) {
            return thresholdSource_.get( index );
          }
        
          public static final int DETECTION_EVENT_TYPE_FIELD_NUMBER = 8;
          private List<ProtoDetectionEventType> detectionEventType_;
          public List<ProtoDetectionEventType> getDetectionEventTypeList() {
      	    return detectionEventType_;
      	  }
          public int getDetectionEventTypeCount() {
      	      return detectionEventType_.size();
      	  }
          public ProtoDetectionEventType getDetectionEventType( int index ) {
      	      return detectionEventType_.get(index);
      	  }
	            
          public static final int EVENT_INTERVAL_START_MILLIS_FIELD_NUMBER = 9;
          private long eventIntervalStartMillis_;
          public boolean hasEventIntervalStartMillis() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
          }
          public long getEventIntervalStartMillis() {
            return eventIntervalStartMillis_;
          }
        
          public static final int EVENT_INTERVAL_END_MILLIS_FIELD_NUMBER = 10;
          private long eventIntervalEndMillis_;
          public boolean hasEventIntervalEndMillis() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
          }
          public long getEventIntervalEndMillis() {
            return eventIntervalEndMillis_;
          }
	            
          public static final int DEPENDENT_CLUSTER_GUID_FIELD_NUMBER = 11;
          private long dependentClusterGuid_;
          public boolean hasDependentClusterGuid() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
          }
          public long getDependentClusterGuid() {
            return dependentClusterGuid_;
          }
      
          public static final int SENDING_NODE_DESTINATION_GUID_FIELD_NUMBER = 12;
          private long sendingNodeDestinationGuid_;
          public boolean hasSendingNodeDestinationGuid() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
          }
          public long getSendingNodeDestinationGuid() {
            return sendingNodeDestinationGuid_;
          }
	            
          private void initFields() {
            requestId_ = 0L;
            userUid_ = "";
            profileUid_ = 0L;
            thresholdFileSizeBytesRemainder_ = 0L;
            thresholdFileCountRemainder_ = 0;
            sendingNodeGuid_ = 0L;
            thresholdSource_ = Collections.emptyList();
            detectionEventType_ = Collections.emptyList();
            eventIntervalStartMillis_ = 0L;
            eventIntervalEndMillis_ = 0L;
            dependentClusterGuid_ = 0L;
            sendingNodeDestinationGuid_ = 0L;
          }
          private byte memoizedIsInitialized = -1;
        	    public final boolean isInitialized() {
          			byte isInitialized = memoizedIsInitialized;
          			if( isInitialized == 1 ) return true;
          			if( isInitialized == 0 ) return false;
	          		memoizedIsInitialized = 1;
	          		return true;
	        }

          public void writeTo( CodedOutputStream output )
              throws IOException {
      	    getSerializedSize();
      	    if( ( ( bitField0_ & 0x00000001 ) == 0x00000001 ) ) {
        		output.writeInt64( 1, requestId_ );
        	}
      	    if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
        		output.writeBytes( 2, getUserUidBytes() );
        	}
      	    if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
        		output.writeInt64( 3, profileUid_ );
        	}
      	    if( ( ( bitField0_ & 0x00000008 ) == 0x00000008 ) ) {
        		output.writeSInt64( 4, thresholdFileSizeBytesRemainder_ );
        	}
      	    if( ( ( bitField0_ & 0x00000010 ) == 0x00000010 ) ) {
        		output.writeSInt32( 5, thresholdFileCountRemainder_ );
        	}
      	    if( ( ( bitField0_ & 0x00000020 ) == 0x00000020 ) ) {
        		output.writeInt64( 6, sendingNodeGuid_ );
        	}
      	    for( int i = 0; i < thresholdSource_.size(); i++ ) {
        		output.writeEnum( 7, thresholdSource_.get( i ).getNumber() );
        	}
      	    for( int i = 0; i < detectionEventType_.size(); i++ ) {
        		output.writeEnum( 8, detectionEventType_.get( i ).getNumber() );
        	}
      	    if( ( ( bitField0_ & 0x00000040 ) == 0x00000040 ) ) {
        		output.writeInt64( 9, eventIntervalStartMillis_ );
        	}
      	    if( ( ( bitField0_ & 0x00000080 ) == 0x00000080 ) ) {
        		output.writeInt64( 10, eventIntervalEndMillis_ );
        	}
      	    if( ( ( bitField0_ & 0x00000100 ) == 0x00000100 ) ) {
        		output.writeInt64( 11, dependentClusterGuid_ );
        	}
      	    if( ( ( bitField0_ & 0x00000200 ) == 0x00000200 ) ) {
        		output.writeInt64( 12, sendingNodeDestinationGuid_ );
        	}
      	    getUnknownFields().writeTo( output );
    		}

        	private int memoizedSerializedSize = -1;
    
        	public int 
                getSerializedSize() {
    		      int size = memoizedSerializedSize;
    	 	      if( size != -1 )
    			     	return size;
    	
    		    size = 0;	
    		    if( ( ( bitField0_ & 0x00000001) == 0x00000001 ) ) {
    			      size += CodedOutputStream
                      .computeInt64Size( 1, requestId_ );
    		    }
    		    if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
    			      size += CodedOutputStream
                      .computeBytesSize( 2, getUserUidBytes() );
    		    }
    		    if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
    			      size += CodedOutputStream
                      .computeInt64Size( 3, profileUid_ );
    		    }
    		    if( ( ( bitField0_ & 0x00000008 ) == 0x00000008 ) ) {
    			      size += CodedOutputStream
                      .computeSInt64Size( 4, thresholdFileSizeBytesRemainder_ );
    		    }
    		    if( ( ( bitField0_ & 0x00000010 ) == 0x00000010 ) ) {
            	    size += CodedOutputStream
                      .computeSInt32Size( 5, thresholdFileCountRemainder_ );
    	    	}
    		    if( ( ( bitField0_ & 0x00000020 ) == 0x00000020 ) ) {
        	        size += CodedOutputStream
                      .computeInt64Size( 6, sendingNodeGuid_ );
    		    }
    		    {
        		    int dataSize = 0;
        		    for( int i = 0; i < thresholdSource_.size(); i++ ) {
          		  	    dataSize += CodedOutputStream
                          .computeEnumSizeNoTag( thresholdSource_.get( i ).getNumber() );
          		    }
        		    size += dataSize;
        		    size += 1 * thresholdSource_.size();
        	    }
      	        {
        		    int dataSize = 0;
        		    for( int i = 0; i < detectionEventType_.size(); i++ ) {
          		  	    dataSize += CodedOutputStream
                          .computeEnumSizeNoTag( detectionEventType_.get(i)
                          .getNumber() );
          		    }
        		    size += dataSize;
        		    size += 1 * detectionEventType_.size();
        	    }	
      	        if( ( ( bitField0_ & 0x00000040 ) == 0x00000040 ) ) {
        		    size += CodedOutputStream
                      .computeInt64Size( 9, eventIntervalStartMillis_ );
        	    }	
      	        if( ( ( bitField0_ & 0x00000080 ) == 0x00000080 ) ) {
        	    	size += CodedOutputStream
                      .computeInt64Size( 10, eventIntervalEndMillis_ );
        	    }
      	        if( ( ( bitField0_ & 0x00000100 ) == 0x00000100 ) ) {
        	    	size += CodedOutputStream
                      .computeInt64Size( 11, dependentClusterGuid_ );
        	    }
      	        if( ( ( bitField0_ & 0x00000200 ) == 0x00000200 ) ) {
        	    	size += CodedOutputStream
                      .computeInt64Size( 12, sendingNodeDestinationGuid_ );
        	    }
      	        size += getUnknownFields().getSerializedSize();
      	        memoizedSerializedSize = size;
      	        return size;
        	}
        
    		    private static final long serialVersionUID = 0L;

    		    static {
    		    	defaultInstance = new ActivityReportEventThresholdCheckResponse( true );
    		    	defaultInstance.initFields();
    		    }
  
    		    @Override
    		    protected Object writeReplace()
    		            throws ObjectStreamException {
    		          return super.writeReplace();
    		  	}

  			    public static ActivityReportEventThresholdCheckResponse 
		    		parseFrom( ByteString data )
        	            throws InvalidProtocolBufferException {
      		    return PARSER.parseFrom( data );
    			}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( ByteString data,
            	                ExtensionRegistryLite extensionRegistry )
        	            	throws InvalidProtocolBufferException {
      		    return PARSER.parseFrom( data, extensionRegistry );
    			}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( byte[] data )
        	            throws InvalidProtocolBufferException {
      		    return PARSER.parseFrom( data );
    			}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( byte[] data,
            	                ExtensionRegistryLite extensionRegistry )
        	            throws InvalidProtocolBufferException {
     		 	return PARSER.parseFrom( data, extensionRegistry );
    			}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( InputStream input )
        	            throws IOException {
      		    return PARSER.parseFrom( input );
    			}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( InputStream input,
            	           ExtensionRegistryLite extensionRegistry )
        	            throws IOException {
      		    return PARSER.parseFrom( input, extensionRegistry );
    			}
    
    		    public static ActivityReportEventThresholdCheckResponse parseDelimitedFrom(InputStream input)
            	         throws IOException {
				return PARSER.parseDelimitedFrom( input );
    			}
    		    
    		    public static ActivityReportEventThresholdCheckResponse parseDelimitedFrom(
        		InputStream input,
        		ExtensionRegistryLite extensionRegistry)
        		throws IOException {
      				return PARSER.parseDelimitedFrom( input, extensionRegistry );
    				}
    
  			    public static ActivityReportEventThresholdCheckResponse 
    		    	parseFrom( CodedInputStream input )
        	        throws IOException {
      	    		return PARSER.parseFrom( input );
    			}

    		    public static ActivityReportEventThresholdCheckResponse parseFrom(CodedInputStream input,
        	ExtensionRegistryLite extensionRegistry)
        		throws IOException {
      			return PARSER.parseFrom( input, extensionRegistry );
    			}

    		    public static Builder newBuilder() { return Builder.create(); }
    		    public Builder newBuilderForType() { return newBuilder(); }
    		    public static Builder 
                    newBuilder( ActivityReportEventThresholdCheckResponse prototype ) {
      			return newBuilder().mergeFrom( prototype );
    			}

   		    	public Builder toBuilder() { return newBuilder( this ); }

       	    @Override
			protected Builder newBuilderForType(
				BuilderParent parent) {
            	Builder builder = new Builder( parent );
           		return builder;
        	}
        
       		public static final class Builder extends
           			GeneratedMessage.Builder<Builder> implements ActivityReportEventThresholdCheckResponseOrBuilder {
 
        		public static final Descriptors.Descriptor
        		getDescriptor() {
      		    return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor;
			}
    
			protected GeneratedMessage.FieldAccessorTable
        		internalGetFieldAccessorTable() {
      				return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_fieldAccessorTable
        		  		.ensureFieldAccessorsInitialized(
          				ActivityReportEventThresholdCheckResponse.class, Builder.class);
				}
    
      		    private Builder() {
				      maybeForceBuilderInitialization();
			    }

    		    private Builder( BuilderParent parent ) {
      		    	super(parent);
      		    	maybeForceBuilderInitialization();
    		    }
    
        		private void maybeForceBuilderInitialization() {
          			if( ActivityReportEventThresholdCheckResponse.alwaysUseFieldBuilders ) {
        			}
    			}
    
			    private static Builder create() {
      				return new Builder();
    			}

    			public Builder clear() {
      				super.clear();
		      		requestId_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000001 );
      				userUid_ = "";
      				bitField0_ = ( bitField0_ & ~0x00000002 );
      				profileUid_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000004 );
      				thresholdFileSizeBytesRemainder_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000008 );
      				thresholdFileCountRemainder_ = 0;
      				bitField0_ = ( bitField0_ & ~0x00000010 );
      				sendingNodeGuid_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000020 );
      				thresholdSource_ = Collections.emptyList();
      				bitField0_ = ( bitField0_ & ~0x00000040 );
      				detectionEventType_ = Collections.emptyList();
      				bitField0_ = ( bitField0_ & ~0x00000080 );
      				eventIntervalStartMillis_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000100 );
		      		eventIntervalEndMillis_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000200 );
      				dependentClusterGuid_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000400 );
      				sendingNodeDestinationGuid_ = 0L;
      				bitField0_ = ( bitField0_ & ~0x00000800 );
      				return this;
    			}

    			public Builder clone() {
      				return create().mergeFrom( buildPartial() );
    			}

    			public Descriptors.Descriptor
        		getDescriptorForType() {
      		    	return internal_static_com_renrilin_protos_shared_security_ActivityReportEventThresholdCheckResponse_descriptor;
    			}
    
    			public ActivityReportEventThresholdCheckResponse getDefaultInstanceForType() {
      			return ActivityReportEventThresholdCheckResponse.getDefaultInstance();
    			}
    
    			public ActivityReportEventThresholdCheckResponse build() {
      				ActivityReportEventThresholdCheckResponse result = buildPartial();
      				if( !result.isInitialized() ) {
        				throw newUninitializedMessageException( result );
        			}
		      		return result;
    			}
    
    			public ActivityReportEventThresholdCheckResponse buildPartial() {
      				ActivityReportEventThresholdCheckResponse result = 
                        new ActivityReportEventThresholdCheckResponse(this);
      				int from_bitField0_ = bitField0_;
		      		int to_bitField0_ = 0;
      				if( ((from_bitField0_ & 0x00000001) == 0x00000001) ) {
        				to_bitField0_ |= 0x00000001;
        			}
		      		result.requestId_ = requestId_;
      				if( ( (from_bitField0_ & 0x00000002) == 0x00000002) ) {
        				to_bitField0_ |= 0x00000002;
        			}
		      		result.userUid_ = userUid_;
      				if( ( (from_bitField0_ & 0x00000004) == 0x00000004) ) {
        				to_bitField0_ |= 0x00000004;
        			}
		      		result.profileUid_ = profileUid_;
      				if( ( (from_bitField0_ & 0x00000008) == 0x00000008) ) {
        				to_bitField0_ |= 0x00000008;
        			}
		      		result.thresholdFileSizeBytesRemainder_ = thresholdFileSizeBytesRemainder_;
      				if( ( (from_bitField0_ & 0x00000010) == 0x00000010) ) {
        				to_bitField0_ |= 0x00000010;
        			}
		      		result.thresholdFileCountRemainder_ = thresholdFileCountRemainder_;
      				if( ( (from_bitField0_ & 0x00000020) == 0x00000020) ) {
        				to_bitField0_ |= 0x00000020;
        			}
      				result.sendingNodeGuid_ = sendingNodeGuid_;
              		if( ( bitField0_ & 0x00000040) == 0x00000040) {
        				thresholdSource_ = Collections.unmodifiableList( thresholdSource_ );
        				bitField0_ = ( bitField0_ & ~0x00000040 );
        			}
		      		result.thresholdSource_ = thresholdSource_;
              		if( ( bitField0_ & 0x00000080 ) == 0x00000080 ) {
        				detectionEventType_ = Collections.unmodifiableList( detectionEventType_ );
        				bitField0_ = ( bitField0_ & ~0x00000080 );
        			}
		      		result.detectionEventType_ = detectionEventType_;
      				if( ( (from_bitField0_ & 0x00000100) == 0x00000100) ) {
        				to_bitField0_ |= 0x00000040;
        			}
	          		result.eventIntervalStartMillis_ = eventIntervalStartMillis_;
      				if( ( (from_bitField0_ & 0x00000200) == 0x00000200) ) {
        				to_bitField0_ |= 0x00000080;
        			}
		      		result.eventIntervalEndMillis_ = eventIntervalEndMillis_;
      				if( ( (from_bitField0_ & 0x00000400) == 0x00000400) ) {
        				to_bitField0_ |= 0x00000100;
        			}
	          		result.dependentClusterGuid_ = dependentClusterGuid_;
      				if( ( (from_bitField0_ & 0x00000800) == 0x00000800) ) {
        				to_bitField0_ |= 0x00000200;
        			}
	          		result.sendingNodeDestinationGuid_ = sendingNodeDestinationGuid_;
      				result.bitField0_ = to_bitField0_;
      				onBuilt();
      				return result;
    			}
        
    			public Builder mergeFrom( Message other ) {
      				if( other instanceof ActivityReportEventThresholdCheckResponse ) {
        				return mergeFrom( (ActivityReportEventThresholdCheckResponse) other );
        			} else {
        				super.mergeFrom(other);
		        		return this;
        			}
    			}
    
    			public Builder mergeFrom( ActivityReportEventThresholdCheckResponse other ) {
      				if( other == ActivityReportEventThresholdCheckResponse.getDefaultInstance() ) return this;
      				if( other.hasRequestId() ) {
      					setRequestId( other.getRequestId() );
        			}
      				if( other.hasUserUid() ) {
        				bitField0_ |= 0x00000002;
		        		userUid_ = other.userUid_;
        				onChanged();
        			}
      				if( other.hasProfileUid() ) {
      					setProfileUid( other.getProfileUid() );
        			}
      				if( other.hasThresholdFileSizeBytesRemainder() ) {
        				setThresholdFileSizeBytesRemainder( other.getThresholdFileSizeBytesRemainder() );
        			}
      				if( other.hasThresholdFileCountRemainder() ) {
        				setThresholdFileCountRemainder( other.getThresholdFileCountRemainder() );
        			}
      				if( other.hasSendingNodeGuid() ) {
        				setSendingNodeGuid( other.getSendingNodeGuid() );
        			}
      				if( !other.thresholdSource_.isEmpty() ) {
        				if( thresholdSource_.isEmpty() ) {
          					thresholdSource_ = other.thresholdSource_;
          					bitField0_ = ( bitField0_ & ~0x00000040 );
          				} else {
          					ensureThresholdSourceIsMutable();
				        	thresholdSource_.addAll( other.thresholdSource_ );
          				}
        				onChanged();
        			}
      				if ( !other.detectionEventType_.isEmpty() ) {
      					if( detectionEventType_.isEmpty() ) {
          					detectionEventType_ = other.detectionEventType_;
          					bitField0_ = ( bitField0_ & ~0x00000080 );
        				} else {
          					ensureDetectionEventTypeIsMutable();
				        	detectionEventType_.addAll( other.detectionEventType_ );
          				}
        				onChanged();
        			}
      				if( other.hasEventIntervalStartMillis() ) {
        				setEventIntervalStartMillis( other.getEventIntervalStartMillis() );
        			}
      				if( other.hasEventIntervalEndMillis() ) {
        				setEventIntervalEndMillis( other.getEventIntervalEndMillis() );
        			}
      				if( other.hasDependentClusterGuid() ) {
        				setDependentClusterGuid( other.getDependentClusterGuid() );
        			}
      				if( other.hasSendingNodeDestinationGuid() ) {
        				setSendingNodeDestinationGuid( other.getSendingNodeDestinationGuid() );
        			}
      				this.mergeUnknownFields( other.getUnknownFields() );
      				return this;
    			}

    			public final boolean isInitialized() {
      				return true;
    			}
        
    		    public Builder mergeFrom( CodedInputStream input,
                	        ExtensionRegistryLite extensionRegistry)
            			throws IOException {
      					ActivityReportEventThresholdCheckResponse parsedMessage = null;
      					try {
        					parsedMessage = PARSER.parsePartialFrom( input, extensionRegistry );
        				} catch( InvalidProtocolBufferException e) {
        					parsedMessage = (ActivityReportEventThresholdCheckResponse) e.getUnfinishedMessage();
        					throw e;
        				} finally {
        					if( parsedMessage != null ) {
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
			      	public Builder setRequestId( long value) {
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

	          	private Object userUid_ = "";
  	        	public boolean hasUserUid() {
        		    return ((bitField0_ & 0x00000002) == 0x00000002);
  				}
  	        	public String getUserUid() {
       				Object ref = userUid_;
	  	      		if( !(ref instanceof String) ) {
					    ByteString bs = (ByteString) ref;
					    String s = bs.toStringUtf8();
					    if( bs.isValidUtf8() ) {
					        	userUid_ = s;
							}
						return s;
	   				} else {
  			        	return (String) ref;
  	      			}
  				}
  				public ByteString getUserUidBytes() {
      	  			Object ref = userUid_;
      	  			if( ref instanceof String ) {
        	  			ByteString b = 
                        	ByteString.copyFromUtf8((String) ref);
        	  			userUid_ = b;
        	      		return b;
      	  			} else {
      		    		return (ByteString) ref;
      	  			}
      			}
      			public Builder setUserUid( String value ) {
      				if( value == null ) {
			      		throw new NullPointerException();
			  		}
			  	    bitField0_ |= 0x00000002;
			  		userUid_ = value;
			  		onChanged();
			  		return this;
      			}
	  			public Builder clearUserUid() {
      		    	bitField0_ = (bitField0_ & ~0x00000002);
		  			userUid_ = getDefaultInstance().getUserUid();
			  		onChanged();
        	  		return this;
	      		}
		  		public Builder setUserUidBytes( ByteString value ) {
	        	    if( value == null ) {
        	    	    throw new NullPointerException();
		            }
			        bitField0_ |= 0x00000002;
  	        		userUid_ = value;
		        	onChanged();
        		  	return this;
      			}
      
      			private long profileUid_;
      			public boolean hasProfileUid() {
        			return ((bitField0_ & 0x00000004) == 0x00000004);
				}
      			public long getProfileUid() {
        			return profileUid_;
				}
      			public Builder setProfileUid( long value ) {
        			bitField0_ |= 0x00000004;
        			profileUid_ = value;
        			onChanged();
	        		return this;
      			}
	      		public Builder clearProfileUid() {
                	bitField0_ = (bitField0_ & ~0x00000004);
            		profileUid_ = 0L;
        			onChanged();
        	  		return this;
      			}
      			
      			private long thresholdFileSizeBytesRemainder_;
      			public boolean hasThresholdFileSizeBytesRemainder() {
        			return ((bitField0_ & 0x00000008) == 0x00000008);
      			}
      			public long getThresholdFileSizeBytesRemainder() {
    	      		return thresholdFileSizeBytesRemainder_;
      			}
      			public Builder setThresholdFileSizeBytesRemainder( long value ) {
        			bitField0_ |= 0x00000008;
	        		thresholdFileSizeBytesRemainder_ = value;
        			onChanged();
        			return this;
      			}
      			public Builder clearThresholdFileSizeBytesRemainder() {
        			bitField0_ = ( bitField0_ & ~0x00000008 );
		        	thresholdFileSizeBytesRemainder_ = 0L;
  	        		onChanged();
        		  	return this;
      			}
      
      			private int thresholdFileCountRemainder_;
      			public boolean hasThresholdFileCountRemainder() {
        			return ((bitField0_ & 0x00000010) == 0x00000010 );
      			}
      			public int getThresholdFileCountRemainder() {
        			return thresholdFileCountRemainder_;
      			}
      			public Builder setThresholdFileCountRemainder( int value ) {
        			bitField0_ |= 0x00000010;
        			thresholdFileCountRemainder_ = value;
        			onChanged();
        			return this;
      			}
      			public Builder clearThresholdFileCountRemainder() {
			        bitField0_ = (bitField0_ & ~0x00000010);
	        		thresholdFileCountRemainder_ = 0;
        			onChanged();
        			return this;
      			}
      
      			private long sendingNodeGuid_;
      			public boolean hasSendingNodeGuid() {
        			return ((bitField0_ & 0x00000020) == 0x00000020 );
      			}
      			public long getSendingNodeGuid() {
        			return sendingNodeGuid_;
      			}
      			public Builder setSendingNodeGuid( long value ) {
        			bitField0_ |= 0x00000020;
        			sendingNodeGuid_ = value;
        			onChanged();
        			return this;
      			}
      			public Builder clearSendingNodeGuid() {
			        bitField0_ = ( bitField0_ & ~0x00000020 );
	        		sendingNodeGuid_ = 0L;
        			onChanged();
        			return this;
      			}
      
      			private List<ThresholdSource> thresholdSource_ =
                          	      Collections.emptyList();
          			private void ensureThresholdSourceIsMutable() {
            			if( !((bitField0_ & 0x00000040) == 0x00000040) ) {
              				thresholdSource_ = new ArrayList<ThresholdSource>( thresholdSource_ );
              				bitField0_ |= 0x00000040;
            			}
          			}
        
          			public List<ThresholdSource> getThresholdSourceList() {
            			return Collections.unmodifiableList( thresholdSource_ );
          			}
          			public int getThresholdSourceCount() {
            			return thresholdSource_.size();
          			}
          			public ThresholdSource getThresholdSource( int index ) {
            			return thresholdSource_.get( index );
          			}
          			public Builder setThresholdSource( int index, ThresholdSource value ) {
            			if( value == null ) {
              				throw new NullPointerException();
            			}
            			ensureThresholdSourceIsMutable();
            			thresholdSource_.set( index, value );
            			onChanged();
            			return this;
          		}
          		public Builder addThresholdSource( ThresholdSource value ) {
            		if( value == null ) {
              			throw new NullPointerException();
            		}
            		ensureThresholdSourceIsMutable();
            		thresholdSource_.add( value );
            		onChanged();
            		return this;
          		}
          		public Builder addAllThresholdSource( Iterable<? extends ThresholdSource> values ) {
            		ensureThresholdSourceIsMutable();
            		AbstractMessageLite.Builder.addAll( values, thresholdSource_ );
            		onChanged();
            		return this;
          		}
          		public Builder clearThresholdSource() {
          			thresholdSource_ = Collections.emptyList();
            		bitField0_ = ( bitField0_ & ~0x00000040 );
            		onChanged();
            		return this;
          		}
          
	          	private List<ProtoDetectionEventType> detectionEventType_ = Collections.emptyList();
	          	private void ensureDetectionEventTypeIsMutable() {
	            	if( !((bitField0_ & 0x00000080) == 0x00000080) ) {
	              		detectionEventType_ = new ArrayList<ProtoDetectionEventType>( detectionEventType_ );
	              		bitField0_ |= 0x00000080;
	            	}
	          	}
	        
	          	public List<ProtoDetectionEventType> getDetectionEventTypeList() {
	            		return Collections.unmodifiableList( detectionEventType_ );
	          	}
	          	public int getDetectionEventTypeCount() {
	          		return detectionEventType_.size();
	          	}
	          	public ProtoDetectionEventType getDetectionEventType( int index ) {
		            return detectionEventType_.get( index );
		        }
	          	public Builder setDetectionEventType( int index, ProtoDetectionEventType value ) {
	            if( value == null ) {
	              	throw new NullPointerException();
	            }
	            ensureDetectionEventTypeIsMutable();
	            detectionEventType_.set( index, value );
	            onChanged();
	            return this;
	          }
	          public Builder addDetectionEventType( ProtoDetectionEventType value ) {
	            if( value == null ) {
	              throw new NullPointerException();
	            }
	            ensureDetectionEventTypeIsMutable();
	            detectionEventType_.add( value );
	            onChanged();
	            return this;
	          }
	          public Builder addAllDetectionEventType( Iterable<? extends ProtoDetectionEventType> values ) {
	          	ensureDetectionEventTypeIsMutable();
	          	AbstractMessageLite.Builder.addAll( values, detectionEventType_ );
	          	onChanged();
	          	return this;
	          }
	          public Builder clearDetectionEventType() {
	          	detectionEventType_ = Collections.emptyList();
	          	bitField0_ = (bitField0_ & ~0x00000080);
	          	onChanged();
	          	return this;
	          }
	          
			  private long eventIntervalStartMillis_;
	          public boolean hasEventIntervalStartMillis() {
	            return ((bitField0_ & 0x00000100) == 0x00000100 );
	          }
	          public long getEventIntervalStartMillis() {
	            return eventIntervalStartMillis_;
	          }
	          public Builder setEventIntervalStartMillis( long value ) {
	            bitField0_ |= 0x00000100;
	            eventIntervalStartMillis_ = value;
	            onChanged();
	            return this;
	          }
	          public Builder clearEventIntervalStartMillis() {
	            bitField0_ = ( bitField0_ & ~0x00000100 );
	            eventIntervalStartMillis_ = 0L;
	            onChanged();
	            return this;
	          }
	          
			  private long eventIntervalEndMillis_;
	          public boolean hasEventIntervalEndMillis() {
	            return ((bitField0_ & 0x00000200) == 0x00000200 );
	          }
	          public long getEventIntervalEndMillis() {
	            return eventIntervalEndMillis_;
	          }
	          public Builder setEventIntervalEndMillis( long value ) {
	            bitField0_ |= 0x00000200;
	            eventIntervalEndMillis_ = value;
	            onChanged();
	            return this;
	          }
	          public Builder clearEventIntervalEndMillis() {
	            bitField0_ = ( bitField0_ & ~0x00000200 );
	            eventIntervalEndMillis_ = 0L;
	            onChanged();
	            return this;
	          }
	          
			  private long dependentClusterGuid_;
	          public boolean hasDependentClusterGuid() {
	            return ((bitField0_ & 0x00000400) == 0x00000400 );
	          }
	          public long getDependentClusterGuid() {
	            return dependentClusterGuid_;
	          }
	          public Builder setDependentClusterGuid( long value ) {
	            bitField0_ |= 0x00000400;
	            dependentClusterGuid_ = value;
	            onChanged();
	            return this;
	          }
	          public Builder clearDependentClusterGuid() {
	            bitField0_ = ( bitField0_ & ~0x00000400 );
	            dependentClusterGuid_ = 0L;
	            onChanged();
	            return this;
	          }
	          
			  private long sendingNodeDestinationGuid_;
	          public boolean hasSendingNodeDestinationGuid() {
	            return ((bitField0_ & 0x00000800) == 0x00000800 );
	          }
	          public long getSendingNodeDestinationGuid() {
	            return sendingNodeDestinationGuid_;
	          }
	          public Builder setSendingNodeDestinationGuid( long value ) {
	            bitField0_ |= 0x00000800;
	            sendingNodeDestinationGuid_ = value;
	            onChanged();
	            return this;
	          }
	          public Builder clearSendingNodeDestinationGuid() {
	            bitField0_ = ( bitField0_ & ~0x00000800 );
	            sendingNodeDestinationGuid_ = 0L;
	            onChanged();
	            return this;
	          }
          
          }      
      }

public interface ProviderActivityReportEventThresholdCheckRequestOrBuilder extends
				MessageOrBuilder {
public boolean
  				hasRequestId();
	public long getRequestId();
	
	public boolean
  				hasDependentRequest();
	public ActivityReportEventThresholdCheckRequest getDependentRequest();
	public ActivityReportEventThresholdCheckRequestOrBuilder getDependentRequestOrBuilder();
	
	public boolean
  				hasDestinationGuid();
	public long getDestinationGuid();
}

public static final class ProviderActivityReportEventThresholdCheckRequest extends 
            GeneratedMessage implements ProviderActivityReportEventThresholdCheckRequestOrBuilder {

	private ProviderActivityReportEventThresholdCheckRequest( GeneratedMessage.Builder<?> builder ) {
	    	super(builder);
          	this.unknownFields = builder.getUnknownFields();
    }

     	private ProviderActivityReportEventThresholdCheckRequest( boolean noInit ) {
	      	this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
        
    	private static final ProviderActivityReportEventThresholdCheckRequest defaultInstance;
    
    	public static ProviderActivityReportEventThresholdCheckRequest getDefaultInstance() {
	      	return defaultInstance;
    }
      
      	public ProviderActivityReportEventThresholdCheckRequest getDefaultInstanceForType() {
      	return defaultInstance;
    }
          
    	private final UnknownFieldSet unknownFields;
    	public final UnknownFieldSet
        	getUnknownFields() {
      	return this.unknownFields;
    }
          
    	private ProviderActivityReportEventThresholdCheckRequest( CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
          
    	initFields();
      	int mutable_bitField0_ = 0;
      	UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      	try {
        	boolean done = false;
        	while( !done ) {
          	int tag = input.readTag();
          	switch( tag ) {
            	case 0: {
              	done = true;
                break;
              }
            	default: {
              	if( !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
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
              	ActivityReportEventThresholdCheckRequest.Builder subBuilder 
                    = null;
              	if( ((bitField0_ & 0x00000002) == 0x00000002) ) {
                	subBuilder = dependentRequest_.toBuilder();
                }
              	dependentRequest_ = input.readMessage( ActivityReportEventThresholdCheckRequest.PARSER
                          , extensionRegistry );
              	if( subBuilder != null ) {
                	subBuilder.mergeFrom( dependentRequest_ );
                	dependentRequest_ = subBuilder.buildPartial();
                }
              	bitField0_ |= 0x00000002;
                break;
              }
            	case 24: {
              	bitField0_ |= 0x00000004;
              	destinationGuid_ = input.readInt64();
                break;
              }

            }
          }
        } catch( InvalidProtocolBufferException e ) {
        	throw e.setUnfinishedMessage( this );
        } catch( IOException e ) {
        	throw new InvalidProtocolBufferException( e.getMessage() ).setUnfinishedMessage( this );
        } finally {
        	this.unknownFields = unknownFields.build();
        	makeExtensionsImmutable();
        }
    }
        
    	public static final Descriptors.Descriptor
    		getDescriptor() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor;
    }
    
	    protected GeneratedMessage.FieldAccessorTable
        	internalGetFieldAccessorTable() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_fieldAccessorTable
            	.ensureFieldAccessorsInitialized(
                	  ProviderActivityReportEventThresholdCheckRequest.class, Builder.class );
    }
          
    	public static Parser<ProviderActivityReportEventThresholdCheckRequest> PARSER =
           	new AbstractParser<ProviderActivityReportEventThresholdCheckRequest>() {
      	public ProviderActivityReportEventThresholdCheckRequest parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry )
              		            throws InvalidProtocolBufferException {
        	return new ProviderActivityReportEventThresholdCheckRequest(input, extensionRegistry);
      }
    };
      
    	public Parser<ProviderActivityReportEventThresholdCheckRequest> getParserForType() {
      	return PARSER;
    }
        
    	private int bitField0_;
      	public static final int REQUEST_ID_FIELD_NUMBER = 1;
      	private long requestId_;
      	public boolean hasRequestId() {
        	return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getRequestId() {
        return requestId_;
      }

      public static final int DEPENDENT_REQUEST_FIELD_NUMBER = 2;
      private ActivityReportEventThresholdCheckRequest dependentRequest_;
      public boolean hasDependentRequest() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public ActivityReportEventThresholdCheckRequest getDependentRequest() {
        return dependentRequest_;
      }
      public ActivityReportEventThresholdCheckRequestOrBuilder getDependentRequestOrBuilder() {
        return dependentRequest_;
      }

      public static final int DESTINATION_GUID_FIELD_NUMBER = 3;
      private long destinationGuid_;
      public boolean hasDestinationGuid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getDestinationGuid() {
        return destinationGuid_;
      }
      
      private void initFields() {
        requestId_ = 0L;
        dependentRequest_ = ActivityReportEventThresholdCheckRequest.getDefaultInstance();
        destinationGuid_ = 0L;
      }
      private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
      	  byte isInitialized = memoizedIsInitialized;
          	if( isInitialized == 1 ) return true;
          	if( isInitialized == 0 ) return false;
	      	memoizedIsInitialized = 1;
	      	return true;
    	}

    	public void writeTo( CodedOutputStream output )
                 throws IOException {
      	  getSerializedSize();
          if( ( ( bitField0_ & 0x00000001 ) == 0x00000001 ) ) {
        	  output.writeInt64( 1, requestId_ );
          }
          if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
        	  output.writeMessage( 2, dependentRequest_ );
          }
          if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
        	  output.writeInt64( 3, destinationGuid_ );
          }
          getUnknownFields().writeTo( output );
        }
                
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
          int size = memoizedSerializedSize;
          if( size != -1 )
          return size;

          size = 0;
          if( ( ( bitField0_ & 0x00000001) == 0x00000001 ) ) {
            size += CodedOutputStream
              .computeInt64Size( 1, requestId_ );
          }
          if ( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
            size += CodedOutputStream
              .computeMessageSize( 2, dependentRequest_ );
          }
          if ( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
            size += CodedOutputStream
              .computeInt64Size( 3, destinationGuid_ );
          }
          size += getUnknownFields().getSerializedSize();
          memoizedSerializedSize = size;
          return size;
    }

    private static final long serialVersionUID = 0L;

    static {
      defaultInstance = new ProviderActivityReportEventThresholdCheckRequest( true );
      defaultInstance.initFields();
    }
  
    @Override
    protected Object writeReplace()
                                throws ObjectStreamException {
      return super.writeReplace();
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( ByteString data )
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom( data );
    }
    
    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( ByteString data,
            ExtensionRegistryLite extensionRegistry )
          throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( byte[] data )
          throws InvalidProtocolBufferException {
          return PARSER.parseFrom( data );
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          return PARSER.parseFrom( data, extensionRegistry );
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( InputStream input )
          throws IOException {
          return PARSER.parseFrom( input );
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( InputStream input,
              ExtensionRegistryLite extensionRegistry)
          throws IOException {
          return PARSER.parseFrom( input, extensionRegistry );
    }

    public static ProviderActivityReportEventThresholdCheckRequest parseDelimitedFrom( InputStream input )
          throws IOException {
          return PARSER.parseDelimitedFrom( input );
    }

    public static ProviderActivityReportEventThresholdCheckRequest parseDelimitedFrom( InputStream input,
              ExtensionRegistryLite extensionRegistry)
          throws IOException {
          return PARSER.parseDelimitedFrom( input, extensionRegistry );
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( CodedInputStream input )
          throws IOException {
            return PARSER.parseFrom( input );
    }

    public static ProviderActivityReportEventThresholdCheckRequest 
      parseFrom( CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
          return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder
    	newBuilder( ProviderActivityReportEventThresholdCheckRequest prototype ) {
          return newBuilder().mergeFrom(prototype);
    }

   public Builder toBuilder() {
   	  return newBuilder( this );
   }

   @Override
   protected Builder newBuilderForType(
      BuilderParent parent) {
       Builder builder = new Builder( parent );
       return builder;
   }
        
   public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements ProviderActivityReportEventThresholdCheckRequestOrBuilder {
 
    public static final Descriptors.Descriptor
    		getDescriptor() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor;
    }

    	protected GeneratedMessage.FieldAccessorTable
        	internalGetFieldAccessorTable() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_fieldAccessorTable
        	  .ensureFieldAccessorsInitialized(
          		ProviderActivityReportEventThresholdCheckRequest.class, Builder.class);
    }
    
	private Builder() {
	      maybeForceBuilderInitialization();
	}

    	private Builder( BuilderParent parent ) {
      	    super(parent);
      	    maybeForceBuilderInitialization();
    	}
    
    	private void maybeForceBuilderInitialization() {
          if( ProviderActivityReportEventThresholdCheckRequest.alwaysUseFieldBuilders ) {
            getDependentRequestFieldBuilder();
          }
    	}
    
    private static Builder create() {
      return new Builder();
    }

    public Builder clear() {
      super.clear();
      requestId_ = 0L;
      bitField0_ = ( bitField0_ & ~0x00000001 );
      if( dependentRequestBuilder_ == null ) {
        dependentRequest_ = ActivityReportEventThresholdCheckRequest.getDefaultInstance();
      } else {
        dependentRequestBuilder_.clear();
      }
      bitField0_ = ( bitField0_ & ~0x00000002 );
      destinationGuid_ = 0L;
      bitField0_ = ( bitField0_ & ~0x00000004 );
      return this;
    }

    public Builder clone() {
      return create().mergeFrom( buildPartial() );
    }

    public Descriptors.Descriptor
      getDescriptorForType() {
      return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckRequest_descriptor;
    }
    
    public ProviderActivityReportEventThresholdCheckRequest getDefaultInstanceForType() {
      return ProviderActivityReportEventThresholdCheckRequest.getDefaultInstance();
    }
    
    public ProviderActivityReportEventThresholdCheckRequest build() {
      ProviderActivityReportEventThresholdCheckRequest result = buildPartial();
      if( !result.isInitialized() ) {
        throw newUninitializedMessageException( result );
      }
      return result;
    }
    
    public ProviderActivityReportEventThresholdCheckRequest buildPartial() {
      ProviderActivityReportEventThresholdCheckRequest result = 
        new ProviderActivityReportEventThresholdCheckRequest(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if( ( (from_bitField0_ & 0x00000001) == 0x00000001 ) ) {
        to_bitField0_ |= 0x00000001;
      }
      result.requestId_ = requestId_;
      if( ( (from_bitField0_ & 0x00000002) == 0x00000002 ) ) {
        to_bitField0_ |= 0x00000002;
      }
      if( dependentRequestBuilder_ == null ) {
        result.dependentRequest_ = dependentRequest_;
      } else {
        result.dependentRequest_ = dependentRequestBuilder_.build();
      }
      if( ( (from_bitField0_ & 0x00000004) == 0x00000004) ) {
        to_bitField0_ |= 0x00000004;
      }
      result.destinationGuid_ = destinationGuid_;
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }
        
    public Builder mergeFrom( Message other ) {
      if( other instanceof ProviderActivityReportEventThresholdCheckRequest ) {
        return mergeFrom( (ProviderActivityReportEventThresholdCheckRequest) other );
      } else {
        super.mergeFrom(other);
        return this;
      }
    }
    
    public Builder mergeFrom( ProviderActivityReportEventThresholdCheckRequest other ) {
      if( other == ProviderActivityReportEventThresholdCheckRequest.getDefaultInstance() ) return this;
      if( other.hasRequestId() ) {
        setRequestId( other.getRequestId() );
      }
      if( other.hasDependentRequest() ) {
        mergeDependentRequest( other.getDependentRequest() );
      }
      if( other.hasDestinationGuid() ) {
        setDestinationGuid( other.getDestinationGuid() );
      }
      this.mergeUnknownFields( other.getUnknownFields() );
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }
        
    public Builder mergeFrom( CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ProviderActivityReportEventThresholdCheckRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom( input, extensionRegistry );
      } catch( InvalidProtocolBufferException e) {
        parsedMessage = (ProviderActivityReportEventThresholdCheckRequest) e.getUnfinishedMessage();
        throw e;
      } finally {
        if( parsedMessage != null ) {
          mergeFrom( parsedMessage );
        }
      }
      return this;
    }
    
	private int bitField0_;
	private long requestId_;
    public boolean hasRequestId() {
      return ( ( bitField0_ & 0x00000001 ) == 0x00000001 );
      	}
    public long getRequestId() {
      return requestId_;
    }
    public Builder setRequestId( long value) {
      bitField0_ |= 0x00000001;
      requestId_ = value;
      onChanged();
      return this;
    }
    public Builder clearRequestId() {
      bitField0_ = ( bitField0_ & ~0x00000001 );
      requestId_ = 0L;
      onChanged();
      return this;
    }
    
    private ActivityReportEventThresholdCheckRequest dependentRequest_ = 
      ActivityReportEventThresholdCheckRequest.getDefaultInstance();
    private SingleFieldBuilder<
      ActivityReportEventThresholdCheckRequest, 
      ActivityReportEventThresholdCheckRequest.Builder, 
      ActivityReportEventThresholdCheckRequestOrBuilder> 
        dependentRequestBuilder_;
    public boolean hasDependentRequest() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public ActivityReportEventThresholdCheckRequest getDependentRequest() {
      if( dependentRequestBuilder_ == null ) {
        return dependentRequest_;
      } else {
        return dependentRequestBuilder_.getMessage();
      }
    }
    public Builder setDependentRequest( ActivityReportEventThresholdCheckRequest value ) {
      if( dependentRequestBuilder_ == null ) {
        if ( value == null ) {
          throw new NullPointerException();
        }
        dependentRequest_ = value;
        onChanged();
      } else {
        dependentRequestBuilder_.setMessage( value );
      }
      bitField0_ |= 0x00000002;
      return this;
    }
    public Builder setDependentRequest( ActivityReportEventThresholdCheckRequest.Builder builderForValue ) {
      if( dependentRequestBuilder_ == null ) {
        dependentRequest_ = builderForValue.build();
        onChanged();
      } else {
        dependentRequestBuilder_.setMessage( builderForValue.build() );
      }
      bitField0_ |= 0x00000002;
      return this;
    }
    public Builder mergeDependentRequest( ActivityReportEventThresholdCheckRequest value ) {
      if( dependentRequestBuilder_ == null ) {
        if( ( (bitField0_ & 0x00000002) == 0x00000002) &&
            dependentRequest_ != ActivityReportEventThresholdCheckRequest.getDefaultInstance() ) {
          dependentRequest_ = 
            ActivityReportEventThresholdCheckRequest.newBuilder(dependentRequest_).mergeFrom(value).buildPartial();
        } else {
          dependentRequest_ = value;
        }
        onChanged();
      } else {
        dependentRequestBuilder_.mergeFrom( value );
      }
      bitField0_ |= 0x00000002;
      return this;
    }
    public Builder clearDependentRequest() {
      if( dependentRequestBuilder_ == null ) {
        dependentRequest_ = ActivityReportEventThresholdCheckRequest.getDefaultInstance();
        onChanged();
      } else {
        dependentRequestBuilder_.clear();
      }
      bitField0_ = ( bitField0_ & ~0x00000002 );
      return this;
    }
    public ActivityReportEventThresholdCheckRequest.Builder getDependentRequestBuilder() {
      bitField0_ |= 0x00000002;
      onChanged();
      return getDependentRequestFieldBuilder().getBuilder();
    }
    public ActivityReportEventThresholdCheckRequestOrBuilder getDependentRequestOrBuilder() {
      if( dependentRequestBuilder_ != null ) {
        return dependentRequestBuilder_.getMessageOrBuilder();
      } else {
        return dependentRequest_;
      }
    }
    private SingleFieldBuilder<
        ActivityReportEventThresholdCheckRequest, 
        ActivityReportEventThresholdCheckRequest.Builder, 
        ActivityReportEventThresholdCheckRequestOrBuilder> 
          getDependentRequestFieldBuilder() {
            if( dependentRequestBuilder_ == null ) {
              dependentRequestBuilder_ = new SingleFieldBuilder<
                ActivityReportEventThresholdCheckRequest, 
                ActivityReportEventThresholdCheckRequest.Builder, 
                ActivityReportEventThresholdCheckRequestOrBuilder> (
                  getDependentRequest(), getParentForChildren(), isClean());
                    dependentRequest_ = null;
                  }
                  return dependentRequestBuilder_;
                }
                
			private long destinationGuid_;
              public boolean hasDestinationGuid() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
              }
              public long getDestinationGuid() {
                return destinationGuid_;
              }
              public Builder setDestinationGuid( long value ) {
                bitField0_ |= 0x00000004;
                destinationGuid_ = value;
                onChanged();
                return this;
              }
              public Builder clearDestinationGuid() {
                bitField0_ = ( bitField0_ & ~0x00000004 );
                destinationGuid_ = 0L;
                onChanged();
                return this;
              }
            }
  
}

public interface ProviderActivityReportEventThresholdCheckResponseOrBuilder extends
				MessageOrBuilder {
public boolean
  				hasRequestId();
	public long getRequestId();
	
	public boolean
  				hasDependentResponse();
	public ActivityReportEventThresholdCheckResponse getDependentResponse();
	public ActivityReportEventThresholdCheckResponseOrBuilder getDependentResponseOrBuilder();
	
	public boolean
  				hasErrorMessage();
	public String getErrorMessage();
	public ByteString getErrorMessageBytes();
}

public static final class ProviderActivityReportEventThresholdCheckResponse extends 
            GeneratedMessage implements ProviderActivityReportEventThresholdCheckResponseOrBuilder {
        
 	private ProviderActivityReportEventThresholdCheckResponse( GeneratedMessage.Builder<?> builder ) {
    	super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    	private ProviderActivityReportEventThresholdCheckResponse( boolean noInit ) {
      	this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
        
    	private static final ProviderActivityReportEventThresholdCheckResponse defaultInstance;
    
    	public static ProviderActivityReportEventThresholdCheckResponse getDefaultInstance() {
      	return defaultInstance;
    }
      
    	public ProviderActivityReportEventThresholdCheckResponse getDefaultInstanceForType() {
      	return defaultInstance;
    }
          
    	private final UnknownFieldSet unknownFields;
    
    	public final UnknownFieldSet
        	getUnknownFields() {
      	return this.unknownFields;
    }
          
    	private ProviderActivityReportEventThresholdCheckResponse( CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
          
    	initFields();
      	int mutable_bitField0_ = 0;
      	UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      	try {
        	boolean done = false;
        	while( !done ) {
          	int tag = input.readTag();
          	switch( tag ) {
            	case 0: {
              	done = true;
                break;
              }
            	default: {
              	if( !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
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
              	ActivityReportEventThresholdCheckResponse.Builder subBuilder = null;
              	if( ((bitField0_ & 0x00000002) == 0x00000002) ) {
                	subBuilder = dependentResponse_.toBuilder();
                }
              	dependentResponse_ = input.readMessage( ActivityReportEventThresholdCheckResponse.PARSER, extensionRegistry );
              	if( subBuilder != null ) {
                	subBuilder.mergeFrom( dependentResponse_ );
                	dependentResponse_ = subBuilder.buildPartial();
                }
              	bitField0_ |= 0x00000002;
                break;
              }
            	case 26: {
              	ByteString bs = input.readBytes();
              	bitField0_ |= 0x00000004;
              	errorMessage_ = bs;
                break;
              }
            }
          }
        } catch( InvalidProtocolBufferException e ) {
        	throw e.setUnfinishedMessage( this );
        } catch( IOException e ) {
        	throw new InvalidProtocolBufferException( e.getMessage() ).setUnfinishedMessage( this );
        } finally {
        	this.unknownFields = unknownFields.build();
        	makeExtensionsImmutable();
        }
    }
        
    	public static final Descriptors.Descriptor
      		getDescriptor() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor;
    }
    
    	protected GeneratedMessage.FieldAccessorTable
        	internalGetFieldAccessorTable() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_fieldAccessorTable
            	.ensureFieldAccessorsInitialized(
                	  ProviderActivityReportEventThresholdCheckResponse.class, Builder.class );
    }
          
    	public static Parser<ProviderActivityReportEventThresholdCheckResponse> PARSER =
           	new AbstractParser<ProviderActivityReportEventThresholdCheckResponse>() {
      	public ProviderActivityReportEventThresholdCheckResponse parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry )
              	throws InvalidProtocolBufferException {
        	return new ProviderActivityReportEventThresholdCheckResponse( input, extensionRegistry );
      }
    };
      
    public Parser<ProviderActivityReportEventThresholdCheckResponse> getParserForType() {
      	return PARSER;
    }
        
    private int bitField0_;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private long requestId_;
    public boolean hasRequestId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getRequestId() {
      return requestId_;
    }

    public static final int DEPENDENT_RESPONSE_FIELD_NUMBER = 2;
    private ActivityReportEventThresholdCheckResponse dependentResponse_;
    public boolean hasDependentResponse() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public ActivityReportEventThresholdCheckResponse getDependentResponse() {
      return dependentResponse_;
    }
    public ActivityReportEventThresholdCheckResponseOrBuilder getDependentResponseOrBuilder() {
      return dependentResponse_;
    }

    public static final int ERROR_MESSAGE_FIELD_NUMBER = 3;
    private Object errorMessage_;
    public boolean hasErrorMessage() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getErrorMessage() {
      Object ref = errorMessage_;
      if( ref instanceof String ) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if( bs.isValidUtf8() ) {
          errorMessage_ = s;
        }
        return s;
      }
    }
    public ByteString getErrorMessageBytes() {
      Object ref = errorMessage_;
      if( ref instanceof String ) {
        ByteString b = ByteString.copyFromUtf8( (String) ref );
        errorMessage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
      
    private void initFields() {
      requestId_ = 0L;
      dependentResponse_ = ActivityReportEventThresholdCheckResponse.getDefaultInstance();
      errorMessage_ = "";
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
        if( isInitialized == 1 ) return true;
        if( isInitialized == 0 ) return false;
		memoizedIsInitialized = 1;
		return true;
    }

    public void writeTo( CodedOutputStream output )
                             throws IOException {
      getSerializedSize();
      if( ( ( bitField0_ & 0x00000001 ) == 0x00000001 ) ) {
        output.writeInt64( 1, requestId_ );
      }
      if( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
        output.writeMessage( 2, dependentResponse_ );
      }
      if( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
        output.writeBytes( 3, getErrorMessageBytes() );
      }
      getUnknownFields().writeTo( output );
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
       int size = memoizedSerializedSize;
       if( size != -1 ) 
          return size;
    
       size = 0;
       if( ( ( bitField0_ & 0x00000001) == 0x00000001 ) ) {
         size += CodedOutputStream
           .computeInt64Size( 1, requestId_ );
        }
        if ( ( ( bitField0_ & 0x00000002 ) == 0x00000002 ) ) {
          size += CodedOutputStream
            .computeMessageSize( 2, dependentResponse_ );
          }
          if ( ( ( bitField0_ & 0x00000004 ) == 0x00000004 ) ) {
            size += CodedOutputStream
              .computeBytesSize( 3, getErrorMessageBytes() );
	      }
          size += getUnknownFields().getSerializedSize();
          memoizedSerializedSize = size;
          return size;
    }

  private static final long serialVersionUID = 0L;

  static {
    defaultInstance = new ProviderActivityReportEventThresholdCheckResponse( true );
    defaultInstance.initFields();
  }
  
  @Override
  protected Object writeReplace()
        throws ObjectStreamException {
    return super.writeReplace();
  }

  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( ByteString data )
      		throws InvalidProtocolBufferException {
      	return PARSER.parseFrom( data );
    }
    
  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( ByteString data,
                        ExtensionRegistryLite extensionRegistry )
                                throws InvalidProtocolBufferException {
          return PARSER.parseFrom( data, extensionRegistry );
	}
    
  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( byte[] data )
      		throws InvalidProtocolBufferException {
          return PARSER.parseFrom( data );
	}
    
  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( byte[] data,
                        ExtensionRegistryLite extensionRegistry )
                                throws InvalidProtocolBufferException {
          return PARSER.parseFrom( data, extensionRegistry );
	}

  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( InputStream input )
		throws IOException {
    	return PARSER.parseFrom( input );
  }

  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( InputStream input,
                     ExtensionRegistryLite extensionRegistry )
    			throws IOException {
          return PARSER.parseFrom( input, extensionRegistry );
        }
  public static ProviderActivityReportEventThresholdCheckResponse parseDelimitedFrom( InputStream input )
    		throws IOException {
    	return PARSER.parseDelimitedFrom( input );
  }
  public static ProviderActivityReportEventThresholdCheckResponse parseDelimitedFrom( InputStream input,
            ExtensionRegistryLite extensionRegistry)
		throws IOException {
    	return PARSER.parseDelimitedFrom( input, extensionRegistry );
  }

  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( CodedInputStream input )
		throws IOException {
          return PARSER.parseFrom( input );
  }

  public static ProviderActivityReportEventThresholdCheckResponse 
    	parseFrom( CodedInputStream input,
                     ExtensionRegistryLite extensionRegistry)
			throws IOException {
          return PARSER.parseFrom( input, extensionRegistry );
  }

  public static Builder newBuilder() { 
    return Builder.create(); 
  }

  public Builder newBuilderForType() { 
    return newBuilder(); 
  }

  public static Builder 
    	newBuilder( ProviderActivityReportEventThresholdCheckResponse prototype ) {
            return newBuilder().mergeFrom( prototype );
  }

  public Builder toBuilder() {
    return newBuilder( this ); 
  }

  @Override
  protected Builder newBuilderForType( 
    	BuilderParent parent) {
            Builder builder = new Builder( parent );
            return builder;
   }
        
  public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements ProviderActivityReportEventThresholdCheckResponseOrBuilder {
 
	public static final Descriptors.Descriptor
      		getDescriptor() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor;
    }

    	protected GeneratedMessage.FieldAccessorTable
        	internalGetFieldAccessorTable() {
      	return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_fieldAccessorTable
        	  .ensureFieldAccessorsInitialized(
          		ProviderActivityReportEventThresholdCheckResponse.class, Builder.class);
    }
    
    	private Builder() {
		  maybeForceBuilderInitialization();
	}

    	private Builder( BuilderParent parent ) {
      		super(parent);
      		maybeForceBuilderInitialization();
    }
    
    	private void maybeForceBuilderInitialization() {
          if( ProviderActivityReportEventThresholdCheckResponse.alwaysUseFieldBuilders ) {
            getDependentResponseFieldBuilder();
          }
    }
    
    	private static Builder create() {
      		return new Builder();
    }

    	public Builder clear() {
      		super.clear();
      		requestId_ = 0L;
      		bitField0_ = ( bitField0_ & ~0x00000001 );
      		if( dependentResponseBuilder_ == null ) {
        		dependentResponse_ = ActivityReportEventThresholdCheckResponse.getDefaultInstance();
        	} else {
        		dependentResponseBuilder_.clear();
        	}
      		bitField0_ = ( bitField0_ & ~0x00000002 );
      		errorMessage_ = "";
      		bitField0_ = ( bitField0_ & ~0x00000004 );
      		return this;
    }

    	public Builder clone() {
      		return create().mergeFrom( buildPartial() );
    }

    	public Descriptors.Descriptor
        	getDescriptorForType() {
      		return internal_static_com_renrilin_protos_shared_security_ProviderActivityReportEventThresholdCheckResponse_descriptor;
    }
    
    	public ProviderActivityReportEventThresholdCheckResponse getDefaultInstanceForType() {
      		return ProviderActivityReportEventThresholdCheckResponse.getDefaultInstance();
    }
    
    	public ProviderActivityReportEventThresholdCheckResponse build() {
      		ProviderActivityReportEventThresholdCheckResponse result = buildPartial();
      		if( !result.isInitialized() ) {
        		throw newUninitializedMessageException( result );
        	}
      		return result;
    }
    
    	public ProviderActivityReportEventThresholdCheckResponse buildPartial() {
      		ProviderActivityReportEventThresholdCheckResponse result = 
                        new ProviderActivityReportEventThresholdCheckResponse(this);
      		int from_bitField0_ = bitField0_;
      		int to_bitField0_ = 0;
      		if( ((from_bitField0_ & 0x00000001) == 0x00000001) ) {
        		to_bitField0_ |= 0x00000001;
        	}
      		result.requestId_ = requestId_;
      		if( ( (from_bitField0_ & 0x00000002) == 0x00000002) ) {
        		to_bitField0_ |= 0x00000002;
        	}
      		if( dependentResponseBuilder_ == null ) {
        		result.dependentResponse_ = dependentResponse_;
        	} else {
        		result.dependentResponse_ = dependentResponseBuilder_.build();
        	}
      		if( ( (from_bitField0_ & 0x00000004) == 0x00000004) ) {
        		to_bitField0_ |= 0x00000004;
        	}
      		result.errorMessage_ = errorMessage_;
      		result.bitField0_ = to_bitField0_;
      		onBuilt();
      		return result;
    }
        
    	public Builder mergeFrom( Message other ) {
      		if( other instanceof ProviderActivityReportEventThresholdCheckResponse ) {
        		return mergeFrom( (ProviderActivityReportEventThresholdCheckResponse) other );
        	} else {
        		super.mergeFrom(other);
        		return this;
        	}
    }
    
    	public Builder mergeFrom( ProviderActivityReportEventThresholdCheckResponse other ) {
      		if( other == ProviderActivityReportEventThresholdCheckResponse.getDefaultInstance() ) return this;
      		if( other.hasRequestId() ) {
        		setRequestId( other.getRequestId() );
        	}
      		if( other.hasDependentResponse() ) {
        		mergeDependentResponse( other.getDependentResponse() );
        	}
      		if( other.hasErrorMessage() ) {
        		bitField0_ |= 0x00000004;
        		errorMessage_ = other.errorMessage_;
        		onChanged();
        	}
      		this.mergeUnknownFields( other.getUnknownFields() );
      		return this;
    	}

    	public final boolean isInitialized() {
      		return true;
    	}
        
    	public Builder mergeFrom( CodedInputStream input,
            	ExtensionRegistryLite extensionRegistry)
        	throws IOException {
      			ProviderActivityReportEventThresholdCheckResponse parsedMessage = null;
      			try {
        			parsedMessage = PARSER.parsePartialFrom( input, extensionRegistry );
        		} catch( InvalidProtocolBufferException e ) {
        			parsedMessage = (ProviderActivityReportEventThresholdCheckResponse) e.getUnfinishedMessage();
        			throw e;
        		} finally {
        			if( parsedMessage != null ) {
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
        public Builder setRequestId( long value) {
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

        private ActivityReportEventThresholdCheckResponse dependentResponse_ = 
          ActivityReportEventThresholdCheckResponse.getDefaultInstance();
        private SingleFieldBuilder<
          ActivityReportEventThresholdCheckResponse, 
          ActivityReportEventThresholdCheckResponse.Builder, 
          ActivityReportEventThresholdCheckResponseOrBuilder>
            dependentResponseBuilder_;
        public boolean hasDependentResponse() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public ActivityReportEventThresholdCheckResponse getDependentResponse() {
          if( dependentResponseBuilder_ == null ) {
            return dependentResponse_;
          } else {
            return dependentResponseBuilder_.getMessage();
          }
        }
        public Builder setDependentResponse( ActivityReportEventThresholdCheckResponse value ) {
          if( dependentResponseBuilder_ == null ) {
            if( value == null ) {
              throw new NullPointerException();
            }
            dependentResponse_ = value;
            onChanged();
          } else {
            dependentResponseBuilder_.setMessage( value );
          }
          bitField0_ |= 0x00000002;
          return this;
        }
        public Builder setDependentResponse( ActivityReportEventThresholdCheckResponse.Builder builderForValue ) {
          if( dependentResponseBuilder_ == null ) {
            dependentResponse_ = builderForValue.build();
            onChanged();
          } else {
            dependentResponseBuilder_.setMessage( builderForValue.build() );
          }
          bitField0_ |= 0x00000002;
          return this;
        }
        public Builder mergeDependentResponse( ActivityReportEventThresholdCheckResponse value ) {
          if( dependentResponseBuilder_ == null ) {
            if( ( (bitField0_ & 0x00000002) == 0x00000002) &&
                dependentResponse_ != ActivityReportEventThresholdCheckResponse.getDefaultInstance() ) {
              dependentResponse_ = 
                ActivityReportEventThresholdCheckResponse.newBuilder(dependentResponse_).mergeFrom(value).buildPartial();
            } else {
              dependentResponse_ = value;
            }
            onChanged();
          } else {
            dependentResponseBuilder_.mergeFrom( value );
          }
          bitField0_ |= 0x00000002;
          return this;
        }
        public Builder clearDependentResponse() {
          if( dependentResponseBuilder_ == null ) {
            dependentResponse_ = ActivityReportEventThresholdCheckResponse.getDefaultInstance();
            onChanged();
          } else {
            dependentResponseBuilder_.clear();
          }
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }
        public ActivityReportEventThresholdCheckResponse.Builder getDependentResponseBuilder() {
          bitField0_ |= 0x00000002;
          onChanged();
          return getDependentResponseFieldBuilder().getBuilder();
        }
        public ActivityReportEventThresholdCheckResponseOrBuilder getDependentResponseOrBuilder() {
          if( dependentResponseBuilder_ != null ) {
            return dependentResponseBuilder_.getMessageOrBuilder();
          } else {
            return dependentResponse_;
          }
        }
        private SingleFieldBuilder<
            ActivityReportEventThresholdCheckResponse,
            ActivityReportEventThresholdCheckResponse.Builder,
            ActivityReportEventThresholdCheckResponseOrBuilder> 
              getDependentResponseFieldBuilder() {
                if( dependentResponseBuilder_ == null ) {
                  dependentResponseBuilder_ = new SingleFieldBuilder<
                    ActivityReportEventThresholdCheckResponse, 
                    ActivityReportEventThresholdCheckResponse.Builder, 
                    ActivityReportEventThresholdCheckResponseOrBuilder>(
                      getDependentResponse(), getParentForChildren(), isClean());
                        dependentResponse_ = null;
                      }
                      return dependentResponseBuilder_;
                }
                  
		private Object errorMessage_ = "";
                public boolean hasErrorMessage() {
                  return ((bitField0_ & 0x00000004) == 0x00000004);
                }
                public String getErrorMessage() {
                  Object ref = errorMessage_;
                  if( !(ref instanceof String) ) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if( bs.isValidUtf8() ) {
                          errorMessage_ = s;
                        }
                        return s;
                  } else {
                          return (String) ref;
                }
                }
                public ByteString getErrorMessageBytes() {
                  Object ref = errorMessage_;
                  if( ref instanceof String ) {
                    ByteString b = ByteString.copyFromUtf8( (String) ref );
                    errorMessage_ = b;
                    return b;
                  } else {
                    return (ByteString) ref;
                  }
                }
                public Builder setErrorMessage( String value ) {
                  if( value == null ) {
                    throw new NullPointerException();
                  }
                  bitField0_ |= 0x00000004;
                  errorMessage_ = value;
                  onChanged();
                  return this;
                }
                public Builder clearErrorMessage() {
                  bitField0_ = ( bitField0_ & ~0x00000004 );
                  errorMessage_ =
                    getDefaultInstance().getErrorMessage();
                    onChanged();
                    return this;
                }
                public Builder setErrorMessageBytes( ByteString value ) {
                  if( value == null ) {
                    throw new NullPointerException();
                  }
                      bitField0_ |= 0x00000004;
                      errorMessage_ = value;
                      onChanged();
                      return this;
                }
              }
          }
    
    public static Descriptors.FileDescriptor
    	getDescriptor() {
    return descriptor;
	}

}
