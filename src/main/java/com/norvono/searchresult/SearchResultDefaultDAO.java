/*
 * Reads search_result rows over JDBC and turns them into SearchResultVO, SearchResultInfo and
 * SearchResultSummary objects. It joins app_inbox, search, codes and app_activity_codes to pick
 * out assigned results for a user or unassigned results for a search group. Each operation has an
 * overload without a Connection that passes null to the one with a Connection. A null connection
 * makes the method borrow one through getConnection(userInfo) and close it at the end, while a
 * supplied connection is used and left open. Only updateStatus writes; create, remove and store
 * always throw an SQLException whose message comes from the resource/easVisualizer bundle.
 */
package com.norvono.searchresult;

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

public class SearchResultDefaultDAO extends DAO implements SearchResultDAO
{
	public SearchResultDefaultDAO()
	{	
		super();
	}
	
	public SearchResultDefaultDAO( String poolName, DataSource dataSource )
	{	
		super( poolName, dataSource );
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#create(com.norvono.security.UserInfo, com.norvono.searchresult.SearchResultVO)
	 */
	public void create(UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException
	{
		create( null, userInfo, searchResultVO );
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#create(Connection, com.norvono.security.UserInfo, com.norvono.searchresult.SearchResultVO)
	 */
	public void create(Connection connection, UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException
	{
		// Always throws, with the text stored under the bundle key CreateNotSupported, so the
		// caller gets an SQLException and no row is inserted.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("CreateNotSupported"));
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#findById(com.norvono.security.UserInfo, long)
	 */
	public long findById(UserInfo userInfo, long id) throws SQLException
	{
		return findById( null, userInfo, id );
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#findById(Connection, com.norvono.security.UserInfo, long)
	 */
	public long findById(Connection connection, UserInfo userInfo, long id) throws SQLException
	{
	    // Stays -1 when the query returns no row, so callers compare the result with -1 to detect
	    // a miss.
	    long         returnId    = -1;	        
        Connection   conn        = null;
		Statement    stmt        = null;
		ResultSet    rs          = null;
	        
	    try
	    {
			// A null argument means this call owns the connection: it is fetched here and closed
			// in finally. Otherwise the caller's connection is reused and left open.
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			stmt = conn.createStatement();
			// The id is a long, so appending it adds only digits and an optional minus sign to the
			// SQL text; for id 42 the query ends in "search_result_id = 42". Only the id column is
			// read, under the alias id.
			rs = stmt.executeQuery( new StringBuffer().append( "SELECT search_result_id AS id FROM search_result WHERE search_result_id = " ).append( id ).toString() );

			// If a record was found, return its id; otherwise -1.
			if ( rs.next() )
			{
				returnId = rs.getLong( "id" );
			}
	    }
	    finally
		{
			// Closes the result set, the statement and then the connection, in reverse order of
			// opening. Any SQLException here is discarded, so a failed close never replaces an
			// exception from the try block or the value about to be returned; if one close throws,
			// the later closes in this block are not attempted.
			try
			{
				if ( rs != null )
				{
				    rs.close();
				}
				if ( stmt != null )
				{
				    stmt.close();
				}
				if (conn != null)
				{
                    // Closed only when this method opened it; a caller-supplied connection stays
                    // open for the caller to manage.
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{				
			}
	    }
	    
	    return returnId;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#load(com.norvono.security.UserInfo, long)
	 */
	public SearchResultVO load(UserInfo userInfo, long id) throws SQLException
	{
		return load( null, userInfo, id );
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#load(Connection, com.norvono.security.UserInfo, long)
	 */
	public SearchResultVO load( Connection connection, UserInfo userInfo, long id ) throws SQLException
	{
        // Stays null when no row matches, so callers must check the result for null.
        SearchResultVO searchResultVO = null;

		Connection   conn = null;
		Statement    stmt = null;
		ResultSet    rs   = null;

		try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			stmt = conn.createStatement();
			// SELECT * is read by column name below, so these column names must exist in
			// search_result. Per JDBC, getLong yields 0 for a SQL NULL in er_id or the other id
			// columns, and getTimestamp yields null.
			rs = stmt.executeQuery( new StringBuffer().append( "SELECT * FROM search_result WHERE search_result_id = " ).append( id ).toString() );

			if ( rs.next() )
			{
				searchResultVO = new SearchResultVO( 
				    rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) );

				// The constructor marks every new object dirty; clearing the flag records that
				// this object matches the stored row, and any later setter call sets it again.
				searchResultVO.dirtyFlag = false;
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null)
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{				
			}
		}

		return searchResultVO;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedBySearchIdAndUser(com.norvono.security.UserInfo, long, java.lang.String)
	 */
	public List selectAssignedBySearchIdAndUser(UserInfo userInfo, long searchId, String userId) throws SQLException
	{
		return selectAssignedBySearchIdAndUser(null, userInfo, searchId, userId);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedBySearchIdAndUser(Connection, com.norvono.security.UserInfo, long, java.lang.String)
	 */
	public List selectAssignedBySearchIdAndUser(Connection connection, UserInfo userInfo, long searchId, String userId) throws SQLException
	{
	    // Returned empty, never null, when nothing matches.
	    List                searchResultCollection = new ArrayList();
	    
	    Connection              conn            = null;
	    PreparedStatement       stmt           = null;
	    ResultSet               rs             = null;
	    SearchResultVO   searchResultVO  = null;
	    
	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// Joins each search result to app_inbox rows whose source_type is SEARCH and whose
			// source_id is the result's id, so a result appears once per such inbox row whose
			// sys_create_us equals userId. Unlike selectAssignedByUser, the status must be the
			// literal 'ASSIGNED' rather than any code that app_activity_codes maps to ASSIGNED.
			stmt = conn.prepareStatement(
				  "SELECT * " 
				+ "FROM search_result, app_inbox "
				+ "WHERE app_inbox.source_type = 'SEARCH' "
				+ "AND search_result.search_result_id = app_inbox.source_id "
				+ "AND search_result.search_id = ? "
				+ "AND app_inbox.sys_create_us = ? "
				+ "AND search_result.status = 'ASSIGNED'" );

			// Parameter indexes are 1-based and follow the order of the question marks: the search
			// id first, then the user id.
			stmt.setLong( 1, searchId );			
			stmt.setString( 2, userId );			
			rs = stmt.executeQuery();
						
			while ( rs.next() )
			{
				// SELECT * over two tables can return same-named columns from both; reading by
				// label then yields the first matching column in the result, per JDBC.
				searchResultVO = new SearchResultVO( 
				    rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) );

				searchResultVO.dirtyFlag = false;	
				searchResultCollection.add( searchResultVO );	
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null)
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{				
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedByUser(com.norvono.security.UserInfo, java.lang.String)
	 */
	public List selectAssignedByUser(UserInfo userInfo, String userId) throws SQLException
	{
		return selectAssignedByUser(null, userInfo, userId);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedByUser(Connection, com.norvono.security.UserInfo, java.lang.String)
	 */
	public List selectAssignedByUser(Connection connection, UserInfo userInfo, String userId) throws SQLException
	{
	    List                searchResultCollection = new ArrayList();
	    
	    Connection              conn            = null;
	    PreparedStatement       stmt           = null;
	    ResultSet               rs             = null;
	    SearchResultInfo searchResultInfo  = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// Adds the search row and the codes row whose code_type is SEARCH_REASON and whose
			// code equals the search's reason_code; that row supplies code_desc. A search whose
			// reason_code has no such codes row drops out of the inner join. The status filter
			// accepts every act_code that app_activity_codes maps to ASSIGNED for SEARCH, so
			// several status values can count as assigned.
			stmt = conn.prepareStatement(
				 "SELECT search_result.*, code_desc, user_text_1 " 
				+ "FROM app_inbox, search_result, search, codes "
				+ "WHERE app_inbox.source_type = 'SEARCH' "
				+ "AND app_inbox.source_id = search_result.search_result_id "
				+ "AND search_result.search_id = search.search_id "
				+ "AND (codes.code_type = 'SEARCH_REASON' and search.reason_code = codes.code) "
			    + "AND app_inbox.sys_create_us = ? "
				+ "AND search_result.status in (SELECT act_code from app_activity_codes WHERE source_type = 'SEARCH' AND act_status_code = 'ASSIGNED')" );
			
			stmt.setString( 1, userId );			
			rs = stmt.executeQuery();
						
			while ( rs.next() )
			{
				// code_desc goes into the reasonCode field of SearchResultInfo, so getReasonCode
				// returns the description text, not the code.
				searchResultInfo = new SearchResultInfo( 
				    rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) ,
					rs.getString( "code_desc" ) ,
					rs.getString( "user_text_1" ) );

				searchResultInfo.dirtyFlag = false;	
				searchResultCollection.add( searchResultInfo );	
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null)
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{				
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedSummaryByUser(com.norvono.security.UserInfo, java.lang.String)
	 */
	public SearchResultSummary selectAssignedSummaryByUser(UserInfo userInfo, String userId) throws SQLException
	{
		return selectAssignedSummaryByUser(null, userInfo, userId);
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectAssignedSummaryByUser(Connection, com.norvono.security.UserInfo, java.lang.String)
	 */
	public SearchResultSummary selectAssignedSummaryByUser(Connection connection, UserInfo userInfo, String userId) throws SQLException
	{	    
	    // Stays null only if the count query returns no row.
	    SearchResultSummary searchResultSummary    = null;
		Connection              conn                        = null;
		PreparedStatement       stmt                       = null;
		ResultSet               rs                         = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// Uses the same inbox join and mapped assigned statuses as selectAssignedByUser, but
			// only counts the matching rows.
			stmt = conn.prepareStatement(
				"SELECT COUNT(*) AS cnt " 
				+ "FROM search_result, app_inbox " 
				+ "WHERE app_inbox.source_type = 'SEARCH' " 
				+ "AND search_result.search_result_id = app_inbox.source_id " 
				+ "AND app_inbox.sys_create_us = ? " 
				+ "AND search_result.status in (SELECT act_code from app_activity_codes WHERE source_type = 'SEARCH' AND act_status_code = 'ASSIGNED')" );
			stmt.setString( 1, userId );			
			rs = stmt.executeQuery();			
			      
			// COUNT(*) without GROUP BY produces exactly one row, so this loop runs once. With no
			// matches the count is 0 and a summary is still returned; for example, three matching
			// inbox links give a searchResultCount of 3.
			while ( rs.next() )		
			{
				// Apart from the count, every argument is a constant: a fixed name,
				// kAssignedStatus as the status, and zeros or empty strings elsewhere.
				searchResultSummary = new SearchResultSummary(
					2,                                 // type
				    "Your Assigned Search Results",    // name
				    SearchResultVO.kAssignedStatus,    // status
				    rs.getLong( "cnt" ),              // searchResultCount
					0,                                 // entityResolutionCount
					"",                                // entityResolutionStatus
				    0,
					0,
				    0,								   // countByScore
					(short)0,                            // lowScore
					(short)0,                            // highScore
				    "" );                              // age
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null)
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{				
			}
		}

		return searchResultSummary;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectBySearchId(com.norvono.security.UserInfo, long)
	 */
	public List selectBySearchId(UserInfo userInfo, long searchId) throws SQLException
	{
		return selectBySearchId(null, userInfo, searchId);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectBySearchId(Connection, com.norvono.security.UserInfo, long)
	 */
	public List selectBySearchId(Connection connection, UserInfo userInfo, long searchId) throws SQLException
	{
	    List				searchResultCollection = new ArrayList();
	    
		Connection              conn            = null;
		PreparedStatement       stmt           = null;
		ResultSet               rs             = null;
		SearchResultVO   searchResultVO  = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// Returns every result of the search whatever its status, unlike
			// selectUnassignedBySearchId, which keeps only NULL statuses.
			stmt = conn.prepareStatement(
				"SELECT * FROM search_result WHERE search_id = ?" );
			stmt.setLong( 1, searchId );
			
	
			rs = stmt.executeQuery();
			
			while ( rs.next() )		
			{
				searchResultVO = new SearchResultVO( 
				    rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) );

				searchResultVO.dirtyFlag = false;	
				searchResultCollection.add( searchResultVO );	
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null) 
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedByGroup(com.norvono.security.UserInfo, java.lang.String)
	 */	
	public List selectUnassignedByGroup(UserInfo userInfo, String group) throws SQLException
	{
		return selectUnassignedByGroup(null, userInfo, group);
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedByGroup(UserInfo, java.lang.String, java.lang.String)
	 */	
	public List selectUnassignedByGroup(UserInfo userInfo, String group, String status) throws SQLException
	{
		// Passes status through unchanged; a null status selects the NULL-status query in the
		// four-argument overload.
		return selectUnassignedByGroup(null, userInfo, group, status);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedByGroup(Connection, com.norvono.security.UserInfo, java.lang.String)
	 */	
	public List selectUnassignedByGroup(Connection connection, UserInfo userInfo, String group) throws SQLException
	{
	    List                searchResultCollection = new ArrayList();
	   
		Connection              conn            = null;
		PreparedStatement       stmt           = null;
		ResultSet               rs             = null;
		SearchResultInfo searchResultInfo  = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// A result counts as unassigned when its status is NULL or is an act_code whose
			// activity status code is neither CLOSED nor ASSIGNED. The search must belong to the
			// group, have no sys_delete_dt, and have sys_expire_dt on or after its own
			// sys_create_dt. A NULL sys_expire_dt makes that comparison unknown under SQL's
			// three-valued logic, which drops the row.
			stmt = conn.prepareStatement(
				"SELECT search_result.*, code_desc, user_text_1 " 
				+ "FROM search_result, search, codes "
				+ "WHERE search_result.search_id = search.search_id "
				+ "AND (codes.code_type = 'SEARCH_REASON' and search.reason_code = codes.code) "
				+ "AND search.search_group = ? "
				+ "AND search.sys_delete_dt IS NULL "
				+ "AND (search_result.status IS NULL or search_result.status in (select act_code from app_activity_codes where source_type = 'SEARCH' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) "
				+ "AND SEARCH.SYS_EXPIRE_DT >= search.sys_create_dt" );
			stmt.setString( 1, group );
			
	
			rs = stmt.executeQuery();
			
			while ( rs.next() )		
			{
				searchResultInfo = new SearchResultInfo( 
					rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) ,
					rs.getString("code_desc") ,
					rs.getString( "user_text_1" ) );

				searchResultInfo.dirtyFlag = false;	
				searchResultCollection.add( searchResultInfo );
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null) 
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedByGroup(Connection, com.norvono.security.UserInfo, java.lang.String, java.lang.String)
	 */	
	public List selectUnassignedByGroup(Connection connection, UserInfo userInfo, String group, String status) throws SQLException
	{
	    List                searchResultCollection = new ArrayList();
	   
		Connection              conn            = null;
		PreparedStatement       stmt           = null;
		ResultSet               rs             = null;
		SearchResultInfo searchResultInfo  = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// A null status, or one equal ignoring case to the bundle's PENDING text, selects rows
			// whose status is NULL; for example, null and the PENDING text in different letter
			// case both take the else branch. Any other value is matched exactly against
			// search_result.status, with no app_activity_codes filter, so a CLOSED or ASSIGNED
			// code passed here is returned too. A missing PENDING key makes getString throw
			// MissingResourceException before any query runs.
			if (status != null && !status.equalsIgnoreCase(ResourceBundle.getBundle("resource/easVisualizer").getString("PENDING")))
			{
				stmt = conn.prepareStatement(
					"SELECT search_result.*, code_desc, user_text_1 " 
					+ "FROM search_result, search, codes "
					+ "WHERE search_result.search_id = search.search_id "
					+ "AND (codes.code_type = 'SEARCH_REASON' and search.reason_code = codes.code) "
					+ "AND search.search_group = ? "
					+ "AND search.sys_delete_dt IS NULL "
					+ "AND (search_result.status = ?) "
					+ "AND SEARCH.SYS_EXPIRE_DT >= search.sys_create_dt" );
				stmt.setString( 1, group );
				stmt.setString(2, status);				
			}
			else
			{
				// Same joins and filters as the first branch, with status IS NULL in place of the
				// bound status, so only the group parameter is set.
				stmt = conn.prepareStatement(
					"SELECT search_result.*, code_desc, user_text_1 " 
					+ "FROM search_result, search, codes "
					+ "WHERE search_result.search_id = search.search_id "
					+ "AND (codes.code_type = 'SEARCH_REASON' and search.reason_code = codes.code) "
					+ "AND search.search_group = ? "
					+ "AND search.sys_delete_dt IS NULL "
					+ "AND (search_result.status IS NULL) "
					+ "AND SEARCH.SYS_EXPIRE_DT >= search.sys_create_dt" );
				stmt.setString( 1, group );
			}
			
	
			rs = stmt.executeQuery();
			
			while ( rs.next() )		
			{
				searchResultInfo = new SearchResultInfo( 
					rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) ,
					rs.getString("code_desc") ,
					rs.getString( "user_text_1" ) );

				searchResultInfo.dirtyFlag = false;	
				searchResultCollection.add( searchResultInfo );
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null) 
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedBySearchId(com.norvono.security.UserInfo, long)
	 */	
	public List selectUnassignedBySearchId(UserInfo userInfo, long searchId) throws SQLException
	{
		return selectUnassignedBySearchId(null, userInfo, searchId);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedBySearchId(Connection, com.norvono.security.UserInfo, long)
	 */	
	public List selectUnassignedBySearchId(Connection connection, UserInfo userInfo, long searchId) throws SQLException
	{
	    List				searchResultCollection = new ArrayList();
	    
		Connection              conn            = null;
		PreparedStatement       stmt           = null;
		ResultSet               rs             = null;
		SearchResultVO   searchResultVO  = null;

	    try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// status IS NULL is the only unassigned test here. Unlike selectUnassignedByGroup, it
			// excludes non-NULL statuses that app_activity_codes would treat as open, and it
			// applies no deletion or expiry check on the search.
			stmt = conn.prepareStatement(
				"SELECT * FROM search_result WHERE search_result.search_id = ? AND search_result.status IS NULL" );
			stmt.setLong( 1, searchId );
			
	
			rs = stmt.executeQuery();
			
			while ( rs.next() )		
			{
				searchResultVO = new SearchResultVO( 
				    rs.getLong( "search_result_id" ) ,
				    rs.getLong( "search_id" ) ,
				    rs.getLong( "matched_entity_id" ) ,
				    rs.getLong( "search_entity_id" ) ,
				    rs.getLong( "er_id" ) ,
					rs.getString( "status" ) ,
					rs.getTimestamp( "sys_create_dt" ) );

				searchResultVO.dirtyFlag = false;	
				searchResultCollection.add( searchResultVO );
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null) 
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}

		return searchResultCollection;
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedSummaryByGroup(com.norvono.security.UserInfo, java.lang.String)
	 */	
	public List selectUnassignedSummaryByGroup(UserInfo userInfo, String group) throws SQLException
	{
		return selectUnassignedSummaryByGroup(null, userInfo, group);
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#selectUnassignedSummaryByGroup(Connection, com.norvono.security.UserInfo, java.lang.String)
	 */	
	public List selectUnassignedSummaryByGroup(Connection connection, UserInfo userInfo, String group) throws SQLException
	{
	    List					searchResultSummaryCollection = new ArrayList();  
    
		Connection              conn                          = null;
		PreparedStatement       stmt                         = null;
		ResultSet               rs                           = null;
		
		// These four values are never reassigned, so every summary gets -1, -1, 0 and an empty
		// string for them.
		float				    low = -1;
		float				    high = -1;	
		long                    entityResolutionCount  = 0;
		String				   entityResolutionStatus = "";	
		String                 status = "";	
		SearchResultSummary searchResultSummary   = null;
		
	    try
		{			
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}
		
		    // Applies the same filters as the three-argument selectUnassignedByGroup and groups by
		    // reason description and status, giving one count per pair. For example, four
		    // NULL-status rows and two rows of one other status under the same reason come back as
		    // two rows, with cnt 4 and 2.
		    stmt = conn.prepareStatement(
				  "SELECT code_desc, search_result.status AS searchResultStatus, COUNT(*) AS cnt "
				+ "FROM search_result, search, codes "
				+ "WHERE search_result.search_id = search.search_id "
				+ "AND (codes.code_type = 'SEARCH_REASON' and search.reason_code = codes.code) "
				+ "AND search.search_group = ? "
				+ "AND search.sys_delete_dt IS NULL "
				+ "AND (search_result.status IS NULL OR search_result.status in (SELECT act_code from app_activity_codes WHERE source_type = 'SEARCH' AND act_status_code <> 'CLOSED' AND act_status_code <> 'ASSIGNED')) "
			    + "AND search.sys_expire_dt >= search.sys_create_dt "
				+ "GROUP BY codes.code_desc, search_result.status" );  
				
			stmt.setString( 1, group );
			rs = stmt.executeQuery();

			while ( rs.next() )		
			{
				// Read once per row; a NULL status group is labelled with the bundle's PENDING
				// text in the summary.
				status = rs.getString("searchResultStatus");

				// Each grouped row becomes one summary: searchResultCount is the group's cnt, the
				// score fields are zero, and the age is the constant text Above.
				searchResultSummary = new SearchResultSummary(
					1,
					rs.getString( "code_desc" ),
					status == null?ResourceBundle.getBundle("resource/easVisualizer").getString("PENDING") : status,            //status
					rs.getLong( "cnt" ),                             //searchResultCount
					entityResolutionCount,                           //entityResolutionCount
					entityResolutionStatus,                          //entityResolutionStatus
					low,
					high,
					0,                           					 //countByScore
					(short)0,                           			 //lowScore
					(short)0,                                           //highScore
					"Above" );                                       //age

				searchResultSummaryCollection.add( searchResultSummary );	
			}
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
				if ( stmt != null )
				{
					stmt.close();
				}
				if (conn != null) 
				{
                    if ( connection == null )
                    {
                        conn.close();
                    }
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}

		return searchResultSummaryCollection;
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#remove(com.norvono.security.UserInfo, long)
	 */
	public void remove(UserInfo userInfo, long id) throws SQLException
	{
		remove(null, userInfo, id);
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#remove(Connection, com.norvono.security.UserInfo, long)
	 */
	public void remove(Connection connection, UserInfo userInfo, long id) throws SQLException
	{
		// Always throws, with the RemoveNotSupported message, and deletes nothing.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("RemoveNotSupported"));
	}

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#store(com.norvono.security.UserInfo, com.norvono.searchresult.SearchResultVO)
	 */
	public void store(UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException
	{
		store(null, userInfo, searchResultVO);
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#store(Connection, com.norvono.security.UserInfo, com.norvono.searchresult.SearchResultVO)
	 */
	public void store(Connection connection, UserInfo userInfo, SearchResultVO searchResultVO) throws SQLException
	{
		// Always throws, with the StoreNotSupported message, and writes nothing.
		throw new SQLException(ResourceBundle.getBundle("resource/easVisualizer").getString("StoreNotSupported"));
	}	

	/**
	 * @see com.norvono.searchresult.SearchResultDAO#updateStatus(com.norvono.security.UserInfo, long, java.lang.String)
	 */
	public void updateStatus(UserInfo userInfo, long id, String status) throws SQLException
	{
		updateStatus(null, userInfo, id, status);
	}
	
	/**
	 * @see com.norvono.searchresult.SearchResultDAO#updateStatus(Connection, com.norvono.security.UserInfo, long, java.lang.String)
	 */
	public void updateStatus(Connection connection, UserInfo userInfo, long id, String status) throws SQLException
	{
		Connection        		conn     = null;
		PreparedStatement       stmt    = null;
		
		try
		{
			if ( connection == null )
			{
				conn = getConnection( userInfo );
			}
			else
			{
				conn = connection;
			}

			// Writes only the status column of the row with this id. The update count from
			// executeUpdate is ignored, so an unknown id changes nothing and raises no error.
			stmt = conn.prepareStatement( "UPDATE search_result SET status = ? WHERE search_result_id = ?" );
			stmt.setString( 1, status);
			stmt.setLong(2, id);
			stmt.executeUpdate();
		}
		finally
		{
			try
			{
				// There is no result set here, so cleanup closes the statement and then the
				// connection, the latter only if it was borrowed in this method.
				if ( stmt != null )
				{
					stmt.close();			
				}
				if (conn != null)
				{
   					if ( connection == null )
					{
						conn.close();
					}
				}
			}
			catch (SQLException sqlException)
			{			
			}
		}
	}
}
