/*
 * loadCourseList calls it once per load, with null when loading or parsing failed.
 */
package com.fenvatec.ksbao.controller;

import com.fenvatec.ksbao.model.VideoPlayList;

/**
 * Told when the video course tree has been loaded.
 */
public interface CourseListListener {

	void onCoursesLoaded(VideoPlayList playList);
}
