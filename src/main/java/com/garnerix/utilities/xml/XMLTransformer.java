package com.garnerix.utilities.xml;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Class anabling to transform a stream with another stream containing
 * the transformation rules.
 * Built upon the standard javax.xml.transform framework.
 */

public class XMLTransformer {
	
	/**
	 * Contains all the rules for the transformation of the
	 * XML Streams being applied to this transformer.
	 */
	private XMLStream transformationRules;
	
	
	
	/**
	 * Creates a standard transformer with a given set of rules
	 * 
	 * @param aTransformationRuleStream the rule Stream.
	 */
	
	public XMLTransformer(XMLStream aTransformationRuleStream) {
		transformationRules= aTransformationRuleStream;
	}
	
	
	/**
	 * Transforms the source Stream into the destination stream.
	 * 
	 * @param aSourceStream the stream to get the data from.
	 * @param aDestinationStream the stream to put the data in.
	 */
	public void transform(XMLStream aSourceStream, XMLStream aDestinationStream)
		throws Exception {
		
		// A new factory and compiled stylesheet are created on each call, so the rules stream is
		// read again every time.
		TransformerFactory theFactory= TransformerFactory.newInstance();
		InputStream theRuleStream= transformationRules.getInputStream();
		try {
			Transformer theTransformer= theFactory.newTransformer(
				new StreamSource(theRuleStream));
		
			InputStream theSourceStream= aSourceStream.getInputStream();
			try {
				// For an XMLString destination, this call clears the previous content and disables earlier
				// output handles.
				OutputStream theDestinationStream= aDestinationStream.getOutputStream();

		
				try {
					theTransformer.transform(new StreamSource(theSourceStream), new StreamResult(theDestinationStream));
		
				} finally {
					// Each stream is closed once the transformation ends, whether or not it succeeds.
					theDestinationStream.close();
				}
			} finally {
				theSourceStream.close();
			}
		} finally {
			theRuleStream.close();
		}
	}
}
