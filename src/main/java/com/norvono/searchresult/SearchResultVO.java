/*
 * Holds one search_result row as a JavaBean whose setters mark the object dirty and report changes
 * through a PropertyChangeSupport owned by the instance. Constructors start the object dirty. The
 * DAO clears dirtyFlag after filling an object from the database, and any later setter sets it
 * again, so the flag tells whether the object may differ from what was loaded.
 */
package com.norvono.searchresult;

import com.norvono.common.CSCDate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SearchResultVO implements Cloneable, Serializable
{
    /**
     * The DAO uses this as the status of its assigned-results summary.
     */
    public static final String kAssignedStatus = "ASSIGNED";
    
	protected long id;
	protected long searchId;
	protected long matchedEntityId;
	protected long searchEntityId;
	protected long entityResolutionId;
	protected String status;
	protected Date sys_create_date;
	/**
	 * Set true at construction and by every setter call, even one that stores the same value; only
	 * code outside this class clears it.
	 */
	protected boolean dirtyFlag;
	protected PropertyChangeSupport propertyChangeSupport;
	
	/** Creates a new instance of SearchResultVO */
    public SearchResultVO() 
	{
		this( 0, 0, 0, 0, 0, null, null );
	}

    /** Creates a new instance of SearchResultVO */
	public SearchResultVO( long id, long searchId, long matchedEntityId, long searchEntityId, long entityResolutionId, String status, Date sys_create_date )
	{
		// Each instance owns its own support object, with itself as the event source, and has no
		// listeners at first.
		propertyChangeSupport = new PropertyChangeSupport( this );
		
		this.id = id;    
		this.searchId = searchId;
		this.matchedEntityId = matchedEntityId;
		this.searchEntityId = searchEntityId;
		this.entityResolutionId = entityResolutionId;    
		this.status = status;
		this.sys_create_date = sys_create_date;  
		dirtyFlag = true;
	}
	
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChangeSupport.addPropertyChangeListener( listener );
	}

	public Object clone() 
	{
		SearchResultVO cloned = null;
		try 
		{
			// super.clone() copies fields shallowly, so the clone shares the same Date object; it gets
			// its own propertyChangeSupport, with itself as event source and no listeners.
			// Because the class implements Cloneable, the catch is never reached and null is never
			// returned.
			cloned = (SearchResultVO)super.clone();
			cloned.propertyChangeSupport = new PropertyChangeSupport( cloned );
		} 
		catch (CloneNotSupportedException e) 
		{
		}
	
		return cloned;
	}
		
	/** Getter Methods*/
    public long getId() { return id; }
	public long getSearchId() { return searchId; }
	public long getMatchedEntityId() { return matchedEntityId; }
	public long getSearchEntityId() { return searchEntityId; }
	public long getEntityResolutionId() { return entityResolutionId; }
	public String getStatus() { return status; }	
	public java.util.Date getSysCreateDate() { return sys_create_date; }
	
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChangeSupport.removePropertyChangeListener( listener );
	}

	/** Setter Methods */
	public void setId( long input )
	{
		Long oldValue = new Long( this.id ); 	
		this.id = input;	
		dirtyFlag = true;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setId(5) on an id of 5 fires nothing but still sets dirtyFlag.
		propertyChangeSupport.firePropertyChange( "id", oldValue, new Long( this.id ) );
	}

	public void setSearchId( long input )
	{
		Long oldValue = new Long( this.searchId ); 	
		this.searchId = input;	
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "searchId", oldValue, new Long( this.searchId ) );
	}

	public void setMatchedEntityId( long input )
	{
		Long oldValue = new Long( this.matchedEntityId ); 	
		this.matchedEntityId = input;	
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "matchedEntityId", oldValue, new Long( this.matchedEntityId ) );
	}

	public void setSearchEntityId( long input )
	{
		Long oldValue = new Long( this.searchEntityId ); 	
		this.searchEntityId = input;	
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "searchEntityId", oldValue, new Long( this.searchEntityId ) );
	}

	public void setEntityResolutionId( long input )
	{
		Long oldValue = new Long( this.entityResolutionId ); 	
		this.entityResolutionId = input;	
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "entityResolutionId", oldValue, new Long( this.entityResolutionId ) );
	}

	public void setStatus( String input )
	{
		String oldValue = this.status; 	
		this.status = input;	
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "status", oldValue, this.status );
	}
	

	public void setSysCreateDate(java.util.Date input)
	{
		Date oldValue = this.sys_create_date; 	
		// Unlike the constructor, which keeps the given Date, this stores a new CSCDate built from
		// input; getSysCreateDate returns that stored object. Listeners see the property name
		// sys_create_date.
		this.sys_create_date = ( input != null ? new CSCDate( input ) : null );
		dirtyFlag = true;
		propertyChangeSupport.firePropertyChange( "sys_create_date", oldValue, this.sys_create_date );
	}	
}
