package com.ixlatra.service.ui.http;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.command.CliExecutor;
import com.ixlatra.common.command.CommandInfo;
import com.ixlatra.common.command.CommandResult;
import com.ixlatra.common.command.annotation.NoAuthentication;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.message.AbstractServiceResponseMessage;
import com.ixlatra.service.ui.message.CommandMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.ixlatra.service.ui.message.IHttpNoAuthLegacyMessage;
import com.ixlatra.service.ui.message.LoginRequestMessage;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.core.CommandException;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.utils.LangUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LegacyHttpHandler extends AHttpHandler {

    private static final long serialVersionUID = 9053743806727510589L;

    private static final Logger log = LoggerFactory.getLogger(LegacyHttpHandler.class, "HTTP:: ");

    private final CliExecutor cliExecutor;

    public LegacyHttpHandler(CPService app, HttpTokenAuthorizer httpAuthorizer, CliExecutor cliExecutor) {

        super(app, httpAuthorizer);
        this.cliExecutor = cliExecutor;
    }

    /**
     * This method takes care of parsing the raw HTTP request into it's discrete message classes and populating those
     * classes into a request message. The request message is then passed to the UI controller's receiver method and
     * the response messages are collected from the {@link HttpNetworkChannel}. Those messages are serialized as JSON
     * and returned in the response.
     */
    @Override
    public HttpResponse getResponse(HttpServletRequest req) throws CommandException {

        log.debug("BEGIN handling legacy request... {}", req.getRequestURI());
        LegacyHttpSession httpSession = null;
        String messageName = getHandlerPath(req.getPathInfo());

        try {

            // Get the Class of the incoming request message
            final Class<?> cls = getMessageClassname(messageName);

            // Now parse the raw request JSON into the message class
            IMessage msg;
            final String json = AHttpHandler.convertStreamToString(req.getInputStream());
            if (LangUtils.hasValue(json)) {
                msg = (IMessage) new RestJsonBuilder().create().fromJson(json, cls);
            } else {
                msg = (IMessage) cls.newInstance();
            }

            final boolean checkAuthorized = shouldCheckAuthorized(msg);

            if (checkAuthorized) {
                checkAuthorized(req);
            }

            final boolean remoteSession = isRemoteUISession(req);

            // next create the session and set the message received
            httpSession =
                new LegacyHttpSession.Builder().setMessage(msg).setMessageTypeKey(IMessage.class)
                    .setRemoteUISession(remoteSession).setNetworkChannel(new HttpNetworkChannel(msg, runtime, app)).build();

            // let the UIController know about this HTTP session
            app.getUI().connectHttp(httpSession);

            // Now we have a message and a receiver method to call. Lets set up the reflection
            invokeMessageReceiver(cls, msg);

            // At this point the message should be serviced.
            final List<IHttpMessage> responseMessages = httpSession.getResponse();

            boolean hasErrors = false;
            boolean hasSystemError = false;
            boolean hasCPCUnavailableError = false;

            for (final IHttpMessage resMsg : responseMessages) {

                if (!(resMsg instanceof AbstractServiceResponseMessage)) {
                    continue;
                }
                final AbstractServiceResponseMessage responseMsg = (AbstractServiceResponseMessage) resMsg;
                hasErrors = !responseMsg.isSuccess();
                final List<CPErrors.Error> errors = responseMsg.getErrors();
                for (final CPErrors.Error e : errors) {
                    if (CPErrors.Global.SYSTEM.equals(e.getId())) {
                        hasSystemError |= true;
                    } else if (CPErrors.Global.CPC_UNAVAILABLE.equals(e.getId())) {
                        hasCPCUnavailableError |= true;
                    }
                }
                break;
            }

            // finally serialize the response messages to JSON and return.
            final String jsonResponse = messageListToJson(responseMessages);

            if (hasErrors) {
                int statusCode = 400;
                if (hasSystemError) {
                    statusCode = 500;
                } else if (hasCPCUnavailableError) {
                    statusCode = 503;
                }

                return new HttpResponse(statusCode, jsonResponse);
            } else {
                return new HttpResponse(jsonResponse);
            }

        } catch (final JsonSyntaxException e) {
            throw new BadRequestException("Unable to deserialize the request JSON.", e);

        } catch (JsonParseException jpe) {
            throw new BadRequestException("Invalid JSON value", jpe);

        } catch (final ClassNotFoundException e) {
            throw new BadRequestException("Unable to find message class for " + messageName, e);

        } catch (final InstantiationException e) {
            throw new RuntimeException("Unable to create message instance for " + messageName, e);

        } catch (final IllegalAccessException e) {
            throw new RuntimeException("Unable to create message instance for " + messageName, e);

        } catch (IOException ioe) {
            throw new RuntimeException("Error while reading request body", ioe);

        } finally {
            if (httpSession != null) {
                app.getUI().disconnectHttp(httpSession);
            }
        }
    }

    @VisibleForTesting
    protected boolean shouldCheckAuthorized(final IMessage msg) {
        boolean shouldCheckAuth;

        if (isHttpAuthDisabled()) {
            shouldCheckAuth = false;
        } else if (msg instanceof IHttpNoAuthLegacyMessage) {
            shouldCheckAuth = false;
        } else if (msg instanceof CommandMessage) {
            // check for the NoAuthentication annotation
            final CommandMessage cmdMsg = (CommandMessage) msg;
            List<CommandResult> commandResults = cliExecutor.preprocessCommands(cmdMsg.getCommand());
            // Authentication is skipped only if at least one command passes preprocessing and
            // every such command carries NoAuthentication; failed commands do not run.
            boolean shouldContinue = true;
            for (CommandResult cmdResult : commandResults) {
                if (cmdResult.isSuccess()) {
                    CommandInfo cmdInfo = cmdResult.getCommand();
                    try {
                        Class<?> commandClass = Class.forName(cmdInfo.getImpl());
                        if (!commandClass.isAnnotationPresent(NoAuthentication.class)) {
                            shouldContinue = true;
                            break;
                        }
                        shouldContinue = false;
                    } catch (ClassNotFoundException e) {
                        // require authentication for command classes that can't be found
                        shouldContinue = true;
                        break;
                    }
                }
            }
            shouldCheckAuth = shouldContinue;
        } else {
            shouldCheckAuth = true;
        }
        return shouldCheckAuth;
    }

    private String messageListToJson(final List<IHttpMessage> messages) {

        try {
            // for single message, no need to wrap the JSON in a JSON object
            if (messages.size() == 1) {
                IHttpMessage response = messages.get(0);
                log.debug("Send response {}.", response.getClass().getSimpleName());
                return messages.get(0).toJson();
            } else {
                final JsonObject jsonResponse = new JsonObject();
                String classSimpleName;
                for (final IHttpMessage msg : messages) {
                    classSimpleName = msg.getClass().getSimpleName();
                    log.debug("Send response {}", classSimpleName);

                    // Use an instance of the JsonParser here to pre-parse JSON into JsonElements. Otherwise, the toJson
                    // method for JsonObject will treat raw JSON strings as literal text and not content and will
                    // escape/encode the JSON which is not what we want.
                    jsonResponse.add(classSimpleName, new JsonParser().parse(msg.toJson()));
                }

                return jsonResponse.toString();
            }

        } catch (final JsonSyntaxException e) {
            throw new DebugRuntimeException("Unable to convert response message to JSON.", e);
        }
    }

    @SuppressWarnings("rawtypes")
    private Class getMessageClassname(String path) throws ClassNotFoundException {
        StringBuilder msg = new StringBuilder();
        msg.append(LoginRequestMessage.class.getPackage().getName());
        msg.append(".");
        msg.append(path);
        Class<?> msgClass;
        try {
            msgClass = Class.forName(msg.toString());
        } catch (final ClassNotFoundException e) {
            msg.append("Message");
            msgClass = Class.forName(msg.toString());
        }
        return msgClass;
    }

    /**
     * locate the receiver method and invoke it
     */
    @SuppressWarnings({ "unchecked" })
    private void invokeMessageReceiver(Class cls, IMessage message) throws CommandException {
        Method method;
        try {
            method = app.getUI().getClass().getMethod("receiveMessage", new Class[] { cls });
        } catch (final SecurityException e) {
            throw new RuntimeException("Unable to handle message, " + message.getClass().getSimpleName(), e);
        } catch (final NoSuchMethodException e) {
            throw new BadRequestException("Unable to find message receiver for " + message.getClass().getSimpleName(), e);
        }

        if (method != null) {
            try {
                // then invoke the receiver method
                method.invoke(app.getUI(), new Object[] { message });
            } catch (final InvocationTargetException ite) {
                // unwrap the wrapped checked exception
                final Throwable t = ite.getCause();
                if (t instanceof CommandException) {
                    throw (CommandException) t;
                }
                throw new RuntimeException(t);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            throw new BadRequestException("Unable to handle HTTP-REST request, no receiver method found for "
                + message.getClass().getSimpleName());
        }
    }
}
