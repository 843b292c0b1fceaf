/*
 * Holds one environment's settings: display name, type, and locations for templates, images,
 * scripts, styles, language files, temp, spool, help and configuration, plus phrase tables and a
 * menu structure.
 */
package com.solrenor.apps.metdaemon;

class Class_Environment
{
	public String           	name;
	public String			location;
	public boolean        	isDefault                   = false;
	public String			httpTemplateLocation;
	public String			httpImageLocation;
	public String			httpScriptLocation;
	public String			httpCSSLocation;
	public String			externalHTML;
	public String        		languageLocation;
	public String        		tempDirectory;
	public String        		spoolDirectory;
	public String        		helpLocation;
	public String        		configurationDirectory;
	/**
	 * Every instance allocates this 200 by 20000 table up front, four million String references
	 * that stay null until filled.
	 */
	public String                   phrases[][]                 = new String[200][20000];
	public String                   languages[];
	public String                   mainMenuStructure[];
	int environmentType;
	// Constructor for the Environment Class
	public Class_Environment(String environmentName,int environmentType)
	{
		// Only the name and type are set, so every location field stays null until assigned.
		name = environmentName;
		this.environmentType = environmentType;
		//Constructor for the Environment CLass, takes name and type
	}
}
