/*
 * Checked exception carrying only a message, visible within this package.
 */
package com.fenvatec.ksbao.network;

final class NetworkException extends Exception {
	public NetworkException(String info) {
		super(info);
	}
}
