// Stand-in for the task engine's thread pools: each named pool is made the first time it is asked for.
package com.adventnet.taskengine.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PersistenceUtil {

    private static final int POOL_SIZE = 2;
    private static final Map<String, ScheduledThreadPoolExecutor> POOLS = new ConcurrentHashMap<>();

    public static ScheduledThreadPoolExecutor getExecutor(String poolName) {
        return POOLS.computeIfAbsent(poolName, name -> new ScheduledThreadPoolExecutor(POOL_SIZE));
    }
}
