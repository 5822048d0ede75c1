/*
 * Generates one source file per target language that maps protobuf message types to numeric
 * message IDs and per-message transport options. The input is a compiled FileDescriptorSet and a
 * text-format config. main reads the config, then the descriptor set, then for each configured
 * language loads header and footer templates through LanguageData, calls the matching make*Map
 * generator and writes MessageIdMap.<ext> into that language's output directory. Each generator
 * walks the top-level message types of every file and re-parses their options with the shared
 * extension registry so the custom extension can be read. The constructor must register that
 * extension before readConfig or any generator runs.
 */
package com.renrilin.mapper;

import static com.renrilin.protos.ProtomoverOptions.protomoverMessageOptions;

import com.renrilin.protos.MapBuilder.MessageIDMapBuilderConfig;
import com.renrilin.protos.MapBuilder.MessageIDMapLanguage;
import com.renrilin.protos.MapBuilder.MessageIDMapOutput;
import com.renrilin.protos.ProtomoverOptions;
import com.renrilin.protos.ProtomoverOptions.CompressionType;
import com.renrilin.protos.ProtomoverOptions.ProtoMoverMessageOptions;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.TextFormat;
import com.google.protobuf.TextFormat.ParseException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * The only instance state is the extension registry; loadText and fullPathForConfigPath are static
 * and need no instance.
 */
public class MessageIdMapBuilder {

	// ======================================
	// CONSTANTS
	// ======================================

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Working directory of the JVM at start; every config-relative path is appended to it by plain
	 * concatenation, so paths in the config are expected to start with a separator.
	 */
	public static final String CURRENT_DIR = System.getProperty("user.dir");
	/**
	 * Used by main only when no command-line argument is given.
	 */
	public static final String DEFAULT_CONFIG_PATH = CURRENT_DIR + "/config/message_id_map_builder_config.prototext";
    
    /**
     * Shared by readConfig and all generators. Without the extension added, its bytes would stay
     * unknown fields, getExtension would yield the default instance and hasMessageUid would be
     * false, so every message would be skipped.
     */
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
	
	
	// ======================================
	// PUBLIC METHODS
	// ======================================
	
    public MessageIdMapBuilder() {
        // Registering here means any builder instance can parse both the config text and the
        // descriptor options.
        registry.add(ProtomoverOptions.protomoverMessageOptions);
    }
    
	/**
	 * Reads a whole file by memory-mapping it read-only and decoding it with the platform default
	 * charset. On any failure, including a missing file, it prints the stack trace and returns
	 * null, so LanguageData may hold null templates and readConfig may receive null text.
	 */
	public static String loadText( String path ) {
	    
		FileInputStream fis = null;
		
		try {
		    fis = new FileInputStream( new File( path ) );
		    FileChannel fc = fis.getChannel();
		    // The mapping covers the file's size at this moment; the decode below runs before
		    // finally closes the stream, because the return expression is evaluated first.
		    MappedByteBuffer mbb = fc.map( FileChannel.MapMode.READ_ONLY, 0, fc.size() );
		    return Charset.defaultCharset().decode( mbb ).toString();
		} 
		catch ( Exception e ) {
		    e.printStackTrace();
		} 
		finally {
		    try {
		        if ( fis != null ) {
		            fis.close();
	            }
            } 
		    catch ( Exception e ) {
                e.printStackTrace();
            }
		}
		
		// Reached only when the try block threw.
		return null;
	}
	
	/**
	 * Parses a binary FileDescriptorSet without the extension registry, so each message's custom
	 * options stay in its MessageOptions as unknown fields; the generators re-serialize and
	 * re-parse them with the registry. Returns null after any I/O failure, which main checks.
	 */
	public DescriptorProtos.FileDescriptorSet readDescriptors( String path ) {
	    
		FileInputStream is = null;
		
		try {
			is = new FileInputStream( path );
			DescriptorProtos.FileDescriptorSet descriptors = DescriptorProtos.FileDescriptorSet.parseFrom( is );
			return descriptors;
		} 
		catch ( FileNotFoundException e ) {
			e.printStackTrace();
		} 
		catch ( IOException e ) {
			e.printStackTrace();
		}
		finally {
			if ( is != null ) {
				try {
					is.close();
				} catch ( IOException e ) {
					e.printStackTrace();
				}
			}
		}
		
		// Reached only after a failure; the stream has already been closed in finally if it was
		// opened.
		return null;
	}
	
	/**
	 * Builds the Java registration statements for one message. It returns null when
	 * getMessageUid() is 0, and makeJavaMap then skips the message; unlike the other generators it
	 * tests the value, not hasMessageUid.
	 */
	public String generateJAVAMapDataForMessage( DescriptorProtos.DescriptorProto message, DescriptorProtos.FileDescriptorProto fileInfo, ProtoMoverMessageOptions protoMoverOptions ) {
		
	    if ( protoMoverOptions.getMessageUid() == 0 ) {
			return null;
	    }
		
		String outerClass = null;
		
		String messageName = message.getName();
		
		DescriptorProtos.FileOptions fileOptions = fileInfo.getOptions();
		// Example: package "game", no java_package and java_outer_classname "Msgs" with message
		// "Login" gives fullName "game.Msgs.Login"; without the outer class name it gives
		// "game.Login".
		String javaPackage = fileOptions.hasJavaPackage() ? fileOptions.getJavaPackage() : fileInfo.getPackage();
		
		if ( fileOptions.hasJavaOuterClassname() ) {
			String outer = fileOptions.getJavaOuterClassname();
			outerClass = outer + ".";
		}
		else {
			outerClass = "";
	    }
		
		String fullName = javaPackage + "." + outerClass + messageName;
		String statement = "";
		String detail = "";
		
		// Example: UID 12 produces "\t\tthis.addClassToUidBiMapping(game.Msgs.Login.class,
		// (short)12);" followed by the line separator.
		statement += "\t\tthis.addClassToUidBiMapping(" + fullName + ".class, (short)" + protoMoverOptions.getMessageUid() + ");" + LINE_SEPARATOR;
		
		// The legacy mapping line is emitted only when legacyType is set, and its value is placed
		// between the quotes unchanged.
		if ( protoMoverOptions.hasLegacyType() ) {
			detail += "\t\tthis.addLegacyTypeMapping(" + fullName + ".class,\"" + protoMoverOptions.getLegacyType() + "\");" + LINE_SEPARATOR;
		}
		
		
		String sourceMessage = statement + detail;
		// Adds a blank line after each message's block so entries in the generated method body
		// stay separated.
		sourceMessage += LINE_SEPARATOR;
		return sourceMessage;
	}
	
	public String objcBoolString( boolean b ) {
	    // Objective-C BOOL literals.
	    return ( b ? "YES" : "NO" );
	}
	
	public String objcString( String s ) {
	    // A null input becomes nil; any other text is placed unchanged between @" and ".
	    return ( s == null ? "nil" : "@\"" + s + "\"" );
	}
	
    public String objcCompressionType( CompressionType ct ) {
        // Every value other than LZMA, GZIP included, maps to the gzip constant.
        return ( ct == CompressionType.LZMA ? "CompressionTypeLzma" : "CompressionTypeGzip" );
    }
	
	/**
	 * Builds two Objective-C dictionary initializers in one pass over the messages, then wraps
	 * them in the language's header and footer templates. Each entry is written object first and
	 * key second, so both dictionaries are keyed by the UID number: one holds the "PB_<name>"
	 * strings and the other the built options objects.
	 */
	public String makeObjcMap( DescriptorProtos.FileDescriptorSet fds, LanguageData ld ) {

	    StringBuilder output = new StringBuilder();
        StringBuilder forwardSB = new StringBuilder();
        StringBuilder messageOptionsSB = new StringBuilder();
        
        // Opens the name dictionary; the closing nil terminator is appended after the loop.
        forwardSB.append( "\tidsForClassNames = [[NSDictionary dictionaryWithObjectsAndKeys:" + LINE_SEPARATOR );
        messageOptionsSB.append( "\tmessageOptionsForIDs = [[NSDictionary dictionaryWithObjectsAndKeys:" + LINE_SEPARATOR );
        
        DescriptorProtos.FileDescriptorProto fileInfo;
        
        // The raw Iterator returns Object, hence the cast on the next line.
        for ( Iterator i = fds.getFileList().iterator(); i.hasNext(); ) {
            // get the file descriptor proto
        	fileInfo = (DescriptorProtos.FileDescriptorProto) i.next();
            
            for ( DescriptorProtos.DescriptorProto md : fileInfo.getMessageTypeList() ) {

                try {
                    // Serialize and re-parse with the registry so the custom extension, kept as
                    // unknown bytes by readDescriptors, becomes readable; a failure here skips
                    // only this message.
                    byte[] byteSet = md.getOptions().toByteArray();
                    DescriptorProtos.MessageOptions mo = DescriptorProtos.MessageOptions.parseFrom( byteSet, registry );
                    
                    ProtoMoverMessageOptions protoMoverOptions = mo.getExtension( protomoverMessageOptions );
                    
                    // Messages without a UID contribute nothing to either dictionary.
                    if ( protoMoverOptions.hasMessageUid() ) {
                        forwardSB.append( "\t\t" + objcString( "PB_" + md.getName() ) + ",[NSNumber numberWithShort:" + protoMoverOptions.getMessageUid() + "]," + LINE_SEPARATOR );
                        
                        // Options left unset fall back to these defaults: encrypt YES, compress
                        // NO, highPriority YES, useMac YES, useNonce YES, isRequest NO, isResponse
                        // NO, gzip compression and nil legacyType.
                        messageOptionsSB.append( "\t\t[self buildMessageOptionsForMessageId:" + protoMoverOptions.getMessageUid() + 
                                          " encrypt:" + objcBoolString( protoMoverOptions.hasEncrypt() ? protoMoverOptions.getEncrypt() : true ) +
                                          " compress:" + objcBoolString( protoMoverOptions.hasCompress() ? protoMoverOptions.getCompress() : false) + 
                                          " highPriority:" + objcBoolString( protoMoverOptions.hasHighPriority() ? protoMoverOptions.getHighPriority() : true ) + 
                                          " useMac:" + objcBoolString( protoMoverOptions.hasUseMac() ? protoMoverOptions.getUseMac() : true ) + 
                                          " useNonce:" + objcBoolString( protoMoverOptions.hasUseNonce() ? protoMoverOptions.getUseNonce() : true ) + 
                                          " isRequest:" + objcBoolString( protoMoverOptions.hasIsRequest() ? protoMoverOptions.getIsRequest() : false ) + 
                                          " isResponse:" + objcBoolString( protoMoverOptions.hasIsResponse() ? protoMoverOptions.getIsResponse() : false ) + 
                                          " compressionType:" + objcCompressionType( protoMoverOptions.hasCompressionType() ? protoMoverOptions.getCompressionType() : CompressionType.GZIP ) + 
                                          " legacyType:" + objcString( protoMoverOptions.hasLegacyType() ? protoMoverOptions.getLegacyType() : null ) + 
                                          "], [NSNumber numberWithShort:" + protoMoverOptions.getMessageUid() + "]," + LINE_SEPARATOR );
                    }
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
	    
        // dictionaryWithObjectsAndKeys requires a nil terminator; the result is retained because
        // the class method returns an autoreleased object.
        forwardSB.append( "\t\tnil] retain];" + LINE_SEPARATOR + LINE_SEPARATOR );
        messageOptionsSB.append( "\t\tnil] retain];" + LINE_SEPARATOR + LINE_SEPARATOR );
        
        // If a template failed to load, StringBuilder appends the text "null" in its place.
        output.append( ld.header );
        output.append( forwardSB );
        output.append( messageOptionsSB );
        output.append( ld.footer );
        
        return output.toString();
	}
	
	public String csharpBoolString( boolean b ) {
	    // C# bool literals.
	    return ( b ? "true" : "false" );
	}

    public String csharpCompressionType( CompressionType ct ) {
        // Every value other than LZMA maps to the GZip enum member.
        return ( ct == CompressionType.LZMA ? "ProtobufMessage.PMCompressionTypes.PMCompressionLZMA" : "ProtobufMessage.PMCompressionTypes.PMCompressionGZip" );
    }
	
	/**
	 * Emits three C# sections: enum members, a DeserializeMessage switch and a MessageForID
	 * switch. Only the enum's closing "};" is written here, so the header template has to open the
	 * enum and the enclosing class.
	 */
	public String makeCSharpMap( DescriptorProtos.FileDescriptorSet fds, LanguageData ld ) {
	
	    StringBuilder output = new StringBuilder();
	    StringBuilder enumsSB = new StringBuilder();
        StringBuilder deserializeMessageSB = new StringBuilder();
        StringBuilder messageForIDSB = new StringBuilder();
	    
        deserializeMessageSB.append( "\t\tpublic static object DeserializeMessage(UInt16 msgID, MemoryStream payload)" + LINE_SEPARATOR + "\t\t{" + LINE_SEPARATOR + "\t\t\tobject msg = null;" + LINE_SEPARATOR + "\t\t\tswitch (msgID)" + LINE_SEPARATOR + "\t\t\t{" + LINE_SEPARATOR );
        messageForIDSB.append( "\t\tpublic static ProtobufMessage MessageForID(UInt16 msgID)" + LINE_SEPARATOR + "\t\t{" + LINE_SEPARATOR + "\t\t\tProtobufMessage msg = new ProtobufMessage();" + LINE_SEPARATOR + "\t\t\tswitch (msgID)" + LINE_SEPARATOR + "\t\t\t{" + LINE_SEPARATOR );

        DescriptorProtos.FileDescriptorProto fileInfo;
        
        for ( Iterator i = fds.getFileList().iterator(); i.hasNext(); ) {
            // get the file descriptor proto
            fileInfo = (DescriptorProtos.FileDescriptorProto) i.next();
            
            for ( DescriptorProtos.DescriptorProto md : fileInfo.getMessageTypeList() ) {
                
                try {
                    byte[] byteSet = md.getOptions().toByteArray();
                    DescriptorProtos.MessageOptions mo = DescriptorProtos.MessageOptions.parseFrom( byteSet, registry );
                    
                    ProtoMoverMessageOptions protoMoverOptions = mo.getExtension( protomoverMessageOptions );
                    
                    if ( protoMoverOptions.hasMessageUid() ) {
                        // Example: message Login with UID 12 gives the member line "\t\t\tLogin =
                        // 12,".
                        enumsSB.append( "\t\t\t" + md.getName() + " = " + protoMoverOptions.getMessageUid() + "," + LINE_SEPARATOR );
                        // The case deserializes the payload into the message's generated type by
                        // its short name.
                        deserializeMessageSB.append( "\t\t\t\tcase " + protoMoverOptions.getMessageUid() + ": msg = Serializer.Deserialize<" + md.getName() + ">(payload); break;" + LINE_SEPARATOR );
                        // The last SetOptions argument is true when the UID is below 4001 or in
                        // 5001 to 20999. Example: 4000 and 5001 give true, while 4001 and 21000
                        // give false; other defaults match the Objective-C output.
                        int msgUid = protoMoverOptions.getMessageUid();
                        messageForIDSB.append( "\t\t\t\tcase " + protoMoverOptions.getMessageUid() + ": msg.SetOptions(msgID, " + 
                                                csharpBoolString( protoMoverOptions.hasEncrypt() ? protoMoverOptions.getEncrypt() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasCompress() ? protoMoverOptions.getCompress() : false ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasHighPriority() ? protoMoverOptions.getHighPriority() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasUseMac() ? protoMoverOptions.getUseMac() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasUseNonce() ? protoMoverOptions.getUseNonce() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasIsRequest() ? protoMoverOptions.getIsRequest() : false ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasIsResponse() ? protoMoverOptions.getIsResponse() : false ) + ", " + 
                                                csharpCompressionType( protoMoverOptions.hasCompressionType() ? protoMoverOptions.getCompressionType() : CompressionType.GZIP ) + ", " + 
                                                csharpBoolString( ( msgUid < 4001 || ( msgUid >= 5001 && msgUid < 21000 ) ) ) + 
                                               "); break;" + LINE_SEPARATOR );
                    }
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
        
        // Closes the enum opened by the header template.
        enumsSB.append( "\t\t};" + LINE_SEPARATOR + LINE_SEPARATOR );
        // The default case logs through _logger and returns null, so the generated class has to
        // provide _logger.
        deserializeMessageSB.append( "\t\t\t\tdefault:" + LINE_SEPARATOR + "\t\t\t\t\t_logger.Error(\"*** DeserializeMessage - Unhandled message\");" + LINE_SEPARATOR + "\t\t\t\t\tbreak;" + LINE_SEPARATOR + "\t\t\t}" + LINE_SEPARATOR + "\t\t\treturn msg;" + LINE_SEPARATOR + "\t\t}" + LINE_SEPARATOR + LINE_SEPARATOR );
        // MessageForID has no default case; for an unknown ID it returns the new ProtobufMessage
        // with SetOptions never called.
        messageForIDSB.append( "\t\t\t}" + LINE_SEPARATOR + "\t\t\treturn msg;" + LINE_SEPARATOR + "\t\t}" + LINE_SEPARATOR );
        output.append( ld.header );
        output.append( enumsSB );
        output.append( deserializeMessageSB );
        output.append( messageForIDSB );
        output.append( ld.footer );
        
        return output.toString();
	}

	/**
	 * Follows makeCSharpMap with internal methods and no UID-range flag in SetOptions. It also
	 * adds BuildMessage, which wraps an object in a ProtobufMessage by testing its runtime type.
	 */
	public String makeCSharpSPMap( DescriptorProtos.FileDescriptorSet fds, LanguageData ld ) {
	
	    StringBuilder output = new StringBuilder();
        StringBuilder enumsSB = new StringBuilder();
        StringBuilder deserializeMessageSB = new StringBuilder();
        StringBuilder messageForIDSB = new StringBuilder();
        StringBuilder buildMsgSB = new StringBuilder();        
        
        deserializeMessageSB.append( "\t\tinternal static object DeserializeMessage(UInt16 msgID, MemoryStream payload)" + LINE_SEPARATOR + "\t\t{" + LINE_SEPARATOR + "\t\t\tobject msg = null;" + LINE_SEPARATOR + "\t\t\tswitch (msgID)" + LINE_SEPARATOR + "\t\t\t{" + LINE_SEPARATOR );
        messageForIDSB.append( "\t\tinternal static ProtobufMessage MessageForID(UInt16 msgID)" + LINE_SEPARATOR + "\t\t{" + LINE_SEPARATOR + "\t\t\tProtobufMessage msg = new ProtobufMessage();" + LINE_SEPARATOR + "\t\t\tswitch (msgID)" + LINE_SEPARATOR + "\t\t\t{" + LINE_SEPARATOR );
        // The opening "if (msgIn == null) return null;" lets each message's branch start with
        // "else if", including the first one.
        buildMsgSB.append( "\t\tinternal static ProtobufMessage BuildMessage(object msgIn)" + LINE_SEPARATOR + "\t\t{" + LINE_SEPARATOR + "\t\t\tProtobufMessage msg = null;" + LINE_SEPARATOR + "\t\t\tif (msgIn == null)" + LINE_SEPARATOR + "\t\t\t\treturn null;" + LINE_SEPARATOR );
        

        DescriptorProtos.FileDescriptorProto fileInfo;

        for ( Iterator i = fds.getFileList().iterator(); i.hasNext(); ) {
            // get the file descriptor proto
            fileInfo = (DescriptorProtos.FileDescriptorProto) i.next();
            
            for ( DescriptorProtos.DescriptorProto md : fileInfo.getMessageTypeList() ) {
                try {
                    byte[] byteSet = md.getOptions().toByteArray();
                    DescriptorProtos.MessageOptions mo = DescriptorProtos.MessageOptions.parseFrom( byteSet, registry );
                    
                    ProtoMoverMessageOptions protoMoverOptions = mo.getExtension( protomoverMessageOptions );
                    
                    if (protoMoverOptions.hasMessageUid()) {
                        enumsSB.append( "\t\t\t" + md.getName() + " = " + protoMoverOptions.getMessageUid() + "," + LINE_SEPARATOR );
                        // Same case form as the public variant: the payload is deserialized into
                        // the message type named here.
                        deserializeMessageSB.append( "\t\t\t\tcase " + protoMoverOptions.getMessageUid() + ": msg = Serializer.Deserialize<" + md.getName() + ">(payload); break;" + LINE_SEPARATOR );
                        int msgUid = protoMoverOptions.getMessageUid();
                        // Same defaults as makeCSharpMap; this variant passes no UID-range
                        // argument.
                        messageForIDSB.append( "\t\t\t\tcase " + protoMoverOptions.getMessageUid() + ": msg.SetOptions(msgID, " + 
                                                csharpBoolString( protoMoverOptions.hasEncrypt() ? protoMoverOptions.getEncrypt() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasCompress() ? protoMoverOptions.getCompress() : false ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasHighPriority() ? protoMoverOptions.getHighPriority() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasUseMac() ? protoMoverOptions.getUseMac() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasUseNonce() ? protoMoverOptions.getUseNonce() : true ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasIsRequest() ? protoMoverOptions.getIsRequest() : false ) + ", " + 
                                                csharpBoolString( protoMoverOptions.hasIsResponse() ? protoMoverOptions.getIsResponse() : false ) + ", " + 
                                                csharpCompressionType( protoMoverOptions.hasCompressionType() ? protoMoverOptions.getCompressionType() : CompressionType.GZIP ) + 
                                               "); break;" + LINE_SEPARATOR );
                        // Example: "else if (msgIn is Login) msg =
                        // ProtobufMessage.BuildMessage<Login>((Login)msgIn, 12);". An object
                        // matching no branch leaves msg null.
                        buildMsgSB.append( "\t\t\telse if (msgIn is " + md.getName() + ")" + LINE_SEPARATOR
                                + "\t\t\t\tmsg = ProtobufMessage.BuildMessage<" + md.getName() + ">((" + md.getName() + ")msgIn, " + protoMoverOptions.getMessageUid() + ");" + LINE_SEPARATOR );
                    }
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
        
        enumsSB.append( "\t\t};" + LINE_SEPARATOR + LINE_SEPARATOR );
        // Same default case as the public variant, so the generated class also needs _logger here.
        deserializeMessageSB.append( "\t\t\t\tdefault:" + LINE_SEPARATOR + "\t\t\t\t\t_logger.Error(\"*** DeserializeMessage - Unhandled message\");" + LINE_SEPARATOR + "\t\t\t\t\tbreak;" + LINE_SEPARATOR + "\t\t\t}" + LINE_SEPARATOR + "\t\t\treturn msg;" + LINE_SEPARATOR + "\t\t}" + LINE_SEPARATOR + LINE_SEPARATOR );
        messageForIDSB.append( "\t\t\t}" + LINE_SEPARATOR + "\t\t\treturn msg;" + LINE_SEPARATOR + "\t\t}" + LINE_SEPARATOR + LINE_SEPARATOR );
        // Ends BuildMessage by returning msg, which stays null when no type test matched.
        buildMsgSB.append( "\t\t\treturn msg;" + LINE_SEPARATOR + "\t\t}" + LINE_SEPARATOR );
        output.append( ld.header );
        output.append( enumsSB );
        output.append( deserializeMessageSB );
        output.append( messageForIDSB );
        output.append( buildMsgSB );
        output.append( ld.footer );
        
        return output.toString();
	}
	
	/**
	 * Emits C++ enum entries "Name = uid" for messages with a UID, separated by commas, between
	 * the header and footer templates.
	 */
	public String makeCPlusPlusMap( DescriptorProtos.FileDescriptorSet fds, LanguageData ld ) {
	    
        StringBuilder output = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        
        DescriptorProtos.FileDescriptorProto fileInfo;
        
        // Puts the comma before every entry except the first, so the last entry has none. Example:
        // "\tLogin = 12,\n\tLogout = 13" followed by a final newline.
        boolean firstValue = true;
        
        for ( Iterator i = fds.getFileList().iterator(); i.hasNext(); ) {
            // get the file descriptor proto
            fileInfo = (DescriptorProtos.FileDescriptorProto) i.next();

            for ( DescriptorProtos.DescriptorProto md : fileInfo.getMessageTypeList() ) {
                try {
                    byte[] byteSet = md.getOptions().toByteArray();
                    DescriptorProtos.MessageOptions mo = DescriptorProtos.MessageOptions.parseFrom( byteSet, registry );
                    
                    ProtoMoverMessageOptions protoMoverOptions = mo.getExtension( protomoverMessageOptions );
                    
                    if ( protoMoverOptions.hasMessageUid()) {
                        if ( !firstValue ) {
                            sb.append( "," + LINE_SEPARATOR );
                        }
                        else {
                            firstValue = false;
                        }
                        sb.append( "\t" + md.getName() + " = " + protoMoverOptions.getMessageUid() );
                    }
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // Ends the last entry with a newline; with no entries only this newline is written.
        sb.append( LINE_SEPARATOR );
        
        output.append( ld.header );
        output.append( sb );
        output.append( ld.footer );
        
        return output.toString();
	}
	
	/**
	 * Appends the header first, then the concatenated per-message statements from
	 * generateJAVAMapDataForMessage, then the footer.
	 */
	public String makeJavaMap( DescriptorProtos.FileDescriptorSet fds, LanguageData ld ) {

	    StringBuilder output = new StringBuilder();
	    
        String methodBody = "";
        DescriptorProtos.FileDescriptorProto fileInfo;
	    
        output.append( ld.header );
	    
        for ( Iterator i = fds.getFileList().iterator(); i.hasNext(); ) {
            // get the file descriptor proto
            fileInfo = (DescriptorProtos.FileDescriptorProto) i.next();
            
            for ( DescriptorProtos.DescriptorProto md : fileInfo.getMessageTypeList() ) {
                try {
                    byte[] byteSet = md.getOptions().toByteArray();
                    DescriptorProtos.MessageOptions mo = DescriptorProtos.MessageOptions.parseFrom( byteSet, registry );
                    
                    ProtoMoverMessageOptions protoMoverOptions = mo.getExtension( protomoverMessageOptions );
                    
                    // Message names are resolved against this file's package and outer class
                    // options, which is why the file descriptor is passed along.
                    String line = generateJAVAMapDataForMessage( md, fileInfo, protoMoverOptions );
                    
                    if ( line != null ) {
                        methodBody += line;
                    }
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
        
        output.append( methodBody );
        output.append( ld.footer );
        
        return output.toString();
	}
	
	public static String fullPathForConfigPath( String configPath ) {
		// No separator is inserted. Example: "/templates" becomes the working directory followed
		// by "/templates".
		return CURRENT_DIR + configPath;
	}
    
	/**
	 * Copies a text file character by character through FileReader and FileWriter, both using the
	 * platform default charset. I/O failures are rethrown unchecked, which ends main.
	 */
	private void copyFile( File from, File to ) {
		
		FileReader fr = null;
		FileWriter fw = null;
		
		try {
			fr = new FileReader( from );
			fw = new FileWriter( to );
			
			if ( !to.exists() ) {
				to.createNewFile();
			}
			
			int item;
			// read() returns -1 at end of stream and otherwise one character as an int.
			while ( ( item = fr.read() ) != -1 ) {
				fw.write( item );
			}
			
			fr.close();
			fw.close();
		} 
		catch (FileNotFoundException e) {
			throw new RuntimeException();
		} 
		catch (IOException e) {
			throw new RuntimeException();
		}
		finally {
			// Closing a reader or writer that was already closed above has no effect, so the
			// second close is harmless on the normal path.
			try {
				if ( fr != null ) {
					fr.close();
				}
			} catch ( IOException e ) {
				e.printStackTrace();
			}
			try {
				if ( fw != null ) {
					fw.close();
				}
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Replaces a file's contents with the given string. A null file raises an unchecked exception,
	 * and an IOException is rethrown wrapped with its cause.
	 */
	private void writeToFile( String data, File file ) {
		
		FileWriter fstream = null;
		try {
			
			if ( file == null ) {
				throw new RuntimeException();
			}
			
			if ( file.exists() ) {
				// The result of delete is not checked; the FileWriter below truncates the file
				// anyway.
				file.delete();
			}
			
			fstream = new FileWriter( file );
			BufferedWriter out = new BufferedWriter( fstream );
			out.write( data );
			// Closing the BufferedWriter flushes the data and closes fstream; the close in finally
			// then has no effect.
			out.close();
			
		} 
		catch ( IOException e ) {
			
			throw new RuntimeException( e );
		}
		finally {
			if ( fstream != null ) {
				try {
					fstream.close();
				} catch ( IOException e ) {
					e.printStackTrace();
				}
			}
		}
		
	}
	

	
	// ======================================
	// READ CONFIG
	// ======================================
	  
	public MessageIDMapBuilderConfig readConfig( String path ) {
	    
	    // Null when the file could not be read; loadText has already printed the cause.
	    String configPB = loadText( path );
	    
	    MessageIDMapBuilderConfig.Builder builder = MessageIDMapBuilderConfig.newBuilder();
	    
        try {
            // The registry is passed so extension fields written in the text config can be
            // resolved.
            TextFormat.merge( configPB, registry, builder );
            return builder.build();
        } 
        catch ( ParseException e ) {
            e.printStackTrace();
        }
        
        // Returned after a parse error; main reports it and stops.
        return null;
	}
	
    public static void main( String[] args ) {
        
        // The optional first argument overrides the default config location.
        String configPath = ( args.length > 0 ) ? args[0] : DEFAULT_CONFIG_PATH;
        
        // Validate config exists.
        
        File configFile = new File( configPath );
        // Stops before any work when the config file is missing.
        if ( !configFile.exists() ) {
            System.out.println( "Config does not exist" );
            return;
        }
        
        // Main program.
        
        MessageIdMapBuilder mapBuilder = new MessageIdMapBuilder();
        
        System.out.println( "Using config : " + configPath );

        // define our languages and build from existing tokens.
        
        MessageIDMapBuilderConfig mapConfig = mapBuilder.readConfig( configPath );
        if ( mapConfig == null ) {
            System.out.println( "Config could not be read" );
            return;
        }
        
        // The descriptor set path in the config is relative to the working directory.
        DescriptorProtos.FileDescriptorSet fds = mapBuilder.readDescriptors( MessageIdMapBuilder.fullPathForConfigPath( mapConfig.getDescriptorSetPath() ) );
        if ( fds == null ) {
            System.out.println( "Descriptor set could not be read" );
            return;
        }

        for ( MessageIDMapOutput mapOutput : mapConfig.getLanguagesToBuildList() ) {
            
            // Loads this language's three templates from the configured templates directory.
            LanguageData ld = mapBuilder.new LanguageData( mapOutput.getLanguage(), MessageIdMapBuilder.fullPathForConfigPath( mapConfig.getTemplatesPath() ) );
            
            File mapPath = new File( MessageIdMapBuilder.fullPathForConfigPath( mapOutput.getOutputPath() ) );

            System.out.println( mapPath.getAbsolutePath() );
            
            // mkdirs also creates any missing parent directories.
            if ( !mapPath.exists() ) {
                mapPath.mkdirs();
            }
            
            // A language matching none of these branches writes nothing; the output directory may
            // still have been created above.
            if ( ld.lang == MessageIDMapLanguage.JAVA ) {
                File mapFile = new File( mapPath.getAbsolutePath() + "/MessageIdMap." + ld.getExtension() );
                mapBuilder.writeToFile( mapBuilder.makeJavaMap( fds, ld ), mapFile );
            }
            else if ( ld.lang == MessageIDMapLanguage.OBJC ) {
                // Objective-C also needs the header copied unchanged from the templates directory
                // next to the generated .m file.
                mapBuilder.copyFile( new File( MessageIdMapBuilder.fullPathForConfigPath( mapConfig.getTemplatesPath() ) + "/MessageIdMap.h" ), new File( mapPath.getAbsolutePath() + "/MessageIdMap.h" ) );
                File mapFile = new File( mapPath.getAbsolutePath() + "/MessageIdMap." + ld.getExtension() );
                mapBuilder.writeToFile( mapBuilder.makeObjcMap( fds, ld ), mapFile );
            }
            else if ( ld.lang == MessageIDMapLanguage.CSHARP ) {
                File mapFile = new File( mapPath.getAbsolutePath() + "/MessageIdMap." + ld.getExtension() );
                mapBuilder.writeToFile( mapBuilder.makeCSharpMap( fds, ld ), mapFile );
            }
            else if ( ld.lang == MessageIDMapLanguage.CSHARP_SP ) {
                File mapFile = new File( mapPath.getAbsolutePath() + "/MessageIdMap." + ld.getExtension() );
                mapBuilder.writeToFile( mapBuilder.makeCSharpSPMap( fds, ld ), mapFile );
            }
            else if ( ld.lang == MessageIDMapLanguage.CPLUSPLUS ) {
                File mapFile = new File( mapPath.getAbsolutePath() + "/MessageIdMap." + ld.getExtension() );
                mapBuilder.writeToFile( mapBuilder.makeCPlusPlusMap( fds, ld ), mapFile );
            }
        }
    }
	
	// ======================================
    // INNER CLASSES
	// ======================================

	public class LanguageData {
		
	    /**
	     * Template file names are the lower-cased language name plus one of these suffixes.
	     * Example: CSHARP_SP with the header suffix gives "csharp_sp_map_header.txt".
	     */
	    String TEMPLATE_LINE_FNAME = "_map_line.txt";
	    String TEMPLATE_HEADER_FNAME = "_map_header.txt";
	    String TEMPLATE_FOOTER_FNAME = "_map_footer.txt";
	    
		/**
		 * Each template holds the file text, or null when loadText failed.
		 */
		public String line;
		public String header;
		public String footer;
		public MessageIDMapLanguage lang;
		
		public LanguageData( MessageIDMapLanguage lang, String readPath ) {
			
			this.lang = lang;
			
			// Paths are built with "/" as the separator regardless of platform.
			line = loadText( readPath + "/" + lang.toString().toLowerCase() + TEMPLATE_LINE_FNAME );
			header = loadText( readPath + "/" + lang.toString().toLowerCase() + TEMPLATE_HEADER_FNAME );
			footer = loadText( readPath + "/" + lang.toString().toLowerCase() + TEMPLATE_FOOTER_FNAME );
		}
		
		/**
		 * Both C# variants share the "cs" extension. A language outside the switch throws, but
		 * main only calls this inside a branch for a known language.
		 */
		public String getExtension() {
		    switch ( lang ) {
		        case CPLUSPLUS:
		            return "h";
		        case OBJC:
		            return "m";
		        case JAVA:
		            return "java";
		        case CSHARP:
		            return "cs";
	            case CSHARP_SP:
	                return "cs";
		    }
		    throw new RuntimeException( "Unknown language type" );
		}
	}

}
