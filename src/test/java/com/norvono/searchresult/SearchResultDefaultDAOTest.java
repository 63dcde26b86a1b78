/*
 * Tests SearchResultDefaultDAO on a fresh Oracle-mode H2 database for each test. Each database is
 * seeded with one group's searches, results of every status and an inbox. Most tests check which
 * result ids a read picks out, comparing sorted id lists so that row order does not matter. The
 * rest check the unsupported writes, which side closes a connection, and the setters of
 * SearchResultInfo.
 */
package com.norvono.searchresult;

import static com.norvono.TestDatabase.insert;
import static org.junit.jupiter.api.Assertions.*;

import com.norvono.TestDatabase;
import com.norvono.common.CSCDate;
import com.norvono.entity.EntityInfo;
import com.norvono.security.UserInfo;

import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.h2.jdbcx.JdbcConnectionPool;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SearchResultDefaultDAOTest {

	private static final UserInfo USER = new UserInfo();
	/**
	 * The expected messages and the PENDING label come from this bundle, so the tests follow its
	 * wording.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("resource/easVisualizer");
	private static final Timestamp CREATED = Timestamp.valueOf("2026-01-01 10:00:00");

	private JdbcConnectionPool pool;
	private SearchResultDAO dao;

	@BeforeEach
	void setUp() throws SQLException {
		// Each open names a new in-memory database, so no rows carry over between tests.
		pool = TestDatabase.open("Oracle");
		dao = new SearchResultDefaultDAO("pool", pool);
		insert(pool, "codes", "R1", "SEARCH_REASON", "Fraud");
		// REVIEW shares the ASSIGNED group, which lets the tests tell the literal-status read
		// apart from the group read.
		insert(pool, "app_activity_codes", "ASSIGNED", "SEARCH", "ASSIGNED");
		insert(pool, "app_activity_codes", "REVIEW", "SEARCH", "ASSIGNED");
		insert(pool, "app_activity_codes", "OPEN", "SEARCH", "OPEN");
		insert(pool, "app_activity_codes", "CLOSED", "SEARCH", "CLOSED");
		// Search 1 is live; search 2 is deleted; search 3 expired before it was created.
		insert(pool, "search", 1, "G1", "R1", "note", CREATED, Timestamp.valueOf("2027-01-01 00:00:00"), null);
		insert(pool, "search", 2, "G1", "R1", "note", CREATED, Timestamp.valueOf("2027-01-01 00:00:00"), CREATED);
		insert(pool, "search", 3, "G1", "R1", "note", CREATED, Timestamp.valueOf("2025-01-01 00:00:00"), null);
		// In live search 1, result 10 has a null status, 11 is OPEN, 12 ASSIGNED, 13 CLOSED and 14
		// REVIEW; results 20 and 30 sit in the deleted and the expired search.
		insert(pool, "search_result", 10, 1, 100, 200, 300, null, CREATED);
		insert(pool, "search_result", 11, 1, 101, 201, 301, "OPEN", CREATED);
		insert(pool, "search_result", 12, 1, 102, 202, 302, "ASSIGNED", CREATED);
		insert(pool, "search_result", 13, 1, 103, 203, 303, "CLOSED", CREATED);
		insert(pool, "search_result", 14, 1, 104, 204, 304, "REVIEW", CREATED);
		insert(pool, "search_result", 20, 2, 105, 205, 305, null, CREATED);
		insert(pool, "search_result", 30, 3, 106, 206, 306, null, CREATED);
		// Alice holds 12 and 14 in her inbox, and bob holds 11.
		insert(pool, "app_inbox", "SEARCH", 12, "alice");
		insert(pool, "app_inbox", "SEARCH", 14, "alice");
		insert(pool, "app_inbox", "SEARCH", 11, "bob");
	}

	private static List<Long> ids(List results) {
		List<Long> ids = new ArrayList<>();
		for (Object result : results) {
			ids.add(((SearchResultVO)result).getId());
		}
		ids.sort(null);
		return ids;
	}

	@Test
	void findByIdReturnsTheIdOrMinusOne() throws SQLException {
		assertEquals(12, dao.findById(USER, 12));
		assertEquals(-1, dao.findById(USER, 99));
	}

	@Test
	void loadReadsTheRowOrReturnsNull() throws SQLException {
		SearchResultVO vo = dao.load(USER, 11);
		assertEquals(11, vo.getId());
		assertEquals(1, vo.getSearchId());
		assertEquals(101, vo.getMatchedEntityId());
		assertEquals(201, vo.getSearchEntityId());
		assertEquals(301, vo.getEntityResolutionId());
		assertEquals("OPEN", vo.getStatus());
		assertEquals(CREATED.getTime(), vo.getSysCreateDate().getTime());
		assertFalse(vo.dirtyFlag);
		assertNull(dao.load(USER, 99));
	}

	@Test
	void selectBySearchIdReturnsEveryStatus() throws SQLException {
		// Results 20 and 30 belong to other searches, so only 10 to 14 come back, whatever their
		// status.
		assertEquals(List.of(10L, 11L, 12L, 13L, 14L), ids(dao.selectBySearchId(USER, 1)));
	}

	@Test
	void selectUnassignedBySearchIdReturnsOnlyNullStatus() throws SQLException {
		assertEquals(List.of(10L), ids(dao.selectUnassignedBySearchId(USER, 1)));
	}

	@Test
	void selectAssignedBySearchIdAndUserTakesTheLiteralStatusOfTheUsersInbox() throws SQLException {
		// Alice's 14 has status REVIEW rather than ASSIGNED, so only 12 comes back; bob's 11 is
		// OPEN, so he gets nothing.
		assertEquals(List.of(12L), ids(dao.selectAssignedBySearchIdAndUser(USER, 1, "alice")));
		assertEquals(List.of(), ids(dao.selectAssignedBySearchIdAndUser(USER, 1, "bob")));
	}

	@Test
	void selectAssignedByUserTakesEveryAssignedCodeWithReasonAndText() throws SQLException {
		// The same code under another code type is no search reason.
		insert(pool, "codes", "R1", "COUNTRY", "Romania");
		List results = dao.selectAssignedByUser(USER, "alice");
		// 12 and 14 both have codes in the ASSIGNED group, and the COUNTRY row neither doubles
		// them nor replaces the reason text.
		assertEquals(List.of(12L, 14L), ids(results));
		// Both results come from search 1, so whichever is first has the same reason and note.
		SearchResultInfo info = (SearchResultInfo)results.get(0);
		assertEquals("Fraud", info.getReasonCode());
		assertEquals("note", info.getUserText1());
	}

	@Test
	void selectAssignedSummaryByUserCounts() throws SQLException {
		SearchResultSummary summary = dao.selectAssignedSummaryByUser(USER, "alice");
		assertEquals(2, summary.getType());
		assertEquals(SearchResultVO.kAssignedStatus, summary.getStatus());
		assertEquals(2, summary.getSearchResultCount());
		// An unknown user still gets a summary, with a count of zero.
		assertEquals(0, dao.selectAssignedSummaryByUser(USER, "carol").getSearchResultCount());
	}

	@Test
	void selectUnassignedByGroupTakesOpenResultsOfLiveSearches() throws SQLException {
		List results = dao.selectUnassignedByGroup(USER, "G1");
		// 12, 13 and 14 have codes in other groups, and 20 and 30 belong to searches that are
		// deleted or expired.
		assertEquals(List.of(10L, 11L), ids(results));
		assertEquals("Fraud", ((SearchResultInfo)results.get(0)).getReasonCode());
	}

	@Test
	void selectUnassignedByGroupAndStatusMapsPendingToNull() throws SQLException {
		assertEquals(List.of(10L), ids(dao.selectUnassignedByGroup(USER, "G1", null)));
		// The label is upper-cased here, while the summary loop below passes it unchanged, so both
		// forms must select the null-status row.
		assertEquals(List.of(10L), ids(dao.selectUnassignedByGroup(USER, "G1", BUNDLE.getString("PENDING").toUpperCase())));
		assertEquals(List.of(11L), ids(dao.selectUnassignedByGroup(USER, "G1", "OPEN")));
	}

	@Test
	void selectUnassignedSummaryByGroupLabelsNullStatusPending() throws SQLException {
		List<String> seen = new ArrayList<>();
		for (Object o : dao.selectUnassignedSummaryByGroup(USER, "G1")) {
			SearchResultSummary summary = (SearchResultSummary)o;
			assertEquals(1, summary.getType());
			seen.add(summary.getName() + "/" + summary.getStatus() + "/" + summary.getSearchResultCount());
			// Passing the label back reaches the rows that it counts.
			assertEquals(summary.getSearchResultCount(), dao.selectUnassignedByGroup(USER, "G1", summary.getStatus()).size());
		}
		// The list is sorted because the order of the summaries is not checked.
		seen.sort(null);
		// Result 10 counts under PENDING and 11 under OPEN; 12 to 14 are not unassigned.
		assertEquals(List.of("Fraud/OPEN/1", "Fraud/" + BUNDLE.getString("PENDING") + "/1"), seen);
	}

	@Test
	void updateStatusChangesTheRowAndIgnoresUnknownIds() throws SQLException {
		dao.updateStatus(USER, 10, "OPEN");
		assertEquals("OPEN", dao.load(USER, 10).getStatus());
		// An unknown id raises nothing, and no row appears for it.
		dao.updateStatus(USER, 99, "OPEN");
		assertEquals(-1, dao.findById(USER, 99));
	}

	@Test
	void createStoreAndRemoveThrowTheBundleMessages() {
		SearchResultVO vo = new SearchResultVO();
		assertEquals(BUNDLE.getString("CreateNotSupported"), assertThrows(SQLException.class, () -> dao.create(USER, vo)).getMessage());
		assertEquals(BUNDLE.getString("StoreNotSupported"), assertThrows(SQLException.class, () -> dao.store(USER, vo)).getMessage());
		assertEquals(BUNDLE.getString("RemoveNotSupported"), assertThrows(SQLException.class, () -> dao.remove(USER, 10)).getMessage());
	}

	@Test
	void theCallersConnectionStaysOpenAndAnOwnOneIsClosed() throws SQLException {
		try (Connection connection = pool.getConnection()) {
			// The DAO must leave a connection it was given open; the try block closes it
			// afterwards.
			assertEquals(List.of(10L), ids(dao.selectUnassignedBySearchId(connection, USER, 1)));
			assertFalse(connection.isClosed());
		}
		dao.selectBySearchId(USER, 1);
		// With the caller's connection already closed, zero active connections shows that the DAO
		// closed the connection it opened.
		assertEquals(0, pool.getActiveConnections());
	}

	@Test
	void settersMarkDirtyAndNotifyAndKeepCopies() {
		SearchResultInfo info = new SearchResultInfo(1, 2, 3, 4, 5, null, null, "Fraud", "note");
		// The flag is cleared first, so the assertion after the setter shows that the setter
		// marked it.
		info.dirtyFlag = false;
		List<PropertyChangeEvent> events = new ArrayList<>();
		info.addPropertyChangeListener(events::add);

		info.setStatus("OPEN");
		assertTrue(info.dirtyFlag);
		assertEquals("status", events.get(0).getPropertyName());
		// The status starts null, so the event reports null as its old value.
		assertNull(events.get(0).getOldValue());
		assertEquals("OPEN", events.get(0).getNewValue());

		Date date = new Date(1000);
		info.setSysCreateDate(date);
		assertTrue(info.getSysCreateDate() instanceof CSCDate);
		// Changing the caller's date afterwards must not reach the stored copy.
		date.setTime(2000);
		assertEquals(1000, info.getSysCreateDate().getTime());

		EntityInfo entity = new EntityInfo();
		info.setMatchedEntityInfo(entity);
		// The setter keeps a clone, not the object it was given.
		assertNotSame(entity, info.getMatchedEntityInfo());
		assertNotNull(info.getMatchedEntityInfo());
	}
}
