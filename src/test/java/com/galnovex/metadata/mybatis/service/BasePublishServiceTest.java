package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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

		assertEquals(List.of(List.of("demo", "1")), TestDatabase.query(
				"select namespace, version from md_component where id = '11111111-0000-0000-0000-000000000001'"));
		assertEquals(List.of(List.of("Customer", "201"), List.of("OrderStatus", "203"), List.of("SalesOrder", "201")),
				TestDatabase.query("select name, classtype from md_class where componentid = "
						+ "'11111111-0000-0000-0000-000000000001' order by name"));
		assertEquals(List.of(List.of("5", "5", "2")), TestDatabase.query("select (select count(*) from md_property),"
				+ " (select count(*) from md_ormap), (select count(*) from md_enumvalue)"));
		assertEquals(List.of(List.of("demo_customer"), List.of("demo_order")),
				TestDatabase.query("select id from md_table order by id"));
		assertEquals(List.of(List.of("demo_order@@@customer", "varchar", "36"), List.of("demo_order@@@status", "varchar", "20"),
				List.of("demo_order@@PK@@", "char", "36")), TestDatabase.query(
				"select id, sqldatetype, columnlength from md_column where tableid = 'demo_order' order by id"));
	}
}
