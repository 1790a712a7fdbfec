/*
 * Tests attributes and sub-entities added at run time to a published component whose tables
 * already exist. Before each test the database is reset, demo.xml is published, and SQL generation
 * runs with EXEC_SQL set so the entity tables are created. Results are checked against the
 * database column catalogue, the metadata rows and what the read service returns. Refused changes
 * are checked by their MetaDataException message and by the tables staying unchanged.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.AttributeList;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataSQLGenService;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dynamic changes on the published, table-created demo component: an attribute, a sub-entity and the name checks. */
class BasePublishServiceDynamicTest {
	/**
	 * The demo component's id and the id of its SalesOrder entity.
	 */
	private static final String COMP = "11111111-0000-0000-0000-000000000001";
	private static final String ORDER = "11111111-0000-0000-0000-0000000000c2";
	private MetadataPublishService publisher;
	private MetadataService query;

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		TestDatabase.reset();
		publisher = ServiceFinder.findService(MetadataPublishService.class);
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
		Map<String, Object> data = new HashMap<>();
		// The generation maps are keyed by component id, giving the script name and the version to
		// generate.
		data.put("CompIDNameMap", Map.of(COMP, "demo.sql"));
		data.put("CompVersionMap", Map.of(COMP, "1"));
		data.put("DEST_DIR", dir.toString());
		data.put("EXEC_SQL", true);
		data.put("FOR_LOCALE", false);
		data.put("CREATE_INC_TABLE", false);
		ServiceFinder.findService(MetadataSQLGenService.class).generateSql(data);
		query = ServiceFinder.findMetadataService();
	}

	/**
	 * Builds a nullable attribute whose name, display name and column name all equal the given
	 * name; style.type is stored as the data type style.
	 */
	private static Attribute attribute(String name, String dataType, ITypeEnum style) {
		Attribute a = new Attribute();
		a.setName(name);
		a.setDisplayName(name);
		a.setFieldName(name);
		a.setDataType(dataType);
		a.setDataTypeStyle(style.type);
		a.setNullable(true);
		return a;
	}

	/**
	 * Sorted by name, so assertions compare alphabetical lists rather than column positions.
	 */
	private List<String> columns(String table) throws Exception {
		return TestDatabase.query("select column_name from information_schema.columns where table_name = '" + table
				+ "' order by column_name").stream().map(r -> r.get(0)).collect(Collectors.toList());
	}

	private List<String> attributeNames(String entityID) throws Exception {
		return query.getEntityByID(entityID, null).getAttributeList().getAttributes().stream().map(Attribute::getName)
				.collect(Collectors.toList());
	}

	@Test
	void addDynamicsAttributeAddsTheColumnToTheExtTable() throws Exception {
		publisher.addDynamicsAttribute("demo", "SalesOrder", attribute("remark", ITypeEnum.TYPE_String.id, ITypeEnum.STYLE_SINGLE), null);

		// The new column goes to the extension table ext_demo_order, next to its ext_id key,
		// rather than to demo_order.
		assertEquals(List.of("ext_id", "remark"), columns("ext_demo_order"));
		// The property row marks the attribute as dynamic and records the table that holds its
		// column.
		assertEquals(List.of(List.of("1", "Y", "ext_demo_order")), TestDatabase.query(
				"select versiontype, dynamicattr, dynamictable from md_property where name = 'remark'"));
		assertTrue(attributeNames(ORDER).contains("remark"));
		// Adding the same field name a second time is refused.
		MetaDataException again = assertThrows(MetaDataException.class, () -> publisher.addDynamicsAttribute("demo",
				"SalesOrder", attribute("remark", ITypeEnum.TYPE_String.id, ITypeEnum.STYLE_SINGLE), null));
		assertTrue(again.getMessage().contains("fieldName字段重复"), again.getMessage());
		assertThrows(MetaDataException.class, () -> publisher.addDynamicsAttribute(null, "SalesOrder",
				attribute("note", ITypeEnum.TYPE_String.id, ITypeEnum.STYLE_SINGLE), null));
	}

	@Test
	void checkAttributeRefusesKeywordsAndReferencesToNoEntity() throws Exception {
		// Both the name and the field name are SQL keywords, and the message must report both
		// rather than stopping at the first.
		Attribute keywords = attribute("select", ITypeEnum.TYPE_String.id, ITypeEnum.STYLE_SINGLE);
		keywords.setFieldName("class");
		String message = assertThrows(MetaDataException.class,
				() -> publisher.addDynamicsAttribute("demo", "SalesOrder", keywords, null)).getMessage();
		assertTrue(message.contains("select is keyWords of dataBase") && message.contains("class is keyWords of dataBase"), message);

		// A reference style on a String type is refused as a mismatch of type and style.
		message = assertThrows(MetaDataException.class, () -> publisher.addDynamicsAttribute("demo", "SalesOrder",
				attribute("buyer", ITypeEnum.TYPE_String.id, ITypeEnum.STYLE_REF), null)).getMessage();
		assertTrue(message.contains("组合类型、引用类型 类型样式对应类型不正确"), message);
		// Neither refusal left a column behind.
		assertEquals(List.of("ext_id"), columns("ext_demo_order"));
	}

	@Test
	void addDynamicSubEntityCreatesItsTablesAndTheForeignKey() throws Exception {
		// As an extension bean, it also gets an ext_ table; its key is the id attribute built
		// below.
		Entity line = new Entity();
		line.setId("22222222-0000-0000-0000-0000000000c1");
		line.setComponentID(COMP);
		line.setName("OrderLine");
		line.setDisplayName("Order line");
		line.setTableName("demo_line");
		line.setExtendBean(true);
		line.setKeyAttributeId("22222222-0000-0000-0000-0000000000a1");
		Attribute id = attribute("id", ITypeEnum.TYPE_MDID.id, ITypeEnum.STYLE_SINGLE);
		id.setId("22222222-0000-0000-0000-0000000000a1");
		line.setAttributeList(new AttributeList());
		line.getAttributeList().getAttributes().addAll(List.of(id, attribute("qty", ITypeEnum.TYPE_Integer.id, ITypeEnum.STYLE_SINGLE)));

		publisher.addDynamicSubEntity(line, ORDER, null);

		// Besides its own columns, the child table gets a foreign key column named from the
		// lowercased entity name.
		assertEquals(List.of("fk_id_orderline", "id", "qty"), columns("demo_line"));
		assertEquals(List.of("ext_id"), columns("ext_demo_line"));
		Entity back = query.getEntityByID(line.getId(), null);
		assertEquals("OrderLine", back.getName());
		assertTrue(back.isExtendBean());
		assertEquals(List.of("id", "qty"), attributeNames(line.getId()));
		// The parent gains an attribute named from the child, id_OrderLine.
		assertTrue(attributeNames(ORDER).contains("id_OrderLine"));

		// Reuses the entity under a new id, name and table but with qty listed twice, so the
		// duplicate field check fails.
		line.setId("22222222-0000-0000-0000-0000000000c2");
		line.setName("TwoQty");
		line.setTableName("demo_two");
		line.getAttributeList().getAttributes().add(attribute("qty", ITypeEnum.TYPE_Integer.id, ITypeEnum.STYLE_SINGLE));
		MetaDataException twice = assertThrows(MetaDataException.class, () -> publisher.addDynamicSubEntity(line, ORDER, null));
		assertTrue(twice.getMessage().contains("fieldName字段重复"), twice.getMessage());
		// Removes the second qty and restores the name, leaving a valid entity for the next
		// checks.
		line.getAttributeList().getAttributes().remove(2);
		line.setName("OrderLine");

		// With no id, the name OrderLine, already added under this parent, is refused with the
		// exact message below.
		line.setId(null);
		String message = assertThrows(MetaDataException.class, () -> publisher.addDynamicSubEntity(line, ORDER, null)).getMessage();
		assertEquals("名称为：OrderLine 的实体已经添加过！", message);
		// A fresh name under a parent id that does not exist fails the parent check.
		line.setName("Other");
		message = assertThrows(MetaDataException.class,
				() -> publisher.addDynamicSubEntity(line, "22222222-0000-0000-0000-0000000000ff", null)).getMessage();
		assertEquals("参数设置错误：id为：22222222-0000-0000-0000-0000000000ff 的（父）实体不存在！", message);
	}
}
