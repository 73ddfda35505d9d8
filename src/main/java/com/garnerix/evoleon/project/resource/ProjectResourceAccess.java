package com.garnerix.evoleon.project.resource;

/**
 * Operations on the real-world entry behind a physical resource. Rename reports failure through
 * its return value, delete through an exception.
 */
public abstract class ProjectResourceAccess {

	/**
	 * Renommer la ressource physique.
	 * 
	 * @param pNewResourceIdentifier le nouvel identificateur de la ressource.
	 * @return <code>true</code> si le renommage a réussi, <code>false</code> sinon.
	 */
	public abstract boolean rename(String pNewResourceIdentifier);
	
	/**
	 * Supprimer la ressource physique.
	 * 
	 * @throws Exception en cas de problème lors de la suppression.
	 */
	public abstract void delete() throws Exception;

	/**
	 * Tester la présence de la ressource physique dans le monde réel.
	 * 
	 * @return <code>true</code> si la ressource physique existe dans le monde réel, <code>false</code> sinon.
	 */
	public abstract boolean exists();

}
