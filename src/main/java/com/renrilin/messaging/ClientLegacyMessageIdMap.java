/*
 * Registers a fixed table of integer ids against message classes from the ixlatra common and
 * service.ui packages and the renrilin backup, messaging and peer packages. All the work is one
 * static initializer that passes each id and class literal to the statically imported
 * BaseLegacyMessageIdMap.add, in ascending id order, so the table is filled when the JVM first
 * initializes this class. The empty init method lets a caller force that initialization with a
 * plain static call; naming ClientLegacyMessageIdMap.class alone does not run the block. Several
 * simple class names exist in two packages, so one class of each such pair is written out with its
 * full package name.
 */
package com.renrilin.messaging;

import static com.renrilin.messaging.BaseLegacyMessageIdMap.add;

import com.ixlatra.common.cpc.message.CPCAccountMessage;
import com.ixlatra.common.cpc.message.CPCAccountResponseMessage;
import com.ixlatra.common.cpc.message.CPCAddFriendDestinationRequestMessage;
import com.ixlatra.common.cpc.message.CPCAddFriendDestinationResponseMessage;
import com.ixlatra.common.cpc.message.CPCAddFriendRequestMessage;
import com.ixlatra.common.cpc.message.CPCAddFriendResponseMessage;
import com.ixlatra.common.cpc.message.CPCAlertListBroadcastMessage;
import com.ixlatra.common.cpc.message.CPCAlertMessage;
import com.ixlatra.common.cpc.message.CPCAuthRulesRequestMessage;
import com.ixlatra.common.cpc.message.CPCAuthRulesResponseMessage;
import com.ixlatra.common.cpc.message.CPCBackupLastConnectedMessage;
import com.ixlatra.common.cpc.message.CPCCapacityMessage;
import com.ixlatra.common.cpc.message.CPCCapacityResponseMessage;
import com.ixlatra.common.cpc.message.CPCChangePasswordMessage;
import com.ixlatra.common.cpc.message.CPCChangePasswordResponseMessage;
import com.ixlatra.common.cpc.message.CPCConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCConfigResponseMessage;
import com.ixlatra.common.cpc.message.CPCDeauthorizeComputerMessage;
import com.ixlatra.common.cpc.message.CPCDeauthorizeRequestMessage;
import com.ixlatra.common.cpc.message.CPCDeauthorizeResponseMessage;
import com.ixlatra.common.cpc.message.CPCEstablishNetworkRequestMessage;
import com.ixlatra.common.cpc.message.CPCEstablishNetworkResponseMessage;
import com.ixlatra.common.cpc.message.CPCGetConfigMessage;
import com.ixlatra.common.cpc.message.CPCInviteMessage;
import com.ixlatra.common.cpc.message.CPCInviteRequestMessage;
import com.ixlatra.common.cpc.message.CPCLogCopyDoneMessage;
import com.ixlatra.common.cpc.message.CPCLogCopyMessage;
import com.ixlatra.common.cpc.message.CPCLoginMessage;
import com.ixlatra.common.cpc.message.CPCLoginResponseMessage;
import com.ixlatra.common.cpc.message.CPCPushRestoreAddMessage;
import com.ixlatra.common.cpc.message.CPCRemoveFriendMessage;
import com.ixlatra.common.cpc.message.CPCRemoveFriendResponseMessage;
import com.ixlatra.common.cpc.message.CPCResetBackupCodeRequestMessage;
import com.ixlatra.common.cpc.message.CPCResetBackupCodeResponseMessage;
import com.ixlatra.common.cpc.message.CPCRestoreStatusMessage;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerMessage;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerResponseMessage;
import com.ixlatra.common.cpc.message.CPCSaveComputerMessage;
import com.ixlatra.common.cpc.message.CPCSaveComputerResponseMessage;
import com.ixlatra.common.cpc.message.CPCSaveFriendMessage;
import com.ixlatra.common.cpc.message.CPCSaveFriendResponseMessage;
import com.ixlatra.common.cpc.message.CPCSecurityKeyTypeRequestMessage;
import com.ixlatra.common.cpc.message.CPCSecurityKeyTypeResponseMessage;
import com.ixlatra.common.cpc.message.CPCSendNotificationRequestMessage;
import com.ixlatra.common.cpc.message.CPCServerConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCServiceCommand;
import com.ixlatra.common.cpc.message.CPCSetupTwitterRequestMessage;
import com.ixlatra.common.cpc.message.CPCSetupTwitterResponseMessage;
import com.ixlatra.common.cpc.message.CPCSimpleRequestMessage;
import com.ixlatra.common.cpc.message.CPCSimpleResponseMessage;
import com.ixlatra.common.cpc.message.CPCSlaveVersionMessage;
import com.ixlatra.common.cpc.message.CPCSlaveVersionResponseMessage;
import com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage;
import com.ixlatra.common.cpc.message.CPCSpecialInviteMessage;
import com.ixlatra.common.cpc.message.CPCSpecialInviteRequestMessage;
import com.ixlatra.common.cpc.message.CPCSsoAuthInitiateRequestMessage;
import com.ixlatra.common.cpc.message.CPCSsoAuthInitiateResponseMessage;
import com.ixlatra.common.cpc.message.CPCStoreConfigMessage;
import com.ixlatra.common.cpc.message.CPCTwitterRequestMessage;
import com.ixlatra.common.cpc.message.CPCUsageSwapDoneMessage;
import com.ixlatra.common.cpc.message.CPCUsageVersionUpdateMessage;
import com.ixlatra.common.cpc.message.CPCUserComputerUsagesRequestMessage;
import com.ixlatra.common.cpc.message.CPCUserComputerUsagesResponseMessage;
import com.ixlatra.common.cpc.message.CPCWebLoginKeyRequestMessage;
import com.ixlatra.common.cpc.message.CPCWebLoginKeyResponseMessage;
import com.ixlatra.common.cpc.message.CPSSsoAuthFinalizeMessage;
import com.ixlatra.common.cps.message.CPSGetChildrenPathsRequestMessage;
import com.ixlatra.common.cps.message.CPSGetChildrenPathsResponseMessage;
import com.ixlatra.common.cps.message.CPSGetRootPathsRequestMessage;
import com.ixlatra.common.cps.message.CPSGetRootPathsResponseMessage;
import com.ixlatra.common.filetransfer.message.FileListingRequestMessage;
import com.ixlatra.common.filetransfer.message.FileListingResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferDataMessage;
import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.ixlatra.common.filetransfer.message.FileTransferResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferStopMessage;
import com.ixlatra.common.net.ConnectionDiscoveryAdvertiseMessage;
import com.ixlatra.common.net.ConnectionDiscoverySuccessMessage;
import com.ixlatra.common.net.ConnectionDiscoveryValidateMessage;
import com.ixlatra.common.peer.message.SourceBackupConnectedMessage2;
import com.ixlatra.common.peer.message.TargetBackupConnectedMessage2;
import com.ixlatra.common.peer.message.VersionMessage;
import com.ixlatra.service.ui.message.AccountMessage;
import com.ixlatra.service.ui.message.AccountResponseMessage;
import com.ixlatra.service.ui.message.ActionCompletedMessage;
import com.ixlatra.service.ui.message.AddFriendDestinationRequestMessage;
import com.ixlatra.service.ui.message.AddFriendDestinationResponseMessage;
import com.ixlatra.service.ui.message.AddFriendRequestMessage;
import com.ixlatra.service.ui.message.AddFriendResponseMessage;
import com.ixlatra.service.ui.message.AddRestoreMessage;
import com.ixlatra.service.ui.message.AddRestoreResponseMessage;
import com.ixlatra.service.ui.message.AlertCountMessage;
import com.ixlatra.service.ui.message.AlertListMessage;
import com.ixlatra.service.ui.message.AlertRemoveMessage;
import com.ixlatra.service.ui.message.AlertRequestMessage;
import com.ixlatra.service.ui.message.AppStateMessage;
import com.ixlatra.service.ui.message.AppStateRequestMessage;
import com.ixlatra.service.ui.message.ApplicationStatusMessage;
import com.ixlatra.service.ui.message.AttachArchiveRequestMessage;
import com.ixlatra.service.ui.message.AttachArchiveResponseMessage;
import com.ixlatra.service.ui.message.BackupCompletedMessage;
import com.ixlatra.service.ui.message.BackupStatsMessage;
import com.ixlatra.service.ui.message.BackupStatsSummaryMessage;
import com.ixlatra.service.ui.message.ChangeArchivePasswordRequestMessage;
import com.ixlatra.service.ui.message.ChangeArchiveQuestionRequestMessage;
import com.ixlatra.service.ui.message.ChangePasswordMessage;
import com.ixlatra.service.ui.message.ChangePasswordResultMessage;
import com.ixlatra.service.ui.message.CommandMessage;
import com.ixlatra.service.ui.message.CommandResponseMessage;
import com.ixlatra.service.ui.message.CommandTrayRequestMessage;
import com.ixlatra.service.ui.message.CommandTrayResponseMessage;
import com.ixlatra.service.ui.message.ComputerConnectRequestMessage;
import com.ixlatra.service.ui.message.ComputerConnectedMessage;
import com.ixlatra.service.ui.message.ComputerDisconnectedMessage;
import com.ixlatra.service.ui.message.ComputersMessage;
import com.ixlatra.service.ui.message.ConnectionDiscoveryStatusMessage;
import com.ixlatra.service.ui.message.ControlRestoreMessage;
import com.ixlatra.service.ui.message.CopyJobCancelRequestMessage;
import com.ixlatra.service.ui.message.CopyJobRequestMessage;
import com.ixlatra.service.ui.message.CopyJobResponseMessage;
import com.ixlatra.service.ui.message.CreateArchivePasswordRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveResponseMessage;
import com.ixlatra.service.ui.message.DeleteArchiveRequestMessage;
import com.ixlatra.service.ui.message.ExitingMessage;
import com.ixlatra.service.ui.message.FindArchiveRequestMessage;
import com.ixlatra.service.ui.message.FindArchiveResponseMessage;
import com.ixlatra.service.ui.message.GetAllVersionsMessage;
import com.ixlatra.service.ui.message.GetAllVersionsResultMessage;
import com.ixlatra.service.ui.message.GetBackupStatsMessage;
import com.ixlatra.service.ui.message.GetBackupStatsSummaryMessage;
import com.ixlatra.service.ui.message.GetChildrenFileVersionsMessage;
import com.ixlatra.service.ui.message.GetChildrenPathsMessage;
import com.ixlatra.service.ui.message.GetChildrenPathsResultMessage;
import com.ixlatra.service.ui.message.GetComputersMessage;
import com.ixlatra.service.ui.message.GetConfigRequestMessage;
import com.ixlatra.service.ui.message.GetConfigResponseMessage;
import com.ixlatra.service.ui.message.GetFreeSpaceMessage;
import com.ixlatra.service.ui.message.GetFreeSpaceResponseMessage;
import com.ixlatra.service.ui.message.GetHistoryLogMessage;
import com.ixlatra.service.ui.message.GetHistoryLogResponseMessage;
import com.ixlatra.service.ui.message.GetMigrationStatusRequestMessage;
import com.ixlatra.service.ui.message.GetMigrationStatusResponseMessage;
import com.ixlatra.service.ui.message.GetRestoreStatsMessage;
import com.ixlatra.service.ui.message.GetRootPathsMessage;
import com.ixlatra.service.ui.message.GetRootPathsResponseMessage;
import com.ixlatra.service.ui.message.GetScanStatsMessage;
import com.ixlatra.service.ui.message.GetSourceBackupStatsMessage;
import com.ixlatra.service.ui.message.LoadRemotePathRequestMessage;
import com.ixlatra.service.ui.message.LoadRemotePathResponseMessage;
import com.ixlatra.service.ui.message.LogMessage;
import com.ixlatra.service.ui.message.LoggedInMessage;
import com.ixlatra.service.ui.message.LoginRequestMessage;
import com.ixlatra.service.ui.message.LoginResponseMessage;
import com.ixlatra.service.ui.message.MigrationImportStartedMessage;
import com.ixlatra.service.ui.message.MigrationImportStoppedMessage;
import com.ixlatra.service.ui.message.MigrationRestoreRequestMessage;
import com.ixlatra.service.ui.message.MigrationRestoreResponseMessage;
import com.ixlatra.service.ui.message.MoveJobRequestMessage;
import com.ixlatra.service.ui.message.NetworkInterfacesRequestMessage;
import com.ixlatra.service.ui.message.NetworkInterfacesResponseMessage;
import com.ixlatra.service.ui.message.PauseBackupMessage;
import com.ixlatra.service.ui.message.PauseSystemMessage;
import com.ixlatra.service.ui.message.PingRequestMessage;
import com.ixlatra.service.ui.message.PingResponseMessage;
import com.ixlatra.service.ui.message.ProxyURLRequestMessage;
import com.ixlatra.service.ui.message.ProxyURLResponseMessage;
import com.ixlatra.service.ui.message.RegisterResultMessage;
import com.ixlatra.service.ui.message.RemoveFriendMessage;
import com.ixlatra.service.ui.message.RemoveFriendResponseMessage;
import com.ixlatra.service.ui.message.ReplaceDeviceChangedMessage;
import com.ixlatra.service.ui.message.ReplaceDeviceRequestMessage;
import com.ixlatra.service.ui.message.ReplaceDeviceResponseMessage;
import com.ixlatra.service.ui.message.ResetArchivePasswordRequestMessage;
import com.ixlatra.service.ui.message.ResetBackupCodeRequestMessage;
import com.ixlatra.service.ui.message.ResetBackupCodeResponseMessage;
import com.ixlatra.service.ui.message.RestoreJobsRequestMessage;
import com.ixlatra.service.ui.message.RestoreJobsResponseMessage;
import com.ixlatra.service.ui.message.RestorePrivateKeyRequest;
import com.ixlatra.service.ui.message.RestorePrivateKeyResponse;
import com.ixlatra.service.ui.message.RestoreStatsMessage;
import com.ixlatra.service.ui.message.ResumeSystemMessage;
import com.ixlatra.service.ui.message.SaveDestinationMessage;
import com.ixlatra.service.ui.message.SaveDestinationResponseMessage;
import com.ixlatra.service.ui.message.SaveFriendMessage;
import com.ixlatra.service.ui.message.SaveFriendResponseMessage;
import com.ixlatra.service.ui.message.ScanStartedMessage;
import com.ixlatra.service.ui.message.ScanStatsMessage;
import com.ixlatra.service.ui.message.ScanStoppedMessage;
import com.ixlatra.service.ui.message.SearchFileVersionsMessage;
import com.ixlatra.service.ui.message.SecurityKeyTypeRequestMessage;
import com.ixlatra.service.ui.message.SecurityKeyTypeResponseMessage;
import com.ixlatra.service.ui.message.SendNotificationRequestMessage;
import com.ixlatra.service.ui.message.SetupTwitterRequestMessage;
import com.ixlatra.service.ui.message.SetupTwitterResponseMessage;
import com.ixlatra.service.ui.message.ShutdownMessage;
import com.ixlatra.service.ui.message.SimpleRequestMessage;
import com.ixlatra.service.ui.message.SimpleResponseMessage;
import com.ixlatra.service.ui.message.SourceBackupStatsMessage;
import com.ixlatra.service.ui.message.SsoAuthFinalizeMessage;
import com.ixlatra.service.ui.message.SsoAuthInitiateRequestMessage;
import com.ixlatra.service.ui.message.SsoAuthInitiateResponseMessage;
import com.ixlatra.service.ui.message.StatsMessage;
import com.ixlatra.service.ui.message.StatsRequestMessage;
import com.ixlatra.service.ui.message.StatusQueryMessage;
import com.ixlatra.service.ui.message.StatusResponseMessage;
import com.ixlatra.service.ui.message.StatusTrayMessage;
import com.ixlatra.service.ui.message.StopServiceMessage;
import com.ixlatra.service.ui.message.TargetComputerUsagesMessage;
import com.ixlatra.service.ui.message.TestRepeatMessage;
import com.ixlatra.service.ui.message.USMTMessage;
import com.ixlatra.service.ui.message.UpdateConfigRequestMessage;
import com.ixlatra.service.ui.message.UpdateConfigResponseMessage;
import com.ixlatra.service.ui.message.UpdateLicenseMessage;
import com.ixlatra.service.ui.message.UpgradingMessage;
import com.ixlatra.service.ui.message.UseDataPasswordRequestMessage;
import com.ixlatra.service.ui.message.UseDataPasswordResponseMessage;
import com.ixlatra.service.ui.message.UserActivityMessage;
import com.ixlatra.service.ui.message.UserComputerUsagesRequestMessage;
import com.ixlatra.service.ui.message.UserComputerUsagesResponseMessage;
import com.ixlatra.service.ui.message.UsersMessage;
import com.ixlatra.service.ui.message.WebLoginKeyTrayRequestMessage;
import com.ixlatra.service.ui.message.WebLoginKeyTrayResponseMessage;
import com.ixlatra.service.ui.message.WirelessNetworksRequestMessage;
import com.ixlatra.service.ui.message.WirelessNetworksResponseMessage;
import com.renrilin.backup.message.BackupNotReadyMessage;
import com.renrilin.backup.message.BackupReadyCheckMessage;
import com.renrilin.backup.message.BackupReadyMessage;
import com.renrilin.backup.message.backup.BackupServerStatsMessage;
import com.renrilin.backup.message.backup.BackupStartedMessage;
import com.renrilin.backup.message.backup.BackupStoppedMessage;
import com.renrilin.backup.message.backup.BackupUsageStatsMessage;
import com.renrilin.backup.message.backup.DeleteBackupFileMessage;
import com.renrilin.backup.message.backup.RemoveBackupFileMessage;
import com.renrilin.backup.message.backup.SaveBackupDataMessage;
import com.renrilin.backup.message.backup.SaveBackupFileMessage;
import com.renrilin.backup.message.backup.UpdateMetadataMessage;
import com.renrilin.backup.message.manifest.ArchiveMaintenanceMessage;
import com.renrilin.backup.message.manifest.ClearManifestMessage;
import com.renrilin.backup.message.manifest.ClearManifestResultMessage;
import com.renrilin.backup.message.manifest.DataKeyChangedMessage;
import com.renrilin.backup.message.manifest.GetRelatedPathsMessage;
import com.renrilin.backup.message.manifest.MaintainArchiveMessage;
import com.renrilin.backup.message.manifest.MigrateManifestMessage;
import com.renrilin.backup.message.manifest.OutOfSpaceMessage;
import com.renrilin.backup.message.manifest.RelatedPathsDataMessage;
import com.renrilin.backup.message.manifest.ValidateManifestMessage;
import com.renrilin.backup.message.manifest.ValidateManifestResultMessage;
import com.renrilin.backup.message.manifest.sync.BackupFileHistoriesMessage;
import com.renrilin.backup.message.manifest.sync.BlockManifestDataMessage;
import com.renrilin.backup.message.manifest.sync.GetBackupFileHistoriesMessage;
import com.renrilin.backup.message.manifest.sync.GetBackupFileHistoriesMessage2;
import com.renrilin.backup.message.manifest.sync.GetBlockManifestMessage;
import com.renrilin.backup.message.manifest.sync.MissingParentMessage;
import com.renrilin.backup.message.manifest.sync.MissingParentNotFoundMessage;
import com.renrilin.backup.message.manifest.sync.MissingParentNotFoundResponseMessage;
import com.renrilin.backup.message.manifest.sync.SyncBackupPathsMessage;
import com.renrilin.backup.message.manifest.sync.SyncManifestPropertiesMessage;
import com.renrilin.backup.message.manifest.sync.SyncTransactionLogMessage;
import com.renrilin.backup.message.manifest.sync.SyncTransactionLogResultMessage;
import com.renrilin.backup.message.query.GetChildrenFileVersionsMessage2;
import com.renrilin.backup.message.query.GetChildrenFileVersionsResultMessage;
import com.renrilin.backup.message.query.GetFileContentsMessage;
import com.renrilin.backup.message.query.GetFileContentsResultMessage;
import com.renrilin.backup.message.query.SearchFileVersionsMessage2;
import com.renrilin.backup.message.query.SearchFileVersionsResultMessage;
import com.renrilin.backup.message.restore.FileRestoreFailedMessage;
import com.renrilin.backup.message.restore.FileRestoreStartedMessage;
import com.renrilin.backup.message.restore.RestoreBackupDataMessage;
import com.renrilin.backup.message.restore.RestoreHardlinkedMessage;
import com.renrilin.backup.message.restore.RestoreNotReadyMessage;
import com.renrilin.backup.message.restore.RestoreStartedMessage;
import com.renrilin.backup.message.restore.RestoreStoppedMessage;
import com.renrilin.backup.message.restore.StartRestoreMessage;
import com.renrilin.backup.message.restore.StopRestoreMessage;
import com.renrilin.messaging.message.ClassMessage;
import com.renrilin.messaging.security.DHPublicKeyMessage;
import com.renrilin.messaging.security.DHPublicKeyReadyMessage;
import com.renrilin.messaging.security.PublicKeyRequestMessage;
import com.renrilin.messaging.security.PublicKeyResponseMessage;
import com.renrilin.messaging.security.SecurityProviderFinishedMessage;
import com.renrilin.messaging.security.SecurityProviderInitialized256Message;
import com.renrilin.messaging.security.SecurityProviderInitializedMessage;
import com.renrilin.messaging.security.SecurityProviderReadyMessage;
import com.renrilin.messaging.security.SecurityProviderRequest128Message;
import com.renrilin.messaging.ui.message.SetMessageTypeMessage;
import com.renrilin.messaging.ui.message.SetMessageTypeResultMessage;
import com.renrilin.peer.message.FindPeerMessage;
import com.renrilin.peer.message.IdentifierMessage2;
import com.renrilin.peer.message.IdentifierResponseMessage2;
import com.renrilin.peer.message.KeepAliveMessage;
import com.renrilin.peer.message.PeerNotFoundMessage;
import com.renrilin.peer.message.ProxyPayload;

/**
 * Holds no fields or instance state; its only effect is the calls made by the static block. With
 * no declared constructor, Java supplies a public no-argument one, and creating an instance or
 * calling init both trigger the same one-time initialization per class loader. If any add call
 * throws, the JVM reports ExceptionInInitializerError, marks the class as failed, and later uses
 * get NoClassDefFoundError instead of a second attempt, so one bad entry stops every later
 * registration in the block.
 */
public class ClientLegacyMessageIdMap {

    static {
        // Entries run strictly from the most negative id upward, with no id repeated. Insert a new
        // one where its number falls, so a repeated id would land right beside its twin and be
        // easy to spot. The ids are literals copied as given and are not computed here, so each
        // must be copied exactly: changing one digit passes that class to add under a different
        // number.
        add(-2130083053, ResetArchivePasswordRequestMessage.class);
        // Related classes are scattered because order follows the id alone.
        // GetConfigRequestMessage here is the service.ui class, and GetConfigResponseMessage sits
        // at 1101643915. CPCGetConfigMessage and CPCConfigResponseMessage from the cpc package are
        // separate classes at -1803108930 and 338027898.
        add(-2127719904, GetConfigRequestMessage.class);
        // CPCPushRestoreAddMessage comes from the common cpc package and is distinct from the
        // service.ui AddRestoreMessage at 2137586191 and AddRestoreResponseMessage at -792088486.
        add(-2091283394, CPCPushRestoreAddMessage.class);
        add(-2084724676, AlertRemoveMessage.class);
        // The cpc and service.ui friend-removal classes are four separate entries:
        // CPCRemoveFriendMessage here, CPCRemoveFriendResponseMessage at -258030134,
        // RemoveFriendMessage at -687357496 and RemoveFriendResponseMessage at -1946278243.
        add(-2080667256, CPCRemoveFriendMessage.class);
        // The alert classes are spread across the table: AlertListMessage at 1182479010,
        // AlertCountMessage at -1837629285, AlertRemoveMessage at -2084724676, and the cpc
        // CPCAlertMessage and CPCAlertListBroadcastMessage at 1624854981 and -468711857.
        add(-2071848993, AlertRequestMessage.class);
        // The suffixed and unsuffixed classes both come from manifest.sync and are distinct
        // classes, so GetBackupFileHistoriesMessage needs and has its own id, 838159953.
        add(-2056259123, GetBackupFileHistoriesMessage2.class);
        add(-2035695609, CPCTwitterRequestMessage.class);
        // This class and SourceBackupConnectedMessage2 at -1295260510 are imported from
        // com.ixlatra.common.peer.message, not from com.renrilin.peer.message, where the other
        // peer classes in this table live.
        add(-2009710536, TargetBackupConnectedMessage2.class);
        // BackupReadyCheckMessage, BackupReadyMessage at 251311424 and BackupNotReadyMessage at
        // 1824661099 come from the top-level renrilin backup message package.
        // RestoreNotReadyMessage at 671933872 comes from its restore subpackage.
        add(-2009641618, BackupReadyCheckMessage.class);
        add(-2005376019, UseDataPasswordResponseMessage.class);
        add(-1996955619, UpgradingMessage.class);
        // Each SSO initiate class is registered once per package. The cpc response is at
        // -1468154606, while the service.ui SsoAuthInitiateRequestMessage and
        // SsoAuthInitiateResponseMessage are at -1470737839 and -1749397784.
        add(-1968451516, CPCSsoAuthInitiateRequestMessage.class);
        // Three classes share the GetChildrenFileVersions stem: this suffixed one from query, the
        // query class without a suffix written out in full at 180347462, and the imported
        // service.ui class at -87177873. Each needs its own id.
        add(-1966385767, GetChildrenFileVersionsMessage2.class);
        // The service.ui request for this result is GetChildrenPathsMessage at 2068957140. The cps
        // package has its own pair, CPSGetChildrenPathsRequestMessage at 437650762 and its
        // response at -1508068237.
        add(-1956110644, GetChildrenPathsResultMessage.class);
        add(-1946278243, RemoveFriendResponseMessage.class);
        // The matching service.ui FindArchiveResponseMessage is at 70795162, on the positive side
        // of the table.
        add(-1923290195, FindArchiveRequestMessage.class);
        add(-1878145004, ChangeArchiveQuestionRequestMessage.class);
        // GetRootPathsMessage is at 1625704833. The cps root-path request and response are
        // separate classes at 227987846 and 1560927193.
        add(-1866918156, GetRootPathsResponseMessage.class);
        // ClearManifestResultMessage, from the same manifest package, is at 1995363046.
        add(-1857438121, ClearManifestMessage.class);
        add(-1840835281, StatusTrayMessage.class);
        add(-1837629285, AlertCountMessage.class);
        add(-1835535459, CPCStoreConfigMessage.class);
        add(-1823439394, ApplicationStatusMessage.class);
        add(-1803108930, CPCGetConfigMessage.class);
        // The service.ui migration classes are spread out: MigrationRestoreResponseMessage at
        // 897436260, GetMigrationStatusRequestMessage at 1309935275, and
        // MigrationImportStartedMessage and MigrationImportStoppedMessage at 2087706748 and
        // -1346788602.
        add(-1800553055, MigrationRestoreRequestMessage.class);
        add(-1792678780, ChangePasswordResultMessage.class);
        // MigrateManifestMessage comes from the backup manifest package and is unrelated by type
        // to the service.ui Migration classes nearby in name.
        add(-1774721874, MigrateManifestMessage.class);
        // This is the imported com.ixlatra.service.ui.message.LogMessage. The
        // com.renrilin.messaging.ui.message LogMessage is registered under a different id, written
        // out in full.
        add(-1758351611, LogMessage.class);
        add(-1749397784, SsoAuthInitiateResponseMessage.class);
        add(-1712405968, UserComputerUsagesResponseMessage.class);
        // MaintainArchiveMessage and ArchiveMaintenanceMessage at 1323183922 are two different
        // classes in the manifest package despite the similar names; swapping their ids would swap
        // which class each number is passed with.
        add(-1666439683, MaintainArchiveMessage.class);
        add(-1661925603, BackupStatsMessage.class);
        add(-1661258582, OutOfSpaceMessage.class);
        add(-1643677643, GetMigrationStatusResponseMessage.class);
        add(-1629712478, ExitingMessage.class);
        add(-1625982007, CommandMessage.class);
        // The scan classes sit apart: ScanStartedMessage at -488408317, ScanStatsMessage at
        // -1216768252 and GetScanStatsMessage at -913560895.
        add(-1624838691, ScanStoppedMessage.class);
        // IdentifierMessage2 from the same renrilin peer package is at -773049814.
        add(-1620346201, IdentifierResponseMessage2.class);
        add(-1588741184, CPCUsageSwapDoneMessage.class);
        add(-1581134598, StartRestoreMessage.class);
        add(-1579957115, AppStateMessage.class);
        // VersionMessage is the common peer class. CPCSlaveVersionMessage and
        // CPCSlaveVersionResponseMessage are separate cpc classes at -1346304065 and 237696237.
        add(-1562804972, VersionMessage.class);
        // DeleteBackupFileMessage and RemoveBackupFileMessage at 1405699579 are distinct classes
        // in the same backup package, each with its own id.
        add(-1561105583, DeleteBackupFileMessage.class);
        add(-1532166049, BackupStatsSummaryMessage.class);
        add(-1508068237, CPSGetChildrenPathsResponseMessage.class);
        // Simple request and response classes exist in both packages: SimpleResponseMessage at
        // -246092168, CPCSimpleRequestMessage at -854823472 and CPCSimpleResponseMessage at
        // 1288447878.
        add(-1501331783, SimpleRequestMessage.class);
        // UseDataPasswordResponseMessage is at -2005376019, near the top of the table.
        add(-1493285034, UseDataPasswordRequestMessage.class);
        // CPCLogCopyDoneMessage is at -1091766529.
        add(-1487373531, CPCLogCopyMessage.class);
        // RestoreBackupDataMessage is from the restore package. The backup-side
        // SaveBackupDataMessage is at -272759220 and SaveBackupFileMessage at 71594911.
        add(-1486214712, RestoreBackupDataMessage.class);
        // SyncTransactionLogMessage, in the same manifest.sync package, is at -777808270.
        add(-1482341878, SyncTransactionLogResultMessage.class);
        // ControlRestoreMessage is the service.ui class. StartRestoreMessage at -1581134598 and
        // StopRestoreMessage at -931702042 come from the renrilin restore package.
        add(-1471111634, ControlRestoreMessage.class);
        add(-1470737839, SsoAuthInitiateRequestMessage.class);
        add(-1468154606, CPCSsoAuthInitiateResponseMessage.class);
        add(-1467319534, GetFreeSpaceResponseMessage.class);
        // RestoreJobsResponseMessage is at -1052354401.
        add(-1460659046, RestoreJobsRequestMessage.class);
        add(-1439857577, SendNotificationRequestMessage.class);
        // The other replace-device classes are ReplaceDeviceRequestMessage at 848386403 and
        // ReplaceDeviceResponseMessage at -295104337.
        add(-1402033652, ReplaceDeviceChangedMessage.class);
        add(-1346788602, MigrationImportStoppedMessage.class);
        // CPCSlaveVersionResponseMessage is registered at 237696237.
        add(-1346304065, CPCSlaveVersionMessage.class);
        add(-1340637541, ComputerConnectRequestMessage.class);
        add(-1324314828, ActionCompletedMessage.class);
        add(-1300615601, PauseBackupMessage.class);
        add(-1295260510, SourceBackupConnectedMessage2.class);
        // The cpc web-login response is at 589157574. The service.ui tray pair,
        // WebLoginKeyTrayRequestMessage and WebLoginKeyTrayResponseMessage, are at -968285529 and
        // 1777908307.
        add(-1285871605, CPCWebLoginKeyRequestMessage.class);
        add(-1247632852, GetRelatedPathsMessage.class);
        // Registration takes a class literal, so the lack of a Message suffix on
        // RestorePrivateKeyResponse and RestorePrivateKeyRequest at -1118264298 has no effect
        // here.
        add(-1233319319, RestorePrivateKeyResponse.class);
        // This is the imported com.renrilin.backup.message.backup.BackupStoppedMessage. The
        // service.ui class with the same simple name has its own id and is written out in full.
        add(-1226595641, BackupStoppedMessage.class);
        add(-1224334718, WirelessNetworksResponseMessage.class);
        // GetAllVersionsMessage is imported from service.ui. The query class of the same simple
        // name is written out in full at -289624336, and the result classes follow the same split
        // at -956056188 and 13401850.
        add(-1217649928, GetAllVersionsMessage.class);
        add(-1216768252, ScanStatsMessage.class);
        // CPCSendNotificationRequestMessage is the cpc class; the service.ui
        // SendNotificationRequestMessage has its own id, -1439857577.
        add(-1171404497, CPCSendNotificationRequestMessage.class);
        add(-1158908107, DeleteArchiveRequestMessage.class);
        add(-1155545486, BackupUsageStatsMessage.class);
        add(-1124622653, USMTMessage.class);
        add(-1124518516, CPCAddFriendDestinationResponseMessage.class);
        add(-1118264298, RestorePrivateKeyRequest.class);
        // This is the imported com.renrilin.backup.message.restore.RestoreStoppedMessage. The
        // service.ui RestoreStoppedMessage is registered separately under its full name.
        add(-1111470365, RestoreStoppedMessage.class);
        // PingResponseMessage is at -379484865.
        add(-1106578519, PingRequestMessage.class);
        add(-1091766529, CPCLogCopyDoneMessage.class);
        // The imported SearchFileVersionsMessage is the service.ui class. The query class of that
        // name is written out at 1318965079 and SearchFileVersionsMessage2 at -624379438. For
        // results the import is reversed: the query class is at 22413299 and the service.ui one at
        // 1173207372.
        add(-1091458912, SearchFileVersionsMessage.class);
        add(-1082018377, CPCAccountResponseMessage.class);
        add(-1073363235, LoggedInMessage.class);
        add(-1052354401, RestoreJobsResponseMessage.class);
        add(-1039174197, CPCUserComputerUsagesRequestMessage.class);
        add(-1027146500, CPCDeauthorizeResponseMessage.class);
        // ConnectionDiscoveryValidateMessage at 153188625 and ConnectionDiscoverySuccessMessage at
        // 311755634 come from the common net package. ConnectionDiscoveryStatusMessage at
        // 551371502 is a service.ui class.
        add(-1023746343, ConnectionDiscoveryAdvertiseMessage.class);
        add(-1021198396, BackupServerStatsMessage.class);
        add(-1018654710, StatusResponseMessage.class);
        add(-1015331393, ComputerDisconnectedMessage.class);
        // Password classes differ by package and suffix: CPCChangePasswordMessage at -451980496,
        // service.ui ChangePasswordMessage at -386134774 and ChangePasswordResultMessage at
        // -1792678780.
        add(-975981785, CPCChangePasswordResponseMessage.class);
        add(-968285529, WebLoginKeyTrayRequestMessage.class);
        add(-956394907, SourceBackupStatsMessage.class);
        add(-956056188, GetAllVersionsResultMessage.class);
        add(-931702042, StopRestoreMessage.class);
        add(-913560895, GetScanStatsMessage.class);
        // The filetransfer classes are FileTransferDataMessage at -576480751,
        // FileTransferResponseMessage at 2063896577 and FileTransferStopMessage at 2144989203.
        // FileListingRequestMessage and FileListingResponseMessage are at 1127376088 and
        // 1489029790.
        add(-898953768, FileTransferRequestMessage.class);
        add(-867170522, CPCUserComputerUsagesResponseMessage.class);
        add(-854823472, CPCSimpleRequestMessage.class);
        add(-842777629, MoveJobRequestMessage.class);
        add(-820821041, RestoreHardlinkedMessage.class);
        // The messaging.security key classes are PublicKeyResponseMessage at 862849906,
        // DHPublicKeyMessage at 1028151764 and DHPublicKeyReadyMessage at 781375207.
        add(-820063335, PublicKeyRequestMessage.class);
        add(-792088486, AddRestoreResponseMessage.class);
        add(-785090289, CPCSocialNetworkChangedMessage.class);
        add(-777808270, SyncTransactionLogMessage.class);
        add(-773049814, IdentifierMessage2.class);
        add(-727278779, GetHistoryLogMessage.class);
        add(-712795312, AddFriendResponseMessage.class);
        add(-687357496, RemoveFriendMessage.class);
        // Login classes are separate per package: CPCLoginResponseMessage at -129750384,
        // LoginRequestMessage at -244314316, LoginResponseMessage at 703376616 and LoggedInMessage
        // at -1073363235.
        add(-683022082, CPCLoginMessage.class);
        // PeerNotFoundMessage, from the same renrilin peer package, is at 1804582012.
        add(-667398772, FindPeerMessage.class);
        add(-659787813, CPCBackupLastConnectedMessage.class);
        // This imported GetFileContentsResultMessage is the query class; the service.ui class of
        // that name is written out in full at 970315479.
        add(-649046239, GetFileContentsResultMessage.class);
        add(-636534198, CPCServiceCommand.class);
        add(-624379438, SearchFileVersionsMessage2.class);
        // CPCDeauthorizeComputerMessage is distinct from CPCDeauthorizeRequestMessage at 912735509
        // and CPCDeauthorizeResponseMessage at -1027146500.
        add(-610641855, CPCDeauthorizeComputerMessage.class);
        add(-599580340, KeepAliveMessage.class);
        add(-599046737, FileRestoreStartedMessage.class);
        add(-576480751, FileTransferDataMessage.class);
        add(-571885143, ResetBackupCodeRequestMessage.class);
        add(-545361876, SyncBackupPathsMessage.class);
        add(-531423945, CreateArchivePasswordRequestMessage.class);
        add(-521610736, UpdateLicenseMessage.class);
        // This is the imported com.renrilin.backup.message.restore.RestoreStartedMessage. The
        // service.ui RestoreStartedMessage further down is written out in full because of this
        // import.
        add(-502455907, RestoreStartedMessage.class);
        add(-488408317, ScanStartedMessage.class);
        // CommandTrayRequestMessage is at -383088884. CommandMessage and CommandResponseMessage
        // are at -1625982007 and 35892152.
        add(-485742529, CommandTrayResponseMessage.class);
        add(-469586337, CopyJobCancelRequestMessage.class);
        add(-468711857, CPCAlertListBroadcastMessage.class);
        add(-463534295, SecurityKeyTypeResponseMessage.class);
        add(-451980496, CPCChangePasswordMessage.class);
        add(-434783660, GetFreeSpaceMessage.class);
        add(-386134774, ChangePasswordMessage.class);
        add(-383088884, CommandTrayRequestMessage.class);
        add(-379484865, PingResponseMessage.class);
        add(-377986917, CPCSecurityKeyTypeResponseMessage.class);
        add(-354059949, CPCAddFriendDestinationRequestMessage.class);
        // The other missing-parent classes are MissingParentNotFoundMessage at 1180595060 and
        // MissingParentNotFoundResponseMessage at -86615227.
        add(-328442977, MissingParentMessage.class);
        add(-318485130, CPCSaveComputerMessage.class);
        add(-295104337, ReplaceDeviceResponseMessage.class);
        // The full name is required because the simple name GetAllVersionsMessage is imported from
        // service.ui and registered at -1217649928.
        add(-289624336, com.renrilin.backup.message.query.GetAllVersionsMessage.class);
        add(-273894310, CPCResetBackupCodeRequestMessage.class);
        add(-272759220, SaveBackupDataMessage.class);
        // This imported result class is the query one; the service.ui class of the same name is
        // written out in full at 1085360936.
        add(-263999401, GetChildrenFileVersionsResultMessage.class);
        add(-258030134, CPCRemoveFriendResponseMessage.class);
        add(-248181329, StopServiceMessage.class);
        add(-246092168, SimpleResponseMessage.class);
        add(-244314316, LoginRequestMessage.class);
        add(-242861976, UpdateConfigRequestMessage.class);
        add(-192419862, StatsRequestMessage.class);
        add(-190823457, AttachArchiveResponseMessage.class);
        // This is the imported com.renrilin.messaging.ui.message SetMessageTypeResultMessage. The
        // service.ui class of the same name is a separate entry.
        add(-183625059, SetMessageTypeResultMessage.class);
        add(-132977852, TestRepeatMessage.class);
        add(-129750384, CPCLoginResponseMessage.class);
        add(-127994185, WirelessNetworksRequestMessage.class);
        add(-87177873, GetChildrenFileVersionsMessage.class);
        add(-86615227, MissingParentNotFoundResponseMessage.class);
        // ClassMessage comes from com.renrilin.messaging.message. It is the last negative id, so
        // any new id between -32669 and 13401850 belongs here.
        add(-32669, ClassMessage.class);
        // The full name is required because the imported GetAllVersionsResultMessage is the
        // service.ui class, registered at -956056188.
        add(13401850, com.renrilin.backup.message.query.GetAllVersionsResultMessage.class);
        add(16495744, GetComputersMessage.class);
        add(22413299, SearchFileVersionsResultMessage.class);
        // Account classes exist twice: AccountMessage at 865902589, AccountResponseMessage at
        // 374366784 and CPCAccountResponseMessage at -1082018377.
        add(31453078, CPCAccountMessage.class);
        add(35892152, CommandResponseMessage.class);
        add(70475565, com.ixlatra.service.ui.message.RestoreStartedMessage.class);
        add(70795162, FindArchiveResponseMessage.class);
        add(71594911, SaveBackupFileMessage.class);
        add(86293797, UpdateMetadataMessage.class);
        // GetRelatedPathsMessage, from the same manifest package, is at -1247632852.
        add(115503850, RelatedPathsDataMessage.class);
        add(153188625, ConnectionDiscoveryValidateMessage.class);
        add(153940552, AddFriendDestinationResponseMessage.class);
        // StatusResponseMessage is at -1018654710 and StatusTrayMessage at -1840835281.
        add(172587175, StatusQueryMessage.class);
        // Written out because the imported GetChildrenFileVersionsMessage is the service.ui class
        // at -87177873.
        add(180347462, com.renrilin.backup.message.query.GetChildrenFileVersionsMessage.class);
        // ProxyPayload is from the renrilin peer package and has no relation by type to the
        // service.ui ProxyURLRequestMessage and ProxyURLResponseMessage at 1667463108 and
        // 1477294373.
        add(199719817, ProxyPayload.class);
        // The other messaging.security provider classes are SecurityProviderFinishedMessage at
        // 639205790, SecurityProviderReadyMessage at 1220458146, and the two Initialized classes
        // at 2012933641 and 2012933691.
        add(200868865, SecurityProviderRequest128Message.class);
        // SetupTwitterResponseMessage is at 1221234685. The cpc pair is at 735868288 and
        // 369455635, and CPCTwitterRequestMessage at -2035695609.
        add(201655590, SetupTwitterRequestMessage.class);
        add(209803374, CPCSaveFriendMessage.class);
        add(212753758, CPCCapacityResponseMessage.class);
        add(227987846, CPSGetRootPathsRequestMessage.class);
        add(237696237, CPCSlaveVersionResponseMessage.class);
        add(251311424, BackupReadyMessage.class);
        add(289963077, RegisterResultMessage.class);
        // This is the imported com.renrilin.backup.message.backup.BackupStartedMessage. The
        // service.ui BackupStartedMessage is a distinct entry written out in full.
        add(300210052, BackupStartedMessage.class);
        add(311755634, ConnectionDiscoverySuccessMessage.class);
        add(316845380, LoadRemotePathRequestMessage.class);
        add(338027898, CPCConfigResponseMessage.class);
        add(348577047, SaveDestinationResponseMessage.class);
        // The stats classes are spread out: BackupStatsMessage at -1661925603,
        // GetBackupStatsSummaryMessage and BackupStatsSummaryMessage at 750411749 and -1532166049,
        // GetSourceBackupStatsMessage and SourceBackupStatsMessage at 618015855 and -956394907,
        // GetRestoreStatsMessage and RestoreStatsMessage at 1282098783 and 738487911.
        add(358386805, GetBackupStatsMessage.class);
        add(369455635, CPCSetupTwitterResponseMessage.class);
        add(374366784, AccountResponseMessage.class);
        // AppStateMessage is at -1579957115.
        add(397226782, AppStateRequestMessage.class);
        add(422254907, CPCSaveChildComputerResponseMessage.class);
        // ResetBackupCodeRequestMessage is at -571885143; the cpc pair is at -273894310 and
        // 1652990889.
        add(426806618, ResetBackupCodeResponseMessage.class);
        add(428292253, ShutdownMessage.class);
        add(437650762, CPSGetChildrenPathsRequestMessage.class);
        add(471114038, NetworkInterfacesResponseMessage.class);
        // CPCAuthRulesResponseMessage is at 1798062995.
        add(486970862, CPCAuthRulesRequestMessage.class);
        add(498101987, ChangeArchivePasswordRequestMessage.class);
        add(503191280, CPCSaveComputerResponseMessage.class);
        add(506524983, UpdateConfigResponseMessage.class);
        // AddFriendResponseMessage is at -712795312; the cpc pair is at 1072362629 and 676470553.
        add(529064095, AddFriendRequestMessage.class);
        add(551371502, ConnectionDiscoveryStatusMessage.class);
        // UserComputerUsagesResponseMessage is at -1712405968; the cpc pair is at -1039174197 and
        // -867170522; TargetComputerUsagesMessage is at 2106924041.
        add(565504300, UserComputerUsagesRequestMessage.class);
        add(589157574, CPCWebLoginKeyResponseMessage.class);
        // CreateFolderArchiveResponseMessage is at 703128454.
        add(606690160, CreateFolderArchiveRequestMessage.class);
        add(618015855, GetSourceBackupStatsMessage.class);
        add(639205790, SecurityProviderFinishedMessage.class);
        add(671933872, RestoreNotReadyMessage.class);
        add(676470553, CPCAddFriendResponseMessage.class);
        // ValidateManifestMessage, from the same manifest package, is at 820724300.
        add(677089742, ValidateManifestResultMessage.class);
        add(682267395, UserActivityMessage.class);
        add(703128454, CreateFolderArchiveResponseMessage.class);
        add(703376616, LoginResponseMessage.class);
        // CPCCapacityResponseMessage is at 212753758.
        add(710051558, CPCCapacityMessage.class);
        add(712422030, com.ixlatra.service.ui.message.RestoreStoppedMessage.class);
        add(735868288, CPCSetupTwitterRequestMessage.class);
        add(738487911, RestoreStatsMessage.class);
        add(750411749, GetBackupStatsSummaryMessage.class);
        add(761485743, DataKeyChangedMessage.class);
        add(766298335, SyncManifestPropertiesMessage.class);
        add(772484103, BackupCompletedMessage.class);
        add(778372984, SaveFriendResponseMessage.class);
        add(781375207, DHPublicKeyReadyMessage.class);
        add(820724300, ValidateManifestMessage.class);
        add(838159953, GetBackupFileHistoriesMessage.class);
        // NetworkInterfacesResponseMessage is at 471114038; the wireless pair is at -127994185 and
        // -1224334718.
        add(843536819, NetworkInterfacesRequestMessage.class);
        add(848386403, ReplaceDeviceRequestMessage.class);
        add(862849906, PublicKeyResponseMessage.class);
        add(865902589, AccountMessage.class);
        // CPCInviteMessage is at 1824585985; the special-invite pair is at 1416164040 and
        // 1844162070.
        add(881584140, CPCInviteRequestMessage.class);
        add(887575016, GetFileContentsMessage.class);
        add(897436260, MigrationRestoreResponseMessage.class);
        add(912735509, CPCDeauthorizeRequestMessage.class);
        add(920172507, ResumeSystemMessage.class);
        add(942444305, FileRestoreFailedMessage.class);
        add(961258946, StatsMessage.class);
        // The full name is required because the imported GetFileContentsMessage is the query
        // class, registered at 887575016.
        add(967104778, com.ixlatra.service.ui.message.GetFileContentsMessage.class);
        add(970315479, com.ixlatra.service.ui.message.GetFileContentsResultMessage.class);
        add(992749449, com.renrilin.messaging.ui.message.LogMessage.class);
        add(1028151764, DHPublicKeyMessage.class);
        // The full name is required because the simple name SetMessageTypeResultMessage is
        // imported from com.renrilin.messaging.ui.message. This entry is for the service.ui class.
        add(1061144293, com.ixlatra.service.ui.message.SetMessageTypeResultMessage.class);
        add(1072362629, CPCAddFriendRequestMessage.class);
        add(1072900266, CopyJobResponseMessage.class);
        // Written out because the imported simple name is the query result class at -263999401.
        add(1085360936, com.ixlatra.service.ui.message.GetChildrenFileVersionsResultMessage.class);
        add(1101643915, GetConfigResponseMessage.class);
        add(1113007936, CPCEstablishNetworkResponseMessage.class);
        add(1119573037, CPCRestoreStatusMessage.class);
        add(1127376088, FileListingRequestMessage.class);
        // ComputerDisconnectedMessage is at -1015331393 and ComputerConnectRequestMessage at
        // -1340637541.
        add(1170406695, ComputerConnectedMessage.class);
        // Written out because the imported SearchFileVersionsResultMessage is the query class at
        // 22413299.
        add(1173207372, com.ixlatra.service.ui.message.SearchFileVersionsResultMessage.class);
        add(1180595060, MissingParentNotFoundMessage.class);
        add(1182479010, AlertListMessage.class);
        add(1220458146, SecurityProviderReadyMessage.class);
        add(1221234685, SetupTwitterResponseMessage.class);
        // The full name is required because the simple name BackupStartedMessage is imported from
        // com.renrilin.backup.message.backup. This id is for the service.ui class.
        add(1237642011, com.ixlatra.service.ui.message.BackupStartedMessage.class);
        add(1282098783, GetRestoreStatsMessage.class);
        add(1288447878, CPCSimpleResponseMessage.class);
        add(1309935275, GetMigrationStatusRequestMessage.class);
        // Written out because the imported SearchFileVersionsMessage is the service.ui class at
        // -1091458912.
        add(1318965079, com.renrilin.backup.message.query.SearchFileVersionsMessage.class);
        add(1323183922, ArchiveMaintenanceMessage.class);
        add(1337172762, CPCConfigChangedMessage.class);
        // This is the imported com.renrilin.messaging.ui.message SetMessageTypeMessage. The
        // service.ui class of the same name has its own id further down.
        add(1367448331, SetMessageTypeMessage.class);
        // GetComputersMessage is at 16495744.
        add(1390476643, ComputersMessage.class);
        add(1405699579, RemoveBackupFileMessage.class);
        add(1416164040, CPCSpecialInviteRequestMessage.class);
        // ResumeSystemMessage is at 920172507 and PauseBackupMessage at -1300615601.
        add(1442374427, PauseSystemMessage.class);
        // CopyJobResponseMessage is at 1072900266, CopyJobCancelRequestMessage at -469586337 and
        // MoveJobRequestMessage at -842777629.
        add(1443583172, CopyJobRequestMessage.class);
        // The full name is required because the simple name BackupStoppedMessage is imported from
        // com.renrilin.backup.message.backup. This id is for the service.ui class.
        add(1451101159, com.ixlatra.service.ui.message.BackupStoppedMessage.class);
        add(1477294373, ProxyURLResponseMessage.class);
        add(1489029790, FileListingResponseMessage.class);
        add(1493342073, BackupFileHistoriesMessage.class);
        add(1514528461, CPCSecurityKeyTypeRequestMessage.class);
        add(1560927193, CPSGetRootPathsResponseMessage.class);
        // SecurityKeyTypeResponseMessage is at -463534295; the cpc pair is at 1514528461 and
        // -377986917.
        add(1577900400, SecurityKeyTypeRequestMessage.class);
        // AddFriendDestinationResponseMessage is at 153940552; the cpc pair is at -354059949 and
        // -1124518516.
        add(1594799328, AddFriendDestinationRequestMessage.class);
        add(1598412286, GetHistoryLogResponseMessage.class);
        add(1624854981, CPCAlertMessage.class);
        add(1625704833, GetRootPathsMessage.class);
        add(1652990889, CPCResetBackupCodeResponseMessage.class);
        add(1667463108, ProxyURLRequestMessage.class);
        // SaveFriendResponseMessage is at 778372984; the cpc pair is at 209803374 and 1930374648.
        add(1688339345, SaveFriendMessage.class);
        // CPSSsoAuthFinalizeMessage is imported from the common cpc.message package, not
        // cps.message, despite its prefix. The service.ui SsoAuthFinalizeMessage follows at its
        // own id.
        add(1698692841, CPSSsoAuthFinalizeMessage.class);
        // CPCSaveChildComputerResponseMessage is at 422254907; CPCSaveComputerMessage and its
        // response are at -318485130 and 503191280.
        add(1724336696, CPCSaveChildComputerMessage.class);
        // GetBlockManifestMessage, from the same manifest.sync package, is at 1860292525.
        add(1741290187, BlockManifestDataMessage.class);
        add(1749720884, SsoAuthFinalizeMessage.class);
        // The full name is required because the simple name SetMessageTypeMessage is imported from
        // com.renrilin.messaging.ui.message. That class is registered above under another id.
        add(1750893466, com.ixlatra.service.ui.message.SetMessageTypeMessage.class);
        add(1758189414, AttachArchiveRequestMessage.class);
        add(1777908307, WebLoginKeyTrayResponseMessage.class);
        add(1792291366, UsersMessage.class);
        add(1798062995, CPCAuthRulesResponseMessage.class);
        add(1804582012, PeerNotFoundMessage.class);
        add(1824585985, CPCInviteMessage.class);
        add(1824661099, BackupNotReadyMessage.class);
        add(1843623246, CPCUsageVersionUpdateMessage.class);
        add(1844162070, CPCSpecialInviteMessage.class);
        add(1860292525, GetBlockManifestMessage.class);
        // SaveDestinationResponseMessage is at 348577047.
        add(1930017246, SaveDestinationMessage.class);
        add(1930374648, CPCSaveFriendResponseMessage.class);
        add(1940704872, CPCServerConfigChangedMessage.class);
        // CPCEstablishNetworkResponseMessage is at 1113007936.
        add(1977265292, CPCEstablishNetworkRequestMessage.class);
        add(1995363046, ClearManifestResultMessage.class);
        // The ids here and on the next line differ by only 50, 2012933641 against 2012933691, so a
        // one-digit slip could pass the two Initialized classes with each other's number.
        add(2012933641, SecurityProviderInitialized256Message.class);
        add(2012933691, SecurityProviderInitializedMessage.class);
        // LoadRemotePathRequestMessage is at 316845380.
        add(2030460025, LoadRemotePathResponseMessage.class);
        add(2063896577, FileTransferResponseMessage.class);
        add(2068957140, GetChildrenPathsMessage.class);
        add(2087706748, MigrationImportStartedMessage.class);
        add(2106924041, TargetComputerUsagesMessage.class);
        add(2137586191, AddRestoreMessage.class);
        // This is the largest id, 2144989203, still below Integer.MAX_VALUE of 2147483647; the
        // smallest, -2130083053, is above Integer.MIN_VALUE. A literal written without an L suffix
        // outside that range does not compile, so every id here must stay in int range.
        add(2144989203, FileTransferStopMessage.class);
    }
    
    // don't do anything
    public static void init() {
    }
}
