/*
 * Seeds a fresh Oracle-mode database with rows that each of three DAO reads will find, then prints
 * what the reads return. The search is live, the conflict's entity scores match the query, and
 * entity 100 owns the relation.
 */
package com.norvono;

import static com.norvono.TestDatabase.insert;

import com.norvono.searchresult.SearchResultDefaultDAO;
import com.norvono.searchresult.SearchResultSummary;
import com.norvono.security.UserInfo;
import com.norvono.sepconflict.SepConflictInfo;
import com.norvono.sepconflict.SepConflictOracleDAO;
import com.norvono.seprelation.SepRelationOracleDAO;
import com.norvono.seprelation.SepRelationVO;

import java.sql.Timestamp;

import javax.sql.DataSource;

/**
 * Runs one read of each package on an H2 in-memory database in Oracle mode.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		DataSource pool = TestDatabase.open("Oracle");
		UserInfo user = new UserInfo();
		Timestamp now = Timestamp.valueOf("2026-06-01 09:00:00");

		insert(pool, "codes", "R1", "SEARCH_REASON", "Fraud");
		insert(pool, "app_activity_codes", "OPEN", "SEARCH", "OPEN");
		insert(pool, "app_activity_codes", "NEW", "CONFLICT", "OPEN");
		insert(pool, "search", 1, "G1", "R1", "note", now, Timestamp.valueOf("2027-06-01 09:00:00"), null);
		// Results 10 and 11 have a null status and 12 is OPEN, so the summary should list Fraud
		// under the PENDING label with 2 and under OPEN with 1.
		insert(pool, "search_result", 10, 1, 100, 200, 1, null, now);
		insert(pool, "search_result", 11, 1, 101, 200, 2, null, now);
		insert(pool, "search_result", 12, 1, 102, 200, 3, "OPEN", now);
		insert(pool, "entity_type", 1, "PERSON");
		insert(pool, "entity", 100, 1);
		insert(pool, "entity", 101, 1);
		insert(pool, "sep_relations", 1, 100, 101, 80, 90, 0, 5, null);
		insert(pool, "conflict_rules", 7, "Same address");
		// Matched entity 100 with mm_rule_id 3 and scores 0.5 and 0.25 is exactly what the
		// conflict query below asks for.
		insert(pool, "er_entity_score", 1, 100, 3, 0.5f, 0.25f);
		insert(pool, "sep_conflict", 1, 100, 101, 7, "NEW", 1, 0f, now);

		for (Object o : new SearchResultDefaultDAO("pool", pool).selectUnassignedSummaryByGroup(user, "G1")) {
			SearchResultSummary summary = (SearchResultSummary)o;
			System.out.println("search results: " + summary.getName() + ", " + summary.getStatus() + ": " + summary.getSearchResultCount());
		}
		// Rule 7, mm rule 3, both scores, degree 1 and a limit of 10; conflict 1 should print with
		// one relation for each of entities 100 and 101.
		for (Object o : new SepConflictOracleDAO("pool", pool).selectUnassignedInfoByConflictRuleId(user, 7, 3, 0.5f, 0.25f, 1, 10)) {
			SepConflictInfo conflict = (SepConflictInfo)o;
			System.out.println("conflict " + conflict.getSepTestId() + " (" + conflict.getConflictRulesDesc() + "): entities " + conflict.getConfEntity1() + " and " + conflict.getConfEntity2() + ", relations " + conflict.getEntity1RelCount() + " and " + conflict.getEntity2RelCount());
		}
		// Relation 1 should print with like 80 and rel 90.
		for (Object o : new SepRelationOracleDAO("pool", pool).selectByEntityId(user, 100)) {
			SepRelationVO relation = (SepRelationVO)o;
			System.out.println("relation " + relation.getRelationId() + ": " + relation.getEntityId() + " to " + relation.getReltoId() + ", like " + relation.getLikeConf() + ", rel " + relation.getRelConf());
		}
	}
}
