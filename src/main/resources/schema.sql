-- The tables that the DAOs read, with the columns that their statements name. Plain SQL that
-- runs on H2 in its Oracle, MSSQLServer and DB2 modes.
CREATE TABLE codes (code VARCHAR(30), code_type VARCHAR(30), code_desc VARCHAR(255));
CREATE TABLE app_activity_codes (act_code VARCHAR(30), source_type VARCHAR(30), act_status_code VARCHAR(30));
CREATE TABLE search (search_id BIGINT PRIMARY KEY, search_group VARCHAR(60), reason_code VARCHAR(30), user_text_1 VARCHAR(255), sys_create_dt TIMESTAMP, sys_expire_dt TIMESTAMP, sys_delete_dt TIMESTAMP);
CREATE TABLE search_result (search_result_id BIGINT PRIMARY KEY, search_id BIGINT, matched_entity_id BIGINT, search_entity_id BIGINT, er_id BIGINT, status VARCHAR(30), sys_create_dt TIMESTAMP);
CREATE TABLE app_inbox (source_type VARCHAR(30), source_id BIGINT, sys_create_us VARCHAR(60));
CREATE TABLE entity_type (entity_type_id BIGINT PRIMARY KEY, entity_type VARCHAR(30));
CREATE TABLE entity (entity_id BIGINT PRIMARY KEY, entity_type_id BIGINT);
CREATE TABLE sep_relations (relation_id BIGINT PRIMARY KEY, entity_id BIGINT, relto_id BIGINT, like_conf SMALLINT, rel_conf SMALLINT, disclosed SMALLINT, match_id INTEGER, sys_delete_dt TIMESTAMP);
CREATE TABLE conflict_rules (conflict_rules_id BIGINT PRIMARY KEY, conflict_rules_desc VARCHAR(255));
CREATE TABLE er_entity_score (er_id BIGINT, matched_entity_id BIGINT, mm_rule_id BIGINT, weak_rel_score REAL, weak_like_score REAL);
CREATE TABLE sep_conflict (sep_test_id BIGINT, conf_entity1 BIGINT, conf_entity2 BIGINT, conflict_rule_id BIGINT, conflict_stat VARCHAR(30), degree_of_sep INTEGER, path_strength REAL, conflict_dt TIMESTAMP);
