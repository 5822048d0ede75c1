/*
 * Reposts each received message to the SWT display thread with asyncExec, where the parent proxy
 * delivers it to the target. Messages arriving after the display is disposed are dropped.
 */
package com.ixlatra.desktop;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageReceiverProxy;

import org.eclipse.swt.widgets.Display;

/** Hands received messages to the target's receiveMessage methods on the SWT thread. */
public class UIMessageReceiverProxy extends MessageReceiverProxy {

    private final Display display;

    public UIMessageReceiverProxy(Object target, Display display) {
        super(target);
        this.display = display;
    }

    @Override
    public void receiveMessage(final IMessage message) {
        if (!display.isDisposed()) {
            display.asyncExec(() -> UIMessageReceiverProxy.super.receiveMessage(message));
        }
    }
}
