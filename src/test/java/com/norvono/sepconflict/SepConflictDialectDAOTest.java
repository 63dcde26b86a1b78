/*
 * Runs the unassigned-conflict read of each dialect class on H2 in the matching compatibility
 * mode. The fixture is built so that each filter removes a known row. Each conflict of rule 7
 * differs from the query's values in one way: status, score, degree, path strength or date. The
 * expected id lists follow from that.
 */
package com.norvono.sepconflict;

import static com.norvono.TestDatabase.insert;
import static org.junit.jupiter.api.Assertions.*;

import com.norvono.TestDatabase;
import com.norvono.security.UserInfo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each dialect class on H2 in its own compatibility mode.
 */
class SepConflictDialectDAOTest {

	private static final UserInfo USER = new UserInfo();

	/**
	 * Each call opens a new database, and any mode other than Oracle or MSSQLServer gets the DB2
	 * class.
	 */
	private static SepConflictDefaultDAO open(String mode) throws SQLException {
		DataSource pool = TestDatabase.open(mode);
		// Only NEW is in the OPEN group; TAKEN and DONE rows stand for assigned and closed
		// conflicts.
		insert(pool, "app_activity_codes", "NEW", "CONFLICT", "OPEN");
		insert(pool, "app_activity_codes", "TAKEN", "CONFLICT", "ASSIGNED");
		insert(pool, "app_activity_codes", "DONE", "CONFLICT", "CLOSED");
		insert(pool, "conflict_rules", 7, "Rule seven");
		insert(pool, "conflict_rules", 8, "Rule eight");
		// er_id, matched_entity_id, mm_rule_id, weak_rel_score, weak_like_score
		insert(pool, "er_entity_score", 1, 100, 3, 0.5f, 0.25f);
		// Entity 200's rel score and entity 400's like score are 0.75, so their conflicts fail the
		// 0.5 and 0.25 conditions.
		insert(pool, "er_entity_score", 2, 200, 3, 0.75f, 0.25f);
		insert(pool, "er_entity_score", 3, 300, 3, 0.5f, 0.25f);
		insert(pool, "er_entity_score", 4, 400, 3, 0.5f, 0.75f);
		insert(pool, "er_entity_score", 5, 500, 3, 0.5f, 0.25f);
		// sep_test_id, conf_entity1, conf_entity2, conflict_rule_id, conflict_stat, degree_of_sep, path_strength, conflict_dt
		insert(pool, "sep_conflict", 1, 100, 101, 7, "NEW", 1, 0f, Timestamp.valueOf("2026-03-01 00:00:00"));
		insert(pool, "sep_conflict", 2, 200, 201, 7, "NEW", 1, 0f, Timestamp.valueOf("2026-02-01 00:00:00"));
		insert(pool, "sep_conflict", 3, 300, 301, 7, "DONE", 1, 0f, Timestamp.valueOf("2026-02-01 00:00:00"));
		insert(pool, "sep_conflict", 4, 400, 401, 7, "NEW", 1, 0f, Timestamp.valueOf("2026-04-01 00:00:00"));
		insert(pool, "sep_conflict", 5, 500, 501, 8, "NEW", 1, 0f, Timestamp.valueOf("2026-02-01 00:00:00"));
		insert(pool, "sep_conflict", 6, 600, 601, 7, "NEW", 2, 0.5f, Timestamp.valueOf("2026-02-01 00:00:00"));
		insert(pool, "sep_conflict", 7, 700, 701, 7, "TAKEN", 2, 0.5f, Timestamp.valueOf("2026-02-01 00:00:00"));
		insert(pool, "sep_conflict", 8, 800, 801, 7, "NEW", 2, 0.25f, Timestamp.valueOf("2026-02-01 00:00:00"));
		// Entity 100 has one relation, 101 two, 600 none and 601 one.
		insert(pool, "sep_relations", 1, 100, 101, 1, 1, 0, 1, null);
		insert(pool, "sep_relations", 2, 102, 101, 1, 1, 0, 1, null);
		insert(pool, "sep_relations", 3, 601, 103, 1, 1, 0, 1, null);
		switch (mode) {
			case "Oracle": return new SepConflictOracleDAO("pool", pool);
			case "MSSQLServer": return new SepConflictMSSQLDAO("pool", pool);
			default: return new SepConflictDB2DAO("pool", pool);
		}
	}

	private static List<Long> ids(List conflicts) {
		List<Long> ids = new ArrayList<>();
		for (Object conflict : conflicts) {
			ids.add(((SepConflictVO)conflict).getSepTestId());
		}
		ids.sort(null);
		return ids;
	}

	@ParameterizedTest
	@ValueSource(strings = {"Oracle", "MSSQLServer", "DB2"})
	void degreeOneTakesTheRulesOpenConflictsWithTheirScores(String mode) throws SQLException {
		// Conflicts 3, 5 and 6 to 8 drop out by status, rule or degree, and 2 and 4 drop out by
		// score, which leaves only 1.
		List conflicts = open(mode).selectUnassignedInfoByConflictRuleId(USER, 7, 3, 0.5f, 0.25f, 1, 10);
		assertEquals(List.of(1L), ids(conflicts));
		SepConflictInfo info = (SepConflictInfo)conflicts.get(0);
		assertEquals("Rule seven", info.getConflictRulesDesc());
		// Entity 100 is the entity_id of one relation, and 101 is the relto_id of two.
		assertEquals(1, info.getEntity1RelCount());
		assertEquals(2, info.getEntity2RelCount());
		assertFalse(info.dirtyFlag);
	}

	@ParameterizedTest
	@ValueSource(strings = {"Oracle", "MSSQLServer", "DB2"})
	void aScoreOfMinusTwoIsLeftOutAndTheLimitHolds(String mode) throws SQLException {
		SepConflictDefaultDAO dao = open(mode);
		// Without the rel condition conflict 2 comes back, and without the like condition conflict
		// 4 comes back.
		assertEquals(List.of(1L, 2L), ids(dao.selectUnassignedInfoByConflictRuleId(USER, 7, 3, -2f, 0.25f, 1, 10)));
		assertEquals(List.of(1L, 4L), ids(dao.selectUnassignedInfoByConflictRuleId(USER, 7, 3, 0.5f, -2f, 1, 10)));
		// The limit keeps the most recent conflict.
		assertEquals(List.of(4L), ids(dao.selectUnassignedInfoByConflictRuleId(USER, 7, 3, -2f, -2f, 1, 1)));
	}

	@ParameterizedTest
	@ValueSource(strings = {"Oracle", "MSSQLServer", "DB2"})
	void aHigherDegreeTakesThatDegreeAndPathStrength(String mode) throws SQLException {
		// Above degree 1 the mm rule and the like score are not bound; 6 passes, 7 is TAKEN and 8
		// has a path strength of 0.25.
		List conflicts = open(mode).selectUnassignedInfoByConflictRuleId(USER, 7, 0, 0.5f, 0f, 2, 10);
		assertEquals(List.of(6L), ids(conflicts));
		SepConflictInfo info = (SepConflictInfo)conflicts.get(0);
		assertEquals("Rule seven", info.getConflictRulesDesc());
		// Entity 600 has no relations, so its count is zero.
		assertEquals(0, info.getEntity1RelCount());
		assertEquals(1, info.getEntity2RelCount());
	}

	@Test
	void aRowCountThatIsNoLongGetsTheDefault() {
		Long limit = SepConflictDefaultDAO.DEFAULT_ROWS_TO_RETURN;
		// An Integer row count, which is not a Long, yields the default limit written into the
		// statement.
		assertTrue(new SepConflictMSSQLDAO().getSQLStatement("selectUnassignedInfoByConflictRuleId", Integer.valueOf(25)).contains("top " + limit + " "));
		// A null row count does the same for the DB2 statement used above degree 1.
		assertTrue(new SepConflictDB2DAO().getSQLStatement("selectUnassignedInfoByConflictRuleIdDsn", null).contains("FETCH FIRST " + limit + " ROWS"));
	}
}
