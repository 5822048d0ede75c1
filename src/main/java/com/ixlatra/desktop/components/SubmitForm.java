/*
 * Builds a row of an error label, an optional cancel button and a submit button, in a grid with
 * one column per widget. Both buttons notify every registered listener in registration order, with
 * a CancelEvent or a SubmitEvent. setEnabled affects only the submit button, and showErrors
 * replaces the label's text with the localized errors, one per line.
 */
package com.ixlatra.desktop.components;

import com.ixlatra.common.CPErrors;
import com.renrilin.i18n.Text;
import com.renrilin.swt.layout.FormEvent;
import com.renrilin.swt.layout.GridLayoutBuilder;
import com.renrilin.swt.layout.GridLayoutDataBuilder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/** The submit (and cancel) buttons of a form, with a line for errors. */
public class SubmitForm extends Composite {

    public enum CancelMode {
        NONE, CANCEL
    }

    private final List<FormEvent.Listener> listeners = new ArrayList<FormEvent.Listener>();
    private final Label errors;
    private final Button submit;

    public SubmitForm(Composite parent, String submitKey, CancelMode cancelMode) {
        super(parent, SWT.NONE);
        GridLayoutBuilder.create(this).columns(cancelMode == CancelMode.CANCEL ? 3 : 2);
        errors = new Label(this, SWT.WRAP);
        GridLayoutDataBuilder.create(errors).fill(true, false);
        if (cancelMode == CancelMode.CANCEL) {
            final Button cancel = new Button(this, SWT.PUSH);
            cancel.setText(Text.getInstance().getString("button.cancel"));
            cancel.addListener(SWT.Selection, e -> {
                for (FormEvent.Listener l : listeners) {
                    l.handleEvent(new FormEvent.CancelEvent());
                }
            });
        }
        submit = new Button(this, SWT.PUSH);
        submit.setText(Text.getInstance().getString(submitKey));
        submit.addListener(SWT.Selection, e -> {
            for (FormEvent.Listener l : listeners) {
                l.handleEvent(new FormEvent.SubmitEvent());
            }
        });
    }

    public void addListeners(FormEvent.Listener listener) {
        listeners.add(listener);
    }

    /** Enables or disables the submit button. */
    @Override
    public void setEnabled(boolean enabled) {
        // The composite itself stays enabled, so the error label and the cancel button keep
        // working while submit is off.
        submit.setEnabled(enabled);
    }

    public boolean isSubmitEnabled() {
        return submit.isEnabled();
    }

    public void showErrors(List<CPErrors.Error> list) {
        final StringBuilder sb = new StringBuilder();
        for (CPErrors.Error e : list) {
            // Each error is looked up as "error.<id>" with its args. Two errors give two lines
            // joined by one newline, and an empty list clears the label.
            sb.append(sb.length() > 0 ? "\n" : "").append(Text.getInstance().getString("error." + e.getId(), e.getArgs()));
        }
        errors.setText(sb.toString());
        // requestLayout lets the grid resize the label for its new line count.
        errors.requestLayout();
    }
}
