package com.garnerix.utilities.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Abstract class giving access to XML Stream through a simple common interface.
 * This strategy allows to "read" the input data seamlessly, whatever its location
 * can be : XML files, network connections, strings...
 * It can also be used to send data into an XML Stream.
 */

public abstract class XMLStream {
	
	/**
	 * Associated format converter. Can be changed according to the type of
	 * wrapping for the created objects.
	 */
	private XMLFormatConverter formatConverter;
	
	
	/**
	 * Stylesheet converter to apply to this object stream.
	 */
	private XMLTransformer transformer;
	

	/**
	 * Builds a standard stream. Might need to be subclassed for creating more 
	 * specific converters.
	 */
	public XMLStream() {
		// Both start unset, so a converter must be set before readObject or writeObject, and a
		// transformer before transformStream. Otherwise those calls throw NullPointerException.
		setFormatConverter(null);
		setTransformer(null);
	}
	
	
	/**
	 * Sets the transformer to be applied to this stream.
	 * 
	 * @param aTransformer the transformer.
	 */
	public void setTransformer(XMLTransformer aTransformer) {
		transformer= aTransformer;
	}
	
	
	
	/**
	 * Sets the current format converter for the stream.
	 * 
	 * @param aFormatConverter the XML Format Converter (can be null).
	 */
	public void setFormatConverter(XMLFormatConverter aFormatConverter) {
		formatConverter= aFormatConverter;
	}
	
	
	/**
	 * Returns the input stream of the underlying elements.
	 * Must be implemented for each type of base stream (files, network, strings)
	 * 
	 * @return an input stream for reading data.
	 */
	public abstract InputStream getInputStream() throws Exception;
	
	
	/**
	 * Returns an output stream for writing data.
	 * 
	 * @return the output stream to write data into.
	 */
	public abstract OutputStream getOutputStream() throws Exception;
	
	
	/**
	 * Writes the object into the stream, through the current format converter.
	 * 
	 * @param anObject the object being written.
	 */
	public void writeObject(Object anObject) throws Exception {
		// The converter receives this stream so it can obtain the output stream itself.
		formatConverter.convertObjectIntoStream(anObject, this);
	}
	
	
	/**
	 * Reads an object from the stream according to the current format converter,
	 * using the converter's default encoding.
	 * 
	 * @return the object corresponding to the data.
	 */
	public Object readObject() throws Exception {
		// The converter receives this stream and opens the input stream itself.
		return formatConverter.convertStreamIntoObject(this);
	}
	
	
	/**
	 * Reads an object from the stream but parses it
	 * with the requested input encoding.
	 * 
	 * @param anEncoding the input encoding requested.
	 * 
	 * @return the object corresponding to the data.
	 * 
	 * @throws Exception if any problem in parsing arises.
	 */
	public Object readObject(Charset anEncoding) throws Exception {
		// Same as readObject(), but the given encoding is passed through to the converter.
		return formatConverter.convertStreamIntoObject(this, anEncoding);
	}
	
	
	/**
	 * Transforms the current stream into a target one according to
	 * a contained Stylesheet.
	 */
	public XMLStream transformStream(XMLStream aDestinationStream)
		throws Exception {
		// The destination is returned so calls can be chained.
		transformer.transform(this, aDestinationStream);
		return aDestinationStream;
	}

}
