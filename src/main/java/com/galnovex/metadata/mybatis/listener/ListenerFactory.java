/*
 * Keeps a static registry of MetadataChangeListener lists keyed by name; the Class overloads key
 * by the class's full name. The first add for a name creates a CopyOnWriteArrayList. getListener
 * seeds an absent or empty list with a DefaultMetadataChangeListener, so callers get at least that
 * logging listener.
 */
package com.galnovex.metadata.mybatis.listener;

import com.galnovex.metadata.spi.event.MetadataChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerFactory {

	/**
	 * Values are put only inside addMetadataChangeListener. Callers get the stored list object
	 * itself, so later adds show up in lists they already hold.
	 */
	private volatile static Map<String, List<MetadataChangeListener>> listenerMap = new HashMap<String, List<MetadataChangeListener>>();
		
	public static synchronized List<MetadataChangeListener> getListener(String name) {
		List<MetadataChangeListener> ls = listenerMap.get(name);
		if(null == ls || ls.isEmpty()) {
			addMetadataChangeListener(name,new DefaultMetadataChangeListener());
			ls = listenerMap.get(name);
		}
		return ls;
	}
	
	public static List<MetadataChangeListener> getListener(Class<?> clazz) {
		return getListener(clazz.getName());
	}
	
	public static synchronized void addMetadataChangeListener(String name,MetadataChangeListener l) {
		try {
			// For an unknown name, get returns null and add throws NullPointerException. The catch
			// then creates the list. Adding the same listener twice stores it twice.
			listenerMap.get(name).add(l);
		} catch (NullPointerException e) {
			List<MetadataChangeListener> newListeners = new CopyOnWriteArrayList<MetadataChangeListener>();
			newListeners.add(l);
			listenerMap.put(name, newListeners);
		}
	}
	
	public static void addMetadataChangeListener(Class<?> clazz,MetadataChangeListener l) {
		addMetadataChangeListener(clazz.getName(),l);
	}
	
	public static void removeMetadataChangeListener(String name,MetadataChangeListener l) {
		try {
			// An unknown name hits the same NullPointerException, which is swallowed, so the call
			// does nothing. remove drops only the first equal entry.
			listenerMap.get(name).remove(l);
		} catch (NullPointerException e) {
			//ignore
		}
	}
	
	public static void removeMetadataChangeListener(Class<?> clazz,MetadataChangeListener l) {
		removeMetadataChangeListener(clazz.getName(),l);
	}
}
