package com.renrilin.swt.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

/**
 * Sets up where a control sits in its parent's grid, giving it grid data if it has none.
 */
public class GridLayoutDataBuilder {
    private final Control control;
    private final GridData data;

    private GridLayoutDataBuilder(Control control) {
        this.control = control;
        if (!(control.getLayoutData() instanceof GridData)) {
            control.setLayoutData(new GridData());
        }
        this.data = (GridData) control.getLayoutData();
    }

    public static GridLayoutDataBuilder create(Control control) {
        return new GridLayoutDataBuilder(control);
    }

    public static GridLayoutDataBuilder create(GridFormBuilder form) {
        return new GridLayoutDataBuilder(form.getComposite());
    }

    /** Takes up the spare room in each direction asked for. */
    public GridLayoutDataBuilder fill(boolean horizontal, boolean vertical) {
        if (horizontal) {
            data.horizontalAlignment = SWT.FILL;
        }
        if (vertical) {
            data.verticalAlignment = SWT.FILL;
        }
        data.grabExcessHorizontalSpace = horizontal;
        data.grabExcessVerticalSpace = vertical;
        return this;
    }

    public GridLayoutDataBuilder align(int horizontal, int vertical) {
        data.horizontalAlignment = horizontal;
        data.verticalAlignment = vertical;
        return this;
    }

    /** Shows the control, or hides it and gives up its cell. */
    public GridLayoutDataBuilder include(boolean include) {
        data.exclude = !include;
        control.setVisible(include);
        return this;
    }

    public GridLayoutDataBuilder span(int columns) {
        data.horizontalSpan = columns;
        return this;
    }

    /** The preferred size; -1 keeps the control's own. */
    public GridLayoutDataBuilder size(int width, int height) {
        data.widthHint = width;
        data.heightHint = height;
        return this;
    }
}
