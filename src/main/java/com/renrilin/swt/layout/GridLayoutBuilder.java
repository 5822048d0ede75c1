package com.renrilin.swt.layout;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Sets up the grid layout of a composite, giving it one if it has none.
 */
public class GridLayoutBuilder {
    private final GridLayout layout;

    private GridLayoutBuilder(GridLayout layout) {
        this.layout = layout;
    }

    public static GridLayoutBuilder create(Composite composite) {
        if (composite.getLayout() instanceof GridLayout) {
            return new GridLayoutBuilder((GridLayout) composite.getLayout());
        }
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        return new GridLayoutBuilder(layout);
    }

    public GridLayoutBuilder columns(int columns) {
        layout.numColumns = columns;
        return this;
    }

    public GridLayoutBuilder margin(int width, int height) {
        layout.marginWidth = width;
        layout.marginHeight = height;
        return this;
    }

    /** Extra margins on each side; a negative one is left as it is. */
    public GridLayoutBuilder margin(int left, int right, int top, int bottom) {
        layout.marginLeft = left < 0 ? layout.marginLeft : left;
        layout.marginRight = right < 0 ? layout.marginRight : right;
        layout.marginTop = top < 0 ? layout.marginTop : top;
        layout.marginBottom = bottom < 0 ? layout.marginBottom : bottom;
        return this;
    }

    public GridLayoutBuilder spacing(int horizontal, int vertical) {
        layout.horizontalSpacing = horizontal;
        layout.verticalSpacing = vertical;
        return this;
    }

    /** No margins and no spacing. */
    public GridLayoutBuilder compact() {
        return margin(0, 0).spacing(0, 0);
    }
}
