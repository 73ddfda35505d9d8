package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

import java.io.IOException;

/**
 * Converter : Resource profile
 *
 **/
public class ProjectLinkResourceConverter extends XMLTagConverter {
	/**
	 * Represent the tag corresponding the resource profile element
	 */
	public static final String PROJECT_LINK_RESOURCE_TAG_NAME = "ProjectLinkResource";
	/**
	 * Represent the category used to stored resources profile that will have a
	 * relative path
	 */
	public static final String RELATIVE_CATEGORY_PREFIX = "Relative";
	/**
	 * Node argument corresponding the physical resource identifier of the
	 * resource profile
	 */
	protected final String RESOURCE_PHYSICAL_IDENTIFIER_ARGUMENT = "resourcePhysicalIdentifier";
	/**
	 * Node argument corresponding the symbolic resource identifier of the
	 * resource profile
	 */
	protected final String RESOURCE_SYMBOLIC_IDENTIFIER_ARGUMENT = "resourceSymbolicIdentifier";

	protected EvoleonFileController fileController;
	protected EvoleonProject evoleonProject;

	/**
	 * Build a new project resource profile converter with an empty structure
	 * manager
	 * 
	 */
	public ProjectLinkResourceConverter(EvoleonFileController fileController, EvoleonProject evoleonProject) {
		this(fileController, evoleonProject, new EmptyStructureManager());
	}

	/**
	 * Build a new project resource profile converter with the specified
	 * structure manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectLinkResourceConverter(EvoleonFileController fileController, EvoleonProject evoleonProject,
			XMLStructureManager structureManager) {
		super(structureManager, PROJECT_LINK_RESOURCE_TAG_NAME);
		this.fileController = fileController;
		this.evoleonProject = evoleonProject;
	}

	/**
	 * A "Relative:" identifier is resolved against the project's parent identifier before lookup.
	 * Any other identifier is looked up exactly as stored.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String physicalResourceIdentifier = tagReader.getValueByName(RESOURCE_PHYSICAL_IDENTIFIER_ARGUMENT);
		String symbolicIdentifier = tagReader.getValueByName(RESOURCE_SYMBOLIC_IDENTIFIER_ARGUMENT);
		// A null result means the identifier is not relative or could not be resolved, so the
		// stored value is used unchanged.
		String absoluteResourceIdentifier = convertIdentifierFromRelative(
				evoleonProject.getProjectParentPhysicalResourceIdentifier(), physicalResourceIdentifier);
		if (absoluteResourceIdentifier != null) {
			physicalResourceIdentifier = absoluteResourceIdentifier;
		}
		ProjectLinkResource resource = new ProjectLinkResource(symbolicIdentifier);

		// The repository is searched with the absolute form, so a relative identifier only matches
		// once it has been converted above.
		resource.setPhysicalResource(
				evoleonProject.getResourceRepository().getPhysicalResourceByPhysicalIdentifier(physicalResourceIdentifier));
		return resource;
	}

	/**
	 * This mirrors reading: a native path under the project's parent is written as "Relative:..."
	 * and anything else is written as it is.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
		ProjectLinkResource resource = (ProjectLinkResource) object;
		String physicalResourceIdentifier = resource.getPhysicalResource().getPhysicalIdentifier();
		String relativeResourceIdentifier = convertIdentifierToRelative(
				evoleonProject.getProjectParentPhysicalResourceIdentifier(), physicalResourceIdentifier);
		if (relativeResourceIdentifier != null) {
			physicalResourceIdentifier = relativeResourceIdentifier;
		}
		tagWriter.setValueForName(RESOURCE_SYMBOLIC_IDENTIFIER_ARGUMENT, resource.getSymbolicIdentifier());
		tagWriter.setValueForName(RESOURCE_PHYSICAL_IDENTIFIER_ARGUMENT, physicalResourceIdentifier);
	}

	/**
	 * Convert an absolute path into a relative path only for native path
	 * 
	 * @param parentResourceIdentifier:
	 *            parent resource
	 * @param resourceIdentifier:
	 *            path to be translated
	 * @return relative path if both paths are native and the parent is an
	 *         ancestor of the path, null otherwise
	 */
	private String convertIdentifierToRelative(String parentResourceIdentifier, String resourceIdentifier) {
		// Reading and writing both assume a ':' right after the prefix, since the first 7
		// characters are always cut, e.g. "Native:/home/p" gives "/home/p".
		if (parentResourceIdentifier.startsWith("Native")
				&& resourceIdentifier.startsWith("Native")) {
			String parentNativePath = parentResourceIdentifier
					.substring("Native".length() + ":".length());
			String resourceNativePath = resourceIdentifier
					.substring("Native".length() + ":".length());
			// Only descendants of the parent are made relative; a path outside it keeps its
			// absolute native identifier.
			if (FileHelper.isAncestorPath(parentNativePath, resourceNativePath)) {

				String relativePath = FileHelper.getRelativePathForAbsolutePath(parentNativePath, resourceNativePath);
				// Backslashes become forward slashes so the stored form is the same on every OS,
				// e.g. "sub\a.txt" is written as "Relative:sub/a.txt".
				return RELATIVE_CATEGORY_PREFIX + ":" + relativePath.replace('\\', '/');
			}
		}
		// The caller treats null as "keep the absolute identifier".
		return null;
	}

	/**
	 * Convert a relative path into an absolute path. Don't care if it is a
	 * proper relative path or not.
	 * 
	 * @param parentResourceIdentifier:
	 *            parent resource.
	 * @param resourceIdentifier
	 *            path to be translated
	 * @return a translated path if success, null otherwise
	 */
	private String convertIdentifierFromRelative(String parentResourceIdentifier, String resourceIdentifier) {
		// The path is only rebuilt when the parent is native; otherwise the "Relative:" identifier
		// is kept as read.
		if (parentResourceIdentifier.startsWith("Native")
				&& resourceIdentifier.startsWith(RELATIVE_CATEGORY_PREFIX)) {
			String relativeResourcePath = resourceIdentifier
					.substring(RELATIVE_CATEGORY_PREFIX.length() + ":".length());
			String parentNativePath = parentResourceIdentifier
					.substring("Native".length() + ":".length());
			try {
				String absolutePath = FileHelper.getAbsolutePathForRelativePath(parentNativePath, relativeResourcePath);
				// Rebuilt as "Native:" plus a forward-slash path, the same form the writer
				// compares against.
				return "Native"+":"+absolutePath.replace('\\', '/');
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

}
