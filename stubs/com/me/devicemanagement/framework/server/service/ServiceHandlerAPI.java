// Stand-in for the framework's service handler interface, called at server start-up and shut-down.
package com.me.devicemanagement.framework.server.service;

public interface ServiceHandlerAPI {

    void initialize();

    void synchronousInitiate();

    void asynchronousInitiate();

    void destroy();
}
