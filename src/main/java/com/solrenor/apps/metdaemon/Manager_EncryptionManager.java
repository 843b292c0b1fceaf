/*
 * Reads or creates a random 16-byte AES key file and uses it for AES/CBC with a fresh random IV
 * for each value; it also builds SHA-256 hex digests. encryptString and decryptString both go
 * through getCipher, which loads the key lazily if startup has not run. Every method records its
 * failures and returns null instead of throwing.
 */
package com.solrenor.apps.metdaemon;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and reversible encryption for stored values: password checksums for users.xml, the
 * encrypted database passwords of e-mail tasks in tasks.xml (AES, keyed by the file
 * encryption.key that startup creates once in the working directory), and the checksum behind
 * licence authorisation codes.
 */
public class Manager_EncryptionManager
{
	/**
	 * The key bytes behind licence authorisation codes. No key material is held, so every
	 * authorisation code fails on its first read and every licence stays invalid.
	 */
	protected static byte[] keyStoreV1 = new byte[0];

	private static String moduleName = "ENCRMAN";
	private static String keyFilename = "encryption.key";
	private static SecretKeySpec storageKey;

	/**
	 * Loads the storage key, creating it on the first start. Failures are recorded, not thrown.
	 */
	protected static synchronized void startup()
	{
		try
		{
			File keyFile = new File(Daemon_SystemManager.workingDirectory + keyFilename);
			if (!keyFile.exists())
			{
				// Sixteen random bytes make an AES-128 key. The file is written only when it is
				// absent, so later starts reuse it and values encrypted earlier stay readable.
				byte[] newKey = new byte[16];
				new SecureRandom().nextBytes(newKey);
				Files.write(keyFile.toPath(), newKey);
			}
			storageKey = new SecretKeySpec(Files.readAllBytes(keyFile.toPath()), "AES");
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}
	}

	/**
	 * A one-way digest of the user's password, salted with the user ID, as hex.
	 */
	protected static String getPasswordChecksum(int userID, String password)
	{
		// The ID prefix gives two users with the same password different digests: user 7 with "pw"
		// hashes "7:pw".
		return getChecksumV1(userID + ":" + password);
	}

	/**
	 * SHA-256 of the string's UTF-8 bytes, as hex.
	 */
	protected static String getChecksumV1(String value)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				hex.append(String.format("%02x", digest[i]));
			return hex.toString();
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Encrypts with the storage key; the result is Base64 of the IV followed by the cipher text.
	 */
	protected static String encryptString(String plainText)
	{
		try
		{
			byte[] iv = new byte[16];
			// A new IV per call makes equal plain texts encrypt differently. The IV is stored in
			// front of the cipher text so that decryptString can read it back.
			new SecureRandom().nextBytes(iv);
			byte[] cipherText = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes("UTF-8"));
			byte[] result = new byte[iv.length + cipherText.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(cipherText, 0, result, iv.length, cipherText.length);
			return Base64.getEncoder().encodeToString(result);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Reverses encryptString.
	 */
	protected static String decryptString(String encrypted)
	{
		try
		{
			byte[] data = Base64.getDecoder().decode(encrypted);
			byte[] iv = new byte[16];
			// The first 16 decoded bytes are the IV and the rest is cipher text, the layout
			// encryptString writes. A decode or padding failure ends in a recorded error and null.
			System.arraycopy(data, 0, iv, 0, iv.length);
			return new String(getCipher(Cipher.DECRYPT_MODE, iv).doFinal(data, iv.length, data.length - iv.length), "UTF-8");
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	private static Cipher getCipher(int mode, byte[] iv) throws Exception
	{
		// The lazy load covers calls made before startup. If loading fails, the key stays null,
		// init throws, and the caller returns null.
		if (storageKey == null)
			startup();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, storageKey, new IvParameterSpec(iv));
		return cipher;
	}
}
