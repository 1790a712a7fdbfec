/*
 * Small working stand-in for the platform's CacheManager, not the real class: an in-memory,
 * Redis-style hash store (key -> field -> bytes) that lives only as long as this JVM.
 */
package com.galnovex.iuap.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

	private final Map<String, Map<String, byte[]>> store = new ConcurrentHashMap<String, Map<String, byte[]>>();

	/**
	 * @return the value stored under key and field, or null when there is none
	 */
	public byte[] hget(String key, String field) {
		Map<String, byte[]> hash = store.get(key);
		return hash == null ? null : hash.get(field);
	}

	/**
	 * Stores value under key and field; a null value removes the field.
	 */
	public void hset(String key, String field, byte[] value) {
		if (value == null) {
			Map<String, byte[]> hash = store.get(key);
			if (hash != null) {
				hash.remove(field);
			}
			return;
		}
		store.computeIfAbsent(key, k -> new ConcurrentHashMap<String, byte[]>()).put(field, value);
	}

	/**
	 * Removes the whole hash stored under key.
	 */
	public void removeCache(String key) {
		store.remove(key);
	}
}
