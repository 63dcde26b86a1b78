package com.norvono.seprelation;

import javax.sql.DataSource;

/**
 * SepRelationMSSQLDAO is the MSSQL implementation for CRUD database operations
 * related to SepRelationVO. The SQL of SepRelationDefaultDAO serves every dialect.
 *
 * @see SepRelationVO
 */
public final class SepRelationMSSQLDAO extends SepRelationDefaultDAO {

	/**
	 * SepRelationMSSQLDAO default constructor.
	 */
	public SepRelationMSSQLDAO () {}

	/**
	 * SepRelationMSSQLDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepRelationMSSQLDAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}
}
