/*
 * Small working stand-in for the platform's BaseEntity, not the real class: the empty serializable
 * superclass named by generated entity code.
 */
package com.galnovex.iuap.persistence.vo;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
