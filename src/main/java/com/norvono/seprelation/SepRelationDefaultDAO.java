package com.norvono.seprelation;

import com.norvono.dao.DAO;
import com.norvono.security.UserInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * SepRelationDefaultDAO is a generic class that contains CRUD database operations
 * related to SepRelationVO.
 *
 * @see SepRelationVO
 */
public abstract class SepRelationDefaultDAO extends DAO implements SepRelationDAO {

	/**
	 * SepRelationDefaultDAO default constructor.
	 */
	public SepRelationDefaultDAO () {}

	/**
	 * SepRelationDefaultDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepRelationDefaultDAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}

	/**
	 * Creates a new SepRelation row in the database.
	 * 
	 * @param		userInfo    The user information.
	 * @param		sepRelation The SepRelation VO to insert.
	 */
	public void create(UserInfo userInfo, SepRelationVO sepRelation) throws SQLException {
		// A null connection makes the overload open its own connection and close it when done.
		create(null, userInfo, sepRelation);
	}
	
	/**
	 * Creates a new SepRelation row in the database.
	 * 
	 * @param		conn        The database connection to use.
	 * @param		userInfo    The user information.
	 * @param		sepRelation The SepRelation VO to insert.
	 */
	public void create(Connection conn, UserInfo userInfo, SepRelationVO sepRelation) throws SQLException {
		// Creation always fails. The message text comes from the resource/easVisualizer bundle.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("CreateNotSupported"));
	}
	
	/**
	 * Selects SepRelation row in the database by relation_id primary key.
	 * 
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to select on.
	*/
	public long findById(UserInfo userInfo, long relationId) throws SQLException {
		return findById(null, userInfo, relationId);
	}

	/**
	 * Selects SepRelation row in the database by relation_id primary key.
	 * 
	 * @param		conn        The database connection to use.
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to select on.
	*/
	public long findById(Connection conn, UserInfo userInfo, long relationId) throws SQLException {
		// Returns -1 when no row has this relation_id.
		Connection c = null;
		Statement stmt = null;
		ResultSet rs = null;
		long id = -1;
		try {
			// A connection passed in by the caller is used but left open. Only a connection
			// obtained here is closed.
			c = (conn == null) ? getConnection(userInfo) : conn;
			stmt = c.createStatement();
			// relationId is a long, so the concatenated SQL text holds only a number.
			rs = stmt.executeQuery(new StringBuffer()
				.append("SELECT relation_id AS id FROM sep_relations WHERE relation_id = ")
				.append(relationId).toString()
			);
			if (rs.next()) {
				id = rs.getLong("id");
			}
		}
		finally {
			// Close failures are swallowed, so they never replace an exception from the query or
			// block the return.
			try {
				if (rs != null) { rs.close(); }
				if (stmt != null) { stmt.close(); }
				if (c != null && conn == null) { c.close(); }
			}
			catch (SQLException ignored) {}
		}
		return id;
	}

	/**
	 * Selects SepRelation row in the database by relation_id primary key.
	 * 
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to select on.
	*/
	public SepRelationVO load(UserInfo userInfo, long relationId) throws SQLException {
		return load(null, userInfo, relationId);
	}

	/**
	 * Selects SepRelation row in the database by relation_id primary key.
	 * 
	 * @param		conn        The database connection to use.
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to select on.
	*/
	public SepRelationVO load(Connection conn, UserInfo userInfo, long relationId) throws SQLException {
		Connection c = null;
		Statement stmt = null;
		ResultSet rs = null;
		// Stays null when no row matches.
		SepRelationVO sepRelation = null;
		try {
			c = (conn == null) ? getConnection(userInfo) : conn;
			stmt = c.createStatement();
			// Unlike selectByEntityId, this query does not filter on sys_delete_dt. Rows that have
			// a delete date set are still loaded.
			rs = stmt.executeQuery(new StringBuffer()
				.append("SELECT * FROM sep_relations WHERE relation_id = ")
				.append(relationId).toString()
			);
			if (rs.next()) {
				// getShort, getByte and getInt return 0 for SQL NULL. getTimestamp returns null,
				// so sys_delete_dt is null for rows without a delete date.
				sepRelation = new SepRelationVO(
					rs.getLong("relation_id"),
					rs.getLong("entity_id"),
					rs.getLong("relto_id"),
					rs.getShort("like_conf"),
					rs.getShort("rel_conf"),
					rs.getByte("disclosed"),
					rs.getInt("match_id"),
					rs.getTimestamp("sys_delete_dt")
				);
				// The VO was just read from the database, so it is marked as matching the stored
				// row.
				sepRelation.dirtyFlag = false;
			}
		}
		finally {
			try {
				if (rs != null) { rs.close(); }
				if (stmt != null) { stmt.close(); }
				if (c != null && conn == null) { c.close(); }
			}
			catch (SQLException ignored) {}
		}
		return sepRelation;
	}

	/**
	 * Deletes SepRelation row from the database by relation_id primary key.
	 * 
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to delete on.
	*/
	public void remove(UserInfo userInfo, long relationId) throws SQLException {
		remove(null, userInfo, relationId);
	}

	/**
	 * Deletes SepRelation row from the database by relation_id primary key.
	 * 
	 * @param		conn        The database connection to use.
	 * @param		userInfo    The user information.
	 * @param		relationId  the relation_id primary key to delete on.
	*/
	public void remove(Connection conn, UserInfo userInfo, long relationId) throws SQLException {
		// Removal always fails with the RemoveNotSupported message.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("RemoveNotSupported"));
	}

	/**
	 * Selects SepRelation rows in the database by entity_id/relto_id foreign key.
	 * 
	 * @param		userInfo    The user information.
	 * @param		entityId  The entity_id or relto_id foreign key to select on.
	*/
	public List selectByEntityId(UserInfo userInfo, long entityId) throws SQLException {
		return selectByEntityId(null, userInfo, entityId);
	}

	/**
	 * Selects SepRelation rows in the database by entity_id/relto_id foreign key.
	 * 
	 * @param		conn        The database connection to use.
	 * @param		userInfo    The user information.
	 * @param		entityId  The entity_id or relto_id foreign key to select on.
	*/
	public List selectByEntityId(Connection conn, UserInfo userInfo, long entityId) throws SQLException {
		// Returns an empty list, never null, when nothing matches.
		ArrayList sepRelationList = new ArrayList();
		Connection c = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			c = (conn == null) ? getConnection(userInfo) : conn;
			// The entity can be on either side of a relation. The join then checks the entity at
			// the other end, and relations whose other end has type 'SEARCH' are left out. Rows
			// with a delete date are excluded.
			pstmt = c.prepareStatement(
				"SELECT sep_relations.* FROM sep_relations, entity, entity_type " +
				"WHERE sep_relations.sys_delete_dt IS NULL " +
				"AND ((sep_relations.entity_id = ? AND sep_relations.relto_id = entity.entity_id) " + 
				"OR (sep_relations.relto_id = ? AND sep_relations.entity_id = entity.entity_id)) " +
				"AND entity.entity_type_id = entity_type.entity_type_id " +
				"AND entity_type.entity_type <> 'SEARCH'"
			);
			// Both placeholders take the same id, one for each direction of the relation.
			pstmt.setLong(1, entityId);
			pstmt.setLong(2, entityId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				SepRelationVO sepRelation = new SepRelationVO(
					rs.getLong("relation_id"),
					rs.getLong("entity_id"),
					rs.getLong("relto_id"),
					rs.getShort("like_conf"),
					rs.getShort("rel_conf"),
					rs.getByte("disclosed"),
					rs.getInt("match_id"),
					rs.getTimestamp("sys_delete_dt")					
				);
				// Each VO is marked as matching its database row.
				sepRelation.dirtyFlag = false;
				sepRelationList.add(sepRelation);
			}
		}
		finally {
			try {
				if (rs != null) { rs.close(); }
				if (pstmt != null) { pstmt.close(); }
				// The caller's connection stays open. Only one obtained here is closed.
				if (c != null && conn == null) { c.close(); }
			}
			catch (SQLException ignored) {}
		}
		return sepRelationList;
	}
	
	/**
	 * Saves changes in the database to the SepRelation row.
	 * 
	 * @param		userInfo    The user information.
	 * @param		sepRelation The SepRelation VO to persist to the database.
	 */
	public void store(UserInfo userInfo, SepRelationVO sepRelation) throws SQLException {
		store(null, userInfo, sepRelation);
	}

	/**
	 * Saves changes in the database to the SepRelation row.
	 * 
	 * @param		conn         The database connection to use.
	 * @param		userInfo     The user information.
	 * @param		sepRelation  The SepRelation VO to persist to the database.
	 */
	public void store(Connection conn, UserInfo userInfo, SepRelationVO sepRelation) throws SQLException {
		// Updates always fail with the StoreNotSupported message.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("StoreNotSupported"));
	}

}
