/*
 * Favourites screen listing the courses stored through CourseDao. onCreate queries them once and
 * shows an empty layout when there are none. Otherwise it fills a ListView with FavorVideoAdapter,
 * which shares app.bitmapCache, and FavorItemClickListener.
 */
package com.ellalix.vopen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.ellalix.vopen.R;
import com.ellalix.vopen.adapter.FavorVideoAdapter;
import com.ellalix.vopen.db.CourseDao;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 类描述：显示收藏界面，中间有ListView，显示了本地收藏的课程
 * 
 */

public class FavorVideoActivity extends Activity{
	private CourseDao courseDao;
	private ListView favorList;
	private FavorVideoAdapter favorAdapter;
	BobApplication app;
	private HashMap bitmapCache;
	List favorites;
	private boolean isEmpty = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_item_layout_favorvideo);
		app = (BobApplication)this.getApplication();
		bitmapCache = app.bitmapCache;
		app.registerActivity(this);
		courseDao = new CourseDao(this);
		// favorites is null on a new instance, so the database is always queried here.
		if(favorites == null || favorites.isEmpty()){
			favorites = courseDao.listCourseInfos();//进入显示收藏课程的方法中就查询一下
		}
		if(favorites.isEmpty()){
			isEmpty = true;
		}
		if(isEmpty){
			// The empty layout replaces the list layout, so favorList and favorAdapter stay null.
			setContentView(R.layout.tab_item_layout_favorvideo_empty);
		}else{
			favorList = (ListView)findViewById(R.id.tab_item_favorvideo_list);
			favorAdapter = new FavorVideoAdapter(this, favorites, bitmapCache);
			favorList.setAdapter(favorAdapter);
			favorList.setOnItemClickListener(new FavorItemClickListener(this));
		}
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
}
