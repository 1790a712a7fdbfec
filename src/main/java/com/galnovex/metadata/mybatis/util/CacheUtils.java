/*
 * Stores Java-serialized objects as fields of a hash named "metadata" through a cache manager bean
 * from the application context. When the current invocation has a tenant ID, the tenant-scoped
 * SaasCacheManager is used; otherwise the plain CacheManager is used. Each method first checks the
 * global cache-enable flag and does nothing when it is off. If the manager bean cannot be
 * obtained, the flag is switched off, so later calls skip the cache until something turns it back
 * on. clearCache reports that failure as MetaDataException, while get and set log it and act as a
 * miss or a no-op.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.cache.SaasCacheManager;
import com.galnovex.iuap.context.ContextHolder;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataGlobalSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.ibatis.cache.CacheException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheUtils {
	static Logger logger = LoggerFactory.getLogger(CacheUtils.class);

	public static void clearCache() throws MetaDataException {
		// With caching disabled, clearing does nothing and no exception is raised.
		if (!MetadataGlobalSetting.getINSTANCE().isCacheEnable()) {
			return;
		}
		SaasCacheManager saasCacheMgr = null;
		CacheManager cacheManager = null;
		// A tenant ID limits the clear to that tenant's "metadata" cache; without one, the shared
		// "metadata" cache is removed.
		String tenantID = InvocationInfoProxy.getTenantid();
		if (null != tenantID) {
			try {
				saasCacheMgr = ContextHolder.getContext().getBean(MetadataCache.class).getSaasCacheMgr();
				if (null == saasCacheMgr) {
					throw new NullPointerException("元数据运行时获取SaasCacheManager失败！");
				}
			} catch (Exception ex) {
				// The flag is cleared before rethrowing, so a failed lookup turns caching off for
				// every later get and set, not just this call.
				MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
				logger.error(ex.getMessage(), ex);
				throw new MetaDataException(ex);
			}
			saasCacheMgr.removeCache(tenantID, "metadata");
		} else {
			try {
				cacheManager = ContextHolder.getContext().getBean(MetadataCache.class).getCacheManager();
				if (null == cacheManager) {
					throw new NullPointerException("元数据运行时获取CacheManager失败！");
				}
			} catch (Exception ex) {
				MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
				logger.error(ex.getMessage(), ex);
				throw new MetaDataException(ex);
			}
			cacheManager.removeCache("metadata");
		}
	}

	public static Object getFromCache(String fieldName) {
		if (!MetadataGlobalSetting.getINSTANCE().isCacheEnable()) {
			return null;
		}
		SaasCacheManager saasCacheMgr = null;
		CacheManager cacheManager = null;
		String tenantID = InvocationInfoProxy.getTenantid();
		byte[] bytes;
		// The same tenant rule as clearCache picks which store to read, so a value written under
		// one tenant is not found from another tenant or from a call with no tenant.
		if (null != tenantID) {
			try {
				saasCacheMgr = ContextHolder.getContext().getBean(MetadataCache.class).getSaasCacheMgr();
				if (null == saasCacheMgr) {
					throw new NullPointerException("元数据运行时获取SaasCacheManager失败！");
				}
			} catch (Exception ex) {
				MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
				logger.error(ex.getMessage(), ex);
				return null;
			}
			// Values are expected to be the byte arrays written by setIntoCache; a missing field
			// returns null, the same as a disabled cache.
			bytes = (byte[]) saasCacheMgr.hget(tenantID, "metadata", fieldName);
			if (null == bytes) {
				return null;
			}
			return unserialize(bytes);
		}

		try {
			cacheManager = ContextHolder.getContext().getBean(MetadataCache.class).getCacheManager();
			if (null == cacheManager) {
				throw new NullPointerException("元数据运行时获取CacheManager失败！");
			}
		} catch (Exception ex) {
			MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
			logger.error(ex.getMessage(), ex);
			return null;
		}
		bytes = (byte[]) cacheManager.hget("metadata", fieldName);
		if (null == bytes) {
			return null;
		}
		return unserialize(bytes);
	}

	public static void setIntoCache(String fieldName, Object value) {
		// Null values are never stored, so a miss and an absent value look the same to
		// getFromCache.
		if ((!MetadataGlobalSetting.getINSTANCE().isCacheEnable()) || (null == value)) {
			return;
		}
		SaasCacheManager saasCacheMgr = null;
		CacheManager cacheManager = null;
		String tenantID = InvocationInfoProxy.getTenantid();
		if (null != tenantID) {
			try {
				saasCacheMgr = ContextHolder.getContext().getBean(MetadataCache.class).getSaasCacheMgr();
				if (null == saasCacheMgr) {
					throw new NullPointerException("元数据运行时获取SaasCacheManager失败！");
				}
			} catch (Exception ex) {
				MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
				logger.error(ex.getMessage(), ex);
				return;
			}

			// Serialization happens before hset; a value that is not Serializable makes
			// writeObject fail, and this surfaces as CacheException.
			saasCacheMgr.hset(tenantID, "metadata", fieldName, serialize(value));
		} else {
			try {
				cacheManager = ContextHolder.getContext().getBean(MetadataCache.class).getCacheManager();
				if (null == cacheManager) {
					throw new NullPointerException("元数据运行时获取CacheManager失败！");
				}
			} catch (Exception ex) {
				MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
				logger.error(ex.getMessage(), ex);
				return;
			}
			cacheManager.hset("metadata", fieldName, serialize(value));
		}
	}

	private static byte[] serialize(Object object) {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			return baos.toByteArray();
		} catch (Exception e) {
			// Serialization errors are wrapped in MyBatis's unchecked CacheException, so callers
			// need not declare them.
			throw new CacheException(e);
		}
	}

	private static Object unserialize(byte[] bytes) {
		// A null array gives null without building a stream.
		if (bytes == null) {
			return null;
		}
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Reading needs the stored object's class on the classpath; a missing or incompatible
			// class ends as CacheException.
			return ois.readObject();
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}
}
