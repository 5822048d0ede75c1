package com.renrilin.swt.component;

import com.renrilin.event.IListener;
import com.renrilin.i18n.Text;
import com.renrilin.swt.layout.GridFormBuilder;
import com.renrilin.swt.util.UIListener;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Base for modal SWT dialogs. Subclasses supply the content in createControls, and open() blocks
 * until the dialog shell is disposed.
 */
public abstract class Dialog extends org.eclipse.swt.widgets.Dialog {

    /** application modal, bordered, with a title */
    public static final int DEFAULT_STYLES = SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE;
    private final String id;
    private Shell shell;
    private Shell backgroundShell;
    private AppComposite app;
    private IListener listener;

    public Dialog(Shell parent) {
        this(parent, null, DEFAULT_STYLES);
    }

    public Dialog(Shell parent, String id) {
        this(parent, id, DEFAULT_STYLES);
    }

    /**
     * The id falls back to the simple class name when null or empty. It is the prefix for every
     * string lookup in getString.
     */
    public Dialog(Shell parent, String id, int style) {
        super(parent, style);
        if (LangUtils.hasValue(id)) {
            this.id = id;
        } else {
            this.id = getClass().getSimpleName();
        }
        String title = getString("title");
        // A result starting with "!" marks a missing translation, so the title is left unset.
        if (LangUtils.hasValue(title) && !title.startsWith("!")) {
            setText(getString("title"));
        }
    }

    public String getId() {
        return id;
    }

    public Shell getShell() {
        return shell;
    }

    /**
     * True both before open() has created the shell and after the dialog closes.
     */
    public boolean isDisposed() {
        return shell == null || shell.isDisposed();
    }

    public IListener getListener() {
        return listener;
    }

    /**
     * This method defines the default size of the dialog, if it returns <code>null<code>,
     * then the dialog will size according to the content.
     *
     * @return Point or null
     */
    public Point getDefaultSize() {
        return null;
    }

    /**
     * This method defines the default location of the dialog, if it returns <code>null<code>,
     * then the dialog will position itself in the middle of its parent. If you specify a value here it
     * will position according to the screen.
     *
     * @return Point or null
     */
    public Point getDefaultLocation() {
        return null;
    }

    /**
     * This method defines the font of the dialog shell, if it returns <code>null<code>,
     * then the default font is used.
     *
     * @return Font or null
     */
    public Font getFont() {
        return null;
    }

    public Color getBackgroundColor() {
        return Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
    }

    public abstract void createControls(AppComposite app);

    public void open() {
        Shell parent = getParent();
        Shell dialogShellParent = parent;
        // This point is in display coordinates, so the dimming shell sits exactly over the
        // parent's client area.
        Point loc = parent.toDisplay(parent.getClientArea().x, parent.getClientArea().y);
        int w = parent.getClientArea().width;
        int h = parent.getClientArea().height;
        // dim out the parent window
        if (!SystemProperties.isOs(Os.Linux) && !SystemProperties.isOs(Os.Solaris)) {
            // On all OSes besides Linux and Solaris, we bring up a separate modal Shell that
            // covers the parent Shell's client area with a translucent black layer.
            backgroundShell = new Shell(parent, SWT.APPLICATION_MODAL);
            backgroundShell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
            backgroundShell.setAlpha(50);
            backgroundShell.setLocation(loc);
            backgroundShell.setSize(w, h);
            if (!SystemProperties.isOs(Os.Macintosh)) {
                // Except on Mac, we use the darkened shell as the modal dialog's parent
                // On Mac, we keep the parent shell as the modal dialog's parent
                dialogShellParent = backgroundShell;
            }
        } else {
            // On Linux and Solaris, no dimming shell is used
            backgroundShell = null;
        }
        // This shell is actually the dialog itself
        shell = new Shell(dialogShellParent, getStyle());
        Font font = getFont();
        if (font != null) {
            shell.setFont(font);
        }
        listener = new UIListener(this, shell);
        // Disposing the dialog also removes the dimming shell, so it never outlives the dialog.
        shell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                if (backgroundShell != null) {
                    backgroundShell.dispose();
                }
            }
        });
        FillLayout layout = new FillLayout();
        shell.setLayout(layout);
        shell.setBackground(getBackgroundColor());
        shell.setBackgroundMode(SWT.INHERIT_DEFAULT);

        if (parent.getImages() != null) {
            shell.setImages(parent.getImages());
        }
        shell.setText(getText());
        app = new AppComposite(shell, getId(), SWT.NONE);
        app.setBackground(getBackgroundColor());
        app.setBackgroundMode(SWT.INHERIT_NONE);
        // if a default size is given, wrap the content in a form of that size
        AppComposite controls = app;
        Point defaultSize = getDefaultSize();
        // The fixed-size form is used only when at least one dimension is positive. Otherwise the
        // content sizes itself.
        if (defaultSize != null && (defaultSize.x > 0 || defaultSize.y > 0)) {
            GridFormBuilder parentForm = new GridFormBuilder(app);
            parentForm.layout().compact();
            GridFormBuilder form = parentForm.createForm(1);
            form.layout().compact();
            parentForm.layout(form).size(defaultSize.x, defaultSize.y).fill(true, true);
            controls = form.getComposite();
        }
        createControls(controls);
        // This must run before resize(), which reads the packed size of app.
        pack();
        Point newSize = resize();
        Point loc1 = getDefaultLocation();
        if (loc1 == null) {
            // center the loc
            Rectangle displayArea = parent.getClientArea();
            // For example, a client area 800 wide and a dialog 300 wide give x = 400 - 150 = 250,
            // offset from the parent's location.
            int x = displayArea.width / 2 - newSize.x / 2;
            int y = displayArea.height / 2 - newSize.y / 2;
            loc1 = new Point(parent.getLocation().x + x, parent.getLocation().y + y);
        }
        shell.setLocation(loc1);

        // if we're dimming out the parent window, open the dimmer first so that it appears behind the
        // dialog
        if (backgroundShell != null) {
            // The dimmer must open first so that it stays behind the dialog.
            backgroundShell.open();
        }
        shell.open();
        // wait for the dialog to be disposed
        Display display = parent.getDisplay();
        // This also stops if the display goes away, so open() cannot spin on a dead display.
        while (!shell.isDisposed() && !display.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        // pack() and resize() dereference app, so they work only while the dialog is being built
        // or is open.
        app = null;
    }

    public void pack() {
        getShell().layout(true, true);
        app.pack(true);
    }

    /**
     * Trim is the outer size minus the client area. For example, a 420x330 shell with a 400x300
     * client area has 20x30 of trim, so 500x250 content gives 520x280. The minimum size is pinned
     * to this result.
     */
    public Point resize() {
        Point contentSize = app.getSize();
        Point oldSize = shell.getSize();
        Rectangle clientArea = shell.getClientArea();
        Point trimSize = new Point(oldSize.x - clientArea.width, oldSize.y - clientArea.height);
        Point newSize = new Point(contentSize.x + trimSize.x, contentSize.y + trimSize.y);
        shell.setSize(newSize);
        shell.setMinimumSize(newSize);
        return newSize;
    }

    /**
     * Only positive components apply. For example, (-10, 40) on 500x300 gives 500x340, which also
     * becomes the new minimum size.
     */
    public void grow(Point diff) {
        Point oldSize = shell.getSize();
        // do not shrink
        int diffx = (diff.x > 0) ? diff.x : 0;
        int diffy = (diff.y > 0) ? diff.y : 0;
        Point newSize = new Point(oldSize.x + diffx, oldSize.y + diffy);
        shell.setSize(newSize);
        shell.setMinimumSize(newSize);
    }

    /**
     * An empty key yields "!key!", and a key starting with "!" is returned literally without it.
     * Otherwise the id-prefixed key is tried first, then the bare key when the first result is
     * wrapped in "!".
     */
    public String getString(String key, Object... objects) {
        if (!LangUtils.hasValue(key)) {
            return "!" + key + "!";
        }
        if (key.startsWith("!")) {
            return key.substring(1);
        }
        Text txt = Text.getInstance();
        String result = (txt.getString(getId() + "." + key, objects));
        if (result.startsWith("!") && result.endsWith("!")) {
            result = txt.getString(key, objects);
        }
        return result;
    }

    /**
     * Does nothing if the dialog was never opened or is already closed.
     */
    public void close() {
        if (shell == null || shell.isDisposed()) {
            return;
        }
        shell.close();
    }
    
    public void layout(boolean changed, boolean all) {
        if (shell == null || shell.isDisposed()) {
            return;
        }
        shell.layout(changed, all);
    }
}
