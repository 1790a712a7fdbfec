/*
 * Small working stand-in for the platform's ContextHolder, not the real class: it holds the
 * host application's Spring ApplicationContext, which the host must set.
 */
package com.galnovex.iuap.context;

import org.springframework.context.ApplicationContext;

public final class ContextHolder {

	private static volatile ApplicationContext context;

	private ContextHolder() {
	}

	/**
	 * @return the context set by the host, or null before it is set
	 */
	public static ApplicationContext getContext() {
		return context;
	}

	public static void setContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}
}
