package com.garnerix.utilities.xml;

import java.nio.charset.Charset;

/**
 * Abstract class dealing with the conversion of XML streams into Objects and vice-versa.
 * Base class can be interchanged according to the way to manipulate XML (for instance with
 * a La carte data binding on the one hand (our custom one) with intermediate objects, and
 * on the other hand using JDOM where the intermediate objects are XML elements themselves).
 */

public abstract class XMLFormatConverter {
	
	

	/**
	 * Converts an XML Stream into a set of objects. The entry point is usually a company
	 * such as a Request, a Reply, a PersistentEntity.
	 * 
	 * @param aStream the entry stream.
	 * @return the object embedding the corresponding reading structure instance.
	 */
	public abstract Object convertStreamIntoObject(XMLStream aStream)
		throws Exception ;
	
	
	
	/**
	 * This method performs the same thing as the previous one but takes the requested encoding
	 * in the parameter.
	 * 
	 * @param aStream the stream to get input from.
	 * @param anEncoding the encoding to use for this stream.
	 * 
	 * @return the parsed object.
	 * @throws Exception if any XML parsing/decoding issue arises.
	 */
	public abstract Object convertStreamIntoObject(XMLStream aStream, Charset anEncoding)
		throws Exception;
	
	
	/**
	 * Converts an object into a formatted XML stream. It is normally the root object
	 * of the object transfer being managed.
	 * 
	 * @param anObject the object to convert into XML output.
	 * @param anOutputStream the output stream.
	 */
	public abstract void convertObjectIntoStream(Object anObject, XMLStream anOutputStream)
		throws Exception ;
}
