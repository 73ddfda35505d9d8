package com.garnerix.utilities.xml;

import java.util.ArrayList;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An XML entity resolver trying/using a list of other resolvers at a time to resolve entities. 
 * 
 */
public class XMLEntityCompoundResolver extends XMLEntityResolver {
	
	private ArrayList<XMLEntityResolver> resolverList;
	
	/**
	 * Default constructor
	 */
	public XMLEntityCompoundResolver() {
		super();
		
		this.resolverList = new ArrayList<XMLEntityResolver>();
	}

	/**
	 * Add a new entity resolver in the list.
	 * @param a_newResolver
	 */
	public void addResolver(XMLEntityResolver a_newResolver) {
		// The order of addition is the order of lookup.
		this.resolverList.add(a_newResolver);
	}
	/**
	 *  @see XMLEntityResolver#resolveEntity(XMLEntityInfo a_entityInfo)
	 */
	@Override
	public InputSource resolveEntity(XMLEntityInfo a_entityInfo) 
			throws SAXException {

		// The first non-null answer wins, so earlier resolvers take precedence. A SAXException
		// from any resolver stops the search and propagates.
		InputSource result = null;
		
		//Loop to manage all the listed resolvers:
		for(int resolverIndex = 0; resolverIndex < this.resolverList.size() ; resolverIndex++) {
			
			XMLEntityResolver currentResolver = this.resolverList.get(resolverIndex);
			result = currentResolver.resolveEntity(a_entityInfo);
			
			//If the resolution was successful:
			if (result != null) {
				
				//The loop can be interrupted here:
				return result;
			}
		}
		
		return result; //is null right here if no resolver could manage the entity.
	}
}
