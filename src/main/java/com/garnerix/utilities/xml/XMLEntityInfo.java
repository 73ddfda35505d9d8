/*
 * Immutable triple of a public identifier, a system identifier and an optional name; isPublic and
 * isSystem classify it for DOCTYPE and entity declarations.
 */
package com.garnerix.utilities.xml;

/**
 * XML Entity information.
 * 
 */
public class XMLEntityInfo {
	
	private String publicIdentifier = null;
	private String systemIdentifier = null;
	
	/*
	 * (From specifications: 
	 * <a href="http://www.w3.org/TR/REC-xml/#NT-EntityDecl">http://www.w3.org/TR/REC-xml/#NT-EntityDecl</a>)
	 */	
	private String name = null;

	public XMLEntityInfo(String a_publicIdentifier, String a_systemIdentifier) {
		this(a_publicIdentifier, a_systemIdentifier, null);
	}
	
	public XMLEntityInfo(String a_publicIdentifier, String a_systemIdentifier, String a_name) {
		super();

		this.publicIdentifier = a_publicIdentifier;
		this.systemIdentifier = a_systemIdentifier;
		// name may be null; XMLDocumentWriter uses it as the parameter-entity name.
		this.name = a_name;
		
	}

	public String getPublicIdentifier() {
		return this.publicIdentifier;
	}
	
	public String getSystemIdentifier() {
		return this.systemIdentifier;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * isPublic needs both identifiers, while isSystem needs only a system identifier; without a
	 * system identifier both are false.
	 */
	public boolean isPublic() {
		return (this.publicIdentifier != null
				&& this.systemIdentifier != null);
	}
	
	public boolean isSystem() {
		return (this.publicIdentifier == null
				&& this.systemIdentifier != null);
	}
	
}
