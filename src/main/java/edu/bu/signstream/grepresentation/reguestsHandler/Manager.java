package edu.bu.signstream.grepresentation.reguestsHandler;

/** Hands out the request handler. */
public class Manager
{
	/**
	 * Created with the manager and never replaced, so every caller of getRequestHandler gets the
	 * same handler.
	 */
	private RequestHandler requestHandler = new RequestHandler();

	public RequestHandler getRequestHandler()
	{
		return requestHandler;
	}
}
