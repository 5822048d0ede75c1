package com.renrilin.service;

import com.google.common.util.concurrent.Service;

/**
 * A client service, started and stopped by the client service manager.
 */
public interface IClientService extends Service {
}
