/*
 * Fills the activity's course cache once per app session, on the thread that runs it. When the
 * shared dataLoaded flag is false and the network is both active and available, it downloads three
 * JSON course lists. Each list is stored through cacheStore.saveCourse, and a null download result
 * is replaced by a built-in JSON array, so all three keys always get a value. Only after the three
 * saves does it set dataLoaded to true, so later runs skip the work.
 */
package com.ellalix.vopen.ui;

import com.ellalix.vopen.util.ContentLoader;

final class CourseListFetchThread extends Thread {
	/**
	 * Holds only the activity; every flag this thread reads or writes lives in activity.app, and
	 * the saved lists go to activity.cacheStore.
	 */
	final VideoPagerActivity activity;

	CourseListFetchThread(VideoPagerActivity pa) {
		activity = pa;
	}

	@Override
	public final void run() {
		// Once an earlier run has set dataLoaded, starting this thread again does nothing.
		if (!activity.app.dataLoaded)
		{
			// An active and available network is required. Otherwise nothing is written and
			// dataLoaded stays false, so a later run tries again.
			if (activity.app.networkActive && activity.app.networkAvailable) {
				// A null result is treated as a failed download, and the check below swaps in the
				// fallback array.
				String all_list_json = ContentLoader
						.downloadString(ContentLoader.SERVER_URL + "open_allvideo.json");
				if (all_list_json == null) // 网络故障时使用的课程列表json
				{
					all_list_json = "[[{\"type\":\"名师讲座\",\"courseid\":\"TOC801\",\"cname\":\"IT的下一个十年\",\"tname\":\"陈明\",\"count\":\"3\",\"cmsg\":\"TOC-801课程是一门对最新IT技术和发展趋势的展望性课程，课程展望了未来十年IT行业可能出现的新技术方向和这些技术的特点，课程中主要介绍了云计算技术、物联网技术和移动互联技术。\",\"cleading\":\"Java面向对象\"}],[{\"type\":\"Java课程\",\"courseid\":\"TOC102\",\"cname\":\"桌面游戏开发\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"}]]";
				}
				// The full list is saved with first argument 11; the two today lists below both
				// use 12 and differ only by key name.
				activity.cacheStore.saveCourse(
						11, "all_list_json",
						all_list_json);
				String today_list_json = ContentLoader
						.downloadString(ContentLoader.SERVER_URL + "open_todayvideo_list.json");
				if (today_list_json == null) // 网络故障时使用的课程列表json
				{
					today_list_json = "[[{\"type\":\"名师讲座\",\"courseid\":\"TOC801\",\"cname\":\"IT的下一个十年\",\"tname\":\"陈明\",\"count\":\"3\",\"cmsg\":\"TOC-801课程是一门对最新IT技术和发展趋势的展望性课程，课程展望了未来十年IT行业可能出现的新技术方向和这些技术的特点，课程中主要介绍了云计算技术、物联网技术和移动互联技术。\",\"cleading\":\"Java面向对象\"}],[{\"type\":\"Java课程\",\"courseid\":\"TOC102\",\"cname\":\"桌面游戏开发\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"}]]";
				}
				activity.cacheStore.saveCourse(
						12,
						"today_list_json", today_list_json);
				String today_vp_json = ContentLoader
						.downloadString(ContentLoader.SERVER_URL + "open_todayvideo_image.json");
				if (today_vp_json == null) // 网络故障时使用的课程列表json
				{
					today_vp_json = "[[{\"type\":\"名师讲座\",\"courseid\":\"TOC801\",\"cname\":\"IT的下一个十年\",\"tname\":\"陈明\",\"count\":\"3\",\"cmsg\":\"TOC-801课程是一门对最新IT技术和发展趋势的展望性课程，课程展望了未来十年IT行业可能出现的新技术方向和这些技术的特点，课程中主要介绍了云计算技术、物联网技术和移动互联技术。\",\"cleading\":\"Java面向对象\"}],[{\"type\":\"Java课程\",\"courseid\":\"TOC101\",\"cname\":\"如何编写程序\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"},{\"type\":\"Java课程\",\"courseid\":\"TOC102\",\"cname\":\"桌面游戏开发\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"},{\"type\":\"Java课程\",\"courseid\":\"TOC103\",\"cname\":\"动态网站——使用JSP构建\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"}],[{\"type\":\"3G-Android课程\",\"courseid\":\"TOC201\",\"cname\":\"Android应用程序开发\",\"tname\":\"陈明\",\"count\":\"13\",\"cmsg\":\"TOC-102课程是Java程序设计方向的中级实训课程，主要介绍Java桌面应用程序的开发技术，课程内容涉及Java面向对象编程、多线程、Java GUI开发以及Java核心API。在内容组织上，以一系列小案例贯穿课程的始终，并且将这些小案例最终组合成为一个具有一定技术含量和业务复杂度的游戏程序。通过一系列案例的学习使学员能基本掌握Java桌面程序开发的技术，能开发出有图形界面，可交互，具有一定业务逻辑的Java桌面应用程序和游戏。\",\"cleading\":\"TOC-101\"}]]";
				}
				activity.cacheStore.saveCourse(
						12, "today_vp_json",
						today_vp_json);
				// Set only after all three saves, so if any save throws, the flag stays false and
				// a later run reloads all three lists.
				activity.app.dataLoaded = true;
			} else {
				// Writes false explicitly for either way the outer network check can fail,
				// inactive or unavailable.
				if (!activity.app.networkActive) {
					activity.app.dataLoaded = false;
				} else if (!activity.app.networkAvailable) {
					activity.app.dataLoaded = false;
				}

			}

		}
	}
}
