/*
 * Mutable holder for two cache references, a SaasCacheManager and a CacheManager, each with a
 * plain getter and setter; both stay null until their setter is called.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.cache.SaasCacheManager;

public class MetadataCache {
	private SaasCacheManager saasCacheMgr;

	public SaasCacheManager getSaasCacheMgr() {
		return saasCacheMgr;
	}

	public void setSaasCacheMgr(SaasCacheManager saasCacheMgr) {
		this.saasCacheMgr = saasCacheMgr;
	}

	private CacheManager cacheManager = null;

	public CacheManager getCacheManager() {
		return cacheManager;
	}
	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
