package com.norvono.searchresult;

/**
 * A count of search results under a name and status. SearchResultDefaultDAO builds type 1 for each
 * reason and status of a group's unassigned results, and type 2 for a user's assigned results.
 */
public class SearchResultSummary
{
	protected int    type;
	protected String name;
	protected String status;
	protected long   searchResultCount;
	protected long   entityResolutionCount;
	protected String entityResolutionStatus;
	protected float  low;
	protected float  high;
	protected long   countByScore;
	protected short  lowScore;
	protected short  highScore;
	protected String age;

	/** Creates a new instance of SearchResultSummary */
	public SearchResultSummary( int type, String name, String status, long searchResultCount, long entityResolutionCount, String entityResolutionStatus, float low, float high, long countByScore, short lowScore, short highScore, String age )
	{
		this.type = type;
		this.name = name;
		this.status = status;
		this.searchResultCount = searchResultCount;
		this.entityResolutionCount = entityResolutionCount;
		this.entityResolutionStatus = entityResolutionStatus;
		this.low = low;
		this.high = high;
		this.countByScore = countByScore;
		this.lowScore = lowScore;
		this.highScore = highScore;
		this.age = age;
	}

	/** Getter Methods*/
	public int getType() { return type; }
	public String getName() { return name; }
	public String getStatus() { return status; }
	public long getSearchResultCount() { return searchResultCount; }
	public long getEntityResolutionCount() { return entityResolutionCount; }
	public String getEntityResolutionStatus() { return entityResolutionStatus; }
	public float getLow() { return low; }
	public float getHigh() { return high; }
	public long getCountByScore() { return countByScore; }
	public short getLowScore() { return lowScore; }
	public short getHighScore() { return highScore; }
	public String getAge() { return age; }
}
