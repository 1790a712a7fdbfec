/*
 * Small working stand-in for the platform's SaasCacheManager, not the real class: an in-memory,
 * Redis-style hash store kept apart per tenant, living only as long as this JVM.
 */
package com.galnovex.iuap.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SaasCacheManager {

	private final Map<String, CacheManager> tenants = new ConcurrentHashMap<String, CacheManager>();

	public byte[] hget(String tenant, String key, String field) {
		CacheManager store = tenants.get(tenant);
		return store == null ? null : store.hget(key, field);
	}

	public void hset(String tenant, String key, String field, byte[] value) {
		tenants.computeIfAbsent(tenant, t -> new CacheManager()).hset(key, field, value);
	}

	public void removeCache(String tenant, String key) {
		CacheManager store = tenants.get(tenant);
		if (store != null) {
			store.removeCache(key);
		}
	}
}
