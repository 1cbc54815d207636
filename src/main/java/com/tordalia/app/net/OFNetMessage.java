package com.tordalia.app.net;

/**
 * What a finished request hands to its handler: the thread name it was started under, the raw
 * body, its parsed envelope and bean, the error text on failure and the caller's extra object.
 */
public class OFNetMessage {
	public String threadName;
	public String results;
	public ResultJson rjson;
	public OFBaseBean responsebean;
	public String errors;
	public Object object;
}
