package com.norvono.seprelation;

import javax.sql.DataSource;

/**
 * SepRelationOracleDAO is the oracle implementation for CRUD database operations
 * related to SepRelationVO. The SQL of SepRelationDefaultDAO serves every dialect.
 *
 * @see SepRelationVO
 */
public final class SepRelationOracleDAO extends SepRelationDefaultDAO {

	/**
	 * SepRelationOracleDAO default constructor.
	 */
	public SepRelationOracleDAO () {}

	/**
	 * SepRelationOracleDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepRelationOracleDAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}
}
