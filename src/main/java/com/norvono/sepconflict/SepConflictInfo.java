package com.norvono.sepconflict;

import java.util.Date;

/**
 * A separation conflict plus its rule's description and the number of sep_relations rows of each
 * of its two entities, as the unassigned-conflicts query reads them.
 */
public class SepConflictInfo extends SepConflictVO {

	protected String conflictRulesDesc;
	protected long entity1RelCount;
	protected long entity2RelCount;

	public SepConflictInfo (long sepTestId, long confEntity1, long confEntity2, long conflictRuleId, String conflictStat, long degreeOfSep, float pathStrength, Date conflictDate, String conflictRulesDesc, long entity1RelCount, long entity2RelCount) {
		super(sepTestId, confEntity1, confEntity2, conflictRuleId, conflictStat, degreeOfSep, pathStrength, conflictDate);
		this.conflictRulesDesc = conflictRulesDesc;
		this.entity1RelCount = entity1RelCount;
		this.entity2RelCount = entity2RelCount;
	}

	public String getConflictRulesDesc() { return conflictRulesDesc; }
	public long getEntity1RelCount() { return entity1RelCount; }
	public long getEntity2RelCount() { return entity2RelCount; }
}
