package com.ixlatra.desktop.layout;

import com.renrilin.i18n.Text;
import com.renrilin.swt.component.AppComposite;
import com.renrilin.swt.component.ImageButton;
import com.renrilin.swt.layout.FormEvent;
import com.renrilin.swt.layout.GridFormBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

/**
 * Builds a grid form of the desktop: texts come from the text resources (the composite's id as prefix first), and
 * its inputs tell the form listeners of changes (ModifyEvent) and of Enter (SubmitEvent).
 */
public class CPGridFormBuilder extends GridFormBuilder {

    private final List<FormEvent.Listener> listeners = new ArrayList<FormEvent.Listener>();

    public CPGridFormBuilder(AppComposite composite) {
        super(composite);
    }

    public void addListeners(FormEvent.Listener listener) {
        listeners.add(listener);
    }

    public String getString(String key, Object... args) {
        final Text text = Text.getInstance();
        final String id = getComposite().getId();
        if (id != null) {
            final String s = text.getString(id + "." + key, args);
            if (!(s.startsWith("!") && s.endsWith("!"))) {
                return s;
            }
        }
        return text.getString(key, args);
    }

    public Label createLabel(String key) {
        final Label label = createLabel();
        label.setText(getString(key));
        return label;
    }

    public Label createLabel() {
        return new Label(getComposite(), SWT.NONE);
    }

    /** An empty cell. */
    public Label skip() {
        return createLabel();
    }

    /** A single-line input taking any characters, up to maxLength. */
    public org.eclipse.swt.widgets.Text createTextInputNonFiltered(int maxLength) {
        final org.eclipse.swt.widgets.Text t = new org.eclipse.swt.widgets.Text(getComposite(), SWT.BORDER | SWT.SINGLE);
        t.setTextLimit(maxLength);
        t.addModifyListener(e -> {
            for (FormEvent.Listener l : listeners) {
                l.handleEvent(new FormEvent.ModifyEvent());
            }
        });
        t.addListener(SWT.DefaultSelection, e -> {
            for (FormEvent.Listener l : listeners) {
                l.handleEvent(new FormEvent.SubmitEvent());
            }
        });
        return t;
    }

    /** A button showing the image skin/&lt;name&gt;.png from the class path (blank if there is none). */
    public ImageButton createImageButton(String name) {
        final AppComposite c = getComposite();
        Image image;
        try (InputStream in = CPGridFormBuilder.class.getResourceAsStream("/skin/" + name + ".png")) {
            image = in != null ? new Image(c.getDisplay(), in) : new Image(c.getDisplay(), 16, 16);
        } catch (Exception e) {
            image = new Image(c.getDisplay(), 16, 16);
        }
        final Image img = image;
        final ImageButton b = new ImageButton(c, img);
        b.addDisposeListener(e -> img.dispose());
        return b;
    }
}
