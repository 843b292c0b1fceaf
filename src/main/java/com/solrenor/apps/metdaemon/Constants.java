/*
 * Collects the string and integer values shared across the com.solrenor.apps.metdaemon package
 * into one class of protected static final fields, with no methods and no instance state. The
 * strings fall into families: configuration file names, XML element and attribute names,
 * command-line switches, HTTP tokens, parameter keys, debug keys and console messages. The ints
 * are small code sets for datasource classes, query restrictions, sort order, data types, drivers,
 * task types and schedule types. Every field has a literal initializer, which makes it a
 * compile-time constant, so javac copies its value into each class that reads it, and a changed
 * value takes effect only in classes compiled afterwards. The int codes are plain ints rather than
 * enums, so the compiler accepts a code from one set wherever another set is expected.
 */
package com.solrenor.apps.metdaemon;

/**
 * The class is public but every member is protected, so its fields can be read only from this
 * package and from subclasses. It keeps Java's implicit public no-argument constructor, though an
 * instance adds nothing because every member is static.
 */
public class Constants {
	
	// general data values
	protected static final String TRUE = "true";
	/**
	 * These boolean-like words are lowercase literals, and String.equals is case-sensitive, so
	 * input such as TRUE or On matches them only if the caller lowercases it first or uses
	 * equalsIgnoreCase.
	 */
	protected static final String FALSE = "false";
	protected static final String YES = "yes";
	protected static final String NO = "no";
	protected static final String ON = "on";
	protected static final String OFF = "off";
	/**
	 * NAME and VALUE hold the same text as ATTRIBUTE_NAME and ATTRIBUTE_VALUE further down, but
	 * they are separate constants, so editing one pair leaves the other unchanged.
	 */
	protected static final String NAME = "name";
	protected static final String VALUE = "value";
	
	// product information
	protected static final String PRODUCT_NAME = "METDaemon";
	/**
	 * The two mode strings are uppercase, while the development switch further down is a lowercase
	 * flag; no constant here links the switch to either mode.
	 */
	protected static final String PRODUCT_MODEDEVELOPMENT = "DEVELOPMENT";
	protected static final String PRODUCT_MODEPRODUCTION = "PRODUCTION";

	// daemon non-data XML file filename constants
	protected static final String FILENAME_DATASOURCESXML = "datasources.xml";
	/**
	 * Each filename is a bare name with no directory part, so it must be joined to a directory
	 * before it is opened, and on a case-sensitive file system the lowercase spelling must match
	 * the file on disk exactly.
	 */
	protected static final String FILENAME_ERRORLOGXML = "errorlog.xml";
	protected static final String FILENAME_TASKSXML = "tasks.xml";
	protected static final String FILENAME_LOCATIONSXML = "locations.xml";
	protected static final String FILENAME_PARAMETERSXML = "parameters.xml";
	protected static final String FILENAME_LANGUAGESXML = "languages.xml";
	protected static final String FILENAME_PHRASESXML = "phrases.xml";
	protected static final String FILENAME_TOPICSXML = "topics.xml";
	/**
	 * Several filenames are a root element value plus .xml, as users.xml is to users and
	 * groups.xml is to groups, but the strings are defined independently, so renaming an element
	 * does not rename its file.
	 */
	protected static final String FILENAME_USERSXML = "users.xml";
	protected static final String FILENAME_GROUPSXML = "groups.xml";
	protected static final String FILENAME_ENVIRONMENTSXML = "environments.xml";
	protected static final String FILENAME_ARCHITECTUREXML = "architecture.xml";
	protected static final String FILENAME_LICENSESXML = "licenses.xml";
	/**
	 * Two values do not echo their constant names: the report formats file is rformats.xml and the
	 * data structures file is dstructures.xml, so search by value, not by constant name, to find
	 * them.
	 */
	protected static final String FILENAME_REPORTFORMATSXML = "rformats.xml";
	protected static final String FILENAME_REPORTSXML = "reports.xml";
	/**
	 * This is the only non-XML name in the group. It shares its stem with PRODUCT_NAME but spells
	 * it out instead of building it from that constant, so renaming the product means editing
	 * both.
	 */
	protected static final String FILENAME_DAEMONJAR = "METDaemon.jar";
	protected static final String FILENAME_DATASTRUCTURESXML = "dstructures.xml";
	
	// webservice filename constants
	protected static final String WSDL_FILENAME_ALLCLASSES = "AllClasses.wsdl";
	/**
	 * Unlike the WSDL filename above, this value has no extension; it is a plain name, not a file
	 * to open.
	 */
	protected static final String WSDL_DEFINITIONS_ALLSERVICES = "METDaemonWS";
	
	// daemon reserved usernames
	protected static final String USERNAME_DAEMONADMIN = "admin";
	
	
	// daemon reserved permissions
	protected static final String PERMISSION_DAEMONADMIN = "dmnad";
	
	
	// daemon non-data XML parameter element constants
	protected static final String ELEMENT_PARAMETER = "parameter";
	/**
	 * XML names are case-sensitive, so every value from here through the attribute group must
	 * match the tag spelling in the daemon's XML files character for character. The ROOT constants
	 * are mostly the plural of their item element, as parameters wraps parameter.
	 */
	protected static final String ELEMENT_ROOTPARAMETERS = "parameters";
	protected static final String ELEMENT_DATASOURCE = "datasource";
	protected static final String ELEMENT_ROOTDATASOURCES = "datasources";
	/**
	 * The constant names say DBSTRUCTURE, but the tags themselves are just structure and
	 * structures.
	 */
	protected static final String ELEMENT_DBSTRUCTURE = "structure";
	protected static final String ELEMENT_ROOTDBSTRUCTURES = "structures";
	protected static final String ELEMENT_ROOTERRORS = "errors";
	protected static final String ELEMENT_ROOTUSERS = "users";
	protected static final String ELEMENT_ERROR = "error";
	protected static final String ELEMENT_TASK = "task";
	protected static final String ELEMENT_ROOTTASKS = "tasks";
	protected static final String ELEMENT_ROOTTABLES = "tables";
	protected static final String ELEMENT_LANGUAGE = "language";
	protected static final String ELEMENT_PHRASE = "phrase";
	/**
	 * The three debug-parameter roots are the only element names here that contain underscores, so
	 * they cannot be formed from the others by adding a prefix or suffix.
	 */
	protected static final String ELEMENT_ROOTJREDEBUGPARAMS = "jre_debug_params";
	protected static final String ELEMENT_ROOTMDDEBUGPARAMS = "metdaemon_debug_params";
	protected static final String ELEMENT_ROOTOPDEBUGPARAMS = "op_debug_params";
	protected static final String ELEMENT_OBJECT = "object";
	protected static final String ELEMENT_USER = "user";
	protected static final String ELEMENT_MENU = "menu";
	protected static final String ELEMENT_PRIVILEGE = "privilege";
	protected static final String ELEMENT_ROOTPRIVILEGES = "privileges";
	protected static final String ELEMENT_ORDER = "order";
	/**
	 * The ordering root breaks the plural pattern: its items are order elements, and the root is
	 * ordering, not orders.
	 */
	protected static final String ELEMENT_ROOTORDERING = "ordering";
	/**
	 * The aliasing root's value is aliases, the plural of ELEMENT_ALIAS at the end of the group,
	 * not a form of the word aliasing in the constant's name.
	 */
	protected static final String ELEMENT_ROOTALIASING = "aliases";
	protected static final String ELEMENT_GROUP = "group";
	protected static final String ELEMENT_ROOTGROUPS = "groups";
	protected static final String ELEMENT_TOPIC = "topic";
	protected static final String ELEMENT_TABLE = "table";
	/**
	 * The four topic sub-elements join their words in lowercase with no separator, as in
	 * topiclanguage and topichelp.
	 */
	protected static final String ELEMENT_TOPICLANGUAGE = "topiclanguage";
	protected static final String ELEMENT_TOPICNAME = "topicname";
	protected static final String ELEMENT_TOPICHELP = "topichelp";
	protected static final String ELEMENT_TOPICFORMAT = "topicformat";
	protected static final String ELEMENT_QUALIFIER = "qualifier";
	protected static final String ELEMENT_ENVIRONMENT = "environment";
	protected static final String ELEMENT_LICENSE = "license";
	protected static final String ELEMENT_ROOTLICENSES = "licenses";
	protected static final String ELEMENT_OPTION = "option";
	protected static final String ELEMENT_ROOTOPTIONS = "options";
	protected static final String ELEMENT_FORMAT = "format";
	protected static final String ELEMENT_ROOTFORMATS = "formats";
	protected static final String ELEMENT_SECTION = "section";
	protected static final String ELEMENT_ROOTSECTIONS = "sections";
	protected static final String ELEMENT_REPORT = "report";
	protected static final String ELEMENT_ROOTREPORTS = "reports";
	protected static final String ELEMENT_ALIAS = "alias";
	
	// daemon non-data XML parameter attribute constants
	protected static final String ATTRIBUTE_NAME = "name";
	/**
	 * Several attribute values repeat strings used in other groups, such as id, name, value,
	 * description, notes, format and datasource. Each copy is its own constant, so renaming one
	 * group's value does not reach the others.
	 */
	protected static final String ATTRIBUTE_VALUE = "value";
	protected static final String ATTRIBUTE_ID = "id";
	protected static final String ATTRIBUTE_DATE = "date";
	/**
	 * dateformat is an attribute name, not a pattern; the patterns themselves are the DATE_DAEMON
	 * constants near the end of the class.
	 */
	protected static final String ATTRIBUTE_DATEFORMAT = "dateformat";
	protected static final String ATTRIBUTE_DEFAULT = "default";
	protected static final String ATTRIBUTE_MCLALIAS = "mclalias";
	protected static final String ATTRIBUTE_LOCATION = "location";
	protected static final String ATTRIBUTE_EMAIL = "email";
	protected static final String ATTRIBUTE_FIRSTNAME = "firstname";
	protected static final String ATTRIBUTE_LASTNAME = "lastname";
	protected static final String ATTRIBUTE_USERNAME = "username";
	protected static final String ATTRIBUTE_PASSWORD = "password";
	protected static final String ATTRIBUTE_CODE = "code";
	protected static final String ATTRIBUTE_DESCRIPTION = "description";
	protected static final String ATTRIBUTE_NOTES = "notes";
	protected static final String ATTRIBUTE_TYPE = "type";
	protected static final String ATTRIBUTE_TEXT = "text";
	protected static final String ATTRIBUTE_OPTION = "option";
	protected static final String ATTRIBUTE_TOPIC = "topic";
	protected static final String ATTRIBUTE_LICENSENUMBER = "licensenumber";
	/**
	 * The constant name abbreviates its value; the attribute as written in XML is
	 * authorizationcode.
	 */
	protected static final String ATTRIBUTE_AUTHCODE = "authorizationcode";
	protected static final String ATTRIBUTE_OPTIONCODE = "optioncode";
	protected static final String ATTRIBUTE_REPORTTYPE = "reporttype";
	protected static final String ATTRIBUTE_ACTIVE = "active";
	protected static final String ATTRIBUTE_TITLE = "title";
	protected static final String ATTRIBUTE_SUBTITLE = "subtitle";
	protected static final String ATTRIBUTE_FORMAT = "format";
	protected static final String ATTRIBUTE_DATASOURCE = "datasource";
	protected static final String ATTRIBUTE_MESSAGE = "message";
	protected static final String ATTRIBUTE_STACKTRACE = "stacktrace";
	/**
	 * Like every XML attribute, weekdaysonly and retries arrive as text, so a flag or count stored
	 * in them must be parsed by whatever reads it.
	 */
	protected static final String ATTRIBUTE_WEEKDAYSONLY = "weekdaysonly";
	protected static final String ATTRIBUTE_RETRIES = "retries";
	protected static final String ATTRIBUTE_COLUMN = "column";
	protected static final String ATTRIBUTE_ORDER = "order";
	
	// daemon non-data XML parameter attribute value constants
	protected static final String ATTVALUE_COMMAND = "command";
	/**
	 * ATTVALUE_OPTION holds the same text as ATTRIBUTE_OPTION and ELEMENT_OPTION. The three differ
	 * only in the role the string plays (attribute value, attribute name or tag), not in content.
	 */
	protected static final String ATTVALUE_OPTION = "option";
	protected static final String ATTVALUE_QUALIFIER = "qualifier";
	/**
	 * From templates through configuration, the values are single lowercase words with no path
	 * separators, so they act as names or keys, not as ready-made paths.
	 */
	protected static final String ATTVALUE_TEMPLATES = "templates";
	protected static final String ATTVALUE_CSS = "css";
	protected static final String ATTVALUE_EXTERNALHTML = "externalhtml";
	protected static final String ATTVALUE_SCRIPTS = "scripts";
	protected static final String ATTVALUE_IMAGES = "images";
	protected static final String ATTVALUE_LANGUAGES = "languages";
	protected static final String ATTVALUE_TEMP = "temp";
	protected static final String ATTVALUE_SPOOL = "spool";
	protected static final String ATTVALUE_HELP = "help";
	protected static final String ATTVALUE_CONFIGURATION = "configuration";
	
	// daemon startup code command line switches
	protected static final String SWITCH_ADMINPAGESDIRECTORY = "--getadminpagesfromdirectory=";
	/**
	 * A switch ending in = is a prefix, and its argument follows directly after it. A switch
	 * without = is a flag that must match the whole command-line token.
	 */
	protected static final String SWITCH_DEVELOPMENTMODE = "--developmentmode";
	/**
	 * Worked example: this prefix is 19 characters long, so for the token
	 * --workingdirectory=/opt/met, startsWith on this value succeeds and substring(19) yields
	 * /opt/met; a bare --workingdirectory without = does not match the prefix.
	 */
	protected static final String SWITCH_WORKINGDIRECTORY = "--workingdirectory=";
	/**
	 * This switch contains = but carries its value inside the constant, so it matches as a
	 * complete token like a flag, not as a prefix; --mode=anythingelse would not match.
	 */
	protected static final String SWITCH_LICENSINGMODE = "--mode=licensing";
	/**
	 * The three support database switches are prefixes of the same shape as the working directory
	 * switch, so the same startsWith and substring steps read their values.
	 */
	protected static final String SWITCH_SUPPORTDBUSERNAME = "--supportdbusername=";
	protected static final String SWITCH_SUPPORTDBPASSWORD = "--supportdbpassword=";
	protected static final String SWITCH_SUPPORTDBHOSTNAME = "--supportdbhostname=";
 
	// daemon http commands
	protected static final String HTTP_COMMANDGET = "GET";
	/**
	 * GET and POST are uppercase, and HTTP method tokens are case-sensitive, so these can be
	 * compared directly against the first word of a request line.
	 */
	protected static final String HTTP_COMMANDPOST = "POST";
	/**
	 * HTTP header names are case-insensitive, and these constants are all uppercase, so a received
	 * header matches them only after it is uppercased or compared ignoring case. The constants
	 * hold the name alone, without the colon that separates it from the value.
	 */
	protected static final String HTTP_CONTENTLENGTH = "CONTENT-LENGTH"; 
	protected static final String HTTP_CONTENTTYPE = "CONTENT-TYPE"; 
	/**
	 * Unlike the two header names above, this is a whole header line: name, colon, one space and
	 * value. It matches only a line with exactly that spacing once case is folded.
	 */
	protected static final String HTTP_COMMANDKEEPALIVE = "CONNECTION: KEEP-ALIVE";
	
	// daemon http content types/mime types
	protected static final String MIME_TEXTXML = "TEXT/XML";
	
	// daemon error message related phrases
	protected static final String ERROR_PHRASE_UNKNOWNEXCEPTION = "Unknown Exception";
	/**
	 * The phrases ending in a colon are labels that expect something to follow them, such as an
	 * index, a message or a trace.
	 */
	protected static final String ERROR_PHRASE_CONSERRINDEX = "Error Index:";
	protected static final String ERROR_PHRASE_CONSERRMESSAGE = "Error:";
	protected static final String ERROR_PHRASE_CONSERRSTACKTRACE = "Stack Trace:";
	/**
	 * The not-recorded and no-stack-information phrases have no trailing colon, so they read as
	 * complete messages, not labels.
	 */
	protected static final String ERROR_PHRASE_CONSERRNOTRECORDED = "***** NOT RECORDED *****";
	protected static final String ERROR_PHRASE_CONSERRNOSTACKINFO = "Unable to determine stack information";
	/**
	 * Unlike the phrases around it, this is an int count of characters, 50, not display text.
	 */
	protected static final int ERROR_PHRASE_NUMCHARSFROMSTACKTRACE = 50;
	
	// daemon datasource related phrases
	protected static final String DATASOURCE_PARAM_DATASOURCEID = "id";
	/**
	 * Datasource keys are single lowercase words. The id key, declared just above, and the name
	 * key further down share their text with ATTRIBUTE_ID and ATTRIBUTE_NAME but are separate
	 * constants.
	 */
	protected static final String DATASOURCE_PARAM_CONNECTION = "connection";
	protected static final String DATASOURCE_PARAM_ADDRESS = "address";
	protected static final String DATASOURCE_PARAM_PORT = "port";
	protected static final String DATASOURCE_PARAM_ARCH = "arch";
	protected static final String DATASOURCE_PARAM_FORMAT = "format";
	protected static final String DATASOURCE_PARAM_STRUCTURE = "structure";
	protected static final String DATASOURCE_PARAM_SERVICENAME = "servicename";
	protected static final String DATASOURCE_PARAM_DRIVER = "driver";
	protected static final String DATASOURCE_PARAM_NOTES = "notes";
	protected static final String DATASOURCE_PARAM_DESCRIPTION = "description";
	protected static final String DATASOURCE_PARAM_NAME = "name";
	protected static final String DATASOURCE_PARAM_LOGICALNAME = "logicalname";
	/**
	 * The class key holds text, while the class codes below are the ints 0 and 1; nothing in this
	 * class converts between the two.
	 */
	protected static final String DATASOURCE_PARAM_CLASS = "class";
	
	// datasource class constants
	protected static final int DATASOURCE_CLASS_MASTER = 0;
	/**
	 * Master is 0 and normal is 1. As plain ints they overlap with the table-type, restriction,
	 * order and other codes that also start at 0, so a 0 taken from another set reads here as
	 * master.
	 */
	protected static final int DATASOURCE_CLASS_NORMAL = 1;
	
	// database structure related constants
	protected static final int DBSTRUCTURE_PARAM_MASTERTABLETYPE = 0;
	/**
	 * The two table-type ints sit in a group otherwise made of string keys. Master tables are 0
	 * and auxiliary tables are 1, the same numbers as the datasource class codes, though the two
	 * sets are separate.
	 */
	protected static final int DBSTRUCTURE_PARAM_AUXTABLETYPE = 1;
	/**
	 * The keys from here to the current-row pair are hyphenated lowercase words, while the two
	 * timestamp keys below join their words with no hyphen, so no single rule turns a constant
	 * name into its key.
	 */
	protected static final String DBSTRUCTURE_PARAM_ROWINDEX = "row-identifier";
	protected static final String DBSTRUCTURE_PARAM_ASSETSELECTION = "asset-selection";
	protected static final String DBSTRUCTURE_PARAM_LINKFROMTABLE = "link-from-table";
	protected static final String DBSTRUCTURE_PARAM_LINKFROMCOLUMN = "link-from-column";
	protected static final String DBSTRUCTURE_PARAM_LINKTOCOLUMN = "link-to-column";
	protected static final String DBSTRUCTURE_PARAM_CURRENTROWCOLUMN = "current-row-column";
	protected static final String DBSTRUCTURE_PARAM_CURRENTROWVALUE = "current-row-value";
	/**
	 * The constant names end in COLUMN, but the values rowcreatedtimestamp and
	 * rowmodifiedtimestamp do not contain that word.
	 */
	protected static final String DBSTRUCTURE_PARAM_ROWCREATIONTIMESTAMPCOLUMN = "rowcreatedtimestamp";
	protected static final String DBSTRUCTURE_PARAM_ROWMODIFICATIONTIMESTAMPCOLUMN = "rowmodifiedtimestamp";
	
	// database communications commands
	protected static final int DATABASE_RESTRICTION_EQUALS = 0;
	/**
	 * Restriction codes run from 0 to 3 with no gaps, so a valid code c satisfies 0 <= c <= 3; any
	 * other int has no meaning in this set.
	 */
	protected static final int DATABASE_RESTRICTION_ISGREATERTHAN = 1;
	protected static final int DATABASE_RESTRICTION_ISLESSTHAN = 2;
	protected static final int DATABASE_RESTRICTION_LIKE = 3;
	
	/**
	 * Ascending is 0 and descending is 1, so descending is the nonzero value of the pair.
	 */
	protected static final int DATABASE_ORDER_ASCENDING = 0;
	protected static final int DATABASE_ORDER_DESCENDING = 1;
	
	/**
	 * Data type codes run without gaps from 0 (string) to 9 (double), ten in all, so they can
	 * index an array of length 10. Appending a new type at 10 keeps existing codes stable, while
	 * inserting one in the middle would shift every code after it.
	 */
	protected static final int DATABASE_DATATYPE_STRING = 0;
	protected static final int DATABASE_DATATYPE_INTEGER = 1;
	protected static final int DATABASE_DATATYPE_BINARY = 2;
	protected static final int DATABASE_DATATYPE_DATE = 3;
	protected static final int DATABASE_DATATYPE_TIME = 4;
	protected static final int DATABASE_DATATYPE_DATETIME = 5;
	protected static final int DATABASE_DATATYPE_BYTE = 6;
	protected static final int DATABASE_DATATYPE_LONG = 7;
	protected static final int DATABASE_DATATYPE_FLOAT = 8;
	protected static final int DATABASE_DATATYPE_DOUBLE = 9;
	
	/**
	 * Driver codes are the ints 0 and 1, separate from the datasource driver key, which is text.
	 */
	protected static final int DATABASE_DRIVER_POSTGRESQL = 0;
	protected static final int DATABASE_DRIVER_SYBASEASA8 = 1;
	
	// task related phrases 
	protected static final String TASK_PARAM_USERNAME = "username";
	protected static final String TASK_PARAM_PASSWORD = "password";
	/**
	 * Eight zeros. Read as a java.text.DecimalFormat pattern, this pads a number to at least eight
	 * digits, so 42 becomes 00000042, and a nine-digit number prints in full without being cut. It
	 * has the same text as LICENSE_FORMAT_SERIALNUMBER but is a separate constant.
	 */
	protected static final String JOB_NUMBER_FORMAT = "00000000";
	/**
	 * The task id and name keys are the bare words id and name, not taskid or taskname, so the
	 * constant names carry a prefix that the keys lack.
	 */
	protected static final String TASK_PARAM_TASKID = "id";
	protected static final String TASK_PARAM_TASKTYPE = "tasktype";
	protected static final String TASK_PARAM_ACTIVE = "active"; 
	protected static final String TASK_PARAM_TASKNAME = "name";
	protected static final String TASK_PARAM_DESCRIPTION = "description";
	protected static final String TASK_PARAM_NOTES = "notes";
	protected static final String TASK_PARAM_SCHEDULETYPE = "scheduletype";
	/**
	 * The constants are named STARTHOUR and STARTMINUTE, but their keys are just hour and minute.
	 */
	protected static final String TASK_PARAM_STARTHOUR = "hour";
	protected static final String TASK_PARAM_STARTMINUTE = "minute";
	protected static final String TASK_PARAM_DATECODE = "datecode";
	/**
	 * The key for the outcome of the last run is spelled out in full as lastexecutionsuccessful.
	 */
	protected static final String TASK_PARAM_LASTEXECSUCCESS = "lastexecutionsuccessful";
	/**
	 * Each date key has a companion format key made by appending format, for startdate and
	 * lastexecuted alike.
	 */
	protected static final String TASK_PARAM_STARTDATE = "startdate";
	protected static final String TASK_PARAM_STARTDATEFORMAT = "startdateformat";
	protected static final String TASK_PARAM_LASTEXECUTED = "lastexecuted";
	protected static final String TASK_PARAM_LASTEXECUTEDFORMAT = "lastexecutedformat";
	
	// language related phrases
	protected static final String LANGUAGE_PARAM_NAME = "name";
	/**
	 * Language ids and phrase ids both use the key id. The two constants hold one value, so the
	 * string alone cannot tell which of them was meant.
	 */
	protected static final String LANGUAGE_PARAM_LANGUAGEID = "id";
	protected static final String LANGUAGE_PARAM_PHRASEID = "id";
	protected static final String LANGUAGE_PARAM_PHRASETEXT = "text";

	// date related constants and date formatting
	protected static final String DATE_DAEMON_FORMAT = "dd-MM-yyyy";
	/**
	 * In java.text date-pattern letters, the short form is a two-digit day, a two-digit month and
	 * a four-digit year joined by hyphens, day first. The long form is an abbreviated weekday, a
	 * short month name, an unpadded day, a 24-hour time, a time zone name and then the year.
	 */
	protected static final String DATE_DAEMON_FORMATLONG = "EEE MMM d HH:mm:ss z yyyy";
	
	//	service related constants
	protected static final String SERVICE_EMN_ACTIVE = "EMN_service_active";
	
	// report related constants
	protected static final String REPORT_PARAM_REPORTID = "reportid";
	/**
	 * Report keys carry a report prefix, reportid and reportname, unlike the bare id and name used
	 * by the task and datasource keys.
	 */
	protected static final String REPORT_PARAM_REPORTNAME = "reportname";
	
	// email related constants
	protected static final String EMAIL_BCCRECIPIENT_GROUP = "bccrecipientgroup";
	/**
	 * There are six recipient keys, one for each of to, cc and bcc combined with group and user.
	 * Each value is the constant name after EMAIL_, with the underscore dropped and lowercased.
	 */
	protected static final String EMAIL_CCRECIPIENT_GROUP = "ccrecipientgroup";
	protected static final String EMAIL_TORECIPIENT_GROUP = "torecipientgroup";
	protected static final String EMAIL_BCCRECIPIENT_USER = "bccrecipientuser";
	protected static final String EMAIL_CCRECIPIENT_USER = "ccrecipientuser";
	protected static final String EMAIL_TORECIPIENT_USER = "torecipientuser";
	/**
	 * The message keys break that pattern: MESSAGESUBJECT maps to subject and MESSAGETEXT maps to
	 * bodytext.
	 */
	protected static final String EMAIL_PARAM_ALLOWBLANKREPORT = "allowblankreport";
	protected static final String EMAIL_PARAM_MESSAGESUBJECT = "subject";
	protected static final String EMAIL_PARAM_MESSAGETEXT = "bodytext";
	
	// system parameter related constants
	protected static final String SYS_PARAM_SMTPMAILRELAY = "SMTP_mail_relay";
	/**
	 * System parameter keys join an uppercase subsystem prefix, such as SMTP, CACHE_MANAGER or
	 * JOB_SCHEDULER, to a lowercase name. Some prefixes contain underscores themselves, so
	 * splitting a key at its first underscore does not recover the prefix.
	 */
	protected static final String SYS_PARAM_SMTPMAILORIGINATOR = "SMTP_mail_originator";
	/**
	 * The cache staleness keys cover three scopes (general, session and admin), each with a binary
	 * and a text variant, six keys in all beside the check interval and size limit.
	 */
	protected static final String SYS_PARAM_CACHESTALECHECKMINUTES = "CACHE_MANAGER_stale_check_minutes";
	protected static final String SYS_PARAM_CACHEMAXSIZE = "CACHE_MANAGER_max_size";
	protected static final String SYS_PARAM_CACHESTALEGENBINARY = "CACHE_MANAGER_stale_general_binary";
	protected static final String SYS_PARAM_CACHESTALEGENTEXT = "CACHE_MANAGER_stale_general_text";
	protected static final String SYS_PARAM_CACHESTALESESNBINARY = "CACHE_MANAGER_stale_session_binary";
	protected static final String SYS_PARAM_CACHESTALESESNTEXT = "CACHE_MANAGER_stale_session_text";
	protected static final String SYS_PARAM_CACHESTALEADMBINARY = "CACHE_MANAGER_stale_admin_binary";
	protected static final String SYS_PARAM_CACHESTALEADMTEXT = "CACHE_MANAGER_stale_admin_text";
	protected static final String SYS_PARAM_DEBUGCONSREPORTING = "DEBUG_verbose_console_reporting";
	protected static final String SYS_PARAM_HTTPADMDEFAULTOBJECT = "HTTP_admin_default_object";
	protected static final String SYS_PARAM_DEBUGDISABLEUSERPARSING = "DEBUG_disable_user_parsing";
	protected static final String SYS_PARAM_JOBSCHEDULERACTIVE = "JOB_SCHEDULER_active";
	protected static final String SYS_PARAM_JOBSCHEDULERSLEEP = "JOB_SCHEDULER_sleep";
	protected static final String SYS_PARAM_JOBSCHEDULERMAXACTIVEJOBS = "JOB_SCHEDULER_max_jobs_executing";
	/**
	 * Some keys state their unit in the text, such as trigger minutes and stale hours; keys like
	 * the scheduler sleep name no unit here.
	 */
	protected static final String SYS_PARAM_JOBSCHEDULERTRIGGERMINS = "JOB_SCHEDULER_trigger_minutes";
	protected static final String SYS_PARAM_JOBSCHEDULERMAXRETRIES = "JOB_SCHEDULER_max_retries";
	protected static final String SYS_PARAM_JOBSCHEDULERSTALEHRSJOBMESGS = "JOB_SCHEDULER_stale_hours_job_messages";
	protected static final String SYS_PARAM_JOBSCHEDULERMAXJOBSEXECUTING = "JOB_SCHEDULER_max_jobs_executing";
	protected static final String SYS_PARAM_DEBUGREPLACEUNRECVARS = "DEBUG_replace_unrecognized_variables";
	/**
	 * The UNENCRYPTED keys cover HTTP, XMLRPC, SOAP and TELNET, each with an active switch and a
	 * port. Further on come extra HTTP thread, connection and pending limits, a SOAP hostname
	 * override and an XMLRPC sleep.
	 */
	protected static final String SYS_PARAM_UNENCRYPTHTTPACTIVE = "UNENCRYPTED_HTTP_requests_active";
	protected static final String SYS_PARAM_UNENCRYPTXMLRPCACTIVE = "UNENCRYPTED_XMLRPC_requests_active";
	protected static final String SYS_PARAM_UNENCRYPTSOAPACTIVE = "UNENCRYPTED_SOAP_requests_active";
	protected static final String SYS_PARAM_UNENCRYPTSOAPPORT = "UNENCRYPTED_SOAP_request_port";
	protected static final String SYS_PARAM_UNENCRYPTSOAPHOSTNAME = "UNENCRYPTED_SOAP_hostname_override";
	protected static final String SYS_PARAM_UNENCRYPTTELNETACTIVE = "UNENCRYPTED_TELNET_requests_active";
	protected static final String SYS_PARAM_UNENCRYPTHTTPPORT = "UNENCRYPTED_HTTP_request_port";
	protected static final String SYS_PARAM_UNENCRYPTHTTPMAXCONNSPERSECOND = "UNENCRYPTED_HTTP_maxconnectionspersecond";
	protected static final String SYS_PARAM_UNENCRYPTXMLRPCPORT = "UNENCRYPTED_XMLRPC_request_port";
	protected static final String SYS_PARAM_UNENCRYPTTELNETPORT = "UNENCRYPTED_TELNET_request_port";
	protected static final String SYS_PARAM_INITIALSESSIONS = "SESSION_initial_sessions";
	protected static final String SYS_PARAM_SESSIONMAXINACTIVEMINUTES = "SESSION_max_inactivity";
	protected static final String SYS_PARAM_SESSIONCREATECHUNKSIZE = "SESSION_create_chunksize";
	/**
	 * SYSLOG keys are numbered by level from 0 to 5: six max-message keys and six stale-hours
	 * keys. Keys for different levels differ only in the digit, as in SYSLOG_max_level_3_messages,
	 * so a level outside 0 to 5 has no key.
	 */
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL0MESSAGES = "SYSLOG_max_level_0_messages";
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL1MESSAGES = "SYSLOG_max_level_1_messages";
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL2MESSAGES = "SYSLOG_max_level_2_messages";
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL3MESSAGES = "SYSLOG_max_level_3_messages";
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL4MESSAGES = "SYSLOG_max_level_4_messages";
	protected static final String SYS_PARAM_SYSLOGMAXLEVEL5MESSAGES = "SYSLOG_max_level_5_messages";
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL0HOURS = "SYSLOG_stale_hours_level_0_messages";
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL1HOURS = "SYSLOG_stale_hours_level_1_messages";
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL2HOURS = "SYSLOG_stale_hours_level_2_messages";
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL3HOURS = "SYSLOG_stale_hours_level_3_messages";	
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL4HOURS = "SYSLOG_stale_hours_level_4_messages";
	protected static final String SYS_PARAM_SYSLOGSTALELEVEL5HOURS = "SYSLOG_stale_hours_level_5_messages";
	/**
	 * The value says job_restart_delay although the constant says RETRYDELAY; match on the value.
	 */
	protected static final String SYS_PARAM_JOBSCHEDULERJOBRETRYDELAY = "JOB_SCHEDULER_job_restart_delay";
	protected static final String SYS_PARAM_DEBUGALLERRORSTOCONSOLE = "DEBUG_errors_console_reporting";
	/**
	 * The default language is addressed by id, the same key the language group uses for its
	 * entries.
	 */
	protected static final String SYS_PARAM_DEFAULTLANGID = "DAEMON_default_language_id";
	/**
	 * The SYSTEM keys hold a name, an email and a phone for the system admin and the lab manager,
	 * and a company name, lab name, mailing address and phone for the lab.
	 */
	protected static final String SYS_PARAM_SYSADMINNAME = "SYSTEM_system_admin_name";
	protected static final String SYS_PARAM_SYSADMINEMAIL = "SYSTEM_system_admin_email";
	protected static final String SYS_PARAM_SYSADMINPHONE = "SYSTEM_system_admin_phone";
	protected static final String SYS_PARAM_LABMANAGERNAME = "SYSTEM_lab_manager_name";
	protected static final String SYS_PARAM_LABMANAGEREMAIL = "SYSTEM_lab_manager_email";
	protected static final String SYS_PARAM_LABMANAGERPHONE = "SYSTEM_lab_manager_phone";
	protected static final String SYS_PARAM_SYSLABCOMPANYNAME = "SYSTEM_lab_company_name";
	protected static final String SYS_PARAM_SYSLABNAME = "SYSTEM_lab_name";
	protected static final String SYS_PARAM_SYSLABMAILADDRESS = "SYSTEM_lab_mailing_address";
	protected static final String SYS_PARAM_SYSLABPHONE = "SYSTEM_lab_phone";
	/**
	 * Initial counts and chunk sizes come in pairs for users and groups, in the same shape as the
	 * SESSION initial and chunksize keys above.
	 */
	protected static final String SYS_PARAM_INITIALUSERCREATE = "USER_initial_users";
	protected static final String SYS_PARAM_USERCREATECHUNKSIZE = "USER_create_chunksize";
	protected static final String SYS_PARAM_INITIALGROUPCREATE = "GROUP_initial_groups";
	protected static final String SYS_PARAM_GROUPCREATECHUNKSIZE = "GROUP_create_chunksize";
	protected static final String SYS_PARAM_XMLWRITEINDENTS = "XML_write_indents";
	protected static final String SYS_PARAM_SYSLOGMAINTSLEEP = "SYSLOG_maint_sleep";
	protected static final String SYS_PARAM_SYSTEMKEY = "DAEMON_system_key";
	/**
	 * Admin access has its own TELNET and HTTP keys, each an active switch plus a port, separate
	 * from the UNENCRYPTED request keys.
	 */
	protected static final String SYS_PARAM_TELNETADMINACTIVE = "TELNET_admin_active";
	protected static final String SYS_PARAM_TELNETADMINPORT = "TELNET_admin_port";
	protected static final String SYS_PARAM_DAEMONSLEEP = "DAEMON_sleep";
	protected static final String SYS_PARAM_HTTPADMINACTIVE = "HTTP_admin_active";
	protected static final String SYS_PARAM_HTTPADMINPORT = "HTTP_admin_port";
	protected static final String SYS_PARAM_UNENCRYPTHTTPMAXTHREADS = "UNENCRYPTED_HTTP_maxthreads";
	protected static final String SYS_PARAM_UNENCRYPTHTTPMINTHREADS = "UNENCRYPTED_HTTP_minthreads";
	protected static final String SYS_PARAM_UNENCRYPTHTTPMAXIDLETIME = "UNENCRYPTED_HTTP_maxidletime";
	protected static final String SYS_PARAM_UNENCRYPTHTTPMAXPENDING = "UNENCRYPTED_HTTP_maxpendingjobs";
	protected static final String SYS_PARAM_HTTPUSERDEFAULTOBJECT = "HTTP_user_default_object";
	/**
	 * The DEBUG_disable keys form pairs for user and admin, one pair for parsing and one for
	 * caching.
	 */
	protected static final String SYS_PARAM_DEBUGDISABLEUSERCACHING = "DEBUG_disable_user_caching";
	protected static final String SYS_PARAM_DEBUGDISABLEADMPARSING = "DEBUG_disable_admin_parsing";
	protected static final String SYS_PARAM_SMTPXMAILERNAME = "SMTP_xmailer_name";
	protected static final String SYS_PARAM_UNENCRYPTXMLRPCSLEEP = "UNENCRYPTED_XMLRPC_sleep";
	protected static final String SYS_PARAM_DEBUGDISABLEADMINCACHING = "DEBUG_disable_admin_caching";
	/**
	 * The SUPPORT keys are a server address plus five keys for sending warnings, errors and usage
	 * statistics and for auto download and install.
	 */
	protected static final String SYS_PARAM_SUPPORTSERVERADDRESS = "SUPPORT_support_services_address";
	protected static final String SYS_PARAM_SUPPORTSENDWARNINGS = "SUPPORT_send_warning_messages";
	protected static final String SYS_PARAM_SUPPORTSENDERRORS = "SUPPORT_send_error_messages";
	protected static final String SYS_PARAM_SUPPORTSENDUSAGESTATS = "SUPPORT_send_usage_statistics";
	protected static final String SYS_PARAM_SUPPORTAUTODOWNLOAD = "SUPPORT_auto_download_updates";
	protected static final String SYS_PARAM_SUPPORTAUTOINSTALL = "SUPPORT_auto_install_updates";
	
	// system variable related constants
	protected static final String SYS_VAR_GETNEWSESSIONID = "mx_getNewSessionID";
	/**
	 * System variable names use mixed case, such as getSessionID, unlike the lowercase parameter
	 * keys, so lookups must keep their case. The mx_ prefix on the new-session variable is part of
	 * its name.
	 */
	protected static final String SYS_VAR_GETSESSIONID = "getSessionID";
	protected static final String SYS_VAR_GETZORDER = "getzOrder";
	protected static final String SYS_VAR_GETSESSIONHOME = "getSessionHome";
	/**
	 * Of the names from columnname to numRecords, columnname and data are all lowercase, while
	 * reportTitle, subTitle and numRecords use camel case.
	 */
	protected static final String SYS_VAR_COLUMNNAME = "columnname";
	protected static final String SYS_VAR_DATA = "data";
	protected static final String SYS_VAR_REPORTTITLE = "reportTitle";
	protected static final String SYS_VAR_SUBTITLE = "subTitle";
	protected static final String SYS_VAR_NUMRECORDS = "numRecords";
	
	// system debugging related constants
	protected static final String SYS_DEBUG_FILESEPARATOR = "fileseparator";
	/**
	 * Debug keys are lowercase words joined with no separator, one per item, running from
	 * separators and Java properties through memory figures to daemon state.
	 */
	protected static final String SYS_DEBUG_PATHSEPARATOR = "pathseparator";
	protected static final String SYS_DEBUG_LINESEPARATOR = "lineseparator";
	protected static final String SYS_DEBUG_JAVACLASSPATH = "javaclasspath";
	protected static final String SYS_DEBUG_JAVACLASSVERSION = "javaclassversion";
	protected static final String SYS_DEBUG_JAVAHOME = "javahome";
	protected static final String SYS_DEBUG_JAVAVENDOR = "javavendor";
	protected static final String SYS_DEBUG_JAVAVENDORURL = "javavendorurl";
	protected static final String SYS_DEBUG_JAVAVERSION = "javaversion";
	protected static final String SYS_DEBUG_OSARCH = "osarch";
	protected static final String SYS_DEBUG_OSNAME = "osname";
	protected static final String SYS_DEBUG_OSVERSION = "osversion";
	protected static final String SYS_DEBUG_USERACCOUNT = "useraccount";
	protected static final String SYS_DEBUG_USERHOME = "userhome";
	protected static final String SYS_DEBUG_ESCAPECHARACTER = "escapecharacter";
	protected static final String SYS_DEBUG_NUMPROCESSORS = "numprocessors";
	protected static final String SYS_DEBUG_FREEMEMORY = "freememory";
	protected static final String SYS_DEBUG_MAXMEMORY = "maxmemory";
	protected static final String SYS_DEBUG_TOTALMEMORY = "totalmemory";
	/**
	 * develmode is shorter than the full word development used by the switch and mode constants.
	 */
	protected static final String SYS_DEBUG_DEVELOPMENTMODE = "develmode";
	protected static final String SYS_DEBUG_WORKINGDIRECTORY = "workingdirectory";
	protected static final String SYS_DEBUG_ADMINPAGESDIRECTORY = "adminpagesdirectory";
	protected static final String SYS_DEBUG_PRODUCTVERSION = "productversion";
	protected static final String SYS_DEBUG_DEFAULTDAEMONLANGUAGE = "defaultdaemonlanguage";
	protected static final String SYS_DEBUG_SYSTEMDATEFORMAT = "systemdateformat";
	protected static final String SYS_DEBUG_STARTUPDATE = "startupdate";
	protected static final String SYS_DEBUG_EMERGENCYMEMORYLOCKDOWN = "emergencymemorylockdown";
	protected static final String SYS_DEBUG_GETADMINPAGESFROMDISK = "getadminpagesfromdisk";
	
	// user notification message constants
	protected static final String MESSAGE_INITSTARTUP = "Initiating Daemon startup procedures...";
	/**
	 * Console messages are fixed English text. The execution-start and object-filename messages
	 * end in a colon, so something is meant to follow them.
	 */
	protected static final String MESSAGE_LANGERRORS = "Errors in languages.xml or phrases.xml prevent proper startup!";
	protected static final String MESSAGE_WILLTERMINATE = "METDaemon will now terminate...";
	protected static final String MESSAGE_OBTAINENVPARAMS = "Obtaining environmental parameters...";
	protected static final String MESSAGE_EXECSTARTIN = "Execution starting in:";
	protected static final String MESSAGE_PARSEOPPARAMS = "Parsing operational parameters...";
	protected static final String MESSAGE_OPPARAMSNOTFOUND = "Operational parameters not found - defaults will be used";
	protected static final String MESSAGE_SETTINGXMLFILENAMES = "Setting Daemon XML filenames...";
	protected static final String MESSAGE_PRODUCTCOPYRIGHT = "Copyright 2003, Example Vendor";
	protected static final String MESSAGE_ADDITIONALCOPYRIGHT = "Portions of this application are covered by additional copyrights.";
	protected static final String MESSAGE_VIEWCOPYRIGHT = "These copyright notices may be viewed using administrative tools.";
	protected static final String MESSAGE_OBJECTFILENAMEREQUESTED = "Object Filename Requested:";
	protected static final String MESSAGE_JOBREJECTED = "Job Rejected";
	/**
	 * The maintenance and support-communication tasks each have a name with no spaces, a
	 * description with spaces and a notes sentence.
	 */
	protected static final String MESSAGE_SYSMAINTTASKNAME = "SysMaintTask";
	protected static final String MESSAGE_SYSMAINTDESCRIPTION = "System Maintenance Task";
	protected static final String MESSAGE_SYSMAINTNOTES = "This task performs system maintenance functions on a recurring basis";
	protected static final String MESSAGE_SPPRTSRVCSCOMMSTASKNAME = "SpprtSrvcsCommTask";
	protected static final String MESSAGE_SPPRTSRVCSCOMMSDESCRIPTION = "Support Services Communications Task";
	protected static final String MESSAGE_SPPRTSRVCSCOMMSNOTES = "This task communicates with support services (as allowed) on a recurring basis";
	protected static final String MESSAGE_TRANSMITLATESTEXCEPTIONTASKNAME = "TransmitLatestExceptionTask";
	
	// default system constants
	protected static final String SYS_USER_DEFAULTADMINUSERNAME = "admin";
	protected static final String SYS_USER_DEFAULTADMINPASSWD = "metdaemon";
	protected static final String SYS_USER_DEFAULTADMINFIRSTNAME = "METDaemon";
	protected static final String SYS_USER_DEFAULTADMINLASTNAME = "Administrator";
	protected static final String SYS_USER_DEFAULTADMINEMAIL = "metdaemon.administrator@yourdomain.com";
	protected static final String SYS_NETWORK_DEFAULTSMTPMAILRELAY = "localhost";
	
	// support services constants
	protected static final String SUPPORT_SERVER_SUPPORTSERVERADDRESS = "services.vendor.example";
	/**
	 * The two support column names join their words with underscores, unlike the datasource and
	 * task keys, which are lowercase words joined with no separator.
	 */
	protected static final String SUPPORT_DBCOLUMN_ALLCOMMSINHIBIT = "all_comms_inhibit";
	protected static final String SUPPORT_DBCOLUMN_EXCEPTREPORTINHIBIT = "exception_reporting_inhibit";
	/**
	 * Support debug classes run from 0 to 2: daemon, operational and JRE.
	 */
	protected static final int SUPPORT_DEBUGCLASS_DAEMON = 0;
	protected static final int SUPPORT_DEBUGCLASS_OPERATIONAL = 1;
	protected static final int SUPPORT_DEBUGCLASS_JRE = 2;
	
	// protocol reference values
	protected static final String SYS_PROTOCOL_TCPIP = "tcpip";
	
	// task related static final values
	protected static final int TASK_TASKTYPE_SYSMAINT = 0;
	/**
	 * The built-in task types are 0 to 3, and email notification jumps to 10000, leaving 4 to 9999
	 * unassigned. New types must avoid the used codes, and because these are plain ints the
	 * compiler will not catch a clash.
	 */
	protected static final int TASK_TASKTYPE_DIAGTASK = 1;
	protected static final int TASK_TASKTYPE_CHECKSUPPORTSERVICES = 2;
	protected static final int TASK_TASKTYPE_TRANSMITLATESTEXCEPTION = 3;
	protected static final int TASK_TASKTYPE_EMAILNOTIFICATION = 10000;
	
	// task schedule types
	protected static final int TASK_SCHEDULETYPE_SINGLESHOT = 0;
	/**
	 * Schedule types run from 0 to 6 without gaps, seven in all, so a valid code s satisfies 0 <=
	 * s <= 6.
	 */
	protected static final int TASK_SCHEDULETYPE_DAYMONTHLY = 1;
	protected static final int TASK_SCHEDULETYPE_DAYINTERVAL = 2;
	protected static final int TASK_SCHEDULETYPE_DAYSWEEKLY = 3;
	protected static final int TASK_SCHEDULETYPE_WEEKLYPERIODIC = 4;
	protected static final int TASK_SCHEDULETYPE_IMMEDIATE = 5;
	protected static final int TASK_SCHEDULETYPE_MINUTEINTERVAL = 6;

	// license management constants
	protected static final String LICENSE_PRODUCT_EMAILNOTIFICATION = "EMN";
	/**
	 * The product codes are three uppercase letters. EMN also begins the value of
	 * SERVICE_EMN_ACTIVE above.
	 */
	protected static final String LICENSE_PRODUCT_SYSTEM = "DMN";
	/**
	 * The license patterns are strings of zeros eight, two and three wide. Read as DecimalFormat
	 * patterns, serial 123 prints as 00000123, year code 7 as 07 and 5 seats as 005.
	 */
	protected static final String LICENSE_FORMAT_SERIALNUMBER = "00000000";
	protected static final String LICENSE_FORMAT_EXPIREYEARCODE = "00";
	protected static final String LICENSE_FORMAT_NUMSEATS = "000";
	/**
	 * This marker is three characters long and starts with a letter, so it cannot come out of the
	 * two-digit year pattern and stays distinct from any formatted year code.
	 */
	protected static final String LICENSE_VTC_NOEXPIRE = "A00";
	/**
	 * Under the three-digit seats pattern, a seat count of 0 formats to 000, which is exactly this
	 * value, so zero seats and unlimited seats produce the same string.
	 */
	protected static final String LICENSE_SEATS_UNLIMITED = "000";

	// report related constants
	protected static final int REPORT_REPORTTYPE_SQLQUERY = 0;

}
