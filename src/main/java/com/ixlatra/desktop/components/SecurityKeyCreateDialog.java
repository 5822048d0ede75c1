/*
 * Dialog that asks for a new security key twice and requests a DataKey for it. Both text fields
 * are cropped as the user types, so their UTF-8 form never exceeds 56 bytes. Each form modify
 * event recomputes whether the entries match and how many bits the first one gives. Submitting
 * sends the first entry in a DataKeyCreateRequestMessage with responseProxy as receiver, and
 * receiveMessage either stores the returned key and closes or shows the errors.
 */
package com.ixlatra.desktop.components;

import com.ixlatra.desktop.Services;
import com.ixlatra.desktop.UIMessageReceiverProxy;
import com.ixlatra.desktop.layout.CPGridFormBuilder;
import com.ixlatra.service.CPText;
import com.ixlatra.service.ui.message.DataKeyCreateRequestMessage;
import com.ixlatra.service.ui.message.DataKeyCreateResponseMessage;
import com.renrilin.backup.DataKey;
import com.renrilin.swt.component.AppComposite;
import com.renrilin.swt.layout.FormEvent;
import com.renrilin.swt.util.SWTUtil;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Utf8;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SecurityKeyCreateDialog extends CPDialog implements FormEvent.Listener {

    private static final int WIDTH = 400;

    private CPGridFormBuilder form;
    private Label messageLabel;
    private Text key1Text;
    private Label counter;
    private Text key2Text;
    private SubmitForm submit;
    private DataKey result;
    /**
     * Display.getCurrent() is null outside the SWT UI thread, so the dialog has to be constructed
     * on that thread.
     */
    private final UIMessageReceiverProxy responseProxy = new UIMessageReceiverProxy(this, Display.getCurrent());

    public SecurityKeyCreateDialog(Shell parent) {
        super(parent, null);
    }

    @Override
    public void createControls(AppComposite c) {
        final SecurityKeyCreateDialog self = this;
        form = new CPGridFormBuilder(c);
        form.addListeners(this);

        messageLabel = form.createLabel("SecurityKey.Create.message");
        Label lbl = form.skip();
        form.layout(lbl).span(3);

        form.createLabel("SecurityKey.Create.key");
        key1Text = form.createTextInputNonFiltered(64);
        key1Text.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                final String originalText = self.key1Text.getText();
                final String newText = self.crop(originalText);
                // Setting the cropped text fires this listener again, but the text then fits and
                // this branch is skipped; the caret is moved to the end.
                if (!LangUtils.equals(originalText, newText)) {
                    SWTUtil.setText(self.key1Text, newText);
                    self.key1Text.setSelection(newText.length());
                }
            }
        });

        // Shows zero of 448 bits (8 × 56) before anything is typed.
        String bitsText = form.getString("SecurityKey.Create.bits", 0, 8 * 56);
        counter = form.createLabel();
        SWTUtil.setText(counter, bitsText);

        form.createLabel("SecurityKey.Create.repeat");
        key2Text = form.createTextInputNonFiltered(64);
        key2Text.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                final String originalText = self.key2Text.getText();
                final String newText = self.crop(originalText);
                if (!LangUtils.equals(originalText, newText)) {
                    SWTUtil.setText(self.key2Text, newText);
                    self.key2Text.setSelection(newText.length());
                }
            }
        });

        form.skip();
        // Columns are set after the controls are created; the message label and the skipped cell
        // each span all three columns.
        form.layout().columns(3);
        form.layout(messageLabel).span(3);
        form.layout(key1Text).size(WIDTH, -1);
        form.layout(counter).size(50, -1);
        form.layout(key2Text).size(WIDTH, -1);

        submit = new SubmitForm(c, "button.ok", SubmitForm.CancelMode.CANCEL);
        form.layout(submit).span(2).fill(true, false);
        submit.addListeners(this);
        // OK stays disabled until the modify handler sees matching, non-empty keys.
        submit.setEnabled(false);
    }

    /**
     * Drops trailing characters until the UTF-8 form fits in 56 bytes.
     */
    private String crop(String str) {
        final byte[] finalBytes = Utf8.getBytes(str);
        if (finalBytes.length <= 56) {
            return str;
        }

        // Example: 57 ASCII characters are 57 bytes, so one is dropped; 20 three-byte characters
        // are 60 bytes and lose two to reach 54. Each dropped character costs one recursive call.
        str = str.substring(0, str.length() - 1);
        return crop(str);
    }

    public DataKey getResult() {
        return result;
    }

    // **************************************************
    // Events
    // **************************************************

    @Override
    public void handleEvent(FormEvent.SubmitEvent event) {
        // Ignores submit events while OK is disabled, that is, while the keys are empty or differ.
        if (!submit.isSubmitEnabled()) {
            return;
        }
        // The dialog stays open here; only receiveMessage or cancel closes it.
        Services.getInstance().sendRequest(new DataKeyCreateRequestMessage(key1Text.getText()), responseProxy);

    }

    @Override
    public void handleEvent(FormEvent.ModifyEvent event) {

        final String txt1 = crop(key1Text.getText());
        final String txt2 = crop(key2Text.getText());

        // Compares the cropped entries, so the match holds for the text exactly as it will be
        // sent.
        final boolean ready = LangUtils.hasValue(txt1) && LangUtils.equals(txt1, txt2);
        submit.setEnabled(ready);

        long bits = 0;
        if (LangUtils.hasValue(txt1)) {
            final byte[] bytes = Utf8.getBytes(txt1);
            // Example: "abc" is 3 bytes, giving 24 bits; the count is capped at 448.
            bits = bytes.length * 8;
            if (bits > 8 * 56) {
                bits = 8 * 56;
            }
        }
        String bitsText = form.getString("SecurityKey.Create.bits", bits, 8 * 56);
        SWTUtil.setText(counter, bitsText);
    }

    @Override
    public void handleEvent(FormEvent.CancelEvent event) {
        // Clearing result makes getResult() report cancellation as null.
        result = null;
        close();
    }

    /**
     * Standalone harness that opens the dialog from a button and prints the encoded key; new
     * String uses the platform default charset.
     */
    public static void main(String[] args) {
        com.renrilin.i18n.Text.setInstance(CPText.getTextInstance());

        final AppComposite app = AppComposite.createApp();
        final Button btn = new Button(app, SWT.BORDER);
        btn.setText("Create Security Key");

        btn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                final SecurityKeyCreateDialog dlg = new SecurityKeyCreateDialog(app.getShell());
                dlg.open();
                if (dlg.getResult() != null) {
                    System.out.println(new String(dlg.getResult().encode()));
                }
            }
        });

        app.getShell().setSize(WIDTH, 300);
        app.run();
    }

    public void receiveMessage(DataKeyCreateResponseMessage response) {
        if (response.isSuccess()) {
            // Only a successful response sets result; on errors the dialog stays open and shows
            // them on the submit form.
            this.result = response.getDataKey();
            close();
        } else {
            submit.showErrors(response.getErrors());
        }
    }
}
