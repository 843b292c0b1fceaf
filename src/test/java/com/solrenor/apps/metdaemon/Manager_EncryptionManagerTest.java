/*
 * Calls Manager_EncryptionManager directly in the test JVM, with no daemon started. Password
 * checksums must be repeatable, must change with either the user number or the password, and must
 * not contain the password. A string encrypted after one startup must decrypt after startup runs
 * again on the same working directory.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;

import org.junit.Test;

public class Manager_EncryptionManagerTest
{
	@Test
	public void checksumsDifferByPasswordAndUser() throws Exception
	{
		String checksum = Manager_EncryptionManager.getPasswordChecksum(1, "secret");
		assertEquals(checksum, Manager_EncryptionManager.getPasswordChecksum(1, "secret"));
		assertNotEquals(checksum, Manager_EncryptionManager.getPasswordChecksum(1, "secreT"));
		assertNotEquals(checksum, Manager_EncryptionManager.getPasswordChecksum(2, "secret"));
		assertFalse(checksum.contains("secret"));
	}

	@Test
	public void encryptedStringsRoundTripAcrossARestart() throws Exception
	{
		// A fresh temporary working directory with the trailing separator; both startup calls
		// below use it.
		Daemon_SystemManager.workingDirectory = Files.createTempDirectory("key").toString() + "/";
		Manager_EncryptionManager.startup();
		String encrypted = Manager_EncryptionManager.encryptString("pa<ss>&word");
		assertFalse(encrypted.contains("pa"));
		Manager_EncryptionManager.startup();
		assertEquals("pa<ss>&word", Manager_EncryptionManager.decryptString(encrypted));
	}
}
