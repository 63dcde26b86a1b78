package com.norvono.sepconflict;

import javax.sql.DataSource;

/**
 * SepConflictOracleDAO is the oracle implementation for CRUD database operations
 * related to SepConflictVO (DBMS specific).
 *
 * @see SepConflictVO
 */
public final class SepConflictOracleDAO extends SepConflictDefaultDAO {

	/**
	 * SepConflictOracleDAO default constructor.
	 */
	public SepConflictOracleDAO () {}

	/**
	 * SepConflictOracleDAO constructor.
	 * 
	 * @param	pool_name	JDBC data source connection pool name.
	 * @param	pool		JDBC data source.
	 */
	public SepConflictOracleDAO (String pool_name, DataSource pool) {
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
		// The rows argument is ignored for this method. The row limit is the fifth placeholder,
		// after conflict_rule_id, mm_rule_id, weak_rel_score and weak_like_score.
		if ("selectUnassignedInfoByConflictRuleId".equalsIgnoreCase(method)) {
			// ROWNUM is applied in the t1 wrapper, after the inner filters and before the join to
			// conflict_rules.
			statement = "SELECT t2.*, conflict_rules_desc, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +

			"FROM (" +
			"SELECT * " +
			"FROM (" +						
			"SELECT * " +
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
			") t1 " +
			"WHERE ROWNUM <= ?) t2, " +
			"conflict_rules " +
			"WHERE conflict_rule_id = conflict_rules_id";
		}
		else if ("selectUnassignedInfoByConflictRuleIdDsn".equalsIgnoreCase(method)) {
			// The row limit is the fourth placeholder, after conflict_rule_id, degree_of_sep and
			// path_strength. Callers must bind it last.
			statement = "SELECT t2.*, conflict_rules_desc, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity1 or r.relto_id = t2.conf_entity1) as entity1_rel_cnt, " +
			"(select distinct count(*) from sep_relations r where r.entity_id = t2.conf_entity2 or r.relto_id = t2.conf_entity2) as entity2_rel_cnt " +

			"FROM (" +
			"SELECT * " +
			"FROM (" +						
			"SELECT * " +
			"FROM sep_conflict " +
			"WHERE conflict_rule_id = ? " +						
			"AND (conflict_stat in (select act_code from app_activity_codes where source_type = 'CONFLICT' and act_status_code <> 'CLOSED' and act_status_code <> 'ASSIGNED')) " +
			"and degree_of_sep = ? " +
			"and path_strength=?" +
			" order by conflict_dt desc " +
			") t1 " +
			"WHERE ROWNUM <= ?) t2, " +
			"conflict_rules " +
			"WHERE conflict_rule_id = conflict_rules_id";
		}
		else {
			// Methods not handled here use the base class SQL. For those, rows keeps its
			// method-specific meaning.
			statement = super.getSQLStatement(method, rows);
		}
		return statement;
	}
	
}
