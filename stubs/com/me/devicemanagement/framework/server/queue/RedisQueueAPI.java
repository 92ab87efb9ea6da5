// Stand-in for the framework's Redis access: a new connection to the server's Redis,
// whose host and port are the server parameters redis_host and redis_port (default localhost:6379).
package com.me.devicemanagement.framework.server.queue;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.Objects;

import redis.clients.jedis.Jedis;

public class RedisQueueAPI {

    public Jedis getJedis() {
        String host = Objects.requireNonNullElse(SyMUtil.getSyMParameter("redis_host"), "localhost");
        String port = Objects.requireNonNullElse(SyMUtil.getSyMParameter("redis_port"), "6379");
        return new Jedis(host, Integer.parseInt(port));
    }
}
