package com.tordalia.app.net;

/**
 * Base of every response bean: the server's result code (0 is success) and its note.
 */
public class OFBaseBean {
	public int result;
	public String resultNote;
}
