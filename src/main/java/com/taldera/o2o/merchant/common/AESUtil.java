/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, passing the ciphertext as
 * Base64 text. The one-argument overloads use DEFAULT_KEY. The key's UTF-8 bytes are used directly
 * as the AES key, so they must be 16, 24 or 32 bytes long. Any failure is printed and returned as
 * null.
 */
package com.taldera.o2o.merchant.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil
{
	/**
	 * 默认秘钥
	 */
	public static final String DEFAULT_KEY = "YOUR_AES_KEY_16B";

	public static String decrypt(String value)
	{
		return decrypt(value, DEFAULT_KEY);
	}

	/**
	 * AES解密
	 * @param value
	 * @param key
	 * @return
	 */
	public static String decrypt(String value, String key)
	{
		try
		{
			byte[] rawData = Base64.decode(value, Base64.DEFAULT);
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			// A wrong key or damaged data makes doFinal throw a padding error, which the catch
			// turns into null.
			byte[] original = cipher.doFinal(rawData);
			if (original != null)
			{
				return new String(original, "UTF-8");
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	public static String encrypt(String value)
	{
		return encrypt(value, DEFAULT_KEY);
	}

	/**
	 * AES加密
	 * @param value
	 * @param key
	 * @return
	 */
	public static String encrypt(String value, String key)
	{
		byte[] encrypted = null;
		try
		{
			// A null value throws here and is caught, so the method returns null.
			byte[] rawdata = value.getBytes("UTF-8");

			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(rawdata);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		if (encrypted != null)
		{
			// DEFAULT wraps lines and adds a trailing newline. For example, 16 input bytes pad to
			// 32 bytes, which encode to 44 characters plus the newline.
			return Base64.encodeToString(encrypted, Base64.DEFAULT);
		}
		else
		{
			return null;
		}
	}
}
