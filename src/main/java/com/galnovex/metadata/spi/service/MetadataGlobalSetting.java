/*
 * Process-wide singleton holding one switch, cacheEnable, which starts false. The field is
 * volatile, so a change made on one thread is visible to reads on other threads without locking.
 */
package com.galnovex.metadata.spi.service;

public final class MetadataGlobalSetting {

    private static final MetadataGlobalSetting INSTANCE = new MetadataGlobalSetting();

    private volatile boolean cacheEnable = false;

    private MetadataGlobalSetting() {
    }

    public static MetadataGlobalSetting getINSTANCE() {
        return INSTANCE;
    }

    public boolean isCacheEnable() {
        return cacheEnable;
    }

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }
}
