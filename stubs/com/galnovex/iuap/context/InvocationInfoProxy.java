/*
 * Small working stand-in for the platform's InvocationInfoProxy, not the real class: it holds the
 * current thread's tenant id, null unless set.
 */
package com.galnovex.iuap.context;

public final class InvocationInfoProxy {

	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<String>();

	private InvocationInfoProxy() {
	}

	public static String getTenantid() {
		return TENANT_ID.get();
	}

	/**
	 * Sets the current thread's tenant id; null clears it.
	 */
	public static void setTenantid(String tenantId) {
		if (tenantId == null) {
			TENANT_ID.remove();
		} else {
			TENANT_ID.set(tenantId);
		}
	}
}
