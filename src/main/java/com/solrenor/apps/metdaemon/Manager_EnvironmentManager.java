package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static registry of the environments read from environments.xml at startup, shared by every
 * caller.
 */
public class Manager_EnvironmentManager
{
	private static String	moduleName					= "ENVNMAN";
	static Vector			environments				= new Vector();
	static String			environmentRoot				= "";
	static int				defaultEnvironmentVectorID	= 0;
	static String			defaultEnvironmentName		= "";
	static String			defaultEnvironmentLocation	= "";

	/**
	 * Returns false after recording any error. Environments added before the failure stay in the
	 * vector.
	 */
	protected static boolean startup(String workingDirectory, String fileSeparator, File daemonDirectory)
	{
		try
		{
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 84), 84, 0, "",
					Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

			// Environments live beside the daemon directory. A daemon directory of /opt/met/daemon
			// gives a root of "/opt/met/".
			environmentRoot = daemonDirectory.getParent() + fileSeparator;
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 86) + " "
					+ environmentRoot, 86, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 87), 87, 0, "",
					Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			// workingDirectory is joined to the file name directly, so it must already end with a
			// separator.
			Document environmentList = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "environments.xml");
			Element element = environmentList.getDocumentElement();
			NodeList nl = element.getElementsByTagName("environment");
			int nlLength = nl.getLength();

			for (int i = 0; i < nlLength; i++)
			{
				// Retrieve the environment name, type, and location
				Element objectElement = (Element) nl.item(i);
				String environmentName = objectElement.getAttribute("name");
				// A missing or non-numeric type attribute makes parseInt throw, which aborts
				// startup for all environments.
				int environmentType = Integer.parseInt(objectElement.getAttribute("type"));
				// The location is taken relative to the root. With location "prod" this gives
				// "/opt/met/prod/".
				String environmentLocation = environmentRoot + objectElement.getAttribute("location") + fileSeparator;
				boolean environmentDefault = StringUtil.getTrueFalse(objectElement.getAttribute("default"));

				Class_Environment newEnvironment = new Class_Environment(environmentName, environmentType);
				newEnvironment.location = environmentLocation;
				newEnvironment.isDefault = environmentDefault;
				// If there is a locations.xml in the environment, make sure it is read for specialized directory structure.
				// This additional data will be returned to the in-memory record for the environment if the optional locations
				// file is configured in this environment.
				try
				{
					// locations.xml paths are relative to the environment's own location. Unknown
					// names are ignored, and a repeated name keeps the last value. A missing or
					// bad file leaves the paths set before the error.
					Document locations = Daemon_XMLOperations.getXMLDocumentFromDisk(environmentLocation + "locations.xml");
					Element locationElement = locations.getDocumentElement();
					NodeList locationNL = locationElement.getElementsByTagName("object");
					int locationLength = locationNL.getLength();

					for (int j = 0; j < locationLength; j++)
					{
						Element locationObjectElement = (Element) locationNL.item(j);
						String objectName = locationObjectElement.getAttribute("name");
						if (objectName.equalsIgnoreCase("templates"))
						{
							newEnvironment.httpTemplateLocation = environmentLocation
									+ locationObjectElement.getAttribute("location") + fileSeparator;
						} else if (objectName.equalsIgnoreCase("css"))
						{
							newEnvironment.httpCSSLocation = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("externalhtml"))
						{
							newEnvironment.externalHTML = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("scripts"))
						{
							newEnvironment.httpScriptLocation = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("images"))
						{
							newEnvironment.httpImageLocation = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("languages"))
						{
							newEnvironment.languageLocation = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("temp"))
						{
							newEnvironment.tempDirectory = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("spool"))
						{
							newEnvironment.spoolDirectory = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("help"))
						{
							newEnvironment.helpLocation = environmentLocation + locationObjectElement.getAttribute("location")
									+ fileSeparator;
						} else if (objectName.equalsIgnoreCase("configuration"))
						{
							newEnvironment.configurationDirectory = environmentLocation
									+ locationObjectElement.getAttribute("location") + fileSeparator;
						}

					}
				} catch (Exception e)
				{
					// The locations file is optional.
				}
				// Languages and phrases are loaded only when locations.xml supplies a
				// configuration entry.
				if (newEnvironment.configurationDirectory != null && newEnvironment.configurationDirectory.length() > 0)
				{
					newEnvironment.languages = Daemon_LanguageManager.getLanguageArray(newEnvironment.configurationDirectory + "languages.xml");
					Daemon_LanguageManager.loadPhraseArray(newEnvironment.configurationDirectory + "phrases.xml", newEnvironment.phrases);
				}
				// Upon loading the service, load the main menu structure for the environment.
				setEncodedMainMenuArray(newEnvironment);
				// Each pass adds exactly one element or throws, so index i matches the XML order
				// and defaultEnvironmentVectorID points at this element.
				environments.add(i, newEnvironment);
				// If several environments are marked default, the last one wins. If none is, the
				// ID stays 0 and the default name and location stay empty.
				if (environmentDefault)
				{
					defaultEnvironmentVectorID = i;
					defaultEnvironmentName = environmentName;
					defaultEnvironmentLocation = environmentLocation;
				}
			} // FOR

			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 85), 85, 0, "",
					Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, false);

			return true;
		} catch (Exception err)
		{ // TRY
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	} // STARTUP

	/***************************************************************************
	 * Operations allowing classes to access environments:
	 * getDefaultSystemEnvironment() Returns a reference to the default system
	 * Class_Environment object.
	 * getEnvironmentRoot() Returns a string representing the root directory of
	 * the environments (not representing the current environment).
	 * getDefaultSystemEnvironmentName() Returns the name of the default system
	 * environment.
	 * getAllEnvironmentNames() Returns a vector that has a list of all
	 * available environments.
	 * getEnvironmentByName(String) Returns a Class_Environment object for an
	 * environment with a specific name if one exists.
	 **************************************************************************/

	protected static Class_Environment getDefaultSystemEnvironment()
	{
		// Vector.get throws when no environment was loaded.
		return (Class_Environment) environments.get(defaultEnvironmentVectorID);
	}

	protected static String getEnvironmentRoot()
	{
		return environmentRoot;
	}

	protected static String getDefaultSystemEnvironmentName()
	{
		return defaultEnvironmentName;
	}

	/**
	 * Names come back in load order. The vector is empty if nothing was loaded, and partial if an
	 * error occurs.
	 */
	protected static Vector getAllEnvironmentNames()
	{
		Vector environmentNames = new Vector(10);
		try
		{
			int numEnvironments = environments.size();
			for (int i = 0; i < numEnvironments; i++)
			{
				Class_Environment loopEnvironment = (Class_Environment) environments.get(i);
				environmentNames.add(loopEnvironment.name);
			}
			return environmentNames;
		} catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
			return environmentNames;
		}
	}

	protected static Class_Environment getEnvironmentByName(String environmentName)
	{
		try
		{
			int numEnvironments = environments.size();
			for (int i = 0; i < numEnvironments; i++)
			{
				Class_Environment environment = (Class_Environment) environments.get(i);
				// The match ignores case and the first match wins. A null name never matches and
				// gives null.
				if (environment.name.equalsIgnoreCase(environmentName))
					return environment;
			} // FOR
			return null;
		} catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	} // GETENVIRONMENTBYNAME

	/**
	 * Reads the main menu object from the environment's architecture file, if present.
	 */
	private static void setEncodedMainMenuArray(Class_Environment environment)
	{
		try
		{
			// Does nothing when there is no architecture.xml in the configuration directory.
			if (Daemon_FileOperations.fileExists(environment.configurationDirectory + "architecture.xml"))
			{
				// The architecture file shows the relationship between the objects.
				Document objectList = Daemon_XMLOperations.getXMLDocumentFromDisk(environment.configurationDirectory + "architecture.xml");
				Element objectElement = objectList.getDocumentElement();
				NodeList objectNodeList = objectElement.getElementsByTagName("object");
				int numObjects = objectNodeList.getLength();
				for (int i = 0; i < numObjects; i++)
				{
					// Loop through the objects.
					Element thisObjectElement = (Element) objectNodeList.item(i);
					// Stops at the first object of type 0. A non-numeric type throws, the error is
					// recorded and the method ends.
					if (Integer.parseInt(thisObjectElement.getAttribute("type")) == 0)
					{
						// This is a main menu object. Get the application name.
						String applicationName = thisObjectElement.getAttribute("name");
						// Get all menu items in this node
						NodeList innerMenuItems = thisObjectElement.getElementsByTagName("menu");
						return;
					}
				} // FOR

			}
		}

		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
		}
	} // SETENCODEDMAINMENUARRAY()
} // Manager_EnvironmentManager
