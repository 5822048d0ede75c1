/*
 * Collects the service's answers to one legacy HTTP request so the request thread can wait for
 * them. The service side calls sendMessage, which runs a type-specific handler on each
 * IHttpMessage answer, then stores the answer or records the handler's failure, and wakes any
 * waiters. The HTTP side calls getResponse, which blocks for up to a minute for the first answer
 * or failure. The responses list and the failure field are shared under the channel's lock. An
 * AddRestoreMessage request is prepared by its handler when the channel is built.
 */
package com.ixlatra.service.ui.http;

import com.ixlatra.common.CPErrors;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.messageHandler.AResponseMessageHandler;
import com.ixlatra.service.ui.http.messageHandler.AddRestoreRequestMessageHandler;
import com.ixlatra.service.ui.http.messageHandler.GetChildrenFileVersionsResponseMessageHandler;
import com.ixlatra.service.ui.http.messageHandler.GetHistoryLogResponseMessageHandler;
import com.ixlatra.service.ui.http.messageHandler.LoginResponseMessageHandler;
import com.ixlatra.service.ui.http.messageHandler.SearchFileVersionsResultMessageHandler;
import com.ixlatra.service.ui.message.AddRestoreMessage;
import com.ixlatra.service.ui.message.GetChildrenFileVersionsResultMessage;
import com.ixlatra.service.ui.message.GetHistoryLogResponseMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.ixlatra.service.ui.message.LoginResponseMessage;
import com.ixlatra.service.ui.message.SearchFileVersionsResultMessage;
import com.renrilin.core.CommandException;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.service.IApiClientRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The channel of one legacy HTTP request: it keeps what the service answers, after the answer's handler
 * (decrypting, hiding, a login token) has worked on it. A request with a handler is prepared first.
 */
public class HttpNetworkChannel implements INetworkChannel {
    private static final long WAIT_MILLIS = 60000L;

    private final IMessage request;
    private final IApiClientRuntime runtime;
    private final CPService app;
    private final List<IHttpMessage> responses = new ArrayList<IHttpMessage>();
    /**
     * Set when a handler fails, and a later failure replaces an earlier one. getResponse throws it
     * even if other answers were already stored.
     */
    private CommandException failure;
    private boolean closed;
    private long lastReadTime = System.currentTimeMillis();
    private long lastWriteTime = System.currentTimeMillis();

    public HttpNetworkChannel(IMessage request, IApiClientRuntime runtime, CPService app) {
        this.request = request;
        this.runtime = runtime;
        this.app = app;
        // This runs in the constructor, so the request is prepared before the channel can receive
        // any answer.
        if (request instanceof AddRestoreMessage) {
            new AddRestoreRequestMessageHandler().handle(request, runtime);
        }
    }

    /**
     * Chooses a handler by the answer's class and builds a new one for each answer. Any other
     * class gets null, and its answer is stored unchanged.
     */
    private AResponseMessageHandler handlerFor(IMessage response) {
        if (response instanceof LoginResponseMessage) {
            return new LoginResponseMessageHandler(runtime, app);
        } else if (response instanceof GetChildrenFileVersionsResultMessage) {
            return new GetChildrenFileVersionsResponseMessageHandler(runtime, app);
        } else if (response instanceof SearchFileVersionsResultMessage) {
            return new SearchFileVersionsResultMessageHandler(runtime, app);
        } else if (response instanceof GetHistoryLogResponseMessage) {
            return new GetHistoryLogResponseMessageHandler(runtime, app);
        }
        return null;
    }

    @Override
    public synchronized Future<Void> sendMessage(IMessage message) {
        // Messages that are not IHttpMessage are dropped without waking anyone. Null is returned
        // in place of a Future.
        if (message instanceof IHttpMessage) {
            final AResponseMessageHandler handler = handlerFor(message);
            try {
                if (handler != null) {
                    handler.handle(request, (IHttpMessage) message);
                }
                // The answer is stored only after its handler succeeds, so a failed answer is
                // never added.
                responses.add((IHttpMessage) message);
            } catch (CommandException e) {
                failure = e;
            }
            lastWriteTime = System.currentTimeMillis();
            // Waiters are also woken on failure, so getResponse can throw at once instead of
            // running out its minute.
            notifyAll();
        }
        return null;
    }

    /** Waits up to a minute for the first answer. */
    public synchronized List<IHttpMessage> getResponse() throws CommandException {
        final long end = System.currentTimeMillis() + WAIT_MILLIS;
        // The loop re-checks after every wake, because wait can return early. For example, with
        // 59,900 ms elapsed it waits the remaining 100 ms. Math.max keeps the argument at least 1,
        // since wait(0) would wait with no limit.
        while (responses.isEmpty() && failure == null && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1L, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                // The interrupt flag is restored before throwing so callers can still see it.
                Thread.currentThread().interrupt();
                throw new CommandException(CPErrors.Global.SYSTEM, "Interrupted while waiting for an answer to " + request.getClass().getSimpleName());
            }
        }
        // Failure is checked first, so it wins over any stored answers.
        if (failure != null) {
            throw failure;
        }
        if (responses.isEmpty()) {
            throw new CommandException(CPErrors.Global.TIMED_OUT, "No answer to " + request.getClass().getSimpleName());
        }
        lastReadTime = System.currentTimeMillis();
        // A copy is returned so later sendMessage calls don't change the caller's list. The
        // answers stay in the channel, so a repeat call returns them again.
        return new ArrayList<IHttpMessage>(responses);
    }

    @Override
    public synchronized void close() {
        // Only the flag is set; sendMessage and getResponse do not check it.
        closed = true;
    }

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isActive() {
        return !isClosed();
    }

    @Override
    public long getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public long getLastWriteTime() {
        return lastWriteTime;
    }

    @Override
    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    @Override
    public double getReadRateInBytesPerSec() {
        // No bytes are counted, so each rate getter returns 0.
        return 0;
    }

    @Override
    public double getAverageReadRateInBytesPerSec() {
        return 0;
    }

    @Override
    public double getWriteRateInBytesPerSec() {
        return 0;
    }

    @Override
    public double getAverageWriteRateInBytesPerSec() {
        return 0;
    }
}
