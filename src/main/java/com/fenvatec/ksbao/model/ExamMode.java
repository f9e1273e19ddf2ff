/*
 * Lists the four ways an ExamPaper can be worked through, stored as its mode and its current mode.
 */
package com.fenvatec.ksbao.model;

/**
 * How a paper is answered: as an exam, as an exercise, only browsed, or redone.
 */
public enum ExamMode {
	Examination, Exercise, Browse, Redo
}
