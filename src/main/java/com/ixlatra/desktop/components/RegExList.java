/*
 * Shows a scrollable list of exclude patterns, one row per pattern with a minus button and a
 * label, and tracks edits against a loaded IPatternList. The loaded model stays in value, while
 * the rows come from two insertion-ordered sets: suffixList holds escaped literal entries and
 * regexList holds raw expressions. update() and setValue() load a model, while add() and the minus
 * buttons edit the sets. Each edit rebuilds every row through updatePatterns() and notifies the
 * modify listeners. isModified() compares the sets with value, and getValue() turns them back into
 * a PatternList.
 */
package com.ixlatra.desktop.components;

import com.ixlatra.desktop.layout.CPGridFormBuilder;
import com.ixlatra.desktop.utils.CPColor;
import com.ixlatra.desktop.utils.CPFont;
import com.renrilin.swt.component.AppComposite;
import com.renrilin.swt.component.ImageButton;
import com.renrilin.swt.layout.GridLayoutBuilder;
import com.renrilin.swt.layout.GridLayoutDataBuilder;
import com.renrilin.utils.IPatternList;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.PatternList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;

public class RegExList extends ScrolledComposite {
    private final Composite patterns;

    /**
     * Last model applied through setValue; isModified and update compare against it, and getValue
     * uses it as a template.
     */
    private IPatternList value = new PatternList();

    /**
     * Sets drop duplicate entries and keep insertion order, so literal rows appear in the order
     * added, before all regex rows.
     */
    private final Set<String> suffixList = new LinkedHashSet<String>();
    private final Set<String> regexList = new LinkedHashSet<String>();
    private final List<ImageButton> buttons = new ArrayList<ImageButton>();
    private final List<ModifyListener> listeners = new ArrayList<ModifyListener>();
    /**
     * Kept here rather than in the widget state, so a disabled list still scrolls.
     */
    private boolean editable = true;

    public RegExList(Composite parent) {
        super(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        setBackground(CPColor.BACKGROUND);
        setBackgroundMode(SWT.INHERIT_DEFAULT);
        setExpandHorizontal(true);
        setExpandVertical(true);

        patterns = new Composite(this, SWT.NONE);
        setContent(patterns);
        GridLayoutBuilder.create(patterns).columns(1).margin(0, 0).spacing(0, 0);
    }

    public void addModifyListener(ModifyListener listener) {
        listeners.add(listener);
    }

    public void removeModifyListener(ModifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Example: value holds "a" and "b" while the sets hold "a" and "c"; the sizes match at 2, but
     * "b" is in neither set, so the result is true.
     */
    public boolean isModified() {
        if (value.size() != size()) {
            return true;
        }
        List<String> excludeList = value.getPatternStrings();
        if (LangUtils.hasElements(excludeList)) {
            for (String exclude : excludeList) {
                if (!suffixList.contains(exclude) && !regexList.contains(exclude)) {
                    return true;
                }
            }
        } else {
            if (LangUtils.hasElements(suffixList) || LangUtils.hasElements(regexList)) {
                return true;
            }
        }
        return false;
    }

    public PatternList getValue() {
        // Starts from a cleared clone of value, so the result is built from the model's own
        // object; the cast throws if that clone is not a PatternList.
        PatternList clone = (PatternList) value.clone();
        clone.clear();
        for (String exclude : suffixList) {
            clone.addPattern(exclude);
        }
        for (String exclude : regexList) {
            clone.addPattern(exclude);
        }
        return clone;
    }

    /**
     * @return true if there was a conflict and the model could not be updated
     */
    public boolean update(boolean force, IPatternList model) {
        // A null model is ignored. Unedited lists always take the model. Edited lists take it only
        // when forced, so unforced edits are kept. A conflict is reported only when
        // unforced and the model matches neither the last applied model nor the current edits.
        if (model != null) {
            if (isModified()) {
                if (force) {
                    setValue(model);
                }
                // When forced, setValue has already run, so this is false.
                return !force && !value.equals(model) && !getValue().equals(model);
            } else {
                setValue(model);
            }
        }
        return false;
    }

    private void setValue(IPatternList model) {
        this.value = (IPatternList) model.clone();
        // Rows are rebuilt only when the sets differ from the new model; a model equal to the
        // current sets leaves the rows untouched and fires no event.
        if (isModified()) {
            suffixList.clear();
            regexList.clear();

            List<String> excludeList = value.getPatternStrings();
            for (String exclude : excludeList) {
                // Entries PatternList reports as escaped go to the literal set, and the rest go to
                // the regex set.
                if (PatternList.isEscaped(exclude)) {
                    suffixList.add(exclude);
                } else {
                    regexList.add(exclude);
                }
            }
            updatePatterns();
        }
    }

    public void add(String exclude, boolean regex) {
        if (regex) {
            regexList.add(exclude);
        } else {
            // Literal text is stored escaped, which is the form isModified compares with the model
            // and removeExclude matches on.
            String escaped = PatternList.escape(exclude);
            suffixList.add(escaped);
        }
        updatePatterns();
    }

    /**
     * Shows or hides each minus button and drops hidden ones from the grid layout instead of
     * disabling the control; editable is remembered so rows rebuilt later get the same state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editable = enabled;
        for (ImageButton b : buttons) {
            GridLayoutDataBuilder.create(b).include(enabled);
            b.setVisible(enabled);
        }
    }

    public int size() {
        return suffixList.size() + regexList.size();
    }

    public boolean isEmpty() {
        return (suffixList.isEmpty() && regexList.isEmpty());
    }

    private void updatePatterns() {
        // Captured for the anonymous listeners below, where this would mean the SelectionAdapter.
        RegExList self = this;

        // Every row is disposed and recreated on each change, so buttons is cleared along with
        // them.
        Control[] children = patterns.getChildren();
        for (Control c : children) {
            c.dispose();
        }
        buttons.clear();

        for (final String suffix : suffixList) {
            AppComposite c = new AppComposite(patterns);
            CPGridFormBuilder form = new CPGridFormBuilder(c);
            form.layout().columns(2).margin(0, 0).margin(2, 2, -1, 0);
            GridLayoutDataBuilder.create(form).fill(true, false);

            ImageButton btn = form.createImageButton("button_minus");
            GridLayoutDataBuilder.create(btn).align(SWT.LEFT, SWT.CENTER);
            btn.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent event) {
                    if (event.widget instanceof Control) {
                        // Passes the stored, still-escaped string, which is the exact element held
                        // in suffixList.
                        self.removeExclude(suffix);
                    }
                }
            });
            buttons.add(btn);

            // Literal rows display the unescaped text; regex rows below show the stored string as
            // is.
            String pretty = PatternList.unescape(suffix);
            Label lbl = new Label(c, SWT.NONE);
            lbl.setText(pretty);
            lbl.setFont(CPFont.DEFAULT);
            GridLayoutDataBuilder.create(lbl).align(SWT.LEFT, SWT.CENTER).fill(true, false);
        }
        for (final String regex : regexList) {
            AppComposite c = new AppComposite(patterns);
            CPGridFormBuilder form = new CPGridFormBuilder(c);
            form.layout().columns(2).margin(0, 0).margin(2, 2, -1, 0);
            GridLayoutDataBuilder.create(form).fill(true, false);

            ImageButton btn = form.createImageButton("button_minus");
            GridLayoutDataBuilder.create(btn).align(SWT.LEFT, SWT.CENTER);
            btn.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent event) {
                    if (event.widget instanceof Control) {
                        self.removeExclude(regex);
                    }
                }
            });
            buttons.add(btn);

            Label lbl = new Label(c, SWT.NONE);
            lbl.setText(regex);
            lbl.setFont(CPFont.DEFAULT);
            GridLayoutDataBuilder.create(lbl).align(SWT.LEFT, SWT.CENTER).fill(true, false);
        }

        // Recomputes the content's preferred size so the scroll bars match the new row count.
        setMinSize(patterns.computeSize(-1, -1));
        setEnabled(editable);
        patterns.layout();

        // Listeners get a ModifyEvent whose widget is this list; it fires after every rebuild,
        // including one caused by loading a model.
        Event e = new Event();
        e.widget = this;
        ModifyEvent me = new ModifyEvent(e);
        for (ModifyListener l : listeners) {
            l.modifyText(me);
        }
    }

    private void removeExclude(String expression) {
        // sanity check
        if (!LangUtils.hasValue(expression)) {
            // Null and empty expressions leave the list unchanged and fire no event.
            return;
        }

        // Removing from both sets covers either kind; an absent entry still causes a rebuild.
        suffixList.remove(expression);
        regexList.remove(expression);
        updatePatterns();
    }
}
