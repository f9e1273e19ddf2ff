/*
 * Produces encrypted request keys from the current subject's key seed. Both methods build a
 * KeyEncryptor from that seed, call a static KeyEncryptor method for the result, then reset the
 * instance before returning. The field keeps the last encryptor built.
 */
package com.fenvatec.ksbao.network;

import com.fenvatec.ksbao.common.KeyEncryptor;

public class RequestSigner extends BaseComponent {
	private static final String TAG = RequestSigner.class.getSimpleName();
	private KeyEncryptor encryptor;

	/**
	 * 取得加密后的请求 Key
	 */
	public final String getKey() {
		String keySeed = getAppContext().getSession().getSubject().getKeySeed();
		encryptor = new KeyEncryptor(keySeed);
		String result = KeyEncryptor.createKey();
		encryptor.reset();
		return result;
	}

	/**
	 * 获取对给定用户账户 Key 的加密结果
	 * 
	 * @param userKey
	 *            某用户账户 Key
	 */
	public final String getKeyFor(final String userKey) {
		String keySeed = getAppContext().getSession().getSubject().getKeySeed();
		encryptor = new KeyEncryptor(keySeed);
		String result = KeyEncryptor.encryptKey(userKey);
		encryptor.reset();
		return result;
	}

}
