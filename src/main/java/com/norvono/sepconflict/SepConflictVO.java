package com.norvono.sepconflict;

import java.util.Date;

/**
 * SepConflictVO holds one sep_conflict row. The DAO clears dirtyFlag after building it from a
 * row.
 */
public class SepConflictVO {

	protected long sepTestId;
	protected long confEntity1;
	protected long confEntity2;
	protected long conflictRuleId;
	protected String conflictStat;
	protected long degreeOfSep;
	protected float pathStrength;
	protected Date conflictDate;
	protected boolean dirtyFlag;

	/**
	 * SepConflictVO constructor. New objects start dirty until a loader clears the flag.
	 */
	public SepConflictVO (long sepTestId, long confEntity1, long confEntity2, long conflictRuleId, String conflictStat, long degreeOfSep, float pathStrength, Date conflictDate) {
		this.sepTestId = sepTestId;
		this.confEntity1 = confEntity1;
		this.confEntity2 = confEntity2;
		this.conflictRuleId = conflictRuleId;
		this.conflictStat = conflictStat;
		this.degreeOfSep = degreeOfSep;
		this.pathStrength = pathStrength;
		this.conflictDate = conflictDate;
		dirtyFlag = true;
	}

	public long getSepTestId() { return sepTestId; }
	public long getConfEntity1() { return confEntity1; }
	public long getConfEntity2() { return confEntity2; }
	public long getConflictRuleId() { return conflictRuleId; }
	public String getConflictStat() { return conflictStat; }
	public long getDegreeOfSep() { return degreeOfSep; }
	public float getPathStrength() { return pathStrength; }
	public Date getConflictDate() { return conflictDate; }
}
