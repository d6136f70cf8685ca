package com.galrania.app.framework;

import java.io.Serializable;

/**
 * Base of every request/response bean; serializable so beans can be saved to files.
 */
public class BusinessBean implements Serializable {
	/**
	 * Changing this id makes beans saved to files earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
