// Stand-in for the framework's cache: an in-memory map.
package com.me.devicemanagement.framework.server.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheAccessAPI {

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public void putCache(String key, Object value) {
        cache.put(key, value);
    }

    public Object getCache(String key) {
        return cache.get(key);
    }
}
