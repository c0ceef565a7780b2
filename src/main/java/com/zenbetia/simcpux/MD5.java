/*
 * Hashes bytes with MD5 into a hex string, or returns null if the digest can't be made.
 */
package com.zenbetia.simcpux;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 字节数组的MD5值，32位小写十六进制
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder str = new StringBuilder();
			for (byte b : md.digest(buffer)) {
				// The mask turns a negative byte such as -1 into 255, so it prints as "ff" and
				// every byte gives two digits.
				str.append(String.format("%02x", b & 0xff));
			}
			return str.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
