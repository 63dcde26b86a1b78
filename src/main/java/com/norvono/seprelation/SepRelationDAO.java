package com.norvono.seprelation;

import com.norvono.security.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * SepRelationDAO is the interface for CRUD database operations related to SepRelationVO. Each
 * operation has a form that opens its own connection and one that uses the caller's.
 *
 * @see SepRelationVO
 */
public interface SepRelationDAO {

	public void create(UserInfo userInfo, SepRelationVO sepRelation) throws SQLException;
	public void create(Connection conn, UserInfo userInfo, SepRelationVO sepRelation) throws SQLException;

	public long findById(UserInfo userInfo, long relationId) throws SQLException;
	public long findById(Connection conn, UserInfo userInfo, long relationId) throws SQLException;

	public SepRelationVO load(UserInfo userInfo, long relationId) throws SQLException;
	public SepRelationVO load(Connection conn, UserInfo userInfo, long relationId) throws SQLException;

	public void remove(UserInfo userInfo, long relationId) throws SQLException;
	public void remove(Connection conn, UserInfo userInfo, long relationId) throws SQLException;

	public List selectByEntityId(UserInfo userInfo, long entityId) throws SQLException;
	public List selectByEntityId(Connection conn, UserInfo userInfo, long entityId) throws SQLException;

	public void store(UserInfo userInfo, SepRelationVO sepRelation) throws SQLException;
	public void store(Connection conn, UserInfo userInfo, SepRelationVO sepRelation) throws SQLException;
}
