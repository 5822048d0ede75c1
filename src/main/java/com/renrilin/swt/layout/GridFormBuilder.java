package com.renrilin.swt.layout;

import com.renrilin.swt.component.AppComposite;

import org.eclipse.swt.widgets.Control;

/**
 * Builds a form in a composite laid out as a grid.
 */
public class GridFormBuilder {
    private final AppComposite composite;

    public GridFormBuilder(AppComposite composite) {
        this.composite = composite;
        GridLayoutBuilder.create(composite);
    }

    public AppComposite getComposite() {
        return composite;
    }

    public GridLayoutBuilder layout() {
        return GridLayoutBuilder.create(composite);
    }

    public GridLayoutDataBuilder layout(Control control) {
        return GridLayoutDataBuilder.create(control);
    }

    public GridLayoutDataBuilder layout(GridFormBuilder form) {
        return GridLayoutDataBuilder.create(form);
    }

    /** A form nested in this one, with the given number of columns. */
    public GridFormBuilder createForm(int columns) {
        GridFormBuilder form = new GridFormBuilder(new AppComposite(composite));
        form.layout().columns(columns);
        return form;
    }
}
