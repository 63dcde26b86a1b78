package com.norvono.common;

import java.util.Date;

/**
 * A Date copied from another Date, at the same instant.
 */
public class CSCDate extends Date
{
	public CSCDate( Date date )
	{
		super( date.getTime() );
	}
}
