package com.norvono.seprelation;

import java.util.Date;

/**
 * SepRelationVO holds one sep_relations row. The DAO clears dirtyFlag after building it from a
 * row.
 */
public class SepRelationVO {

	protected long relationId;
	protected long entityId;
	protected long reltoId;
	protected short likeConf;
	protected short relConf;
	protected byte disclosed;
	protected int matchId;
	protected Date sysDeleteDate;
	protected boolean dirtyFlag;

	/**
	 * SepRelationVO constructor. New objects start dirty until a loader clears the flag.
	 */
	public SepRelationVO (long relationId, long entityId, long reltoId, short likeConf, short relConf, byte disclosed, int matchId, Date sysDeleteDate) {
		this.relationId = relationId;
		this.entityId = entityId;
		this.reltoId = reltoId;
		this.likeConf = likeConf;
		this.relConf = relConf;
		this.disclosed = disclosed;
		this.matchId = matchId;
		this.sysDeleteDate = sysDeleteDate;
		dirtyFlag = true;
	}

	public long getRelationId() { return relationId; }
	public long getEntityId() { return entityId; }
	public long getReltoId() { return reltoId; }
	public short getLikeConf() { return likeConf; }
	public short getRelConf() { return relConf; }
	public byte getDisclosed() { return disclosed; }
	public int getMatchId() { return matchId; }
	public Date getSysDeleteDate() { return sysDeleteDate; }
}
