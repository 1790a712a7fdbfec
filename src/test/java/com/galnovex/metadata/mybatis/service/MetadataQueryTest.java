/*
 * Publishes three component descriptor files once into a reset test database, then checks that the
 * metadata read service returns what they define. It looks up components, entities, attributes,
 * enumerations, relations, foreign keys, business-interface mappings and business-model rows by
 * ID, by name, by table and by column keys. Every test uses the one static service fetched after
 * publishing, and there is no reset between tests. So a test that changes the database either
 * restores it or only adds rows. The last tests check what unknown keys give, and that concurrent
 * or failing queries leave no session behind for later calls.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.mybatis.util.BaseTypeFactory;
import com.galnovex.metadata.mybatis.util.publish.model.BizItfMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ORMapVO;
import com.galnovex.metadata.spi.AssociationKind;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.AttributeList;
import com.galnovex.metadata.spi.Component;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.Relation;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The read API at design time over demo.xml, bizmodel.xml and bizitf.xml, published once. */
class MetadataQueryTest {
	/**
	 * Fixed IDs from the component files. The prefix groups them by component (11111111 for demo,
	 * 22222222 for bizmodel, 33333333 for bizitf) and the last characters pick the element within
	 * it.
	 */
	private static final String DEMO = "11111111-0000-0000-0000-000000000001";
	private static final String CUSTOMER = "11111111-0000-0000-0000-0000000000c1";
	private static final String ORDER = "11111111-0000-0000-0000-0000000000c2";
	private static final String ORDER_STATUS = "11111111-0000-0000-0000-0000000000e1";
	private static final String BIZ = "22222222-0000-0000-0000-000000000001";
	private static final String ITF = "33333333-0000-0000-0000-000000000001";
	private static final String HEAD = "33333333-0000-0000-0000-0000000000c1";
	private static final String LINE = "33333333-0000-0000-0000-0000000000c2";

	/**
	 * Shared by every test and set only after all three files are published, so no test may reset
	 * the database.
	 */
	private static MetadataService query;

	@BeforeAll
	static void publish() throws Exception {
		TestDatabase.reset();
		MetadataPublishService publisher = ServiceFinder.findService(MetadataPublishService.class);
		// One publish call per file, and all three must be in place before the service is fetched
		// and any test runs.
		for (String file : List.of("demo", "bizmodel", "bizitf")) {
			publisher.publishMetaData(List.of(TestDatabase.file("/components/" + file + ".xml")), false);
		}
		query = ServiceFinder.findMetadataService();
	}

	/**
	 * Builds a demo element ID from its last two characters: demo("b3") gives
	 * 11111111-0000-0000-0000-0000000000b3, the status attribute of SalesOrder.
	 */
	private static String demo(String suffix) {
		return "11111111-0000-0000-0000-0000000000" + suffix;
	}

	/**
	 * Same as demo() for the bizitf component: itf("a1") gives
	 * 33333333-0000-0000-0000-0000000000a1, Head's key attribute.
	 */
	private static String itf(String suffix) {
		return "33333333-0000-0000-0000-0000000000" + suffix;
	}

	/**
	 * Keeps the collection's iteration order, so assertions on the result also check the order in
	 * which the service returned items.
	 */
	private static <T> List<String> list(Collection<T> items, Function<T, String> value) {
		return items.stream().map(value).collect(Collectors.toList());
	}

	private static List<String> names(AttributeList attributes) {
		return list(attributes.getAttributes(), Attribute::getName);
	}

	/**
	 * Returns the first column of the first row of a raw query, for rows whose IDs the test does
	 * not name itself.
	 */
	private static String first(String sql) throws Exception {
		return TestDatabase.query(sql).get(0).get(0);
	}

	@Test
	void componentsReadBack() {
		Component demo = query.getComponentByID(DEMO, null);
		assertEquals(List.of("demo", "demo", "1", "demo"),
				List.of(demo.getName(), demo.getNamespace(), demo.getVersion(), demo.getOwnModule()));
		assertEquals(DEMO, query.getComponentByName("demo", null).getId());
		assertTrue(list(query.getComponents(null), Component::getId).containsAll(List.of(DEMO, BIZ, ITF)));
		// Passing "demo" still returns all three components, so in this data the argument does not
		// narrow the result to one namespace.
		assertEquals(Set.of(DEMO, BIZ, ITF), Set.copyOf(list(query.getAllComponents("demo", null), Component::getId)));
		assertEquals(ITF, query.batchGetComponent(List.of(DEMO, ITF), null).get(ITF).getId());
		// ITF is at version 2 while DEMO is at 1, and the batch map keeps each component's own
		// version.
		assertEquals(2, query.getCompVersion(ITF, null));
		assertEquals(Map.of(DEMO, 1, ITF, 2), query.batchGetCompVersion(List.of(DEMO, ITF), null));
		assertEquals("bizitf", query.getNameSpaceByCompID(ITF, null));
		// Finds the component owning the element named OrderStatus in namespace demo.
		assertEquals(DEMO, query.getComponentIDByNameSpaceAndAttName("demo", "OrderStatus", null));
		assertTrue(query.getComponentVO(BIZ, null).getIsbizmodel().booleanValue());
	}

	@Test
	void entitiesCarryTheirAttributesAndProperties() {
		Entity order = query.getEntityByID(ORDER, null);
		assertEquals(List.of("SalesOrder", "demo_order", DEMO), List.of(order.getName(), order.getTableName(), order.getComponentID()));
		assertEquals(List.of("id", "customer", "status"), names(order.getAttributeList()));
		assertEquals(List.of("id", "customer", "status"), names(order.getAllAttributeList()));
		// The key attribute is stored as an entity property and must be cast; for SalesOrder it is
		// demo("b1"), the id attribute.
		Attribute pk = (Attribute) order.getProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY");
		assertEquals(demo("b1"), pk.getId());
		assertTrue(pk.isKey());
		// Namespace, class type code and cacheable flag are also entity properties, compared as
		// stored: two strings and a Boolean.
		assertEquals(List.of("demo", "201", false), List.of(order.getProperty("QUERY_ENTITY_NAMESPACE"),
				order.getProperty("QUERY_CLASSTYPE"), order.getProperty("QUERY_CACHEABLE")));

		assertEquals(CUSTOMER, query.getEntityByName("demo", "Customer", null).getId());
		assertEquals(CUSTOMER, query.getEntity("demo", "Customer", null).getId());
		assertEquals(CUSTOMER, query.getEntityByFullName("demo.Customer", null).getId());
		// Entities of a component come back as Customer then SalesOrder, while the batch lookup
		// below keeps the order of the requested IDs.
		assertEquals(List.of("Customer", "SalesOrder"), list(query.getEntitiesByCmpID(DEMO, null), Entity::getName));
		assertEquals(List.of("SalesOrder", "Customer"), list(query.batchGetEntities(List.of(ORDER, CUSTOMER), null), Entity::getName));
		assertEquals("Customer", query.getEntities(new String[] { CUSTOMER }, null)[0].getName());
		// One map holds both kinds under two keys: demo has two entities and one enumeration.
		Map<String, List> both = query.getEntitiesAEnumerateByCmpID(DEMO, null);
		assertEquals(List.of(2, 1), List.of(both.get("QUERY_BY_COMP_ENTITY_KEY").size(), both.get("QUERY_BY_COMP_ENUMERATE_KEY").size()));
		// Line's foreign key to Head (1..n) makes Head its parent
		assertEquals(List.of("Head"), list(query.getParentEntity(LINE, null), Entity::getName));

		// The ClassVO view returns flags as Boolean objects, so booleanValue() throws if a flag is
		// null.
		ClassVO head = query.getClassVO(HEAD, null);
		assertEquals("bi_head", head.getDefaultTableName());
		assertTrue(head.getIsAuthen().booleanValue());
		assertEquals(LINE, query.getClassVOByName("bizitf", "Line", null).getId());
		// Column IDs take two shapes here: table@@PK@@ for the key column and table@@@field for
		// the others. Head is found even through its extension table ext_bi_head.
		assertEquals(List.of(HEAD), list(query.getClassVOByTableNameAndFieldName("ext_bi_head", "bi_head@@PK@@", null), ClassVO::getId));
	}

	@Test
	void attributesAndTheDataModelReadBack() {
		// The status attribute's type name is the OrderStatus enumeration's ID, its data type is
		// the enumeration's name, and its length is a string.
		Attribute status = query.getAttributeByPropertyID(demo("b3"), null);
		assertEquals(List.of("status", "status", ORDER_STATUS, "OrderStatus", "300", "20"), List.of(status.getName(),
				status.getFieldName(), status.getTypeName(), status.getDataType(), status.getDataTypeStyle(), status.getLength()));
		assertEquals(demo("b3"), query.getAttributeByName(ORDER, "status", null).getId());
		assertEquals(demo("b3"), query.getAttributeByNameAndAttName("demo", "SalesOrder", "status", null).getId());
		// Finds the attribute mapped to a column ID, here demo_order's status column.
		assertEquals(demo("b3"), query.getAttributeByColumnID("demo_order@@@status", null).getId());
		assertEquals(List.of("id", "cname"), list(query.getAttributeByClassID(CUSTOMER, null), Attribute::getName));
		assertEquals(List.of("id", "cname"), list(query.getAttributeSyncWithBMF(CUSTOMER, null), Attribute::getName));

		assertEquals(ORDER_STATUS, query.getPropertyVO(demo("b3"), null).getDataType());
		// Customer's properties come back in attribute order: a1 (id) then a2 (cname).
		assertEquals(List.of(demo("a1"), demo("a2")), list(query.getPropertysByClassID(CUSTOMER, null), p -> p.getId()));
		assertEquals(demo("a2"), query.getPropertyByNameAndClassID("cname", CUSTOMER, null).getId());
		ColumnVO pk = query.getColumnVO("demo_order@@PK@@", null);
		assertEquals("id", pk.getName());
		assertTrue(pk.getPkey().booleanValue());
		// The column view gives the length as a number, while the attribute gives the same 20 as a
		// string.
		assertEquals(20, query.getColumnVO("demo_order@@@status", null).getColumnlength());
		assertEquals("demo_order", query.getTableVO("demo_order", null).getName());
		// Each attribute maps to one column; the class-wide map lists the key column first.
		assertEquals(List.of("demo_order@@@status"), list(query.getORMapVO(demo("b3"), null), ORMapVO::getColumnID));
		assertEquals(List.of("demo_customer@@PK@@", "demo_customer@@@cname"), list(query.getORMapVOByClassID(CUSTOMER, null), ORMapVO::getColumnID));
	}

	@Test
	void enumerationsReadBackWithTheirItems() {
		Enumerate status = query.getEnumerate("demo", "OrderStatus", null);
		assertEquals(List.of("NEW", "DONE"), list(status.getEnumitemlist().getEnumItems(), EnumItem::getEnumValue));
		// Compared with the class type of the String base type from BaseTypeFactory, not with a
		// literal.
		assertEquals(BaseTypeFactory.getInstance().getBaseTypeByName("String").getClassType(), status.getDataType());
		assertEquals("OrderStatus", query.getEnumerateByID(ORDER_STATUS, null).getName());
		assertEquals(List.of("OrderStatus"), list(query.getEnumeratesByCmpID(DEMO, null), Enumerate::getName));
		assertEquals(ORDER_STATUS, query.batchGetEnumerates(List.of(ORDER_STATUS), null).get(0).getId());
		assertEquals(ORDER_STATUS, query.getEnumerates(new String[] { ORDER_STATUS }, null)[0].getId());
		// Display texts come back in item order, lining up with the values NEW and DONE.
		assertEquals(List.of("新建", "完成"), list(query.getEnumItems("demo", "OrderStatus", null), EnumItem::getEnumDisplay));
		assertEquals(List.of("NEW", "DONE"), list(query.getEnumItemsByCompID(DEMO, "OrderStatus", null), EnumItem::getEnumValue));
		assertEquals(List.of("NEW", "DONE"), list(query.getEnumItemsByID(ORDER_STATUS, null), EnumItem::getEnumValue));
		// Lookup by display text yields the DONE item; the next lookup goes from value to display
		// text.
		assertEquals("DONE", query.getEnumItemByName("demo", "OrderStatus", "完成", null).getEnumValue());
		assertEquals("新建", query.getEnumItemByValue("demo", "OrderStatus", "NEW", null).getEnumDisplay());
		// Unlike the other lookups, the null argument comes before the values, which trail as
		// separate arguments; both values match, giving 2 items.
		assertEquals(2, query.getEnumItemsByValues("demo", "OrderStatus", null, "NEW", "DONE").size());
		assertEquals("NEW", query.getEnumValueVO(ORDER_STATUS, null).getValue());
	}

	@Test
	void relationsAndForeignKeysReadBack() throws Exception {
		// Source and target are entity IDs, the source attribute is customer (b2), and the target
		// constraint is the cardinality string "1".
		Relation ref = query.getRelation("demo", "SalesOrder", "Customer", null);
		assertEquals(List.of(ORDER, CUSTOMER, demo("b2"), "1"),
				List.of(ref.getSource(), ref.getTarget(), ref.getSrcAttributeid(), ref.getTargetConstraint()));
		// Start and end attributes are held as properties: customer on SalesOrder, and Customer's
		// key a1.
		assertEquals("customer", ((Attribute) ref.getProperty("QUERY_RELATION_START_ATTRIBUTE")).getName());
		assertEquals(demo("a1"), ((Attribute) ref.getProperty("QUERY_RELATION_END_ATTRIBUTE")).getId());
		// Line and Head are linked by two relations, with cardinality 1 and 1..n, returned in that
		// order.
		assertEquals(List.of("1", "1..n"), list(query.getRelations("bizitf", "Line", "Head", null), Relation::getTargetConstraint));
		// The single lookup by component ID, source Line and target Head yields the relation with
		// cardinality 1.
		assertEquals("1", query.getRelationComponetId(ITF, "Line", "Head", null).getTargetConstraint());
		// r1 runs from Head to Line. The lookup by end class Head below instead finds the relation
		// whose source is Line.
		assertEquals(itf("r1"), query.getRelationByIDs(ITF, HEAD, LINE, null).getId());
		assertEquals(List.of(itf("r1")), list(query.getRelationByStartClzID(ITF, HEAD, null), Relation::getId));
		assertEquals(List.of(LINE), list(query.getRelationByEndClzID(ITF, HEAD, null), Relation::getSource));
		// The association kind is passed as the enum ordinal, so reordering AssociationKind's
		// constants changes the number sent.
		assertEquals(List.of(itf("r1")), list(query.getStartAssociations(HEAD, AssociationKind.Relation.ordinal(), null), Relation::getId));
		assertEquals("1..n", query.getAssociationVO(itf("r1"), null).getEndCardinality());
		assertEquals(List.of(demo("b2")), list(query.getAssociationVOByEndElemAndType(CUSTOMER, AssociationKind.Relation.ordinal(), null),
				a -> a.getStartElementID()));

		// Maps each referencing attribute to its entity; only the first entry is checked,
		// SalesOrder's customer attribute.
		Map.Entry<Attribute, Entity> referencing = query.getAllREFEntity("demo", "Customer", null).entrySet().iterator().next();
		assertEquals(List.of(demo("b2"), "SalesOrder"), List.of(referencing.getKey().getId(), referencing.getValue().getName()));
		// Line's FK column (shared by Head.lines and Line.head) comes back as a key-less attribute typed Head
		Map.Entry<Attribute, Entity> fk = query.getEntityAndFK("bizitf", "Head", null).entrySet().iterator().next();
		assertEquals(List.of("head_id", HEAD, "Line"), List.of(fk.getKey().getFieldName(), fk.getKey().getTypeName(), fk.getValue().getName()));
		// Going through Line's head_id column yields the master entity Head, whose key attribute
		// is a1.
		Entity master = query.getEntityByFK("bizitf", "Line", "head_id", null);
		assertEquals(itf("a1"), ((Attribute) master.getProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY")).getId());
		assertEquals(List.of("Head"), list(query.getAttributeEntityByFK("bizitf", "Line", "head_id", null).values(), Entity::getName));

		// The relation row's ID is read straight from the table, then each lookup below must
		// return that same row.
		String relation = first("select id from md_db_relation where starttableid = 'bi_line'");
		// Line's foreign-key row from bi_line to bi_head; only the first element is checked.
		List<DbRelationVO> byStart = query.getDbRelationVOByStartTableid("bi_line", null);
		assertEquals(List.of(relation, "bi_head", "bi_line@@@head_id"),
				List.of(byStart.get(0).getId(), byStart.get(0).getEndTableID(), byStart.get(0).getStartFieldID()));
		assertTrue(byStart.get(0).getIsForeignKey().booleanValue());
		assertEquals(List.of(relation), list(query.getDbRelationVOByEndTableID("bi_head", null), DbRelationVO::getId));
		assertEquals(List.of(relation), list(query.getDbRelationVOByEndFieldID("bi_head@@PK@@", null), DbRelationVO::getId));
		assertEquals(List.of(relation), list(query.getDbRelationVOByStartAttributeid(itf("a3"), null), DbRelationVO::getId));
		// The relation's name joins the start and end tables with an arrow.
		assertEquals("bi_line->bi_head", query.getDbRelationVO(relation, null).getName());
	}

	@Test
	void businessInterfacesReadBack() {
		// Head implements ICode; Line does not, as the not-found test checks.
		assertTrue(query.isImplementBizInterface(HEAD, "ICode", null));
		assertEquals(List.of("ICode"), query.getBizInterfaceNames(HEAD, null));
		assertEquals(List.of("code:String"), list(query.getBusiItfAttrs("bizitf", "ICode", null), a -> a.getName() + ":" + a.getDataType()));
		// Each map row links an interface attribute (f2) to the class attribute that implements it
		// (a2).
		assertEquals(List.of(itf("f2") + "->" + itf("a2")),
				list(query.getBizItfByClassID(HEAD, null), m -> m.getIntAttrID() + "->" + m.getClassAttrID()));
		assertEquals("bizitf.HeadCode", query.getBizItfByClassIDAndInterfaceAttriID(HEAD, itf("f2"), null).getBizItfImpClassName());
		// Map row f1 belongs to Head and gives the attribute path code.
		BizItfMapVO map = query.getBizItfMapVO(itf("f1"), null);
		assertEquals(List.of(HEAD, "code"), List.of(map.getClassID(), map.getClassAttrPath()));
		// Keyed by interface name; each value maps interface attributes to the attributes that
		// implement them.
		Map.Entry<Attribute, Attribute> implemented = query.getImplementsAttributes("bizitf", "Head", null).get("ICode").entrySet().iterator().next();
		assertEquals(List.of(itf("f2"), itf("a2")), List.of(implemented.getKey().getId(), implemented.getValue().getId()));
		// For Line, the foreign-key variant has two keys: the related table bi_head, and
		// FOREIGN@KEY holding Line's head_id attribute.
		Map<String, Object> byFK = query.getImplementsAttributesByFK("bizitf", "Line", null);
		assertEquals(Set.of("bi_head", "FOREIGN@KEY"), byFK.keySet());
		assertEquals("head_id", ((Attribute) byFK.get("FOREIGN@KEY")).getFieldName());
		assertEquals("code", query.getItfAttributeByPropertyID(itf("f2"), null).getName());
	}

	@Test
	void businessModelRowsReadBackById() throws Exception {
		String itfId = "22222222-0000-0000-0000-0000000000i1";
		assertEquals("approve", query.getOperationVO("22222222-0000-0000-0000-0000000000o1", null).getName());
		assertEquals("orderId", query.getParameterVO("22222222-0000-0000-0000-0000000000p1", null).getName());
		assertEquals(itfId, query.getOpItfImplVO("22222222-0000-0000-0000-0000000000m1", null).getOpItfID());
		// These rows come from the first ID a plain select returns, so each check relies on that
		// row belonging to bizmodel.
		assertEquals(BIZ, query.getBusiOperationVO(first("select id from md_busiop"), null).getComponentID());
		assertEquals(BIZ, query.getBusiActivityVO(first("select id from md_busiactivity"), null).getComponentID());
		assertEquals("22222222-0000-0000-0000-0000000000o1",
				query.getRefOperationVO(first("select id from md_refoperation"), null).getOperationID());
		assertEquals(itfId, query.getRefBusiOpVO(first("select id from md_refbusiop"), null).getBusiActivityID());
		assertEquals("demo", query.getModuleVO("demo", null).getName());
		// Looked up by Head's class ID, the accessor parameter's value is an accessor class name.
		assertEquals("bizitf.HeadAccessor", query.getAccessorParameterVO(HEAD, null).getParaValue());
	}

	@Test
	void unknownIdsAndNamesGiveNotFound() {
		// Not found differs by method: -1 for a version, null for single objects, an empty list
		// for collections and false for the interface check.
		assertEquals(-1, query.getCompVersion("nope", null));
		// that lookup's session is closed: later calls read afresh, not from a leaked session's cache
		assertNotSame(query.getComponentByID(DEMO, null), query.getComponentByID(DEMO, null));
		assertNull(query.getEntityByID("nope", null));
		assertNull(query.getEnumerate("demo", "Nope", null));
		assertEquals(List.of(), query.getAttributeByClassID("nope", null));
		assertEquals(List.of(), query.getEnumItems("demo", "Nope", null));
		assertFalse(query.isImplementBizInterface(LINE, "ICode", null));
		// an entity's own attribute is not an interface attribute
		assertNull(query.getItfAttributeByPropertyID(itf("a2"), null));
		// SalesOrder relates to no entity named Nope
		assertEquals(List.of(), query.getRelations("demo", "SalesOrder", "Nope", null));
	}

	@Test
	void entitiesMappingNoBusinessInterfaceGiveNoImplementedAttributes(@TempDir Path dir) throws Exception {
		ServiceFinder.findService(MetadataPublishService.class).publishMetaData(List.of(TestDatabase.plainFile(dir)), false);
		// With no interface, the per-entity map is null, while the foreign-key variant still
		// returns the key attribute and an empty list for the related table.
		assertNull(query.getImplementsAttributes("plain", "Head", null));
		Map<String, Object> byFK = query.getImplementsAttributesByFK("plain", "Line", null);
		assertEquals(List.of(), byFK.get("pl_head"));
		assertEquals("head_id", ((Attribute) byFK.get("FOREIGN@KEY")).getFieldName());
	}

	@Test
	void concurrentQueriesDoNotShareASession() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			List<Future<String>> names = new ArrayList<>();
			// Submits 400 lookups to 4 threads; get() rethrows any failure inside a lookup as an
			// ExecutionException, and every result must be demo.
			for (int i = 0; i < 400; i++) {
				names.add(pool.submit(() -> query.getComponentByID(DEMO, null).getName()));
			}
			for (Future<String> name : names) {
				assertEquals("demo", name.get());
			}
		} finally {
			// In finally, so the pool's threads stop even when an assertion fails.
			pool.shutdown();
		}
	}

	@Test
	void aFailedQueryLeavesNoSessionForTheNextCalls() throws Exception {
		// Renaming md_module makes getModuleVO fail inside the service; finally undoes the rename
		// so the shared data stays whole for the other tests.
		TestDatabase.execute("alter table md_module rename to md_module_off");
		try {
			assertThrows(RuntimeException.class, () -> query.getModuleVO("demo", null));
		} finally {
			TestDatabase.execute("alter table md_module_off rename to md_module");
		}
		// After the failure, a statement run through the service must still take effect: the probe
		// table has to appear in PostgreSQL's pg_tables catalog.
		query.runSQL("create table md_probe (id int)");
		try {
			assertEquals(List.of(List.of("1")), TestDatabase.query("select count(*) from pg_tables where tablename = 'md_probe'"));
		} finally {
			// Dropped whatever the outcome, so the shared database ends as it was.
			TestDatabase.execute("drop table if exists md_probe");
		}
	}
}
