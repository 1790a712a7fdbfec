/*
 * Locates metadata services in one of two modes, chosen by whether ContextHolder holds a Spring
 * application context. With a context (runtime), services are Spring beans fetched by type.
 * Without one (design time), classes are loaded by name through reflection: the read service comes
 * from a static getINSTANCE method, and each write service is a new instance from its no-argument
 * constructor. Lookup failures are rethrown as MetadataServiceNotFoundException with the cause's
 * text in the message.
 */
package com.galnovex.metadata.spi.service;

import com.galnovex.iuap.context.ContextHolder;
import com.galnovex.metadata.mybatis.service.AbstractMetadataService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

public final class ServiceFinder {

    /**
     * Loaded by name at design time; its static getINSTANCE method must return a MetadataService.
     */
    private static final String DESIGNER_SERVICE_CLASS =
            "com.galnovex.metadata.mybatis.service.MyBatisMetadataServiceForDesigner";

    /** The design-time implementations of the write services, created on request. */
    private static final Map<Class<?>, String> DESIGNER_SERVICES = Map.of(
            MetadataPublishService.class, "com.galnovex.metadata.mybatis.service.BasePublishService",
            MetadataDynamicUpdateService.class, "com.galnovex.metadata.mybatis.service.MyBatisMetaDataDynamicUpdateService",
            MetadataSQLGenService.class, "com.galnovex.metadata.mybatis.service.MetadataSQLGenServiceimpl",
            ExportMetaDataSqlService.class, "com.galnovex.metadata.mybatis.service.ExportMetaDataSqlServiceImpl",
            MetaDataCodeGeneratorService.class, "com.galnovex.metadata.mybatis.service.MetaDataCodeGeneratorServiceImpl");

    private ServiceFinder() {
    }

    /**
     * Runtime means ContextHolder holds a Spring context, which is the same test
     * findMetadataService and findService make.
     */
    public static boolean isRuntime() {
        return ContextHolder.getContext() != null;
    }

    public static MetadataService findMetadataService() throws MetadataServiceNotFoundException {
        ApplicationContext context = ContextHolder.getContext();
        if (context != null) {
            return findRuntimeService(context);
        }
        return findDesignerService();
    }

    /**
     * The write service of the given type: the context's bean at runtime, a new design-time instance otherwise.
     */
    public static <T> T findService(Class<T> type) throws MetadataServiceNotFoundException {
        ApplicationContext context = ContextHolder.getContext();
        try {
            if (context != null) {
                return context.getBean(type);
            }
            // A type missing from DESIGNER_SERVICES gives a null class name, so Class.forName
            // throws a NullPointerException, which the catch below turns into
            // MetadataServiceNotFoundException.
            Constructor<?> constructor = Class.forName(DESIGNER_SERVICES.get(type)).getDeclaredConstructor();
            // Allows non-public constructors; each call builds a fresh instance rather than a
            // shared one.
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance());
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new MetadataServiceNotFoundException("Service " + type.getName() + " is not available: " + e);
        }
    }

    private static MetadataService findRuntimeService(ApplicationContext context)
            throws MetadataServiceNotFoundException {
        try {
            // BeansException covers both no matching bean and more than one, so an ambiguous
            // context also fails here.
            return context.getBean(AbstractMetadataService.class);
        } catch (BeansException e) {
            throw new MetadataServiceNotFoundException(
                    "No metadata service bean in the application context: " + e.getMessage());
        }
    }

    private static MetadataService findDesignerService() throws MetadataServiceNotFoundException {
        Object service;
        try {
            Method getInstance = Class.forName(DESIGNER_SERVICE_CLASS).getDeclaredMethod("getINSTANCE");
            getInstance.setAccessible(true);
            // The null target means getINSTANCE is called as a static method; anything it throws
            // arrives wrapped in InvocationTargetException, a ReflectiveOperationException.
            service = getInstance.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new MetadataServiceNotFoundException(
                    "Design-time metadata service " + DESIGNER_SERVICE_CLASS + " is not available: " + e);
        }
        // The instanceof check also rejects a null return, so this method never returns null.
        if (!(service instanceof MetadataService)) {
            throw new MetadataServiceNotFoundException(
                    "Design-time metadata service " + DESIGNER_SERVICE_CLASS + " returned no instance");
        }
        return (MetadataService) service;
    }
}
