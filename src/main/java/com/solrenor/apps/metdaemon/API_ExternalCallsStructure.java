/*
 * Static pass-throughs to Daemon_DatabaseManager that add, remove and list column aliases within a
 * numbered structure, and list the structures themselves. The alias add and remove methods return
 * the delegate's boolean directly. The list getters replace a null result with an empty array, so
 * callers can iterate without a null check.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsStructure
{

  public static boolean addColumnAlias(String sessionID, int structureID, String tableName, String columnName,
                                       String columnAlias)
  {
    return Daemon_DatabaseManager.addColumnAlias(structureID, tableName, columnName, columnAlias);
  }

  /**
   * Removal is keyed by structure, table and alias only; unlike addColumnAlias, no column name is
   * given.
   */
  public static boolean removeColumnAlias(String sessionID, int structureID, String tableName, 
                                          String columnAlias)
  {
    return Daemon_DatabaseManager.removeColumnAlias(structureID, tableName, columnAlias);
  }

  public static String[][] getColumnAliasesListByTableName(String sessionID, int structureID, String tableName)
  {
    String[][] returnString = Daemon_DatabaseManager.getColumnAliasesListByTableName(structureID, tableName);
    // A null list becomes a 0x0 array.
    if (returnString != null) return returnString; return new String[0][0];
  }


  public static String[][] getStructuresList(String sessionID)
  { String[][] returnString = Daemon_DatabaseManager.getStructuresList();
    // Same null-to-empty fallback for the list of structures.
    if (returnString != null) return returnString; return new String[0][0]; }



  public static String[] getAliasesByTableByColumn(String sessionID, int structureID,
                                                   String tableName, String columnName)
  {
    String[] returnString = Daemon_DatabaseManager.getAliasesByTableByColumn(structureID, tableName,
                                                                            columnName);
    // A null result becomes a zero-length one-dimensional array, matching this method's String[]
    // return type.
    if (returnString != null) return returnString; return new String[0];
  }
  
}
