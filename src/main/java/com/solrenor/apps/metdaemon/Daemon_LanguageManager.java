package com.solrenor.apps.metdaemon;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The LanguageManager object is designed to handle all language support.
 * 
 **/
public class Daemon_LanguageManager {

	/**
	 * A short name by which phrases spoken by the Language Manager are identified.
	 **/
	private static String moduleName = "LANGMAN";	
	private static String daemonLanguagesXMLFilename;
	private static String daemonPhrasesXMLFilename;

	/**
	 * Indexed as [languageID][phraseID], so up to 200 languages and phrase IDs 0 to 19999. An ID
	 * outside this range throws when loading or looking up. Slots never filled stay null.
	 */
	protected static String[][] daemonPhrases = new String[200][20000];
	protected static String[] daemonLanguages;
	
	/**
	 * This method will return the array of languages supported by the specified environment.
	 * 
	 * @param		String			environmentName			name of the environment
	 * @return							String[]				array of languages
	 **/
	protected static String[] getLanguagesByEnvironment(String environmentName) {
		return Manager_EnvironmentManager.getEnvironmentByName(environmentName).languages;
	}

	/**
	 * @param		String			environmentName			name of the environment
	 * @param		int					languageID					numerical ID of the language
	 * @return							String						localized phrase
	 **/	
	protected static String getPhraseByEnvironmentByLanguage(String environmentName, int languageID, int phraseID) {
		return Manager_EnvironmentManager.getEnvironmentByName(environmentName).phrases[languageID][phraseID];
	}
	
	/**
	 * @param		String			sessionID						session that will be converted into an environment and language
	 * @param		int					phraseID						phraseID within that language+environment
	 * @return							String							phrase in the appropriate language
	 **/		
	protected static String getPhraseBySession(String sessionID, int phraseID) {
		try
		{
			final Class_Session session = Daemon_SessionManager.getSessionBySessionID(sessionID);
			if (session == null) { return null; }
			// A missing session gives null. An out-of-range language or phrase ID is recorded and
			// also gives null.
			return session.environment.phrases[session.languageID][phraseID];
		
		}
		catch (Exception err) { Daemon_ErrorHandling.recordError(err); }
		
		return null;
	}

	/**
	 * This method will return a localized phrase in the default daemon language.
	 * 
	 * @param		int					phraseID						ID of the phrase to retrieve
	 * @return							String							localized phrase
	 **/		
	protected static String getDaemonPhraseDefaultLanguage(int phraseID) {
		return daemonPhrases[Daemon_SystemManager.defaultDaemonLanguageID][phraseID];
	}

	/**
	 * This method will return a localized phrase in the specified language for system messages.
	 * 
	 * @param		int					languageID					ID of the source language to use
	 * @param		int					phraseID						ID of the phrase to retrieve
	 * @return							String							localized phrase
	 **/		
	protected static String getDaemonPhrase(int languageID, int phraseID) {
		// There is no bounds check. An ID that was never loaded returns null rather than throwing.
		return daemonPhrases[languageID][phraseID];
	}

	/**
	 * This method will return the name of a system message language.
	 * 
	 * @param		int					languageID					ID of the source language to use
	 * @return							String							name of the language
	 **/		
	protected static String getDaemonLanguage(int languageID) {
		return daemonLanguages[languageID];
	}
	
	/**
	 * This method will create a new String[] object containing a language array, which is used during startup.
	 * 
	 * @param		String			languageFilename			XML language document
	 * @return							String[]						array of languages
	 **/		
	protected static String[] getLanguageArray(String languageFilename) {

		// Languages are stored in document order, so an entry's array index is its position in the
		// file, not its "id" attribute.
		Vector tempLanguageVector = new Vector(1, 1);
		String[] languageArray = new String[1];
		
		// If the file can't be read or parsed, null is returned, which startup rejects.
		try {

			final Document languages = Daemon_XMLOperations.getXMLDocumentFromDisk(languageFilename);
			if (languages == null) { return null; }
		
			final Element element = languages.getDocumentElement();
			final NodeList nl = element.getElementsByTagName("language");
			final int nlLength = nl.getLength();
			int i;
			String name;
			int languageIDNum;
			Element item;
			for (i = 0; i < nlLength; i++) {
				item = (Element) nl.item(i);
				name = item.getAttribute("name");
				// parsed only to reject entries whose id is not numeric
				languageIDNum = Integer.parseInt(item.getAttribute("id"));
				tempLanguageVector.add(i, name);
			}
			tempLanguageVector.trimToSize();
			// After the loop, i equals nlLength, so a file with no language elements yields an
			// empty array.
			languageArray = new String[i];
			tempLanguageVector.toArray(languageArray);
			
			return languageArray;
			
		} catch (Exception err) { Daemon_ErrorHandling.recordError(err); }

		return null;
	}
	
	/**
	 * This method will load phrases into a <b>specific array passed into the method</b>, suitable for any number of phrases.<br>
	 * The format of the XML document is simple, in this format:<br>
	 * &lt;daemonlanguages&gt;<br>
	 *	&lt;phrase id="1"&gt;&lt;language id="0" text="the phrase"/&gt;&lt;/phrase&gt;<br>
	 * &lt;/daemonlanguages&gt;<br>
	 * @param		String			phraseFilename			XML phrase document
	 * @param		String[][]	phraseArray					array to load them into (passed by reference)
	 * @return								boolean						true if successful
	 **/		
	protected static boolean loadPhraseArray(String phraseFilename, String phraseArray[][]) {


		try {
		
			final Document phrases = Daemon_XMLOperations.getXMLDocumentFromDisk(phraseFilename);
			if (phrases == null) { return false; }
		
			final Element element = phrases.getDocumentElement();
			final NodeList nl = element.getElementsByTagName("phrase");

			final int nlLength = nl.getLength();
			Element item;
			Element secondItem;
			int pid;
			int lid;
			NodeList snl;
			int snlLength;
			for(int i=0; i < nlLength; i++) {
				item = (Element) nl.item(i);
				// A non-numeric id throws. Entries written before the failure stay in the array,
				// and the method returns false.
				pid = Integer.parseInt(item.getAttribute("id"));
				snl = item.getElementsByTagName("language");
				snlLength = snl.getLength();
				for (int k=0; k < snlLength; k++) {
					secondItem = (Element) snl.item(k);
					lid = Integer.parseInt(secondItem.getAttribute("id"));
					// For example, <phrase id="5"><language id="1" text="x"/></phrase> sets
					// phraseArray[1][5]. A repeated pair overwrites the earlier text. A missing
					// text attribute stores an empty string, per DOM getAttribute.
					phraseArray[lid][pid] = secondItem.getAttribute("text");
				}
			}
			
			return true;
			
		} catch (Exception err) { Daemon_ErrorHandling.recordError(err); }
		
		return false;
	}
	
	/**
	 * This method is called by MetDaemon during system startup, and the initialization object will set itself up, load phrase lists, and set up the first language module.
	 * 
	 * @param		String			languagesXMLFilename		filename from which to read languages
	 * @param		String			phrasesXMLFilename			filename from which to read phrases
	 * @return								boolean						true if successful
	 **/		
	protected static boolean startup(String languagesXMLFilename, String phrasesXMLFilename) {

		try {
			Daemon_SystemLogger.logMessage("Starting LanguageManager...", 0, 0, "", 0, "", moduleName, true);
			daemonLanguagesXMLFilename = languagesXMLFilename;
			daemonPhrasesXMLFilename = phrasesXMLFilename;
			
			// Beyond this point, we're in a level that could be described as system-localized.
			// That is, it's within the module scope, but is tied 100% in function to the
			// currently selected default daemon (system) language.
			
			Daemon_SystemLogger.logMessage("Loading language/phrase arrays...", 0, 0, "", 0, "", moduleName, true);
			// Messages up to here are literal text because no phrases are loaded yet. Their
			// language ID is 0.
			Daemon_SystemLogger.logMessage("(this is the last non-localized startup message)", 0, 0, "", 0, "", moduleName, true);
			
			// Load the language and phrase array into memory
			
			daemonLanguages = getLanguageArray(daemonLanguagesXMLFilename);
			// This catches an unreadable document and a malformed language entry alike.
			if (daemonLanguages == null) { return false; }
			
			// Phrases load straight into the shared array, and entries are never cleared. A second
			// load keeps any slots the new file does not set.
			final boolean loadPhrasesSuccessful = loadPhraseArray(daemonPhrasesXMLFilename, daemonPhrases);
			// false means loading failed.
			if (loadPhrasesSuccessful == false) { return false; }
			
			// First localized startup message.
			Daemon_SystemLogger.logMessage(getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 81), 81, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

			// If we made it this far, we were successful.
			return true;
		
		} catch (Exception err) { Daemon_ErrorHandling.recordError(err); return false; }
	
	}
	
}
