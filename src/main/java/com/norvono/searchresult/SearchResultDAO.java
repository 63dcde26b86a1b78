/*
 * Declares the reads and writes on search_result rows: lookups by id, lists picked by search, by a
 * user's inbox or by group, counted summaries, and status changes. In SearchResultDefaultDAO, as
 * its test checks, create, store and remove throw SQLException with bundle messages and write
 * nothing.
 */
package com.norvono.searchresult;

import com.norvono.security.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Data access for search_result rows. Each operation has a form without a Connection, which opens
 * and closes its own, and a form that uses the caller's Connection and leaves it open.
 *
 * @see SearchResultDefaultDAO
 */
public interface SearchResultDAO
{
	public void create(UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException;
	public void create(Connection connection, UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException;

	/**
	 * Returns the id when the row exists and -1 when it does not, so 12 gives 12 and 99 gives -1.
	 */
	public long findById(UserInfo userInfo, long id) throws SQLException;
	public long findById(Connection connection, UserInfo userInfo, long id) throws SQLException;

	/**
	 * Gives null for an unknown id, and a loaded object has dirtyFlag cleared.
	 */
	public SearchResultVO load(UserInfo userInfo, long id) throws SQLException;
	public SearchResultVO load(Connection connection, UserInfo userInfo, long id) throws SQLException;

	/**
	 * Takes only results whose status is literally ASSIGNED in the user's inbox; a REVIEW result
	 * is left out even though its code is in the ASSIGNED group.
	 */
	public List selectAssignedBySearchIdAndUser(UserInfo userInfo, long searchId, String userId) throws SQLException;
	public List selectAssignedBySearchIdAndUser(Connection connection, UserInfo userInfo, long searchId, String userId) throws SQLException;

	/**
	 * Takes every status whose code is in the ASSIGNED group and returns SearchResultInfo objects
	 * that carry the reason text and the search note.
	 */
	public List selectAssignedByUser(UserInfo userInfo, String userId) throws SQLException;
	public List selectAssignedByUser(Connection connection, UserInfo userInfo, String userId) throws SQLException;

	/**
	 * An unknown user still gets one type 2 summary, with a count of zero.
	 */
	public SearchResultSummary selectAssignedSummaryByUser(UserInfo userInfo, String userId) throws SQLException;
	public SearchResultSummary selectAssignedSummaryByUser(Connection connection, UserInfo userInfo, String userId) throws SQLException;

	public List selectBySearchId(UserInfo userInfo, long searchId) throws SQLException;
	public List selectBySearchId(Connection connection, UserInfo userInfo, long searchId) throws SQLException;

	/**
	 * Takes results with a null or OPEN-group status from the group's searches that are neither
	 * deleted nor expired.
	 */
	public List selectUnassignedByGroup(UserInfo userInfo, String group) throws SQLException;
	/**
	 * A null status, or the bundle's PENDING label as is or upper-cased, selects the results whose
	 * status is null.
	 */
	public List selectUnassignedByGroup(UserInfo userInfo, String group, String status) throws SQLException;
	public List selectUnassignedByGroup(Connection connection, UserInfo userInfo, String group) throws SQLException;
	public List selectUnassignedByGroup(Connection connection, UserInfo userInfo, String group, String status) throws SQLException;

	/**
	 * Returns only results with a null status, so an OPEN one is left out.
	 */
	public List selectUnassignedBySearchId(UserInfo userInfo, long searchId) throws SQLException;
	public List selectUnassignedBySearchId(Connection connection, UserInfo userInfo, long searchId) throws SQLException;

	/**
	 * A null status is reported under the PENDING label, and that label can be passed back to
	 * selectUnassignedByGroup.
	 */
	public List selectUnassignedSummaryByGroup(UserInfo userInfo, String group) throws SQLException;
	public List selectUnassignedSummaryByGroup(Connection connection, UserInfo userInfo, String group) throws SQLException;

	public void remove(UserInfo userInfo, long id) throws SQLException;
	public void remove(Connection connection, UserInfo userInfo, long id) throws SQLException;

	public void store(UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException;
	public void store(Connection connection, UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException;

	/**
	 * An unknown id changes nothing and throws nothing.
	 */
	public void updateStatus(UserInfo userInfo, long id, String status) throws SQLException;
	public void updateStatus(Connection connection, UserInfo userInfo, long id, String status) throws SQLException;
}
