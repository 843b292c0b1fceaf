/*
 * Runs an interactive, menu-driven help session over a text connection, answered from a help-topic
 * XML document that startup loads into a static field. telnetHelpFacility reads lines and keeps up
 * to three levels of navigation (topic, sub-topic, qualifier). After each entry it calls getHelp,
 * which walks the DOM for "topic" elements of type command, option or qualifier whose
 * "topiclanguage" entry, for the given numeric language id, has a matching "topicname".
 * generateHelpMenu builds the top-level menu from fixed language phrases plus the names of all
 * command topics. startup must have run before either of these, because both read helpTopics
 * without checking for null.
 */
package com.solrenor.apps.metdaemon;

import java.io.BufferedReader;
import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Interactive_HelpFacility {


    //This will act as the help facility for the system
    private static String moduleName = "HELPFAC";
    /**
     * Shared by generateHelpMenu and getHelp. It is set only by startup and stays null until then.
     */
    private static Document helpTopics;


    /**
     * Logs two start messages, loads the document, then logs a completion message. Any load
     * failure propagates to the caller, so true is returned only after the document is loaded.
     */
    protected static boolean startup(String daemonTopicsXMLFilename) throws Exception {

        Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 88),
                88, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

        Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 90),
                90, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

        //load the daemon topics from disk
        helpTopics = Daemon_XMLOperations.getXMLDocumentFromDisk(daemonTopicsXMLFilename);

        // Unlike the two messages before the load, this call passes false as its last flag.
        Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 89),
                89, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, false);

        return true;
    }


    /**
     * Loops until the client sends a blank line at the top level or closes the stream. Each
     * non-blank line fills the next empty level: topic, then sub-topic, then qualifier (a later
     * line replaces the qualifier). Each blank line clears the deepest filled level. For example,
     * entering "show", "temp", blank and blank asks getHelp for "show", then "show"/"temp", then
     * "show" again, and finally returns to the menu.
     */
    protected static void telnetHelpFacility(String passedCommand, BufferedReader input, PrintWriter output)
            throws Exception {

        String initialCommand = "";
        String helpTopic = "";
        String helpSubTopic = "";
        String helpQualifier = "";
        String sendToClient = "";
        String command = "";

        try {

            initialCommand = passedCommand.trim().toUpperCase();


            // Levels are filled in order and cleared in reverse, so a non-empty qualifier always
            // implies a non-empty sub-topic, and a non-empty sub-topic implies a non-empty topic.
            while (true) {

                // The menu is printed again at the start of every pass that is at the top level,
                // including right after the user backs out of a topic.
                if (helpTopic.length() == 0 && helpSubTopic.length() == 0) {
                    output.println(generateHelpMenu(0));
                    output.flush();
                }

                //reset the prompt based on what has been entered
                if (helpTopic.length() == 0) {
                    // The prompt shows the current path, e.g. "SHOW TEMP" followed by phrase 58
                    // when two levels are filled.
                    output.print(Daemon_LanguageManager.getDaemonPhrase(0, 57) + " ");
                } else {
                    if (helpSubTopic.length() == 0) {
                        output.print(helpTopic.toUpperCase() + " " + Daemon_LanguageManager.getDaemonPhrase(0, 58) + " ");
                    } else {
                        output.print(helpTopic.toUpperCase() + " " + helpSubTopic.toUpperCase() + " " +
                                Daemon_LanguageManager.getDaemonPhrase(0, 58) + " ");
                    }
                }
                output.flush();


                // Blocks until the client sends a full line.
                command = input.readLine();


                // readLine returns null at end of stream, which here means the client has
                // disconnected.
                if (command == null) {
                    //the user has closed the connection
                    return;
                } else {

                    // Only an exactly empty line counts as backing up; a line of spaces is taken
                    // as a topic name.
                    if (command.length() == 0) {
                        //the entry is nothing, just back us up a level
                        if (helpQualifier.length() > 0) {
                            helpQualifier = "";
                        } else {
                            if (helpSubTopic.length() > 0) {
                                helpSubTopic = "";
                            } else {
                                if (helpTopic.length() > 0) {
                                    helpTopic = "";
                                } else {
                                    // Blank input at the top level ends the session and returns
                                    // control to the caller.
                                    output.println("\r\n");
                                    output.flush();
                                    return;
                                }
                            }
                        }
                    } else {
                        if (helpTopic.length() == 0) {
                            helpTopic = command;
                            // Clearing the sub-topic here is redundant, because the topic can only
                            // be empty when the sub-topic already is.
                            helpSubTopic = "";
                        } else {
                            if (helpSubTopic.length() == 0) {
                                helpSubTopic = command;
                            } else {
                                helpQualifier = command;
                            }
                        }
                    }

                    // Help is always looked up in language 0, whatever languages the document
                    // holds.
                    if (helpTopic.length() > 0) {
                        output.println(getHelp(helpTopic, helpSubTopic, helpQualifier, 0));
                        output.flush();
                    }


                } //if the connection is still open

            } //while loop (always true)


        } catch(Exception err) {
            // Any exception from the DOM walk in getHelp, such as a non-numeric language id or a
            // missing "topichelp", lands here and ends the whole session after being recorded.
            Daemon_ErrorHandling.recordError(err);
        }


    }

    /**
     * Builds a fixed header from phrases 44 to 51, each wrapped by formatLine to a width of 75 or
     * 70 with a matching continuation indent, then appends the command list from the XML.
     */
    protected static String generateHelpMenu(int languageID) throws Exception {


        String returnString = "";
        String commandList = "";

        try {

            // The line breaks mix "\n" and "\r\n" as shown; changing them alters what terminal
            // clients display.
            returnString = "\n" + Daemon_LanguageManager.getDaemonPhrase(languageID, 44).toUpperCase();
            returnString = returnString + "\n\r\n   " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 45), 75, "   ");
            returnString = returnString + "\n\r\n" + "      o " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 46), 70, "        ");
            returnString = returnString + "\n\r\n" + "      o " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 47), 70, "        ");
            returnString = returnString + "\n\r\n" + "      o " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 48), 70, "        ");
            returnString = returnString + "\n\r\n" + "      o " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 49), 70, "        ");
            returnString = returnString + "\n\r\n   " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 50), 75, "   ");
            returnString = returnString + "\n\r\n   " + Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 51), 75, "   ");
            returnString = returnString + "\r\n\n";


            Element element = helpTopics.getDocumentElement();
            // getElementsByTagName matches all descendants in document order, not only direct
            // children, so nested "topic" elements are listed too.
            NodeList nl = element.getElementsByTagName("topic");
            int nlLength = nl.getLength();
            for (int i = 0; i < nlLength; i++) {
                Element objectElement = (Element)nl.item(i);
                if (objectElement.getAttribute("type").equalsIgnoreCase("command")) {
                    NodeList snl = objectElement.getElementsByTagName("topiclanguage");
                    int snlLength = snl.getLength();
                    for (int k = 0; k < snlLength; k++) {
                        Element topicLanguage = (Element)snl.item(k);
                        // The language "id" attribute is parsed as an int. A missing or
                        // non-numeric value throws, and the whole menu then comes back as "".
                        if (Integer.parseInt(topicLanguage.getAttribute("id")) == languageID) {
                            NodeList tnl = topicLanguage.getElementsByTagName("topicname");
                            Element commandName = (Element)tnl.item(0);
                            // Only the first "topicname" of each matching language entry is used,
                            // and names are separated by five spaces, e.g. "SHOW     SET     ".
                            commandList = commandList + commandName.getAttribute("name") + "     ";
                        }
                    }
                }
            }

            returnString = returnString + commandList;
            returnString = returnString + "\n\r\n";

        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            // Returns an empty menu instead of a partial one, so telnetHelpFacility just prints a
            // blank line.
            return "";
        }

        return returnString;
    }

    /**
     * Chooses its mode from which arguments are empty: an empty sub-topic and qualifier means
     * command help, an empty qualifier alone means option help, and otherwise qualifier help.
     * Names are compared without case, but topics are searched by their name in the requested
     * language. The option and qualifier searches look at every topic of that type, without
     * checking that it belongs to the given command or option. There is no try block, so DOM and
     * parse errors propagate to the caller.
     */
    private static String getHelp(String topic, String subTopic, String qualifier, int languageID) throws Exception {

        String returnText = "";
        String additionalInfo = "";
        Element helpElement;
        NodeList nl;
        int nlLength;
        Element objectElement = null;
        Element optionElement = null;
        NodeList snl;
        int snlLength;
        Element topicLanguage = null;
        NodeList tnl;
        Element commandName;
        NodeList tnlh;
        Element commandHelp;
        NodeList tnlf;
        Element commandFormat;
        NodeList relOptions;
        int relLength;
        int optionsLength;
        NodeList optionsnl;
        int optionsnlLength;
        NodeList topicOptionLangs;
        int langLength;
        NodeList topicOptionTitle;
        Element optionTitleName;
        NodeList topicOptionLangs2;
        int langsLength;

        // If no command topic matches the name, nothing is appended and "" is returned, so only an
        // empty line is shown.
        if (subTopic.length() == 0 && qualifier.length() == 0) {
            //this is a main command

            //attach initial information from base object (command name and attached objects)
            helpElement = helpTopics.getDocumentElement();
            // Searched on every call because the document is not indexed; each lookup costs a full
            // walk of the topic list.
            nl = helpElement.getElementsByTagName("topic");
            nlLength = nl.getLength();
            for (int i = 0; i < nlLength; i++) {
                objectElement = (Element)nl.item(i);
                if (objectElement.getAttribute("type").equalsIgnoreCase("command")) {
                    snl = objectElement.getElementsByTagName("topiclanguage");
                    snlLength = snl.getLength();
                    for (int k = 0; k < snlLength; k++) {
                        topicLanguage = (Element)snl.item(k);
                        if (Integer.parseInt(topicLanguage.getAttribute("id")) == languageID) {
                            tnl = topicLanguage.getElementsByTagName("topicname");
                            commandName = (Element)tnl.item(0);
                            // The help text and the format line are required in command mode. A
                            // language entry lacking either gives item(0) null and throws when its
                            // attribute is read.
                            if (commandName.getAttribute("name").equalsIgnoreCase(topic)) {

                                returnText = "\n\r\n" + topic.toUpperCase();

                                tnlh = topicLanguage.getElementsByTagName("topichelp");
                                commandHelp = (Element)tnlh.item(0);
                                returnText = returnText + "\n\r\n" + "        " +
                                        Daemon_Common.formatLine(commandHelp.getAttribute("text"), 70, "        ");

                                // The format text is preceded by the label in phrase 75, and its
                                // continuation lines are indented ten spaces.
                                tnlf = topicLanguage.getElementsByTagName("topicformat");
                                commandFormat = (Element)tnlf.item(0);
                                returnText = returnText + "\n\r\n        " + Daemon_LanguageManager.getDaemonPhrase(languageID, 75);
                                returnText = returnText + "\n\r\n          " +
                                        Daemon_Common.formatLine(commandFormat.getAttribute("text"), 70, "          ");

                                //now we get the available options
                                relOptions = objectElement.getElementsByTagName("option");
                                // Each "option" element under the command refers to another topic
                                // by "id". The inner loop finds that topic and takes its name in
                                // this language.
                                optionsLength = relOptions.getLength();
                                for (int j = 0; j < optionsLength; j++) {
                                    Element option = (Element)relOptions.item(j);

                                    // The id match is exact and case-sensitive, and any topic type
                                    // with that id is accepted, not only options.
                                    optionsnl = helpElement.getElementsByTagName("topic");
                                    optionsnlLength = optionsnl.getLength();
                                    for (int l = 0; l < optionsnlLength; l++) {
                                        Element topicOption = (Element)optionsnl.item(l);
                                        if (topicOption.getAttribute("id").equals(option.getAttribute("id"))) {

                                            topicOptionLangs = topicOption.getElementsByTagName("topiclanguage");
                                            langLength = topicOptionLangs.getLength();
                                            for (int m = 0; m < langLength; m++) {
                                                Element topicOptionLang = (Element)topicOptionLangs.item(m);
                                                if (Integer.parseInt(topicOptionLang.getAttribute("id")) == languageID) {
                                                    topicOptionTitle = topicOptionLang.getElementsByTagName("topicname");
                                                    optionTitleName = (Element)topicOptionTitle.item(0);
                                                    additionalInfo = additionalInfo + optionTitleName.getAttribute("name") + "    ";
                                                    // Stops after the first language entry with the
                                                    // right id, so a topic with duplicate language
                                                    // entries contributes one name.
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }

                                // The option list and its phrase 76 heading appear only when at
                                // least one referenced option was resolved. Names are separated by
                                // four spaces, e.g. "TEMP    SPOOL".
                                if (additionalInfo.length() > 0) {

                                    returnText = returnText + "\r\n\n\n\n\n  " +
                                            Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 76),
                                                    70, "  ");
                                    returnText = returnText + "\r\n\n  " +
                                            Daemon_Common.formatLine(additionalInfo.trim(), 70, "  ");
                                    returnText = returnText + "\r\n\n";

                                }

                            } //we have verified the command

                        } //command found in helpElement

                    } //going through the list of topicLanguages searching for help on the command

                } //the topic being displayed is a command

            } //multiple results from querying the XML document root elements

        } else {
            //check for a sub topic
            if (qualifier.length() == 0) {
                //this is an option

                //attach initial information from base object (command name and attached objects)
                returnText = "\n\r\n" + topic.toUpperCase();

                // The topic header is already in returnText, so an unknown option still produces
                // output: the command name and a trailing break.
                helpElement = helpTopics.getDocumentElement();
                nl = helpElement.getElementsByTagName("topic");
                nlLength = nl.getLength();
                for (int i = 0; i < nlLength; i++) {
                    objectElement = (Element)nl.item(i);
                    // Only topics whose type is "option" are candidates for the sub-topic name.
                    if (objectElement.getAttribute("type").equalsIgnoreCase("option")) {
                        snl = objectElement.getElementsByTagName("topiclanguage");
                        snlLength = snl.getLength();
                        for (int k = 0; k < snlLength; k++) {
                            topicLanguage = (Element)snl.item(k);
                            if (Integer.parseInt(topicLanguage.getAttribute("id")) == languageID) {
                                tnl = topicLanguage.getElementsByTagName("topicname");
                                commandName = (Element)tnl.item(0);
                                if (commandName.getAttribute("name").equalsIgnoreCase(subTopic)) {

                                    // Remembered for the qualifier lookup below. If several option
                                    // topics share the name, the last one found wins, while the
                                    // text of every match is appended.
                                    optionElement = objectElement;

                                    returnText = returnText + "\n\r\n  " + subTopic.toUpperCase();

                                    tnlh = topicLanguage.getElementsByTagName("topichelp");
                                    commandHelp = (Element)tnlh.item(0);
                                    returnText = returnText + "\n\r\n" + "        " +
                                            Daemon_Common.formatLine(commandHelp.getAttribute("text"), 70, "        ");

                                    tnlf = topicLanguage.getElementsByTagName("topicformat");
                                    // The format line is optional for options; it is skipped when
                                    // no "topicformat" exists instead of failing.
                                    if (tnlf.getLength() > 0) {
                                        commandFormat = (Element)tnlf.item(0);
                                        returnText = returnText + "\n\r\n        " + Daemon_LanguageManager.getDaemonPhrase(languageID, 75);
                                        returnText = returnText + "\n\r\n          " +
                                                Daemon_Common.formatLine(commandFormat.getAttribute("text"), 70, "          ");
                                    }

                                } //we have verified the option

                            } //option found in helpElement

                        } //going through the list of topicLanguages searching for help on the option

                    } //the topic being displayed is an option

                } //multiple results from querying the XML document root elements

                //now we get the available qualifiers of the matched option
                relOptions = (optionElement != null) ? optionElement.getElementsByTagName("qualifier") : null;
                // A null optionElement (no option matched) gives zero iterations, so no qualifier
                // list is attempted.
                relLength = (relOptions != null) ? relOptions.getLength() : 0;
                for (int j = 0; j < relLength; j++) {
                    Element option = (Element)relOptions.item(j);

                    optionsnl = helpElement.getElementsByTagName("topic");
                    optionsnlLength = optionsnl.getLength();
                    for (int l = 0; l < optionsnlLength; l++) {
                        Element topicOption = (Element)optionsnl.item(l);
                        // Qualifiers are resolved by id in the same way as command options,
                        // through a full scan of all topics.
                        if (topicOption.getAttribute("id").equals(option.getAttribute("id"))) {
                            topicOptionLangs2 = topicOption.getElementsByTagName("topiclanguage");
                            langsLength = topicOptionLangs2.getLength();
                            for (int m = 0; m < langsLength; m++) {
                                Element topicOptionLang = (Element)topicOptionLangs2.item(m);
                                if (Integer.parseInt(topicOptionLang.getAttribute("id")) == languageID) {
                                    topicOptionTitle = topicOptionLang.getElementsByTagName("topicname");
                                    optionTitleName = (Element)topicOptionTitle.item(0);
                                    // Each qualifier name gets a "/" prefix, matching how it is
                                    // typed on the admin command line, e.g. "/full    ".
                                    additionalInfo = additionalInfo + "/" + optionTitleName.getAttribute("name") + "    ";
                                    break;
                                }
                            }

                        }
                    }
                }

                // The qualifier heading uses phrase 77, as opposed to phrase 76 for a command's
                // options.
                if (additionalInfo.length() > 0) {

                    returnText = returnText + "\r\n\n\n\n\n  " +
                            Daemon_Common.formatLine(Daemon_LanguageManager.getDaemonPhrase(languageID, 77), 70, "  ");
                    returnText = returnText + "\r\n\n  " +
                            Daemon_Common.formatLine(additionalInfo.trim(), 70, "  ");

                }

                // Added whether or not any qualifiers were found, so option help always ends with
                // a break.
                returnText = returnText + "\r\n\n";

            } else {

                //this is a command qualifier
                //attach initial information from base object (command name and attached objects)
                returnText = "\n\r\n" + topic.toUpperCase();

                // Command and option names are echoed as typed and are not checked against the
                // document in this mode.
                returnText = returnText + "\n\r\n  " + subTopic.toUpperCase();

                helpElement = helpTopics.getDocumentElement();
                nl = helpElement.getElementsByTagName("topic");
                nlLength = nl.getLength();
                for (int i = 0; i < nlLength; i++) {
                    objectElement = (Element)nl.item(i);
                    // Only topics of type "qualifier" are searched, by their name in this
                    // language.
                    if (objectElement.getAttribute("type").equalsIgnoreCase("qualifier")) {
                        snl = objectElement.getElementsByTagName("topiclanguage");
                        snlLength = snl.getLength();
                        for (int k = 0; k < snlLength; k++) {
                            topicLanguage = (Element)snl.item(k);
                            if (Integer.parseInt(topicLanguage.getAttribute("id")) == languageID) {
                                tnl = topicLanguage.getElementsByTagName("topicname");
                                commandName = (Element)tnl.item(0);
                                // If several qualifier topics share the name, each one's help is
                                // appended in document order.
                                if (commandName.getAttribute("name").equalsIgnoreCase(qualifier)) {




                                    returnText = returnText + "\n\r\n    /" + qualifier.toUpperCase();

                                    tnlh = topicLanguage.getElementsByTagName("topichelp");
                                    commandHelp = (Element)tnlh.item(0);
                                    returnText = returnText + "\n\r\n" + "        " +
                                            Daemon_Common.formatLine(commandHelp.getAttribute("text"), 70, "        ");

                                    tnlf = topicLanguage.getElementsByTagName("topicformat");
                                    // As with options, the format section is printed only when
                                    // present.
                                    if (tnlf.getLength() > 0) {
                                        commandFormat = (Element)tnlf.item(0);
                                        returnText = returnText + "\n\r\n        " + Daemon_LanguageManager.getDaemonPhrase(languageID, 75);
                                        returnText = returnText + "\n\r\n          " +
                                                Daemon_Common.formatLine(commandFormat.getAttribute("text"), 70, "          ");
                                    }

                                    // The trailing break is added only on a match, so an unknown
                                    // qualifier shows just the two header lines.
                                    returnText = returnText + "\r\n\n";


                                } //we have verified the qualifier

                            } //qualifier found in helpElement

                        } //going through the list of topicLanguages searching for help on the qualifier

                    } //the topic being displayed is a qualifier

                } //multiple results from querying the XML document root elements






            }  //if this is a qualifer check

        } //if no subtopic



        // The result starts with line breaks, and telnetHelpFacility prints it as is with println.
        return returnText;

    }




}
