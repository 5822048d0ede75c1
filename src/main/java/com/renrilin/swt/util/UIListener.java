package com.renrilin.swt.util;

import com.renrilin.event.IEvent;
import com.renrilin.event.Listener;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Hands events to the target on the UI thread of its shell; events after the shell is gone are dropped.
 */
public class UIListener extends Listener {
    private final Shell shell;

    public UIListener(Object target, Shell shell) {
        super(target);
        this.shell = shell;
    }

    @Override
    public void handleEvent(IEvent event) {
        if (shell.isDisposed()) {
            return;
        }
        Display display = shell.getDisplay();
        if (display.getThread() == Thread.currentThread()) {
            super.handleEvent(event);
        } else {
            display.asyncExec(() -> {
                if (!shell.isDisposed()) {
                    super.handleEvent(event);
                }
            });
        }
    }
}
