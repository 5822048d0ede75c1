/*
 * Holds the default display's system font, read once when the class loads.
 */
package com.ixlatra.desktop.utils;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/** Fonts of the desktop. */
public final class CPFont {
    public static final Font DEFAULT = Display.getDefault().getSystemFont();

    private CPFont() {
    }
}
