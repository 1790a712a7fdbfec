/*
 * Checks that dynamic updates to a published attribute and entity are stored as a second row
 * beside the published one, and read back through the query service. Each test resets the database
 * and publishes demo.xml again, so every update starts from the published state.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataDynamicUpdateService;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Updating an attribute and an entity of the published demo component. */
class MyBatisMetaDataDynamicUpdateServiceTest {
	private static final String ORDER = "11111111-0000-0000-0000-0000000000c2";
	private static final String STATUS = "11111111-0000-0000-0000-0000000000b3";
	private MetadataDynamicUpdateService updater;
	private MetadataService query;

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
		ServiceFinder.findService(MetadataPublishService.class)
				.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
		updater = ServiceFinder.findService(MetadataDynamicUpdateService.class);
		query = ServiceFinder.findMetadataService();
	}

	/**
	 * Finds the status attribute in SalesOrder's list as the service reads it now; get() throws if
	 * it is missing.
	 */
	private Attribute status() throws Exception {
		return query.getEntityByID(ORDER, null).getAttributeList().getAttributes().stream()
				.filter(a -> a.getId().equals(STATUS)).findFirst().get();
	}

	@Test
	void updateAttributeCopiesAPublishedPropertyThenUpdatesTheCopy() throws Exception {
		// The map form takes attribute keys such as displayName with their new values.
		updater.updateAttribute(STATUS, new HashMap<>(Map.of("displayName", "State")), null);
		assertEquals("State", status().getDisplayName());

		Attribute attribute = status();
		attribute.setDisplayName("Order state");
		// The object form stores a changed Attribute that was read back from the service.
		updater.updateAttribute(attribute, null);

		assertEquals("Order state", status().getDisplayName());
		// Two rows share the ID: versiontype 0 keeps the published display name, versiontype 1
		// holds the updated copy, and the sequence 3 is carried over.
		assertEquals(List.of(List.of("状态", "3", "0"), List.of("Order state", "3", "1")), TestDatabase.query(
				"select displayname, attrsequence, versiontype from md_property where id = '" + STATUS + "' order by versiontype"));
	}

	@Test
	void updateEntityChangesOnlyTheDisplayName() throws Exception {
		updater.updateEntity(ORDER, new HashMap<>(Map.of("displayName", "Order")), null);
		Entity entity = query.getEntityByID(ORDER, null);
		assertEquals("Order", entity.getDisplayName());

		entity.setDisplayName("Sales order");
		updater.updateEntity(entity, null);

		entity = query.getEntityByID(ORDER, null);
		assertEquals(List.of("Sales order", "SalesOrder", "demo_order"),
				List.of(entity.getDisplayName(), entity.getName(), entity.getTableName()));
		// The entity likewise gains a versiontype 1 row beside the published one, while name and
		// table name are unchanged.
		assertEquals(List.of(List.of("0"), List.of("1")),
				TestDatabase.query("select versiontype from md_class where id = '" + ORDER + "' order by versiontype"));
		// A name key is refused with a MetaDataException.
		MetaDataException refused = assertThrows(MetaDataException.class,
				() -> updater.updateEntity(ORDER, new HashMap<>(Map.of("name", "Order")), null));
		assertEquals("待修改实体字段的KEY值不合法", refused.getMessage());
	}

	@Test
	void republishingKeepsTheCustomisedEntity() throws Exception {
		updater.updateEntity(ORDER, new HashMap<>(Map.of("displayName", "Order")), null);
		// Publishing demo.xml again, this time with the flag true, must leave the customised
		// display name in place.
		ServiceFinder.findService(MetadataPublishService.class)
				.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), true);
		assertEquals("Order", query.getEntityByID(ORDER, null).getDisplayName());
	}
}
