package com.renrilin.swt.layout;

import com.renrilin.event.IEvent;

/**
 * What a form tells its listeners: it was submitted, a field changed, or it was cancelled.
 */
public class FormEvent implements IEvent {

    public interface Listener {
        void handleEvent(SubmitEvent event);

        void handleEvent(ModifyEvent event);

        void handleEvent(CancelEvent event);
    }

    public static class SubmitEvent extends FormEvent {
    }

    public static class ModifyEvent extends FormEvent {
    }

    public static class CancelEvent extends FormEvent {
    }
}
