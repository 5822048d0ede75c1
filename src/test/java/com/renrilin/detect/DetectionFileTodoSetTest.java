package com.renrilin.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrilin.backup.manifest.BackupFile;
import com.renrilin.backup.save.FileTodoIndex;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DetectionFileTodoSetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsOneTodoPerFileAcrossReopen() throws Exception {
        File file = tmp.newFile("a.txt");
        Files.write(file.toPath(), "12345".getBytes());
        // Only a path is given; the set creates its own index file there.
        String path = new File(tmp.getRoot(), "todo").getPath();

        DetectionFileTodoSet todos = new DetectionFileTodoSet(path);
        todos.addFileTodo(new BackupFile(file));
        // The second add of the same file does not add an entry, so three calls leave a count of
        // 2.
        todos.addFileTodo(new BackupFile(file));
        todos.addFileTodo(new BackupFile(tmp.newFile("b.txt")));
        assertEquals(2, todos.getNumTodos());
        todos.close();

        todos = new DetectionFileTodoSet(path);
        assertEquals(2, todos.getNumTodos());
        Map<String, FileTodoIndex> byPath = new HashMap<>();
        for (FileTodoIndex t; (t = todos.getNextFileTodo()) != null;) {
            byPath.put(t.getPath(), t);
            todos.removeFileTodo(t);
        }
        assertEquals(2, byPath.size());
        // A length of 5 matches the five bytes written to a.txt above.
        assertEquals(5, byPath.get(file.getPath()).getLength());
        assertEquals(file.lastModified(), byPath.get(file.getPath()).getLastModified());
        assertEquals(0, todos.getNumTodos());
        assertNull(todos.getNextFileTodo());
        todos.close();
    }

    @Test
    public void aDamagedIndexIsClearedAndTheSetStillWorks() throws Exception {
        File index = new File(tmp.getRoot(), "todo");
        // Writes a five-byte header and three ints, with no entry data after them.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(index))) {
            out.write(new byte[] { 'B', 'P', 'T', 'L', 1 });
            out.writeInt(16);
            out.writeInt(32);
            out.writeInt(1000); // more entries than the file holds
        }
        DetectionFileTodoSet todos = new DetectionFileTodoSet(index.getPath());
        assertEquals(0, todos.getNumTodos());
        todos.addFileTodo(new BackupFile(tmp.newFile("c.txt")));
        assertEquals(1, todos.getNumTodos());
        todos.close();
    }
}
