/*
 * Logs each metadata change event at info level through SLF4J using the event's toString.
 * ListenerFactory installs it when a name has no listeners.
 */
package com.galnovex.metadata.mybatis.listener;

import com.galnovex.metadata.spi.event.MetadataChangeEvent;
import com.galnovex.metadata.spi.event.MetadataChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultMetadataChangeListener implements MetadataChangeListener {

	private static Logger logger = LoggerFactory.getLogger(DefaultMetadataChangeListener.class);
	
	@Override
	public void metadataChange(MetadataChangeEvent evt) {
		logger.info("Metadata Change Event:"+evt.toString());
	}

}
