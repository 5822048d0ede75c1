package com.renrilin.messaging.network.nio;

import com.renrilin.crypto.HashUtility;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressionIOException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.DisconnectedException;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageFactory;
import com.renrilin.messaging.IPriorityMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISharedMemoryMessage;
import com.renrilin.messaging.InvalidHeaderException;
import com.renrilin.messaging.MessageDiscardedException;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageHeaderOptions;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.UnknownMessageTypeException;
import com.renrilin.messaging.message.ClassMessage;
import com.renrilin.messaging.message.IDiscardableMessage;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.nio.DataBuffer;
import com.renrilin.nio.DataBufferList;
import com.renrilin.nio.SharedMemoryBuffer;
import com.renrilin.protos.shared.authority.AuthorityMessages;
import com.renrilin.protos.shared.legacy.LegacyMessages;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

public class NioNetworkChannel extends NioChannel {

    private static final Logger log = LoggerFactory.getLogger( NioNetworkChannel.class );

    private static final byte[] EMPTY = new byte[] {};

    private static int LARGE_MESSAGE_SIZE = 1024 * 1024 * 2; //2 megabytes

    protected final MessageBuffer readBuffer;
    private MessageQueue messageQueue;
    private MessageQueuePacket packet;
    private ISession session;
    private NioSessionState sessionState;
    private ISecurityProvider securityProvider;
    
    //Default to the network layer options
    private int maxMessageSize = NetworkLayerOptions.DEFAULT_MAX_MESSAGE_SIZE;  
    final List<MessageListItem> messageList = new ArrayList<MessageListItem>( 75 );
    private int maxBufferSize = 64 * 1024; 
    private int currentSize;
    private boolean enqueued;
    protected final Object[] readMonitor = new Object[] {};

    private static enum MessageDirection {
        Sending,
        Received
    }
    
    public NioNetworkChannel() {
        this.readBuffer = new MessageBuffer();
        this.packet = new MessageQueuePacket( this );
    }

    private static final Set<Short> anticipatedUnknownMessageIds = readAnticipatedUnknownMessageIds();
    private boolean discardMessages = false;

    @VisibleForTesting
    static final short SERIALIZATION_SCHEME_MESSAGE_ID = 4009;
    @VisibleForTesting
    static final short REQUEST_API_HANDSHAKE_MESSAGE_ID = 24669;
    @VisibleForTesting
    static final short START_API_HANDSHAKE_MESSAGE_ID = 24770;
    @VisibleForTesting
    static final short PROTO_SECURITY_PROVIDER_READY_MESSAGE_ID = 4003;
    @VisibleForTesting
    static final short SECURITY_PROVIDER_FINISHED_MSG_ID = 4008;
    @VisibleForTesting
    static final short LEGACY_SECURITY_PROVIDER_READY_MESSAGE_ID = -18782;
    static final short AUTH_RULES_REQUEST_MSG_ID = 14;
    public static final short AUTH_RULES_RESPONSE_MSG_ID = 15;
    static final short CPC_AUTH_RULES_REQUEST_MSG_ID = 3681;
    static final short CPC_AUTH_RULES_RESPONSE_MSG_ID = 3170;

    /**
     * read in the list of message ids we expect to be unknown, so we don't log those known occurrences as warnings
     */
    private static Set<Short> readAnticipatedUnknownMessageIds() {
        // c42.messaging.unknown_msg_ids_csv=msgId1,msgId2,msgId3
        String unknownMsgIdsProperty = "c42.messaging.unknown_msg_ids_csv";
        short legacySyncHierarchyMsgId = 5541;
        short legacyCPCLogMessageId = 13940;
        short legacyCPCLogMessage2Id = 13941;        
        Set<Short> defaultIds = ImmutableSet.of( legacySyncHierarchyMsgId, legacyCPCLogMessageId, legacyCPCLogMessage2Id );

        String property = SystemProperties.getOptional( unknownMsgIdsProperty );
        if ( property == null ) {
            return defaultIds;
        }

        List<String> ids = Splitter.on( "," ).trimResults().omitEmptyStrings().splitToList( property );
        try {
            final class ToShortFunction implements Function<String, Short> {
                @Override
                public Short apply( String id ) {
                    return Short.valueOf( id );
                }
            }
            Set<Short> parsedIds = ImmutableSet.copyOf( Lists.transform( ids, new ToShortFunction() ) );
            log.info( "Anticipated unknown message ids parsed from properties={}", parsedIds );
            return parsedIds;

        } catch ( NumberFormatException nfe ) {
            log.warn( "Unable to parse message ids from property={}, defaulting to {}", unknownMsgIdsProperty, defaultIds, nfe );
            return defaultIds;
        }
    }
    
    static Set<Short> getAnticipatedUnknownMessageIds() {
        return anticipatedUnknownMessageIds;
    }

    /**
     * When true, every message sent through this channel is marked as discardable.
     * 
     * @param b
     */
    void setDiscardMessages( boolean b ) {
        this.discardMessages = b;
    }
    
    @Override
    public boolean isActive() {
        return enqueued;
    }
    
    @Override
    public int getNumberPendingMessages() {        
        return messageList.size();
    }
    
    /** 
     * Add a new message to this connection, and begin tracking its data. This method will be called by the MessageBuffer once
     * the message has been read off the wire.
     * 
     * @param messageHeader
     * @param dataBuffer
     */
    void addMessage( MessageHeader messageHeader, ByteBuffer dataBuffer) {       
        if ( log.isTraceEnabled() ) {
            log.trace( "MessageConnection adding Message: {}, sessionInfo={}", messageHeader.getMessageId(), getSessionLoggingStr() );
        }

        short mUid = messageHeader.getMessageId();

        /**
         * if it's a ClassMessage, register its type here. It is not added to the message packet for the NetworkLayer
         */
        if ( mUid == -32669 ) {
            addClassMessage( messageHeader, dataBuffer);
        }

        // otherwise just add it to list of messageHeaders to be parsed into messages in enqueueMessages
        else {
            MessageListItem item = new MessageListItem( messageHeader, dataBuffer);
            messageList.add( item );
            currentSize += item.dataBuffer.remaining();
            enqueueMessages();
        }
    }

    /**
     * Enqueues all available messages for this connection to the parent network layer, which will then process the
     * messages with one of its message handlers. This method should only be called when synchronized.
     */
    private final void enqueueMessages() {
        if ( !enqueued ) {                        
            packet.messages.clear();
            if ( !messageList.isEmpty() ) {

                Iterator<MessageListItem> i = messageList.iterator();
                while ( i.hasNext() ) {
                    MessageListItem item = i.next();
                    try {
                        IMessage message = buildMessage( item.messageHeader, item.dataBuffer);
                        assert ! (message instanceof ClassMessage) : "You should have created only IMessage's here, not Class Messages! We add/process those inline above in addMessage().";
                        packet.messages.add( message );

                    } catch ( UnknownMessageTypeException e ) {
                        if ( anticipatedUnknownMessageIds.contains( e.getMessageId() ) ) {
                            // log as trace for ids we anticipate we don't understand
                            log.trace( "Invalid message type from another server, which was expected for this id; continuing - typeId={}, sessionInfo={}",
                                item.messageHeader.getMessageId(),
                                getSessionLoggingStr() );
                        } else {
                            // still log as info for unknown message ids we don't anticipate
                            log.info( "Invalid message type from another server; continuing - typeId={}, sessionInfo={}",
                                item.messageHeader.getMessageId(),
                                getSessionLoggingStr() );
                        }
                    }
                }

                messageList.clear();
                currentSize = 0;
                packet.enqueuedTime = System.currentTimeMillis();
                messageQueue.add( packet );
                enqueued = true;

                log.trace( "enqueueMessages() enqueing/handling messages {}, sessionInfo={}", packet.messages, getSessionLoggingStr() );
            }
        }
    }
    
    /**
     * Adds a new ClassMessage to this message connection, and adds the embedded class to the session's IMessageFactory,
     * we do not enqueue this message for consumption by the network layer as they are intended to process actual
     * messages, and not perform message buffer maintenance operations.
     * 
     * @param dataBuffer
     */
    private final void addClassMessage( MessageHeader header, ByteBuffer dataBuffer) {
        if ( header.getMessageId() != (short) -32669 ) {
            log.warn( "Unable to add ClassMessage. MessageUid {} is not valid. Expected {}", header.getMessageId(), (short) -32669 );
            return;
        }
                        
        // get the dynamically transmitted class type
        ClassMessage cm = (ClassMessage) buildMessage( header, dataBuffer);
        ISession session = cm.getSession();
        IMessageFactory factory = session.getMessageFactory();

        // Load the now deserialized class
        long cid = cm.getTypeId();
        Class<?> cls = cm.getType();
        short typeId = (short) cid;
        if ( cls == null ) {
            if ( anticipatedUnknownMessageIds.contains( typeId ) ) {
                log.trace( "SessionInfo: {} Unable to load dynamic class for typeId {}, which was expected for this id; continuing",
                    getSessionLoggingStr(),
                    typeId );
            } else {
                log.warn( "SessionInfo: {} Unable to load dynamic class for typeId {}",
                    getSessionLoggingStr(),
                    typeId );
            }
        } else {
            factory.addType( typeId, cls );
        }

        return;
    }

    /**
     * Builds a message from the received header and payload, checking nonce and MAC, decrypting and decompressing
     * the payload as the header requires.
     */
    private final IMessage buildMessage(MessageHeader messageHeader, ByteBuffer dataBuffer) {                                                      
        try {
            byte[] messageData = dataBuffer.array();
            
            log.trace( "MessageConnection.buildMessage: {}, sessionInfo={}", messageHeader, getSessionLoggingStr() );
            IMessage message = session.getMessageFactory().newInstance( messageHeader.getMessageId() );
           
            if ( message == null ) {
                throw new UnknownMessageTypeException( messageHeader.getMessageId(),
                                                       "buildMessage(): Unknown messageId={}, sessionInfo={}, dataBuffer={}",
                                                       messageHeader.getMessageId(),
                                                       getSessionLoggingStr(),
                                                       dataBuffer );
            }

            //Register all new incoming messages to the origin session
            message.setSession( session );
            
            if ( !messageHeader.isUsingOldHeaderFormat() ) {
                
                // nonce
                if ( messageHeader.getNonceOption() ) {
                    if ( !sessionState.getReceivingNonceManager().isValid( messageHeader.getNonce() ) ) {
                        throw new DebugRuntimeException( "buildMessage(): Disconnect! Message contained an invalid nonce." );
                    }
                    sessionState.getReceivingNonceManager().setNonce( messageHeader.getNonce() );
                }
                
                // MAC
                if ( messageHeader.getMACOption() ) {
                    if ( !HashUtility.validateMAC( sessionState.getServerWriteMacSecret(), messageData, messageHeader.getMAC() ) ) {
                        throw new DebugRuntimeException( "buildMessage(): Disconnect! The MAC was not valid for the message sent." );
                    }
                }
                                
            }
            
            // encryption
            if ( messageHeader.getEncryptionOption() || MessageHeader.encryptionOptionLegacy( message ) ) {
                if ( securityProvider == null ) {
                    // without a security provider the payload is used as received
                    log.warn( "Message was sent with encryption but we have no SecurityProvider. This is normal for communication with CPD. header={}, msgType={}",
                              messageHeader,
                              message.getClass() );
                } else {
                    messageData = securityProvider.decrypt( session, messageData );
                }
            }

            // compression
            if ( messageHeader.getCompressionOption() ) {
                if ( message instanceof ProtoWrapper ) {
                    try {
                        messageData = CompressUtility.decompressGzip( messageData );
                    } catch ( CompressionIOException ex ) {
                        throw new DebugRuntimeException( "Unable to decompress message." );
                    }
                }
            }
            
            // load message 
            message.fromBytes( messageData );

            // Magic for AUTH_RULES_REQUEST & AUTH_RULES_RESPONSE
            if ( messageHeader.getMessageId() == AUTH_RULES_REQUEST_MSG_ID ) {
                @SuppressWarnings ( "unchecked" ) ProtoWrapper<AuthorityMessages.AuthRulesRequest> wrapper = (ProtoWrapper<AuthorityMessages.AuthRulesRequest>) message;
                AuthorityMessages.AuthRulesRequest authRulesRequest = wrapper.getMessage();
                // if there are unknown fields, we assume this is a CPC Request
                if ( !authRulesRequest.getUnknownFields().asMap().isEmpty() ) {
                    Message cpcRequest = ProtoFactory.getDefaultInstanceForUid( CPC_AUTH_RULES_REQUEST_MSG_ID );
                    ProtoWrapper cpcWrapper = ProtoFactory.wrapMessage( cpcRequest );
                    cpcWrapper.fromBytes( messageData );
                    cpcWrapper.setSession( session );
                    return cpcWrapper;
                }
            } else if ( messageHeader.getMessageId() == AUTH_RULES_RESPONSE_MSG_ID ) {
                @SuppressWarnings ( "unchecked" ) ProtoWrapper<AuthorityMessages.AuthRulesResponse> wrapper = (ProtoWrapper<AuthorityMessages.AuthRulesResponse>) message;
                AuthorityMessages.AuthRulesResponse authRulesResponse = wrapper.getMessage();

                // if there is an unknown field 15, we assume this is a CPC Response
                Map<Integer, UnknownFieldSet.Field> unknownFields = authRulesResponse.getUnknownFields().asMap();
                if ( unknownFields.containsKey( 15 ) ) {
                    Message cpcResponse = ProtoFactory.getDefaultInstanceForUid( CPC_AUTH_RULES_RESPONSE_MSG_ID );
                    ResponseProtoWrapper cpcWrapper = (ResponseProtoWrapper) ProtoFactory.wrapMessage( cpcResponse );
                    cpcWrapper.setSession( session );
                    cpcWrapper.fromBytes( messageData );
                    cpcWrapper.cloneMessageContext( (ResponseProtoWrapper)message );
                    return cpcWrapper;
                }
            }

            // trace message
            log.trace( "buildMessage() message built - messageId={}, sessionInfo={}, message={}",
                           messageHeader.getMessageId(),
                           getSessionLoggingStr(),
                           message);

            return message;

        } catch ( UnknownMessageTypeException e ) {
            // pass up immediately, handled downstream
            throw e;
            
        } catch ( Exception e ) {
            log.warn( "Error building message: {}", e.getMessage());
            throw new DebugRuntimeException( "buildMessage(): Disconnect! Exception! messageId={}, sessionInfo={}, dataBuffer={}, header={}", messageHeader.getMessageId(), getSessionLoggingStr(), dataBuffer, messageHeader, e );
        }
    }

    /**
     * Sends a ClassMessage announcing the message's type if the session's message factory doesn't know it yet.
     * 
     * @param message
     */
    private final void notifyMessageType( IMessage message, boolean discardable ) throws MessagingClosedException, MessageException {
        IMessageFactory factory = session.getMessageFactory();
        short tid = (short) message.getRemoteId();
        if ( !factory.hasType( tid ) ) {
            ClassMessage classMsg = null;
            Class<?> type = message.getClass();
            classMsg = new ClassMessage( tid, type );
            sendMessage( classMsg, discardable );
            //Add the message to our arrays to hold the type
            factory.addType( tid, type );
        }
    }
    
    /**
     * Check to make sure we can handle this message. Note that client NetworkLayers do not know what servers they connect to may
     * understand, so do not perform this validation logic.
     * 
     * @param header
     * @return whether the session's message factory knows the message id
     */
    private boolean isMessageKnown( MessageHeader header ) {
        return getSession().getMessageFactory().hasType( header.getMessageId() );
    }

    private final static int readIntoBuffer( ReadableByteChannel in, ByteBuffer buffer) throws IOException {
        int bytesRead = in.read( buffer );
        if ( bytesRead == -1 )
            throw new IOException( "End-of-stream - in=" + in );
        return bytesRead;
    }
    
    private final boolean hasRoom() {
        return messageList.isEmpty() ? true : (currentSize < maxBufferSize);
    }
    
    void messagesHandled() {
        synchronized ( readMonitor ) {
            enqueued = false;
            enqueueMessages();
            getContext().addReadInterest();
        }
    }

    final void setMessageQueue(MessageQueue messageQueue) {
        this.messageQueue = messageQueue;
    }
    
    public void setMaxMessageSize( int maxMessageSize ) {
        this.maxMessageSize = maxMessageSize;
    }

    void setInboundMessageBufferSize( int sizeInBytes ) {
        this.maxBufferSize = sizeInBytes;
    }

    /** 
     * @return the session attached to this connection, or null if one does not exist.
     */
    public final ISession getSession() {
        return session;
    }

    private byte[] compressMessage( MessageHeader messageHeader, byte[] msgBytes) throws CompressionIOException {
        if ( !messageHeader.getCompressionOption() )
            return null;

        byte[] compressedBytes = CompressUtility.compressGzip( msgBytes );
        if ( msgBytes.length <= compressedBytes.length ) {
            return null;
        }

        return compressedBytes;
    }

    /**
     * Sends the message; it is discardable if this channel discards messages or the message is an IDiscardableMessage.
     */
    @Override
    public Future<Void> sendMessage( IMessage message) throws MessagingClosedException, MessageException, MessageDiscardedException {
        
        boolean discardable = this.discardMessages || message instanceof IDiscardableMessage;
        sendMessage( message, discardable );
        
        return null;        
    }
    
    /**
     * This is not public so that we can add the discardable parameter. 
     * 
     * @param message
     * @param discardable
     * @throws MessagingClosedException
     * @throws MessageException
     * @throws MessageDiscardedException
     */
    private void sendMessage( IMessage message, boolean discardable ) throws MessagingClosedException, MessageException, MessageDiscardedException {
        
        // initialize message mapping only if we have an 'old style' IMessage
        if ( !( message instanceof ProtoWrapper ) && !( message instanceof ClassMessage ) ) {
            notifyMessageType( message, discardable );
        }

        // initialize a prelim messageHeader, the header bytes are filled in later by completeHeaderBuffer
        MessageHeader messageHeader = initMessageHeader( message );

        // put together the data for this message
        try {
            DataBuffer messageData;
            if ( message instanceof ISharedMemoryMessage ) {
                Preconditions.checkArgument( !messageHeader.getEncryptionOption(), "Cannot encrypt shared memory messages" );
                ISharedMemoryMessage sharedMemMsg = (ISharedMemoryMessage) message;
                sharedMemMsg.prepare(); // notify it that it is about to be sent
                SharedMemoryBuffer sharedMemoryBuffer = sharedMemMsg.getSharedMemoryBuffer();
                sharedMemoryBuffer.reset(); // reset it so that it knows where to start sending from
                messageData = sharedMemoryBuffer;
            }
            else {
                byte[] originalBytes = message.toBytes();
                byte[] compressedBytes = compressMessage( messageHeader, originalBytes);
                byte[] bytesToSend;
                if ( compressedBytes == null ) {
                    bytesToSend = originalBytes;
                    messageHeader.setCompressionOption( false );
                } else {
                    bytesToSend = compressedBytes;
                    messageHeader.setCompressionOption( true );
                }

                // encrypt
                if ( messageHeader.getEncryptionOption() ) {
                    bytesToSend = securityProvider.encrypt( session, bytesToSend );
                }
                
                // just in case none of the message conditions set, default to empty array. We'll still want to send the Header to the
                // other side
                if ( bytesToSend == null ) {
                    bytesToSend = EMPTY;
                }
                
                messageData = new DataBuffer( ByteBuffer.wrap( bytesToSend ));
            }
            /*
             * kinda hacky but the DataBuffer wraps a ByteBuffer, which is now flipped and ready to be read by MessageChannel below.
             */
            // hide the complexity of ByteBuffer's read, write and limit "modes".
            messageHeader.setLength( messageData.getBuffer().remaining());
            validateMessageLength( MessageDirection.Sending, messageHeader, null );
            
            // priority
            boolean priority = message instanceof ProtoWrapper ? ( (ProtoWrapper) message ).getHighPriority() : (message instanceof IPriorityMessage);
            
            // build the data buffer
            DataBufferList dataList = prepareDataBuffer( message, messageHeader, messageData, priority, discardable );
            
            try {
                // send the data
                super.write( dataList );
                
                // update session state if this was a security provider finished message
                if ( messageHeader.getMessageId() == SECURITY_PROVIDER_FINISHED_MSG_ID && session.getNetworkLayer().isSecurityEnabled() ) {
                    sessionState.setHasEncryptedHeaders( true );
                }
            } catch ( SendBufferQueue.DiscardedException e ) {
                throw new MessageDiscardedException( messageData.getBuffer().remaining() );
                
            } catch ( SendBufferQueue.EnqueueTimeoutException te ) {
                throw new MessagingClosedException( te );
            }
            
            log.trace( "sendMessage() message={}, messageId={}, dataLength={}, priority={}, dataList={}",
                       message,
                       message.getRemoteId(),
                       messageData.getBuffer().remaining(),
                       priority,
                       dataList );

        } catch ( DisconnectedException e ) {
            log.warn( "MessageConnection caught. sessionInfo={}, {}", getSessionLoggingStr(), e.toString() );
            throw new MessagingClosedException();

        } catch ( MessageDiscardedException e ) {
            throw e;

        } catch(Exception e){
            throw new MessageException( "Exception writing message=" + message + ", e=" + e + ", " + this, e );
        }
    }


    /**
     * Initialize a preliminary message header for the given message.
     * 
     * @param message
     * @return the preliminary header
     */
    private MessageHeader initMessageHeader( final IMessage message ) {
        MessageHeader messageHeader;
        // create messageHeader based on what type of message it is we are handling
        if ( message instanceof ProtoWrapper ) {
            ProtoWrapper<?> wrapper = (ProtoWrapper) message;

            messageHeader = MessageHeader.forMessage( wrapper.getMessage() );

            // CPC auth rules responses are sent with the standard auth rules response id
            if ( wrapper.getMessage() instanceof LegacyMessages.CPCAuthRulesResponseMessage ) {
                messageHeader.setMessageIdUnsafe( AUTH_RULES_RESPONSE_MSG_ID );
            }
        } else {
            boolean useProtoComms = session.isUsingProtos();
            messageHeader = MessageHeader.forMessage( message, useProtoComms );
        }
       
        if ( securityProvider == null ) {
            messageHeader.setEncryptionOption( false );
        }
        messageHeader.setEncryptHeader( sessionState.hasEncryptedHeaders() );

        if ( log.isTraceEnabled() ) {
            log.trace( "Initialized Prelim Header: {}, sessionInfo={}", messageHeader, getSessionLoggingStr() );
        }

        return messageHeader;
    }
    
    private DataBufferList prepareDataBuffer( IMessage message, MessageHeader messageHeader, DataBuffer origMsgData, boolean priority, boolean discardable ) {
        // create a header with the right number of bytes in it
        int bufferLength = (messageHeader.isUsingOldHeaderFormat() ? 6 : 16);
        
        // create the DataBuffer with a skeleton that we'll fill in later
        DataBuffer[] data = new DataBuffer[] { new DataBuffer( ByteBuffer.allocate( bufferLength ) ), origMsgData };
        return new MessageDataBufferList( data, messageHeader, priority, discardable );
    }
    
    /**
     * Fills the header buffer of the {@link MessageDataBufferList} with the final header bytes, setting nonce and MAC
     * and encrypting the header as needed. This is done only once per buffer list.
     * 
     * @param bufferList
     */
    private void completeHeaderBuffer( MessageDataBufferList bufferList ) {
        MessageHeader header = bufferList.getHeader();

        // already done
        if ( bufferList.isHeaderBufferComplete() ) {
            return;
        }

        DataBuffer headerBuffer = bufferList.array()[0];
        DataBuffer msgBuffer = bufferList.array()[1];
                        
        // when we have nonce or MAC options we set values.
        if ( !header.isInitialized() ) {
            if ( header.isUsingOldHeaderFormat() ) {
                throw new DebugRuntimeException( "Unexpected state of headerbuffer, using legacy format, should have been initialized at this point {}", header );
            }

            // nonce
            if ( header.getNonceOption() ) {
                header.setNonce( sessionState.getSendingNonceManager().next() );
            }

            // MAC
            if ( header.getMACOption() ) {
                byte[] msgBytes = new byte[msgBuffer.getBuffer().remaining()];
                msgBuffer.getBuffer().mark();
                msgBuffer.getBuffer().get( msgBytes );
                msgBuffer.getBuffer().reset();

                header.setMAC( HashUtility.generateMAC( sessionState.getClientWriteMacSecret(), msgBytes ) );
            }

        }

        // at this point we have a header all set to send over the wire
        try {
            byte[] headerBytes = header.toBytes();

            if ( log.isTraceEnabled() ) {
                log.trace( "Initialized Final Header: {}, sessionInfo={}", header, getSessionLoggingStr() );
            }

            // encrypt header
            if ( header.encryptHeader() ) {
                headerBytes = securityProvider.encrypt( sessionState.getHeaderCipherPair(), headerBytes );
            }
            
            // set the contents of the header buffer to send
            headerBuffer.getBuffer().put( headerBytes );
            headerBuffer.getBuffer().flip(); // flip it now that we're done writing to it.
            bufferList.setHeaderBufferComplete( true );
        } catch ( MessageHeader.HeaderNotInitialized e ) {
            throw new DebugRuntimeException( "Unexpected state of headerbuffer, should have been initialized at this point {}", header );
        } catch ( Exception e ) {
            throw new DebugRuntimeException( "Exception while completing MessageHeader buffer:", e );
        }
    }
    
    @Override
    public DataBufferList getDataBufferList() throws IOException {
        MessageDataBufferList buffer = null;
        try {
            buffer = (MessageDataBufferList)super.getDataBufferList();
        } catch ( Exception e ) {
            return super.getDataBufferList();
        }
        // fill in the message header before the data is written
        if ( buffer != null ) {
            completeHeaderBuffer( buffer );
        }
        return buffer;
    }
        
    public final void setSession(ISession session) {
        this.session = session;
        // set the sessionState item
        this.sessionState = NioSessionState.getState( session );
        // and the security provider
        this.securityProvider = session.getNetworkLayer().getSecurityProvider();
    }

    /**
     * Close the underlying connection and clear the message list
     */
    @Override
    public void close() {
        super.close();
        synchronized ( readMonitor ) {
            messageList.clear();
            currentSize = 0;
        }
    }
    
    @Override
    public boolean isClosed() {
        return super.isClosed();
    }

    @Override
    public int read() throws IOException {
        synchronized ( readMonitor ) {
            int bytesRead = 0;
            if ( hasRoom() ) {
                ReadableByteChannel in = getContext().getSocketChannel();
                if ( in == null ) {
                    throw new IOException( getContext() + " read() Channel is NULL, closed" );
                }
                bytesRead = readBuffer.read( in, session );

            } else {
                getContext().removeReadInterest();
            }
            // check to see if the remote side of the connection closed the socket, if so we must close up our side and
            // move on
            if ( bytesRead == -1 ) {
                throw new IOException( getContext() + " read() Remote socket closed" );
            }
            return bytesRead;
        }
    }
    
    /**
     * Generate a readable sessionInfo string for logging
     * 
     * @return the sessionInfo string
     */
    private String getSessionLoggingStr() {
        StringBuilder sb = new StringBuilder( 64 );
        sb.append( "Session[ " );
        if ( session == null ) {
            sb.append( "null" );
        } else {
            RemotePeer remotePeer = session.getRemotePeer();
            if ( remotePeer == null ) {
                sb.append( "sessionId=" );
                sb.append( session.getSessionId() );
                sb.append( ", isDirect=" );
                sb.append( session.isDirect() );
                sb.append( ", remoteIdentity=" );
                sb.append( session.getRemoteIdentity() );
            } else {
                sb.append( remotePeer );
            }
        }
        sb.append( "]" );
        return sb.toString();
    }

    /**
     * Make sure the message length is legit and set
     * 
     */
    private void validateMessageLength( MessageDirection direction, MessageHeader messageHeader, MessageHeaderBuffer headerBuffer ) {
        if ( messageHeader.getLength() > this.maxMessageSize ) {
            throw new DebugRuntimeException( "{} Invalid message size! - maxMessageSize={}, dataLength={}",
                                             direction,
                                             this.maxMessageSize,
                                             messageHeader.getLength() );
        }
            
        if ( messageHeader.getLength() < 0 ) {
            throw new DebugRuntimeException( "{} Invalid message size!, dataLength={}",
                                             direction,
                                             messageHeader.getLength() );
        }

        if ( messageHeader.getLength() > LARGE_MESSAGE_SIZE ) {
            log.info( "{} very large message - dataLength={}, {}, {}, sessionInfo={}",
                      direction,
                      messageHeader.getLength(),
                      messageHeader, 
                      headerBuffer,
                      getSessionLoggingStr() );
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append( "NioNetworkChannel[ sessionInfo=" );
        b.append( getSessionLoggingStr() );
        b.append( ", readBuffer=" ).append( readBuffer );
        b.append( ", maxBufferSize = " ).append( maxBufferSize );
        b.append( ", currentSize = " ).append( currentSize );
        b.append( ", enqueued = " ).append( isActive() );
        b.append( ", #items = " ).append( getNumberPendingMessages() );
        b.append( ", " );
        b.append( super.toString() );
        b.append( "]" );
        return b.toString();
    }
    
    /**
     * This contains data about a fully formed message, but more importantly contains the data buffer and message header for the message.
     * It is kept until the message is parsed in enqueueMessages.
     */
    static final class MessageListItem {
        final MessageHeader messageHeader;
        final ByteBuffer dataBuffer;

        MessageListItem( MessageHeader header, ByteBuffer dataBuffer) {
            this.messageHeader = header;
            this.dataBuffer = dataBuffer;
        }
    }
    
    /**
     * Used internally to read a message off the wire: first the message header, then the payload whose length the
     * header gives.
     */
    final class MessageBuffer {

        MessageHeaderBuffer headerBuffer;
        MessageHeader messageHeader;
        ByteBuffer payloadBuffer;

        /**
         * Reset internal data structure pointers to null so reading can start
         * accumulating data for another message header.
         */
        final void clear() {
            this.headerBuffer = null;
            this.messageHeader = null;
            this.payloadBuffer = null;
        }

        final boolean isEmpty() {
            return headerBuffer == null;
        }

        /**
         * Reads header data until the header is complete, then payload data; once the payload is full the message is
         * added to the channel.
         * 
         * @return The number of bytes read, possibly zero
         * @throws IOException If end-of-stream is reached or some other I/O error occurs
         */
        final int read(ReadableByteChannel in, ISession session) throws IOException {
            int bytesRead = 0;
            if ( messageHeader == null ) {
                bytesRead += loadMessageHeader( in, session );
            }

            if ( messageHeader != null ) {
                bytesRead += loadPayloadBuffer( in );
                if ( !payloadBuffer.hasRemaining()) {
                    payloadBuffer.flip();
                    addMessage( messageHeader, payloadBuffer);
                    clear();
                }
            }
            
            return bytesRead;
        }

        private int loadMessageHeader( ReadableByteChannel in, ISession session ) throws IOException {
            int bytesRead = 0;
            if ( headerBuffer == null ) {
                headerBuffer = new MessageHeaderBuffer( session );
            }

            bytesRead = headerBuffer.read( in );
            if ( headerBuffer.isFull() ) {
                try {
                    messageHeader = headerBuffer.buildMessageHeader();

                    // unknown message ids are only rejected when the remote side is not a server
                    if ( !isMessageKnown( messageHeader ) ) {
                        if ( !session.getRemoteIdentity().isServer() ) {
                            throw new UnknownMessageTypeException( messageHeader.getMessageId(),
                                                                   "Invalid message type! - typeId={}, {}, {}, {}",
                                                                   messageHeader.getMessageId(),
                                                                   messageHeader,
                                                                   headerBuffer,
                                                                   getSessionLoggingStr() );
                        }
                    }
                    validateMessageLength();

                    if ( NioNetworkChannel.this.session.getNetworkLayer().isSecurityEnabled() &&
                         messageHeader.getMessageId() == SECURITY_PROVIDER_FINISHED_MSG_ID ) {
                        sessionState.setHasEncryptedHeaders( true );
                    }

                } catch ( UnknownMessageTypeException e ) {
                    throw e;
                } catch ( InvalidHeaderException e ) {
                    throw e;
                } catch ( DebugRuntimeException e ) {
                    throw new DebugRuntimeException( "{}, {}, {}, {}",
                                                     e.getMessage(),
                                                     messageHeader,
                                                     headerBuffer,
                                                     getSessionLoggingStr(),
                                                     e );
                } catch ( Exception e ) {
                    throw new DebugRuntimeException( "Failed to build MessageHeader: {}, {}, {}",
                                                     e,
                                                     new Object[] {
                                                         messageHeader, headerBuffer, getSessionLoggingStr()
                                                 } );
                }
            }
            return bytesRead;
        }

        private int loadPayloadBuffer(ReadableByteChannel in) throws IOException {
            if ( payloadBuffer == null ) {
                validateMessageLength();
                int payloadLength = messageHeader.getLength();
                payloadBuffer = ByteBuffer.allocate( payloadLength );
            }
            return NioNetworkChannel.readIntoBuffer( in, payloadBuffer );
        }

        /**
         * Make sure the message length is legit and set
         * 
         */
        private void validateMessageLength() {
            NioNetworkChannel.this.validateMessageLength( MessageDirection.Received, messageHeader, headerBuffer );
        }
    }


    /**
     * Datastructure for holding message header data until ready to parse
     */
    static final class MessageHeaderBuffer {
        private ByteBuffer headerBuffer = ByteBuffer.allocate( 16 ); //large enough for a complete message header

        private Short messageId = null;
        private Integer payloadLength = null;
        private byte[] nonce = null;
        private byte[] mac = null;
        private MessageHeaderOptions options = null;
        private ISecurityProvider secProvider;

        private boolean useOldHeaderFormat;
        private boolean useEncryptedHeaders = false;

        private int finalHeaderLength = 0;
        private int bytesProcessed = 0;
        
        private ISession session;
        private NioSessionState sessionState;

        MessageHeaderBuffer(ISession session) {
            this.session = session;
            this.sessionState = NioSessionState.getState( session );
            this.useOldHeaderFormat = !this.session.isUsingProtos();
            if ( sessionState.hasEncryptedHeaders() ) {
                this.secProvider = session.getNetworkLayer().getSecurityProvider();
                if ( this.secProvider == null ) {
                    throw new DebugRuntimeException( "buildMessage(): Disconnect!  Message header needs to be decrypted, but security provider is null. session={}", this.session );
                }
                this.useEncryptedHeaders = true;
            }
            this.headerBuffer.limit( 0 );

        }

        /** Read data into the header 
         * @throws IOException */
        public int read(ReadableByteChannel in) throws IOException {
            int bytesRead = 0;
            if ( isFull() ) {
                throw new RuntimeException( "Invalid read request, MessageHeaderBuffer is already full!" );
            }

            initBufferForNextHeaderSegment();
            bytesRead = in.read( headerBuffer );
            if ( bytesRead == -1 )
                throw new IOException( "End-of-stream - in=" + in );

            if ( !headerBuffer.hasRemaining() ) {
                headerBuffer.flip();
                processBuffer();
                if ( finalHeaderLength == 0 ) {
                    //We may have received the message Header, but
                    //until we process we do not know the length
                    bytesRead += read( in );
                }
            }
            
            return bytesRead;
        }

        public MessageHeader buildMessageHeader() throws IllegalStateException {
            if ( !isFull() ) {
                throw new IllegalStateException( "MessageHeaderBuffer is not yet full and cannot build a MessageHeader!" );
            }
            MessageHeader header = MessageHeader.headerWithOldOrNewFormat( useOldHeaderFormat );
            header.setMessageId( this.messageId );
            header.setLength( this.payloadLength );

            if ( !useOldHeaderFormat ) {

                header.setEncryptionOption( options.get( 0 ));
                header.setCompressionOption( options.get( 1 ));
                header.setNonceOption( options.get( 2 ));

                // option to include nonce data
                if ( header.getNonceOption() ) {
                    assert ((nonce != null) && nonce.length == 4) : "We set a nonce option for this header but failed to fill the nonce field!";
                    header.setNonce( nonce );
                }

                // option to include MAC data
                header.setMACOption( options.get( 3 ));
                if ( header.getMACOption() ) {
                    assert ((mac != null) && mac.length == 4) : "We set a MAC option for this header but failed to fill the MAC field!";
                    header.setMAC( mac );
                }
            }

            return header;
        }

        public boolean isFull() {
            //We never constructed this header
            if ( bytesProcessed == 0 || finalHeaderLength == 0 ) {
                return false;
            }
            //We have received a final header
            return bytesProcessed == finalHeaderLength;
        }

        /**
         * Re-inits the header buffer's limit given what bytesProcessed currently is and the header format in use.
         */
        private void initBufferForNextHeaderSegment() {
            if ( headerBuffer.hasRemaining() ) {
                return;
            }

            int limit = 0;
            if ( useEncryptedHeaders ) {
                // encrypted headers are always read as a whole 16 byte block
                limit = 16;
                finalHeaderLength = limit;
            } else if ( this.messageId == null ) {
                limit = 2; // messageId is a short which is 2 bytes
            } else if ( useOldHeaderFormat ) {
                limit = 6; // Add the 4 byte MessageLength
                finalHeaderLength = limit;                
            } else {
                // new message header format that isn't encrypted
                limit = 16;
                finalHeaderLength = limit;
            }
            
            // read only the bytes of the header not yet processed
            headerBuffer.limit( limit - bytesProcessed );
        }

        
        private void processBuffer() throws IOException {
            byte[] headerBytes = new byte[headerBuffer.limit()];
            headerBuffer.mark();
            headerBuffer.get( headerBytes );
            headerBuffer.reset();
                        
            // decrypt the header bytes if headers are encrypted
            if ( useEncryptedHeaders ) {
                try {
                    headerBuffer.clear();
                    headerBuffer.put( secProvider.decrypt( sessionState.getHeaderCipherPair(), headerBytes ) );
                    headerBuffer.flip();
                } catch ( Exception e ) {
                    e.printStackTrace();
                    throw new DebugRuntimeException( "Unable to decrypt message header", e );
                }
            }
            
            //populateHeaderFields needs to happen after decryption
            populateHeaderFields();
            bytesProcessed += headerBytes.length;
            
            headerBuffer.clear();
            headerBuffer.flip();
        }
        
        /**
         * Reads the header fields from the buffer in order: message id, then either the payload length (old format) or
         * options, payload length, nonce and MAC.
         * 
         * @throws IOException
         */
        private void populateHeaderFields() throws IOException {

            while ( headerBuffer.hasRemaining() ) {
                if ( messageId == null ) {
                    messageId = new Short( headerBuffer.getShort() );
                    processMagicMessages();
                } else if ( useOldHeaderFormat ) {
                    // OLD FORMAT
                    if ( payloadLength == null ) {
                        payloadLength = new Integer( headerBuffer.getInt() );
                    } else {
                        throw new DebugRuntimeException( "Received additional bytes, but this message is fully initialized! {}",
                                                         this );
                    }
                } else {
                    // non version 0 headers
                    if ( options == null ) {
                        byte[] optionBytes = new byte[2];
                        headerBuffer.get( optionBytes );
                        options = new MessageHeaderOptions( optionBytes );
                    } else if ( payloadLength == null ) {
                        payloadLength = new Integer( headerBuffer.getInt() );
                    } else if ( nonce == null ) {
                        nonce = new byte[4];
                        headerBuffer.get( nonce );
                    } else if ( mac == null ) {
                        mac = new byte[4];
                        headerBuffer.get( mac );
                    } else {
                        throw new DebugRuntimeException( "Received additional bytes, but this message is fully initialized! {}",
                                                         this );
                    }
                }
            }
        }
        
        /**
         * Switches header format based on magic uids
         */
        private void processMagicMessages() {
            if ( messageId.shortValue() == SERIALIZATION_SCHEME_MESSAGE_ID ||
                messageId.shortValue() == REQUEST_API_HANDSHAKE_MESSAGE_ID ) {
                useOldHeaderFormat = false;
                // the sender switched before this message: its next header is read in the new format already
                session.setUsingProtos( true );
            }
            
            if ( messageId.shortValue() == START_API_HANDSHAKE_MESSAGE_ID ) {
                useOldHeaderFormat = false;
            }
            
            if ( messageId.shortValue() == PROTO_SECURITY_PROVIDER_READY_MESSAGE_ID ) {
                useOldHeaderFormat = false;
            }
            
            if ( messageId.shortValue() == LEGACY_SECURITY_PROVIDER_READY_MESSAGE_ID ) {
                useOldHeaderFormat = true;
            }
        }

        @Override
        public String toString() {
            return "MessageHeaderBuffer [messageId=" + messageId + ", payloadLength=" + payloadLength + ", nonce=" +
                   Arrays.toString( nonce ) + ", mac=" + Arrays.toString( mac ) + ", options=" + options +
                   ", useOldHeaderFormat=" + useOldHeaderFormat + ", useEncryptedHeaders=" + useEncryptedHeaders + "]";
        }
    }
}
