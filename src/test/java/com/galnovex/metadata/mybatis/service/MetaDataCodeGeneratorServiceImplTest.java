/*
 * Tests Java source generation from published metadata. demo.xml is published on a reset database
 * before each test, and the generator service returns code as strings for one entity, one
 * enumeration or a whole component.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.service.MetaDataCodeGeneratorService;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MetaDataCodeGeneratorServiceImplTest {
	private MetaDataCodeGeneratorService generator;

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
		ServiceFinder.findService(MetadataPublishService.class)
				.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
		generator = ServiceFinder.findService(MetaDataCodeGeneratorService.class);
	}

	@Test
	void generateEntityCodeDeclaresTheClassAndItsTypedProperties() throws Exception {
		// The id is SalesOrder's; its reference and enumeration properties become fields typed by
		// full class name, demo.Customer and demo.OrderStatus.
		String code = generator.generateEntityCode("11111111-0000-0000-0000-0000000000c2", null);

		assertTrue(code.startsWith("package demo;"), code);
		assertTrue(code.contains("public class SalesOrder extends BaseEntity {"), code);
		assertTrue(code.contains("private java.lang.String id;"), code);
		assertTrue(code.contains("private demo.Customer customer;"), code);
		assertTrue(code.contains("public demo.Customer getCustomer() {"), code);
		assertTrue(code.contains("public void setStatus(demo.OrderStatus status) {"), code);
	}

	@Test
	void generateEnumCodeListsTheItems() throws Exception {
		// Each item is written with its display name as the constructor argument, and the last
		// item ends with a semicolon instead of a comma.
		String code = generator.generateEnumCode("11111111-0000-0000-0000-0000000000e1", null);

		assertTrue(code.contains("public enum OrderStatus {"), code);
		assertTrue(code.contains("NEW(\"新建\"),"), code);
		assertTrue(code.contains("DONE(\"完成\");"), code);
	}

	@Test
	void generateCodeReturnsTheComponentsEntitiesAndEnumerations() throws Exception {
		// Grouped by kind: demo's two entities and its one enumeration.
		Map<String, List<String>> codes = generator.generateCode("11111111-0000-0000-0000-000000000001", null);

		assertEquals(2, codes.get("QUERY_BY_COMP_ENTITY_KEY").size());
		assertEquals(1, codes.get("QUERY_BY_COMP_ENUMERATE_KEY").size());
		assertTrue(codes.get("QUERY_BY_COMP_ENUMERATE_KEY").get(0).contains("public enum OrderStatus {"));
	}

	@Test
	void unknownIdsFail() {
		// Ids that match nothing raise MetaDataException rather than returning empty code.
		assertThrows(MetaDataException.class, () -> generator.generateEntityCode("no-such-entity", null));
		assertThrows(MetaDataException.class, () -> generator.generateEnumCode("no-such-enum", null));
	}
}
