/*
 * Extends SearchResultVO with the reason description and user text that the DAO reads from
 * code_desc and user_text_1, and with a matched EntityInfo that is set only through its setter,
 * which fires a property change like the base setters.
 */
package com.norvono.searchresult;

import com.norvono.entity.EntityInfo;

import java.util.Date;

public class SearchResultInfo extends SearchResultVO
{
	/**
	 * Null until setMatchedEntityInfo is called, because the constructor never fills it.
	 */
	protected EntityInfo matchedEntityInfo;
	protected String     reasonCode;
	protected String     userText1;
	
	/** Creates a new instance of SearchResultInfo */
    public SearchResultInfo( long id, long searchId, long matchedEntityId, long searchEntityId, long entityResolutionId, String status, Date sysCreateDate, String reasonCode, String userText1 )
    {
        super( id, searchId, matchedEntityId, searchEntityId, entityResolutionId, status, sysCreateDate );
        
        this.reasonCode = reasonCode;
        this.userText1 = userText1;
    }
	
    
    /** Getter Methods*/
    public EntityInfo getMatchedEntityInfo() { return matchedEntityInfo; }    
    public String getReasonCode() { return reasonCode; }    
    public String getUserText1() { return userText1; }
	
	/** Setter Methods */    
    public void setMatchedEntityInfo( EntityInfo input )
	{
		EntityInfo oldValue = this.matchedEntityInfo;
		// Stores the result of input.clone() rather than the caller's reference.
		this.matchedEntityInfo = ( input != null ? (EntityInfo)input.clone() : null );
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "matchedEntityInfo", oldValue, this.matchedEntityInfo );
	}
}
