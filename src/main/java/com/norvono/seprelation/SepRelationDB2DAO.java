package com.norvono.seprelation;

import javax.sql.DataSource;

/**
 * SepRelationDB2DAO is the db2 implementation for CRUD database operations
 * related to SepRelationVO. The SQL of SepRelationDefaultDAO serves every dialect.
 *
 * @see SepRelationVO
 */
public final class SepRelationDB2DAO extends SepRelationDefaultDAO {

	/**
	 * SepRelationDB2DAO default constructor.
	 */
	public SepRelationDB2DAO () {}

	/**
	 * SepRelationDB2DAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepRelationDB2DAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}
}
