package com.norvono.dao;

import com.norvono.security.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * DAO is the base of every data access object. It keeps the JDBC data source that the
 * operations take their connections from.
 */
public class DAO {

	protected String poolName;
	protected DataSource dataSource;

	/**
	 * DAO default constructor.
	 */
	public DAO () {}

	/**
	 * DAO constructor.
	 * 
	 * @param	poolName	JDBC data source connection pool name.
	 * @param	dataSource	JDBC data source.
	 */
	public DAO (String poolName, DataSource dataSource) {
		this.poolName = poolName;
		this.dataSource = dataSource;
	}

	/**
	 * Returns a new connection from the data source. The caller closes it.
	 * 
	 * @param		userInfo    The user information.
	 */
	protected Connection getConnection(UserInfo userInfo) throws SQLException {
		return dataSource.getConnection();
	}
}
