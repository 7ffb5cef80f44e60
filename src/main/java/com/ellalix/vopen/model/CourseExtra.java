package com.ellalix.vopen.model;

/**
 * One lesson of a course. Only id, videoIndex and videoUrl can be read back. courseId, countText
 * and size are set but have no getters.
 */
public final class CourseExtra 
{
	private String courseId;
	private String id;
	private int  videoIndex;
	private String countText;
	private String videoUrl;
	private int	size;
	
	public String getId() 
	{
		return id;
	}
	
	public void setVideoIndex(int videoIndex)
	{
		this.videoIndex = videoIndex;
	}

	public void setCourseId(String courseId) 
	{
		this.courseId = courseId;
	}

	public int getVideoIndex()
	{
		return videoIndex;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setCountText(String countText) 
	{
		this.countText = countText;
	}

	public void setVideoUrl(String videoUrl) 
	{
		this.videoUrl = videoUrl;
	}

}
