/*
 * Holds one parsed JSON value that is either an object or an array, so callers can test which one
 * is set.
 */
package com.garnerix.utilities.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONObjectOrArray {

	public JSONObject ContentObject;
	public JSONArray ContentArray;
	
	@Override
	public String toString ()
	{
		// The object is checked first, so it wins if both are set; null results when neither is.
		if (ContentObject!=null) return ContentObject.toString();
		if (ContentArray!=null) return ContentArray.toString();
		return null;
	}
	
	public JSONObjectOrArray ()
	{
		
	}
	
	public JSONObjectOrArray (JSONObject Content)
	{
		ContentObject=Content;
	}
	
	public JSONObjectOrArray (JSONArray Content)
	{
		ContentArray=Content;
	}
	
	public boolean isArray ()
	{
		return (ContentArray!=null); 
	}
	
	public boolean isObject ()
	{
		return (ContentObject!=null);
	}
}
