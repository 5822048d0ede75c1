/*
 * Declares the operations of a store for events and related file, archive and quick-share records,
 * most of them scoped by a long plan uid and all except the lock pair declaring
 * SharedCoreException. The interface covers lock control, imports from a database path, event
 * reads, counts and writes, fulfillment and publish-state updates, and records for external file
 * ids, archive file versions, filesystem file versions and quick-share policies. Two return types
 * are nested in the CoreEventStore class, so implementers depend on that class.
 */
package com.renrilin.shared.engine;

/**
 * Provides access to a CoreEventStore.
 */
public interface ICoreEventStore
{
    /**
     * The timeout is a long in milliseconds, and the outcome comes back as a boolean rather than
     * an exception; this and unlock are the only methods here without a checked exception.
     */
    boolean tryLock(long lockTimeoutMillis);

    void unlock();

    /**
     * The server and Android imports have identical signatures, each taking a database path
     * string, so callers pick the source by method rather than by argument.
     */
    void importFromServer(String dbPath) throws SharedCoreException;

    void importFromAndroid(String dbPath) throws SharedCoreException;

    CorePlanDiagnostics getPlanDiagnostics(long planUid, int fileTopNLimit) throws SharedCoreException;

    CorePlanDeletionStats deletePlan(long planUid) throws SharedCoreException;

    long[] getAllPlanUids() throws SharedCoreException;

    /**
     * Event id comes before plan uid here, but deleteEvent takes them in the opposite order; both
     * are long, so the compiler cannot catch a swap.
     */
    CoreEvent getEvent(long eventId, long planUid) throws SharedCoreException;

    CoreEvent getCanonicalEventByFileId(long planUid, byte[] fileId) throws SharedCoreException;

    /**
     * Takes the quick-share uid first and the plan uid second, the reverse of the file-id lookups
     * that take plan uid first.
     */
    CoreEvent getCanonicalEventByQuickShareUid(long quickShareUid, long planUid) throws SharedCoreException;

    CoreEvent getLatestFileEvent(long planUid, byte[] fileId) throws SharedCoreException;

    CoreEvent getLatestQuickshareEvent(long quickShareUid, long planUid) throws SharedCoreException;

    CoreEvent[] getCanonicalFileEvents(long startingEventId, long planUid, long numEvents) throws SharedCoreException;

    CoreEvent[] getEventsByCriteria(CoreEventCriteria eventCriteria) throws SharedCoreException;

    CoreEvent[] getEventsForFile(long planUid, byte[] fileId, long fileDbId) throws SharedCoreException;

    CoreEvent[] getEventsById(long planUid, long[] eventIds) throws SharedCoreException;

    CoreEvent[] getCanonicalEventsByFileIds(long planUid, byte[][] fileIds) throws SharedCoreException;

    /**
     * maxEventId is a boxed Long, so null is a possible argument unlike the other ids. Each result
     * pairs an event with a retry delay through the nested CoreEventStore type.
     */
    CoreEventStore.CoreEventAndRetryDelay[] getEventsForFulfillment(long planUid, long destinationUid, long[] legacyDestinationGuids,
        Long maxEventId, boolean fromCacheOnly, long waitMillis) throws SharedCoreException;

    /**
     * Each boundary is given as a pair of last-modified value and id, start pair first then end
     * pair, with maxEvents capping the result length.
     */
    CoreEvent[] getEventsBetweenBoundariesDescending(long planUid, long startLastModified, long startId, long endLastModified, long endId,
        long maxEvents) throws SharedCoreException;

    long getEventCount(long planUid) throws SharedCoreException;

    long getEventCountByType(long planUid, CoreEnums.EventType[] eventTypes) throws SharedCoreException;

    long getEventCountByCriteria(CoreEventCriteria eventCriteria) throws SharedCoreException;

    boolean hasEvents(long planUid) throws SharedCoreException;

    /**
     * minTime, maxTime and minEventId are boxed and may be null, while maxEvents and minSequenceId
     * are primitives and always carry a value.
     */
    CoreEvent[] getDetectionEventsInRange(long planUid, CoreEnums.EventType[] eventTypes, Long minTime, Long maxTime, Long minEventId,
        long maxEvents, long minSequenceId) throws SharedCoreException;

    /**
     * Takes the same boundary arguments in the same order as getEventsBetweenBoundariesDescending,
     * but returns only id and timestamp pairs.
     */
    CoreEventStore.EventIdTimestampPair[] getEventIdTimestampPairsBetweenBoundaries(long planUid, long startLastModified, long startId,
        long endLastModified, long endId, long maxEvents) throws SharedCoreException;

    void insertEvent(CoreEvent event, boolean eventWasSentToServer) throws SharedCoreException;

    /**
     * Unlike insertEvent, which returns nothing, the batch form returns an array of
     * CoreFailedEventStoreOperation in addition to the declared exception.
     */
    CoreFailedEventStoreOperation[] insertEvents(CoreEvent[] events, boolean eventsWereSentToServer) throws SharedCoreException;

    void recordFulfillmentAttempt(long eventId, long planUid, int numAttempts, long destinationId, long lastFulfillmentAttemptTime)
        throws SharedCoreException;

    void markEventFulfilled(long eventId, long planUid, long legacyDestinationGuid) throws SharedCoreException;

    /**
     * Besides the latest event id, this takes the file id and a cache expiration time, so one call
     * carries both the file scope and a time value.
     */
    void markEventAndOlderFulfilled(long latestEventId, long planUid, long legacyDestinationGuid, byte[] fileId, long cacheExpirationTime)
        throws SharedCoreException;

    void updateUnfulfillableReason(long eventId, long planUid, CoreEnums.UnfulfillableReason unfulfillableReason) throws SharedCoreException;

    /**
     * Takes several old reasons and one replacement reason, all scoped to a single plan uid.
     */
    void updateUnfulfillableReasonBulk(long planUid, CoreEnums.UnfulfillableReason[] oldReasons, CoreEnums.UnfulfillableReason newReason)
        throws SharedCoreException;

    void updateUnfulfillableReasonForSingleFile(long planUid, byte[] fileId, CoreEnums.UnfulfillableReason currentReason, CoreEnums.UnfulfillableReason newReason)
        throws SharedCoreException;

    /**
     * Scopes the reason change by a file tree path string rather than a file id, and requires the
     * current reason as well as the new one.
     */
    void updateUnfulfillableReasonForFileTree(long planUid, String fileTreePath, CoreEnums.UnfulfillableReason currentReason,
        CoreEnums.UnfulfillableReason newReason) throws SharedCoreException;

    void markCanonicalFileEventUnfulfilled(long planUid, byte[] fileId) throws SharedCoreException;

    void markFileEventsUnfulfilled(long planUid, byte[] fileId) throws SharedCoreException;

    void markFileEventsUnfulfilledForPlan(long planUid) throws SharedCoreException;

    void markEventPublished(long eventId, long planUid) throws SharedCoreException;

    void markEventUnpublished(long eventId, long planUid) throws SharedCoreException;

    void resetNumAttempts(long eventId, long planUid) throws SharedCoreException;

    void resetAllFulfillmentInfo(long planUid) throws SharedCoreException;

    void deleteEvent(long planUid, long eventId) throws SharedCoreException;

    void putExternalFileId(CoreExternalFileId externalFileId) throws SharedCoreException;

    CoreExternalFileId getExternalFileId(long planUid, byte[] fileId) throws SharedCoreException;

    CoreExternalFileId[] getExternalFileIdsByPlanUidAndExternalId(long planUid, String externalFileId) throws SharedCoreException;

    void deleteExternalFileId(long planUid, byte[] fileId) throws SharedCoreException;

    CoreArchiveFileVersion getArchiveFileVersion(long planUid, byte[] fileKey) throws SharedCoreException;

    CoreArchiveFileVersion[] getArchiveFileVersionsByKeys(long planUid, byte[][] fileKeys) throws SharedCoreException;

    CoreArchiveFileVersion[] getArchiveFileVersionsInEventDB(long destinationDbId, long planUid) throws SharedCoreException;

    /**
     * The isAuthoritative flag is passed with every put, so callers must state it on each write.
     */
    void putArchiveFileVersion(CoreArchiveFileVersion archiveFileVersion, boolean isAuthoritative) throws SharedCoreException;

    void deleteArchiveFileVersion(long planUid, byte[] fileKey) throws SharedCoreException;

    CoreFileSystemFileVersion getFSFileVersion(long planUid, byte[] fileKey) throws SharedCoreException;

    CoreFileSystemFileVersion[] getFSFileVersionsByKeys(long planUid, byte[][] fileKeys) throws SharedCoreException;

    CoreFileSystemFileVersion[] getFSFileVersionsByCriteria(CoreFileSystemFileVersionCriteria fileCriteria) throws SharedCoreException;

    CoreFileSystemFileVersion[] getChildFSFileVersions(long planUid, byte[] parentFsFileId) throws SharedCoreException;

    CoreFileSystemFileVersion[] getImplicitlyCreatedFSFileVersionsBefore(long planUid, long lastModifiedMaxMs) throws SharedCoreException;

    CoreFileSystemFileVersion[] getFSFileVersionsByFilePattern(long planUid, String filePattern, long maxItems) throws SharedCoreException;

    /**
     * The fromServer flag plays the same role as the sent-to-server flag on event inserts, and is
     * required on both single and batch forms.
     */
    void insertFSFileVersion(final CoreFileSystemFileVersion fsFile, boolean fromServer) throws SharedCoreException;

    /**
     * Returns the same failed-operation array type as insertEvents.
     */
    CoreFailedEventStoreOperation[] insertFSFileVersions(CoreFileSystemFileVersion[] fsFiles, boolean fromServer) throws SharedCoreException;

    /**
     * Returns a boolean, so a caller learns from the return value, not an exception, whether the
     * snapshot condition allowed the update.
     */
    boolean updateFSFileVersionIfMatchesSnapshot(CoreFileSystemFileVersion fsFile, CoreFileSystemFileVersionSnapshot snapshotFile)
        throws SharedCoreException;

    void deleteFSFileVersion(long planUid, byte[] fileKey) throws SharedCoreException;

    void deleteFSFileVersionsForFileTree(long planUid, String fileTreePath) throws SharedCoreException;

    CoreQuickSharePolicy getQuickSharePolicy(long planUid, long quickShareGuid, long creatorGuid) throws SharedCoreException;

    CoreQuickSharePolicy[] getQuickSharePoliciesByCriteria(CoreQuickSharePolicyCriteria criteria) throws SharedCoreException;

    long getQuickSharePolicyCountByCriteria(CoreQuickSharePolicyCriteria criteria) throws SharedCoreException;

    CoreQuickShareFileVersion[] getFileListForQuickSharePolicy(long planUid, long quickShareGuid, long creatorGuid) throws SharedCoreException;

    CoreQuickShareACLEntry[] getACLForQuickSharePolicy(long planUid, long quickShareGuid, long creatorGuid) throws SharedCoreException;

    long getTotalDownloadCountForQuickShareACLEntry(long planUid, long quickShareGuid, long aclEntryGuid) throws SharedCoreException;

    CoreQuickShareDownloadCount[] getDownloadCountsForQuickShareFromDestination(long planUid, long quickShareGuid, long targetGuid)
        throws SharedCoreException;

    /**
     * The policy, its file list and its ACL entries are passed together in one call.
     */
    void insertQuickSharePolicy(CoreQuickSharePolicy policy, CoreQuickShareFileVersion[] files, CoreQuickShareACLEntry[] acl)
        throws SharedCoreException;

    void putQuickShareDownloadCounts(CoreQuickShareDownloadCount[] downloadCounts) throws SharedCoreException;

    /**
     * The increment is a long, so callers supply the step size rather than relying on a fixed step
     * of one.
     */
    void incrementQuickShareDownloadCount(long planUid, long quickShareGuid, long aclEntryGuid, long numToIncrementBy) throws SharedCoreException;
}
