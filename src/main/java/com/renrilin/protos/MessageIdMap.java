/*
 * Keeps a two-way registry between short message IDs and generated protobuf message classes, plus
 * an optional legacy class-name string for many of those classes. Both tables are filled in the
 * static block when the class is initialized, and the lookup methods then read them. getIdForClass
 * reads a class's ID directly, while getClassForId scans the table to go from an ID back to its
 * class. CreateMessage builds on that reverse lookup to obtain the default instance for an
 * incoming ID. The legacy-name methods consult only the second table, which covers a subset of the
 * registered classes.
 */
package com.renrilin.protos;

import com.renrilin.protos.core.CommandMessages;
import com.google.protobuf.Message;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps internal message IDs to message classes and vice-versa.
 */
public final class MessageIdMap {

    /**
     * Direct hash lookup of the ID registered for a class. An unregistered class, or null, gets
     * null back from the map, and that becomes an IllegalArgumentException rather than a default
     * value. For example, PeerMessages.KeepAliveMessage.class returns 5004.
     */
    public static final short getIdForClass(Class<?> theClass) {
        final Short id = idsForClassNames.get(theClass);
        if (id == null) {
            // The null check keeps the error path from throwing NullPointerException when it is
            // asked about a null class.
            throw new IllegalArgumentException("MessageIdMap could not retrieve an ID for class '" + (theClass == null ? "(null)" : theClass.getName()));
        }
        return id.shortValue();
    }

    /**
     * Reverse lookup by a linear scan over every registered class, so each call costs time in
     * proportion to the table size. Returns the class whose stored ID equals messageId, or null
     * for an ID with no entry, such as 22 or 7005, which fall in gaps of the table.
     */
    public static final Class<?> getClassForId(short messageId) {
        // Boxed as a Short because Short.equals matches only another Short; compared against an
        // Integer, the stored values would never be equal.
        final Short id = new Short(messageId);

        Iterator<Class<?>> mapIter = idsForClassNames.keySet().iterator();

        while (mapIter.hasNext()) {
            Class<?> theClass = mapIter.next();
            // IDs must stay unique across the table, because with a duplicate the class returned
            // would depend on HashMap iteration order. The static block stores no null values, so
            // calling equals on them cannot throw.
            if (idsForClassNames.get(theClass).equals(id)) {
                return theClass;
            }
        }

        // Null rather than an exception signals an unknown ID; CreateMessage relies on its catch
        // block to handle that case.
        return null;
    }

    /**
     * Returns the legacy fully qualified class-name string recorded for a proto class, or null
     * when it has none. For instance, PeerMessages.GenericDataMessage is registered with ID 5003
     * but has no legacy name.
     */
    public static final String getLegacyTypeNameForProto(Class<?> theClass) {
        if (!hasLegacyTypeNameForProto(theClass)) return null;
        return typeConversions.get(theClass);
    }

    /**
     * Checks only the legacy-name table, so a class that has an ID but no legacy name, such as any
     * CommandMessages class, returns false.
     */
    public static final boolean hasLegacyTypeNameForProto(Class<?> theClass) {
        return typeConversions.containsKey(theClass);
    }

    /**
     * Despite the parameter name, the argument is a class-name string compared against the stored
     * legacy names. containsValue walks every entry, so this is a linear scan;
     * "com.renrilin.peer.message.KeepAliveMessage" returns true.
     */
    public static final boolean hasProtoForLegacyTypeName(String theClass) {
        return typeConversions.containsValue(theClass);
    }
    
    /**
     * Turns a wire ID into a message object: it finds the class through getClassForId, then
     * reflectively calls the static getDefaultInstance method that generated protobuf classes
     * provide. The result is the shared default instance of that type, not a parsed message. Any
     * failure is printed and rethrown as an IllegalArgumentException naming the ID. That includes
     * an unknown ID, where the null class makes getMethod throw NullPointerException, and a
     * registered class without that method.
     */
    public static Message CreateMessage(short messageId)
	{
		Class<?> messageClass = getClassForId(messageId);
		try {
			// getMethod treats a null parameter-type array as no parameters, so this selects the
			// zero-argument method.
			Method m = messageClass.getMethod("getDefaultInstance", (Class[])null);
			// The receiver is null because the method is static, and the null argument array means
			// no arguments.
			Message msg = (Message)m.invoke(null, (Object[])null);
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("MessageIdMap could not create an instance for messageId '" + messageId + "'. The type is not valid.");
		}
	}
    
    /**
     * Forward table from message class to ID, and the source for the reverse scan. It is a public
     * mutable map read without locking; within this class, entries are added only in the static
     * block below.
     */
    public static final HashMap<Class<?>, Short> idsForClassNames = new HashMap<Class<?>, Short>();

    /**
     * Maps a subset of the registered classes to legacy fully qualified class names. A class may
     * have an ID without appearing here, but each key put here is also put into idsForClassNames.
     */
    public static final HashMap<Class<?>, String> typeConversions = new HashMap<Class<?>, String>();

    static {
        // IDs are grouped in ranges by message family: 1–33 common, 2001 service, 3001–3008
        // backup, 4001–4010 messaging, 5001–5013 peer, 7001–7020 command and 10000–10010 test. All
        // of them fit within a short, whose maximum is 32767. Insertion order does not matter to
        // the HashMap, so putting 4010 before 4008 has no effect.
        idsForClassNames.put(MessagingMessages.SetMessageTypeMessage.class, new Short((short) 4001));
        idsForClassNames.put(MessagingMessages.SetMessageTypeResultMessage.class, new Short((short) 4002));
        idsForClassNames.put(MessagingMessages.SecurityProviderReady.class, new Short((short) 4003));
        idsForClassNames.put(MessagingMessages.PublicKeyRequest.class, new Short((short) 4004));
        idsForClassNames.put(MessagingMessages.PublicKeyResponse.class, new Short((short) 4005));
        idsForClassNames.put(MessagingMessages.SecurityProviderInitialized.class, new Short((short) 4006));
        idsForClassNames.put(MessagingMessages.SecurityProviderInitialized256.class, new Short((short) 4007));
        idsForClassNames.put(MessagingMessages.SecurityProviderRequest128.class, new Short((short) 4010));
        idsForClassNames.put(MessagingMessages.SecurityProviderFinished.class, new Short((short) 4008));
        idsForClassNames.put(MessagingMessages.MessageSerializationScheme.class, new Short((short) 4009));

        // P2P Connect Messages
        idsForClassNames.put(PeerMessages.IdentifierMessage2.class, new Short((short) 5001));
        typeConversions.put(PeerMessages.IdentifierMessage2.class, "com.renrilin.peer.message.IdentifierMessage2");
        idsForClassNames.put(PeerMessages.IdentifierResponseMessage2.class, new Short((short) 5002));
        typeConversions.put(PeerMessages.IdentifierResponseMessage2.class, "com.renrilin.peer.message.IdentifierResponseMessage2");
        // GenericDataMessage is the only P2P connect message registered here without a legacy
        // name.
        idsForClassNames.put(PeerMessages.GenericDataMessage.class, new Short((short) 5003));
        idsForClassNames.put(PeerMessages.KeepAliveMessage.class, new Short((short) 5004));
        typeConversions.put(PeerMessages.KeepAliveMessage.class, "com.renrilin.peer.message.KeepAliveMessage");

        // NAT Messages
        idsForClassNames.put(PeerMessages.NATInviteMessage.class, new Short((short) 5005));
        typeConversions.put(PeerMessages.NATInviteMessage.class, "com.renrilin.peer.message.NATInviteMessage");
        idsForClassNames.put(PeerMessages.NATCallbackMessage.class, new Short((short) 5006));
        typeConversions.put(PeerMessages.NATCallbackMessage.class, "com.renrilin.peer.message.NATCallbackMessage");
        idsForClassNames.put(PeerMessages.NATSwapMessage.class, new Short((short) 5007));
        typeConversions.put(PeerMessages.NATSwapMessage.class, "com.renrilin.peer.message.NATSwapMessage");

        // Peer Find Messages
        idsForClassNames.put(PeerMessages.FindPeerMessage.class, new Short((short) 5008));
        typeConversions.put(PeerMessages.FindPeerMessage.class, "com.renrilin.peer.message.FindPeerMessage");
        idsForClassNames.put(PeerMessages.PeerFoundMessage.class, new Short((short) 5009));
        typeConversions.put(PeerMessages.PeerFoundMessage.class, "com.renrilin.peer.message.PeerFoundMessage");
        idsForClassNames.put(PeerMessages.PeerNotFoundMessage.class, new Short((short) 5010));
        typeConversions.put(PeerMessages.PeerNotFoundMessage.class, "com.renrilin.peer.message.PeerNotFoundMessage");

        // Peer Connection Status Messages
        idsForClassNames.put(PeerMessages.CPCPeerConnectionStatusRequestMessage.class, new Short((short) 5011));
        idsForClassNames.put(PeerMessages.CPCPeerConnectionStatusResponseMessage.class, new Short((short) 5012));
        idsForClassNames.put(PeerMessages.CPCPeerConnectionStatusChangedMessage.class, new Short((short) 5013));

        // Common messages use the low range 1–33. IDs 22–24 are not assigned, so getClassForId
        // returns null for them.
        idsForClassNames.put(CommonMessages.CPCLoginMessage.class, new Short((short) 1));
        typeConversions.put(CommonMessages.CPCLoginMessage.class, "com.ixlatra.common.cpc.message.CPCLoginMessage");

        idsForClassNames.put(CommonMessages.CPCSocialNetworkChangedMessage.class, new Short((short) 2));
        typeConversions.put(CommonMessages.CPCSocialNetworkChangedMessage.class, "com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage");

        idsForClassNames.put(CommonMessages.CPCLoginResponseMessage.class, new Short((short) 3));
        typeConversions.put(CommonMessages.CPCLoginResponseMessage.class, "com.ixlatra.common.cpc.message.CPCLoginResponseMessage");

        idsForClassNames.put(CommonMessages.CPCVersionMessage2.class, new Short((short) 4));
        typeConversions.put(CommonMessages.CPCVersionMessage2.class, "com.ixlatra.common.cpc.message.CPCVersionMessage2");

        idsForClassNames.put(CommonMessages.CPCVersionResponseMessage2.class, new Short((short) 5));
        typeConversions.put(CommonMessages.CPCVersionResponseMessage2.class, "com.ixlatra.common.cpc.message.CPCVersionResponseMessage2");

        idsForClassNames.put(CommonMessages.CPCAddFriendRequestMessage.class, new Short((short) 6));
        typeConversions.put(CommonMessages.CPCAddFriendRequestMessage.class, "com.ixlatra.common.cpc.message.CPCAddFriendRequestMessage");

        idsForClassNames.put(CommonMessages.CPCAddFriendResponseMessage.class, new Short((short) 7));
        typeConversions.put(CommonMessages.CPCAddFriendResponseMessage.class, "com.ixlatra.common.cpc.message.CPCAddFriendResponseMessage");

        idsForClassNames.put(CommonMessages.CPCAddFriendDestinationRequestMessage.class, new Short((short) 8));
        typeConversions.put(CommonMessages.CPCAddFriendDestinationRequestMessage.class, "com.ixlatra.common.cpc.message.CPCAddFriendDestinationRequestMessage");

        idsForClassNames.put(CommonMessages.CPCAddFriendDestinationResponseMessage.class, new Short((short) 9));
        typeConversions.put(CommonMessages.CPCAddFriendDestinationResponseMessage.class, "com.ixlatra.common.cpc.message.CPCAddFriendDestinationResponseMessage");

        idsForClassNames.put(CommonMessages.CPCSaveFriendMessage.class, new Short((short) 10));
        typeConversions.put(CommonMessages.CPCSaveFriendMessage.class, "com.ixlatra.common.cpc.message.CPCSaveFriendMessage");

        idsForClassNames.put(CommonMessages.CPCSaveFriendResponseMessage.class, new Short((short) 11));
        typeConversions.put(CommonMessages.CPCSaveFriendResponseMessage.class, "com.ixlatra.common.cpc.message.CPCSaveFriendResponseMessage");

        idsForClassNames.put(CommonMessages.CPCRemoveFriendMessage.class, new Short((short) 12));
        typeConversions.put(CommonMessages.CPCRemoveFriendMessage.class, "com.ixlatra.common.cpc.message.CPCRemoveFriendMessage");

        idsForClassNames.put(CommonMessages.CPCRemoveFriendResponseMessage.class, new Short((short) 13));
        typeConversions.put(CommonMessages.CPCRemoveFriendResponseMessage.class, "com.ixlatra.common.cpc.message.CPCRemoveFriendResponseMessage");

        idsForClassNames.put(CommonMessages.CPCAuthRulesRequestMessage.class, new Short((short) 14));
        typeConversions.put(CommonMessages.CPCAuthRulesRequestMessage.class, "com.ixlatra.common.cpc.message.CPCAuthRulesRequestMessage");

        idsForClassNames.put(CommonMessages.CPCAuthRulesResponseMessage.class, new Short((short) 15));
        typeConversions.put(CommonMessages.CPCAuthRulesResponseMessage.class, "com.ixlatra.common.cpc.message.CPCAuthRulesResponseMessage");

        idsForClassNames.put(CommonMessages.VersionMessage.class, new Short((short) 16));
        typeConversions.put(CommonMessages.VersionMessage.class, "com.ixlatra.common.peer.message.VersionMessage");

        idsForClassNames.put(CommonMessages.ConnectionDiscoveryAdvertiseMessage.class, new Short((short) 17));
        typeConversions.put(CommonMessages.ConnectionDiscoveryAdvertiseMessage.class, "com.ixlatra.common.net.ConnectionDiscoveryAdvertiseMessage");

        idsForClassNames.put(CommonMessages.ConnectionDiscoverySuccessMessage.class, new Short((short) 18));
        typeConversions.put(CommonMessages.ConnectionDiscoverySuccessMessage.class, "com.ixlatra.common.net.ConnectionDiscoverySuccessMessage");

        idsForClassNames.put(CommonMessages.ConnectionDiscoveryValidateMessage.class, new Short((short) 19));
        typeConversions.put(CommonMessages.ConnectionDiscoveryValidateMessage.class, "com.ixlatra.common.net.ConnectionDiscoveryValidateMessage");

        idsForClassNames.put(CommonMessages.CPCDeauthorizeRequestMessage.class, new Short((short) 20));
        typeConversions.put(CommonMessages.CPCDeauthorizeRequestMessage.class, "com.ixlatra.common.cpc.message.CPCDeauthorizeRequestMessage");

        idsForClassNames.put(CommonMessages.CPCDeauthorizeResponseMessage.class, new Short((short) 21));
        typeConversions.put(CommonMessages.CPCDeauthorizeResponseMessage.class, "com.ixlatra.common.cpc.message.CPCDeauthorizeResponseMessage");

        idsForClassNames.put(CommonMessages.CPCSaveComputerMessage.class, new Short((short) 25));
        typeConversions.put(CommonMessages.CPCSaveComputerMessage.class, "com.ixlatra.common.cpc.message.CPCSaveComputerMessage");

        idsForClassNames.put(CommonMessages.CPCSaveComputerResponseMessage.class, new Short((short) 26));
        typeConversions.put(CommonMessages.CPCSaveComputerResponseMessage.class, "com.ixlatra.common.cpc.message.CPCSaveComputerResponseMessage");

        idsForClassNames.put(CommonMessages.CPCServiceCommand.class, new Short((short) 27));
        typeConversions.put(CommonMessages.CPCServiceCommand.class, "com.ixlatra.common.cpc.message.CPCServiceCommand");

        idsForClassNames.put(CommonMessages.CPCLogCopyMessage.class, new Short((short) 28));
        typeConversions.put(CommonMessages.CPCLogCopyMessage.class, "com.ixlatra.common.cpc.message.CPCLogCopyMessage");

        idsForClassNames.put(CommonMessages.CPCLogCopyDoneMessage.class, new Short((short) 29));
        typeConversions.put(CommonMessages.CPCLogCopyDoneMessage.class, "com.ixlatra.common.cpc.message.CPCLogCopyDoneMessage");

        idsForClassNames.put(CommonMessages.SourceBackupConnectedMessage2.class, new Short((short) 30));
        typeConversions.put(CommonMessages.SourceBackupConnectedMessage2.class, "com.ixlatra.common.peer.message.SourceBackupConnectedMessage2");

        idsForClassNames.put(CommonMessages.TargetBackupConnectedMessage2.class, new Short((short) 31));
        typeConversions.put(CommonMessages.TargetBackupConnectedMessage2.class, "com.ixlatra.common.peer.message.TargetBackupConnectedMessage2");

        idsForClassNames.put(CommonMessages.CPCSlaveVersionMessage.class, new Short((short) 32));
        typeConversions.put(CommonMessages.CPCSlaveVersionMessage.class, "com.ixlatra.common.cpc.message.CPCSlaveVersionMessage");

        idsForClassNames.put(CommonMessages.CPCSlaveVersionResponseMessage.class, new Short((short) 33));
        typeConversions.put(CommonMessages.CPCSlaveVersionResponseMessage.class, "com.ixlatra.common.cpc.message.CPCSlaveVersionResponseMessage");

        // Backup and restore messages; each of the eight has a legacy name.
        idsForClassNames.put(BackupMessages.RestoreStartedMessage.class, new Short((short) 3001));
        typeConversions.put(BackupMessages.RestoreStartedMessage.class, "com.renrilin.backup.message.restore.RestoreStartedMessage");

        idsForClassNames.put(BackupMessages.RestoreBackupDataMessage.class, new Short((short) 3002));
        typeConversions.put(BackupMessages.RestoreBackupDataMessage.class, "com.renrilin.backup.message.restore.RestoreBackupDataMessage");

        idsForClassNames.put(BackupMessages.RestoreStoppedMessage.class, new Short((short) 3003));
        typeConversions.put(BackupMessages.RestoreStoppedMessage.class, "com.renrilin.backup.message.restore.RestoreStoppedMessage");

        idsForClassNames.put(BackupMessages.FileRestoreStartedMessage.class, new Short((short) 3004));
        typeConversions.put(BackupMessages.FileRestoreStartedMessage.class, "com.renrilin.backup.message.restore.FileRestoreStartedMessage");

        idsForClassNames.put(BackupMessages.BackupReadyMessage.class, new Short((short) 3005));
        typeConversions.put(BackupMessages.BackupReadyMessage.class, "com.renrilin.backup.message.BackupReadyMessage");

        idsForClassNames.put(BackupMessages.BackupNotReadyMessage.class, new Short((short) 3006));
        typeConversions.put(BackupMessages.BackupNotReadyMessage.class, "com.renrilin.backup.message.BackupNotReadyMessage");

        idsForClassNames.put(BackupMessages.RestoreNotReadyMessage.class, new Short((short) 3007));
        typeConversions.put(BackupMessages.RestoreNotReadyMessage.class, "com.renrilin.backup.message.restore.RestoreNotReadyMessage");

        idsForClassNames.put(BackupMessages.FileRestoreFailedMessage.class, new Short((short) 3008));
        typeConversions.put(BackupMessages.FileRestoreFailedMessage.class, "com.renrilin.backup.message.restore.FileRestoreFailedMessage");

        idsForClassNames.put(ServiceMessages.UpdateLicenseMessage.class, new Short((short) 2001));
        typeConversions.put(ServiceMessages.UpdateLicenseMessage.class, "com.ixlatra.service.ui.message.UpdateLicenseMessage");

        // Test messages get IDs but no legacy names, so hasLegacyTypeNameForProto returns false
        // for them.
        idsForClassNames.put(TestMessages.T10000_InvalidMessage_RequestResponse.class, new Short((short) 10000));
        idsForClassNames.put(TestMessages.T10001_MacWithoutNonce.class, new Short((short) 10001));
        idsForClassNames.put(TestMessages.T10002_TestHeaders.class, new Short((short) 10002));
        idsForClassNames.put(TestMessages.T10003_TestHighPriority.class, new Short((short) 10003));
        idsForClassNames.put(TestMessages.T10004_TestNoEncrypt.class, new Short((short) 10004));
        idsForClassNames.put(TestMessages.T10005_TestNoNonce.class, new Short((short) 10005));
        idsForClassNames.put(TestMessages.T10006_CompressMessageGZIP.class, new Short((short) 10006));
        idsForClassNames.put(TestMessages.T10007_NonceWithoutMac.class, new Short((short) 10007));
        idsForClassNames.put(TestMessages.T10008_SingleFieldMessage.class, new Short((short) 10008));
        idsForClassNames.put(TestMessages.T10009_TestRequestMessage.class, new Short((short) 10009));
        idsForClassNames.put(TestMessages.T10010_TestResponseMessage.class, new Short((short) 10010));
        
        
        // Command request/response pairs use consecutive IDs, with the request on the odd number,
        // for example 7011 and 7012. IDs 7005 and 7006 are not assigned, and none of these classes
        // has a legacy name.
        idsForClassNames.put(CommandMessages.GetUserRequest.class, new Short((short) 7001));
        idsForClassNames.put(CommandMessages.GetUserResponse.class, new Short((short) 7002));
        idsForClassNames.put(CommandMessages.GetComputerRequest.class, new Short((short) 7003));
        idsForClassNames.put(CommandMessages.GetComputerResponse.class, new Short((short) 7004));
        idsForClassNames.put(CommandMessages.FindChildrenRequest.class, new Short((short) 7007));
        idsForClassNames.put(CommandMessages.FindChildrenResponse.class, new Short((short) 7008));
        idsForClassNames.put(CommandMessages.CPCBasicLoginRequestMessage.class, new Short((short) 7009));
        idsForClassNames.put(CommandMessages.CPCBasicLoginResponseMessage.class, new Short((short) 7010));
        idsForClassNames.put(CommandMessages.GetFileContentsRequest.class, new Short((short) 7011));
        idsForClassNames.put(CommandMessages.GetFileContentsResponse.class, new Short((short) 7012));
        idsForClassNames.put(CommandMessages.GetFileMetadataRequest.class, new Short((short) 7013));
        idsForClassNames.put(CommandMessages.GetFileMetadataResponse.class, new Short((short) 7014));
        idsForClassNames.put(CommandMessages.GetRestoreFileSizeLimitRequest.class, new Short((short) 7015));
        idsForClassNames.put(CommandMessages.GetRestoreFileSizeLimitResponse.class, new Short((short) 7016));
        idsForClassNames.put(CommandMessages.SubmitRestoreJobRequest.class, new Short((short) 7017));
        idsForClassNames.put(CommandMessages.SubmitRestoreJobResponse.class, new Short((short) 7018));
        idsForClassNames.put(CommandMessages.StopRestoreJobRequest.class, new Short((short) 7019));
        idsForClassNames.put(CommandMessages.StopRestoreJobResponse.class, new Short((short) 7020));
        
    }
}
