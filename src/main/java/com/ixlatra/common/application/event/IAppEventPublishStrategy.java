package com.ixlatra.common.application.event;

import java.util.Map;

/** Where the application's usage events go (for the service: the authority). */
public interface IAppEventPublishStrategy {

    void publish(String eventName, long timestamp, Map<String, String> properties) throws Exception;
}
