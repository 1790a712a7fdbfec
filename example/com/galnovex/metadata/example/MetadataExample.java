/*
 * Runs the metadata back end from the command line. main first sets up one of two back ends: a
 * Spring context, or a MyBatis session built from environment variables. run then publishes the
 * given component files and reads each component back through the metadata service, printing its
 * entities, attributes and enumerations. writeDDL asks the SQL generation service for each
 * component's scripts, and the code of the first entity seen is printed last. Any exception ends
 * the process with status 1 and the message of its innermost cause. Fewer than two arguments end
 * it with status 2.
 */
package com.galnovex.metadata.example;

import com.galnovex.metadata.mybatis.util.MetaDataContext;
import com.galnovex.metadata.mybatis.util.MybatisSqlSession;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.DataSourceMeta;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.service.MetaDataCodeGeneratorService;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataSQLGenService;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A design-time caller: publishes component files, lists what was published, writes the DDL scripts (one folder
 * per component under DDL_DIR) and prints the Java code of the first entity.
 * Usage: MetadataExample [--spring] DDL_DIR COMPONENT_FILE...
 * With --spring the services are the beans of MetadataSpringConfig, otherwise the design-time ones.
 * Connection settings: MD_DB_HOST, MD_DB_PORT, MD_DB_NAME, MD_DB_USER, MD_DB_PASSWORD.
 */
public final class MetadataExample {

	public static void main(String[] args) throws Exception {
		// --spring is recognised only as the very first argument; in any other place it is taken
		// as a directory or file name.
		boolean spring = args.length > 0 && args[0].equals("--spring");
		// This is a view over the argument array: ["--spring", "out", "c1"] gives ["out", "c1"],
		// and ["out", "c1"] is used whole.
		List<String> arguments = Arrays.asList(args).subList(spring ? 1 : 0, args.length);
		// At least the DDL directory and one component file are needed.
		if (arguments.size() < 2) {
			System.err.println("usage: MetadataExample [--spring] DDL_DIR COMPONENT_FILE...");
			System.exit(2);
		}
		if (spring) {
			// The context is neither stored nor closed; creating it is what builds the service
			// beans and the pooled data source they use.
			new AnnotationConfigApplicationContext(MetadataSpringConfig.class);
		} else {
			// The settings come from the same MD_DB_* variables that MetadataSpringConfig reads,
			// so both paths reach the same database. They are handed to the MyBatis session
			// singleton.
			DataSourceMeta meta = new DataSourceMeta();
			meta.setDatabaseUrl("jdbc:postgresql://" + setting("MD_DB_HOST", "127.0.0.1") + ":"
					+ setting("MD_DB_PORT", "5432") + "/" + setting("MD_DB_NAME", "md_test"));
			meta.setUsername(setting("MD_DB_USER", "md"));
			meta.setPassword(setting("MD_DB_PASSWORD", "md"));
			MybatisSqlSession.getINSTANCE().initDataBase(meta);
		}
		try {
			// The first remaining argument is the DDL directory; every later one is a component
			// file.
			run(arguments.get(0), arguments.subList(1, arguments.size()));
		} catch (Exception e) {
			// Unwraps nested exceptions so the printed message is the root failure's own, not a
			// wrapper's.
			Throwable cause = e;
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			System.err.println(cause.getMessage());
			System.exit(1);
		}
		// Status 0 is reached only when run returned without an exception.
		System.exit(0);
	}

	static void run(String ddlDir, List<String> files) throws Exception {
		// All files are published in one call before anything is read back, so the queries below
		// see the stored components.
		ServiceFinder.findService(MetadataPublishService.class).publishMetaData(files, false);
		MetadataService metadata = ServiceFinder.findMetadataService();
		String firstEntityID = null;
		for (String file : files) {
			// Each file is parsed again through the MetaDataContext singleton to get the
			// component's id, namespace and name for the queries below.
			IComponentVO component = MetaDataContext.getInstance().getParser(file).getComponentVO();
			System.out.println("component " + component.getNamespace() + " " + component.getName());
			for (Entity entity : metadata.getEntitiesByCmpID(component.getId(), null)) {
				// The entity from the component listing is replaced by the one loaded by id, and
				// that one supplies the attribute list printed below.
				entity = metadata.getEntityByID(entity.getId(), null);
				// Keeps the id of the first entity across all files; later entities leave it
				// unchanged.
				firstEntityID = firstEntityID == null ? entity.getId() : firstEntityID;
				System.out.println("  entity " + entity.getName() + " (table " + entity.getTableName() + ")");
				for (Attribute attribute : entity.getAttributeList().getAttributes()) {
					System.out.println("    " + attribute.getName() + " : " + attribute.getDataType() + " -> "
							+ attribute.getFieldName());
				}
			}
			for (Enumerate enumerate : metadata.getEnumeratesByCmpID(component.getId(), null)) {
				System.out.println("  enumeration " + enumerate.getName());
				for (EnumItem item : metadata.getEnumItemsByID(enumerate.getId(), null)) {
					System.out.println("    " + item.getEnumValue() + " = " + item.getEnumDisplay());
				}
			}
			// Scripts are written once per file, right after that component's listing.
			writeDDL(component, ddlDir);
		}
		// With no entity in any component, no code is generated or printed.
		if (firstEntityID != null) {
			System.out.println(ServiceFinder.findService(MetaDataCodeGeneratorService.class).generateEntityCode(firstEntityID, null));
		}
	}

	private static void writeDDL(IComponentVO component, String ddlDir) throws Exception {
		Map<String, Object> data = new HashMap<>();
		// Each map holds only this component: id to its name plus .sql, so a component named sales
		// gives sales.sql.
		data.put("CompIDNameMap", Map.of(component.getId(), component.getName() + ".sql"));
		data.put("CompVersionMap", Map.of(component.getId(), component.getVersion()));
		// One folder per component: DDL_DIR out and component sales give out/sales, with the
		// platform's separator.
		String dir = Paths.get(ddlDir, component.getName()).toString();
		data.put("DEST_DIR", dir);
		// These keys and values are the input that MetadataSQLGenService.generateSql reads from
		// the map; they are passed as they stand.
		data.put("EXEC_SQL", false);
		data.put("FOR_LOCALE", false);
		data.put("CREATE_INC_TABLE", false);
		// The version type is passed as text, not as a number.
		data.put("COMP_VERTIONTYPE", String.valueOf(component.getVersionType()));
		data.put("COMP_INDUSTRY", component.getIndustry());
		data.put("TABLE_NAME_LIST", new ArrayList<String>());
		ServiceFinder.findService(MetadataSQLGenService.class).generateSql(data);
		System.out.println("DDL scripts of " + component.getName() + " written under " + dir);
	}

	private static String setting(String name, String fallback) {
		// An unset or empty variable uses the fallback, but a blank one does not: MD_DB_PORT set
		// to a space is used as a space.
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? fallback : value;
	}
}
