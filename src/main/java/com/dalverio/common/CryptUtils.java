package com.dalverio.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * <h1>CryptUtils</h1>
 * DES解密
 */
public class CryptUtils {
	/**
	 * DES解密
	 * @param data 密文
	 * @param key 密钥（8字节）
	 * @return 明文
	 */
	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		// DESKeySpec uses only the first 8 bytes of key and throws if there are fewer.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}
}
