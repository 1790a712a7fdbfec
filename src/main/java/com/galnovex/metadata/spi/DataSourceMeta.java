/*
 * Describes how to reach a database: either by a JNDI name or by driver, URL and login, chosen by
 * a type string, plus an initial size. toPropertis turns these settings into a Properties object
 * whose keys depend on the type. equals and hashCode compare all seven fields, so two instances
 * with the same settings match.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.util.Objects;
import java.util.Properties;

public class DataSourceMeta implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The type field is compared with these by string content, so any value other than the JNDI
     * one is handled like pooled in toPropertis.
     */
    public static final String DATASOURCETYPE_POOLED = "DATASOURCETYPE_POOLED";
    public static final String DATASOURCETYPE_UNPOOLED = "DATASOURCETYPE_UNPOOLED";
    public static final String DATASOURCETYPE_JNDI = "DATASOURCETYPE_JNDI";

    /**
     * A new instance starts as the pooled type with a PostgreSQL driver class name and a preset
     * URL; username, password and jndiName start null, and initialSize starts at 0.
     */
    private String datasourceType = DATASOURCETYPE_POOLED;
    private String driver = "org.postgresql.Driver";
    private String databaseUrl = "FAKEDATABASEURL";
    private String username;
    private String password;
    private int initialSize;
    private String jndiName;

    public DataSourceMeta() {
    }

    public String getDatasourceType() {
        return datasourceType;
    }

    public void setDatasourceType(String datasourceType) {
        this.datasourceType = datasourceType;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public void setDatabaseUrl(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getInitialSize() {
        return initialSize;
    }

    public void setInitialSize(int initialSize) {
        this.initialSize = initialSize;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    /**
     * The JNDI type yields at most the key data_source; every other type, pooled or unpooled
     * alike, yields up to driver, url, username and password. initialSize never goes in, so with
     * the defaults the result holds driver and url only, because username and password are null.
     */
    public Properties toPropertis() {
        Properties props = new Properties();
        if (DATASOURCETYPE_JNDI.equals(datasourceType)) {
            putIfPresent(props, "data_source", jndiName);
        } else {
            putIfPresent(props, "driver", driver);
            putIfPresent(props, "url", databaseUrl);
            putIfPresent(props, "username", username);
            putIfPresent(props, "password", password);
        }
        return props;
    }

    /**
     * Skips null values because Properties is a Hashtable, which throws NullPointerException on a
     * null value.
     */
    private static void putIfPresent(Properties props, String key, String value) {
        if (value != null) {
            props.setProperty(key, value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // DataSourceMeta.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DataSourceMeta other = (DataSourceMeta) obj;
        return initialSize == other.initialSize
                && Objects.equals(datasourceType, other.datasourceType)
                && Objects.equals(driver, other.driver)
                && Objects.equals(databaseUrl, other.databaseUrl)
                && Objects.equals(username, other.username)
                && Objects.equals(password, other.password)
                && Objects.equals(jndiName, other.jndiName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, initialSize included, so equal instances get
        // equal hashes.
        return Objects.hash(datasourceType, driver, databaseUrl, username, password, initialSize, jndiName);
    }
}
