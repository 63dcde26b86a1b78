/*
 * Tests the DB2 dialect of the relation DAO against a seeded test database. Before each test it
 * opens the pool and inserts two entity types, four entities and four relation rows, one of them
 * soft-deleted. The tests then check id lookup, full row loading, selection of live relations by
 * entity, and that writes are rejected with bundle messages.
 */
package com.norvono.seprelation;

import static com.norvono.TestDatabase.insert;
import static org.junit.jupiter.api.Assertions.*;

import com.norvono.TestDatabase;
import com.norvono.security.UserInfo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SepRelationDialectDAOTest {

	private static final UserInfo USER = new UserInfo();
	/**
	 * Sets the delete date on row 3. load still returns that row, but selectByEntityId leaves it
	 * out.
	 */
	private static final Timestamp DELETED = Timestamp.valueOf("2026-05-01 00:00:00");

	private SepRelationDAO dao;

	@BeforeEach
	void setUp() throws SQLException {
		DataSource pool = TestDatabase.open("DB2");
		dao = new SepRelationDB2DAO("pool", pool);
		insert(pool, "entity_type", 1, "PERSON");
		insert(pool, "entity_type", 2, "SEARCH");
		insert(pool, "entity", 100, 1);
		insert(pool, "entity", 101, 1);
		// Entity 102 has type 2, SEARCH, so relation 2 to it is filtered out by selectByEntityId.
		insert(pool, "entity", 102, 2);
		insert(pool, "entity", 103, 1);
		// relation_id, entity_id, relto_id, like_conf, rel_conf, disclosed, match_id, sys_delete_dt
		insert(pool, "sep_relations", 1, 100, 101, 5, 6, 1, 7, null);
		insert(pool, "sep_relations", 2, 100, 102, 5, 6, 1, 7, null);
		// Row 3 reverses row 1 and is soft-deleted.
		insert(pool, "sep_relations", 3, 101, 100, 5, 6, 1, 7, DELETED);
		// Entity 100 sits at the relto end here, which shows that either end matches.
		insert(pool, "sep_relations", 4, 103, 100, 5, 6, 1, 7, null);
	}

	@Test
	void findByIdReturnsTheIdOrMinusOne() throws SQLException {
		assertEquals(4, dao.findById(USER, 4));
		assertEquals(-1, dao.findById(USER, 99));
	}

	@Test
	void loadReadsEvenADeletedRowOrReturnsNull() throws SQLException {
		SepRelationVO relation = dao.load(USER, 3);
		assertEquals(3, relation.getRelationId());
		assertEquals(101, relation.getEntityId());
		assertEquals(100, relation.getReltoId());
		assertEquals(5, relation.getLikeConf());
		assertEquals(6, relation.getRelConf());
		assertEquals(1, relation.getDisclosed());
		assertEquals(7, relation.getMatchId());
		assertEquals(DELETED.getTime(), relation.getSysDeleteDate().getTime());
		// A freshly loaded value must not be marked dirty.
		assertFalse(relation.dirtyFlag);
		assertNull(dao.load(USER, 99));
	}

	@Test
	void selectByEntityIdTakesLiveRelationsAtEitherEndButNotToSearches() throws SQLException {
		List<Long> ids = new ArrayList<>();
		for (Object relation : dao.selectByEntityId(USER, 100)) {
			ids.add(((SepRelationVO)relation).getRelationId());
		}
		// Sorting lets the check pass whatever order the query returns rows in.
		ids.sort(null);
		// Rows 1 to 4 all touch entity 100. Row 2 leads to a SEARCH and row 3 is deleted, which
		// leaves 1 and 4.
		assertEquals(List.of(1L, 4L), ids);
		assertTrue(dao.selectByEntityId(USER, 999).isEmpty());
	}

	@Test
	void createStoreAndRemoveThrowTheBundleMessages() {
		ResourceBundle bundle = ResourceBundle.getBundle("resource/easVisualizer");
		SepRelationVO relation = new SepRelationVO(9, 100, 101, (short)0, (short)0, (byte)0, 0, null);
		assertEquals(bundle.getString("CreateNotSupported"), assertThrows(SQLException.class, () -> dao.create(USER, relation)).getMessage());
		assertEquals(bundle.getString("StoreNotSupported"), assertThrows(SQLException.class, () -> dao.store(USER, relation)).getMessage());
		assertEquals(bundle.getString("RemoveNotSupported"), assertThrows(SQLException.class, () -> dao.remove(USER, 9)).getMessage());
	}
}
