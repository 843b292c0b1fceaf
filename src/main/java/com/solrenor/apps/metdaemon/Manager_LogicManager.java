/*
 * Keeps a static vector shared across the package and an inner class holding one menu option's
 * fields; startup has an empty body.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class Manager_LogicManager
{
	protected static Vector	mainMenuOptions	= new Vector();

	protected static void startup()
	{
	} // STARTUP

	/**
	 * As a non-static inner class, each MenuOption can only be created through an enclosing
	 * Manager_LogicManager instance.
	 */
	public class MenuOption
	{
		int		optionNumber;
		String	optionName;
		int		optionTitlePhrase;
		int		category;
		int		level;
		int		order	= 0;
		String	subpageFileName;
	} // MENUOPTION

} // LOGICMANAGER
