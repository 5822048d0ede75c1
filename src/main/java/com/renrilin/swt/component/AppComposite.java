package com.renrilin.swt.component;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A composite of the application's windows; the id names its texts.
 */
public class AppComposite extends Composite {
    private final String id;

    public AppComposite(Composite parent) {
        this(parent, null, SWT.NONE);
    }

    public AppComposite(Composite parent, String id, int style) {
        super(parent, style);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** A window of its own to run a component in, filled by the returned composite. */
    public static AppComposite createApp() {
        Shell shell = new Shell(Display.getDefault());
        shell.setLayout(new FillLayout());
        AppComposite app = new AppComposite(shell, null, SWT.NONE);
        app.setLayout(new FillLayout());
        return app;
    }

    /** Opens the window and handles its events until it is closed, then ends the display. */
    public void run() {
        Shell shell = getShell();
        Display display = shell.getDisplay();
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
