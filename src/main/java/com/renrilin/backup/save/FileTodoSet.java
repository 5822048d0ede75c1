package com.renrilin.backup.save;

import com.renrilin.bplusj.BplusTreeIndexFile;
import com.renrilin.io.path.FileId;
import com.renrilin.utils.ByteArray;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The files waiting to be backed up, kept on disk: a B+tree index at path maps each file id to the
 * place of its todo in a data file beside it (path + ".data"). A todo added again for the same
 * file replaces the old one. Todos come out in file-id order.
 */
public class FileTodoSet {
    private final BplusTreeIndexFile index;
    private final String dataPath;
    private RandomAccessFile data;
    private int numTodos;

    public FileTodoSet(String path) {
        this.index = new BplusTreeIndexFile(path, 16);
        this.dataPath = path + ".data";
    }

    public void open() throws IOException {
        if (data != null) {
            return;
        }
        index.open();
        numTodos = index.getNumberOfKeys();
        data = new RandomAccessFile(dataPath, "rw");
    }

    public void close() {
        index.close();
        if (data != null) {
            try {
                data.close();
            } catch (IOException e) {
                // nothing left to do with a handle that fails to close
            }
            data = null;
        }
    }

    public void clear() throws IOException {
        index.clear();
        numTodos = 0;
        if (data != null) {
            data.setLength(0);
        }
    }

    public int getNumTodos() {
        return numTodos;
    }

    public void addFileTodoIndex(FileTodoIndex todo) throws IOException {
        long position = data.length();
        data.seek(position);
        data.writeUTF(todo.getPath());
        data.writeBoolean(todo.isDeleted());
        data.writeLong(todo.getLength());
        data.writeLong(todo.getLastModified());
        if (!index.containsKey(todo.getFileId())) {
            numTodos++;
        }
        index.set(todo.getFileId(), position);
    }

    /** The todo after the given file id (the first one for null), or null when there is none. */
    public FileTodoIndex getNextFileTodo(FileId after) throws IOException {
        ByteArray key = after == null ? index.firstKey() : index.nextKey(after);
        if (key == null) {
            return null;
        }
        data.seek(index.getPosition(key));
        return new FileTodoIndex(data.readUTF(), data.readBoolean(), data.readLong(), data.readLong());
    }

    public void removeFileTodoIndex(FileId fileId) throws IOException {
        if (index.containsKey(fileId)) {
            index.removeKey(fileId);
            numTodos--;
        }
        if (numTodos == 0) {
            // nothing refers to the data any more
            data.setLength(0);
        }
    }
}
