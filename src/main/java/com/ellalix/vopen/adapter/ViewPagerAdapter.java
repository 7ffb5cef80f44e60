package com.ellalix.vopen.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager 页面适配器
 */
public final class ViewPagerAdapter extends PagerAdapter {
    
  /**
   * Position i always maps to views.get(i).
   */
  List views;

  public ViewPagerAdapter(List list) {
    views = list;
  }

  public void destroyItem(View view, int i, Object obj) {
    ((ViewPager) view).removeView((View) views.get(i));
  }

  public int getCount() {
    return views.size();
  }

  public Object instantiateItem(View view, int i) {
    View v = (View) views.get(i);
    // A view that is still attached is removed and added again. It is returned either way.
    if (v.getParent() != null) {
      destroyItem(view, i, null);
    }
    ((ViewPager) view).addView(v);
    return v;
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    // instantiateItem returns the view itself, so the view is its own key.
    return view == obj;
  }
}
