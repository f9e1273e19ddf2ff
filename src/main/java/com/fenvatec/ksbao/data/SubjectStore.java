/*
 * Gives read access to the session state: the current subject and the logged-in user's
 * information.
 */
package com.fenvatec.ksbao.data;

import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;

/**
 * What the session holds: the current subject and the user.
 */
public interface SubjectStore {

	Subject getSubject();

	UserInfo getUserInfo();
}
