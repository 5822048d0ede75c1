package com.renrilin.engine.v2.datapipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.service.event.StorageReadyEvent;
import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.manifest.Version;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.dataextraction.DataDecompressor;
import com.renrilin.dataextraction.DataDecryptor;
import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.engine.v2.RecordingPeer;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.messages.FileDataItem;
import com.renrilin.engine.v2.messages.FileVersionInfo;
import com.renrilin.engine.v2.messages.PushTransportMessageAdapter;
import com.renrilin.engine.v2.messages.TransportBlock;
import com.renrilin.engine.v2.messages.TransportBlockMetadata;
import com.renrilin.io.path.FileId;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.protos.shared.TransportMessages;
import com.renrilin.service.peer.PeerConnectInfo;
import com.renrilin.transport.FileType;
import com.twmacinta.util.MD5;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: queued files are extracted (checksums, compressed and encrypted metadata block) and handed
 * to the data pipe of the destination's storage server, which batches them into FileDataDelivery
 * messages. A queued file that is gone by then goes out as a deleted version.
 */
public class ExtractAndDeliverJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void queuedFilesAreExtractedAndDeliveredToTheStorageServer() throws Exception {
        File data = new File(tmp.newFolder("docs"), "report.txt");
        Files.write(data.toPath(), "hello world".getBytes("UTF-8"));
        File gone = new File(data.getParentFile(), "gone.txt");

        EngineFixture engine = new EngineFixture();
        engine.archiveSpec = new PlanArchiveSpec(new BackupCiphers(new DataKey(key(1))), BackupCiphers.CipherCode.AES_256, 1);
        ICipherPair sessionCipher = new BackupCiphers(new DataKey(key(2))).getCipherPair(BackupCiphers.CipherCode.AES_128);
        engine.start(tmp.newFolder("cache"));
        LocalStorageService storage = engine.storage;
        RecordingPeer server = RecordingPeer.create(99, sessionCipher);
        engine.storageServer = new PeerConnectInfo(ComputerGuid.of(99), null);
        engine.pipes.ensureDataPipe(server);

        storage.localFileViewPut(gone.getPath(), new LocalFile.Builder().lastMod(1000).length(5).fileType(FileType.FILE)
                .md5(new MD5Value(new byte[16])).sha256(new SHA256Value(new byte[32])).build());
        storage.backupSessionDataEnsureExists(engine.sessionId);
        Set<com.renrilin.engine.v2.backupsession.BackupSessionId> session = Collections.singleton(engine.sessionId);
        storage.fileActivityQueueEnqueue(new FileActivityEvent(data.getPath(), FileType.FILE, data.lastModified(), data.length()), session);
        storage.fileActivityQueueEnqueue(new FileActivityEvent(gone.getPath(), FileType.FILE, 2000, 0), session);

        // storage becomes ready: the session is loaded and, never having run, starts at once
        engine.eventBus.post(new StorageReadyEvent(Collections.singleton(engine.plan), engine.destination));

        Map<FileId, FileDataItem> items = new HashMap<>();
        long deadline = System.currentTimeMillis() + 20000;
        while (items.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            items.clear();
            for (IMessage message : new ArrayList<>(server.sent)) {
                TransportMessages.FileDataDelivery proto = (TransportMessages.FileDataDelivery) ((ProtoWrapper) message).getMessage();
                for (FileDataItem item : new PushTransportMessageAdapter(sessionCipher).fromProto(proto).getFileDataItems()) {
                    items.put(item.getFileVersionInfo().getFileId(), item);
                }
            }
        }
        while (storage.backupSessionDataGetLastBackupTs(engine.sessionId).get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        FileDataItem sent = items.get(FileId.getFileId(engine.plan, data.getPath()));
        FileVersionInfo info = sent.getFileVersionInfo();
        assertEquals(engine.plan.asPrimitive(), sent.getPlanUid());
        assertEquals(11, info.getSourceLength());
        assertEquals(new MD5Value(MD5.generateChecksum("hello world".getBytes("UTF-8"))), info.getSourceChecksumMD5());
        assertEquals(data.getPath(), DataDecryptor.decryptFilePath(info.getEncryptedPath(), engine.archiveSpec).get());

        // the metadata block: its source checksum ties it to the version; it is compressed, then encrypted
        assertEquals(1, sent.getTransportBlocks().size());
        TransportBlock block = sent.getTransportBlocks().get(0);
        TransportBlockMetadata meta = block.getTransportBlockMetadata();
        assertTrue(meta.isMetadata());
        assertEquals(BackupCiphers.CipherCode.AES_256, meta.getCipherCode());
        assertEquals(info.getMetadataBlockInfo().get().getSourceBlockChecksum(), meta.getSourceChecksum());
        assertEquals(new MD5Value(MD5.generateChecksum(block.getBlockData())), meta.getTransportChecksum());
        byte[] source = DataDecompressor.decompress(DataDecryptor.decrypt(block.getBlockData(), engine.archiveSpec)
                .getDecryptedData()).getUncompressedData();
        assertEquals(meta.getSourceLength(), source.length);
        assertEquals(meta.getSourceChecksum(), new MD5Value(MD5.generateChecksum(source)));

        FileVersionInfo deleted = items.get(FileId.getFileId(engine.plan, gone.getPath())).getFileVersionInfo();
        assertEquals(Version.DELETED, deleted.getSourceChecksumMD5());
        assertEquals(SHA256Value.DELETED, deleted.getSourceChecksumSHA256());
        assertFalse(deleted.getMetadataBlockInfo().isPresent());

        // the local file view follows what was sent, and the queue is empty
        assertEquals(11, storage.localFileViewGet(data.getPath()).get().getLength());
        assertFalse(storage.localFileViewGet(gone.getPath()).isPresent());
        assertTrue(EngineFixture.drainQueue(storage, engine.sessionId).isEmpty());
        assertTrue(storage.backupSessionDataGetLastBackupTs(engine.sessionId).get() > 0);
        engine.stop();
    }

    private static byte[] key(int fill) {
        byte[] key = new byte[DataKey.LENGTH];
        Arrays.fill(key, (byte) fill);
        return key;
    }
}
