/*
 * Stores fixed-length ByteArray keys mapped to long positions in one BplusJ BplusTreeLong file,
 * loading or creating the tree in init and committing after each write. Public operations bracket
 * their work with lockOrLog and unlockOrLog, which only try the ReentrantLock and log overlap, so
 * callers must serialize access themselves. Failures go through handleException, which drops
 * missing-key errors, logs bad key values, and for buffer, tree or stack-overflow failures
 * re-creates the file before throwing BplusTreeCleared. A static flag puts every instance into
 * read-only mode.
 */
package com.renrilin.bplusj;

import com.renrilin.exception.DebugException;
import com.renrilin.io.DataFileClosedException;
import com.renrilin.io.DataFileIOException;
import com.renrilin.io.FileUtility;
import com.renrilin.io.IOIterator;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.ByteArray;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.ReentrantLock;

import net.sourceforge.BplusJ.BplusJ.BplusTreeBadKeyValue;
import net.sourceforge.BplusJ.BplusJ.BplusTreeException;
import net.sourceforge.BplusJ.BplusJ.BplusTreeKeyMissing;
import net.sourceforge.BplusJ.BplusJ.BplusTreeLong;
import net.sourceforge.BplusJ.BplusJ.BufferFileException;

public final class BplusTreeIndexFile {
    private static final Logger log = LoggerFactory.getLogger(BplusTreeIndexFile.class);

    /**
     * Node size handed to BplusTreeLong only when init creates a new tree; loading an existing
     * file does not use it.
     */
    private static final int NODE_SIZE = 32;
    private static final int NUM_NODES_IN_FIFO_CACHE = 1000;
    /**
     * Static and shared by every instance in the process; setReadOnlyMode sets it and nothing in
     * this class clears it.
     */
    private static boolean isReadOnly = false;

    private BplusTreeLong index;
    private String indexPath;
    private int keyLength;
    private boolean recover;

    /**
     * Reentrancy lets public methods call each other while holding it, e.g. delete calling close
     * or getKeys calling firstKey and nextKey.
     */
    private final ReentrantLock lock;
    private final Comparator<ByteArray> comparator;

    public static void setReadOnlyMode() {
        log.info("DataFile.setReadOnlyMode");
        isReadOnly = true;
    }

    private static boolean isReadOnly() {
        return isReadOnly;
    }

    public BplusTreeIndexFile(String path, int keyLength) {
        this(path, keyLength, null);
    }

    public BplusTreeIndexFile(String path, int keyLength, Comparator<ByteArray> comparator) {
        this.lock = new ReentrantLock();
        this.indexPath = path;
        this.keyLength = keyLength;
        this.comparator = comparator;
    }

    public String getPath() {
        return indexPath;
    }

    /**
     * Never blocks or fails: when tryLock returns false the caller carries on unlocked after
     * logging a stack trace, so the lock detects overlapping use rather than preventing it.
     */
    private void lockOrLog() {
        if (!lock.tryLock()) {
            // Another thread holds the lock: callers are expected to synchronize externally
            log.info("BPT:: Invalid external synchronization warning (ENTRY). lockState={}.", lock,
                    new Exception());
        }
    }

    /**
     * The IllegalMonitorStateException raised when the entry tryLock did not succeed is swallowed,
     * so unlocking never throws to the caller.
     */
    private void unlockOrLog() {
        try {
            lock.unlock();
        } catch (IllegalMonitorStateException e) {
            // The lock was not acquired on entry
            log.debug("BPT:: Invalid external synchronization warning (EXIT). lockState={}.", lock,
                    new Exception());
        }
    }

    /**
     * Any failure from init or recover goes to handleException, so a damaged file may be reset and
     * reported as BplusTreeCleared instead of propagating unchanged.
     */
    public void open() throws IOException {
        lockOrLog();
        try {
            init();
            if (recover) {
                recover(true);
                recover = false;
            }
        } catch (Throwable e) {
            handleException("Exception opening", e);
        } finally {
            unlockOrLog();
        }
    }

    /**
     * Does nothing while the tree is open; otherwise opens the file read-only or read-write
     * according to the static flag and loads or creates the tree on it.
     */
    private void init() throws Exception{
        if( !isOpen() )
        {
            if( log.isTraceEnabled() )
            {
                log.trace("BplusTreeIndexFile: init() " + this);
            }

            File file = new File(indexPath);
            // Mode r throws FileNotFoundException for a missing file, while rw creates it, so a
            // read-only open needs an existing file.
            RandomAccessFile raf = new RandomAccessFile(file, isReadOnly ? "r" : "rw");

            // Closes the RandomAccessFile only when loading or creating throws; on success it
            // stays open for the tree built on it.
            boolean setupDone = false;
            try {
                // Only load an existing tree if the file is longer than the header.
                if (file.exists() && file.length() > BplusTreeLong.HEADERPREFIX.length) {
                    index = BplusTreeLong.setupFromExistingStream(raf, comparator);
                } else {
                    // A missing file or one no longer than the header prefix, such as the
                    // zero-byte file left by writeEmpty, gets a fresh tree with keyLength and
                    // NODE_SIZE.
                    index = BplusTreeLong.initializeInStream(raf, keyLength, NODE_SIZE, comparator);
                }
                setupDone = true;
            } finally {
                if (!setupDone) {
                    raf.close();
                }
            }
            
            index.setFootPrintLimit(NUM_NODES_IN_FIFO_CACHE);  // determines how many btree items are cached prior to flushing.
        }
        else
        {
            if( log.isTraceEnabled() ) {
                log.trace("BplusTreeIndexFile already open. " + this);
            }
        }
    }

    public boolean isOpen()
    {
        return index != null? index.isOpen() : false;
    }

    /**
     * Any commit or shutdown error is logged and never thrown, and commit is skipped in read-only
     * mode.
     */
    public void close() {
        lockOrLog();
        try {
            BplusTreeLong indexRef = index;
            if( indexRef != null )
            {
                // Cleared before commit and shutdown so the instance reads as closed even if they
                // fail, and a later init builds a new tree.
                index = null;

                if( indexRef.isOpen() )
                {
                    if( log.isTraceEnabled() )
                    {
                        log.trace("BplusTreeIndexFile: close() " + this);
                    }

                    // Write out the index
                    if( !isReadOnly() )
                    {
                        try
                        {
                            indexRef.commit();
                        }
                        catch( StackOverflowError e )
                        {
                            // Logged without a stack trace.
                            log.warn("StackOverflowError calling Commit() while closing! " + this + ", " + e);
                        }
                        catch( Throwable e )
                        {
                            DebugException d = new DebugException("Exception calling Commit() while closing " + this + ", " + e, e);
                            log.warn(d.getMessage(), d);
                        }
                    }

                    // Shut down the index
                    try
                    {
                        indexRef.shutdown();
                    }
                    catch( Throwable e )
                    {
                        DebugException d = new DebugException("Exception calling Shutdown() while closing " + this + ", " + e, e);
                        log.warn(d.getMessage(), d);
                    }
                }
            }
        } finally {
            unlockOrLog();
        }
    }

    private BplusTreeLong getIndex() throws DataFileClosedException {
        if (index != null) {
            return index;
        } else {
            throw new DataFileClosedException("BplusTreeIndexFile is closed! " + this);
        }
    }

    /**
     * Reads the file size directly, without the lock or an open tree; File.length gives 0 for a
     * missing file.
     */
    public long length() {
        return new File(indexPath).length();
    }

    public void clear() throws IOException {
        lockOrLog();
        try {
            reset();
        } catch (Throwable e) {
            handleException("Exception clearing", e);
        } finally {
            unlockOrLog();
        }
    }

    /**
     * In read-only mode delete returns before closing, so init finds the tree still open and
     * leaves it as it was.
     */
    private void reset() throws Exception {
        delete();
        init();
    }

    /**
     * Closes the tree, committing pending changes, and removes the file; it returns true when the
     * file is gone or was already absent.
     */
    public boolean delete()
    {
        lockOrLog();
        try {
            if( isReadOnly() )
            {
                log.warn("read-only mode: can't write to " + indexPath );
                return false;
            }

            boolean ok = false;

            File idx = new File(indexPath);

            // Delete the files
            close();

            try
            {
                ok = (!idx.exists()) || idx.delete();
            }
            catch( Throwable e )
            {
                log.warn("Exception deleting files! " + this + ", " + e, e);
                ok = false;
            }

            // In case we can't delete, write out empty content instead
            if( !ok )
            {
                log.warn("Failed to delete files.  Writing empty content.");
                // Truncating to zero bytes makes the next init treat the file as new, since its
                // length no longer exceeds the header prefix; delete still returns false.
                if( idx.exists() )
                    writeEmpty(indexPath);
            }

            return ok;
        } finally {
            unlockOrLog();
        }
    }

    private void writeEmpty(String path)
    {
        try {
            FileUtility.writeBytes(path, new byte[0]);
        } catch (Throwable e) {
            log.warn("Exception writing empty content - path="+path+", " + e, e);
        }
    }

    /**
     * Commits after every single removal; if the tree reports the key as absent with
     * BplusTreeKeyMissing, handleException returns quietly.
     */
    public void removeKey(ByteArray key) throws IOException {
        lockOrLog();
        try {
            getIndex().removeKey(key);
            getIndex().commit();
        } catch (Throwable e) {
            handleException("Exception removing key", e);
        } finally {
            unlockOrLog();
        }
    }

    /**
     * A null result ends the key walks in getNumberOfKeys, getKeys and KeyIterator; null is also
     * returned when handleException does not throw.
     */
    public ByteArray firstKey() throws IOException {
        ByteArray first = null;
        lockOrLog();
        try {
            first = getIndex().firstKey();
        } catch (Throwable e) {
            handleException("Exception getting first", e);
        } finally {
            unlockOrLog();
        }
        return first;
    }

    public ByteArray nextKey(ByteArray afterThisKey) throws IOException {
        ByteArray next = null;
        lockOrLog();
        try {
            next = getIndex().nextKey(afterThisKey);
        } catch (Throwable e) {
            handleException("Exception getting next", e);
        } finally {
            unlockOrLog();
        }
        return next;
    }

    public boolean containsKey(ByteArray key) throws IOException {
        boolean found = false;
        lockOrLog();
        try {
            found = getIndex().containsKey(key);
        } catch (Throwable e) {
            handleException("Exception in containsKey", e);
        } finally {
            unlockOrLog();
        }
        return found;
    }

    public void recover(boolean correctErrors) throws IOException {
        lockOrLog();
        try {
            getIndex().recover(correctErrors);
        } catch (Throwable e) {
            handleException("Exception recovering", e);
        } finally {
            unlockOrLog();
        }
    }

    /**
     * The iterator holds no lock across steps; each firstKey, nextKey or removeKey call locks
     * separately.
     */
    public IOIterator<ByteArray> keyIterator() {
        return new KeyIterator();
    }

    public IOIterator<Long> valueIterator() {
        return new ValueIterator( new KeyIterator() );
    }

    /**
     * Linear in the number of keys; the outer lock is held across the walk, and the nested
     * firstKey and nextKey calls re-enter it.
     */
    public int getNumberOfKeys() throws IOException {
        lockOrLog();
        try {
            int numKeys = 0;
            ByteArray key = firstKey();
            while( key != null )
            {
                numKeys++;
                key = nextKey( key );
            }
            return numKeys;
        } finally {
            unlockOrLog();
        }
    }

    public Collection<ByteArray> getKeys() throws IOException {
        lockOrLog();
        try {
            List<ByteArray> keys = new ArrayList<ByteArray>();
            ByteArray key = firstKey();
            while( key != null )
            {
                keys.add(key);
                key = nextKey( key );
            }
            return keys;
        } finally {
            unlockOrLog();
        }
    }

    /**
     * Does a separate getPosition lookup per key, so each value is a boxed Long, or -1 when that
     * lookup misses.
     */
    public Collection<Object> getValues() throws IOException{
        lockOrLog();
        try{
            List<Object> values = new ArrayList<Object>();
            ByteArray key = firstKey();

            while( key != null )
            {
                Object value = getPosition( key );
                values.add( value );
                key = nextKey( key );
            }
            return values;
        } finally {
            unlockOrLog();
        }
    }

    /**
     * Set for the duration of handleException; a call arriving while it is set only logs a warning
     * and returns without throwing.
     */
    private boolean handlingException;

    /**
     * Maps a caught Throwable to an outcome: return quietly, log and return, reset the file and
     * throw BplusTreeCleared, or throw DataFileIOException.
     */
    private void handleException(String msg, Throwable e) throws IOException {

        if( !handlingException )
        {
            try
            {
                handlingException = true;
                msg += " " + this + ", " + e;
                boolean reset = false;

                if( e instanceof BplusTreeKeyMissing )
                {
                    return;
                }
                else if( e instanceof BplusTreeBadKeyValue )
                {
                    log.warn(msg, e);
                    return;
                }
                else if( e instanceof BufferFileException )
                {
                    reset = true;
                }
                else if( e instanceof BplusTreeException )
                {
                    reset = true;
                }
                else if( e instanceof StackOverflowError )
                {
                    reset = true;
                }

                // BplusTreeCleared is thrown whether or not the reset itself succeeded, carrying
                // the path and the original cause.
                if( reset )
                {
                    log.warn("RESETTING BPlus file! " + msg);
                    try
                    {
                        reset();
                    }
                    catch( Exception e1 )
                    {
                        log.warn("Exception resetting BPlus file! " + this + ", " + e1, e1);
                    }
                    // Tell callers that the index was cleared
                    throw new BplusTreeCleared("" + getPath(), e);
                }

                // Other failures propagate only while the index file exists; if it is gone the
                // caller silently gets its default, e.g. null from firstKey or -1 from
                // getPosition.
                if (new File(indexPath).exists()) {
                    throw new DataFileIOException(msg, e);
                }
            }
            finally
            {
                handlingException = false;
            }
        }
        else
        {
            log.warn("Already handling exception in BPlusTree!");
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName()).append("@").append(this.hashCode());
        buffer.append("[ ");
        buffer.append("path = ").append(indexPath);
        buffer.append(", keyLength = ").append(keyLength);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * hasNext advances the cursor and next only returns it, so each next needs one hasNext first
     * and a second hasNext skips a key. For keys a and b: hasNext loads a, next returns a, hasNext
     * moves to b, next returns b, then hasNext gets null.
     */
    public class KeyIterator implements IOIterator<ByteArray> {
        private boolean hasFirst;
        private ByteArray key;

        public KeyIterator() {
        }

        @Override
        public boolean hasNext() throws IOException {
            // hasFirst records that the walk has started, so later calls advance with nextKey
            // rather than restarting at firstKey.
            if (key == null && hasFirst == false) {
                key = firstKey();
                hasFirst = true;
            } else {
                key = nextKey(key);
            }
            return (key != null);
        }

        @Override
        public ByteArray next() throws IOException {
            if (key != null) {
                return key;
            }
            throw new NoSuchElementException("next(): No key " + this);
        }

        /**
         * Removes and commits the current key; the cursor still holds it, so the following hasNext
         * asks the tree for the key after the removed one.
         */
        @Override
        public void remove() throws IOException {
            if (key != null) {
                removeKey(key);
            } else {
                throw new IllegalStateException("remove(): No key " + this);
            }
        }
    }

    /**
     * Each value is looked up by key through getPosition, so a key without a position yields -1.
     */
    public class ValueIterator implements IOIterator<Long> {
        private final KeyIterator keyIterator;

        public ValueIterator( KeyIterator keyIterator ) {
        	this.keyIterator = keyIterator;
        }

        @Override
        public boolean hasNext() throws IOException {
            return keyIterator.hasNext();
        }

        @Override
        public Long next() throws IOException {
        	ByteArray key = keyIterator.next();
        	return getPosition(key);
        }

        @Override
        public void remove() throws IOException {
        	keyIterator.remove();
        }
    }

    /**
     * Acts only when the other file exists: delete closes and removes this file and the other's
     * bytes are copied in, leaving this instance closed until open runs again; the other
     * instance's lock is not taken.
     */
    public void copyFromAnother(BplusTreeIndexFile another) throws IOException {

        lockOrLog();
        try {

            File otherIndex = new File(another.getPath());
            if (otherIndex.exists()) {
                // delete the open file
                delete();

                File index = new File(getPath());

                // copy bytes direct from one to the other.
                FileUtility.copyFile(otherIndex, index);
            }

        } finally {
            unlockOrLog();
        }
    }

    /**
     * -1 means absent: BplusTreeKeyMissing is caught ahead of the general handler, and -1 also
     * comes back when handleException does not throw.
     */
    public long getPosition(ByteArray key) throws IOException {
        lockOrLog();
        long pos = -1;
        try {
            pos = getIndex().get(key);
        } catch(BplusTreeKeyMissing e) {
            // return -1
        } catch ( Throwable e ) {
            handleException("Exception getting", e);
        } finally
        {
            unlockOrLog();
        }
        return pos;
    }
    
    public void set(ByteArray key, long position ) throws IOException {
        lockOrLog();
        try {
            getIndex().set(key, position);
            getIndex().commit();
        } catch ( Throwable e ) {
            handleException("Exception setting", e);
        } finally
        {
            unlockOrLog();
        }
    }
    
    /**
     * Sets every entry then commits once; a failure partway skips the commit for entries already
     * set, unless the error resets the file.
     */
    public void set(Map<? extends ByteArray,Long> entries) throws IOException {
        lockOrLog();
        try {
            for (Map.Entry<? extends ByteArray, Long> entry : entries.entrySet()) {
                getIndex().set(entry.getKey(), entry.getValue());
            }

            getIndex().commit();
        } catch ( Throwable e ) {
            handleException("Exception setting batch", e);
        } finally
        {
            unlockOrLog();
        }
    }
}
