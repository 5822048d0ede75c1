/*
 * Abstract desktop dialog base that only passes its parent shell and id upward.
 */
package com.ixlatra.desktop.components;

import com.renrilin.swt.component.Dialog;

import org.eclipse.swt.widgets.Shell;

/** A dialog of the desktop. */
public abstract class CPDialog extends Dialog {

    public CPDialog(Shell parent, String id) {
        super(parent, id);
    }
}
