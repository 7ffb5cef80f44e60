/*
 * Holds one row of t_vopen_courseinfo_data. CourseDao builds it with the eight-argument
 * constructor when listing rows and reads it through the getters when inserting. The no-arg
 * constructor and the setters let a caller fill it field by field before calling insertCourseInfo.
 */
package com.ellalix.vopen.model;

public final class CourseInfo 
{
	private String type;
	/**
	 * insertCourseInfo checks id for an existing row, so of two infos with the same id only the
	 * first is stored.
	 */
	private String id;
	/**
	 * count maps to the INTEGER course_count column; the other fields are stored as TEXT.
	 */
	private int  count;
	private String name;
	private String techName;
	private String countText;
	private String message;
	private String leading;
	public CourseInfo()
	{
	}
	
	/**
	 * Unlike the field order, countText comes before techName here. CourseDao passes the columns
	 * in this parameter order.
	 */
	public CourseInfo(String type, String id, int count, String name,String countText, String techName, String message,String leading)
	{
		this.type = type;
		this.id = id;
		this.count = count;
		this.name = name;
		// listCourseInfos and insertCourseInfo swap the same two columns, so a round trip keeps
		// values in place: countText written to tech_name is read from tech_name back into
		// countText.
		this.countText = countText;
		this.techName = techName;
		this.message = message;
		this.leading = leading;
	}

	public String getType() 
	{
		return type;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setType(String type) 
	{
		this.type = type;
	}

	public String getId() 
	{
		return id;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public int getCount()
	{
		return count;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getName() 
	{
		return name;
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}

	public String getCountText() {
		return countText;
	}

	public void setCountText(String countText) 
	{
		this.countText = countText;
	}

	public String getTechName() 
	{
		return techName;
	}

	public void setMessage(String message) 
	{
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setLeading(String leading)
	{
		this.leading = leading;
	}

	public String getLeading() 
	{
		return leading;
	}

	@Override
	public String toString() 
	{
		// Leaves out count, techName and leading.
		return "当前课程类型为：" + type + "当前课程ID为："+id+",课程名称为："+name+",主讲老师："+countText+",课程信息："+message;
	}
	
	
}
