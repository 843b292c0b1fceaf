/*
 * Parses one admin console line of the form "action item [/flag]" and sends it to a show or set
 * handler, returning the text to send back to the console. adminCommand splits the line at its
 * first space and compares the action with two language phrases. It passes the trimmed item to
 * commandShow (which reads fields of Daemon_SystemManager) or commandSet (which calls
 * Daemon_SystemManager.changeParameter). Errors go to Daemon_ErrorHandling, and the caller then
 * gets an empty string.
 */
package com.solrenor.apps.metdaemon;

public class Interactive_AdminInteractive
{

    //Admin console commands (show / set)

    protected static String adminCommand(String commandText) {


        // Set only when the line contains "/" followed by phrase 56, compared without regard to
        // case; commandShow uses it to choose full or shortened directory paths.
        boolean flagFULL = false;
        String commandResult = "";

        try {

            // A line with no space has no item, so a bare action returns "" without reaching
            // either handler.
            if (commandText.length() == 0){ return ""; }
            if (commandText.indexOf(" ") == -1) { return ""; }

            // The action is everything before the first space, e.g. "show temp /full" gives
            // "show".
            String commandAction = commandText.substring( 0, commandText.indexOf(" "));
            String commandItem;
            // When a qualifier is present, the item runs from the first space up to the first "/",
            // so "show temp /full" gives " temp " and the trim below gives "temp".
            if (commandText.indexOf(" /") > 0) {
                commandItem = commandText.substring(commandText.indexOf(" "), commandText.indexOf("/"));
                // The index must be greater than 0, so a qualifier at the very start of the line
                // never sets the flag.
                if (commandText.toUpperCase().indexOf("/" + Daemon_LanguageManager.getDaemonPhrase(0, 56).toUpperCase()) > 0) {
                    flagFULL = true;
                }
            } else {
                commandItem = commandText.substring(commandText.indexOf(" "), commandText.length());
            }
            commandItem = commandItem.trim();


            // Actions that match neither phrase fall through and return the empty commandResult.
            if (commandAction.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 53))) {

                return commandShow(commandItem, flagFULL);

            } else if (commandAction.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 52))) {

                return commandSet(commandItem, flagFULL);

            }


        } catch (Exception err) {

            Daemon_ErrorHandling.recordError(err);

        }

        // Also reached when an exception was caught, so callers cannot tell a failure from an
        // unknown command.
        return commandResult;
    }

    protected static String commandShow(String parameters, boolean flagFULL) {

        //processes the show commands.

        String returnValue = "";
        String variableToShow = "";

        try {

            // Each branch compares the whole item with one phrase, ignoring case, and returns at
            // once; an item that matches none of them returns "".
            if(parameters.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 42))) {

                return "   " + Daemon_LanguageManager.getDaemonPhrase(0, 38).toUpperCase() + ": " +
                        Daemon_SystemManager.productVersion;
            }


            if(parameters.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 43))) {

                returnValue = "   " + Daemon_LanguageManager.getDaemonPhrase(0, 39).toUpperCase() + ": ";
                if (Daemon_SystemManager.developmentMode) {
                    returnValue += Daemon_LanguageManager.getDaemonPhrase(0, 40).toUpperCase();
                    return returnValue;
                } else {
                    returnValue += Daemon_LanguageManager.getDaemonPhrase(0, 41).toUpperCase();
                    return returnValue;
                }

            }

            if(parameters.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 69))) {
                if (flagFULL) {
                    return "   " + Daemon_LanguageManager.getDaemonPhrase(0, 70).toUpperCase() + ": " +
                            Daemon_SystemManager.tempDirectory;
                } else {
                    // Without the flag, the shown path drops as many leading characters as
                    // workingDirectory has. For example, workingDirectory "/opt/md" (7 characters)
                    // and tempDirectory "/opt/md/tmp" display as "/tmp".
                    return "   " + Daemon_LanguageManager.getDaemonPhrase(0, 70).toUpperCase() + ": " +
                            Daemon_SystemManager.tempDirectory.substring(Daemon_SystemManager.workingDirectory.length());
                }
            }

            if(parameters.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0, 71))) {
                if (flagFULL) {
                    return "   " + Daemon_LanguageManager.getDaemonPhrase(0, 72).toUpperCase() + ": " +
                            Daemon_SystemManager.spoolDirectory;
                } else {
                    // Same prefix trimming as the temporary directory. A spool path shorter than
                    // workingDirectory throws, is recorded below, and "" is returned.
                    return "   " + Daemon_LanguageManager.getDaemonPhrase(0, 72).toUpperCase() + ": " +
                            Daemon_SystemManager.spoolDirectory.substring(Daemon_SystemManager.workingDirectory.length());
                }
            }



        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
        }

        return returnValue;
    }


    protected static String commandSet(String command, boolean flagFULL) throws Exception {


        //Changes a daemon parameter given in the form name=value.

        String parameter = "";
        String newValue = "";
        int equalSign = 0;
        String returnText = "";

        // Splits at the first "=", so "port = 25" becomes parameter "port" and value "25"; a value
        // may itself contain "=".
        equalSign = command.indexOf("=");

        // With no "=", indexOf gives -1 and substring throws. The exception is not caught here, so
        // it reaches adminCommand's handler.
        parameter = command.substring(0, equalSign).trim();
        newValue = command.substring(equalSign + 1).trim();

        returnText = Daemon_SystemManager.changeParameter(parameter, newValue);

        return returnText;


    }
}
