/*
 * Returns the MD5 of the bytes as 32 lowercase hex digits; %032x restores the leading zeros that
 * BigInteger drops.
 */
package com.galrovel.android.sdk.notify.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
