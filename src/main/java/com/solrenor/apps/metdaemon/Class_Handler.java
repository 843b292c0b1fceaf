package com.solrenor.apps.metdaemon;

class Class_Handler
{
	/**
	 * Held as a plain Object, so users must cast it to the expected type.
	 */
	Object 			handler;
	String			handlerName;

	public Class_Handler(String handlerName,Object handler)

	{
		//Constructor for the Handler CLass, takes HandlerName,Handler
		this.handlerName                    = handlerName;
		this.handler                        = handler;
	}
}
