/*
 * Part of the stand-in for the BplusJ B+tree library (no registry serves it): an error of the index
 * file, as BplusTreeIndexFile tells them apart.
 */
package net.sourceforge.BplusJ.BplusJ;

public class BplusTreeBadKeyValue extends BplusTreeException {
    private static final long serialVersionUID = 1L;

    public BplusTreeBadKeyValue(String message) {
        super(message);
    }
}
