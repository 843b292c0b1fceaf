package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps users and groups in two static in-memory Vectors loaded from users.xml and groups.xml in
 * the working directory. Adds write the file before memory is updated; edits change memory and
 * then rewrite the entry. run() does nothing.
 */
public class Daemon_UserManager implements Runnable
{
	/**
	 * Module tag passed to Daemon_SystemLogger with each startup message.
	 */
	private static String moduleName = "USERMAN";

	/**
	 * These four values are read when the class is first loaded, so the system parameters must be
	 * available before any member of this class is used. Each goes through parseIntWithRange with
	 * bounds of 1..10000 for initial sizes and 1..100 for chunk sizes; the defaults are 100 and
	 * 10.
	 */
	private static int INITIAL_USER_CREATE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("USER_initial_users","100"),1,10000);
	private static int USER_CREATE_CHUNKSIZE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("USER_create_chunksize","10"),1,100);
	private static int INITIAL_GROUP_CREATE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("GROUP_initial_groups","100"),1,10000);
	private static int GROUP_CREATE_CHUNKSIZE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("GROUP_create_chunksize","10"),1,100);


	/* Define session objects */
	private static Vector users = new Vector(INITIAL_USER_CREATE,USER_CREATE_CHUNKSIZE);
	/**
	 * Vector(initialCapacity, capacityIncrement) grows by the chunk size instead of doubling. With
	 * the defaults, the 101st entry raises capacity from 100 to 110.
	 */
	private static Vector groups = new Vector(INITIAL_GROUP_CREATE,GROUP_CREATE_CHUNKSIZE);

	/**
	 * This value is prefixed directly onto "users.xml" and "groups.xml" with no separator added,
	 * so a non-empty value must end with one.
	 */
	private static String workingDirectory = "";

	/* Counters */
	private static int nextUserID = 0;
	/**
	 * Each counter holds the next ID to hand out. The load methods raise it to one past the
	 * highest ID read, and it only ever increases, so a deleted ID is not reused while the daemon
	 * runs.
	 */
	private static int nextGroupID = 0;


	/**
	 * Loads users before groups because loadGroups keeps a group member only if getClassUser finds
	 * that user ID in memory; swapping the two calls would drop every membership. The results of
	 * both loads are not checked, so a missing users.xml still leads on to creating the admin
	 * user, which writes a new file. Returns false only if an exception escapes.
	 */
	protected static boolean startup(String workDirectory)
	{
		try
		{
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 105), 105, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			// This must be set before the loads, which build their file paths from it.
			workingDirectory = workDirectory;

			loadUsers();
			loadGroups();

			// Create default "admin" user if it doesn't exist
			if (!isUserNameValid("admin"))
			{
				// The admin lookup compares user names without regard to case, so an existing
				// "Admin" also stops this account from being created. It is given "dmnad", the
				// only code isPrivilegeCodeValid accepts.
				Vector adminPrivs = new Vector();
				adminPrivs.add("dmnad");

				// A -1 result here is not checked, so startup still reports success.
				addUser("admin",Daemon_SystemManager.getSystemParameterValue("USER_MANAGER_initial_admin_password","metdaemon"),"METDaemon","Administrator","metdaemon.administrator@yourdomain.com",adminPrivs);
			}

			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 106), 106, 0, "",  Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Replaces the in-memory user list with the contents of users.xml. Returns false without
	 * touching memory when the file is absent. When the file exists but cannot be parsed, it
	 * returns false after memory has already been cleared.
	 */
	private static boolean loadUsers()
	{
		try
		{
			// Make sure file is present
			if (!Daemon_FileOperations.fileExists(workingDirectory+"users.xml"))
			{
				return false;
			}

			// Clear session data, if any
			if (users.size() > 0)
			{
				users.clear();
			}

			// Open users.xml
			Document usersDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"users.xml");
			if (usersDocument == null)
			{
				return false;
			}
			Element rootElement = usersDocument.getDocumentElement();

			// Cycle through users creating class objects for in-memory data manipulation
			NodeList unl = rootElement.getElementsByTagName("user");
			int nodeLength = unl.getLength();
			for (int i=0; i < nodeLength; i++)
			{
				Element userElement = (Element)unl.item(i);

				// Entries whose id is not numeric are skipped entirely. DOM getAttribute returns
				// "" for a missing attribute, so the string fields of a loaded user are never
				// null.
				if (StringUtil.isNumeric(userElement.getAttribute("id"))==true)
				{
					int userID = Integer.parseInt(userElement.getAttribute("id"));
					Class_User newUser = new Class_User(userID);
						newUser.email = userElement.getAttribute("email");
						newUser.firstName = userElement.getAttribute("firstname");
						newUser.lastName = userElement.getAttribute("lastname");
						newUser.userName = userElement.getAttribute("username");
						newUser.passWord = userElement.getAttribute("password");

					// Harvest any Privileges and add to user object
					NodeList pnl = userElement.getElementsByTagName("privilege");
					// getElementsByTagName searches all descendants, so <privilege> entries nested
					// under the <privileges> wrapper written by addClassUserToUsersXML are still
					// found.
					int pnlLength = pnl.getLength();
					if (pnlLength > 0)
					{
						for (int j=0; j < pnlLength; j++)
						{
							Element privElement = (Element)pnl.item(j);
							String privilege = privElement.getAttribute("code");

							// Make sure privilege code is valid before adding it to this user's privileges
							if (privilege != null)
							{
								// Codes that isPrivilegeCodeValid rejects are dropped from memory
								// on load. The file keeps them until the user's entry is next
								// rewritten.
								if (isPrivilegeCodeValid(privilege))
								{
									newUser.privileges.add(privilege);
								}
							}
						}
					}

					// Add the user to session memory
					users.add(newUser);

					// Remember highest userID for new user numbering
					if (newUser.userID+1 > nextUserID)
					{
						// Keeps nextUserID one past the highest ID seen, whatever the file order:
						// IDs 0, 7 and 3 give 8.
						nextUserID = newUser.userID+1;
					}
				}
			}

			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Hands out the current counter value and then advances it. It is synchronized on the class,
	 * the same lock the synchronized static mutators use.
	 */
	private static synchronized int getNextUserID()
	{
		int returnValue = nextUserID;
		nextUserID++;
		return returnValue;
	}

	private static synchronized int getNextGroupID()
	{
		int returnValue = nextGroupID;
		nextGroupID++;
		return returnValue;
	}

	/**
	 * Creates a user, saves it to users.xml and then adds it to memory, returning the new ID or
	 * -1. A user with no user name is allowed if both a first name and an email are given.
	 * Duplicates are found through getClassUser, so a user without a name clashes with one that
	 * has the same first name and email, ignoring case. Null names and email are stored as "".
	 */
	protected static synchronized int addUser(String username, String password, String firstName, String lastName, String email, Vector privileges)
	{
		try
		{
			// Make sure values are not null for comparison later
			String compareUserName = "";
			String compareEmail = "";
			String compareFirstName = "";
			String compareLastName = "";

			// Range check
			if (username != null) compareUserName = username;
			if (email != null) compareEmail = email;
			if (firstName != null) compareFirstName = firstName;
			if (lastName != null) compareLastName = lastName;

			// Reject if no valid username was provided; If a username is not provided then a first
			// name and an email is required so users that aren't permitted to logon can be added
			// and present on the system for other purposes (notification, user identification, last
			// names are not required)
			if (compareUserName.length() == 0)
			{
				if ((compareEmail.length() == 0) || (compareFirstName.length() == 0))
				{
					return -1;
				}
			}

			// Reject if user already exists
			if (getClassUser(-1, compareUserName, compareFirstName, compareEmail) != null)
			{
				return -1;
			}

			// Create and reserve new user
			Class_User newUser = new Class_User(getNextUserID());

			newUser.email = compareEmail;
			newUser.firstName = compareFirstName;
			newUser.lastName = compareLastName;
			newUser.userName = compareUserName;
			// The caller's Vector is kept by reference, so later changes the caller makes to it
			// also change this user's privileges. It is not filtered through isPrivilegeCodeValid
			// here. Without one, the user keeps its own empty Vector.
			if (privileges!=null) newUser.privileges = privileges;

			// Add password hash if valid
			if (password != null)
			{
				if (password.length() > 0)
				{
					// The checksum is computed from the user ID as well as the password, so the ID
					// must be reserved before hashing.
					String passwordChecksum = Manager_EncryptionManager.getPasswordChecksum(newUser.userID, password);
					if (passwordChecksum != null)
					{
						// A null checksum leaves passWord null, which is turned into "" just
						// below.
						newUser.passWord = passwordChecksum;
					}
				}
			}

			// Set empty password if necessary
			if (newUser.passWord == null) newUser.passWord = "";

			// Update users.xml; If unsuccessful, abort
			boolean writeSuccessful = addClassUserToUsersXML(newUser);
			// The file is written before memory is touched, so a failed write leaves neither of
			// them holding the new user.
			if (writeSuccessful == false)
			{
				// The ID taken above is not handed back to the counter, so a failed add leaves a
				// gap in the numbering.
				return -1;
			}

			// Add the user to session memory
			users.add(newUser);

			return newUser.userID;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	/**
	 * Appends one <user> element to users.xml and rewrites the whole file. If the file does not
	 * exist, a new document with a <users> root is created. No entry with the same id may already
	 * be present; updates remove the old entry first.
	 */
	private static boolean addClassUserToUsersXML(Class_User newUser)
	{
		try
		{
			// Prepare
			Document usersXML = null;
			boolean usersXMLFileExists = false;
			Element usersDocumentElement = null;

			// Determine if we are adding to an existing users.xml file or creating a new one
			if (Daemon_FileOperations.fileExists(workingDirectory+"users.xml")==true)
			{
				usersXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"users.xml");
				if (usersXML == null)
				{
					return false;
				}

				usersXMLFileExists = true;
				usersDocumentElement = usersXML.getDocumentElement();
			}
			else
			{
				// File does not exist; Create one
				usersXML = Daemon_XMLOperations.createNewXMLDocument();
				usersXMLFileExists = false;
				usersDocumentElement = usersXML.createElement("users");
			}

			// Add user
			Element newUserElement = usersXML.createElement("user");
				newUserElement.setAttribute("id", Integer.toString(newUser.userID));
				newUserElement.setAttribute("firstname", newUser.firstName);
				newUserElement.setAttribute("lastname", newUser.lastName);
				newUserElement.setAttribute("email",newUser.email);
				newUserElement.setAttribute("password", newUser.passWord);
				newUserElement.setAttribute("username", newUser.userName);

			// Add user's privileges
			if (newUser.privileges != null)
			{
				int numPrivileges = newUser.privileges.size();
				if (numPrivileges > 0)
				{
					// Privileges go under a <privileges> wrapper, which the loaders reach because
					// they search all descendants. The wrapper is left out when the list is null
					// or empty.
					Element newPrivileges = usersXML.createElement("privileges");
					for (int i=0; i < numPrivileges; i++)
					{
						Element userPrivilege = usersXML.createElement("privilege");
						userPrivilege.setAttribute("code", (String)newUser.privileges.get(i));
						newPrivileges.appendChild(userPrivilege);
					}
					newUserElement.appendChild(newPrivileges);
				}
			}

			// Append user to users.xml document
			usersDocumentElement.appendChild(newUserElement);

			// A new root is attached to the document only after the user element has been added to
			// it. An existing root is already part of the parsed document and must not be appended
			// again.
			if (usersXMLFileExists==false)
			{
				usersXML.appendChild(usersDocumentElement);
			}

			// Write file to disk and return result of operation
			return Daemon_XMLOperations.writeXMLFile(usersXML, workingDirectory+"users.xml");
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Returns the first in-memory user that matches. The ID is checked first. Then the user name
	 * is compared, ignoring case, when either side has one. Otherwise first name plus email are
	 * compared, both ignoring case. Pass -1 as userID to search by the other fields; such a search
	 * with no user name needs both first name and email, or it returns null. Null arguments count
	 * as "".
	 */
	protected static Class_User getClassUser(int userID, String username, String firstName, String email)
	{
		try
		{
			// Remember comparison values
			String compareUsername = "";
			String compareFirstName = "";
			String compareEmail = "";

			// Range check incoming data
			if (username != null) compareUsername = username;
			if (firstName != null) compareFirstName = firstName;
			if (email != null) compareEmail = email;

			// Make sure search element was provided
			if (userID == -1)
			{
				if (compareUsername.length() == 0)
				{
					if ((compareFirstName.length() == 0) || (compareEmail.length() == 0))
					{
						return null;
					}
				}
			}

			// Look and return first instance
			int numUsers = users.size();
			if (numUsers > 0)
			{
				for (int i=0; i < numUsers; i++)
				{
					Class_User user = (Class_User)users.get(i);
					if (user.userID == userID)
					{
						return user;
					}

					// Otherwise compare string user names or first name/email address, whichever is used
					String tempUserName = "";
					// Once either side has a user name, first name and email are not compared, so
					// a named user never matches a first name/email search.
					if (user.userName != null) tempUserName = user.userName;

					// If either side has a username then compare usernames
					if ((tempUserName.length() > 0) || (compareUsername.length() > 0))
					{
						if (tempUserName.equalsIgnoreCase(compareUsername))
						{
							return user;
						}
					}
					else
					{
						if ((user.firstName.equalsIgnoreCase(compareFirstName)) && (user.email.equalsIgnoreCase(compareEmail)))
						{
							return user;
						}
					}
				}

				return null;
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Null or empty names return -1 without searching.
	 */
	protected static int getUserIDByUserName(String userName)
	{
		try
		{
			// Return error if user name is invalid
			if (userName == null) return -1;
			if (userName.length() == 0) return -1;

			// Try to find user name
			Class_User user = getClassUser(-1, userName, null, null);
			if (user == null)
			{
				return -1;
			}
			else
			{
				return user.userID;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	protected static String getUserNameByUserID(int userID)
	{
		try
		{
			// Find User and return their user name
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return null;
			}
			else
			{
				return user.userName;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getFirstNameByUserID(int userID)
	{
		try
		{
			// Find User and return their first name
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return null;
			}
			else
			{
				return user.firstName;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getLastNameByUserID(int userID)
	{
		try
		{
			// Find User and return their last name
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return null;
			}
			else
			{
				return user.lastName;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getEmailByUserID(int userID)
	{
		try
		{
			// Find User and return their email
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return null;
			}
			else
			{
				return user.email;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Builds rows of {id, first name, last name, X}. With privileged true, only users with a user
	 * name are listed and X is the user name. With false, only users without one are listed and X
	 * is the email. Missing values become "". Returns an empty array when none match and null on
	 * exception.
	 */
	protected static String[][] getUserList(boolean privileged)
	{
		try
		{
			int numberOfUsers = users.size();

			// Build list of desired users
			Vector desiredUsers = new Vector();

			for (int i=0; i < numberOfUsers; i++)
			{
				Class_User user = (Class_User)users.get(i);

				// Remember comparison value
				String userName = "";

				// Range check username if present
				if (user.userName != null) userName = user.userName;

				// Determine whether to add user based on if they are reporting to have a valid user name
				if (privileged == true)
				{
					// Only users with user names length > 0 are considered.
					if (userName.length() > 0) desiredUsers.add(user);
				}
				else
				{
					// Only users with user names length == 0 are considered.
					if (userName.length() == 0) desiredUsers.add(user);
				}
			}

			// Retrieve number of desired users
			int numberOfDesiredUsers = desiredUsers.size();

			String[][] userList = new String[numberOfDesiredUsers][4];
			for (int i=0; i < numberOfDesiredUsers; i++)
			{
				Class_User user = (Class_User)desiredUsers.get(i);

				String firstName = "";
				String lastName = "";
				String email = "";
				String userName = "";

				if (user.firstName != null) firstName = user.firstName;
				if (user.lastName != null) lastName = user.lastName;
				if (user.email != null) email = user.email;
				if (user.userName != null) userName = user.userName;

				userList[i][0] = Integer.toString(user.userID);
				userList[i][1] = firstName;
				userList[i][2] = lastName;
				if (privileged == true)
				{
					userList[i][3] = userName;
				}
				else
				{
					userList[i][3] = email;
				}
			}

			return userList;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Removes the entry from users.xml first, and from memory only if that succeeded. Returns true
	 * even when the ID is in neither place. A user removed from memory leaves every group too.
	 */
	protected static synchronized boolean deleteUser(int userID)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Delete the userID (and associated privileges, if any) from the users.xml file
			boolean updateSuccessful = removeUserFromUsersXML(userID);
			if (updateSuccessful == false)
			{
				return false;
			}

			// Remove user from current user list
			int numUsers = users.size();
			if (numUsers > 0)
			{
				for (int i=0; i < numUsers; i++)
				{
					Class_User user = (Class_User)users.get(i);
					if (user.userID == userID)
					{
						// Returning right after remove(i) keeps the loop from reading the shifted
						// indices.
						users.remove(i);
						for (int g=0; g < groups.size(); g++)
						{
							removeUserIDFromGroupID(((Class_Group)groups.get(g)).groupID, userID);
						}
						return true;
					}
				}

				// User not found in current element; return success anyway
				return true;
			}
			else
			{
				// No users exist in system; return success anyway
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Returns true without writing when no entry has this ID; the file is written only when an
	 * entry was removed. Returns false if users.xml is missing or cannot be parsed.
	 */
	private static boolean removeUserFromUsersXML(int userID)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Open users.xml
			Document usersDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"users.xml");
			if (usersDocument == null)
			{
				return false;
			}
			Element rootElement = usersDocument.getDocumentElement();

			// Cycle through users finding user to remove
			boolean userFound = false;
			NodeList unl = rootElement.getElementsByTagName("user");
			int unlLength = unl.getLength();
			for (int i=0; i < unlLength; i++)
			{
				Element userElement = (Element)unl.item(i);
				if (StringUtil.isNumeric(userElement.getAttribute("id"))==true)
				{
					if (Integer.parseInt(userElement.getAttribute("id")) == userID)
					{
						// Remove target user Element from parent
						userElement.getParentNode().removeChild(userElement);

						// Signal success
						userFound = true;
						// The NodeList from getElementsByTagName is live, so removing an element
						// shifts the later items. Stopping at the first match avoids reading
						// shifted positions, and it means only the first entry with this ID is
						// removed.
						break;
					}
				}
			}

			// If the update was successful then write back to disk otherwise do not update
			// the XML file and return true
			if (userFound == true)
			{
				// Write users file to disk
				boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(usersDocument, workingDirectory+"users.xml");
				if (writeSuccessful == false)
				{
					return false;
				}
			}

			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Replaces the user's entry in memory and in users.xml by removing it and appending it again,
	 * so the rewritten entry moves to the end of the file. Callers usually pass the object
	 * getClassUser returned, in which case setElementAt stores the same instance back.
	 */
	private static boolean updateUserByClassUser(Class_User user)
	{
		try
		{
			if (user == null) return false;

			// Update user memory if any changes
			int numUsers = users.size();
			if (numUsers > 0)
			{
				for (int i=0; i < numUsers; i++)
				{
					Class_User compareUser = (Class_User)users.get(i);
					if (compareUser.userID == user.userID)
					{
						users.setElementAt(user, i);
						break;
					}
				}
			}

			// Update users.xml file
			removeUserFromUsersXML(user.userID);
			return addClassUserToUsersXML(user);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * The uniqueness check matches names ignoring case and includes this user's own entry, so a
	 * user cannot be renamed to their current name in any casing. A null or empty name skips the
	 * check, because getUserIDByUserName returns -1 for it. A null newData is stored as the ""
	 * substitute.
	 */
	protected static synchronized boolean setUserNameByUserID(int userID, String newData)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Check to be sure a user doesn't already exist with this username
			int testUserID = getUserIDByUserName(newData);
			if (testUserID > -1) return false;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				// Update record in file, if necessary
				user.userName = updateString;
				return updateUserByClassUser(user);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean setFirstNameByUserID(int userID, String newData)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				// Update record in file, if necessary
				user.firstName = updateString;

				return updateUserByClassUser(user);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean setLastNameByUserID(int userID, String newData)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				// Update record in file, if necessary
				user.lastName = updateString;

				return updateUserByClassUser(user);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean setEmailByUserID(int userID, String newData)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				// Update record in file, if necessary
				user.email = updateString;

				return updateUserByClassUser(user);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Changes a password only after the old one is verified: its checksum is recomputed with this
	 * user's ID and compared with the stored value. Users without a user name cannot change a
	 * password here. A new password with a "*" after its first character is treated as a
	 * placeholder and reported as success without any change.
	 */
	protected static synchronized boolean setPasswordByUserID(int userID, String oldPassword, String newPassword)
	{
		try
		{
			if (userID < 0) return false;
			if (oldPassword == null) return false;
			if (newPassword == null) return false;
			if (oldPassword.length() == 0) return false;
			if (newPassword.length() == 0) return false;

			// A "*" in the new password marks a place holder for the
			// password; do nothing, return success
			if (newPassword.indexOf("*") > 0) return true;

			// Locate User and make sure they are valid (have a user name)
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;
			if (user.userName == null) return false;
			if (user.userName.length() == 0) return false;

			// Get checksum for old password and compare with user record
			String oldChecksum = Manager_EncryptionManager.getPasswordChecksum(user.userID, oldPassword);
			if (oldChecksum.equals(user.passWord) == false)
			{
				return false;
			}

			// Create a hash from the new password
			String newChecksum = Manager_EncryptionManager.getPasswordChecksum(user.userID, newPassword);
			user.passWord = newChecksum;

			return updateUserByClassUser(user);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Returns null, not an empty array, when the user has no privileges.
	 */
	protected static String[] getPrivilegeCodesByUserID(int userID)
	{
		try
		{
			// Return error if user ID is invalid
			if (userID < 0) return null;

			// Find this user
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return null;

			// Return privileges (null if there are none)
			int numPrivileges = user.privileges.size();
			if (numPrivileges == 0)
			{
				return null;
			}
			else
			{
				String[] privs = new String[numPrivileges];

				for (int i=0; i < numPrivileges; i++)
				{
					privs[i] = (String)user.privileges.get(i);
				}

				return privs;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Duplicates are detected ignoring case and are reported as success without a write.
	 */
	protected static synchronized boolean addPrivilegeByUserID(int userID, String privilegeCode)
	{
		try
		{
			// Return on error conditions
			if (userID < 0) return false;
			if (privilegeCode == null) return false;
			if (privilegeCode.length() == 0) return false;
			if (!isPrivilegeCodeValid(privilegeCode)) return false;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;

			// Enumerate the size of the user's privilege Vector. If privileges is null
			// (i.e. never created) numPrivileges stays zero so that the for statement
			// does not run below.
			int numPrivileges = 0;
			if (user.privileges != null)
			{
				numPrivileges = user.privileges.size();
			}

			// Determine if the user already has this privilege
			for (int i=0; i < numPrivileges; i++)
			{
				String priv = (String)user.privileges.get(i);

				// User already has this privilege; return true as though we
				// added it.
				if(priv.equalsIgnoreCase(privilegeCode)) return true;
			}

			// User does NOT have this privilege; add it
			user.privileges.add(privilegeCode);

			// Update memory and users.xml
			return updateUserByClassUser(user);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Only the first case-insensitive match is removed; a code that is not found still returns
	 * true.
	 */
	protected static synchronized boolean removePrivilegeByUserID(int userID, String privilegeCode)
	{
		try
		{
			// Return on error conditions
			if (userID < 0) return false;
			if (privilegeCode == null) return false;
			if (privilegeCode.length() == 0) return false;
			if (!isPrivilegeCodeValid(privilegeCode)) return false;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;

			// If the user has no privileges we are done.
			int numPrivileges = user.privileges.size();
			if (numPrivileges == 0) return true;

			// Look for a matching privilege for this user. When found it is removed and no
			// longer continued to be searched. If no matching privilege is found this is
			// not treated as an error.
			boolean privsUpdated = false;
			for (int i=0; i < numPrivileges; i++)
			{
				String priv = (String)user.privileges.get(i);
				if(priv.equalsIgnoreCase(privilegeCode))
				{
					user.privileges.remove(i);
					user.privileges.trimToSize();
					privsUpdated = true;
					break;
				}
			}

			// Update memory and users.xml
			if (privsUpdated == true)
			{
				return updateUserByClassUser(user);
			}

			// Privilege not found; return true regardless
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean removeAllPrivilegesByUserID(int userID)
	{
		try
		{
			// Return on error conditions
			if (userID < 0) return false;

			// Locate User and clear privileges Vector of any entries, if any
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;
			if (user.privileges.size() == 0) return true;

			user.privileges.clear();
			user.privileges.trimToSize();

			// Update memory and users.xml
			return updateUserByClassUser(user);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * A null or empty list is rejected rather than treated as a request to clear;
	 * removeAllPrivilegesByUserID does that. Entries that are null, empty or fail
	 * isPrivilegeCodeValid are dropped, so a list holding only such entries still clears the
	 * existing privileges and saves.
	 */
	protected static synchronized boolean setPrivilegesByUserID(int userID, Vector newPrivileges)
	{
		try
		{
			if (userID < 0) return false;
			if (newPrivileges == null) return false;
			if (newPrivileges.size() == 0) return false;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;

			// Clear existing privileges from user
			boolean userModified = false;
			if (user.privileges.size() > 0)
			{
				user.privileges.clear();
				user.privileges.trimToSize();
				userModified = true;
			}

			// Replace privileges
			int numPrivileges = newPrivileges.size();
			if (numPrivileges > 0)
			{
				for (int i=0; i < numPrivileges; i++)
				{
					String privilege = (String)newPrivileges.get(i);
					if (privilege != null)
					{
						if (privilege.length() > 0)
						{
							if (isPrivilegeCodeValid(privilege))
							{
								user.privileges.add(privilege);
								userModified = true;
							}
						}
					}
				}
			}

			if (userModified)
			{
				// Update memory and users.xml
				return updateUserByClassUser(user);
			}
			else
			{
				// If user wasn't modified then consider that this operation was successful
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Works like loadUsers, for groups.xml. It must run after loadUsers, since member IDs are kept
	 * only if they are found among the users already loaded.
	 */
	private static boolean loadGroups()
	{
		try
		{
			// Make sure file is present
			if (!Daemon_FileOperations.fileExists(workingDirectory+"groups.xml"))
			{
				return false;
			}

			// Clear session data, if any
			if (groups.size() > 0)
			{
				groups.clear();
			}

			// Open groups.xml
			Document groupsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"groups.xml");
			if (groupsDocument == null)
			{
				return false;
			}
			Element rootElement = groupsDocument.getDocumentElement();

			// Cycle through groups creating class objects for in-memory data manipulation
			NodeList gnl = rootElement.getElementsByTagName("group");
			int gnlLength = gnl.getLength();
			for (int i=0; i < gnlLength; i++)
			{
				Element groupElement = (Element)gnl.item(i);

				if (StringUtil.isNumeric(groupElement.getAttribute("id"))==true)
				{
					// Create a new Group object for this group
					int groupID = Integer.parseInt(groupElement.getAttribute("id"));
					Class_Group newGroup = new Class_Group(groupID);
						newGroup.groupName = groupElement.getAttribute("name");
						newGroup.groupDescription = groupElement.getAttribute("description");
						newGroup.groupNotes = groupElement.getAttribute("notes");

					// Harvest any privileges for this group
					NodeList pnl = groupElement.getElementsByTagName("privilege");
					int pnlLength = pnl.getLength();
					if (pnlLength > 0)
					{
						for (int j=0; j < pnlLength; j++)
						{
							Element privElement = (Element)pnl.item(j);
							String privilege = privElement.getAttribute("code");
							if (privilege != null)
							{
								if (isPrivilegeCodeValid(privilege))
								{
									newGroup.privileges.add(privilege);
								}
							}
						}
					}

					// Harvest any users that are members of this group
					NodeList unl = groupElement.getElementsByTagName("user");
					int unlLength = unl.getLength();
					if (unlLength > 0)
					{
						for (int j=0; j < unlLength; j++)
						{
							Element userElement = (Element)unl.item(j);

							// Make sure a valid ID is entered and that the user is a valid user ID
							if (StringUtil.isNumeric(userElement.getAttribute("id"))==true)
							{
								int userID = Integer.parseInt(userElement.getAttribute("id"));
								// Members whose user is not in memory are dropped here. The file
								// keeps them until the group's entry is next rewritten.
								if (getClassUser(userID, null, null, null) != null)
								{
									newGroup.users.add(new Integer(userID));
								}
							}
						}
					}

					groups.add(newGroup);

					// Remember highest groupID for new group numbering
					if (newGroup.groupID+1 > nextGroupID)
					{
						nextGroupID = newGroup.groupID+1;
					}
				}
			}

			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Same structure as addClassUserToUsersXML: a <group> element with <privileges> and <users>
	 * wrappers, and a new <groups> root when the file is missing.
	 */
	private static boolean addClassGroupToGroupsXML(Class_Group newGroup)
	{
		try
		{
			// Prepare
			Document groupsXML = null;
			boolean groupsXMLFileExists = false;
			Element groupsDocumentElement = null;

			if (Daemon_FileOperations.fileExists(workingDirectory+"groups.xml")==true)
			{
				groupsXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"groups.xml");
				if (groupsXML == null)
				{
					return false;
				}

				groupsXMLFileExists = true;
				groupsDocumentElement = groupsXML.getDocumentElement();
			}
			else
			{
				// File does not exist; Create one
				groupsXML = Daemon_XMLOperations.createNewXMLDocument();
				groupsXMLFileExists = false;
				groupsDocumentElement = groupsXML.createElement("groups");
			}

			// Add this group
			Element newGroupElement = groupsXML.createElement("group");
				newGroupElement.setAttribute("id", Integer.toString(newGroup.groupID));
				newGroupElement.setAttribute("name", newGroup.groupName);
				newGroupElement.setAttribute("description", newGroup.groupDescription);
				newGroupElement.setAttribute("notes", newGroup.groupNotes);

			// Add any privileges
			if (newGroup.privileges != null)
			{
				if (newGroup.privileges.size() > 0)
				{
					Element newPrivileges = groupsXML.createElement("privileges");

					int numPrivileges = newGroup.privileges.size();
					for (int i=0; i < numPrivileges; i++)
					{
						Element groupPrivilege = groupsXML.createElement("privilege");
							groupPrivilege.setAttribute("code", (String)newGroup.privileges.get(i));
						newPrivileges.appendChild(groupPrivilege);
					}

					newGroupElement.appendChild(newPrivileges);
				}
			}

			// Add any users
			if (newGroup.users != null)
			{
				int numUsers = newGroup.users.size();
				if (numUsers > 0)
				{
					Element newUsers = groupsXML.createElement("users");
					for (int i=0; i < numUsers; i++)
					{
						Element groupUser = groupsXML.createElement("user");

						Integer userID = (Integer)newGroup.users.get(i);
						groupUser.setAttribute("id", userID.toString());

						newUsers.appendChild(groupUser);
					}
					newGroupElement.appendChild(newUsers);
				}
			}

			// Append group to groups.xml document
			groupsDocumentElement.appendChild(newGroupElement);

			if (groupsXMLFileExists==false)
			{
				groupsXML.appendChild(groupsDocumentElement);
			}

			// Write file to disk and return result of operation
			return Daemon_XMLOperations.writeXMLFile(groupsXML, workingDirectory+"groups.xml");
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Matches by ID first. A name match counts only when groupID is -1 and the name is non-empty,
	 * so a lookup by ID never returns a group found by its name.
	 */
	protected static Class_Group getClassGroup(int groupID, String groupName)
	{
		try
		{
			// Range check; groupName may be null
			String compareGroupName = "";
			if (groupName != null) compareGroupName = groupName;

			// Look and return first instance
			int numGroups = groups.size();
			if (numGroups > 0)
			{
				for (int i=0; i < numGroups; i++)
				{
					Class_Group group = (Class_Group)groups.get(i);
					if (group.groupID == groupID)
					{
						return group;
					}
					// Otherwise compare group names
					if (group.groupName.equalsIgnoreCase(compareGroupName))
					{
						if (compareGroupName.length() > 0)
						{
							if (groupID == -1) return group;
						}
					}
				}

				return null;
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Description and notes are stored as passed, possibly null, not as the "" substitutes. The
	 * privileges and users Vectors are kept by reference and replace the Class_Group defaults only
	 * when non-null. The file is written before memory is updated; if the write fails, the
	 * reserved ID stays unused.
	 */
	protected static synchronized int addGroup(String groupName, String groupDescription, String groupNotes, Vector privileges, Vector users)
	{
		try
		{
			// Range check values
			String compareGroupName = "";
			String compareGroupDescription = "";
			String compareGroupNotes = "";
			if (groupName != null) compareGroupName = groupName;
			if (groupDescription != null) compareGroupDescription = groupDescription;
			if (groupNotes != null) compareGroupNotes = groupNotes;

			// Reject if no valid groupName was provided; Notes/Description not required
			if (compareGroupName.length() == 0)
			{
				return -1;
			}

			// Reject if groupname already exists
			if (getClassGroup(-1, compareGroupName) != null)
			{
				return -1;
			}

			// Object to be used
			Class_Group newGroup = new Class_Group(getNextGroupID());
				newGroup.groupName = compareGroupName;
				newGroup.groupDescription = groupDescription;
				newGroup.groupNotes = groupNotes;
			if (privileges!=null) newGroup.privileges = privileges;
			if (users!=null) newGroup.users = users;

			// Update groups.xml; If unsuccessful, abort
			boolean writeSuccessful = addClassGroupToGroupsXML(newGroup);
			if (writeSuccessful == false)
			{
				return -1;
			}

			// Add group to memory
			groups.add(newGroup);

			return newGroup.groupID;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	private static synchronized boolean removeGroupFromGroupsXML(int groupID)
	{
		try
		{
			// Check validity
			if (groupID < 0) return false;

			// Open groups.xml
			Document groupsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"groups.xml");
			if (groupsDocument == null)
			{
				return false;
			}
			Element rootElement = groupsDocument.getDocumentElement();

			// Cycle through groups finding group to remove
			boolean groupFound = false;
			NodeList gnl = rootElement.getElementsByTagName("group");
			int gnlLength = gnl.getLength();
			for (int i=0; i < gnlLength; i++)
			{
				Element groupElement = (Element)gnl.item(i);
				if (StringUtil.isNumeric(groupElement.getAttribute("id"))==true)
				{
					if (Integer.parseInt(groupElement.getAttribute("id")) == groupID)
					{
						// Remove target group Element from parent
						groupElement.getParentNode().removeChild(groupElement);

						// Signal success
						groupFound = true;
						// Stopping here keeps the live NodeList from being read after its items
						// have shifted.
						break;
					}
				}
			}

			// If the update was successful then write back to disk otherwise do not update
			// the XML file and return true
			if (groupFound == true)
			{
				// Write group file to disk
				boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(groupsDocument, workingDirectory+"groups.xml");
				if (writeSuccessful == false)
				{
					return false;
				}
			}

			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Works like updateUserByClassUser: the entry is removed and appended again, so it moves to
	 * the end of groups.xml.
	 */
	private static boolean updateGroupByClassGroup(Class_Group group)
	{
		try
		{
			if (group == null) return false;

			// Update group memory if any changes
			int numGroups = groups.size();
			if (numGroups > 0)
			{
				for (int i=0; i < numGroups; i++)
				{
					Class_Group compareGroup = (Class_Group)groups.get(i);
					if (compareGroup.groupID == group.groupID)
					{
						groups.setElementAt(group, i);
						break;
					}
				}
			}

			// Update groups.xml file
			removeGroupFromGroupsXML(group.groupID);
			return addClassGroupToGroupsXML(group);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}


	protected static synchronized boolean deleteGroup(int groupID)
	{
		try
		{
			// Return error if group ID is invalid
			if (groupID < 0) return false;

			// Delete the groupID (and associated privileges, if any) from the groups.xml file
			boolean updateSuccessful = removeGroupFromGroupsXML(groupID);
			if (updateSuccessful == false)
			{
				return false;
			}

			// Remove group from current group list
			int numGroups = groups.size();
			if (numGroups > 0)
			{
				for (int i=0; i < numGroups; i++)
				{
					Class_Group group = (Class_Group)groups.get(i);
					if (group.groupID == groupID)
					{
						groups.remove(i);
						return true;
					}
				}

				// Group not found in current element; return success anyway
				return true;
			}
			else
			{
				// No groups exist in system; return success anyway
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static String getGroupNameByGroupID(int groupID)
	{
		try
		{
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return null;
			}
			else
			{
				return group.groupName;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getGroupDescriptionByGroupID(int groupID)
	{
		try
		{
			// Find Group and return its description
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return null;
			}
			else
			{
				return group.groupDescription;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getGroupNotesByGroupID(int groupID)
	{
		try
		{
			// Find Group and return its notes
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return null;
			}
			else
			{
				return group.groupNotes;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static int getGroupIDByGroupName(String groupName)
	{
		try
		{
			// Return error if groupName is invalid
			if (groupName == null) return -1;
			if (groupName.length() == 0) return -1;

			// Try to find group name
			Class_Group group = getClassGroup(-1, groupName);
			if (group == null)
			{
				return -1;
			}
			else
			{
				return group.groupID;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	/**
	 * The new name is checked, ignoring case, against all groups including this one, so a rename
	 * that only changes case is refused.
	 */
	protected static synchronized boolean setGroupNameByGroupID(int groupID, String newData)
	{
		try
		{
			// Return error if group ID or new name is invalid
			if (groupID < 0) return false;
			if (newData == null) return false;
			if (newData.length() == 0) return false;

			// Check to be sure a group doesn't already exist with this groupname
			if (getGroupIDByGroupName(newData) > -1) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return false;
			}
			else
			{
				group.groupName = newData;
				return updateGroupByClassGroup(group);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean setGroupDescriptionByGroupID(int groupID, String newData)
	{
		try
		{
			// Return error if group ID is invalid
			if (groupID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return false;
			}
			else
			{
				group.groupDescription = updateString;
				return updateGroupByClassGroup(group);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean setGroupNotesByGroupID(int groupID, String newData)
	{
		try
		{
			// Return error if group ID is invalid
			if (groupID < 0) return false;

			// Range check
			String updateString = "";
			if (newData != null) updateString = newData;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return false;
			}
			else
			{
				group.groupNotes = updateString;
				return updateGroupByClassGroup(group);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static String[] getPrivilegeCodesByGroupID(int groupID)
	{
		try
		{
			// Return error if group ID is invalid
			if (groupID < 0) return null;

			// Find this group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return null;

			// Return privileges (null if there are none)
			int numPrivileges = group.privileges.size();
			if (numPrivileges == 0)
			{
				return null;
			}
			else
			{
				String[] privs = new String[numPrivileges];

				for (int i=0; i < numPrivileges; i++)
				{
					privs[i] = (String)group.privileges.get(i);
				}

				return privs;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static synchronized boolean addPrivilegeByGroupID(int groupID, String privilegeCode)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;
			if (privilegeCode == null) return false;
			if (privilegeCode.length() == 0) return false;
			if (!isPrivilegeCodeValid(privilegeCode)) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// Enumerate the size of the group's privilege Vector. If privileges is null
			// (i.e. never created) numPrivileges stays zero so that the for statement
			// does not run below.
			int numPrivileges = 0;
			if (group.privileges != null)
			{
				numPrivileges = group.privileges.size();
			}

			// Determine if the group already has this privilege
			for (int i=0; i < numPrivileges; i++)
			{
				String priv = (String)group.privileges.get(i);

				// Group already has this privilege; return true as though we
				// added it.
				if(priv.equalsIgnoreCase(privilegeCode)) return true;
			}

			// Group does NOT have this privilege; add it
			group.privileges.add(privilegeCode);

			// Update memory and groups.xml
			return updateGroupByClassGroup(group);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean removePrivilegeByGroupID(int groupID, String privilegeCode)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;
			if (privilegeCode == null) return false;
			if (privilegeCode.length() == 0) return false;
			if (!isPrivilegeCodeValid(privilegeCode)) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// If the group has no privileges we are done.
			int numPrivileges = group.privileges.size();
			if (numPrivileges == 0) return true;

			// Look for a matching privilege for this group. When found it is removed and no
			// longer continued to be searched. If no matching privilege is found this is
			// not treated as an error.
			boolean privsUpdated = false;
			for (int i=0; i < numPrivileges; i++)
			{
				String priv = (String)group.privileges.get(i);
				if(priv.equalsIgnoreCase(privilegeCode))
				{
					group.privileges.remove(i);
					group.privileges.trimToSize();
					privsUpdated = true;
					break;
				}
			}

			// Update memory and groups.xml
			if (privsUpdated == true)
			{
				return updateGroupByClassGroup(group);
			}

			// Privilege not found; return true regardless
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean removeAllPrivilegesByGroupID(int groupID)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;

			// Find group and clear privileges Vector of any entries, if any
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;
			if (group.privileges.size() == 0) return true;

			group.privileges.clear();
			group.privileges.trimToSize();

			// Update memory and groups.xml
			return updateGroupByClassGroup(group);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean setPrivilegesByGroupID(int groupID, Vector newPrivileges)
	{
		try
		{
			if (groupID < 0) return false;
			if (newPrivileges == null) return false;
			if (newPrivileges.size() == 0) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// Clear existing privileges from group
			boolean groupModified = false;
			if (group.privileges.size() > 0)
			{
				group.privileges.clear();
				group.privileges.trimToSize();
				groupModified = true;
			}

			// Replace privileges
			int numPrivileges = newPrivileges.size();
			if (numPrivileges > 0)
			{
				for (int i=0; i < numPrivileges; i++)
				{
					String privilege = (String)newPrivileges.get(i);
					if (privilege != null)
					{
						if (privilege.length() > 0)
						{
							if (isPrivilegeCodeValid(privilege))
							{
								group.privileges.add(privilege);
								groupModified = true;
							}
						}
					}
				}
			}

			if (groupModified)
			{
				// Update memory and groups.xml
				return updateGroupByClassGroup(group);
			}
			else
			{
				// If group wasn't modified then consider that this operation was successful
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static String[] getGroupNames()
	{
		try
		{
			int numGroups = groups.size();
			String[] groupNames = new String[numGroups];
			for (int i=0; i < numGroups; i++)
			{
				Class_Group group = (Class_Group)groups.get(i);
				groupNames[i] = group.groupName;
			}
			return groupNames;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * The user must exist in memory. An existing membership returns true without a write.
	 */
	protected static synchronized boolean addUserIDByGroupID(int groupID, int userID)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;
			if (userID < 0) return false;

			// Make sure this userID is valid
			if (getClassUser(userID, null, null, null) == null) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// Enumerate the size of the group's user Vector. If users is null
			// (i.e. never created) numUsers stays zero so that the for statement
			// does not run below.
			int numUsers = 0;
			if (group.users != null)
			{
				numUsers = group.users.size();
			}

			// Determine if the group already has this user
			for (int i=0; i < numUsers; i++)
			{
				Integer compareUser = (Integer)group.users.get(i);

				// Group already has this user; return true as though we added it
				if (compareUser.intValue() == userID) return true;
			}

			// Group does NOT have this user; add it
			group.users.add(new Integer(userID));

			// Update memory and groups.xml
			return updateGroupByClassGroup(group);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean removeUserIDFromGroupID(int groupID, int userID)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;
			if (userID < 0) return false;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// If the group has no users we are done.
			int numUsers = group.users.size();
			if (numUsers == 0) return true;

			// Look for a matching user for this group. When found it is removed and no
			// longer continued to be searched. If no matching user is found this is
			// not treated as an error.
			boolean usersUpdated = false;
			for (int i=0; i < numUsers; i++)
			{
				Integer compareUser = (Integer)group.users.get(i);
				if (compareUser.intValue() == userID)
				{
					group.users.remove(i);
					group.users.trimToSize();
					usersUpdated = true;
					break;
				}
			}

			// Update memory and groups.xml
			if (usersUpdated == true)
			{
				return updateGroupByClassGroup(group);
			}

			// User not found; return true regardless
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static synchronized boolean removeAllUsersByGroupID(int groupID)
	{
		try
		{
			// Return on error conditions
			if (groupID < 0) return false;

			// Find Group and clear user Vector of any entries, if any
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;
			if (group.users.size() == 0) return true;

			group.users.clear();
			group.users.trimToSize();

			// Update memory and groups.xml
			return updateGroupByClassGroup(group);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Returns null when no groups exist at all, but an empty array when groups exist and none
	 * contains the user. Rows are {group ID, group name}.
	 */
	protected static String[][] getGroupsByUserID(int userID)
	{
		try
		{
			if (userID < 0) return null;

			// Get number of groups
			int numGroups = groups.size();
			if (numGroups == 0) return null;

			// Build a list of IDs of the groups this user is a member of
			Vector tempGroups = new Vector();
			for (int i=0; i < numGroups; i++)
			{
				// Get group
				Class_Group group = (Class_Group)groups.get(i);

				// Enumerate the number of members in this group providing
				// that the group has any members
				int numUsers = 0;
				if (group.users != null) numUsers = group.users.size();

				if (numUsers > 0)
				{
					// Cycle through group membership looking for instance
					// of user
					for (int j=0; j < numUsers; j++)
					{
						Integer groupUserID = (Integer)group.users.get(j);
						if (groupUserID.intValue() == userID)
						{
							tempGroups.add(new Integer(group.groupID));
							break;
						}
					}
				}
			}

			// Build 2D String array of groups
			int numMemberGroups = tempGroups.size();
			if (numMemberGroups == 0)
			{
				return new String[0][0];
			}
			else
			{
				String[][] userList = new String[numMemberGroups][2];
				for (int i=0; i < numMemberGroups; i++)
				{
					Integer groupID = (Integer)tempGroups.get(i);

					userList[i][0] = Integer.toString(groupID.intValue());
					userList[i][1] = getGroupNameByGroupID(groupID.intValue());
				}

				return userList;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns null when the group has no members. Rows are {id, first name, last name, user name}.
	 */
	protected static String[][] getUsersByGroupID(int groupID)
	{
		try
		{
			if (groupID < 0) return null;

			// Find Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return null;

			// If there are any users then build 2D String array
			int numUsers = group.users.size();
			if (numUsers == 0)
			{
				return null;
			}
			else
			{
				String[][] userList = new String[numUsers][4];
				for (int i=0; i < numUsers; i++)
				{
					Integer userID = (Integer)group.users.get(i);

					// Get User and build data
					Class_User user = getClassUser(userID.intValue(), null, null, null);

					String firstName = "";
					String lastName = "";
					String userName = "";

					if (user.firstName != null) firstName = user.firstName;
					if (user.lastName != null) lastName = user.lastName;
					if (user.userName != null) userName = user.userName;

					userList[i][0] = Integer.toString(user.userID);
					userList[i][1] = firstName;
					userList[i][2] = lastName;
					userList[i][3] = userName;
				}

				return userList;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	private static boolean isMemberOfGroup(int userID, int groupID)
	{
		try
		{

			// Return on error conditions
			if (groupID < 0) return false;
			if (userID < 0) return false;

			// Get Group
			Class_Group group = getClassGroup(groupID, null);
			if (group == null) return false;

			// Enumerate members of this group and compare to search
			int numUsers = group.users.size();
			if (numUsers == 0) return false;

			for (int i=0; i < numUsers; i++)
			{
				// Remember group user ID
				Integer groupUserID = (Integer)group.users.get(i);

				// Where a match is made, user is a member of group; return true
				if (groupUserID.intValue() == userID)
				{
					return true;
				}
			}

			// If program flow reaches this point then the user was not found
			// to be a member of this group; return false
			return false;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * True if the user holds any one of the listed codes, either directly or through a group. An
	 * empty or null array gives false.
	 */
	protected static boolean hasPrivilege(int userID, String[] acceptablePrivileges)
	{
		try
		{
			// Range check
			if (userID < 0) return false;
			if (acceptablePrivileges == null) return false;

			// Enumerate size of passed array
			int numPrivileges = acceptablePrivileges.length;
			if (numPrivileges == 0) return false;

			// Cycle through the passed array (of strings) and ask if user has each
			// privilege; If any single one is found, return true
			for (int i=0; i < numPrivileges; i++)
			{
				// Return true if specific user has one of the desired privileges
				if (hasPrivilege(userID, acceptablePrivileges[i]))
				{
					return true;
				}
			}

			// None of the privileges was found for the user; return false
			return false;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Direct privileges are checked before group ones, and both comparisons ignore case.
	 * Membership is tested for each group through isMemberOfGroup.
	 */
	private static boolean hasPrivilege(int userID, String privilege)
	{
		try
		{
			if (userID < 0) return false;
			if (privilege == null) return false;
			if (privilege.length() == 0) return false;

			// Find User
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null) return false;

			// Look for user's privilege that matches that requested in "privilege"
			int numUserPrivileges = user.privileges.size();
			if (numUserPrivileges > 0)
			{
				for (int i=0; i < numUserPrivileges; i++)
				{
					String userPrivilege = (String)user.privileges.get(i);
					if (userPrivilege.equalsIgnoreCase(privilege))
					{
						return true;
					}
				}
			}

			// Look for group memberships for the user; if the user is a member
			// of a group and that group has this privilege then return true
			int numGroups = groups.size();
			if (numGroups > 0)
			{
				for (int i=0; i < numGroups; i++)
				{
					Class_Group group = (Class_Group)groups.get(i);

					if (isMemberOfGroup(user.userID, group.groupID))
					{
						// The user is a member of this group; determine if
						// this group has the desired privilege; return true
						// if so
						int numGroupPrivileges = group.privileges.size();
						for (int j=0; j < numGroupPrivileges; j++)
						{
							String groupPrivilege = (String)group.privileges.get(j);
							if (groupPrivilege.equalsIgnoreCase(privilege))
							{
								return true;
							}
						}
					}
				}
			}

			// Program flow to here means that the user was found with no such privilege;
			// return false
			return false;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static String[][] getGroupList()
	{
		try
		{
			int numGroups = groups.size();

			String[][] groupList = new String[numGroups][2];
			for (int i=0; i < numGroups; i++)
			{
				Class_Group group = (Class_Group)groups.get(i);
				groupList[i][0] = Integer.toString(group.groupID);
				groupList[i][1] = group.groupName;
			}

			return groupList;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * With withAssociations true, groups with at least one member are listed; with false, those
	 * with none. A null users Vector counts as no members.
	 */
	protected static String[][] getGroupsUsersAssociationsList(boolean withAssociations)
	{
		try
		{
			int numGroups = groups.size();

			// Build list of desired groups
			Vector desiredGroups = new Vector();
			for (int i=0; i < numGroups; i++)
			{
				Class_Group group = (Class_Group)groups.get(i);

				// Enumerate users
				int numUsers = 0;
				if (group.users != null) numUsers = group.users.size();

				// Add this group to desired groups by examining whether the group
				// reports to have user associations or not based on the supplied
				// boolean value of "withAssociations"
				if (withAssociations == true)
				{
					if (numUsers > 0)
					{
						desiredGroups.add(group);
					}
				}
				else
				{
					if (numUsers == 0)
					{
						desiredGroups.add(group);
					}
				}
			}

			// Retrieve number of desired groups
			int numberOfDesiredGroups = desiredGroups.size();

			String[][] groupList = new String[numberOfDesiredGroups][2];
			for (int i=0; i < numberOfDesiredGroups; i++)
			{
				Class_Group group = (Class_Group)desiredGroups.get(i);
				groupList[i][0] = Integer.toString(group.groupID);
				groupList[i][1] = group.groupName;
			}

			return groupList;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Only users with a non-empty email are listed, so column 3 always holds the email.
	 */
	protected static String[][] getAllUsersWithEMailAddresses()
	{
		try
		{
			int numberOfUsers = users.size();

			// Build list of desired users
			Vector desiredUsers = new Vector();

			for (int i=0; i < numberOfUsers; i++)
			{
				Class_User user = (Class_User)users.get(i);

				// Add user to list of users having non-zero length email strings
				if ((user.email != null) && (user.email.length() > 0))
				{
					desiredUsers.add(user);
				}
			}

			// Retrieve number of desired users
			int numberOfDesiredUsers = desiredUsers.size();

			String[][] userList = new String[numberOfDesiredUsers][4];
			for (int i=0; i < numberOfDesiredUsers; i++)
			{
				Class_User user = (Class_User)desiredUsers.get(i);

				String firstName = "";
				String lastName = "";

				if (user.firstName != null) firstName = user.firstName;
				if (user.lastName != null) lastName = user.lastName;

				userList[i][0] = Integer.toString(user.userID);
				userList[i][1] = firstName;
				userList[i][2] = lastName;
				userList[i][3] = user.email;
			}

			return userList;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static boolean isUserIDValid(int userID)
	{
		try
		{
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean isUserNameValid(String username)
	{
		try
		{
			Class_User user = getClassUser(-1, username, null, null);
			if (user == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean isGroupIDValid(int groupID)
	{
		try
		{
			Class_Group group = getClassGroup(groupID, null);
			if (group == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * The supplied password is hashed with the given ID and compared with the stored checksum for
	 * exact equality. An unknown ID gives a null stored value and therefore false.
	 */
	protected static boolean authenticate(int userID, String password)
	{
		try
		{
			if (userID < 0) return false;
			if (password == null) return false;
			if (password.length() == 0) return false;

			// Get checksum for supplied password
			String suppliedHash = Manager_EncryptionManager.getPasswordChecksum(userID, password);

			// Lookup stored password
			String storedHash = getPasswordByUserID(userID);

			// Compare hashes
			if (suppliedHash == null) return false;
			if (storedHash == null) return false;
			if (!suppliedHash.equals(storedHash)) return false;

			// Success
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	private static String getPasswordByUserID(int userID)
	{
		try
		{
			// Find User and return their password
			Class_User user = getClassUser(userID, null, null, null);
			if (user == null)
			{
				return null;
			}
			else
			{
				return user.passWord;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	public void run()
	{
		// Nothing to run; Do nothing.
	}

	/**
	 * A null code raises an exception inside the try; it is logged and reported as false.
	 */
	protected static boolean isPrivilegeCodeValid(String privilegeCode)
	{
		try
		{
			// Only the administrator privilege code is recognised; the
			// comparison ignores case.
			if (privilegeCode.equalsIgnoreCase("dmnad") == false) return false;

			// Valid
			return true;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
}
