package com.norvono.entity;

/**
 * Information about an entity. SearchResultInfo keeps a clone of the one it is given.
 */
public class EntityInfo implements Cloneable
{
	public Object clone()
	{
		EntityInfo cloned = null;
		try
		{
			cloned = (EntityInfo)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}

		return cloned;
	}
}
