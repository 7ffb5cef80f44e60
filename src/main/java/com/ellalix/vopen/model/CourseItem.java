/*
 * Holds one cached row from CourseDao.queryCourse, with its row id, lookup key and stored content;
 * only the content can be read.
 */
package com.ellalix.vopen.model;

public final class CourseItem 
{
	private int id;
	private String type;
	private String content;
	
	public CourseItem() 
	{
	}

	public CourseItem(int id, String type, String content)
	{
		this.id = id;
		this.type = type;
		this.content = content;
	}

	public String getContent() 
	{
		return content;
	}
	
	
}
