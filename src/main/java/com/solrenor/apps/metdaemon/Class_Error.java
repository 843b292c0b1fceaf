/*
 * Records one error: its number, message, phrase ID and the moment the object was created.
 */
package com.solrenor.apps.metdaemon;

import java.util.Date;

public class Class_Error
{
    public int		errorNumber;
    public String       errorMessage                = null;
    public int		errorMessagePhraseID;
    public Date		errorDate;
    public int		errorIDNumber;

    public Class_Error(int errorNumber,String errorMessage,int errorMessagePhraseID)
    {
        // The date is the construction time, and errorIDNumber is not set here, so it stays 0.
        this.errorDate              = new Date();
        this.errorNumber            = errorNumber;
        this.errorMessage           = errorMessage;
        this.errorMessagePhraseID   = errorMessagePhraseID;
    }
}
