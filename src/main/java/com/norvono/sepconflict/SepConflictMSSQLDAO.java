package com.norvono.sepconflict;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * SepConflictMSSQLDAO is the MSSQL implementation for CRUD database operations
 * related to SepConflictVO (DBMS specific).
 *
 * @see SepConflictVO
 */
public final class SepConflictMSSQLDAO extends SepConflictDefaultDAO {

	/**
	 * SepConflictMSSQLDAO default constructor.
	 */
	public SepConflictMSSQLDAO () {}

	/**
	 * SepConflictMSSQLDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepConflictMSSQLDAO (String pool_name, DataSource pool) {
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
		String statement = null;
		// Method names match case-insensitively. Other names go to the base class.
		if ("selectUnassignedInfoByConflictRuleId".equalsIgnoreCase(method)) {
			// The placeholders are conflict_rule_id, mm_rule_id, weak_rel_score and
			// weak_like_score, in that order. TOP limits the inner select, before the join to
			// conflict_rules.
			statement = "SELECT t2.*, conflict_rules_desc, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +

			"FROM (" +
			"SELECT top ROWS_TO_RETURN * " +
			"FROM sep_conflict,er_entity_score " +
			"WHERE sep_conflict.sep_test_id = er_entity_score.er_id and " +
			"(conf_entity2 = matched_entity_id or conf_entity1 = matched_entity_id) and " +
			"conflict_rule_id = ? " +						
			"AND (conflict_stat in (select act_code from app_activity_codes where source_type = 'CONFLICT' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) " +
			"and degree_of_sep < 2 " +
			"and mm_rule_id = ? " +
			"and weak_rel_score= ? " +
			"and weak_like_score= ? " +
			"order by conflict_dt desc " +
			") t2, " +
			"conflict_rules " +
			"WHERE conflict_rule_id = conflict_rules_id";
			// A null or non-Long argument, for example an Integer, falls back to the default
			// limit.
			if(!(rows instanceof Long) ) //if caller did not include rows to return
			{
				rows = DEFAULT_ROWS_TO_RETURN;
			}
			
			// The marker has no regex metacharacters, so replaceAll replaces it literally. For
			// example, 50L gives "SELECT top 50 *".
			statement = statement.replaceAll("ROWS_TO_RETURN", rows.toString());
		}
		else if ("selectUnassignedInfoByConflictRuleIdDsn".equalsIgnoreCase(method)) {
			// The placeholders are conflict_rule_id, degree_of_sep and path_strength. The
			// degreeOfSep > 1 branch below binds them.
			statement = "SELECT t2.*, conflict_rules_desc, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +

			"FROM (" +
			"SELECT top ROWS_TO_RETURN * " +
			"FROM sep_conflict " +
			"WHERE conflict_rule_id = ? " +						
			"AND (conflict_stat in (select act_code from app_activity_codes where source_type = 'CONFLICT' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) " +
			"and degree_of_sep = ? " +
			"and path_strength=?" +
			" order by conflict_dt desc " +
			") t2, " +
			"conflict_rules " +
			"WHERE conflict_rule_id = conflict_rules_id";
			
			if(!(rows instanceof Long) ) //if caller did not include rows to return
			{
				rows = DEFAULT_ROWS_TO_RETURN;
			}
			
			statement = statement.replaceAll("ROWS_TO_RETURN", rows.toString());
		}
		
		else {
			// All other methods use the base class SQL.
			statement = super.getSQLStatement(method, rows);
		}
		return statement;
	}
	
	/**
	 * Binding here must follow the placeholder order of the statement built for the same
	 * degreeOfSep. rowsToReturn is unused because TOP carries the limit in the SQL text.
	 */
	public void setSQLConflictRuleIDAndRows(PreparedStatement ps, long conflictRuleID, long mmRuleID, float relScore, float likeScore, long degreeOfSep, long rowsToReturn) throws SQLException
	{
		if(degreeOfSep <=1)
		{			
			ps.setLong(1, conflictRuleID);
			ps.setLong(2, mmRuleID);
			
			// a score of -2 means the score is not part of the query
			int iStartParamIndex = 4;
			// -2f is compared exactly. A computed value near -2 is still bound.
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
			// mmRuleID and likeScore are ignored here. relScore is bound to path_strength.
			ps.setLong(1, conflictRuleID);
			ps.setLong(2, degreeOfSep);
			ps.setFloat(3, relScore);
		}		
	}
}
