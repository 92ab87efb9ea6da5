// Stand-in for the framework's API factory: hands out the on-premise implementations.
package com.me.devicemanagement.framework.server.factory;

import com.me.devicemanagement.framework.server.authentication.AuthUtilAccessAPI;
import com.me.devicemanagement.framework.server.cache.CacheAccessAPI;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessAPI;
import com.me.devicemanagement.framework.server.queue.RedisQueueAPI;
import com.me.devicemanagement.onpremise.server.fileaccess.FileAccessImpl;

public class ApiFactoryProvider {

    private static final FileAccessAPI FILE_ACCESS = new FileAccessImpl();
    private static final CacheAccessAPI CACHE_ACCESS = new CacheAccessAPI();
    private static final AuthUtilAccessAPI AUTH_UTIL_ACCESS = new AuthUtilAccessAPI();
    private static final RedisQueueAPI REDIS_QUEUE = new RedisQueueAPI();

    public static FileAccessAPI getFileAccessAPI() {
        return FILE_ACCESS;
    }

    public static CacheAccessAPI getCacheAccessAPI() {
        return CACHE_ACCESS;
    }

    public static AuthUtilAccessAPI getAuthUtilAccessAPI() {
        return AUTH_UTIL_ACCESS;
    }

    public static RedisQueueAPI getRedisQueueAPI() {
        return REDIS_QUEUE;
    }
}
