/*
 * Static helpers for server content: fetching a URL as text, parsing course and video JSON into
 * model objects, and caching course images as PNG files in a fixed folder on external storage.
 * saveBitmap and loadBitmap share that folder and the same naming rule, the text after the last
 * slash of the image path, so an image saved from a path can be found again by the same path.
 * Failures are printed and become null or partial results instead of being thrown.
 */
package com.ellalix.vopen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellalix.vopen.model.CourseExtra;
import com.ellalix.vopen.model.CourseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentLoader {

	/**
	 * The course server's address, where every request of the app starts. The system property
	 * vopen.server points it at another server.
	 */
	public static String SERVER_URL = System.getProperty("vopen.server", "http://203.0.113.10/toc/");

	public static Drawable toDrawable(Bitmap bitmap){
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * Reads the whole response body into memory and decodes it with the platform default charset.
	 * Returns null when the URL is malformed or any connect or read step fails. Only a 5-second
	 * connect timeout is set.
	 */
	public static String downloadString(String path) {
		InputStream is = null;
		ByteArrayOutputStream buffer = null;
		try {
			URL url = new URL(path);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("Charset", "utf-8");
			urlConnection.setConnectTimeout(5 * 1000);
			is = urlConnection.getInputStream();
			byte[] temp = new byte[1024];
			int length = 0;
			buffer = new ByteArrayOutputStream();
			while ((length = is.read(temp)) != -1) {
				buffer.write(temp, 0, length);
			}
			return buffer.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Does nothing unless path and bitmap are non-null and external storage is mounted. An
	 * existing file with the same name is overwritten.
	 */
	public static void saveBitmap(String path, Bitmap bitmap) {
		// 判断SD卡是否存在，并且是否具有读写权限，如果不存在存根路径没有获得则返回
		if (path == null) {
			System.out.println("没有获取到图片路径！");
			return;
		}
		if (bitmap == null) {
			System.out.println("图片下载错误！");
			return;
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获得存储卡的路径
			String sdpath = Environment.getExternalStorageDirectory() + "";
			// 创建图片在sd卡中的文件夹coursebitmap
			File file = new File(sdpath + "/示例公开课/" + "coursebitmap/");
			// The folder is created along with any missing parents. The file is named after the
			// last slash of path; for example, a path ending in img/c12.jpg becomes c12.jpg, which
			// holds PNG data despite that name.
			if (!file.exists()) {
				file.mkdirs();
			}
			// 保存到sd卡指定的路径
			File f = new File(sdpath + "/示例公开课/" + "coursebitmap/"
					+ path.substring(path.lastIndexOf("/") + 1));
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(f);
				// 以png格式压缩图片到输出流
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses a JSON array of arrays, one inner array per group. For group i, childMap gets key i
	 * mapped to a map from position j to a CourseInfo, and groupMap may get key i mapped to a
	 * type. A JSONException stops parsing but keeps the entries already added.
	 */
	public static void parseCourseGroups(String result, Map groupMap, Map childMap){
		if (groupMap == null) {
			groupMap = new HashMap();
		}
		if (childMap == null) {
			childMap = new HashMap();
		}
		// 解析Json数组生成课程集合
		try {
			// 一个Json数组
			JSONArray jsonCourseMap = new JSONArray(result);
			// 一个Json数组jsonCourseMap
			for (int i = 0; i < jsonCourseMap.length(); i++) {
				// 一个Json数组
				JSONArray jsonCourses = jsonCourseMap.getJSONArray(i);
				Map courses = new HashMap();// 存储CourseInfo类的列表
				// 一个Json数组jsonCourses
				for (int j = 0; j < jsonCourses.length(); j++) {
					JSONObject jsonCourse = jsonCourses.getJSONObject(j);

					CourseInfo cinfo = new CourseInfo();
					String type = jsonCourse.getString("type");
					// Each type not yet among groupMap's values replaces the value for the current
					// key. For example, types A then B in group 0 leave key 0 mapped to B.
					if (!groupMap.containsValue(type)) {
						groupMap.put(i, type);
					}

					cinfo.setType(type);
					cinfo.setId(jsonCourse.getString("courseid"));
					// count is the size of the course's own group, so every course in a group gets
					// the same value.
					cinfo.setCount(jsonCourses.length());
					cinfo.setName(jsonCourse.getString("cname"));
					cinfo.setTechName(jsonCourse.getString("tname"));
					cinfo.setCountText(jsonCourse.getString("count"));
					cinfo.setMessage(jsonCourse.getString("cmsg"));
					cinfo.setLeading(jsonCourse.getString("cleading"));
					courses.put(j, cinfo);
				}
				childMap.put(i, courses);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Flattens the same array-of-arrays JSON into one list, in group order and then position
	 * order. On a JSONException, the list keeps the courses parsed before it.
	 */
	public static List parseCourseList(String result){
		// 解析Json数组生成课程集合
		List listData = new ArrayList();
		try {
			// 一个Json数组
			JSONArray jsonCourseMap = new JSONArray(result);
			// 一个Json数组jsonCourseMap
			for (int i = 0; i < jsonCourseMap.length(); i++) {
				// 一个Json数组
				JSONArray jsonCourses = jsonCourseMap.getJSONArray(i);
				// 一个Json数组jsonCourses
				for (int j = 0; j < jsonCourses.length(); j++) {
					JSONObject jsonCourse = jsonCourses.getJSONObject(j);
					CourseInfo cinfo = new CourseInfo();
					cinfo.setType(jsonCourse.getString("type"));
					cinfo.setId(jsonCourse.getString("courseid"));
					cinfo.setCount(jsonCourses.length());
					cinfo.setName(jsonCourse.getString("cname"));
					cinfo.setTechName(jsonCourse.getString("tname"));
					cinfo.setCountText(jsonCourse.getString("count"));
					cinfo.setMessage(jsonCourse.getString("cmsg"));
					cinfo.setLeading(jsonCourse.getString("cleading"));
					listData.add(cinfo);
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}
	
	/**
	 * Returns null when result cannot be parsed as a JSON array. If a later entry is malformed, it
	 * returns the entries parsed before that one.
	 */
	public static List parseVideoList(String result){
		List arrlist=null;
		try {
			// 一个Json数组
			JSONArray jarray = new JSONArray(result);
			arrlist = new ArrayList();
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj = jarray.getJSONObject(i);
				// 取出各项值封装到到视频实体类
				CourseExtra videoInformation = new CourseExtra();
				videoInformation.setCourseId(obj.getString("courseid"));
				// The id is filled from the videoname field.
				videoInformation.setId(obj.getString("videoname"));
				videoInformation.setCountText(obj.getString("count"));
				videoInformation.setVideoIndex(obj.getInt("videoindex"));
				videoInformation.setVideoUrl(obj.getString("videourl"));
				videoInformation.setSize(obj.getInt("size"));
				// 添加到集合中
				arrlist.add(videoInformation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return arrlist;
	}

	/**
	 * Decodes an image cached by saveBitmap, after reducing path to its last segment. Returns null
	 * when storage is not mounted, path is null, the folder cannot be listed, or no file has that
	 * name.
	 */
	public static Bitmap loadBitmap(String path) {
		// 判断SD卡是否存在，并且是否具有读写权限，如果不存在则返回
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))
			return null;
		// 获得存储卡的路径
		String sdpath = Environment.getExternalStorageDirectory().getPath();
		if (path == null) {
			System.out.println("没有获取到图片路径！");
			return null;
		}
		// 在保存文件的时候处理过路径，所以在读取的时候也需要处理路径
		path = path.substring(path.lastIndexOf("/") + 1);
		File sdFile[] = new File(sdpath + "/示例公开课/" + "coursebitmap/").listFiles();
		if (sdFile != null) {
			int i = 0;
			// A linear scan of the listing; decodeFile runs only after an exact name match.
			while (i < sdFile.length && !path.equals(sdFile[i].getName())) {
				i++;
			}
			if (i < sdFile.length) {
				return BitmapFactory.decodeFile(sdpath + "/示例公开课/"
						+ "coursebitmap/" + path);
			}
		}
		return null;
	}
}
