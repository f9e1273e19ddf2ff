package com.fenvatec.ksbao.service;

import com.fenvatec.ksbao.controller.ExamService;

/**
 * The question service as the collection and note screens know it: the favourites per chapter
 * (loadCollections) and one question opened as a paper (loadPaper).
 */
public class ExerciseService extends ExamService {
}
