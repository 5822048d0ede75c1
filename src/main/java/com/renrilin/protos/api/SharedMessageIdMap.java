/*
 * Registers a fixed table of message classes, each under a 16-bit id, by building a
 * Code42MessageOptions for each class and handing it to BaseMessageIdMap.addOptions. Each options
 * object also carries seven booleans, a compression choice, an optional class-name string and a
 * trailing boolean. After those registrations, one static block records a longer list of ids with
 * names through BaseMessageIdMap.addReservedMessageId. All of this runs once, when the JVM
 * initializes the class, and the state it builds lives in BaseMessageIdMap, not here. The public
 * init() exists to force that initialization and then call ControlMessageIdMap.init().
 */
package com.renrilin.protos.api;

/**
 * A holder for one static initializer and one static entry point, with no fields of its own.
 * BaseMessageIdMap, Code42MessageOptions, CompressionType and ControlMessageIdMap are used without
 * imports, so by Java's name rules they resolve from this same package. Every message class, by
 * contrast, is written with its fully qualified name, so no import list has to be kept in step
 * with the table.
 */
public class SharedMessageIdMap {

    static {
        // The arguments follow one positional layout throughout: a class literal, an id cast to
        // short, seven booleans, a CompressionType, a class-name string or null, and a final
        // boolean. The cast is needed because Java narrows an int constant by itself only in
        // assignments, not in constructor or method arguments. Evaluating a class literal loads
        // the class but does not run its static initializer, so building this table initializes
        // none of the message types. Request types like this one set the sixth boolean true and
        // the seventh false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.accesslock.AccessLockMessages.AccessLockEnableRequest.class, (short) 14542, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        // The response that pairs with the request above swaps the sixth and seventh booleans to
        // false, true and leaves the rest the same. Its id is negative. The cast keeps the
        // literal's value because it lies inside the short range -32768 to 32767. A literal
        // outside that range would wrap silently: 40000 would become 40000 - 65536 = -25536. Any
        // new id therefore has to be chosen within the range.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.accesslock.AccessLockMessages.AccessLockEnableResponse.class, (short) -11878, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // This is one of only two entries whose second boolean is true; the other is
        // UsmtFilesResponseMessage in the migration group. Like the notification entries, it has
        // both the sixth and seventh booleans false, and its final boolean is false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.application.event.AppEventMessage.AnonymousAppEventBundle.class, (short) 11969, true, true, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The authority registration, login, rules and version entries form request/response
        // pairs. Each request has true, false in the sixth and seventh booleans and each response
        // has false, true. Every entry in this run passes GZIP, a null class name and a final
        // true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthorityRegistrationRequest.class, (short) 20602, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthorityRegistrationResponse.class, (short) 23811, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthorityLoginRequest.class, (short) 2337, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthorityLoginResponse.class, (short) 24416, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // AuthRulesRequest and AuthRulesResponse take the small ids 14 and 15. These fill the gap
        // between legacy id 13 and legacy id 17, and 16 goes to the handshake VersionMessage.
        // Small ids registered in other packages therefore interleave with the legacy range.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthRulesRequest.class, (short) 14, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.AuthRulesResponse.class, (short) 15, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.ProviderAuthorityVersionRequest.class, (short) 23237, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.ProviderAuthorityVersionResponse.class, (short) 12277, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The provider login pair uses 329 and 8641. The provider version pair registered just
        // before it uses 23237 and 12277. Paired ids in this table need not be adjacent or
        // ordered, so the only way to find a message's partner is by its class name.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.ProviderAuthorityLoginRequest.class, (short) 329, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.AuthorityMessages.ProviderAuthorityLoginResponse.class, (short) 8641, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // These four notification entries set both the sixth and seventh booleans to false, which
        // is the flag shape used throughout the table for messages that are neither requests nor
        // responses. Apart from that, they match the request and response entries around them.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsNotificationMessages.DeactivatedNotification.class, (short) 16484, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsNotificationMessages.DeauthorizedNotification.class, (short) 14818, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsNotificationMessages.ReauthorizedNotification.class, (short) 27301, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsNotificationMessages.UserDetailUpdatedNotification.class, (short) 5486, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The user-detail and device-detail lookups repeat the request/response flag pattern, with
        // ids 27089/5688 and 3698/22031. Each pair still differs only in the sixth and seventh
        // booleans.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsMessages.UserDetailRequest.class, (short) 27089, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsMessages.UserDetailResponse.class, (short) 5688, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsMessages.DeviceDetailRequest.class, (short) 3698, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.BusinessObjectsMessages.DeviceDetailResponse.class, (short) 22031, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The clock-sync request and response take 15674 and 15675. These sit directly after
        // PlansGetRequest's 15673, registered further down, so three consecutive ids belong to two
        // unrelated groups.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.ClockSyncMessages.UTCGetRequest.class, (short) 15674, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        // Unlike its request, this response passes false as the final boolean. Request and
        // response may differ in that last flag as well as in the sixth and seventh booleans.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.ClockSyncMessages.UTCGetResponse.class, (short) 15675, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.LicensedFeatureMessages.LicensedFeatureGetRequest.class, (short) 8441, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.LicensedFeatureMessages.LicensedFeatureGetResponse.class, (short) 23495, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The single settings-structure entry is registered with notification-style flags, false
        // and false in the sixth and seventh booleans, even though it is a data structure rather
        // than a request or reply.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsStructure.Setting.class, (short) 6415, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The plan-administration block runs to DestinationsGetResponse and consists entirely of
        // request/response pairs. Within it, the final boolean is false only for
        // GetPlanFileChildrenResponse, GetPlanFileVersionsResponse and PlanStatsGetResponse; every
        // other entry passes true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlansGetRequest.class, (short) 15673, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlansGetResponse.class, (short) 1224, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanCreateRequest.class, (short) 4242, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanCreateResponse.class, (short) 5535, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUpdateRequest.class, (short) 12377, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUpdateResponse.class, (short) 25908, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanNetworksRequest.class, (short) 6619, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanNetworksResponse.class, (short) 8733, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersAddRequest.class, (short) 19956, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersAddResponse.class, (short) 5389, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersRemoveRequest.class, (short) 7229, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersRemoveResponse.class, (short) 297, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The plan-users update pair takes consecutive ids 8101 and 8102. Most other pairs in this
        // block use unrelated ids, so consecutive numbering cannot be taken as a rule when looking
        // up a partner.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersUpdateRequest.class, (short) 8101, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanUsersUpdateResponse.class, (short) 8102, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDevicesAddRequest.class, (short) 3577, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDevicesAddResponse.class, (short) 14759, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The add-device pair takes 32101 and 32102, near the top of the positive short range.
        // Only 32632 and a few reserved-only ids lie higher.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlansAddDeviceRequest.class, (short) 32101, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlansAddDeviceResponse.class, (short) 32102, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDevicesRemoveRequest.class, (short) 15080, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDevicesRemoveResponse.class, (short) 3835, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDeviceUpdateRequest.class, (short) 2583, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanDeviceUpdateResponse.class, (short) 24890, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The file-children pair takes 26117 and 26118, and the response's final boolean is false
        // while the request's is true. The file-versions pair that follows repeats both of these
        // features with 25945 and 25946.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.GetPlanFileChildrenRequest.class, (short) 26117, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.GetPlanFileChildrenResponse.class, (short) 26118, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.GetPlanFileVersionsRequest.class, (short) 25945, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.GetPlanFileVersionsResponse.class, (short) 25946, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanCreateRequest.class, (short) 14739, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanCreateResponse.class, (short) 27503, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanDevicesAddRequest.class, (short) 5961, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanDevicesAddResponse.class, (short) 12928, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // This response takes 9053, and the plan-roles pair registered next takes 9054 and 9055.
        // That gives three consecutive ids spread over two different request/response pairs.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanDevicesRemoveRequest.class, (short) 9842, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.BackupPlanDevicesRemoveResponse.class, (short) 9053, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanRolesRequest.class, (short) 9054, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanRolesResponse.class, (short) 9055, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The plan-stats response passes false as the final boolean. So does PlanStatsNotification
        // in the notification block, whose id 26062 lies close to this response's 26059.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanStatsGetRequest.class, (short) 18382, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanStatsGetResponse.class, (short) 26059, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanMembershipRequest.class, (short) 8750, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.PlanMembershipResponse.class, (short) 17614, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.DestinationsGetRequest.class, (short) 3570, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanAdministrationMessages.DestinationsGetResponse.class, (short) 10612, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The email-invitation entry stands alone in its message class and uses the notification
        // flag shape, with no paired response registered.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanEmailInviteMessages.PlanEmailInvitation.class, (short) 21484, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // All plan notifications from here to PlanStatsNotification use false, false in the sixth
        // and seventh booleans. All of them pass true as the final boolean except the stats
        // notification at the end.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanSocialNetworkReplaceNotification.class, (short) 1237, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanPeerNetworkReplaceNotification.class, (short) 31890, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanPeerNetworkPatchNotification.class, (short) 636, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanCreatedNotification.class, (short) 5182, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanUpdatedNotification.class, (short) 23590, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanUserAddedNotification.class, (short) 23890, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanUserRemovedNotification.class, (short) 5891, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanDeviceAddedNotification.class, (short) 9104, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanDeviceRemovedNotification.class, (short) 14588, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanDeviceUpdatedNotification.class, (short) 19737, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanDeactivatedNotification.class, (short) 12304, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanActivatedNotification.class, (short) 23048, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The only plan notification whose final boolean is false, which matches
        // PlanStatsGetResponse in the administration block.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanNotificationMessages.PlanStatsNotification.class, (short) 26062, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The quick-share create pair is registered with ids 17997 and 15726. The download-count
        // message that follows takes 15727, one above the create response, and uses notification
        // flags. Only the create response passes false as the final boolean.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanQuickShareMessages.QuickShareCreateRequest.class, (short) 17997, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanQuickShareMessages.QuickShareCreateResponse.class, (short) 15726, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.PlanQuickShareMessages.QuickShareDownloadCountMessage.class, (short) 15727, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The settings update notification is registered apart from the settings request/response
        // pairs that follow it. It keeps the notification flag shape.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsNotificationMessages.SettingsUpdateNotification.class, (short) 8147, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The settings get, get-all, put and delete entries are all request/response pairs. Only
        // the delete pair uses consecutive ids, 8576 and 8577.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsGetRequest.class, (short) 20307, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsGetResponse.class, (short) 12229, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsGetAllRequest.class, (short) 23078, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsGetAllResponse.class, (short) 11233, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsPutRequest.class, (short) 7323, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsPutResponse.class, (short) 7556, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsDeleteRequest.class, (short) 8576, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.SettingsMessages.SettingsDeleteResponse.class, (short) 8577, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The storage entries are three request/response pairs. The final boolean is false on the
        // version-update response and on the validation response, and true on the get response and
        // on every request.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageGetRequest.class, (short) 27189, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageGetResponse.class, (short) 11227, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageVersionUpdateRequest.class, (short) 19332, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageVersionUpdateResponse.class, (short) 19333, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageValidationRequest.class, (short) 31372, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.StorageMessages.StorageValidationResponse.class, (short) 24439, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        // The web-URL entries are four request/response pairs, all with a final true. Their ids
        // show no numbering pattern, so each one stands only through this table.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanFileBrowseUrlRequest.class, (short) 20831, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanFileBrowseUrlResponse.class, (short) 30858, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanMembershipUrlRequest.class, (short) 29411, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanMembershipUrlResponse.class, (short) 7834, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanFileVersionsBrowseUrlRequest.class, (short) 5429, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanFileVersionsBrowseUrlResponse.class, (short) 1954, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanTimelineUrlRequest.class, (short) 3353, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.authority.WebUrlMessages.PlanTimelineUrlResponse.class, (short) 17331, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The first two handshake entries take ids 5001 and 5002 and are the first to pass a
        // class-name string. That string ends in "2", unlike the registered class's simple name,
        // while the reserved-name list later records them as IdentifierMessage and
        // IdentifierResponseMessage. Both entries use false, false in the sixth and seventh
        // booleans and pass a final false, even though the second is named as a response.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.IdentifierMessage.class, (short) 5001, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.peer.message.IdentifierMessage2", false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.IdentifierResponseMessage.class, (short) 5002, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.peer.message.IdentifierResponseMessage2", false));
        // The three node-identity handshake steps all use notification flags with a final true. No
        // request/response shape links them in this table.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.NodeIdentityHandshakeResponse.class, (short) 26671, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.NodeIdentityHandshakeFinalize.class, (short) 27782, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.NodeIdentityHandshakeAck.class, (short) 24592, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // VersionMessage takes id 16 and names a class from a different package root than the 5001
        // and 5002 handshake entries. Like them, it passes a final false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.VersionMessage.class, (short) 16, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.peer.message.VersionMessage", false));
        // The version-authority pair takes ids 4 and 5 and uses false, false in the sixth and
        // seventh booleans on both entries, although the second is named as a response.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.VersionAuthorityMessage.class, (short) 4, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.VersionAuthorityResponseMessage.class, (short) 5, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The storage version and storage login pairs use the request/response flags. Both
        // responses pass false as the final boolean and both requests pass true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.StorageVersionRequest.class, (short) 19177, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.StorageVersionResponse.class, (short) 32632, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.StorageLoginRequest.class, (short) 4965, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.HandshakeMessage.StorageLoginResponse.class, (short) 19880, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        // The security entries from here to SecurityProviderFinished pass false as the first
        // boolean and false as the fourth and fifth. Only these entries and the four API-version
        // entries use that exact shape. All of them pass a final false. Registration follows
        // declaration order, not id order: 4010 is registered before 4008.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.SecurityProviderReady.class, (short) 4003, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.PublicKeyRequest.class, (short) 4004, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.PublicKeyResponse.class, (short) 4005, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.SecurityProviderInitialized.class, (short) 4006, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.SecurityProviderInitialized256.class, (short) 4007, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.SecurityProviderRequest128.class, (short) 4010, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.SecurityMessages.SecurityProviderFinished.class, (short) 4008, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        // The NAT traversal message has a negative id and otherwise uses the ordinary notification
        // flags, with a final true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.TraversalMessage.NATTraversalSuccessMessage.class, (short) -14618, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The API-version entries copy the security flag shape. MessageSerializationScheme is the
        // only one with a final true, and its id 4009 falls inside the 4003-4010 security run
        // rather than next to 24669-24771.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.ApiVersionMessages.MessageSerializationScheme.class, (short) 4009, false, false, true, false, false, false, false, CompressionType.GZIP, null, true));
        // RequestSupportedApiVersions takes 24669, while the two entries after it take 24770 and
        // 24771. The asking message and its two answers are therefore not adjacent in id.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.ApiVersionMessages.RequestSupportedApiVersions.class, (short) 24669, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.ApiVersionMessages.SupportedApiVersions.class, (short) 24770, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.connect.ApiVersionMessages.MessageApiVersion.class, (short) 24771, false, false, true, false, false, false, false, CompressionType.GZIP, null, false));
        // The six event-sync entries use false, false in the sixth and seventh booleans and pass a
        // final false. This holds even though their names say request and response, so those names
        // do not decide the flags.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.CommonHistoryDiscoveryRequest.class, (short) 25642, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.CommonHistoryDiscoveryRejectionResponse.class, (short) 13785, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.CommonHistoryDiscoveryBlocksResponse.class, (short) 22013, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.EventHistorySyncRequest.class, (short) 1384, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.EventHistorySyncResponse.class, (short) 1379, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.EventSyncMessages.EventHistoryBackfillBroadcast.class, (short) 18643, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The legacy block runs to CPCPeerConnectionStatusChangedMessage, and every entry in it
        // passes a final true. Up to FileRestoreFailedMessage, each entry also passes a fully
        // qualified class name from another package, whose last segment equals the registered
        // class's simple name. The small ids 1 to 33 start here, with gaps at 22-24 and 34-35.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCLoginMessage.class, (short) 1, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCLoginMessage", true));
        // CPCSocialNetworkChangedMessage is not named as a response but carries the response
        // flags, false and true. It is registered between the login request and the login
        // response.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSocialNetworkChangedMessage.class, (short) 2, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCLoginResponseMessage.class, (short) 3, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCLoginResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAddFriendRequestMessage.class, (short) 6, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAddFriendRequestMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAddFriendResponseMessage.class, (short) 7, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAddFriendResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAddFriendDestinationRequestMessage.class, (short) 8, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAddFriendDestinationRequestMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAddFriendDestinationResponseMessage.class, (short) 9, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAddFriendDestinationResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSaveFriendMessage.class, (short) 10, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSaveFriendMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSaveFriendResponseMessage.class, (short) 11, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSaveFriendResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCRemoveFriendMessage.class, (short) 12, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCRemoveFriendMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCRemoveFriendResponseMessage.class, (short) 13, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCRemoveFriendResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAuthRulesRequestMessage.class, (short) 3681, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAuthRulesRequestMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCAuthRulesResponseMessage.class, (short) 3170, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCAuthRulesResponseMessage", true));
        // The three connection-discovery entries, ids 17 to 19, use notification flags and name
        // classes in a net package rather than the cpc message package used around them.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.ConnectionDiscoveryAdvertiseMessage.class, (short) 17, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.net.ConnectionDiscoveryAdvertiseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.ConnectionDiscoverySuccessMessage.class, (short) 18, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.net.ConnectionDiscoverySuccessMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.ConnectionDiscoveryValidateMessage.class, (short) 19, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.net.ConnectionDiscoveryValidateMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCDeauthorizeRequestMessage.class, (short) 20, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCDeauthorizeRequestMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCDeauthorizeResponseMessage.class, (short) 21, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCDeauthorizeResponseMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSaveComputerMessage.class, (short) 25, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSaveComputerMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSaveComputerResponseMessage.class, (short) 26, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSaveComputerResponseMessage", true));
        // CPCServiceCommand carries response flags, false and true, although no matching request
        // is registered for it.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCServiceCommand.class, (short) 27, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCServiceCommand", true));
        // Both log-copy entries carry request flags, true and false, so neither is registered as
        // the response to the other.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCLogCopyMessage.class, (short) 28, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCLogCopyMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCLogCopyDoneMessage.class, (short) 29, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCLogCopyDoneMessage", true));
        // The two backup-connected entries, ids 30 and 31, use notification flags. Their
        // class-name strings end in "2", exactly like the registered class names.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.SourceBackupConnectedMessage2.class, (short) 30, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.peer.message.SourceBackupConnectedMessage2", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.TargetBackupConnectedMessage2.class, (short) 31, true, false, true, true, true, false, false, CompressionType.GZIP, "com.ixlatra.common.peer.message.TargetBackupConnectedMessage2", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSlaveVersionMessage.class, (short) 32, true, false, true, true, true, true, false, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSlaveVersionMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCSlaveVersionResponseMessage.class, (short) 33, true, false, true, true, true, false, true, CompressionType.GZIP, "com.ixlatra.common.cpc.message.CPCSlaveVersionResponseMessage", true));
        // The restore and backup status entries take ids 3001 to 3008 in order. All use
        // notification flags, and their class names point into a backup message package instead of
        // the cpc one.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.RestoreStartedMessage.class, (short) 3001, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.RestoreStartedMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.RestoreBackupDataMessage.class, (short) 3002, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.RestoreBackupDataMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.RestoreStoppedMessage.class, (short) 3003, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.RestoreStoppedMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.FileRestoreStartedMessage.class, (short) 3004, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.FileRestoreStartedMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.BackupReadyMessage.class, (short) 3005, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.BackupReadyMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.BackupNotReadyMessage.class, (short) 3006, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.BackupNotReadyMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.RestoreNotReadyMessage.class, (short) 3007, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.RestoreNotReadyMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.FileRestoreFailedMessage.class, (short) 3008, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.backup.message.restore.FileRestoreFailedMessage", true));
        // From here the legacy entries pass null instead of a class name. The ids run 7003/7004,
        // 7007/7008, 7013/7014 and 7017 to 7020 as request/response pairs.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.GetComputerRequest.class, (short) 7003, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.GetComputerResponse.class, (short) 7004, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.FindChildrenRequest.class, (short) 7007, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.FindChildrenResponse.class, (short) 7008, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.GetFileMetadataRequest.class, (short) 7013, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.GetFileMetadataResponse.class, (short) 7014, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.SubmitRestoreJobRequest.class, (short) 7017, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.SubmitRestoreJobResponse.class, (short) 7018, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.StopRestoreJobRequest.class, (short) 7019, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.StopRestoreJobResponse.class, (short) 7020, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // FindPeerMessage takes 5008 and PeerNotFoundMessage 5010, both with class-name strings.
        // Id 5009 is registered by no entry here but is named PeerFoundMessage in the reserved
        // list.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.FindPeerMessage.class, (short) 5008, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.peer.message.FindPeerMessage", true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.PeerNotFoundMessage.class, (short) 5010, true, false, true, true, true, false, false, CompressionType.GZIP, "com.renrilin.peer.message.PeerNotFoundMessage", true));
        // The peer connection-status entries take 5011 to 5013 with null class names: a request,
        // its response, and a notification-shaped changed message.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCPeerConnectionStatusRequestMessage.class, (short) 5011, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCPeerConnectionStatusResponseMessage.class, (short) 5012, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.legacy.LegacyMessages.CPCPeerConnectionStatusChangedMessage.class, (short) 5013, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The login-configuration request uses positive id 22542 and its response negative id
        // -22789. Sign carries no pairing rule in this table.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.login.LoginConfigurationMessages.LoginConfigurationRequest.class, (short) 22542, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.login.LoginConfigurationMessages.LoginConfigurationResponse.class, (short) -22789, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The migration entries take ids 36 to 38 plus -2797. The first is a request, the second
        // its response, and the last two use notification flags.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.migration.SystemMigrationMessages.UsmtFilesRequestMessage.class, (short) 36, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        // This is the second of the only two entries whose second boolean is true. It also carries
        // the response flags.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.migration.SystemMigrationMessages.UsmtFilesResponseMessage.class, (short) 37, true, true, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.migration.SystemMigrationMessages.MigrationFileStatus.class, (short) 38, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.migration.SystemMigrationMessages.MigrationFileBackupStatus.class, (short) -2797, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // KeepAliveMessage passes true as the first boolean but false as the fourth and fifth. No
        // other entry uses that shape. It also names a peer message class and passes a final
        // false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.PeerMessages.KeepAliveMessage.class, (short) 5004, true, false, true, false, false, false, false, CompressionType.GZIP, "com.renrilin.peer.message.KeepAliveMessage", false));
        // The plan-event entries take 15700 to 15704 and all use false, false in the sixth and
        // seventh booleans, whatever their names say. Only QuickShareLatestEventRequest passes a
        // final true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planevent.PlanEventMessages.PlanEventNotification.class, (short) 15700, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planevent.PlanEventMessages.BatchedEventFulfillmentQuery.class, (short) 15701, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planevent.PlanEventMessages.BatchedEventFulfillmentQueryResponse.class, (short) 15702, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planevent.PlanEventMessages.QuickShareLatestEventRequest.class, (short) 15703, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planevent.PlanEventMessages.QuickShareLatestEventResponse.class, (short) 15704, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The plan-file entries take ids 15900 to 15909, skipping 15902 and 15903, which neither
        // list names. All use notification flags. The final boolean is false for the create
        // request, the create response and the update response, and true for the rest.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileCreateRequest.class, (short) 15900, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileCreateResponse.class, (short) 15901, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileUpdateRequest.class, (short) 15904, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileUpdateResponse.class, (short) 15905, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileDeleteRequest.class, (short) 15906, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileDeleteResponse.class, (short) 15907, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileMoveRequest.class, (short) 15908, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.planfile.PlanFileMessages.PlanFileMoveResponse.class, (short) 15909, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The file-tree metadata pair takes 29555 and 29557, skipping 29556. Only the response
        // passes a final false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataRequest.class, (short) 29555, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.RestoreMessages.FileTreeMetadataResponse.class, (short) 29557, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        // All three archive-search entries use notification flags, so the search request is not
        // registered with request flags. The cancel request and result share the same shape.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.ArchiveSearchMessages.FileVersionSearchRequest.class, (short) 12280, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.ArchiveSearchMessages.FileVersionSearchCancelRequest.class, (short) 31865, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.ArchiveSearchMessages.FileVersionSearchResult.class, (short) 1614, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The activity-report threshold checks form two request/response pairs whose ids mix
        // signs: -26773/9971 and 5561/-25664.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.security.SecurityActivityReportMessage.ActivityReportEventThresholdCheckRequest.class, (short) -26773, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.security.SecurityActivityReportMessage.ActivityReportEventThresholdCheckResponse.class, (short) 9971, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.security.SecurityActivityReportMessage.ProviderActivityReportEventThresholdCheckRequest.class, (short) 5561, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.security.SecurityActivityReportMessage.ProviderActivityReportEventThresholdCheckResponse.class, (short) -25664, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        // The security-plan notification and its acknowledgement both use notification flags and a
        // final false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsNotification.class, (short) 29746, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.securityplan.SecurityPlanMessages.SecurityPlanEventsAcknowledgement.class, (short) -19358, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The SSO providers lookup is a normal request/response pair. The finalize message after
        // it is notification-shaped, and all three pass a final true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.SsoMessages.SsoIdentityProvidersGetRequest.class, (short) 18434, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.SsoMessages.SsoIdentityProvidersGetResponse.class, (short) 20405, true, false, true, true, true, false, true, CompressionType.GZIP, null, true));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.SsoMessages.SsoFinalizeMessage.class, (short) 23719, true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
        // The two storage notifications use notification flags and pass a final false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.StorageNotificationMessages.PlanStorageMovedNotification.class, (short) 17685, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.StorageNotificationMessages.StorageAddedNotification.class, (short) 10411, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The transport entries take ids 8001 to 8008 without 8006, which neither list names. They
        // are registered in the order 8005, 8001, 8004, 8007, 8002, 8003, 8008, and all pass a
        // final false.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportRequest.class, (short) 8005, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportStart.class, (short) 8001, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportComplete.class, (short) 8004, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportStop.class, (short) 8007, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportBlockRequest.class, (short) 8002, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // TransportBlockDelivery is the only entry whose third boolean is false. Its first boolean
        // is false as well.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.TransportBlockDelivery.class, (short) 8003, false, false, false, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.TransportMessages.FileDataDelivery.class, (short) 8008, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The v3 block runs to the end of the registrations, and every entry in it passes a final
        // false except StartArchiveMaintenanceMessage. The ready, restore, backup and connect
        // entries use notification flags. The validation entries use request/response flags.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupReadyMessages.BackupServerV3ReadyMessage.class, (short) -24078, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupReadyMessages.BackupServerV3NotReadyMessage.class, (short) -5241, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupClientV3StartRestoreMessage.class, (short) 12268, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupClientV3StopRestoreMessage.class, (short) 15598, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3RestoreStartedMessage.class, (short) 7687, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3RestoreStoppedMessage.class, (short) 3192, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3RestoreNotReadyMessage.class, (short) 15731, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3FileRestoreStartedMessage.class, (short) -21028, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3FileRestoreFailedMessage.class, (short) 16780, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The two restore-data entries, one with a negative id, pass false as the first boolean
        // while the other restore entries around them pass true.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3FileRestoreBackupDataMessage.class, (short) 28117, false, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.RestoreMessages.BackupServerV3FileRestoreHardLinkedMessage.class, (short) -32123, false, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupMessages.BackupClientV3UsageStatsMessage.class, (short) 31337, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupMessages.BackupClientV3StartedMessage.class, (short) 4355, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupMessages.BackupClientV3StoppedMessage.class, (short) 30369, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupMessages.BackupServerV3ArchiveSizeUpdateMessage.class, (short) -24642, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupMessages.BackupClientV3DataKeyChangedMessage.class, (short) -30021, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The v3 connect message and its response use notification flags on both entries, even
        // though the second is named as a response.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupConnectMessages.BackupClientV3ConnectMessage.class, (short) -20102, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.BackupConnectMessages.BackupClientV3ConnectResponseMessage.class, (short) -18706, true, false, true, true, true, false, false, CompressionType.GZIP, null, false));
        // The validation entries from here are request/response pairs. Of their twenty-four ids,
        // exactly half are negative, for example -22143 for the start-validation response.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.StartValidationRequestMessage.class, (short) 11518, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.StartValidationResponseMessage.class, (short) -22143, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.CompleteValidationRequestMessage.class, (short) 20645, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.CompleteValidationResponseMessage.class, (short) 7037, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.FileChainClearRequestMessage.class, (short) 27781, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.FileChainClearResponseMessage.class, (short) -20356, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.BlockContainmentCheckRequestMessage.class, (short) -23093, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.BlockContainmentCheckResponseMessage.class, (short) -21772, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.MaintRemovedItemsRetrieveRequestMessage.class, (short) -5781, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.MaintRemovedItemsRetrieveResponseMessage.class, (short) 26022, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.MaintRemovedItemsClearRequest.class, (short) -23892, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.MaintRemovedItemsClearResponse.class, (short) 14798, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.SyncDataKeyPropertiesRequestMessage.class, (short) 5712, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.SyncDataKeyPropertiesResponseMessage.class, (short) -13773, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.ValidationSyncRequestMessage.class, (short) 12694, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.ValidationSyncResponseMessage.class, (short) 11865, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.SentBlockChecksumsRequestMessage.class, (short) -13190, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.SentBlockChecksumsResponseMessage.class, (short) 9451, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.LatestFileVersionsRequestMessage.class, (short) -8621, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.LatestFileVersionsResponseMessage.class, (short) -15181, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
        // StartArchiveMaintenanceMessage carries request flags and a final true, unlike every
        // other v3 entry, and no matching response class is registered.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.StartArchiveMaintenanceMessage.class, (short) -27548, true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
        // The deleted-files pair closes the registrations. These calls finish before any
        // addReservedMessageId call in the block runs.
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.DeletedFilesRequestMessage.class, (short) 16018, true, false, true, true, true, true, false, CompressionType.GZIP, null, false));
        BaseMessageIdMap.addOptions(new Code42MessageOptions(com.renrilin.protos.shared.v3.ValidationMessages.DeletedFilesResponseMessage.class, (short) 26286, true, false, true, true, true, false, true, CompressionType.GZIP, null, false));
    
        // reserve message ids with their names
        BaseMessageIdMap.addReservedMessageId((short)    1, "CPCLoginMessage");
        // These calls run in the same static block after every addOptions call. Each id registered
        // above reappears here with its class's simple name: 6415 becomes Setting, and 5001
        // becomes IdentifierMessage rather than the "2" string passed at registration. The list
        // also names many ids that no entry above registers. It is not sorted, and ids from
        // different groups interleave.
        BaseMessageIdMap.addReservedMessageId((short)    2, "CPCSocialNetworkChangedMessage");
        // 18434 is the SSO providers request registered in the SSO group, placed here between
        // legacy ids 2 and 3. Position in this list follows no id or group order.
        BaseMessageIdMap.addReservedMessageId((short) 18434, "SsoIdentityProvidersGetRequest");
        BaseMessageIdMap.addReservedMessageId((short)    3, "CPCLoginResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)    4, "VersionAuthorityMessage");
        BaseMessageIdMap.addReservedMessageId((short)    5, "VersionAuthorityResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)    6, "CPCAddFriendRequestMessage");
        // 9223 and 9224 are named here but registered by no addOptions call, so their names have
        // no options object.
        BaseMessageIdMap.addReservedMessageId((short) 9223, "ArchiveGuidMismatchFixRequest");
        BaseMessageIdMap.addReservedMessageId((short)    7, "CPCAddFriendResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 9224, "ArchiveGuidMismatchFixResponse");
        // The diagnostic names take 8200 to 8205 as one consecutive run with no registration. They
        // are interleaved with legacy ids 8 to 13.
        BaseMessageIdMap.addReservedMessageId((short) 8200, "DiagnosticMsgPlanRequest");
        BaseMessageIdMap.addReservedMessageId((short)    8, "CPCAddFriendDestinationRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 8201, "DiagnosticMsgPlanResponse");
        BaseMessageIdMap.addReservedMessageId((short)    9, "CPCAddFriendDestinationResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 8202, "DiagnosticMsgEventRequest");
        BaseMessageIdMap.addReservedMessageId((short)   10, "CPCSaveFriendMessage");
        BaseMessageIdMap.addReservedMessageId((short) 8203, "DiagnosticMsgEventResponse");
        BaseMessageIdMap.addReservedMessageId((short)   11, "CPCSaveFriendResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 8204, "DiagnosticMsgFileRequest");
        BaseMessageIdMap.addReservedMessageId((short)   12, "CPCRemoveFriendMessage");
        BaseMessageIdMap.addReservedMessageId((short) 8205, "DiagnosticMsgFileResponse");
        BaseMessageIdMap.addReservedMessageId((short)   13, "CPCRemoveFriendResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)   14, "AuthRulesRequest");
        BaseMessageIdMap.addReservedMessageId((short) 22542, "LoginConfigurationRequest");
        BaseMessageIdMap.addReservedMessageId((short)   15, "AuthRulesResponse");
        BaseMessageIdMap.addReservedMessageId((short) 12304, "PlanDeactivatedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 24592, "NodeIdentityHandshakeAck");
        // Id 16 is named VersionMessage after the simple name of the handshake class, not after
        // the other-package class string given when it was registered.
        BaseMessageIdMap.addReservedMessageId((short)   16, "VersionMessage");
        BaseMessageIdMap.addReservedMessageId((short)   17, "ConnectionDiscoveryAdvertiseMessage");
        BaseMessageIdMap.addReservedMessageId((short)   18, "ConnectionDiscoverySuccessMessage");
        BaseMessageIdMap.addReservedMessageId((short)   19, "ConnectionDiscoveryValidateMessage");
        BaseMessageIdMap.addReservedMessageId((short)   20, "CPCDeauthorizeRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short)   21, "CPCDeauthorizeResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)   25, "CPCSaveComputerMessage");
        BaseMessageIdMap.addReservedMessageId((short)   26, "CPCSaveComputerResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)   27, "CPCServiceCommand");
        BaseMessageIdMap.addReservedMessageId((short)   28, "CPCLogCopyMessage");
        BaseMessageIdMap.addReservedMessageId((short)   29, "CPCLogCopyDoneMessage");
        BaseMessageIdMap.addReservedMessageId((short)   30, "SourceBackupConnectedMessage2");
        BaseMessageIdMap.addReservedMessageId((short)   31, "TargetBackupConnectedMessage2");
        BaseMessageIdMap.addReservedMessageId((short)   32, "CPCSlaveVersionMessage");
        BaseMessageIdMap.addReservedMessageId((short)   33, "CPCSlaveVersionResponseMessage");
        // Ids 36 and 37 are the migration request and response, followed by 38 two entries later,
        // with a plan notification between them.
        BaseMessageIdMap.addReservedMessageId((short)   36, "UsmtFilesRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short)   37, "UsmtFilesResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 23590, "PlanUpdatedNotification");
        BaseMessageIdMap.addReservedMessageId((short)   38, "MigrationFileStatus");
        BaseMessageIdMap.addReservedMessageId((short) 25642, "CommonHistoryDiscoveryRequest");
        // ReauthorizeComputerRequest at 11309 is one of the many names that have no registration
        // above.
        BaseMessageIdMap.addReservedMessageId((short) 11309, "ReauthorizeComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short) 26671, "NodeIdentityHandshakeResponse");
        BaseMessageIdMap.addReservedMessageId((short) 29746, "SecurityPlanEventsNotification");
        BaseMessageIdMap.addReservedMessageId((short) 20532, "ComplianceModeResponse");
        BaseMessageIdMap.addReservedMessageId((short)  7229, "PlanUsersRemoveRequest");
        BaseMessageIdMap.addReservedMessageId((short)  5182, "PlanCreatedNotification");
        BaseMessageIdMap.addReservedMessageId((short) -25664, "ProviderActivityReportEventThresholdCheckResponse");
        BaseMessageIdMap.addReservedMessageId((short) -24642, "BackupServerV3ArchiveSizeUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 31810, "EKRCompleteResultMessage");
        // -2117 and 11448 name a fake response and a fake request that are registered nowhere in
        // this table, and their ids are unrelated to each other.
        BaseMessageIdMap.addReservedMessageId((short) -2117, "FakeResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 20554, "DestinationUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) -3149, "EKRRotateResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 12377, "PlanUpdateRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24669, "RequestSupportedApiVersions");
        BaseMessageIdMap.addReservedMessageId((short) 3170, "CPCAuthRulesResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) -17507, "EKRProviderCancelMessage");
        BaseMessageIdMap.addReservedMessageId((short) 16484, "DeactivatedNotification");
        // -11373 is one of a series of negative reserved-only ids whose names start with EKR.
        // Others appear at -3149, -17507, -4659, -14999, -12145, -18285 and -21485, mixed with
        // positive ones.
        BaseMessageIdMap.addReservedMessageId((short) -11373, "EKRCancelMessage");
        BaseMessageIdMap.addReservedMessageId((short) -5241, "BackupServerV3NotReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3192, "BackupServerV3RestoreStoppedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 31865, "FileVersionSearchCancelRequest");
        BaseMessageIdMap.addReservedMessageId((short) 20602, "AuthorityRegistrationRequest");
        // 3201 is reserved but not registered. It lies just above
        // BackupServerV3RestoreStoppedMessage's 3192 and outside the legacy 3001-3008 run.
        BaseMessageIdMap.addReservedMessageId((short)  3201, "SurrenderArchive");
        BaseMessageIdMap.addReservedMessageId((short) 27781, "FileChainClearRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 27782, "NodeIdentityHandshakeFinalize");
        BaseMessageIdMap.addReservedMessageId((short) 30858, "PlanFileBrowseUrlResponse");
        BaseMessageIdMap.addReservedMessageId((short)  4242, "PlanCreateRequest");
        BaseMessageIdMap.addReservedMessageId((short) 31890, "PlanPeerNetworkReplaceNotification");
        BaseMessageIdMap.addReservedMessageId((short) 25747, "SecureDataKeyFindResponse");
        BaseMessageIdMap.addReservedMessageId((short) -26773, "ActivityReportEventThresholdCheckRequest");
        BaseMessageIdMap.addReservedMessageId((short) -9369, "UserChangedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 7323, "SettingsPutRequest");
        BaseMessageIdMap.addReservedMessageId((short) -2208, "DigitalRiverWorkEnqueuedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 20645, "CompleteValidationRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 23719, "SsoFinalizeMessage");
        BaseMessageIdMap.addReservedMessageId((short) 26793, "MountPointUpdateMessageForAuthority");
        BaseMessageIdMap.addReservedMessageId((short) 10411, "StorageAddedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  8366, "SearchDestinationApplicationChangedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  5301, "ArchiveResetRequest");
        // 11448 is the fake request that goes with the fake response at -2117. Neither id has
        // options.
        BaseMessageIdMap.addReservedMessageId((short) 11448, "FakeRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 24770, "SupportedApiVersions");
        BaseMessageIdMap.addReservedMessageId((short) 24771, "MessageApiVersion");
        BaseMessageIdMap.addReservedMessageId((short)  1224, "PlansGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 17614, "PlanMembershipResponse");
        BaseMessageIdMap.addReservedMessageId((short) 14542, "AccessLockEnableRequest");
        BaseMessageIdMap.addReservedMessageId((short) 18643, "EventHistoryBackfillBroadcast");
        BaseMessageIdMap.addReservedMessageId((short)  1237, "PlanSocialNetworkReplaceNotification");
        BaseMessageIdMap.addReservedMessageId((short) -1248, "UserMoveMessage");
        BaseMessageIdMap.addReservedMessageId((short)  1255, "AddressBookSearchRequest");
        BaseMessageIdMap.addReservedMessageId((short)  9451, "SentBlockChecksumsResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 15598, "BackupClientV3StopRestoreMessage");
        BaseMessageIdMap.addReservedMessageId((short)  8441, "LicensedFeatureGetRequest");
        // The sync run starts at 2300 and, with ids from other groups mixed between its entries,
        // runs to 2345. Within it 2305, 2326 to 2329 and 2336 are not named, and 2337 is the one
        // id in the run that has a registration.
        BaseMessageIdMap.addReservedMessageId((short)  2300, "SyncNow");
        BaseMessageIdMap.addReservedMessageId((short) 14588, "PlanDeviceRemovedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  2301, "SyncBalanceHistoryRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2302, "SyncBalanceHistoryResponse");
        BaseMessageIdMap.addReservedMessageId((short) 11518, "StartValidationRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2303, "SyncRestoreRecordRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2304, "SyncRestoreRecordResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2306, "SyncClusterRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2307, "SyncClusterResponse");
        BaseMessageIdMap.addReservedMessageId((short) 23811, "AuthorityRegistrationResponse");
        BaseMessageIdMap.addReservedMessageId((short)  4355, "BackupClientV3StartedMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2308, "SyncPropertiesRequest");
        BaseMessageIdMap.addReservedMessageId((short) -22789, "LoginConfigurationResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2309, "SyncPropertiesResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2310, "SyncDestinationRequest");
        BaseMessageIdMap.addReservedMessageId((short) 10502, "VerifyArchiveInfoRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2311, "SyncDestinationResponse");
        BaseMessageIdMap.addReservedMessageId((short) 10503, "VerifyArchiveInfoResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2312, "SyncNodesRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2313, "SyncNodesResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2314, "SyncRolesRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2315, "SyncRolesResponse");
        BaseMessageIdMap.addReservedMessageId((short) -21772, "BlockContainmentCheckResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2316, "SyncMountPointsRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2317, "SyncMountPointsResponse");
        BaseMessageIdMap.addReservedMessageId((short)  5389, "PlanUsersAddResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2318, "SyncStructureRequest");
        // 270 is reserved for a connection-status response. The matching request name takes 8637
        // further down, and neither id is registered.
        BaseMessageIdMap.addReservedMessageId((short)   270, "ClientConnectionStatusResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2319, "SyncStructureResponse");
        BaseMessageIdMap.addReservedMessageId((short)  6415, "Setting");
        BaseMessageIdMap.addReservedMessageId((short)  2320, "SyncDataBalanceCommandsToNode");
        BaseMessageIdMap.addReservedMessageId((short)  2321, "SyncDataBalanceCommandsRequest");
        BaseMessageIdMap.addReservedMessageId((short) -18706, "BackupClientV3ConnectResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2322, "SyncDataBalanceCommandsResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2323, "SyncDataBalanceCommandsStorageRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2324, "SyncDataBalanceCommandsStorageResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2325, "SyncArchiveStats");
        BaseMessageIdMap.addReservedMessageId((short) 17685, "PlanStorageMovedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 19737, "PlanDeviceUpdatedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  3353, "PlanTimelineUrlRequest");
        // -14618 matches the NAT traversal registration, placed in this list among sync ids.
        BaseMessageIdMap.addReservedMessageId((short) -14618, "NATTraversalSuccessMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2330, "SyncBalanceHistoryAsync");
        BaseMessageIdMap.addReservedMessageId((short)  2331, "SyncArchiveStructureRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2332, "SyncArchiveStructureResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2333, "SyncHierarchy");
        BaseMessageIdMap.addReservedMessageId((short)  2334, "ValidateUserRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2335, "ValidateUserResponse");
        // 2337 is named AuthorityLoginRequest, the registered class from the authority group,
        // inside the otherwise unregistered sync run.
        BaseMessageIdMap.addReservedMessageId((short)  2337, "AuthorityLoginRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2338, "ValidateComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2339, "ValidateComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2340, "ValidatePlanUserRequest");
        BaseMessageIdMap.addReservedMessageId((short) -11557, "EKRProviderDeleteBackupMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2341, "ValidatePlanUserResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2342, "ValidatePlanComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2343, "ValidatePlanComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2344, "ValidatePlanRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2345, "ValidatePlanResponse");
        BaseMessageIdMap.addReservedMessageId((short)   297, "PlanUsersRemoveResponse");
        BaseMessageIdMap.addReservedMessageId((short) 25908, "PlanUpdateResponse");
        BaseMessageIdMap.addReservedMessageId((short)  5429, "PlanFileVersionsBrowseUrlRequest");
        // 1335 has no registration, although its name says sync like the 2300-range names.
        BaseMessageIdMap.addReservedMessageId((short)  1335, "SyncInvalidArchiveMessage");
        BaseMessageIdMap.addReservedMessageId((short) 15673, "PlansGetRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15674, "UTCGetRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24890, "PlanDeviceUpdateResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15675, "UTCGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 11588, "EKRProviderRotateResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) -30021, "BackupClientV3DataKeyChangedMessage");
        BaseMessageIdMap.addReservedMessageId((short)   329, "ProviderAuthorityLoginRequest");
        BaseMessageIdMap.addReservedMessageId((short) 23890, "PlanUserAddedNotification");
        BaseMessageIdMap.addReservedMessageId((short) -23892, "MaintRemovedItemsClearRequest");
        // 15700 to 15704 are reserved in numeric order here, matching the plan-event registrations
        // one for one.
        BaseMessageIdMap.addReservedMessageId((short) 15700, "PlanEventNotification");
        BaseMessageIdMap.addReservedMessageId((short) 15701, "BatchedEventFulfillmentQuery");
        BaseMessageIdMap.addReservedMessageId((short) 15702, "BatchedEventFulfillmentQueryResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15703, "QuickShareLatestEventRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15704, "QuickShareLatestEventResponse");
        BaseMessageIdMap.addReservedMessageId((short) 25945, "GetPlanFileVersionsRequest");
        BaseMessageIdMap.addReservedMessageId((short) 25946, "GetPlanFileVersionsResponse");
        // 7515 and 5470 are reserve-only ids next to the file-versions pair 25945/25946. This list
        // gives no id ranges to particular groups.
        BaseMessageIdMap.addReservedMessageId((short) 7515, "EKRProviderStatusMessage");
        BaseMessageIdMap.addReservedMessageId((short) -14684, "AccessLockVolumeStatus");
        BaseMessageIdMap.addReservedMessageId((short) 5470, "SecureDataKeyFindRequest");
        BaseMessageIdMap.addReservedMessageId((short) 20831, "PlanFileBrowseUrlRequest");
        BaseMessageIdMap.addReservedMessageId((short) 1379, "EventHistorySyncResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32101, "PlansAddDeviceRequest");
        BaseMessageIdMap.addReservedMessageId((short) 32102, "PlansAddDeviceResponse");
        BaseMessageIdMap.addReservedMessageId((short) 1384, "EventHistorySyncRequest");
        BaseMessageIdMap.addReservedMessageId((short) 29036, "ComplianceModeRequest");
        BaseMessageIdMap.addReservedMessageId((short) 5486, "UserDetailUpdatedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 15726, "QuickShareCreateResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15727, "QuickShareDownloadCountMessage");
        BaseMessageIdMap.addReservedMessageId((short) 15731, "BackupServerV3RestoreNotReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short) 10612, "DestinationsGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 22901, "TieredLicensesUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) -7547, "SettingPacket");
        BaseMessageIdMap.addReservedMessageId((short) -8571, "EKRProviderCancelResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) -32123, "BackupServerV3FileRestoreHardLinkedMessage");
        // 22909 and 28599 name the two sides of one locator verify exchange, and 3868 and 862 name
        // another. None of the four is registered.
        BaseMessageIdMap.addReservedMessageId((short) 22909, "LocatorVerifyResponse");
        BaseMessageIdMap.addReservedMessageId((short) 16767, "EKRStatusMessage");
        BaseMessageIdMap.addReservedMessageId((short)  8576, "SettingsDeleteRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8577, "SettingsDeleteResponse");
        BaseMessageIdMap.addReservedMessageId((short)  7556, "SettingsPutResponse");
        BaseMessageIdMap.addReservedMessageId((short) 16780, "BackupServerV3FileRestoreFailedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 14739, "BackupPlanCreateRequest");
        BaseMessageIdMap.addReservedMessageId((short) 12694, "ValidationSyncRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 5535, "PlanCreateResponse");
        BaseMessageIdMap.addReservedMessageId((short) 8614, "SsoInvalidateIdentityProviderCacheMessage");
        BaseMessageIdMap.addReservedMessageId((short) 26022, "MaintRemovedItemsRetrieveResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 14759, "PlanDevicesAddResponse");
        BaseMessageIdMap.addReservedMessageId((short) 19880, "StorageLoginResponse");
        BaseMessageIdMap.addReservedMessageId((short) -8621, "LatestFileVersionsRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 15800, "LocalPlanEventNotification");
        BaseMessageIdMap.addReservedMessageId((short)  5561, "ProviderActivityReportEventThresholdCheckRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8637, "ClientConnectionStatusRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8641, "ProviderAuthorityLoginResponse");
        // 2500 to 2516 form an unbroken run of names with no registrations, with three ids from
        // other groups interleaved. 2520 and 2521 follow after a gap of three ids.
        BaseMessageIdMap.addReservedMessageId((short)  2500, "SyncProviderDestinationRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2501, "SyncProviderDestinationResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2502, "SyncProviderClusterRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2503, "SyncProviderClusterResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2504, "SyncProviderArchiveStats");
        BaseMessageIdMap.addReservedMessageId((short)  2505, "SyncProviderRestoreRecordRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2506, "SyncProviderRestoreRecordResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2507, "SyncProviderRestoreRecordAsync");
        BaseMessageIdMap.addReservedMessageId((short) 26059, "PlanStatsGetResponse");
        BaseMessageIdMap.addReservedMessageId((short)  1483, "SearchSettingChangedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  2508, "SyncProviderStructureRequest");
        BaseMessageIdMap.addReservedMessageId((short) -13773, "SyncDataKeyPropertiesResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2509, "SyncProviderStructureResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2510, "SyncProviderHierarchy");
        BaseMessageIdMap.addReservedMessageId((short) 26062, "PlanStatsNotification");
        BaseMessageIdMap.addReservedMessageId((short) 14798, "MaintRemovedItemsClearResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2511, "SyncProviderValidateComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2512, "SyncProviderValidateComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2513, "SyncProviderValidatePlanRequest");
        BaseMessageIdMap.addReservedMessageId((short) 27089, "UserDetailRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2514, "SyncProviderValidatePlanResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2515, "SyncProviderValidateUserRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2516, "SyncProviderValidateUserResponse");
        BaseMessageIdMap.addReservedMessageId((short) 28117, "BackupServerV3FileRestoreBackupDataMessage");
        // 2520 and 2521 close the 2500-range names, with 2517 to 2519 left unnamed.
        BaseMessageIdMap.addReservedMessageId((short)  2520, "PlanLoginTokenProviderRequest");
        BaseMessageIdMap.addReservedMessageId((short)  2521, "PlanLoginTokenProviderResponse");
        BaseMessageIdMap.addReservedMessageId((short) 13785, "CommonHistoryDiscoveryRejectionResponse");
        BaseMessageIdMap.addReservedMessageId((short)  6619, "PlanNetworksRequest");
        BaseMessageIdMap.addReservedMessageId((short) 14818, "DeauthorizedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  3570, "DestinationsGetRequest");
        BaseMessageIdMap.addReservedMessageId((short) 19956, "PlanUsersAddRequest");
        BaseMessageIdMap.addReservedMessageId((short)  3577, "PlanDevicesAddRequest");
        BaseMessageIdMap.addReservedMessageId((short)  7673, "EKRStatusResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 22013, "CommonHistoryDiscoveryBlocksResponse");
        // 4606 is reserved only. In the same stretch, 27134 and 23054 are also unregistered names.
        BaseMessageIdMap.addReservedMessageId((short)  4606, "ArchiveDeleteColdStorageRequest");
        BaseMessageIdMap.addReservedMessageId((short) 27134, "TransportKeyUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 26117, "GetPlanFileChildrenRequest");
        BaseMessageIdMap.addReservedMessageId((short) 26118, "GetPlanFileChildrenResponse");
        BaseMessageIdMap.addReservedMessageId((short)  7687, "BackupServerV3RestoreStartedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 23048, "PlanActivatedNotification");
        BaseMessageIdMap.addReservedMessageId((short) -24078, "BackupServerV3ReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short) 23054, "RefreshHostedParentOrgCacheMessage");
        BaseMessageIdMap.addReservedMessageId((short) 22031, "DeviceDetailResponse");
        BaseMessageIdMap.addReservedMessageId((short)  2583, "PlanDeviceUpdateRequest");
        // The plan-file ids 15900, 15901 and 15904 to 15909 are reserved in numeric order,
        // matching the registrations and leaving out 15902 and 15903 in both places.
        BaseMessageIdMap.addReservedMessageId((short) 15900, "PlanFileCreateRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8733, "PlanNetworksResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15901, "PlanFileCreateResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15904, "PlanFileUpdateRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15905, "PlanFileUpdateResponse");
        BaseMessageIdMap.addReservedMessageId((short) 15906, "PlanFileDeleteRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15907, "PlanFileDeleteResponse");
        BaseMessageIdMap.addReservedMessageId((short) -21028, "BackupServerV3FileRestoreStartedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 15908, "PlanFileMoveRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15909, "PlanFileMoveResponse");
        BaseMessageIdMap.addReservedMessageId((short) 23078, "SettingsGetAllRequest");
        // 556 is one of the few small positive ids outside the legacy 1-38 run, and it has no
        // registration.
        BaseMessageIdMap.addReservedMessageId((short)   556, "WebNotify");
        BaseMessageIdMap.addReservedMessageId((short)  8750, "PlanMembershipRequest");
        // 28207 and 28208 name a mismatch-fix pair with no registration, like 9223/9224 earlier in
        // this list.
        BaseMessageIdMap.addReservedMessageId((short) 28207, "PlanUidMismatchFixRequest");
        BaseMessageIdMap.addReservedMessageId((short) 28208, "PlanUidMismatchFixResponse");
        BaseMessageIdMap.addReservedMessageId((short) -4659, "EKRCompleteMessage");
        BaseMessageIdMap.addReservedMessageId((short) -23093, "BlockContainmentCheckRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 13877, "ArchiveGuidReconciliationResponse");
        BaseMessageIdMap.addReservedMessageId((short) 27189, "StorageGetRequest");
        BaseMessageIdMap.addReservedMessageId((short)  5688, "UserDetailResponse");
        BaseMessageIdMap.addReservedMessageId((short) 17997, "QuickShareCreateRequest");
        BaseMessageIdMap.addReservedMessageId((short)  1614, "FileVersionSearchResult");
        BaseMessageIdMap.addReservedMessageId((short)  5712, "SyncDataKeyPropertiesRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 11865, "ValidationSyncResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3681, "CPCAuthRulesRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) -11878, "AccessLockEnableResponse");
        BaseMessageIdMap.addReservedMessageId((short) 10854, "TieredLicensesUpdateRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) 31337, "BackupClientV3UsageStatsMessage");
        BaseMessageIdMap.addReservedMessageId((short) 21103, "ProtoRelayMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3698, "DeviceDetailRequest");
        BaseMessageIdMap.addReservedMessageId((short)  9842, "BackupPlanDevicesRemoveRequest");
        BaseMessageIdMap.addReservedMessageId((short)  4729, "EKRProviderRotateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 31355, "InitiateArchiveSearchMessage");
        BaseMessageIdMap.addReservedMessageId((short)   636, "PlanPeerNetworkPatchNotification");
        BaseMessageIdMap.addReservedMessageId((short) 31356, "ArchiveSearchResultsMessage");
        BaseMessageIdMap.addReservedMessageId((short) -22143, "StartValidationResponseMessage");
        // The seed names take 32383 to 32394 in pairs, skipping 32389 and 32390, with the v3
        // connect id -20102 between them. None of them is registered.
        BaseMessageIdMap.addReservedMessageId((short) 32383, "SeedLegacyVerifyComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short) 12928, "BackupPlanDevicesAddResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32384, "SeedLegacyVerifyComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32385, "SeedLegacyUpdateDatabaseRequest");
        BaseMessageIdMap.addReservedMessageId((short) 32386, "SeedLegacyUpdateDatabaseResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32387, "SeedArchive42UpdateDatabaseRequest");
        BaseMessageIdMap.addReservedMessageId((short) 32388, "SeedArchive42UpdateDatabaseResponse");
        BaseMessageIdMap.addReservedMessageId((short) -20102, "BackupClientV3ConnectMessage");
        BaseMessageIdMap.addReservedMessageId((short) 32391, "SeedVerifyPlansRequest");
        BaseMessageIdMap.addReservedMessageId((short) 32392, "SeedVerifyPlansResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32393, "SeedLegacyDetermineSourceComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short) 32394, "SeedLegacyDetermineSourceComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short) 31372, "StorageValidationRequest");
        BaseMessageIdMap.addReservedMessageId((short) 16018, "DeletedFilesRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short)  1683, "PropertyDeleteMessage");
        BaseMessageIdMap.addReservedMessageId((short) -5781, "MaintRemovedItemsRetrieveRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short) -14999, "EKRDeleteBackupMessage");
        BaseMessageIdMap.addReservedMessageId((short)  7834, "PlanMembershipUrlResponse");
        BaseMessageIdMap.addReservedMessageId((short) 30369, "BackupClientV3StoppedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 27301, "ReauthorizedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 30381, "ArchiveMaintainRequest");
        BaseMessageIdMap.addReservedMessageId((short) 26286, "DeletedFilesResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 22191, "EKRDeleteBackupResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 18101, "ArchiveIndexingStatsNotification");
        BaseMessageIdMap.addReservedMessageId((short) 31422, "ArchiveGuidReconciliationComplete");
        BaseMessageIdMap.addReservedMessageId((short) 11969, "AnonymousAppEventBundle");
        BaseMessageIdMap.addReservedMessageId((short) 23237, "ProviderAuthorityVersionRequest");
        BaseMessageIdMap.addReservedMessageId((short) 20165, "QuickShareUpdateRequest");
        BaseMessageIdMap.addReservedMessageId((short) -3791, "SsoAuthFinalizeForwardMessage");
        BaseMessageIdMap.addReservedMessageId((short) 25298, "AuthoritySettingUpdateNotifyEndpointsRequest");
        BaseMessageIdMap.addReservedMessageId((short) 26323, "EKRProviderCompleteMessage");
        BaseMessageIdMap.addReservedMessageId((short) 29411, "PlanMembershipUrlRequest");
        BaseMessageIdMap.addReservedMessageId((short) 15080, "PlanDevicesRemoveRequest");
        BaseMessageIdMap.addReservedMessageId((short) 19177, "StorageVersionRequest");
        BaseMessageIdMap.addReservedMessageId((short) -2797, "MigrationFileBackupStatus");
        BaseMessageIdMap.addReservedMessageId((short) 9971, "ActivityReportEventThresholdCheckResponse");
        BaseMessageIdMap.addReservedMessageId((short) 4857, "ArchiveResetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 3835, "PlanDevicesRemoveResponse");
        BaseMessageIdMap.addReservedMessageId((short) 21245, "TieredLicensesUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 5891, "PlanUserRemovedNotification");
        BaseMessageIdMap.addReservedMessageId((short) 6921, "EKRProviderDeleteBackupResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 3868, "LocatorMasterResponse");
        BaseMessageIdMap.addReservedMessageId((short) -28454, "CustomSubdomainWorkEnqueuedNotification");
        BaseMessageIdMap.addReservedMessageId((short) -20274, "ArchiveGetRetentionPoliciesResponse");
        BaseMessageIdMap.addReservedMessageId((short) 22334, "CacheInvalidationMessage");
        // 8001 to 8008 are reserved in numeric order without 8006, whereas their registrations ran
        // in a different order. 24387 sits between 8002 and 8003.
        BaseMessageIdMap.addReservedMessageId((short) 8001, "TransportStart");
        BaseMessageIdMap.addReservedMessageId((short) 8002, "TransportBlockRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24387, "AddressBookSearchResponse");
        BaseMessageIdMap.addReservedMessageId((short) 8003, "TransportBlockDelivery");
        BaseMessageIdMap.addReservedMessageId((short) 8004, "TransportComplete");
        BaseMessageIdMap.addReservedMessageId((short) 8005, "TransportRequest");
        BaseMessageIdMap.addReservedMessageId((short) 8007, "TransportStop");
        BaseMessageIdMap.addReservedMessageId((short) 8008, "FileDataDelivery");
        BaseMessageIdMap.addReservedMessageId((short) 5961, "BackupPlanDevicesAddRequest");
        BaseMessageIdMap.addReservedMessageId((short) -15181, "LatestFileVersionsResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 20307, "SettingsGetRequest");
        // The legacy restore-job ids 7003 to 7020 are reserved in numeric order, with their
        // request/response pairs kept together, and three unrelated names in between.
        BaseMessageIdMap.addReservedMessageId((short) 7003, "GetComputerRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7004, "GetComputerResponse");
        BaseMessageIdMap.addReservedMessageId((short) 9053, "BackupPlanDevicesRemoveResponse");
        BaseMessageIdMap.addReservedMessageId((short) 9054, "PlanRolesRequest");
        BaseMessageIdMap.addReservedMessageId((short)  862, "LocatorMasterRequest");
        BaseMessageIdMap.addReservedMessageId((short) 9055, "PlanRolesResponse");
        BaseMessageIdMap.addReservedMessageId((short) 7007, "FindChildrenRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24416, "AuthorityLoginResponse");
        BaseMessageIdMap.addReservedMessageId((short) 7008, "FindChildrenResponse");
        BaseMessageIdMap.addReservedMessageId((short) 4965, "StorageLoginRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7013, "GetFileMetadataRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7014, "GetFileMetadataResponse");
        BaseMessageIdMap.addReservedMessageId((short) 13160, "LocatorPeerRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7017, "SubmitRestoreJobRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7018, "SubmitRestoreJobResponse");
        BaseMessageIdMap.addReservedMessageId((short) 7019, "StopRestoreJobRequest");
        BaseMessageIdMap.addReservedMessageId((short) 7020, "StopRestoreJobResponse");
        BaseMessageIdMap.addReservedMessageId((short) -18285, "EKRProviderCompleteResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 27503, "BackupPlanCreateResponse");
        BaseMessageIdMap.addReservedMessageId((short) -12145, "EKRRotateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 29555, "FileTreeMetadataRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24436, "EKRProviderStatusResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 29557, "FileTreeMetadataResponse");
        BaseMessageIdMap.addReservedMessageId((short) 16245, "KeystoresGetRequest");
        BaseMessageIdMap.addReservedMessageId((short) 24439, "StorageValidationResponse");
        BaseMessageIdMap.addReservedMessageId((short) 32632, "StorageVersionResponse");
        BaseMessageIdMap.addReservedMessageId((short)  7037, "CompleteValidationResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) -20356, "FileChainClearResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short) 19332, "StorageVersionUpdateRequest");
        BaseMessageIdMap.addReservedMessageId((short) 19333, "StorageVersionUpdateResponse");
        BaseMessageIdMap.addReservedMessageId((short) -13190, "SentBlockChecksumsRequestMessage");
        // The peer ids 5001 to 5013 are named here without 5003. 5005, 5006, 5007 and 5009 appear
        // only in this list, while the rest match registrations.
        BaseMessageIdMap.addReservedMessageId((short)  5001, "IdentifierMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5002, "IdentifierResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5004, "KeepAliveMessage");
        BaseMessageIdMap.addReservedMessageId((short) 27533, "ArchiveMaintainResponse");
        BaseMessageIdMap.addReservedMessageId((short)  5005, "NATInviteMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5006, "NATCallbackMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5007, "NATSwapMessage");
        BaseMessageIdMap.addReservedMessageId((short)  9104, "PlanDeviceAddedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  5008, "FindPeerMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5009, "PeerFoundMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5010, "PeerNotFoundMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5011, "CPCPeerConnectionStatusRequestMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5012, "CPCPeerConnectionStatusResponseMessage");
        BaseMessageIdMap.addReservedMessageId((short)  5013, "CPCPeerConnectionStatusChangedMessage");
        BaseMessageIdMap.addReservedMessageId((short) -27548, "StartArchiveMaintenanceMessage");
        BaseMessageIdMap.addReservedMessageId((short) -19358, "SecurityPlanEventsAcknowledgement");
        BaseMessageIdMap.addReservedMessageId((short)  1954, "PlanFileVersionsBrowseUrlResponse");
        // The security ids are reserved in numeric order from 4003 to 4010, with 4009 for
        // MessageSerializationScheme. Their registrations placed 4010 before 4008.
        BaseMessageIdMap.addReservedMessageId((short)  4003, "SecurityProviderReady");
        BaseMessageIdMap.addReservedMessageId((short)  4004, "PublicKeyRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8101, "PlanUsersUpdateRequest");
        BaseMessageIdMap.addReservedMessageId((short)  4005, "PublicKeyResponse");
        BaseMessageIdMap.addReservedMessageId((short)  8102, "PlanUsersUpdateResponse");
        BaseMessageIdMap.addReservedMessageId((short)  4006, "SecurityProviderInitialized");
        BaseMessageIdMap.addReservedMessageId((short)  4007, "SecurityProviderInitialized256");
        BaseMessageIdMap.addReservedMessageId((short)  4008, "SecurityProviderFinished");
        BaseMessageIdMap.addReservedMessageId((short)  4009, "MessageSerializationScheme");
        BaseMessageIdMap.addReservedMessageId((short)  4010, "SecurityProviderRequest128");
        BaseMessageIdMap.addReservedMessageId((short) 17331, "PlanTimelineUrlResponse");
        BaseMessageIdMap.addReservedMessageId((short) 20405, "SsoIdentityProvidersGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) -18358, "KeystoresGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 28599, "LocatorVerifyRequest");
        // 3001 to 3008 follow in numeric order, matching the legacy restore and backup status
        // registrations one for one.
        BaseMessageIdMap.addReservedMessageId((short)  3001, "RestoreStartedMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3002, "RestoreBackupDataMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3003, "RestoreStoppedMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3004, "FileRestoreStartedMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3005, "BackupReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3006, "BackupNotReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3007, "RestoreNotReadyMessage");
        BaseMessageIdMap.addReservedMessageId((short)  3008, "FileRestoreFailedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 12229, "SettingsGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 23495, "LicensedFeatureGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) -21454, "UserPermissionCacheInvalidateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 18382, "PlanStatsGetRequest");
        // -32721 is the most negative id in either list. It is still inside the short range, so
        // the cast leaves it unchanged.
        BaseMessageIdMap.addReservedMessageId((short) -32721, "RateLimitPayloadMessage");
        BaseMessageIdMap.addReservedMessageId((short) 11216, "ArchiveRedistributedNotification");
        BaseMessageIdMap.addReservedMessageId((short)  2001, "ArchiveGuidReconciliationRequest");
        BaseMessageIdMap.addReservedMessageId((short)  8147, "SettingsUpdateNotification");
        BaseMessageIdMap.addReservedMessageId((short) 24532, "RequestFailedMessage");
        // 25561 to 25563 name a create, update and delete trio with no registration. 11227, a
        // registered storage response, is placed among them.
        BaseMessageIdMap.addReservedMessageId((short) 25561, "ClusterCreateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 25562, "ClusterUpdateMessage");
        BaseMessageIdMap.addReservedMessageId((short) 11227, "StorageGetResponse");
        BaseMessageIdMap.addReservedMessageId((short) 25563, "ClusterDeleteMessage");
        BaseMessageIdMap.addReservedMessageId((short)  2015, "LocatorPeerResponse");
        BaseMessageIdMap.addReservedMessageId((short) 18400, "ConnectorClearAuthTokenMessage");
        BaseMessageIdMap.addReservedMessageId((short) 11233, "SettingsGetAllResponse");
        BaseMessageIdMap.addReservedMessageId((short)  4069, "MountPointUpdateMessageForOwner");
        // 21478 to 21481 are reserve-only connector names. 21484, two entries later, is the
        // registered email invitation.
        BaseMessageIdMap.addReservedMessageId((short) 21478, "ConnectorPullCompletedMessage");
        BaseMessageIdMap.addReservedMessageId((short) 21479, "ConnectorInitiateUpdatesMessage");
        BaseMessageIdMap.addReservedMessageId((short) 21480, "ConnectorTokenRequest");
        BaseMessageIdMap.addReservedMessageId((short) 21481, "ConnectorTokenResponse");
        BaseMessageIdMap.addReservedMessageId((short) 21484, "PlanEmailInvitation");
        BaseMessageIdMap.addReservedMessageId((short) -21485, "EKRCancelResultMessage");
        BaseMessageIdMap.addReservedMessageId((short) 12268, "BackupClientV3StartRestoreMessage");
        BaseMessageIdMap.addReservedMessageId((short) -5107, "ArchiveGetRetentionPoliciesRequest");
        BaseMessageIdMap.addReservedMessageId((short) 12277, "ProviderAuthorityVersionResponse");
        // The last reservation is FileVersionSearchRequest at 12280, which matches its
        // registration. After this the static block ends and class initialization is complete.
        BaseMessageIdMap.addReservedMessageId((short) 12280, "FileVersionSearchRequest");
    }
    
    /**
     * A static method call is an active use of the class, so the JVM runs the static block to
     * completion before the body executes. That happens once per class loader. A second call finds
     * the class already initialized and only repeats the ControlMessageIdMap.init() call. If any
     * registration throws, the first call fails with ExceptionInInitializerError, and later uses
     * of the class fail with NoClassDefFoundError. Initializing the class another way, such as
     * through Class.forName, runs the registrations without the control-map call.
     */
    public static void init() {
        // calling this runs the static registrations above, then initializes the control message map
        ControlMessageIdMap.init();
    }
    
    /**
     * The private constructor stops code outside the class from creating instances. Nothing in the
     * class creates one, because all its work is static.
     */
    private SharedMessageIdMap() {}
}
