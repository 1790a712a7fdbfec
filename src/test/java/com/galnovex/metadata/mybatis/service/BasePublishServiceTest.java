/*
 * Tests publishing component XML files into the metadata tables of the test database and deleting
 * them again. Each test resets the schema and gets the publish service through ServiceFinder; with
 * no Spring context, that is a new design-time instance. Assertions read the md_* tables directly
 * with SQL. Counts leave out base rows, which are identified by the component id
 * UAP-BASE-COMPONENT-ID or the namespace uap.base.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.event.MetadataChangeEvent;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasePublishServiceTest {
	private MetadataPublishService publisher;

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
		publisher = ServiceFinder.findService(MetadataPublishService.class);
	}

	@Test
	void publishWritesTheComponentRows() throws Exception {
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);

		// demo.xml gives one component, namespace demo at version 1, holding two entities with
		// class type 201 and one enumeration with class type 203.
		assertEquals(List.of(List.of("demo", "1")), TestDatabase.query(
				"select namespace, version from md_component where id = '11111111-0000-0000-0000-000000000001'"));
		assertEquals(List.of(List.of("Customer", "201"), List.of("OrderStatus", "203"), List.of("SalesOrder", "201")),
				TestDatabase.query("select name, classtype from md_class where componentid = "
						+ "'11111111-0000-0000-0000-000000000001' order by name"));
		// Totals over all components: 5 md_property rows, 5 md_ormap rows and the enumeration's 2
		// values.
		assertEquals(List.of(List.of("5", "5", "2")), TestDatabase.query("select (select count(*) from md_property),"
				+ " (select count(*) from md_ormap), (select count(*) from md_enumvalue)"));
		assertEquals(List.of(List.of("demo_customer"), List.of("demo_order")),
				TestDatabase.query("select id from md_table order by id"));
		// Column ids join the table id and column name with @@@, and the key column's id is
		// demo_order@@PK@@; customer is 36 long, like the char(36) key.
		assertEquals(List.of(List.of("demo_order@@@customer", "varchar", "36"), List.of("demo_order@@@status", "varchar", "20"),
				List.of("demo_order@@PK@@", "char", "36")), TestDatabase.query(
				"select id, sqldatetype, columnlength from md_column where tableid = 'demo_order' order by id"));
	}

	@Test
	void namesWithQuotesAndFilesInsideAJarArePublished(@TempDir Path dir) throws Exception {
		// Copies demo.xml with apostrophes in the component, namespace, entity and full class
		// names.
		Path quoted = dir.resolve("quoted.xml");
		Files.writeString(quoted, Files.readString(Path.of(TestDatabase.file("/components/demo.xml")))
				.replace("name=\"demo\"", "name=\"o'demo\"").replace("namespace=\"demo\"", "namespace=\"o'demo\"")
				.replace("name=\"Customer\"", "name=\"O'Customer\"").replace("demo.Customer", "demo.O'Customer"));
		publisher.publishMetaData(List.of(quoted.toString()), false);
		// The SQL literal doubles the quote ('O''Customer') to match the stored name O'Customer.
		assertEquals(List.of(List.of("o'demo", "o'demo", "demo.O'Customer")), TestDatabase.query("select m.name, m.namespace,"
				+ " c.fullclassname from md_component m join md_class c on c.componentid = m.id and c.name = 'O''Customer'"));

		// Packs bizitf.xml into a jar and publishes it through a jar: URL that names the entry
		// after !/.
		Path jar = dir.resolve("components.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
			out.putNextEntry(new JarEntry("components/bizitf.xml"));
			out.write(Files.readAllBytes(Path.of(TestDatabase.file("/components/bizitf.xml"))));
		}
		publisher.publishMetaData(List.of("jar:" + jar.toUri() + "!/components/bizitf.xml"), false);
		assertEquals(List.of(List.of("bizitf")), TestDatabase.query("select name from md_component where namespace = 'bizitf'"));
	}

	@Test
	void publishingAgainThroughTheMapReplacesTheRows() throws Exception {
		List<String> files = List.of(TestDatabase.file("/components/demo.xml"));
		publisher.publishMetaData(files, false);
		// The map form republishes the same version-1 file; the counts equal those of one publish,
		// so the old rows were replaced rather than duplicated.
		publisher.publishMetaData(Map.of("METADATA_FILES", files, "ALLOW_LOWEVERSION_PUB", false));

		assertEquals(List.of(List.of("1", "1", "3", "5", "5", "2", "2", "5", "1")), TestDatabase.query("select"
				+ " (select count(*) from md_module), (select count(*) from md_component where namespace = 'demo'),"
				+ " (select count(*) from md_class where componentid <> 'UAP-BASE-COMPONENT-ID'),"
				+ " (select count(*) from md_property), (select count(*) from md_ormap), (select count(*) from md_enumvalue),"
				+ " (select count(*) from md_table), (select count(*) from md_column), (select count(*) from md_association)"));
	}

	@Test
	void publishFiresAnInsertEvent() throws Exception {
		List<MetadataChangeEvent> events = new ArrayList<>();
		// Registered before publishing; at least one received event must report type INSERT.
		publisher.addMetadataChangeListener(events::add);

		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);

		assertTrue(events.stream().anyMatch(e -> e.toString().contains("type=INSERT")), events.toString());
	}

	@Test
	void lowerVersionMissingModuleOrMissingFileIsRefused() throws Exception {
		String demo = TestDatabase.file("/components/demo.xml");
		// Publishing version 2 first turns the later version-1 publish into a downgrade.
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo_v2.xml")), false);

		MetaDataException low = assertThrows(MetaDataException.class, () -> publisher.publishMetaData(List.of(demo), false));
		assertTrue(low.getMessage().contains(Messages.AbstractPublishService_13), low.getMessage());
		// The refused downgrade leaves the version-2 rows as they were: version 2 with no classes.
		assertEquals(List.of(List.of("2", "0")), TestDatabase.query("select version,"
				+ " (select count(*) from md_class where componentid = c.id) from md_component c where namespace = 'demo'"));

		// With the lower-version flag set to true, the same downgrade is accepted, and the
		// component becomes version 1 with its three classes.
		publisher.publishMetaData(List.of(demo), true);
		assertEquals(List.of(List.of("1", "3")), TestDatabase.query("select version,"
				+ " (select count(*) from md_class where componentid = c.id) from md_component c where namespace = 'demo'"));

		// A component without a module is refused, the message ends with the file path, and no
		// component row is written.
		MetaDataException noModule = assertThrows(MetaDataException.class,
				() -> publisher.publishMetaData(List.of(TestDatabase.file("/components/nomodule.xml")), false));
		assertTrue(noModule.getMessage().contains(Messages.BasePublishStrategy_3)
				&& noModule.getMessage().endsWith("nomodule.xml"), noModule.getMessage());
		assertEquals(List.of(), TestDatabase.query("select id from md_component where name = 'nomodule'"));

		// A path to no file is refused, and the message ends with that path.
		MetaDataException missing = assertThrows(MetaDataException.class,
				() -> publisher.publishMetaData(List.of("missing.xml"), false));
		assertTrue(missing.getMessage().endsWith("该路径所指文件不存在：missing.xml"), missing.getMessage());
	}

	@Test
	void reusedEntityNameOrFullClassNameIsRefused() throws Exception {
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);

		// Reusing an entity name already published in namespace demo is refused; the message names
		// the namespace and ends with Customer.
		MetaDataException name = assertThrows(MetaDataException.class,
				() -> publisher.publishMetaData(List.of(TestDatabase.file("/components/dupname.xml")), false));
		assertTrue(name.getMessage().contains(com.galnovex.metadata.mybatis.util.publish.Messages.MDPublishUtil_119 + "demo")
				&& name.getMessage().endsWith("Customer"), name.getMessage());

		// Reusing the full class name demo.Customer is refused; the message holds
		// Client--demo.Customer.
		MetaDataException fullName = assertThrows(MetaDataException.class,
				() -> publisher.publishMetaData(List.of(TestDatabase.file("/components/dupclass.xml")), false));
		assertTrue(fullName.getMessage().contains(com.galnovex.metadata.mybatis.util.publish.Messages.MDPublishUtil_165)
				&& fullName.getMessage().contains("Client--demo.Customer"), fullName.getMessage());
		// Both refusals left only the demo component in place.
		assertEquals(List.of(List.of("demo")), TestDatabase.query("select name from md_component where namespace <> 'uap.base'"));
	}

	@Test
	void publishWritesTheBusinessModelRows() throws Exception {
		// Published twice; the single joined row below shows that republishing does not duplicate
		// rows.
		publisher.publishMetaData(List.of(TestDatabase.file("/components/bizmodel.xml")), false);
		publisher.publishMetaData(List.of(TestDatabase.file("/components/bizmodel.xml")), false);

		// One joined row links the component, interface, operation, parameter and implementation
		// class, and isbizmodel is Y.
		assertEquals(List.of(List.of("Y", "OrderService", "approve", "orderId", "bizdemo.impl.OrderServiceImpl")),
				TestDatabase.query("select c.isbizmodel, i.name, o.name, p.name, m.fullclassname from md_component c"
						+ " join md_opinterface i on i.componentid = c.id join md_operation o on o.ownerelementid = i.id"
						+ " join md_parameter p on p.operationid = o.id join md_opitfimpl m on m.opitfid = i.id"));
		// The business operation and activity share an id, and each reference row points back to
		// it.
		assertEquals(List.of(List.of("OrderService", "OrderService", "22222222-0000-0000-0000-0000000000o1",
				"22222222-0000-0000-0000-0000000000i1")), TestDatabase.query("select b.name, a.name, r.operationid,"
						+ " rb.busioperationid from md_busiop b join md_busiactivity a on a.id = b.id"
						+ " join md_refoperation r on r.busioperationid = b.id join md_refbusiop rb on rb.busiactivityid = a.id"));
	}

	@Test
	void deleteMetaDataRemovesOnlyThatComponent() throws Exception {
		String demo = TestDatabase.file("/components/demo.xml");
		String biz = TestDatabase.file("/components/bizmodel.xml");
		publisher.publishMetaData(List.of(demo, biz), false);

		// The file is passed as a single string rather than a list; only demo's rows go, while
		// bizdemo and its one parameter stay.
		publisher.deleteMetaData(Map.of("METADATA_FILES", demo));
		assertEquals(List.of(List.of("0", "0", "0", "0", "0", "0", "0", "0", "1", "1")), TestDatabase.query("select"
				+ " (select count(*) from md_class where componentid <> 'UAP-BASE-COMPONENT-ID'),"
				+ " (select count(*) from md_property), (select count(*) from md_ormap), (select count(*) from md_enumvalue),"
				+ " (select count(*) from md_table), (select count(*) from md_column), (select count(*) from md_association),"
				+ " (select count(*) from md_component where namespace = 'demo'),"
				+ " (select count(*) from md_component where namespace = 'bizdemo'), (select count(*) from md_parameter)"));

		publisher.deleteMetaData(Map.of("METADATA_FILES", biz));
		// Deleting the second file empties each business-model table queried.
		assertEquals(List.of(List.of("0", "0", "0", "0", "0", "0", "0", "0", "0")), TestDatabase.query("select"
				+ " (select count(*) from md_component where namespace = 'bizdemo'), (select count(*) from md_opinterface),"
				+ " (select count(*) from md_operation), (select count(*) from md_parameter), (select count(*) from md_opitfimpl),"
				+ " (select count(*) from md_busiop), (select count(*) from md_refoperation),"
				+ " (select count(*) from md_busiactivity), (select count(*) from md_refbusiop)"));
	}

	@Test
	void deletMetaDataAndTableDropsTheListedTablesThatExist() throws Exception {
		String demo = TestDatabase.file("/components/demo.xml");
		publisher.publishMetaData(List.of(demo), false);
		// demo_customer is one of the component's tables; demo_extra exists only in the database
		// and is listed for dropping below.
		TestDatabase.execute("create table demo_customer (id char(36)); create table demo_extra (id char(36))");

		// demo_missing has no table, and that must not make the call fail.
		publisher.deletMetaDataAndTable(Map.of("METADATA_FILES", demo, "TABLE_NAME_LIST", List.of("demo_extra", "demo_missing")));

		// No demo% table remains, so demo_customer was dropped too although it was not listed, and
		// the metadata rows are gone.
		assertEquals(List.of(), TestDatabase.query("select table_name from information_schema.tables"
				+ " where table_name like 'demo%'"));
		assertEquals(List.of(List.of("0", "0")), TestDatabase.query("select (select count(*) from md_component"
				+ " where namespace = 'demo'), (select count(*) from md_column)"));
	}
}
