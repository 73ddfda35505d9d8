package com.garnerix.evoleon.project;

/**
 * This class is responsible of converting resource identifier
 * to be independent of project absolute path.
 * Indeed, it could be possible for a resource to be a deported file,
 * i.e. a Java class in another folder than the project root directory. 
 * Some classes may want to be independent of this particularity, and 
 * therefore will ask this resolver to compute the identifier to be sure
 * this identifer will be usable even if the project is copied to another location.
 */
public abstract class ProjectResourceIdentifierResolver {

	/**
	 * Returns a relative portable form of the given identifier.
	 * @param rawResourceIdentifier the resource identifier in raw form.
	 * @return the identifier under a relative form.
	 */
	public abstract String convertIdentifierToRelative(String rawResourceIdentifier);
	
	/**
	 * Returns the real absolute identifier from the given one which can be in relative form. 
	 * @param relativeResourceIdentifier the resource identifier in portable form.
	 * @return the identifier under a raw form which is system specific. 
	 */
	public abstract String convertIdentifierFromRelative(String relativeResourceIdentifier);
	
	/**
	 * Computes the default path at which the project root should be located.
	 * @return the default root path.
	 */
	public abstract String getDefaultRootPath();
	
}
