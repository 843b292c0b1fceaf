/*
 * Exercises the daemon's user and group RPC calls against one daemon started per class. One admin
 * session is opened in start and shared by every test that needs privileged calls. The daemon's
 * state persists across test methods, so each test creates users and groups with names no other
 * test uses. No test depends on another's leftovers. Outcomes are observed through login attempts
 * and list queries.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserTest
{
	/**
	 * This is set once in start and reused for every privileged call.
	 */
	private static String session;

	@BeforeClass
	public static void start() throws Exception
	{
		new TestDaemon().start();
		session = TestDaemon.adminSession();
	}

	private static boolean logIn(String user, String password) throws Exception
	{
		// Each attempt opens a fresh session, so an earlier login cannot affect the result.
		return (Boolean) TestDaemon.call("session.authenticate", TestDaemon.call("session.createNewSession"), user, password);
	}

	@Test
	public void newUserLogsInWithItsPasswordAndChangesIt() throws Exception
	{
		// addUser returns the new user ID, which is positive on success. Later tests show it
		// returns -1 on refusal.
		int id = (Integer) TestDaemon.call("user.addUser", session, "alice", "first", "Alice", "Adams", "alice@example.com");
		assertTrue(id > 0);
		assertTrue(logIn("alice", "first"));
		assertFalse(logIn("alice", "other"));
		// Changing a password requires the current one. A wrong old password is refused and leaves
		// "first" working, as the next login checks.
		assertFalse((Boolean) TestDaemon.call("user.setPasswordByUserID", session, id, "wrong", "second"));
		assertTrue(logIn("alice", "first"));
		assertTrue((Boolean) TestDaemon.call("user.setPasswordByUserID", session, id, "first", "second"));
		assertTrue(logIn("alice", "second"));
		assertFalse(logIn("alice", "first"));
	}

	@Test
	public void privilegeGrantedToANewUserIsListed() throws Exception
	{
		int id = (Integer) TestDaemon.call("user.addUser", session, "bob", "pw", "Bob", "Brown", "bob@example.com");
		// Vector equality compares contents, so a new user must come back with an empty list of
		// privilege codes.
		assertEquals(new Vector(), TestDaemon.call("user.getPrivilegeCodesByUserID", session, id));
		assertTrue((Boolean) TestDaemon.call("user.grantPrivilegeByUserID", session, id, "dmnad"));
		assertEquals(new Vector(java.util.Arrays.asList("dmnad")), TestDaemon.call("user.getPrivilegeCodesByUserID", session, id));
	}

	@Test
	public void userAddedToAGroupIsAMember() throws Exception
	{
		int user = (Integer) TestDaemon.call("user.addUser", session, "carol", "pw", "Carol", "Clark", "carol@example.com");
		int group = (Integer) TestDaemon.call("user.addGroup", session, "lab", "Lab staff", "");
		assertTrue((Boolean) TestDaemon.call("user.addUserToGroup", session, user, group));
		// Each member is a Vector of fields, one of which is the user name.
		Vector members = (Vector) TestDaemon.call("user.getUsersByGroupID", session, group);
		assertEquals(1, members.size());
		assertTrue(((Vector) members.get(0)).contains("carol"));
	}

	@Test
	public void wrongPasswordLeavesTheSessionWithoutTheUser() throws Exception
	{
		// This local session shadows the shared admin session, so no privileged session is
		// involved.
		String session = (String) TestDaemon.call("session.createNewSession");
		assertFalse((Boolean) TestDaemon.call("session.authenticate", session, "admin", "wrong"));
		assertFalse(Daemon_SessionManager.hasPrivilege(session, "dmnad"));
		// An unknown session ID yields an empty string rather than an error.
		assertEquals("", TestDaemon.call("session.getLastGeneralError", "no such session"));
	}

	@Test
	public void deletedUserLeavesItsGroups() throws Exception
	{
		int frank = (Integer) TestDaemon.call("user.addUser", session, "frank", "pw", "Frank", "Fox", "frank@example.com");
		int gina = (Integer) TestDaemon.call("user.addUser", session, "gina", "pw", "Gina", "Gray", "gina@example.com");
		int group = (Integer) TestDaemon.call("user.addGroup", session, "shift", "Shift", "");
		TestDaemon.call("user.addUserToGroup", session, frank, group);
		TestDaemon.call("user.addUserToGroup", session, gina, group);
		// Deleting frank must also remove his group membership, leaving only gina.
		assertTrue((Boolean) TestDaemon.call("user.deleteUser", session, frank));
		Vector members = (Vector) TestDaemon.call("user.getUsersByGroupID", session, group);
		assertEquals(1, members.size());
		assertTrue(((Vector) members.get(0)).contains("gina"));
	}

	@Test
	public void userWithoutNameWhoseDetailsAreClearedKeepsLookUpsWorking() throws Exception
	{
		int nina = (Integer) TestDaemon.call("user.addUser", session, "", "x", "Nina", "Nash", "nina@example.com");
		// Nina's first name and email are set to null through direct manager calls. The next adds
		// then show that the duplicate check tolerates these nulls: the first nameless Otto is
		// accepted and an identical second one gets -1.
		assertTrue(Daemon_UserManager.setFirstNameByUserID(nina, null));
		assertTrue(Daemon_UserManager.setEmailByUserID(nina, null));
		assertTrue((Integer) TestDaemon.call("user.addUser", session, "", "x", "Otto", "Olsen", "otto@example.com") > 0);
		assertEquals(-1, TestDaemon.call("user.addUser", session, "", "x", "Otto", "Olsen", "otto@example.com"));
	}

	@Test
	public void duplicateUserNameInAnotherCaseIsRefused() throws Exception
	{
		// The admin user already exists, so refusing "ADMIN" shows that user names are compared
		// without regard to case.
		assertEquals(-1, TestDaemon.call("user.addUser", session, "ADMIN", "pw", "Other", "Admin", "other@example.com"));
	}
}
