package com.ellalix.vopen.model;

/**
 * One lesson queued for download. The lesson url is both the download address and the id that
 * the download rows are tagged with.
 */
public final class DownloadItem 
{
	private String category;
	private String videoId;
	private String courseId;
	private String courseName;
	private String countText;
	private String fileName;
	private String url;
	
	public DownloadItem(String category, String videoId, String courseId, String courseName, String countText, String fileName, String url)
	{
		this.category = category;
		this.videoId = videoId;
		this.courseId = courseId;
		this.courseName = courseName;
		this.countText = countText;
		this.fileName = fileName;
		this.url = url;
	}

	/**
	 * One key per lesson of a course.
	 */
	public String getKey() 
	{
		return courseId + "_" + videoId;
	}

	public String getCourseId() 
	{
		return courseId;
	}

	public String getVideoId() 
	{
		return videoId;
	}

	public String getCourseName() 
	{
		return courseName;
	}

	public String getFileName() 
	{
		return fileName;
	}

	public String getUrl() 
	{
		return url;
	}

	public String getCategory() 
	{
		return category;
	}

	/**
	 * The lesson is saved in a folder named after its course.
	 */
	public String getFolderName() 
	{
		return courseName;
	}

	public String getDownloadId() 
	{
		return url;
	}
}
