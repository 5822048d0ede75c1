package com.renrilin.swt.util;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Small helpers for SWT controls.
 */
public final class SWTUtil {
    private SWTUtil() {
    }

    /** Sets the text of a label, text field or button (null as empty) and lays it out again for its new size. */
    public static void setText(Control control, String text) {
        if (control == null || control.isDisposed()) {
            return;
        }
        String t = text == null ? "" : text;
        if (control instanceof Label) {
            ((Label) control).setText(t);
        } else if (control instanceof Text) {
            ((Text) control).setText(t);
        } else if (control instanceof Button) {
            ((Button) control).setText(t);
        } else {
            throw new IllegalArgumentException("No text on " + control);
        }
        control.requestLayout();
    }
}
