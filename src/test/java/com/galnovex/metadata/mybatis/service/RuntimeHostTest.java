/*
 * Starts the host Spring configuration once and checks that the services it registers can publish
 * and read through the runtime cache, honour tenants, notify listeners and accept dynamic
 * additions. Each test resets the database, leaves the design-time session unconfigured and
 * switches the cache on, so only the beans can serve requests. stop() then puts back the tenant,
 * the Spring context, the context holder and the cache flag.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.galnovex.iuap.context.ContextHolder;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.metadata.example.MetadataSpringConfig;
import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.mybatis.listener.DefaultMetadataChangeListener;
import com.galnovex.metadata.mybatis.listener.ListenerFactory;
import com.galnovex.metadata.mybatis.util.MybatisSqlSession;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.AttributeList;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.event.MetadataChangeListener;
import com.galnovex.metadata.spi.service.MetadataGlobalSetting;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The services as Spring beans of the host configuration MetadataSpringConfig, with the runtime cache on. */
class RuntimeHostTest {
	private static final String ORDER = "11111111-0000-0000-0000-0000000000c2";
	/**
	 * Created once in start() and closed in stop(); every test uses the same beans.
	 */
	private static AnnotationConfigApplicationContext context;
	private MetadataPublishService publisher;
	private MetadataService query;

	@BeforeAll
	static void start() {
		context = new AnnotationConfigApplicationContext(MetadataSpringConfig.class);
	}

	@AfterAll
	static void stop() {
		InvocationInfoProxy.setTenantid(null);
		if (context != null) {
			context.close();
		}
		ContextHolder.setContext(null);
		MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
	}

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
		MybatisSqlSession.getINSTANCE().initDataBase(null); // leaves the design-time path unconfigured: only the beans serve
		MetadataGlobalSetting.getINSTANCE().setCacheEnable(true);
		publisher = ServiceFinder.findService(MetadataPublishService.class);
		query = ServiceFinder.findMetadataService();
	}

	@Test
	void beansPublishAndReadThroughTheCache(@TempDir Path dir) throws Exception {
		// ServiceFinder hands back the very bean held by the Spring context.
		assertSame(context.getBean(AbstractMetadataService.class), query);
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
		assertEquals(List.of("id", "customer", "status"),
				query.getEntityByID(ORDER, null).getAttributeList().getAttributes().stream().map(Attribute::getName).toList());
		assertEquals(List.of("NEW", "DONE"),
				query.getEnumItems("demo", "OrderStatus", null).stream().map(EnumItem::getEnumValue).toList());
		assertEquals("销售订单", query.getEntityByID(ORDER, null).getDisplayName());

		// Writes to the database only, so the cached entity keeps the published display name.
		renameOrder("A");
		assertEquals("销售订单", query.getEntityByID(ORDER, null).getDisplayName(), "served from CacheManager");
		// With tenant t1 set, reads use that tenant's cache, which is still empty, so it loads A
		// from the database and then keeps A.
		InvocationInfoProxy.setTenantid("t1");
		try {
			assertEquals("A", query.getEntityByID(ORDER, null).getDisplayName(), "the tenant's own hash");
			renameOrder("B");
			assertEquals("A", query.getEntityByID(ORDER, null).getDisplayName(), "served from SaasCacheManager");
		} finally {
			// In finally, so a failure does not leave later reads under tenant t1.
			InvocationInfoProxy.setTenantid(null);
		}

		// A copy of demo.xml in which only the entity's display name attribute differs; publishing
		// it with true must drop the cached entity.
		Path changed = dir.resolve("demo.xml");
		Files.writeString(changed, Files.readString(Path.of(TestDatabase.file("/components/demo.xml")), StandardCharsets.UTF_8)
				.replace("displayName=\"销售订单\"", "displayName=\"Sales order\""), StandardCharsets.UTF_8);
		publisher.publishMetaData(List.of(changed.toString()), true);
		assertEquals("Sales order", query.getEntityByID(ORDER, null).getDisplayName(), "the publish cleared the cache");
	}

	@Test
	void implementsAttributesByFKCanBeCached() throws Exception {
		publisher.publishMetaData(List.of(TestDatabase.file("/components/bizitf.xml")), false);
		// Runs twice, so the second call reads the cached result, which must have the same shape:
		// bi_head holds a list of maps from interface attribute to class attribute.
		for (int i = 0; i < 2; i++) {
			Map<String, Object> found = query.getImplementsAttributesByFK("bizitf", "Line", null);
			assertEquals(Set.of("bi_head", "FOREIGN@KEY"), found.keySet());
			Map<?, ?> implemented = (Map<?, ?>) ((List<?>) found.get("bi_head")).get(0);
			Map.Entry<?, ?> pair = implemented.entrySet().iterator().next();
			assertEquals(List.of("code", "code"), List.of(((Attribute) pair.getKey()).getName(), ((Attribute) pair.getValue()).getName()));
		}
	}

	@Test
	void entitiesMappingNoBusinessInterfaceGiveNoImplementedAttributes(@TempDir Path dir) throws Exception {
		publisher.publishMetaData(List.of(TestDatabase.plainFile(dir)), false);
		assertEquals(List.of(), query.getImplementsAttributesByFK("plain", "Line", null).get("pl_head"));
	}

	@Test
	void listenersHearPublishAndDynamicAdd() throws Exception {
		List<String> heard = new ArrayList<>();
		// Keeps only the text before the first comma of the event's toString, which carries its
		// type.
		MetadataChangeListener listener = evt -> heard.add(evt.toString().split(",")[0]);
		publisher.addMetadataChangeListener(listener);
		try {
			publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
			TestDatabase.execute("create table ext_demo_order (ext_id char(36))");
			Attribute remark = new Attribute();
			remark.setName("remark");
			remark.setDisplayName("Remark");
			remark.setFieldName("remark");
			remark.setDataType(ITypeEnum.TYPE_String.id);
			remark.setDataTypeStyle(ITypeEnum.STYLE_SINGLE.type);
			remark.setLength("40");
			remark.setNullable(true);
			publisher.addDynamicsAttribute("demo", "SalesOrder", remark, null);
		} finally {
			// Added through the publisher, the listener is removed under the BasePublishService
			// class key, in finally.
			ListenerFactory.removeMetadataChangeListener(BasePublishService.class, listener);
		}
		// Publishing gave INSERT, then the dynamic add gave DYNAMIC_ADD, in that order.
		assertEquals(List.of("MetadataChangeEvent[type=INSERT", "MetadataChangeEvent[type=DYNAMIC_ADD"), heard);

		String name = RuntimeHostTest.class.getName();
		// Once the only listener under a name is removed, getListener returns a single
		// DefaultMetadataChangeListener in its place.
		ListenerFactory.addMetadataChangeListener(name, listener);
		assertEquals(List.of(listener), ListenerFactory.getListener(name));
		ListenerFactory.removeMetadataChangeListener(name, listener);
		assertInstanceOf(DefaultMetadataChangeListener.class, ListenerFactory.getListener(name).get(0));
		assertEquals(1, ListenerFactory.getListener(name).size());
	}

	@Test
	void dynamicChangesAreReadBackThroughTheCache() throws Exception {
		publisher.publishMetaData(List.of(TestDatabase.file("/components/demo.xml")), false);
		// Both tables exist before the dynamic changes below.
		TestDatabase.execute("create table demo_order (id char(36)); create table ext_demo_order (ext_id char(36))");
		assertEquals(List.of("id", "customer", "status"), attributeNames(ORDER));
		// The entity read afterwards lists remark last, so the dynamic add is not hidden by the
		// cache.
		publisher.addDynamicsAttribute("demo", "SalesOrder", attribute("remark", null), null);
		assertEquals(List.of("id", "customer", "status", "remark"), attributeNames(ORDER));

		// A new sub-entity of SalesOrder with a key attribute and qty; its ID has another prefix,
		// but its component is demo.
		Entity line = new Entity();
		line.setId("22222222-0000-0000-0000-0000000000c1");
		line.setComponentID("11111111-0000-0000-0000-000000000001");
		line.setName("OrderLine");
		line.setTableName("demo_line");
		line.setKeyAttributeId("22222222-0000-0000-0000-0000000000a1");
		line.setAttributeList(new AttributeList());
		line.getAttributeList().getAttributes().addAll(List.of(attribute("id", line.getKeyAttributeId()), attribute("qty", null)));
		publisher.addDynamicSubEntity(line, ORDER, null);
		assertEquals(List.of("id", "qty"), attributeNames(line.getId()));
		// SalesOrder also gains id_OrderLine, the key's name joined to the sub-entity's name; a
		// set is compared because positions are not checked.
		assertEquals(Set.of("id", "customer", "status", "remark", "id_OrderLine"), Set.copyOf(attributeNames(ORDER)));
	}

	/**
	 * Builds a nullable single-valued String attribute whose name, display name and field name are
	 * all the given name; id may be null.
	 */
	private static Attribute attribute(String name, String id) {
		Attribute a = new Attribute();
		a.setId(id);
		a.setName(name);
		a.setDisplayName(name);
		a.setFieldName(name);
		a.setDataType(ITypeEnum.TYPE_String.id);
		a.setDataTypeStyle(ITypeEnum.STYLE_SINGLE.type);
		a.setNullable(true);
		return a;
	}

	private List<String> attributeNames(String entityID) throws Exception {
		return query.getEntityByID(entityID, null).getAttributeList().getAttributes().stream().map(Attribute::getName).toList();
	}

	/**
	 * Writes the display name straight into md_class, past the services and their cache.
	 */
	private static void renameOrder(String displayName) throws Exception {
		TestDatabase.execute("update md_class set displayname = '" + displayName + "' where id = '" + ORDER + "'");
	}
}
