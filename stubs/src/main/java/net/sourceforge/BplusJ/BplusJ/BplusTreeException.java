/*
 * Part of the stand-in for the BplusJ B+tree library (no registry serves it): an error of the index
 * file, as BplusTreeIndexFile tells them apart.
 */
package net.sourceforge.BplusJ.BplusJ;

public class BplusTreeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BplusTreeException(String message) {
        super(message);
    }
}
