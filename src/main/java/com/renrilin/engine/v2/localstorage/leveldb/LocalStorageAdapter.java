/*
 * Converts between engine-side Java objects and the V2LocalStorage protobuf records kept in the
 * LevelDB virtual tables. These cover local files, in-flight work, file activity, backup session
 * and plan data, and engine maintenance. The local file, in-flight work and file activity
 * conversions to protobuf first run a validateRequiredFields overload, which throws
 * NullPointerException on missing inputs, and then a buildRecord overload that fills the builder.
 * Checksums cross as byte arrays copied into ByteStrings and back, and file types cross by
 * matching enum constant names. The in-flight work record holds no file id and the file activity
 * record holds no path, so their reverse conversions take these from the caller.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.IEngineState;
import com.renrilin.engine.v2.localstorage.InFlightWorkItem;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.io.path.FileId;
import com.renrilin.protos.client.V2LocalStorage;
import com.renrilin.transport.FileType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * This is a decoupler that is intended to encapsulate conversions between the java and protobuf objects in convenient ways that also let the storage
 * agnostic code remain ignorant of any types, or the corresponding lack of state -- particularly ByteStrings.
 * 
 */
class LocalStorageAdapter {

    /*
     * LocalFileRecord
     */

    public static LocalFile toLocalFile(V2LocalStorage.LocalFileRecord record) {
        // A null record, such as getRecord returns for an absent key, maps to null. The opposite
        // direction rejects null instead.
        if (record == null) {
            return null;
        }
        return buildLocalFile(record);
    }

    public static V2LocalStorage.LocalFileRecord toLocalFileRecord(LocalFile localFile) {
        validateRequiredFields(localFile);
        return buildRecord(localFile);
    }


    /**
     * Only the three objects that buildRecord dereferences are checked here, so a missing one
     * fails with NullPointerException before the builder runs.
     */
    private static void validateRequiredFields(LocalFile localFile) {
        Preconditions.checkNotNull(localFile);
        Preconditions.checkNotNull(localFile.getFileType());
        Preconditions.checkNotNull(localFile.getMd5());
        Preconditions.checkNotNull(localFile.getSha256());
    }

    private static V2LocalStorage.LocalFileRecord buildRecord(LocalFile localFile) {
        // All five fields are always set, and those are exactly the fields that
        // LocalFileViewVirtualTable.ensureRecordFields demands on write and on read.
        return V2LocalStorage.LocalFileRecord.newBuilder().setLastMod(localFile.getLastMod()).setLength(localFile.getLength())
                .setFileType(toProtoFileType(localFile.getFileType()))
                .setFileChecksumMd5(toByteString(localFile.getMd5().array()))
                .setFileChecksumSha256(toByteString(localFile.getSha256().array())).build();
    }

    private static LocalFile buildLocalFile(V2LocalStorage.LocalFileRecord record) {
        // toByteArray copies the checksum bytes out of the record before they are wrapped in
        // SHA256Value and MD5Value.
        return new LocalFile.Builder().lastMod(record.getLastMod()).length(record.getLength())
                .fileType(toJavaFileType(record.getFileType()))
                .sha256(new SHA256Value(record.getFileChecksumSha256().toByteArray()))
                .md5(new MD5Value(record.getFileChecksumMd5().toByteArray())).build();
    }

    static V2LocalStorage.FileType toProtoFileType(com.renrilin.transport.FileType fileType) {
        // Maps by constant name. A name with no counterpart in the other enum throws
        // IllegalArgumentException, and a null type throws NullPointerException; toJavaFileType
        // follows the same rules in reverse.
        return V2LocalStorage.FileType.valueOf(fileType.name());
    }

    static com.renrilin.transport.FileType toJavaFileType(V2LocalStorage.FileType protoFileType) {
        return com.renrilin.transport.FileType.valueOf(protoFileType.name());
    }

    private static ByteString toByteString(byte[] array) {
        // copyFrom copies the array, so later changes to the source bytes do not reach the built
        // record.
        return ByteString.copyFrom(array);
    }

    /*
     * InFlightWorkHandle
     */

    public static InFlightWorkVirtualTable.InFlightWorkHandle toHandle(BackupSessionId backupSessionId, FileId fileId) {
        // If either argument is null, the result is null instead of a handle.
        if (backupSessionId == null || fileId == null) {
            return null;
        }
        return new InFlightWorkVirtualTable.InFlightWorkHandle(backupSessionId, fileId);
    }

    /*
     * InFlightWorkRecord
     */

    public static V2LocalStorage.InFlightWorkRecord toInFlightWorkRecord(InFlightWorkItem inFlightWorkItem) {
        validateRequiredFields(inFlightWorkItem);
        return buildRecord(inFlightWorkItem);
    }

    public static InFlightWorkItem toInFlightWorkItem(FileId fileId, V2LocalStorage.InFlightWorkRecord record) {
        // The file id comes from the caller because buildRecord writes only the path and the
        // checksums. Each stored checksum is passed to addSentBlockChecksum in stored order.
        InFlightWorkItem inFlightWorkItem = new InFlightWorkItem(fileId, record.getFilePath());
        for (ByteString protoCksm : record.getSentBlockChecksumsList()) {
            inFlightWorkItem.addSentBlockChecksum(toMD5(protoCksm));
        }
        return inFlightWorkItem;
    }

    private static void validateRequiredFields(InFlightWorkItem inFlightWorkItem) {
        Preconditions.checkNotNull(inFlightWorkItem);
        Preconditions.checkNotNull(inFlightWorkItem.getFileId());
        Preconditions.checkNotNull(inFlightWorkItem.getPath());
        // A null checksum list fails here. An empty list is allowed and produces a record with no
        // checksums.
        Preconditions.checkNotNull(inFlightWorkItem.getSentBlockChecksums());
    }

    private static V2LocalStorage.InFlightWorkRecord buildRecord(InFlightWorkItem inFlightWorkItem) {
        return V2LocalStorage.InFlightWorkRecord.newBuilder().setFilePath(inFlightWorkItem.getPath())
                .addAllSentBlockChecksums(toProtoMD5s(inFlightWorkItem.getSentBlockChecksums())).build();
    }

    private static MD5Value toMD5(ByteString protoMD5) {
        return MD5Value.newMD5Value(protoMD5.toByteArray());
    }

    private static List<ByteString> toProtoMD5s(List<MD5Value> sentBlockChecksums) {
        // The list is presized to the input size. Each MD5Value's array is copied into its own
        // ByteString, and list order is kept.
        List<ByteString> result = Lists.newArrayListWithCapacity(sentBlockChecksums.size());
        for (MD5Value checksum : sentBlockChecksums) {
            result.add(toByteString(checksum.array()));
        }
        return result;
    }

    /*
     * FileActivity
     */

    public static String toFileActivityPath(FileActivityEvent fileActivity) {
        // Runs the same null checks as toFileActivityRecord, so a path is produced only for an
        // event that could also be turned into a record.
        validateRequiredFields(fileActivity);
        return fileActivity.getFilePath();
    }

    public static V2LocalStorage.FileActivityRecord toFileActivityRecord(FileActivityEvent fileActivity) {
        validateRequiredFields(fileActivity);
        return buildRecord(fileActivity);
    }

    /**
     * A round trip keeps path, type, lastMod and length.
     */
    public static FileActivityEvent toFileActivityEvent(String filePath, V2LocalStorage.FileActivityRecord fileActivityRecord) {
        // The record carries no path, so filePath must come from the caller. The stored file type
        // must name a constant of the Java FileType, or valueOf throws.
        return new FileActivityEvent(filePath, toJavaFileType(fileActivityRecord.getFileType()),
                fileActivityRecord.getLastMod(), fileActivityRecord.getLength());
    }

    private static void validateRequiredFields(FileActivityEvent fileActivity) {
        // lastMod and length are not checked. Only the path, which toFileActivityPath returns, and
        // the type, which buildRecord dereferences, must be non-null.
        Preconditions.checkNotNull(fileActivity);
        Preconditions.checkNotNull(fileActivity.getFilePath());
        Preconditions.checkNotNull(fileActivity.getFileType());
    }

    private static V2LocalStorage.FileActivityRecord buildRecord(FileActivityEvent fileActivity) {
        // creationTs isn't a stored field.
        return V2LocalStorage.FileActivityRecord.newBuilder().setLastMod(fileActivity.getLastMod())
                .setLength(fileActivity.getLength()).setFileType(toProtoFileType(fileActivity.getFileType())).build();
    }

    /*
     * BackupSessionDataRecord
     */

    public static V2LocalStorage.BackupSessionDataRecord toProto(BackupSessionFileActivityQueueTableMapping backupSessionFileActivityQueueTableMapping, long lastBackupTs) {
        // No null check is made here. Only the mapping's queue pointer and lastBackupTs go into
        // the record.
        return V2LocalStorage.BackupSessionDataRecord.newBuilder()
                .setCurrentQueuePointer(backupSessionFileActivityQueueTableMapping.getFileActivityQueuePointer())
                .setLastBackupTs(lastBackupTs).build();
    }

    /*
     * BackupSessionFileActivityQueueTableMapping
     */

    public static BackupSessionFileActivityQueueTableMapping toQueueTableMapping(V2LocalStorage.FileActivityQueuePointer fileActivityQueuePointer) {
        return BackupSessionFileActivityQueueTableMapping.fromFileActivityQueuePointer(fileActivityQueuePointer);
    }

    /*
     * BackupSessionDataRecord
     */

    public static V2LocalStorage.BackupSessionDataRecord toggleCurrentQueuePointer(V2LocalStorage.BackupSessionDataRecord record) {
        // toBuilder keeps every other field of the record, such as lastBackupTs, and replaces only
        // the pointer with the mapping's toggled form.
        return record.toBuilder()
                .setCurrentQueuePointer(toQueueTableMapping(record.getCurrentQueuePointer()).toggle().getFileActivityQueuePointer()).build();
    }

    /*
     * PlanDataRecord
     */

    public static V2LocalStorage.PlanDataRecord toPlanDataRecord(long lastScanTs) {
        // Builds a fresh record that holds only lastScanTs; nothing from an existing record is
        // merged in.
        return V2LocalStorage.PlanDataRecord.newBuilder().setLastScanTs(lastScanTs).build();
    }

    /*
     * EngineMaintenanceData<-->EngineStateMaintenanceRecord conversions
     */

    public static V2LocalStorage.EngineStateMaintenanceRecord buildRecord(IEngineState.IMaintenanceData maintenanceData) {
        // A null argument fails with NullPointerException before any record is built.
        Preconditions.checkNotNull(maintenanceData);

        V2LocalStorage.EngineStateMaintenanceRecord.Builder stateRecBldr = V2LocalStorage.EngineStateMaintenanceRecord.newBuilder();
        V2LocalStorage.Path path = null;
        // translate from list of file paths to a list of protos
        for (final String filePath : maintenanceData.getPathsToRemove()) {
            // The type is read from the live file system at conversion time. A path that does not
            // exist, or exists as anything other than a directory, is stored as FILE.
            V2LocalStorage.FileType fileType =
                    new File(filePath).isDirectory() ? V2LocalStorage.FileType.DIR : V2LocalStorage.FileType.FILE;

            path = V2LocalStorage.Path.newBuilder().setFilePath(filePath).setFileType(fileType).build();
            stateRecBldr.addPathsToRemove(path);
        }

        return stateRecBldr.build();
    }

    public static LevelDbEngineState.EngineMaintenanceData toEngineMaintenanceData(V2LocalStorage.EngineStateMaintenanceRecord record) {
        Preconditions.checkNotNull(record);

        // The set drops duplicate paths and the stored file types are discarded, so a round trip
        // through buildRecord keeps each distinct path but not its order or type.
        Set<String> pathList = new HashSet<String>(16);
        // translate from list of protos to list of paths
        for (final V2LocalStorage.Path path : record.getPathsToRemoveList()) {
            pathList.add(path.getFilePath());
        }
        return new LevelDbEngineState.EngineMaintenanceData(pathList);
    }
}
