/*
 * Exposes datasource records to external callers as static pass-throughs to
 * Daemon_DatabaseManager, in three groups: per-ID getters and setters, matching getters and
 * setters for the master datasource, and list, add, delete and master-selection calls. No state is
 * held here, and every call goes straight to the manager. String and array getters replace a null
 * result with an empty value, so callers never receive null. Int and boolean results are returned
 * exactly as the manager gives them. The master variants look up the master ID on every call, so a
 * change of master reaches all of them from the next call onward.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsDatasource {

    public static int getNumDatasources(String sessionID) {
        return Daemon_DatabaseManager.getNumDatasources();
    }

    /**
     * A null name from the manager becomes the empty string, so the caller cannot tell a null
     * result from a blank stored name; every String getter in this class follows the same rule.
     */
    public static String getDatasourceNameByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getDatasourceNameByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * Uses the same null-to-empty fallback as the name getter, applied to the description.
     */
    public static String getDescriptionByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getDescriptionByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * Notes get the same null-to-empty fallback, so an empty string is the lowest value a caller
     * will see.
     */
    public static String getNotesByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getNotesByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getLogicalNameByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getLogicalNameByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * Int getters have no fallback: whatever the manager returns for the given ID reaches the
     * caller unchanged, so any sentinel it uses for an unknown ID is the caller's to interpret.
     */
    public static int getDatasourceClassByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.getDatasourceClassByDatasourceID(datasourceID);
    }

    /**
     * The driver code is passed through as the manager's raw int, with no mapping done here.
     */
    public static int getDriverByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.getDriverByDatasourceID(datasourceID);
    }

    /**
     * A null connection string becomes the empty string, matching the other String getters.
     */
    public static String getConnectionByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getConnectionByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * A null address becomes the empty string, matching the other String getters.
     */
    public static String getAddressByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getAddressByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * A null service name becomes the empty string, matching the other String getters.
     */
    public static String getServiceNameByDatasourceID(String sessionID, int datasourceID) {
        String returnString = Daemon_DatabaseManager.getServiceNameByDatasourceID(datasourceID);
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * The port is returned as the manager's raw int, with no range check in this layer.
     */
    public static int getPortByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.getPortByDatasourceID(datasourceID);
    }

    public static int getArchByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.getArchByDatasourceID(datasourceID);
    }

    /**
     * Forwards to the manager's structure-ID lookup, so the result is the stored structure
     * identifier rather than any structure object.
     */
    public static int getStructureByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.getStructureIDByDatasourceID(datasourceID);
    }

    /**
     * Returns the manager's success flag as is; newData is not checked here, so null or empty
     * values reach the manager unchanged, and the same holds for every setter below.
     */
    public static boolean setDatasourceNameByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setDatasourceNameByDatasourceID(datasourceID, newData);
    }

    public static boolean setDescriptionByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setDescriptionByDatasourceID(datasourceID, newData);
    }

    public static boolean setNotesByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setNotesByDatasourceID(datasourceID, newData);
    }

    public static boolean setLogicalNameByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setLogicalNameByDatasourceID(datasourceID, newData);
    }

    /**
     * Int setters pass newData straight through, so range and meaning of the code are left
     * entirely to the manager.
     */
    public static boolean setDatasourceClassByDatasourceID(String sessionID, int datasourceID, int newData) {
        return Daemon_DatabaseManager.setDatasourceClassByDatasourceID(datasourceID, newData);
    }

    public static boolean setDriverByDatasourceID(String sessionID, int datasourceID, int newData) {
        return Daemon_DatabaseManager.setDriverByDatasourceID(datasourceID, newData);
    }

    public static boolean setConnectionByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setConnectionByDatasourceID(datasourceID, newData);
    }

    public static boolean setAddressByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setAddressByDatasourceID(datasourceID, newData);
    }

    public static boolean setServiceNameByDatasourceID(String sessionID, int datasourceID, String newData) {
        return Daemon_DatabaseManager.setServiceNameByDatasourceID(datasourceID, newData);
    }

    public static boolean setPortByDatasourceID(String sessionID, int datasourceID, int newData) {
        return Daemon_DatabaseManager.setPortByDatasourceID(datasourceID, newData);
    }

    public static boolean setArchByDatasourceID(String sessionID, int datasourceID, int newData) {
        return Daemon_DatabaseManager.setArchByDatasourceID(datasourceID, newData);
    }

    public static boolean setStructureByDatasourceID(String sessionID, int datasourceID, int newData) {
        return Daemon_DatabaseManager.setStructureByDatasourceID(datasourceID, newData);
    }




    /**
     * Makes two manager calls, first resolving the master ID and then reading that record's name;
     * a null from the second call becomes the empty string.
     */
    public static String getMasterDatasourceName(String sessionID) {
        String returnString = Daemon_DatabaseManager.getDatasourceNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getMasterDescription(String sessionID) {
        String returnString = Daemon_DatabaseManager.getDescriptionByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getMasterNotes(String sessionID) {
        String returnString = Daemon_DatabaseManager.getNotesByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getMasterLogicalName(String sessionID) {
        String returnString = Daemon_DatabaseManager.getLogicalNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    /**
     * Master int getters return the manager's value for the current master ID unchanged, with no
     * fallback.
     */
    public static int getMasterDatasourceClass(String sessionID) {
        return Daemon_DatabaseManager.getDatasourceClassByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
    }

    public static int getMasterDriver(String sessionID) {
        return Daemon_DatabaseManager.getDriverByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
    }

    public static String getMasterConnection(String sessionID) {
        String returnString = Daemon_DatabaseManager.getConnectionByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getMasterAddress(String sessionID) {
        String returnString = Daemon_DatabaseManager.getAddressByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static String getMasterServiceName(String sessionID) {
        String returnString = Daemon_DatabaseManager.getServiceNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
        if (returnString != null) {
            return returnString;
        } else {
            return "";
        }
    }

    public static int getMasterPort(String sessionID) {
        return Daemon_DatabaseManager.getPortByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
    }

    public static int getMasterArch(String sessionID) {
        return Daemon_DatabaseManager.getArchByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
    }

    /**
     * Goes through the same structure-ID lookup as getStructureByDatasourceID, only keyed on the
     * current master ID.
     */
    public static int getMasterStructure(String sessionID) {
        return Daemon_DatabaseManager.getStructureIDByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID());
    }

    /**
     * Writes to whichever datasource the manager reports as master at the moment of the call, so
     * changing the master first changes which record this and the other setMaster methods update.
     */
    public static boolean setMasterDatasourceName(String sessionID, String newData) {
        return Daemon_DatabaseManager.setDatasourceNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterDescription(String sessionID, String newData) {
        return Daemon_DatabaseManager.setDescriptionByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterNotes(String sessionID, String newData) {
        return Daemon_DatabaseManager.setNotesByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterLogicalName(String sessionID, String newData) {
        return Daemon_DatabaseManager.setLogicalNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterDatasourceClass(String sessionID, int newData) {
        return Daemon_DatabaseManager.setDatasourceClassByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterDriver(String sessionID, int newData) {
        return Daemon_DatabaseManager.setDriverByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterConnection(String sessionID, String newData) {
        return Daemon_DatabaseManager.setConnectionByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterAddress(String sessionID, String newData) {
        return Daemon_DatabaseManager.setAddressByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterServiceName(String sessionID, String newData) {
        return Daemon_DatabaseManager.setServiceNameByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterPort(String sessionID, int newData) {
        return Daemon_DatabaseManager.setPortByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterArch(String sessionID, int newData) {
        return Daemon_DatabaseManager.setArchByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    public static boolean setMasterStructure(String sessionID, int newData) {
        return Daemon_DatabaseManager.setStructureByDatasourceID(Daemon_DatabaseManager.getMasterDatasourceID(), newData);
    }

    /**
     * A null list becomes String[0][0], a zero-row array, so callers can loop over the result
     * without a null check; the columns in each row are whatever the manager produces.
     */
    public static String[][] getDatasourceList(String sessionID) {
        String[][] returnString = Daemon_DatabaseManager.getDatasourceList();
        if (returnString != null) {
            return returnString;
        } else {
            returnString = new String[0][0];
            return returnString;
        }
    }

    /**
     * The getMaster and setMaster methods above resolve the master through getMasterDatasourceID
     * on every call, so whatever this changes in the manager is what they see next.
     */
    public static boolean setMasterDatasourceByDatasourceID(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.setMasterDatasourceByDatasourceID(datasourceID);
    }

    /**
     * Returns the manager's success flag unchanged; nothing in this class adjusts master-based
     * calls after a deletion.
     */
    public static boolean deleteDatasource(String sessionID, int datasourceID) {
        return Daemon_DatabaseManager.deleteDatasource(datasourceID);
    }

    /**
     * Returns the manager's int result directly; this generic path takes a class and driver code
     * but no address, service name or port, which the per-ID setters can fill in afterward.
     */
    public static int addDatasource(String sessionID, String datasourceName, String logicalName, int datasourceClass, int databaseDriver, String description, String notes) {
        return Daemon_DatabaseManager.addDatasource(datasourceName, logicalName, datasourceClass, databaseDriver, description, notes);
    }

    /**
     * Bypasses Daemon_DatabaseManager and hands creation to Database_SybaseASA8DB, which takes
     * address, service name, port and format up front instead of a class and driver code; its int
     * result is returned unchanged.
     */
    public static int addSybaseASA8Datasource(String sessionID, String datasourceName, String logicalName, String serverAddress, String serviceName, int port, int format, String description, String notes) {
        return Database_SybaseASA8DB.addDatasource(datasourceName, logicalName, serverAddress, serviceName, port, format, description, notes);
    }

}
