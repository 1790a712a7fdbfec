/*
 * Small working stand-in for the platform's MyBatisRepository, not the real class: a marker for
 * MyBatis mapper interfaces, kept at run time so a scanner can filter on it.
 */
package com.galnovex.iuap.persistence.mybatis.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MyBatisRepository {
}
