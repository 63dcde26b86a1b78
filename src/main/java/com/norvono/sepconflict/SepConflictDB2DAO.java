package com.norvono.sepconflict;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * SepConflictDB2DAO is the db2 implementation for CRUD database operations
 * related to SepConflictVO (DBMS specific).
 *
 * @see SepConflictVO
 */
public final class SepConflictDB2DAO extends SepConflictDefaultDAO {

	/**
	 * SepConflictDB2DAO default constructor.
	 */
	public SepConflictDB2DAO () {}

	/**
	 * SepConflictDB2DAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepConflictDB2DAO (String pool_name, DataSource pool) {
		super(pool_name, pool);
	}
	/**
	 * Returns SepConflict SQL statement specific to the underlying 
	 * SQL dialect (DBMS platform).
	 * 
	 * @param		method	SQL method (selectById, remove, load, store 
	 * 		       				or selectUnassignedInfoByConflictRuleId).
	 * @param		rows	Depends on method - conflictRuleId, sepConflict VO
	 *							or rows to return.
	 * @return			SQL statement for the SepConflict method.
	 */
	public String getSQLStatement(String method, Object rows) {
		// Stays null only if the base class returns null for an unknown method.
		String statement = null;
		// Method names match case-insensitively. Any name not handled here goes to the base class.
		if ("selectUnassignedInfoByConflictRuleId".equalsIgnoreCase(method)) {
			// The four placeholders are, in order: conflict_rule_id, mm_rule_id, weak_rel_score
			// and weak_like_score. The first branch of setSQLConflictRuleIDAndRows binds them in
			// that order. The row limit is written into the SQL text, not bound.
			statement = "SELECT t2.*, conflict_rules_desc, " +
						"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
						"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +
			

						"FROM (" +						
						"SELECT * " +
						"FROM sep_conflict,er_entity_score " +
						"WHERE sep_conflict.sep_test_id = er_entity_score.er_id and " +
						"(conf_entity2 = matched_entity_id or conf_entity1 = matched_entity_id) and " +
						"conflict_rule_id = ? " +						
						"AND (conflict_stat in (select act_code from app_activity_codes where source_type = 'CONFLICT' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) " +
						"and degree_of_sep < 2 " +
						"and mm_rule_id = ? " +
						"and weak_rel_score = ? " +
						"and weak_like_score = ? " +
						") t2, " +
						"conflict_rules " +
						"WHERE conflict_rule_id = conflict_rules_id " +
						"ORDER BY conflict_dt DESC " +
						"FETCH FIRST ROWS_TO_RETURN ROWS ONLY";
		
			// Anything that is not a Long gets the default limit, including null or an Integer
			// such as 25.
			if(!(rows instanceof Long) ) //if caller did not include rows to return
			{
				rows = DEFAULT_ROWS_TO_RETURN;
			}
			
			// replaceAll takes a regex, but the marker has no regex metacharacters, so it matches
			// literally. For example, 50L gives "FETCH FIRST 50 ROWS ONLY".
			statement = statement.replaceAll("ROWS_TO_RETURN", rows.toString());
		}
		else if ("selectUnassignedInfoByConflictRuleIdDsn".equalsIgnoreCase(method)) {
			// The three placeholders are conflict_rule_id, degree_of_sep and path_strength. They
			// match the degreeOfSep > 1 branch of setSQLConflictRuleIDAndRows.
			statement = "SELECT t2.*, conflict_rules_desc, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +

			"FROM (" +						
			"SELECT * " +
			"FROM sep_conflict " +
			"WHERE conflict_rule_id = ? " +						
			"AND (conflict_stat in (select act_code from app_activity_codes where source_type = 'CONFLICT' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) " +			
			"and degree_of_sep = ? " +
			"and path_strength=?" +
			") t2, " +
			"conflict_rules " +
			"WHERE conflict_rule_id = conflict_rules_id " +
			"ORDER BY conflict_dt DESC " +
			"FETCH FIRST ROWS_TO_RETURN ROWS ONLY";
			if(!(rows instanceof Long) ) //if caller did not include rows to return
			{
				rows = DEFAULT_ROWS_TO_RETURN;
			}
			
			statement = statement.replaceAll("ROWS_TO_RETURN", rows.toString());
		}
		else {
			// All other methods use the base class SQL unchanged.
			statement = super.getSQLStatement(method, rows);
		}
		return statement;
	}
	
	/**
	 * degreeOfSep picks the binding layout. With 1 or less it binds the
	 * selectUnassignedInfoByConflictRuleId parameters; above 1 it binds the Dsn ones. The caller
	 * must prepare the statement from the matching method. rowsToReturn is never bound here,
	 * because the limit is already in the SQL text.
	 */
	public void setSQLConflictRuleIDAndRows(PreparedStatement ps, long conflictRuleID, long mmRuleID, float relScore, float likeScore, long degreeOfSep, long rowsToReturn) throws SQLException
	{
		
		if(degreeOfSep <=1)
		{			
			ps.setLong(1, conflictRuleID);
			ps.setLong(2, mmRuleID);
			
			// a score of -2 means the score is not part of the query
			int iStartParamIndex = 4;
			// The sentinel test is an exact float comparison with -2f.
			if(relScore != -2f) //relscore was in query
			{
				ps.setFloat(3, relScore);
			}
			else
				iStartParamIndex = 3; //subsequent param
				
			if(likeScore != -2f) //likescore was in query
			{
				ps.setFloat(iStartParamIndex, likeScore);
			}
		}
		else
		{
			// In this layout mmRuleID and likeScore are unused, and relScore fills the
			// path_strength placeholder.
			ps.setLong(1, conflictRuleID);
			ps.setLong(2, degreeOfSep);
			ps.setFloat(3, relScore);
		}		
	}
}
