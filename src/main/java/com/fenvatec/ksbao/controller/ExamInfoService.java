package com.fenvatec.ksbao.controller;

import com.fenvatec.ksbao.network.BaseComponent;

/**
 * The exam information service of the subject centre; it is obtained there but nothing is asked
 * of it yet.
 */
public class ExamInfoService extends BaseComponent {
}
