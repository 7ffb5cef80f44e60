package com.ellalix.vopen.model;

/**
 * Only id, count and teacher can be read back. type, name and position are set but have no
 * getters.
 */
public final class CourseExtra 
{
	private String type;
	private String id;
	private int  count;
	private String name;
	private String teacher;
	private int	position;
	
	public String getId() 
	{
		return id;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}

	public void setType(String type) 
	{
		this.type = type;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * The parameter is named count, but it sets position.
	 */
	public void setPosition(int count)
	{
		this.position = count;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getTeacher()
	{
		return teacher;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setTeacher(String teacher) 
	{
		this.teacher = teacher;
	}

}
