/*
 * Records one log entry: ID, level, message, phrase number, user, language, session and source
 * module, stamped with its creation time in milliseconds since the epoch.
 */
package com.solrenor.apps.metdaemon;

class Class_LogEntry
{
    int                 	entryID;
    int             	logLevel;
    long                        entryDate;
    String                      sessionID;
    int                         languageID;
    String                      userName;
    String                      logMessage;
    int                         phraseNumber;
    String                      moduleSource;

    // Constructor for a Log Entry
    public Class_LogEntry(int entryID,int     logLevel,String    logMessage,int     phraseNumber,String    userName,int     languageID,String     sessionID,String     moduleSource)
    {
        this.entryID         = entryID;
        this.logLevel        = logLevel;
        this.sessionID       = sessionID;
        this.languageID      = languageID;
        this.userName        = userName;
        this.logMessage      = logMessage;
        this.phraseNumber    = phraseNumber;
        this.moduleSource    = moduleSource;
        try
        {
            // The time is always taken here and never passed in, so it records when this object
            // was built.
            this.entryDate         = System.currentTimeMillis();
        }//try
        catch (Exception e)
        {
            Daemon_ErrorHandling.recordError(e);
        }//catch
    }//Class_LogEntry()
}
