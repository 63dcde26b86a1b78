package com.norvono.sepconflict;

import com.norvono.dao.DAO;
import com.norvono.security.UserInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * SepConflictDefaultDAO is a generic class that contains database operations related to
 * SepConflictVO. The dialect classes write its SQL statements.
 *
 * @see SepConflictVO
 */
public abstract class SepConflictDefaultDAO extends DAO {

	/**
	 * The row limit when a caller gives none.
	 */
	public static final Long DEFAULT_ROWS_TO_RETURN = Long.valueOf(100);

	/**
	 * SepConflictDefaultDAO default constructor.
	 */
	public SepConflictDefaultDAO () {}

	/**
	 * SepConflictDefaultDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepConflictDefaultDAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}

	/**
	 * Returns the SQL statement of a method. Every dialect writes its own statements, so no
	 * method is known here and the result is null.
	 */
	public String getSQLStatement(String method, Object rows) {
		return null;
	}

	/**
	 * Binds the statements whose row limit is their last placeholder, such as ROWNUM <= ?. With
	 * degreeOfSep 1 or less it binds conflict_rule_id, mm_rule_id and the scores that are not -2;
	 * above 1, conflict_rule_id, degree_of_sep and relScore as path_strength. rowsToReturn comes
	 * last.
	 */
	public void setSQLConflictRuleIDAndRows(PreparedStatement ps, long conflictRuleID, long mmRuleID, float relScore, float likeScore, long degreeOfSep, long rowsToReturn) throws SQLException {
		int index = 3;
		ps.setLong(1, conflictRuleID);
		if (degreeOfSep <= 1) {
			ps.setLong(2, mmRuleID);
			// a score of -2 means the score is not part of the query
			if (relScore != -2f) { ps.setFloat(index++, relScore); }
			if (likeScore != -2f) { ps.setFloat(index++, likeScore); }
		}
		else {
			ps.setLong(2, degreeOfSep);
			ps.setFloat(index++, relScore);
		}
		ps.setLong(index, rowsToReturn);
	}

	/**
	 * Selects a conflict rule's open conflicts that are not assigned.
	 * 
	 * @param		userInfo        The user information.
	 * @param		conflictRuleId  The conflict_rule_id to select on.
	 * @param		mmRuleId        The er_entity_score mm_rule_id, with degreeOfSep 1 or less.
	 * @param		relScore        The weak_rel_score, or path_strength above degree 1; -2 for any.
	 * @param		likeScore       The weak_like_score, with degreeOfSep 1 or less; -2 for any.
	 * @param		degreeOfSep     The degree of separation.
	 * @param		rowsToReturn    The most rows to return.
	 */
	public List selectUnassignedInfoByConflictRuleId(UserInfo userInfo, long conflictRuleId, long mmRuleId, float relScore, float likeScore, long degreeOfSep, long rowsToReturn) throws SQLException {
		return selectUnassignedInfoByConflictRuleId(null, userInfo, conflictRuleId, mmRuleId, relScore, likeScore, degreeOfSep, rowsToReturn);
	}

	/**
	 * Selects a conflict rule's open conflicts that are not assigned, on the caller's
	 * connection, which stays open.
	 * 
	 * @param		conn            The database connection to use.
	 * @see #selectUnassignedInfoByConflictRuleId(UserInfo, long, long, float, float, long, long)
	 */
	public List selectUnassignedInfoByConflictRuleId(Connection conn, UserInfo userInfo, long conflictRuleId, long mmRuleId, float relScore, float likeScore, long degreeOfSep, long rowsToReturn) throws SQLException {
		ArrayList sepConflictList = new ArrayList();
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = (conn == null) ? getConnection(userInfo) : conn;
			String statement;
			if (degreeOfSep <= 1) {
				statement = getSQLStatement("selectUnassignedInfoByConflictRuleId", Long.valueOf(rowsToReturn));
				// A score of -2 is not part of the query, so its condition is dropped and the
				// placeholders match setSQLConflictRuleIDAndRows.
				if (relScore == -2f) { statement = statement.replaceAll("and weak_rel_score ?= \\? ", ""); }
				if (likeScore == -2f) { statement = statement.replaceAll("and weak_like_score ?= \\? ", ""); }
			}
			else {
				statement = getSQLStatement("selectUnassignedInfoByConflictRuleIdDsn", Long.valueOf(rowsToReturn));
			}
			pstmt = c.prepareStatement(statement);
			setSQLConflictRuleIDAndRows(pstmt, conflictRuleId, mmRuleId, relScore, likeScore, degreeOfSep, rowsToReturn);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				SepConflictInfo sepConflict = new SepConflictInfo(
					rs.getLong("sep_test_id"),
					rs.getLong("conf_entity1"),
					rs.getLong("conf_entity2"),
					rs.getLong("conflict_rule_id"),
					rs.getString("conflict_stat"),
					rs.getLong("degree_of_sep"),
					rs.getFloat("path_strength"),
					rs.getTimestamp("conflict_dt"),
					rs.getString("conflict_rules_desc"),
					rs.getLong("entity1_rel_cnt"),
					rs.getLong("entity2_rel_cnt")
				);
				sepConflict.dirtyFlag = false;
				sepConflictList.add(sepConflict);
			}
		}
		finally {
			try {
				if (rs != null) { rs.close(); }
				if (pstmt != null) { pstmt.close(); }
				if (c != null && conn == null) { c.close(); }
			}
			catch (SQLException ignored) {}
		}
		return sepConflictList;
	}
}
