/*
 * Wraps a native event store through JNA, exposing reads, inserts, updates and deletes for events,
 * external file ids, archive and file-system file versions and quick-share policies, nearly all
 * scoped by a plan uid. Most public methods follow one sequence: check arguments, convert Java
 * objects to native structures, call an EventStoreJNA function that fills output references, turn
 * a returned error into a SharedCoreException, then copy native results into Java objects and
 * release the native memory in a finally block. Private unpack helpers hold that copy-and-release
 * step for single results, result lists and batch failure reports. The native store handle is
 * reached through getObj from the base class, and tryLock and unlock forward to the store's native
 * lock calls.
 */
package com.renrilin.shared.engine;

import static com.renrilin.shared.engine.EventStoreJNA.*;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.CoreEnums.SyncState;
import com.renrilin.shared.engine.CoreEnums.UnfulfillableReason;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA wrapper around the native event store.
 */
public class CoreEventStore extends BaseJNAWrapper<c42_eventstore> implements ICoreEventStore
{
    /**
     * Byte size of a SHA-256 digest: 256 bits divided by 8 gives 32.
     */
    public static final int SHA256_CHECKSUM_LENGTH = 32;
    public static final int VERSION_ID_LENGTH = 16;
    /**
     * Each file id takes exactly this many bytes in the packed buffers built by
     * concatenateFileIds, so n ids always occupy n × 16 bytes.
     */
    public static final int FILE_ID_LENGTH = 16;
    
    /**
     * Pairs an event returned by getEventsForFulfillment with the delay read from the same index
     * of the native delay list; the delay is stored exactly as native code reported it.
     */
    public static class CoreEventAndRetryDelay
    {
        public final CoreEvent event;
        public final long retryDelay;
        
        public CoreEventAndRetryDelay(CoreEvent event, long retryDelay)
        {
            this.event = event;
            this.retryDelay = retryDelay;
        }
    }
    
    /**
     * One entry of getEventIdTimestampPairsBetweenBoundaries, joining the uid and timestamp found
     * at the same index of two parallel native lists.
     */
    public static class EventIdTimestampPair
    {
        public final long eventId;
        public final long timestamp;
        
        public EventIdTimestampPair(long eventId, long timestamp)
        {
            this.eventId = eventId;
            this.timestamp = timestamp;
        }
    }

    /**
     * Opens the store with flags set to 0, the same as calling the two-argument constructor with
     * no flags.
     */
    public CoreEventStore(final String file)  
    {
        this(file, 0);
    }
    
    /**
     * The native create call runs before the base constructor receives its result, so the handle
     * that getObj later returns is whatever c42_eventstore_create_with_flags produced for this
     * path and flag set.
     */
    public CoreEventStore(final String file, final int flags)
    {
        super(EventStoreJNA.c42_eventstore_create_with_flags(file, flags));
    }

    @Override
    public void _destroy(EventStoreJNA.c42_eventstore obj)
    {
        EventStoreJNA.c42_eventstore_destroy(obj);
    }
    
    @Override
    public boolean tryLock(final long timeout)
    {
        return EventStoreJNA.c42_eventstore_try_lock(getObj(), timeout);
    }
    
    @Override
    public void unlock()
    {
        EventStoreJNA.c42_eventstore_unlock(getObj());
    }

    /**
     * Packs the ids end to end so one flat byte[] plus a count can cross to native code. For three
     * ids the buffer is 48 bytes and id 2 starts at offset 32. Only the first FILE_ID_LENGTH bytes
     * of each id are copied; a shorter id makes arraycopy throw IndexOutOfBoundsException, and a
     * null entry throws NullPointerException.
     */
    static byte[] concatenateFileIds(byte[][] fileIdList)
    {
        byte[] concatenatedFileIds = new byte[FILE_ID_LENGTH * fileIdList.length];
        for (int i = 0; i < fileIdList.length; i++)
        {
            System.arraycopy(
                    fileIdList[i], 0, concatenatedFileIds, i * FILE_ID_LENGTH, FILE_ID_LENGTH);
        }
        return concatenatedFileIds;
    }

    /**
     * Shared tail of the single-event getters. The error is raised first, so a failed call never
     * reaches the pointer; a null result pointer is returned as a Java null, and any other pointer
     * is wrapped, copied into a CoreEvent and released.
     */
    private static CoreEvent unpackEvent(c42_eventstore_error error,
            PointerByReference eventPointerRef) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        // Callers of the single-event getters therefore receive null rather than an exception when
        // native code leaves the output pointer unset.
        if (eventPointerRef.getValue() == Pointer.NULL)
        {
            return null;
        }
        c42_event event = new c42_event(eventPointerRef.getValue());
        try
        {
            return new CoreEvent(event);
        }
        finally
        {
            // The native event is destroyed after the CoreEvent constructor returns or throws, so
            // each event handed back by a single-event call is released exactly once here.
            EventStoreJNA.c42_event_destroy(event);
        }
    }

    /**
     * Same shape as unpackEvent for external file ids: error check, null pointer mapped to null,
     * otherwise build the Java object and destroy the native struct in the finally.
     */
    private static CoreExternalFileId unpackExternalFileId(c42_eventstore_error error,
            PointerByReference efiPointerRef) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        if (efiPointerRef.getValue() == Pointer.NULL)
        {
            return null;
        }
        c42_efi efi = new c42_efi(efiPointerRef.getValue());
        try
        {
            return new CoreExternalFileId(efi);
        }
        finally
        {
            c42_efi_destroy(efi);
        }
    }
    
    /**
     * Archive file version counterpart of unpackEvent; the native struct is released with
     * c42_afv_destroy after construction, even when the constructor throws.
     */
    private static CoreArchiveFileVersion unpackArchiveFileVersion(c42_eventstore_error error,
            PointerByReference afvPointerRef) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        if (afvPointerRef.getValue() == Pointer.NULL)
        {
            return null;
        }
        c42_afv afv = new c42_afv(afvPointerRef.getValue());
        try
        {
            return new CoreArchiveFileVersion(afv);
        }
        finally
        {
            c42_afv_destroy(afv);
        }
    }
    
    /**
     * File-system file version counterpart of unpackEvent; a null pointer yields null and a
     * non-null struct is released with c42_fsfv_destroy after conversion.
     */
    private static CoreFileSystemFileVersion unpackFSFileVersion(c42_eventstore_error error,
            PointerByReference fsfvPointerRef) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        if (fsfvPointerRef.getValue() == Pointer.NULL)
        {
            return null;
        }
        c42_fsfv fsfv = new c42_fsfv(fsfvPointerRef.getValue());
        try
        {
            return new CoreFileSystemFileVersion(fsfv);
        }
        finally
        {
            c42_fsfv_destroy(fsfv);
        }
    }

    /**
     * Converts a native array of event pointers into CoreEvent objects. The error check sits
     * before the try, so a failed call skips the destroy below; once past it, the finally frees
     * the whole list with the length native code reported, even if a CoreEvent constructor throws
     * part way through.
     */
    private static CoreEvent[] unpackEvents(
            c42_eventstore_error error,
            PointerByReference eventListRef,
            LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreEvent[] outputEvents = new CoreEvent[(int)length.getValue()];
            // getPointerArray reads length consecutive pointers from the start of the list; with
            // 8-byte pointers and length 3 it reads offsets 0, 8 and 16.
            Pointer[] events = eventListRef.getValue().getPointerArray(0, outputEvents.length);
            for (int i = 0; i < outputEvents.length; i++)
            {
                // No per-element destroy happens here, unlike unpackEvent; the entire list and its
                // count go to c42_destroy_events_array in the finally.
                outputEvents[i] = new CoreEvent(new c42_event(events[i]));
            }
            return outputEvents;
        }
        finally
        {
            c42_destroy_events_array(eventListRef.getValue(), length.getValue());
        }
    }
    
    /**
     * External file id version of unpackEvents: pointer list read with getPointerArray, each
     * element wrapped, and the whole list released by c42_destroy_efis_array with the reported
     * length.
     */
    private static CoreExternalFileId[] unpackExternalFileIds(
            c42_eventstore_error error,
            PointerByReference efiListRef,
            LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreExternalFileId[] outputEfis = new CoreExternalFileId[(int)length.getValue()];
            Pointer[] efis = efiListRef.getValue().getPointerArray(0, outputEfis.length);
            for (int i = 0; i < outputEfis.length; i++)
            {
                outputEfis[i] = new CoreExternalFileId(new c42_efi(efis[i]));
            }
            return outputEfis;
        }
        finally
        {
            c42_destroy_efis_array(efiListRef.getValue(), length.getValue());
        }
    }
    
    /**
     * Archive file version list version of unpackEvents; the Java array size and the destroy count
     * both come from the same native length value.
     */
    private static CoreArchiveFileVersion[] unpackArchiveFileVersions(c42_eventstore_error error,
            PointerByReference afvListRef, LongByReference length) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreArchiveFileVersion[] outputAfvs = new CoreArchiveFileVersion[(int) length.getValue()];
            Pointer[] afvs = afvListRef.getValue().getPointerArray(0, outputAfvs.length);
            for (int i = 0; i < outputAfvs.length; i++)
            {
                outputAfvs[i] = new CoreArchiveFileVersion(new c42_afv(afvs[i]));
            }
            return outputAfvs;
        }
        finally
        {
            c42_destroy_afvs_array(afvListRef.getValue(), length.getValue());
        }
    }
    
    /**
     * File-system file version list version of unpackEvents, shared by every getter in this class
     * that returns CoreFileSystemFileVersion arrays.
     */
    private static CoreFileSystemFileVersion[] unpackFSFileVersions(c42_eventstore_error error,
            PointerByReference fsfvListRef, LongByReference length) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreFileSystemFileVersion[] outputFsfvs =
                    new CoreFileSystemFileVersion[(int) length.getValue()];
            Pointer[] fsfvs = fsfvListRef.getValue().getPointerArray(0, outputFsfvs.length);
            for (int i = 0; i < outputFsfvs.length; i++)
            {
                outputFsfvs[i] = new CoreFileSystemFileVersion(new c42_fsfv(fsfvs[i]));
            }
            return outputFsfvs;
        }
        finally
        {
            c42_destroy_fsfvs_array(fsfvListRef.getValue(), length.getValue());
        }
    }
    
    /**
     * Single-policy variant. Unlike the other single-result helpers it releases the struct through
     * the list destroy function with a count of 1, treating the lone policy as a one-element list.
     */
    private static CoreQuickSharePolicy unpackQuickSharePolicy(c42_eventstore_error error,
            PointerByReference policyPointerRef) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        Pointer policyPtr = policyPointerRef.getValue();
        if (policyPtr == Pointer.NULL)
        {
            return null;
        }
        try
        {
            return new CoreQuickSharePolicy(new c42_quickshare_policy(policyPtr));
        }
        finally
        {
            c42_destroy_quickshare_policies_array(policyPtr, 1);
        }
    }
    
    /**
     * Policies come back as one contiguous block of structs rather than a list of pointers, so the
     * block is mapped with Structure.toArray instead of getPointerArray.
     */
    private static CoreQuickSharePolicy[] unpackQuickSharePolicies(c42_eventstore_error error,
            PointerByReference policyListRef, LongByReference length) throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreQuickSharePolicy[] policies = new CoreQuickSharePolicy[(int) length.getValue()];
            // A length of 0 skips mapping a struct over the result pointer, so an empty result
            // never reads from it; the finally still calls the destroy function, with a count of
            // 0.
            if (policies.length > 0)
            {
                // toArray(n) keeps the struct read at the pointer as element 0 and maps the next
                // n-1 structs directly after it, each at the struct's native size.
                c42_quickshare_policy[] inputPolicies =
                        (c42_quickshare_policy[])new c42_quickshare_policy(
                                policyListRef.getValue()).toArray(policies.length);
                for (int i = 0; i < policies.length; i++)
                {
                    policies[i] = new CoreQuickSharePolicy(inputPolicies[i]);
                }
            }
            return policies;
        }
        finally
        {
            c42_destroy_quickshare_policies_array(policyListRef.getValue(), length.getValue());
        }
    }

    /**
     * Quick-share file versions use the same contiguous-struct layout as policies and are released
     * with c42_destroy_quickshare_file_list using the reported length.
     */
    private static CoreQuickShareFileVersion[] unpackQuickShareFileVersions(
            c42_eventstore_error error, PointerByReference fileListRef, LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreQuickShareFileVersion[] fileVersions =
                    new CoreQuickShareFileVersion[(int) length.getValue()];
            if (fileVersions.length > 0)
            {
                c42_quickshare_file_version[] inputFileVersions = (c42_quickshare_file_version[])
                        new c42_quickshare_file_version(
                                fileListRef.getValue()).toArray(fileVersions.length);
                for (int i = 0; i < fileVersions.length; i++)
                {
                    fileVersions[i] = new CoreQuickShareFileVersion(inputFileVersions[i]);
                }
            }
            return fileVersions;
        }
        finally
        {
            c42_destroy_quickshare_file_list(fileListRef.getValue(), length.getValue());
        }
    }

    /**
     * ACL entries follow the contiguous-struct layout; an empty list returns a zero-length array
     * without mapping any struct, and the finally releases the list with
     * c42_destroy_quickshare_acl.
     */
    private static CoreQuickShareACLEntry[] unpackQuickShareACLEntries(
            c42_eventstore_error error, PointerByReference aclListRef, LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreQuickShareACLEntry[] aclEntries =
                    new CoreQuickShareACLEntry[(int) length.getValue()];
            if (aclEntries.length > 0)
            {
                c42_quickshare_acl_entry[] inputACLEntries = (c42_quickshare_acl_entry[])
                        new c42_quickshare_acl_entry(
                                aclListRef.getValue()).toArray(aclEntries.length);
                for (int i = 0; i < aclEntries.length; i++)
                {
                    aclEntries[i] = new CoreQuickShareACLEntry(inputACLEntries[i]);
                }
            }
            return aclEntries;
        }
        finally
        {
            c42_destroy_quickshare_acl(aclListRef.getValue(), length.getValue());
        }
    }

    /**
     * Download counts follow the contiguous-struct layout and are released with
     * c42_destroy_quickshare_download_counts_array, using the same length that sized the Java
     * array.
     */
    private static CoreQuickShareDownloadCount[] unpackQuickShareDownloadCounts(
            c42_eventstore_error error, PointerByReference downloadCountListRef, LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            CoreQuickShareDownloadCount[] downloadCounts =
                    new CoreQuickShareDownloadCount[(int) length.getValue()];
            if (downloadCounts.length > 0)
            {
                c42_quickshare_download_count[] inputDownloadCounts =
                        (c42_quickshare_download_count[])new c42_quickshare_download_count(
                                downloadCountListRef.getValue()).toArray(downloadCounts.length);
                for (int i = 0; i < downloadCounts.length; i++)
                {
                    downloadCounts[i] = new CoreQuickShareDownloadCount(inputDownloadCounts[i]);
                }
            }
            return downloadCounts;
        }
        finally
        {
            c42_destroy_quickshare_download_counts_array(downloadCountListRef.getValue(),
                    length.getValue());
        }
    }

    /**
     * Turns a batch insert's native failure report into CoreFailedEventStoreOperation objects,
     * each holding the failed item's index and a SharedCoreException built from that item's error.
     * A length of 0 yields an empty array without mapping any struct. An error for the call as a
     * whole is still thrown first.
     */
    private static CoreFailedEventStoreOperation[] unpackFailedOps(c42_eventstore_error error,
            PointerByReference failedOpsPointerRef, LongByReference length)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(error);
        try
        {
            final CoreFailedEventStoreOperation[] failedOps;
            if (length.getValue() == 0)
            {
                failedOps = new CoreFailedEventStoreOperation[0];
            }
            else
            {
                failedOps = new CoreFailedEventStoreOperation[(int)length.getValue()];
                c42_failed_eventstore_op[] inputFailedOps = (c42_failed_eventstore_op[])
                        new c42_failed_eventstore_op(failedOpsPointerRef.getValue())
                                .toArray(failedOps.length);
                
                for (int i = 0; i < failedOps.length; i++)
                {
                    // item_index is narrowed to int to match the Java array indexing used by
                    // callers, and each item error is wrapped in its own SharedCoreException
                    // instead of being thrown.
                    failedOps[i] = new CoreFailedEventStoreOperation(
                            (int)inputFailedOps[i].item_index,
                            new SharedCoreException(inputFailedOps[i].error));
                }
            }
            
            return failedOps;
        }
        finally
        {
            // The failure list pointer can be null, so destroy is only attempted when it is not;
            // this differs from the other list helpers, which call their destroy function
            // unconditionally.
            if (failedOpsPointerRef.getValue() != Pointer.NULL)
            {
                c42_destroy_failed_eventstore_ops_array(failedOpsPointerRef.getValue(),
                        length.getValue());
            }
        }
    }
    
    @Override
    public void importFromServer(String file) throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_import_from_server(getObj(), file));
    }

    @Override
    public void importFromAndroid(String file) throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_import_from_android(getObj(), file));
    }
      
    @Override
    public CorePlanDiagnostics getPlanDiagnostics(long planUid, int flags)
            throws SharedCoreException
    {
        PointerByReference diagnosticsRef = new PointerByReference();
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_get_plan_diagnostics(getObj(), planUid, flags,
                                diagnosticsRef));
        try
        {
            return new CorePlanDiagnostics(diagnosticsRef.getValue());
        }
        finally
        {
            EventStoreJNA.c42_destroy_plan_diagnostics(diagnosticsRef.getValue());
        }
    }
    
    @Override
    public CorePlanDeletionStats deletePlan(long planUid) throws SharedCoreException
    {
        c42_eventstore_plan_deletion_stats stats = new c42_eventstore_plan_deletion_stats();
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_delete_plan(getObj(), planUid, stats));
        return new CorePlanDeletionStats(stats);
    }

    @Override
    public long[] getAllPlanUids() throws SharedCoreException
    {
        PointerByReference listRef = new PointerByReference();
        LongByReference lengthRef = new LongByReference();
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_get_all_plan_uids(getObj(), listRef, lengthRef));
        try
        {
            return listRef.getValue().getLongArray(0, (int) lengthRef.getValue());
        }
        finally
        {
            c42_destroy_plan_uids_array(listRef.getValue(), lengthRef.getValue());
        }
    }
    
    @Override
    public CoreEvent getEvent(long planUid, long eventUid) throws SharedCoreException
    {
        PointerByReference eventPointer = new PointerByReference();
        c42_eventstore_error error =
               EventStoreJNA.c42_eventstore_get_event(getObj(), planUid, eventUid, eventPointer);
        return unpackEvent(error, eventPointer);
    }
    
    @Override
    public CoreEvent getCanonicalEventByFileId(long planUid, byte[] fileId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);

        PointerByReference eventPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_canonical_event_by_file_id(
                getObj(), planUid, fileId, eventPointerRef);
        return unpackEvent(error, eventPointerRef);
    }

    @Override
    public CoreEvent getCanonicalEventByQuickShareUid(long planUid, long quickShareUid)
            throws SharedCoreException
    {
        PointerByReference eventPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_canonical_event_by_quickshare_uid(
                getObj(), planUid, quickShareUid, eventPointerRef);
        return unpackEvent(error, eventPointerRef);
    }

    @Override
    public CoreEvent getLatestFileEvent(long planUid, byte[] fileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        PointerByReference eventPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_latest_file_event(
                getObj(), planUid, fileId, eventPointerRef);
        return unpackEvent(error, eventPointerRef);
    }

    @Override
    public CoreEvent getLatestQuickshareEvent(long planUid, long quickShareUid)
            throws SharedCoreException
    {
        PointerByReference eventPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_latest_quickshare_event(
                getObj(), planUid, quickShareUid, eventPointerRef);
        return unpackEvent(error, eventPointerRef);
    }
    
    @Override
    public CoreEvent[] getCanonicalFileEvents(
            final long planUid, final long startTimestamp, final long count)
            throws SharedCoreException
    {   
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();
       
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_canonical_file_events(
                        getObj(), planUid, startTimestamp, count, eventListRef, length);
        
        return unpackEvents(error, eventListRef, length);
    }
    
    @Override
    public CoreEvent[] getEventsByCriteria(CoreEventCriteria criteria) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(criteria);
        
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_event_criteria nativeCriteria = criteria.toNative();
        try
        {
            c42_eventstore_error error =
                    EventStoreJNA.c42_eventstore_get_events_by_criteria(
                            getObj(), nativeCriteria, eventListRef, length);

            return unpackEvents(error, eventListRef, length);
        }
        finally
        {
            c42_event_criteria_destroy(nativeCriteria);
        }
    }
    
    @Override
    public CoreEvent[] getEventsForFile(long planUid, byte[] fileId,
            long startTimestamp) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();
                        
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_events_for_file(getObj(), planUid, fileId,
                        startTimestamp, eventListRef, length);
        
        return unpackEvents(error, eventListRef, length);
    }
    
    @Override
    public CoreEvent[] getEventsById(long planUid, long[] eventUids) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(eventUids);
        
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();

        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_events_by_id(
                        getObj(), planUid, eventUids, eventUids.length, eventListRef, length);
        
        return unpackEvents(error, eventListRef, length);
    }
    
    @Override
    public CoreEvent[] getCanonicalEventsByFileIds(
            long planUid, byte[][] fileIds) throws SharedCoreException
    {
        SafetyChecks.validateFileIds(fileIds);
        
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();

        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_canonical_events_by_file_ids(
                        getObj(), planUid, concatenateFileIds(fileIds), fileIds.length,
                        eventListRef, length);
        
        return unpackEvents(error, eventListRef, length);
    }
    
    @Override
    public CoreEventAndRetryDelay[] getEventsForFulfillment(
            long planUid, long minFileVersion, long[] archiveIds, Long maxAttempts,
            boolean includeNewFiles, long currentTimestamp) throws SharedCoreException
    {
        PointerByReference eventListRef = new PointerByReference();
        PointerByReference retryDelayListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        LongByReference maxAttemptsRef = null;
        if (maxAttempts != null)
        {
            maxAttemptsRef = new LongByReference();
            maxAttemptsRef.setValue(maxAttempts.longValue());
        }
        
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_events_for_fulfillment(getObj(),
                planUid, minFileVersion, archiveIds, (archiveIds == null) ? 0 : archiveIds.length,
                maxAttemptsRef, includeNewFiles, currentTimestamp,
                eventListRef, retryDelayListRef, length);
        
        // The error is raised before the try, so neither output list is freed on a failed call.
        SharedCoreException.throwIfError(error);
        
        try
        {
            CoreEventAndRetryDelay[] events = new CoreEventAndRetryDelay[(int)length.getValue()];
            Pointer[] eventPtrArray = eventListRef.getValue().getPointerArray(0, events.length);
            // Delay i belongs to event i, and both lists are read with the same count; length 2
            // reads two event pointers and two longs (16 bytes).
            long[] retryDelayArray =
                    retryDelayListRef.getValue().getLongArray(0, events.length);

            for (int i = 0; i < events.length; i++) {
                events[i] = new CoreEventAndRetryDelay(
                        new CoreEvent(new c42_event(eventPtrArray[i])), retryDelayArray[i]);
            }
            return events;
        }
        finally
        {
            // Both native lists are freed with the shared length, even if building one of the
            // CoreEvents throws.
            c42_destroy_events_array(eventListRef.getValue(), length.getValue());
            c42_destroy_timestamps_array(retryDelayListRef.getValue(), length.getValue());
        }
    }
    
    @Override
    public CoreEvent[] getEventsBetweenBoundariesDescending(
            long planUid, long firstSequenceNumber, long firstVersionNumber,
            long lastSequenceNumber, long lastVersionNumber,
            long limit) throws SharedCoreException
    {
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_events_between_boundaries_descending(
                        getObj(), planUid, firstSequenceNumber, firstVersionNumber, 
                        lastSequenceNumber, lastVersionNumber, limit,
                        eventListRef, length);
        
        return unpackEvents(error, eventListRef, length);
    }
    
    @Override
    public long getEventCount(long planUid) throws SharedCoreException
    {
        LongByReference uidCountRef = new LongByReference();
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_get_event_count(getObj(), planUid, uidCountRef));
        return uidCountRef.getValue();
    }
    
    @Override
    public long getEventCountByType(long planUid, EventType[] eventTypes)
            throws SharedCoreException
    {
        LongByReference ret = new LongByReference();
        int[] eventTypeValues = new int[eventTypes.length];
        for (int i = 0; i < eventTypes.length; i++)
        {
            eventTypeValues[i] = eventTypes[i].getValue();
        }
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_get_event_count_by_type(
                        getObj(), planUid, eventTypeValues, eventTypeValues.length, ret));
        return ret.getValue();
    }
    
    @Override
    public long getEventCountByCriteria(CoreEventCriteria criteria) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(criteria);
        
        LongByReference ret = new LongByReference();
        
        c42_event_criteria nativeCriteria = criteria.toNative();
        try
        {
            SharedCoreException.throwIfError(
                    EventStoreJNA.c42_eventstore_get_event_count_by_criteria(getObj(),
                            nativeCriteria, ret));
            return ret.getValue();
        }
        finally
        {
            c42_event_criteria_destroy(nativeCriteria);
        }
    }
    
    @Override
    public boolean hasEvents(long planUid) throws SharedCoreException
    {
        IntByReference ret = new IntByReference();
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_has_events(getObj(), planUid, ret));
        return ret.getValue() != 0;
    }
    
    @Override
    public CoreEvent[] getDetectionEventsInRange(long planUid, EventType[] eventTypes,
            Long startTimestampToIgnore, Long minEventUid, Long maxTimestampToIgnore,
            long minTimestamp, long maxTimestamp)
                    throws SharedCoreException
    {
        PointerByReference eventListRef = new PointerByReference();
        LongByReference length = new LongByReference();

        int[] eventTypeValues = new int[eventTypes.length];
        for (int i = 0; i < eventTypes.length; i++)
        {
            eventTypeValues[i] = eventTypes[i].getValue();
        }

        LongByReference startTimestampToIgnoreRef = null;
        LongByReference minEventUidRef = null;
        LongByReference maxTimestampToIgnoreRef = null;
        if (startTimestampToIgnore != null) {
            startTimestampToIgnoreRef = new LongByReference();
            startTimestampToIgnoreRef.setValue(startTimestampToIgnore.longValue());
        }
        if (minEventUid != null) {
            minEventUidRef = new LongByReference();
            minEventUidRef.setValue(minEventUid.longValue());
        }
        if (maxTimestampToIgnore != null) {
            maxTimestampToIgnoreRef = new LongByReference();
            maxTimestampToIgnoreRef.setValue(maxTimestampToIgnore.longValue());
        }

        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_detection_events_in_range(
                getObj(), planUid, eventTypeValues, eventTypeValues.length,
                startTimestampToIgnoreRef, minEventUidRef, maxTimestampToIgnoreRef, minTimestamp,
                maxTimestamp, eventListRef, length);

        return unpackEvents(error, eventListRef, length);
    }

    @Override
    public EventIdTimestampPair[] getEventIdTimestampPairsBetweenBoundaries(
            long planUid, long firstSequenceNumber, long firstVersionNumber,
            long lastSequenceNumber, long lastVersionNumber,
            long limit) throws SharedCoreException
    {
        PointerByReference eventUidListRef = new PointerByReference();
        PointerByReference timestampListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_event_id_timestamp_pairs_between_boundaries(
                        getObj(), planUid, firstSequenceNumber, firstVersionNumber, 
                        lastSequenceNumber, lastVersionNumber, limit,
                        eventUidListRef, timestampListRef, length);
        
        // Checked before the try, so on error neither native list is destroyed here.
        SharedCoreException.throwIfError(error);
        try
        {
            EventIdTimestampPair[] outputPairs = 
                    new EventIdTimestampPair[(int)length.getValue()];
            // Uid i and timestamp i form one pair; with length 3 both lists are read as three
            // longs each.
            long[] eventUids = eventUidListRef.getValue().getLongArray(0, outputPairs.length);
            long[] timestamps = timestampListRef.getValue().getLongArray(0, outputPairs.length);
            for (int i = 0; i < outputPairs.length; i++)
            {
                outputPairs[i] = new EventIdTimestampPair(eventUids[i], timestamps[i]);
            }
            return outputPairs;
        }
        finally
        {
            // Both lists are freed with the shared length, whether or not the copy loop completed.
            c42_destroy_event_uids_array(eventUidListRef.getValue(), length.getValue());
            c42_destroy_timestamps_array(timestampListRef.getValue(), length.getValue());
        }
    }
    
    @Override
    public void insertEvent(CoreEvent event, boolean canUpdateInPlace)
            throws SharedCoreException
    {
        SafetyChecks.validateNotNull(event);
        
        c42_event nativeEvent = event.toNative();
        try
        {
            SharedCoreException.throwIfError(
                    EventStoreJNA.c42_eventstore_insert_event(getObj(), nativeEvent,
                            canUpdateInPlace));
        }
        finally
        {
            EventStoreJNA.c42_event_destroy(nativeEvent);
        }
    }
    
    @Override
    public CoreFailedEventStoreOperation[] insertEvents(
            CoreEvent[] events, boolean canUpdateInPlace) throws SharedCoreException
    {
        SafetyChecks.validateObjectArray(events);
        
        // Returning here also avoids new Memory(0), which JNA rejects with
        // IllegalArgumentException.
        if (events.length == 0)
        {
            return new CoreFailedEventStoreOperation[0];
        }
        
        final c42_event[] nativeEvents = new c42_event[events.length];
        // One native pointer slot per event, Native.POINTER_SIZE bytes each. With 8-byte pointers, three
        // events take 24 bytes, and event 2's pointer sits at offset 16.
        Pointer eventPointers = new Memory(Native.POINTER_SIZE * nativeEvents.length);
        for (int i = 0; i < events.length; i++)
        {
            // nativeEvents keeps the converted structs so each can be destroyed later; the table
            // only holds their addresses.
            nativeEvents[i] = events[i].toNative();
            eventPointers.setPointer(i * Native.POINTER_SIZE, nativeEvents[i].getPointer());
        }
        
        try
        {
            PointerByReference failedOpsListRef = new PointerByReference();
            LongByReference length = new LongByReference();
            
            c42_eventstore_error error = EventStoreJNA.c42_eventstore_insert_events(getObj(),
                            eventPointers, events.length,
                            failedOpsListRef, length, canUpdateInPlace);
            
            return unpackFailedOps(error, failedOpsListRef, length);
        }
        finally {
            // Every native event built above is destroyed after the call, including when
            // unpackFailedOps throws.
            for (int i = 0; i < events.length; i++) {
                EventStoreJNA.c42_event_destroy(nativeEvents[i]);
            }
        }
    }
    
    @Override
    public void recordFulfillmentAttempt(long planUid, long eventUid, int unfulfillableFlag, long timestampNS, long preconditionTimestampNS)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_record_fulfillment_attempt(
                getObj(), planUid, eventUid, unfulfillableFlag, timestampNS, preconditionTimestampNS));
    }

    @Override
    public void markEventFulfilled(long planUid, long eventUid, long preconditionTimestamp) throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_mark_event_fulfilled(
                getObj(), planUid, eventUid, preconditionTimestamp));
    }
    
    @Override
    public void markEventAndOlderFulfilled(long planUid, long targetTimestamp, long maxPtTimestamp, byte[] fileId, long fileEventId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_mark_event_and_older_fulfilled(
                        getObj(), planUid, targetTimestamp, maxPtTimestamp, fileId, fileEventId));
    }

    /**
     * Turns an optional reason into a nullable pointer: null stays null, so native code gets a
     * null pointer, and any reason becomes an IntByReference holding its int code.
     */
    private static IntByReference getOptionalUnfulfillableReasonReference(UnfulfillableReason optionalReason)
    {
        if (optionalReason == null)
        {
            return null;
        }
        else
        {
            return new IntByReference(optionalReason.getValue());
        }
    }

    @Override
    public void updateUnfulfillableReason(long planUid, long eventUid, UnfulfillableReason optionalReason)
            throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_update_unfulfillable_reason(
                        getObj(), planUid, eventUid, getOptionalUnfulfillableReasonReference(optionalReason)));
    }

    @Override
    public void updateUnfulfillableReasonBulk(long planUid,
            UnfulfillableReason[] eligibleForFulfillmentUnfulfillableReasons,
            UnfulfillableReason updatedUnfulfillableReason) throws SharedCoreException
    {
        SafetyChecks.validateObjectArray(eligibleForFulfillmentUnfulfillableReasons);
        
        int[] reasonValues = new int[eligibleForFulfillmentUnfulfillableReasons.length];
        for (int i = 0; i < eligibleForFulfillmentUnfulfillableReasons.length; i++)
        {
            reasonValues[i] = eligibleForFulfillmentUnfulfillableReasons[i].getValue();
        }
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_update_unfulfillable_reason_bulk(getObj(), planUid, reasonValues, reasonValues.length,
                        getOptionalUnfulfillableReasonReference(updatedUnfulfillableReason)));
    }

    @Override
    public void updateUnfulfillableReasonForSingleFile(long planUid, byte[] fileId,
            UnfulfillableReason reasonIfRenamedOrMoved, UnfulfillableReason reasonOtherwise)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_update_unfulfillable_reason_for_single_file(getObj(), planUid, fileId,
                        getOptionalUnfulfillableReasonReference(reasonIfRenamedOrMoved),
                        getOptionalUnfulfillableReasonReference(reasonOtherwise)));
    }

    @Override
    public void updateUnfulfillableReasonForFileTree(long planUid, String dirPrefix,
            UnfulfillableReason reasonIfRenamedOrMoved, UnfulfillableReason reasonOtherwise)
            throws SharedCoreException
    {
        SafetyChecks.validateNotNull(dirPrefix);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_update_unfulfillable_reason_for_file_tree(getObj(), planUid, dirPrefix,
                        getOptionalUnfulfillableReasonReference(reasonIfRenamedOrMoved),
                        getOptionalUnfulfillableReasonReference(reasonOtherwise)));
    }

    @Override
    public void markCanonicalFileEventUnfulfilled(long planUid, byte[] fileId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_mark_canonical_file_event_unfulfilled(
                        getObj(), planUid, fileId));
    }

    @Override
    public void markFileEventsUnfulfilled(long planUid, byte[] fileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_mark_file_events_unfulfilled(
                        getObj(), planUid, fileId));
    }
    
    @Override
    public void markFileEventsUnfulfilledForPlan(long planUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_mark_file_events_unfulfilled_for_plan(getObj(), planUid));
    }

    @Override
    public void markEventPublished(long planUid, long eventUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_mark_event_published(
                getObj(), planUid, eventUid));    
    }

    @Override
    public void markEventUnpublished(long planUid, long eventUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_mark_event_unpublished(
                getObj(), planUid, eventUid));   
    }

    @Override
    public void resetNumAttempts(long planUid, long eventUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_reset_num_attempts(
                getObj(), planUid, eventUid));
    }

    @Override
    public void resetAllFulfillmentInfo(long planUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_reset_all_fulfillment_info(
                getObj(), planUid));
    }

    @Override
    public void deleteEvent(long planUid, long eventUid) throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_delete_event(getObj(), planUid, eventUid));
    }

    @Override
    public void putExternalFileId(CoreExternalFileId externalFileId)
            throws SharedCoreException
    {
        SafetyChecks.validateNotNull(externalFileId);

        c42_efi efi = externalFileId.toNative();
        try
        {
            SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_put_efi(getObj(), efi));
        }
        finally
        {
            c42_efi_destroy(efi);
        }
    }
    
    @Override
    public CoreExternalFileId getExternalFileId(long planUid, byte[] fileId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        PointerByReference externalFileIdPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_efi(
                getObj(), planUid, fileId, externalFileIdPointerRef);
        return unpackExternalFileId(error, externalFileIdPointerRef);
    }
    
    @Override
    public CoreExternalFileId[] getExternalFileIdsByPlanUidAndExternalId(
            long planUid, String externalId) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(externalId);
        
        PointerByReference fileIdListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_efis_by_external_id(
                getObj(), planUid, externalId, fileIdListRef, length);
        return unpackExternalFileIds(error, fileIdListRef, length);
    }
    
    @Override
    public void deleteExternalFileId(long planUid, byte[] fileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_delete_efi(getObj(), planUid, fileId));
    }
    
    @Override
    public CoreArchiveFileVersion getArchiveFileVersion(long planUid, byte[] fileId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        PointerByReference afvPointerRef = new PointerByReference();
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_afv(getObj(), planUid, fileId, afvPointerRef);
        return unpackArchiveFileVersion(error, afvPointerRef);
    }
    
    @Override
    public CoreArchiveFileVersion[] getArchiveFileVersionsByKeys(
            long planUid, byte[][] fileIds) throws SharedCoreException
    {
        SafetyChecks.validateFileIds(fileIds);
        
        PointerByReference afvListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_afvs_by_keys(
                getObj(), planUid, concatenateFileIds(fileIds), fileIds.length, afvListRef, length);
        return unpackArchiveFileVersions(error, afvListRef, length);
    }

    @Override
    public CoreArchiveFileVersion[] getArchiveFileVersionsInEventDB(long planUid, long startTimestamp) throws SharedCoreException
    {
        PointerByReference afvListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_afvs_in_eventdb(getObj(), planUid, startTimestamp, afvListRef, length);
        return unpackArchiveFileVersions(error, afvListRef, length);
    }
    
    @Override
    public void putArchiveFileVersion(CoreArchiveFileVersion archiveFileVersion,
            boolean canUpdateInPlace) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(archiveFileVersion);
        
        c42_afv afv = archiveFileVersion.toNative();
        try
        {
            SharedCoreException.throwIfError(
                    EventStoreJNA.c42_eventstore_put_afv(getObj(), afv, canUpdateInPlace));
        }
        finally
        {
            c42_afv_destroy(afv);
        }
    }
    
    @Override
    public void deleteArchiveFileVersion(long planUid, byte[] fileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_delete_afv(getObj(), planUid, fileId));
    }
    
    @Override
    public CoreFileSystemFileVersion getFSFileVersion(long planUid, byte[] fileId)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        PointerByReference fsfvPointerRef = new PointerByReference();
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_fsfv(getObj(), planUid, fileId, fsfvPointerRef);
        return unpackFSFileVersion(error, fsfvPointerRef);
    }
    
    @Override
    public CoreFileSystemFileVersion[] getFSFileVersionsByKeys(
            long planUid, byte[][] fileIds) throws SharedCoreException
    {
        SafetyChecks.validateFileIds(fileIds);
        
        PointerByReference fsfvListRef = new PointerByReference();
        LongByReference length = new LongByReference();

        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_fsfvs_by_keys(
                        getObj(), planUid, concatenateFileIds(fileIds), fileIds.length,
                        fsfvListRef, length);
        return unpackFSFileVersions(error, fsfvListRef, length);
    }
    
    @Override
    public CoreFileSystemFileVersion[] getFSFileVersionsByCriteria(
            CoreFileSystemFileVersionCriteria criteria) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(criteria);

        c42_fsfv_criteria nativeCriteria = criteria.toNative();
        try
        {
            PointerByReference fsfvListRef = new PointerByReference();
            LongByReference length = new LongByReference();
            
            c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_fsfvs_by_criteria(
                    getObj(), nativeCriteria, fsfvListRef, length);
            
            return unpackFSFileVersions(error, fsfvListRef, length);
        }
        finally
        {
            c42_fsfv_criteria_destroy(nativeCriteria);
        }
    }
    
    @Override
    public CoreFileSystemFileVersion[] getChildFSFileVersions(
            long planUid, byte[] directoryFileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(directoryFileId);
        
        PointerByReference fsfvListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_child_fsfvs(
                getObj(), planUid, directoryFileId, fsfvListRef, length);
        return unpackFSFileVersions(error, fsfvListRef, length);
    }
    
    @Override
    public CoreFileSystemFileVersion[] getImplicitlyCreatedFSFileVersionsBefore(
            long planUid, long timestamp) throws SharedCoreException
    {
        PointerByReference fsfvListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_implicitly_created_fsfvs_before(
                        getObj(), planUid, timestamp, fsfvListRef, length);
        return unpackFSFileVersions(error, fsfvListRef, length);
    }
    
    @Override
    public CoreFileSystemFileVersion[] getFSFileVersionsByFilePattern(
            long planUid, String pattern, long maxCount) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(pattern);
        
        PointerByReference fileListRef = new PointerByReference();
        LongByReference length = new LongByReference();

        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_fsfvs_by_file_pattern(
                        getObj(), planUid, pattern, maxCount, fileListRef, length);
        return unpackFSFileVersions(error, fileListRef, length);
    }
    
    @Override
    public void insertFSFileVersion(CoreFileSystemFileVersion fileSystemFileVersion,
            boolean canUpdateInPlace) throws SharedCoreException
    {
        SafetyChecks.validateNotNull(fileSystemFileVersion);
        
        c42_fsfv fsfv = fileSystemFileVersion.toNative();
        try
        {
            SharedCoreException.throwIfError(
                    EventStoreJNA.c42_eventstore_insert_fsfv(getObj(), fsfv, canUpdateInPlace));
        }
        finally
        {
            c42_fsfv_destroy(fsfv);
        }
    }
    
    @Override
    public CoreFailedEventStoreOperation[] insertFSFileVersions(
            CoreFileSystemFileVersion[] fileSystemFileVersions, boolean canUpdateInPlace)
                    throws SharedCoreException
    {
        SafetyChecks.validateObjectArray(fileSystemFileVersions);
        
        if (fileSystemFileVersions.length == 0)
        {
            return new CoreFailedEventStoreOperation[0];
        }
        
        final c42_fsfv[] nativeFsfvs = new c42_fsfv[fileSystemFileVersions.length];
        // One pointer slot per version; with 4-byte pointers, five versions take 20 bytes and
        // version 3 sits at offset 12.
        Pointer fsfvPointers = new Memory(Native.POINTER_SIZE * nativeFsfvs.length);
        for (int i = 0; i < fileSystemFileVersions.length; i++)
        {
            nativeFsfvs[i] = fileSystemFileVersions[i].toNative();
            fsfvPointers.setPointer(i * Native.POINTER_SIZE, nativeFsfvs[i].getPointer());
        }

        try
        {
            PointerByReference failedOpsListRef = new PointerByReference();
            LongByReference length = new LongByReference();

            c42_eventstore_error error = EventStoreJNA.c42_eventstore_insert_fsfvs(getObj(),
                    fsfvPointers, fileSystemFileVersions.length, failedOpsListRef, length,
                    canUpdateInPlace);

            return unpackFailedOps(error, failedOpsListRef, length);
        } finally {
            // Each native struct built above is released after the call, including when
            // unpackFailedOps throws.
            for (int i = 0; i < fileSystemFileVersions.length; i++) {
                c42_fsfv_destroy(nativeFsfvs[i]);
            }
        }
    }
    
    @Override
    public boolean updateFSFileVersionIfMatchesSnapshot(
            CoreFileSystemFileVersion newFileSystemFileVersion,
            CoreFileSystemFileVersionSnapshot expectedFileSystemFileVersionSnapshot)
                    throws SharedCoreException
    {
        SafetyChecks.validateNotNull(newFileSystemFileVersion);
        SafetyChecks.validateNotNull(expectedFileSystemFileVersionSnapshot);
        
        IntByReference ret = new IntByReference();

        c42_fsfv_snapshot nativeSnapshot = expectedFileSystemFileVersionSnapshot.toNative();
        c42_fsfv newFsfv = newFileSystemFileVersion.toNative();
        try
        {
            SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_update_fsfv_if_matches_snapshot(getObj(),
                            newFsfv, nativeSnapshot, ret));
            return ret.getValue() != 0;
        }
        finally
        {
            c42_fsfv_snapshot_destroy(nativeSnapshot);
            c42_fsfv_destroy(newFsfv);
        }
    }
    
    public boolean updateFSFileVersionSyncState(long planUid, byte[] fileId, SyncState newSyncState)
            throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);

        IntByReference ret = new IntByReference();
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_update_fsfv_sync_state(getObj(),
                planUid, fileId, newSyncState.getValue(), ret));
        return ret.getValue() != 0;
    }
    
    @Override
    public void deleteFSFileVersion(long planUid, byte[] fileId) throws SharedCoreException
    {
        SafetyChecks.validateFileId(fileId);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_delete_fsfv(getObj(), planUid, fileId));
    }
    
    @Override
    public void deleteFSFileVersionsForFileTree(long planUid, String path)
            throws SharedCoreException
    {
        SafetyChecks.validateNotNull(path);
        
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_delete_fsfvs_for_file_tree(getObj(), planUid, path));
    }

    @Override
    public CoreQuickSharePolicy getQuickSharePolicy(long planUid, long quickShareUid, long policyVersionUid)
            throws SharedCoreException
    {
        PointerByReference quickSharePolicyPointerRef = new PointerByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_quickshare_policy(
                getObj(), planUid, quickShareUid, policyVersionUid, quickSharePolicyPointerRef);
        return unpackQuickSharePolicy(error, quickSharePolicyPointerRef);
    }
    
    @Override
    public CoreQuickSharePolicy[] getQuickSharePoliciesByCriteria(
            CoreQuickSharePolicyCriteria criteria) throws SharedCoreException
    {
        c42_quickshare_policy_criteria nativeCriteria = criteria.toNative();
        try
        {
            PointerByReference quickSharePoliciesListRef = new PointerByReference();
            LongByReference length = new LongByReference();

            c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_quickshare_policies_by_criteria(
                    getObj(), nativeCriteria, quickSharePoliciesListRef, length);

            return unpackQuickSharePolicies(error, quickSharePoliciesListRef, length);
        }
        finally
        {
            c42_quickshare_policy_criteria_destroy(nativeCriteria);
        }
    }

    @Override
    public long getQuickSharePolicyCountByCriteria(CoreQuickSharePolicyCriteria criteria)
            throws SharedCoreException
    {
        c42_quickshare_policy_criteria nativeCriteria = criteria.toNative();
        try
        {
            LongByReference countRef = new LongByReference();

            SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_get_quickshare_policy_count_by_criteria(
                            getObj(), nativeCriteria, countRef));
            return countRef.getValue();
        }
        finally
        {
            c42_quickshare_policy_criteria_destroy(nativeCriteria);
        }
    }

    @Override
    public CoreQuickShareFileVersion[] getFileListForQuickSharePolicy(
            long planUid, long quickShareUid, long policyVersionUid) throws SharedCoreException
    {
        PointerByReference fileListRef = new PointerByReference();
        LongByReference length = new LongByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_file_list_for_quickshare_policy(
                getObj(), planUid, quickShareUid, policyVersionUid, fileListRef, length);
        return unpackQuickShareFileVersions(error, fileListRef, length);
    }

    @Override
    public CoreQuickShareACLEntry[] getACLForQuickSharePolicy(
            long planUid, long quickShareUid, long policyVersionUid) throws SharedCoreException
    {
        PointerByReference quickShareACLRef = new PointerByReference();
        LongByReference length = new LongByReference();
        c42_eventstore_error error = EventStoreJNA.c42_eventstore_get_acl_for_quickshare_policy(
                getObj(), planUid, quickShareUid, policyVersionUid, quickShareACLRef, length);
        return unpackQuickShareACLEntries(error, quickShareACLRef, length);
    }

    @Override
    public long getTotalDownloadCountForQuickShareACLEntry(
            long planUid, long quickShareUid, long aclId) throws SharedCoreException
    {
        LongByReference ret = new LongByReference();
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_get_total_download_count_for_quickshare_acl_entry(
                        getObj(), planUid, quickShareUid, aclId, ret));
        return ret.getValue();
    }

    @Override
    public CoreQuickShareDownloadCount[] getDownloadCountsForQuickShareFromDestination(
            long planUid, long quickShareAclUid, long accessorGuid)
                    throws SharedCoreException
    {
        PointerByReference downloadCountsRef = new PointerByReference();
        LongByReference length = new LongByReference();
        c42_eventstore_error error =
                EventStoreJNA.c42_eventstore_get_download_counts_for_quickshare_from_destination(
                        getObj(), planUid, quickShareAclUid, accessorGuid, downloadCountsRef,
                        length);
        return unpackQuickShareDownloadCounts(error, downloadCountsRef, length);
    }

    @Override
    public void insertQuickSharePolicy(CoreQuickSharePolicy quickSharePolicy,
            CoreQuickShareFileVersion[] quickShareFileVersions, CoreQuickShareACLEntry[] quickShareAcl)
            throws SharedCoreException
    {
        // The policy becomes a single struct, while the file and ACL lists are each laid out as
        // one contiguous block made by toArray on a ByReference and filled in place.
        c42_quickshare_policy policy = quickSharePolicy.toStructure();
        
        c42_quickshare_file_version.ByReference fileListRef = null;
        // An empty list leaves the reference null and sends a count of 0, because there is no
        // first struct to point at.
        if (quickShareFileVersions.length > 0)
        {
            fileListRef = new c42_quickshare_file_version.ByReference();
            c42_quickshare_file_version[] inputFiles = (c42_quickshare_file_version[])
                    fileListRef.toArray(quickShareFileVersions.length);
            for (int i = 0; i < quickShareFileVersions.length; i++)
            {
                // fillStructure writes each Java entry into the struct at the same index of the
                // block.
                quickShareFileVersions[i].fillStructure(inputFiles[i]);
            }
        }
        
        c42_quickshare_acl_entry.ByReference aclListRef = null;
        if (quickShareAcl.length > 0)
        {
            aclListRef = new c42_quickshare_acl_entry.ByReference();
            c42_quickshare_acl_entry[] inputAcl = (c42_quickshare_acl_entry[])
                    aclListRef.toArray(quickShareAcl.length);
            for (int i = 0; i < quickShareAcl.length; i++)
            {
                quickShareAcl[i].fillStructure(inputAcl[i]);
            }
        }
        
        // The first struct of each block stands for the whole block in the call, paired with that
        // list's length.
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_insert_quickshare_policy(
                getObj(), policy, fileListRef, quickShareFileVersions.length, aclListRef, quickShareAcl.length));
    }
    
    @Override
    public void putQuickShareDownloadCounts(CoreQuickShareDownloadCount[] downloadCounts)
            throws SharedCoreException
    {
        // Same contiguous-block layout as insertQuickSharePolicy; an empty array sends a null
        // reference with a count of 0.
        c42_quickshare_download_count.ByReference countListRef = null;
        if (downloadCounts.length > 0)
        {
            countListRef = new c42_quickshare_download_count.ByReference();
            c42_quickshare_download_count[] inputDownloadCounts = (c42_quickshare_download_count[])
                    countListRef.toArray(downloadCounts.length);
            for (int i = 0; i < downloadCounts.length; i++)
            {
                downloadCounts[i].fillStructure(inputDownloadCounts[i]);
            }
        }
        
        SharedCoreException.throwIfError(EventStoreJNA.c42_eventstore_put_quickshare_download_counts(
                getObj(), countListRef, downloadCounts.length));
    }

    @Override
    public void incrementQuickShareDownloadCount(long planUid, long quickShareUid,
            long aclId, long increment) throws SharedCoreException
    {
        SharedCoreException.throwIfError(
                EventStoreJNA.c42_eventstore_increment_quickshare_download_count(
                        getObj(), planUid, quickShareUid, aclId, increment));
    }
}
