package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.project.EvoleonProject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A resolver for symbolic identifiers of resources.
 * It takes the symbol identifiers path to solve and analyzes it according to the project repository 
 * for returning the corresponding resource or null if no resource found.
 */
public class ProjectResourceResolver {
	
	public static String RESOURCE_SYMBOL_SEPARATOR="/";
	
	/**
	 * Splits a symbolic identifier into the array of symbolic names that it is made of. 
	 * @param symbolicIdentifier the symbolic identifier to split up into its splits parts.
	 * @return the array containing all the split parts. Never return null.
	 */
	public static String[] splitSymbolicIdentifier(String symbolicIdentifier) {
		// A leading separator is kept as its own first symbol to mark the identifier as rooted.
		// For example, "/a/b/c" gives ["/", "a", "b", "c"]. An inner empty part is kept and a
		// trailing one is dropped, so "a//b/" gives ["a", "", "b"].
		ArrayList<String> symbols=new ArrayList<String>();
		
		if(symbolicIdentifier.startsWith(RESOURCE_SYMBOL_SEPARATOR)) {
			// first character is separator, so add separator as the first symbol
			symbols.add(RESOURCE_SYMBOL_SEPARATOR);
			symbolicIdentifier=symbolicIdentifier.substring(RESOURCE_SYMBOL_SEPARATOR.length());
		}
		
		int nextSeparatorIndex=0;
		
		while((nextSeparatorIndex=symbolicIdentifier.indexOf(RESOURCE_SYMBOL_SEPARATOR))!=-1) {
			symbols.add(symbolicIdentifier.substring(0, nextSeparatorIndex));
			symbolicIdentifier=symbolicIdentifier.substring(nextSeparatorIndex+RESOURCE_SYMBOL_SEPARATOR.length());
		}
		
		if(symbolicIdentifier!=null&&!symbolicIdentifier.equals("")) symbols.add(symbolicIdentifier);
		
		return symbols.toArray(new String[]{});
	}
	
	private EvoleonProject project;
	
	/** 
	 * Creates a resolver for symbolic identifiers.
	 * @param evoleonProject the current project for resolving symbolic identifiers.
	 */
	public ProjectResourceResolver(EvoleonProject evoleonProject) {
		this.project=evoleonProject;
	}
	
	/**
	 * Resolves a symbolic identifier by exploring the project collections along the path of symbolic names.
	 * @param resourceIdentifier the resource identifier to solve to give the resource.
	 * @return the project resource object if found, else returns null if not found.
	 */
	public ProjectResource resolveSymbolicIdentifier(String resourceIdentifier) {
		if(resourceIdentifier!=null) return resolveInCollection(resourceIdentifier,project);
		
		return null;
	}
	
	private ProjectResource resolveInCollection(String resourceIdentifier, ProjectResourceCollection repository) {
		// String.split drops trailing empty strings, and the loop below removes leading ones. For
		// example, "/a/b/" gives ["a", "b"], while "a//b" keeps an empty middle part that is
		// looked up as a name.
		String splittedIdentifiers[]=resourceIdentifier.split(RESOURCE_SYMBOL_SEPARATOR);
		ArrayList<String> resourceIdentifierParts=new ArrayList<String>(Arrays.<String>asList(splittedIdentifiers));
		
		// erase leading empty identifiers
		while(resourceIdentifierParts.size()>0&&resourceIdentifierParts.get(0).equals("")) resourceIdentifierParts.remove(0);
		
		// lookup by progressive exploration of collections
		return progressiveSearchByIdentifiers(resourceIdentifierParts,repository);
	}
	
	/**
	 * Searches into a collection with progressive identifiers indications.
	 * This function is responsible of progressively search resources according to a collection to first look into and 
	 * a resource identifier list representing the path to the desired resource.
	 * @param resourceIdentifierParts the list of identifiers to explore to find desired resource (from first to last).
	 * @param collection the collection to first explore to find desired resource.
	 * @return the desired {@link ProjectResource} resource if found, or null if not found.
	 */
	private ProjectResource progressiveSearchByIdentifiers(ArrayList<String> resourceIdentifierParts, ProjectResourceCollection collection) {
		ProjectResource currentResolvedResource=null;

		// An identifier made only of separators leaves no parts and resolves to null.
		if(resourceIdentifierParts.size()>0) {
			int i=0;

			// Seek the desired resource until all identifiers are used or until a seek returns an error.
			currentResolvedResource=searchResourceByIdentifier(collection,resourceIdentifierParts.get(i));
			while(currentResolvedResource!=null&&i<resourceIdentifierParts.size()-1) {
				// Every resource before the last must have a physical resource that is a
				// collection. A failed cast, or any other exception, ends resolution with null.
				try {
					// get the new collection to search in
					collection=(ProjectResourceCollection)currentResolvedResource.getPhysicalResource();

					// get the new identifier and then loop
					i++;

					currentResolvedResource=searchResourceByIdentifier(
						collection,
						resourceIdentifierParts.get(i)
					);
				}
				catch(Exception e) {
					return null;
				}
			}
		}

		return currentResolvedResource;
	}

	/**
	 * Searches a resource into a collection according to its name.
	 * @param collection the collection to search into.
	 * @param resourceIdentifier the resource name to search for.
	 * @return the project resource if found, else returns null if not found.
	 */
	private ProjectResource searchResourceByIdentifier(ProjectResourceCollection collection, String resourceIdentifier) {
		for(int i=0;i<collection.getProjectResourceCount();i++) {
			ProjectResource projectResource=collection.getProjectResourceByIndex(i);
			
			// The match is exact and case-sensitive, and the first match in collection order wins.
			if(projectResource.getResourceIdentifier().equals(resourceIdentifier)) {
				return collection.getProjectResourceByIndex(i);
			}
		}
		
		return null;
	}
	
}
