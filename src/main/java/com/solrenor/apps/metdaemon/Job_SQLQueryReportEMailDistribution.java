/*
 * Runs a stored SQL report as a pass-through query and mails the results as HTML. The report ID
 * yields both the query text and the report definition. A missing query or report, a wrong report
 * type or a failed query each log a distinct error code against the job and end the run. If the
 * results contain a recipient column, rows are grouped by address and each address gets a report
 * of its own rows. Otherwise one report goes to the to, cc and bcc lists given to the constructor,
 * and allowBlank decides whether an empty one is still sent.
 */
package com.solrenor.apps.metdaemon;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class encapsulates a SQL Query Report event job that will email
 * the results of running the report
 * to the specified recipients.
 */
public class Job_SQLQueryReportEMailDistribution implements Runnable
{
    
    /**
     * Errors are logged against this ID, and it is passed to the query, the HTML build and the
     * single-report send; the per-recipient build and send pass -1 instead.
     */
    int jobID;
    int reportID;
    /**
     * These credentials are handed to the pass-through query together with the report's
     * datasource.
     */
    String username;
    String password;
    /**
     * Used only when the results have no recipient column; per-recipient mail ignores all three
     * lists.
     */
    Vector toRecipients;
    Vector ccRecipients;
    Vector bccRecipients;
    String messageSubject;
    String messageText;
    boolean allowBlank;
    
    public Job_SQLQueryReportEMailDistribution(int jobID,
                                               int reportID,
                                               String username,
                                               String password,
                                               Vector toRecipients,
                                               Vector ccRecipients,
                                               Vector bccRecipients,
                                               String messageSubject,
                                               String messageText,
                                               boolean allowBlank)
    {
        this.jobID = jobID ;
        this.password = password;
        this.reportID = reportID;
        this.messageText = messageText;
        this.username = username;
        this.bccRecipients = bccRecipients;
        this.ccRecipients = ccRecipients;
        this.toRecipients = toRecipients;
        this.messageSubject = messageSubject;
        this.allowBlank = allowBlank;
    }
    
    public void run()
    {
        try
        {
            // get the pass-through query
            String sqlStatement = Manager_ReportManager.getSQLPassThroughQueryByReportID(reportID);
            
            // Null and empty query text share one error code.
            if (sqlStatement == null)
            {
                Daemon_JobManager.addErrorByJobID(jobID,60002);
                return;
            }
            else if (sqlStatement.length() == 0)
            {
                Daemon_JobManager.addErrorByJobID(jobID,60002);
                return;
            }
            
            Class_Report report = Manager_ReportManager.getClassReportByReportID(reportID);
            
            if (report == null)
            {
                Daemon_JobManager.addErrorByJobID(jobID,60000);                
                return;
            }
            
            // Reports of any other type are rejected even though a query string was found for
            // them.
            if (report.reportType != Constants.REPORT_REPORTTYPE_SQLQUERY)
            {
                Daemon_JobManager.addErrorByJobID(jobID,60004);                
                return;
            }
            
            // run the query
            ResultSet sqlResults = Daemon_DatabaseManager.executePassThroughSQLQuery(sqlStatement,username,password,report.datasource,jobID);
            
            if (sqlResults == null)
            {
                Daemon_JobManager.addErrorByJobID(jobID,60003);
                return;
            }
            // convert the table to a generic result set
            Class_GenericResultSet genericResultSet = Daemon_DatabaseManager.getGenericResultSet(sqlResults);
            
            // look for the email column.  if it's present, group the rows by recipient, then send each recipient a report of their rows
            int recipientColumn = genericResultSet.getColumnIDByColumnName(Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(150));
            
            if (recipientColumn < 0)
            {
                // the generic result set is a single HTML report
                
                // don't send report if there is no data unless blank reports are allowed
                if ( !allowBlank && genericResultSet.rowData.size() == 0 )
                {                    
                    return;
                }
                
                // These names are the template variables handed to buildReportAsHTML; numRecords
                // is the row count as text, for example "0" when allowBlank lets an empty report
                // through.
                Vector variablePairs = new Vector();
                variablePairs.add(new Class_VariableValue("reportTitle",report.title));
                variablePairs.add(new Class_VariableValue("subTitle",report.subTitle));
                variablePairs.add(new Class_VariableValue("numRecords",Integer.toString(genericResultSet.rowData.size())));
                
                
                String reportHTML = Manager_ReportManager.buildReportAsHTML(genericResultSet,
                                                                            report.reportFormat,
                                                                            variablePairs,
                                                                            jobID);
                
                // A null or empty HTML result ends the job without mail and without a job error.
                if ( reportHTML == null ) { return; }
                
                if (reportHTML.length() == 0) { return; }
                
                Service_SMTPUnencryptedServer.sendEmailHTMLBodyOnly(null,toRecipients,ccRecipients,bccRecipients,messageSubject,reportHTML,jobID);
                return;
                
            }
            else
            {
                // build distribution list
                Vector recipientResultSets = new Vector();
                
                Iterator rowIterator = genericResultSet.rowData.iterator();
                
                while (rowIterator.hasNext())
                {
                    Vector rowData = (Vector)rowIterator.next();
                    // The cell is cast to String, so a recipient column holding another type
                    // throws and ends the whole run.
                    String recipient = (String)rowData.get(recipientColumn);
                    
                    // Rows with a null or empty recipient are dropped and sent to no one.
                    if (recipient == null) { recipient = ""; }
                    
                    if (recipient.length() > 0)
                    {
                        // see if this recipient exists yet or not
                        Iterator recipIterator = recipientResultSets.iterator();
                        boolean recipExists = false;
                        
                        while (recipIterator.hasNext())
                        {
                            Class_GenericResultSet recipRows = (Class_GenericResultSet)recipIterator.next();
                            
                            // Addresses match case-insensitively with a linear search per row, so
                            // rows for a@x and A@X land in one report addressed to whichever
                            // spelling came first.
                            if (recipRows.dataDestination.equalsIgnoreCase(recipient))
                            {
                                recipExists = true;
                                recipRows.rowData.add(rowData);
                                break;
                            }
                        }
                        
                        if (!recipExists)
                        {
                            Class_GenericResultSet newRecip = new Class_GenericResultSet();
                            newRecip.dataDestination = recipient;
                            // Each group gets its own copy of the column names, while the row
                            // vectors are shared with the full result set.
                            newRecip.columnNames = new Vector(genericResultSet.columnNames);
                            newRecip.rowData.add(rowData);
                            recipientResultSets.add(newRecip);
                        }
                    }
                }
                     
                // send each recipient a report
                Iterator messageRecipients = recipientResultSets.iterator();

                while (messageRecipients.hasNext())
                {
                    Class_GenericResultSet recipData = (Class_GenericResultSet)messageRecipients.next();
                    int numRows = recipData.rowData.size();
                    
                    // don't send report if there is no data unless blank reports are allowed
                    if ( !allowBlank && numRows == 0 )
                    {                         
                        continue;
                    }

                    Vector variablePairs = new Vector();
                    variablePairs.add(new Class_VariableValue("reportTitle",report.title));
                    variablePairs.add(new Class_VariableValue("subTitle",report.subTitle));
                    variablePairs.add(new Class_VariableValue("numRecords",Integer.toString(numRows)));
                    String reportHTML = Manager_ReportManager.buildReportAsHTML(recipData,
                                                                                report.reportFormat,
                                                                                variablePairs,
                                                                                -1);
                    
                    // a report that fails for one recipient does not keep it from the others
                    if ( reportHTML == null ) { continue; }
                    
                    if (reportHTML.length() == 0) { continue; }
                    
                    Vector recipVector = new Vector();
                    recipVector.add(recipData.dataDestination);
                    // Each address is the sole To recipient of a report holding only its own rows.
                    Service_SMTPUnencryptedServer.sendEmailHTMLBodyOnly(null,recipVector,null,null,messageSubject,reportHTML,-1);
                }
                
                return;
            }
        
        }
        catch (Exception e)
        {
            // Any exception is recorded and ends the run; recipients not yet mailed get nothing.
            Daemon_ErrorHandling.recordError(e);
        }
    }
    
}
