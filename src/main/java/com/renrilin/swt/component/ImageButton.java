/*
 * Draws its image at the top-left corner and turns a left-button release on the enabled widget
 * into a Selection event. Listeners added through addSelectionListener receive that event wrapped
 * in a SelectionEvent.
 */
package com.renrilin.swt.component;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A button drawn as just its image; a left click selects it.
 */
public class ImageButton extends Canvas {
    private final Image image;

    public ImageButton(Composite parent, Image image) {
        super(parent, SWT.NONE);
        this.image = image;
        addPaintListener(e -> e.gc.drawImage(image, 0, 0));
        // Selection fires on release, not press; other mouse buttons and clicks while disabled are
        // ignored.
        addListener(SWT.MouseUp, e -> {
            if (e.button == 1 && isEnabled()) {
                notifyListeners(SWT.Selection, null);
            }
        });
    }

    public void addSelectionListener(SelectionListener listener) {
        addListener(SWT.Selection, e -> listener.widgetSelected(new SelectionEvent(e)));
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        Rectangle r = image.getBounds();
        // Each axis with a default hint takes the image's size, so a 16x24 image with no hints
        // gives 16x24; a given hint wins on its axis.
        return new Point(wHint == SWT.DEFAULT ? r.width : wHint, hHint == SWT.DEFAULT ? r.height : hHint);
    }
}
