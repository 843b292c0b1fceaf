/*
 * Exposes user, group and privilege management to outside callers as static methods that take a
 * session ID plus user or group details and delegate each call to Daemon_UserManager. Results come
 * back as the manager gives them, except that list, array and group-text getters turn a null into
 * an empty array or empty string. Grant and revoke calls map onto the manager's add and remove
 * privilege methods, and the group-membership calls reorder their IDs to the manager's group-first
 * signature. No state is kept here, so the calls have no required order.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class API_ExternalCallsUser {


	// arguments: user name, password, first name, last name and email address
	// function: uses Daemon_UserManager to create the user with the given details
	//           returns the result of Daemon_UserManager.addUser

	public static int addUser (String sessionID, String username, String password, String firstName, String lastName, String email) {
		// The sixth argument to Daemon_UserManager.addUser is always null from this entry point.
		return (Daemon_UserManager.addUser (username, password, firstName, lastName, email, null));
	}

	/**
	 * The user getters return the manager's value unchanged, null included, unlike the group
	 * getters further down, which map null to an empty string.
	 */
	public static String getUserNameByUserID (String sessionID, int userID) {
		return (Daemon_UserManager.getUserNameByUserID (userID));
	}

	public static String getFirstNameByUserID (String sessionID, int userID) {
		return (Daemon_UserManager.getFirstNameByUserID (userID));
	}

	public static String getLastNameByUserID (String sessionID, int userID) {
		return (Daemon_UserManager.getLastNameByUserID (userID));
	}

	public static String getEmailByUserID (String sessionID, int userID) {
		return (Daemon_UserManager.getEmailByUserID (userID));
	}


	// argument: String userName of existing user
	// function: uses Daemon_UserManager to obtain specified user's ID

	public static int getUserIDByUserName (String sessionID, String userName) {
		return (Daemon_UserManager.getUserIDByUserName (userName));
	}


	public static boolean deleteUser (String sessionID, int userID) {
		return (Daemon_UserManager.deleteUser (userID));
	}


	public static boolean setUserNameByUserID (String sessionID, int userID, String newData) {
		return (Daemon_UserManager.setUserNameByUserID (userID, newData));
	}

	public static boolean setFirstNameByUserID (String sessionID, int userID, String newData) {
		return (Daemon_UserManager.setFirstNameByUserID (userID, newData));
	}

	public static boolean setLastNameByUserID (String sessionID, int userID, String newData) {
		return (Daemon_UserManager.setLastNameByUserID (userID, newData));
	}

	public static boolean setEmailByUserID (String sessionID, int userID, String newData) {
		return (Daemon_UserManager.setEmailByUserID (userID, newData));
	}

	/**
	 * Both the old and the new password go to the manager, which decides whether the change
	 * succeeds; the boolean is its result.
	 */
	public static boolean setPasswordByUserID (String sessionID, int userID, String oldPassword, String newPassword) {
		return (Daemon_UserManager.setPasswordByUserID (userID, oldPassword, newPassword));
	}


	/**
	 * A null list of privilege codes becomes a zero-length array.
	 */
	public static String[] getPrivilegeCodesByUserID (String sessionID, int userID) {
		String[] returnString = Daemon_UserManager.getPrivilegeCodesByUserID (userID);
		return (returnString != null) ? returnString : new String[0];
	}


	/**
	 * Grant maps to the manager's addPrivilegeByUserID, and revoke below maps to
	 * removePrivilegeByUserID.
	 */
	public static boolean grantPrivilegeByUserID (String sessionID, int userID, String privilegeCode) {
		return (Daemon_UserManager.addPrivilegeByUserID (userID, privilegeCode));
	}


	public static boolean revokePrivilegeByUserID (String sessionID, int userID, String privilegeCode) {
		return (Daemon_UserManager.removePrivilegeByUserID (userID, privilegeCode));
	}


	public static boolean revokeAllPrivilegesByUserID (String sessionID, int userID) {
		return (Daemon_UserManager.removeAllPrivilegesByUserID (userID));
	}


	/**
	 * The whole Vector of privileges goes to the manager in one call.
	 */
	public static boolean setPrivilegesByUserID (String sessionID, int userID, Vector newPrivileges) {
		return (Daemon_UserManager.setPrivilegesByUserID (userID, newPrivileges));
	}



	/**
	 * This and getUnprivilegedLUsers both call getUserList, with true here and false there; a null
	 * list becomes a 0x0 array.
	 */
	public static String[][] getPrivilegedUsers (String sessionID) {
		String[][] returnString = Daemon_UserManager.getUserList (true);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}

	public static String[][] getUnprivilegedLUsers (String sessionID) {
		String[][] returnString = Daemon_UserManager.getUserList (false);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getAllUsersWithEMailAddresses (String sessionID) {
		String[][] returnString = Daemon_UserManager.getAllUsersWithEMailAddresses ();
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}



	/**
	 * Passes true to getGroupsUsersAssociationsList, while getOnlyGroupsWithoutUsersList passes
	 * false; a null becomes a 0x0 array.
	 */
	public static String[][] getOnlyGroupsWithUsersList (String sessionID) {
		String[][] returnString = Daemon_UserManager.getGroupsUsersAssociationsList (true);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getOnlyGroupsWithoutUsersList (String sessionID) {
		String[][] returnString = Daemon_UserManager.getGroupsUsersAssociationsList (false);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}



	// arguments: group name, description and notes
	// function: uses Daemon_UserManager to create the group with the given details
	//           returns the result of Daemon_UserManager.addGroup

	public static int addGroup (String sessionID, String groupName, String groupDescription, String groupNotes) {
		// Both trailing arguments to Daemon_UserManager.addGroup are always null from this entry
		// point.
		return (Daemon_UserManager.addGroup (groupName, groupDescription, groupNotes, null, null));
	}


	/**
	 * The empty-string start value is overwritten by the manager's result, so the empty string
	 * comes back only when that result is null.
	 */
	public static String getGroupNameByGroupID (String sessionID, int groupID) {
		String returnString = "";

		returnString = Daemon_UserManager.getGroupNameByGroupID (groupID);

		if (returnString == null) {
			return "";
		} else {
			return returnString;
		}
	}


	public static String getGroupDescriptionByGroupID (String sessionID, int groupID) {
		String returnString = "";

		returnString = Daemon_UserManager.getGroupDescriptionByGroupID (groupID);

		if (returnString == null) {
			return "";
		} else {
			return returnString;
		}
	}


	public static String getGroupNotesByGroupID (String sessionID, int groupID) {
		String returnString = "";

		returnString = Daemon_UserManager.getGroupNotesByGroupID (groupID);

		if (returnString == null) {
			return "";
		} else {
			return returnString;
		}
	}


	public static int getGroupIDByGroupName (String sessionID, String groupName) {
		return Daemon_UserManager.getGroupIDByGroupName (groupName);
	}


	public static boolean deleteGroup (String sessionID, int groupID) {
		return (Daemon_UserManager.deleteGroup (groupID));
	}


	public static boolean setGroupNameByGroupID (String sessionID, int groupID, String newData) {
		return (Daemon_UserManager.setGroupNameByGroupID (groupID, newData));
	}


	public static boolean setGroupDescriptionByGroupID (String sessionID, int groupID, String newData) {
		return (Daemon_UserManager.setGroupDescriptionByGroupID (groupID, newData));
	}


	public static boolean setGroupNotesByGroupID (String sessionID, int groupID, String newData) {
		return (Daemon_UserManager.setGroupNotesByGroupID (groupID, newData));
	}



	/**
	 * A null becomes a zero-length array, as for the user privilege codes.
	 */
	public static String[] getPrivilegeCodesByGroupID (String sessionID, int groupID) {
		String[] returnString = Daemon_UserManager.getPrivilegeCodesByGroupID (groupID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0];
			return returnString;
		}
	}


	/**
	 * Grant and revoke for groups map to the manager's add and remove methods, as for users.
	 */
	public static boolean grantPrivilegeByGroupID (String sessionID, int groupID, String privilegeCode) {
		return (Daemon_UserManager.addPrivilegeByGroupID (groupID, privilegeCode));
	}


	public static boolean revokePrivilegeByGroupID (String sessionID, int groupID, String privilegeCode) {
		return (Daemon_UserManager.removePrivilegeByGroupID (groupID, privilegeCode));
	}


	public static boolean revokeAllPrivilegesByGroupID (String sessionID, int groupID) {
		return (Daemon_UserManager.removeAllPrivilegesByGroupID (groupID));
	}


	public static boolean setPrivilegesByGroupID (String sessionID, int groupID, Vector newPrivileges) {
		return (Daemon_UserManager.setPrivilegesByGroupID (groupID, newPrivileges));
	}


	public static String[] getGroupNames (String sessionID) {
		String[] returnString = Daemon_UserManager.getGroupNames ();
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0];
			return returnString;
		}
	}


	/**
	 * The manager takes the group ID first, so the two IDs are swapped relative to this method's
	 * own order; keep this in mind when changing either signature.
	 */
	public static boolean addUserToGroup (String sessionID, int userID, int groupID) {
		return (Daemon_UserManager.addUserIDByGroupID (groupID, userID));
	}


	/**
	 * Swaps the IDs in the same way as addUserToGroup.
	 */
	public static boolean removeUserFromGroup (String sessionID, int userID, int groupID) {
		return (Daemon_UserManager.removeUserIDFromGroupID (groupID, userID));
	}


	public static boolean removeAllUsersFromGroup (String sessionID, int groupID) {
		return (Daemon_UserManager.removeAllUsersByGroupID (groupID));
	}


	/**
	 * A null from the manager becomes a 0x0 array; getGroupsByUserID and getGroupList follow the
	 * same rule.
	 */
	public static String[][] getUsersByGroupID (String sessionID, int groupID) {
		String[][] returnString = Daemon_UserManager.getUsersByGroupID (groupID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getGroupsByUserID (String sessionID, int userID) {
		String[][] returnString = Daemon_UserManager.getGroupsByUserID (userID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getGroupList (String sessionID) {
		String[][] returnString = Daemon_UserManager.getGroupList ();
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	/**
	 * Validity checks pass straight through to Daemon_UserManager.
	 */
	public static boolean isUserIDValid (String sessionID, int userID) {
		return (Daemon_UserManager.isUserIDValid (userID));
	}


	public static boolean isGroupIDValid (String sessionID, int groupID) {
		return (Daemon_UserManager.isGroupIDValid (groupID));
	}




}
