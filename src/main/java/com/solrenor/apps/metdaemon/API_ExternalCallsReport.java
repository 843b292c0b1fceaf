/*
 * Exposes report and output-format management to outside callers as static methods that each take
 * a session ID first and pass the other arguments to Manager_ReportManager. Most text reads turn a
 * null from the manager into an empty string, and list reads turn null into a zero-length array.
 * Numeric and boolean reads, and all writes, return the manager's value unchanged. Reports point
 * at formats and datasources by integer ID, so an ID from addFormat or getFormatIDByFormatName can
 * be handed to addReport or setReportFormatByReportID. Running a report is the one path that looks
 * the session up, to get a username and password, before calling the manager.
 */
package com.solrenor.apps.metdaemon;

/**
 * Has no fields, so the effect of every call lives in Manager_ReportManager and
 * Daemon_SessionManager.
 */
public class API_ExternalCallsReport
{

    /**
     * The count comes straight from the manager, and the session ID plays no part in it.
     */
    public static int getNumReports(String sessionID)
    {
        return Manager_ReportManager.getNumReports();

    }

    /**
     * Returns the manager's int as is, including whatever value it gives when no report has that
     * name.
     */
    public static int getReportIDByReportName(String sessionID, String reportName)
    {
        return Manager_ReportManager.getReportIDByReportName(reportName);

    }

    /**
     * A null title becomes "", so a missing report and a report with an empty title look the same
     * to the caller.
     */
    public static String getReportTitleByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getReportTitleByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the title read, so the caller can use the result without a null
     * check.
     */
    public static String getReportNameByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getReportNameByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Description text follows the same rule: null from the manager comes back as "".
     */
    public static String getReportDescriptionByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getReportDescriptionByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Notes follow the same null-to-empty rule as the other text reads.
     */
    public static String getReportNotesByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getReportNotesByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Subtitle follows the same null-to-empty rule as the title.
     */
    public static String getReportSubTitleByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getReportSubTitleByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * A primitive int cannot be null, so no defaulting is done and the manager's value is returned
     * as is.
     */
    public static int getReportTypeByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.getReportTypeByReportID(reportID);
    }

    /**
     * The datasource ID is returned unchanged and refers to the same IDs that addReport and
     * setDatasourceByReportID take.
     */
    public static int getDatasourceByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.getDatasourceByReportID(reportID);
    }

    public static int getReportFormatByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.getReportFormatByReportID(reportID);
    }

    /**
     * The manager's boolean is returned unchanged.
     */
    public static boolean getReportActiveByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.getReportActiveByReportID(reportID);
    }

    /**
     * The stored SQL text is returned, or "" when the manager gives null, for example on a report
     * that is not a pass-through query.
     */
    public static String getSQLPassThroughQueryByReportID(String sessionID, int reportID)
    {
        String returnString = Manager_ReportManager.getSQLPassThroughQueryByReportID(reportID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Setters only forward. newData is not checked here, so a null or empty value reaches the
     * manager as given, and the boolean result is the manager's.
     */
    public static boolean setReportNameByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setReportNameByReportID(reportID, newData);
    }

    public static boolean setReportDescriptionByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setReportDescriptionByReportID(reportID, newData);
    }

    public static boolean setReportNotesByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setReportNotesByReportID(reportID, newData);
    }

    public static boolean setReportTitleByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setReportTitleByReportID(reportID, newData);
    }

    public static boolean setReportSubTitleByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setReportSubTitleByReportID(reportID, newData);
    }

    /**
     * Unlike the string setters, this takes a primitive flag, so null cannot reach the manager.
     */
    public static boolean setReportActiveByReportID(String sessionID, int reportID, boolean newData)
    {
        return Manager_ReportManager.setReportActiveByReportID(reportID, newData);
    }

    /**
     * The type is a bare int. No range is checked here, so any value is forwarded.
     */
    public static boolean setReportTypeByReportID(String sessionID, int reportID, int newData)
    {
        return Manager_ReportManager.setReportTypeByReportID(reportID, newData);
    }

    public static boolean setReportFormatByReportID(String sessionID, int reportID, int newData)
    {
        return Manager_ReportManager.setReportFormatByReportID(reportID, newData);
    }

    /**
     * Replaces the query text that getSQLPassThroughQueryByReportID reads back.
     */
    public static boolean setSQLPassThroughQueryByReportID(String sessionID, int reportID, String newData)
    {
        return Manager_ReportManager.setSQLPassThroughQueryByReportID(reportID, newData);
    }

    /**
     * The datasource is given by ID. Whether that ID exists is left for the manager to decide.
     */
    public static boolean setDatasourceByReportID(String sessionID, int reportID, int newData)
    {
        return Manager_ReportManager.setDatasourceByReportID(reportID, newData);
    }

    /**
     * User and group access is kept by integer ID. The add and remove calls here only forward and
     * do not guard against duplicates.
     */
    public static boolean addUserByReportID(String sessionID, int reportID, int newUser)
    {
        return Manager_ReportManager.addUserByReportID(reportID, newUser);
    }

    public static boolean addGroupByReportID(String sessionID, int reportID, int newGroup)
    {
        return Manager_ReportManager.addGroupByReportID(reportID, newGroup);
    }

    public static boolean removeUserByReportID(String sessionID, int reportID, int oldUser)
    {
        return Manager_ReportManager.removeUserByReportID(reportID, oldUser);
    }

    public static boolean removeGroupByReportID(String sessionID, int reportID, int oldGroup)
    {
        return Manager_ReportManager.removeGroupByReportID(reportID, oldGroup);
    }

    /**
     * Clears every user link for the report in one manager call, instead of one
     * removeUserByReportID call per user.
     */
    public static boolean removeAllUsersByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.removeAllUsersByReportID(reportID);
    }

    public static boolean removeAllGroupsByReportID(String sessionID, int reportID)
    {
        return Manager_ReportManager.removeAllGroupsByReportID(reportID);
    }

    /**
     * Only the report ID is passed on. What happens to its user and group links is up to the
     * manager.
     */
    public static boolean deleteReport(String sessionID, int reportID)
    {
        return Manager_ReportManager.deleteReport(reportID);
    }

    /**
     * Formats are deleted by ID here, apart from any report that may still point at that format
     * ID.
     */
    public static boolean deleteFormat(String sessionID, int formatID)
    {
        return Manager_ReportManager.deleteFormat(formatID);
    }

    /**
     * The manager's last argument is always null on this path, and its return value, the new
     * report's ID, is passed back unchanged.
     */
    public static int addReport(String sessionID, String reportName, int reportFormat, int reportType, String title, String subTitle, String description, String notes, int datasourceID, boolean active)
    {
        return Manager_ReportManager.addReport(reportName, reportFormat, reportType, title, subTitle, description, notes, datasourceID, active, null);
    }

    public static int addFormat(String sessionID, String formatName, int formatType)
    {
        return Manager_ReportManager.addFormat(formatName, formatType);
    }

    /**
     * Takes no reportType. sqlQuery sits between notes and datasourceID in both argument lists, so
     * string arguments given in the wrong order would be stored in the wrong fields without any
     * error.
     */
    public static int addSQLPassThroughQueryReport(String sessionID, String reportName, int reportFormat, String title, String subTitle, String description, String notes, String sqlQuery, int datasourceID, boolean active)
    {
        return Manager_ReportManager.addSQLPassThroughQueryReport(reportName, reportFormat, title, subTitle, description, notes, sqlQuery, datasourceID, active);
    }

    /**
     * The ten template strings after formatName are passed in the same order they are declared.
     * Since all are Strings, swapping two would compile and go unnoticed.
     */
    public static int addSQLQueryFormat(String sessionID, String formatName, String header, String dataHeader, String columnRowTemplate, String columnRowSeparator, String dataRowTemplate, String dataRowStartEven, String dataRowStartOdd, String dataRowEnd, String dataFooter, String footer)
    {
        return Manager_ReportManager.addSQLQueryFormat(formatName, header, dataHeader, columnRowTemplate, columnRowSeparator, dataRowTemplate, dataRowStartEven, dataRowStartOdd, dataRowEnd, dataFooter, footer);
    }

    /**
     * Gives back the ID to use with the format getters and setters and with addReport's
     * reportFormat argument.
     */
    public static int getFormatIDByFormatName(String sessionID, String formatName)
    {
        return Manager_ReportManager.getFormatIDByFormatName(formatName);
    }

    /**
     * Format reads follow the same rule as report text reads: a null from the manager becomes "".
     */
    public static String getHeaderByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getHeaderByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    public static String getFooterByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getFooterByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getDataHeaderByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataHeaderByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getColumnRowTemplateByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getColumnRowTemplateByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getColumnRowSeparatorByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getColumnRowSeparatorByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getDataRowTemplateByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataRowTemplateByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Even and odd row starts are read separately, matching the separate dataRowStartEven and
     * dataRowStartOdd arguments of addSQLQueryFormat.
     */
    public static String getDataRowStartEvenByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataRowStartEvenByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    public static String getDataRowStartOddByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataRowStartOddByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getDataRowEndByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataRowEndByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Same null-to-empty rule as the header read.
     */
    public static String getDataFooterByFormatID(String sessionID, int formatID)
    {
        String returnString = Manager_ReportManager.getDataFooterByFormatID(formatID);
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            return "";
        }

    }

    /**
     * Format setters, like report setters, forward newData unchecked and return the manager's
     * boolean.
     */
    public static boolean setHeaderByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setHeaderByFormatID(formatID, newData);
    }

    public static boolean setDataHeaderByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataHeaderByFormatID(formatID, newData);
    }

    public static boolean setColumnRowTemplateByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setColumnRowTemplateByFormatID(formatID, newData);
    }

    public static boolean setColumnRowSeparatorByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setColumnRowSeparatorByFormatID(formatID, newData);
    }

    public static boolean setDataRowTemplateByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataRowTemplateByFormatID(formatID, newData);
    }

    public static boolean setDataRowStartEvenByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataRowStartEvenByFormatID(formatID, newData);
    }

    public static boolean setDataRowStartOddByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataRowStartOddByFormatID(formatID, newData);
    }

    public static boolean setDataRowEndByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataRowEndByFormatID(formatID, newData);
    }

    public static boolean setDataFooterByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setDataFooterByFormatID(formatID, newData);
    }

    /**
     * Sets the outer footer, which is stored apart from the data footer set just above.
     */
    public static boolean setFooterByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setFooterByFormatID(formatID, newData);
    }

    /**
     * A null list becomes new String[0][0], whose length is 0, so a caller's loop over the rows
     * runs zero times instead of failing.
     */
    public static String[][] getReportList(String sessionID)
    {
        String[][] returnString = Manager_ReportManager.getReportList();
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            returnString = new String[0][0];
            return returnString;
        }
    }

    /**
     * Same empty-array default as getReportList.
     */
    public static String[][] getFormatList(String sessionID)
    {
        String[][] returnString = Manager_ReportManager.getFormatList();
        if (returnString != null)
        {
            return returnString;
        }
        else
        {
            returnString = new String[0][0];
            return returnString;
        }
    }

    public static boolean setFormatNameByFormatID(String sessionID, int formatID, String newData)
    {
        return Manager_ReportManager.setFormatNameByFormatID(formatID, newData);
    }

    /**
     * Unlike the other text reads, the manager's result is returned without a null check, so a
     * null from the manager reaches the caller.
     */
    public static String getFormatNameByFormatID(String sessionID, int formatID)
    {
        return Manager_ReportManager.getFormatNameByFormatID(formatID);
    }

    /**
     * Keeps two outcomes apart: null means the session could not supply credentials or an
     * exception was thrown, while "" means the report ran but the manager gave back null.
     */
    public static String executeReportAsHTML(String sessionID, int reportID)
    {

        try
        {
            // The credentials come from the session and not from the caller, so the report runs as
            // the session's user.
            String username = Daemon_SessionManager.getSessionUsername(sessionID);
            String password = Daemon_SessionManager.getSessionPassword(sessionID);
            // Either value missing ends the call before the manager is reached, so no report runs
            // without both credentials.
            if (username == null || password == null)
            {
                return null;
            }
            String reportHTML = Manager_ReportManager.executeReportAsHTML(reportID, username, password);
            // A null from the manager becomes "", so it is not mistaken for the null that signals
            // a session or exception failure.
            if (reportHTML == null)
            {
                return "";
            }
            else
            {
                return reportHTML;
            }
        }
        catch (Exception e)
        {
            // Any exception from the session lookup or the report run is swallowed, and the caller
            // only sees null.
            return null;
        }
    }

    /**
     * Produces a sample rendering for a report, sized by the column, row and data-length counts. A
     * null result becomes "".
     */
    public static String testSQLQueryReport(String sessionID, int reportID, int numColumns, int numRows, int dataLength)
    {
        // The "" set here is always overwritten by the next line, so only the null check below
        // gives the empty default.
        String returnHTML = "";
        returnHTML = Manager_ReportManager.testSQLQueryReport(reportID, numRows, numColumns, dataLength);
        if (returnHTML == null)
        {
            returnHTML = "";
        }
        return returnHTML;
    }

    /**
     * Same as the report test but driven by a format ID, so a format can be previewed without a
     * report that uses it.
     */
    public static String testSQLQueryFormat(String sessionID, int formatID, int numColumns, int numRows, int dataLength)
    {
        String returnHTML = "";
        returnHTML = Manager_ReportManager.testSQLQueryFormat(formatID, numRows, numColumns, dataLength);
        if (returnHTML == null)
        {
            returnHTML = "";
        }
        return returnHTML;
    }
}
