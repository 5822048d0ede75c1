/*
 * Holds the default display's system white as the background colour, read when the class first
 * loads.
 */
package com.ixlatra.desktop.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/** Colours of the desktop. */
public final class CPColor {
    public static final Color BACKGROUND = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

    private CPColor() {
    }
}
