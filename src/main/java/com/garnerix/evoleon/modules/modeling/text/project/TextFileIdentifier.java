/*
 * Recognizes text files in a project by their extension and builds a TextProjectFile for them.
 * identifyType returns the supported type name "Text" for a match, and
 * createNewProjectFileResourceInstance instantiates the resource only when it is given that same
 * name.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectUnknownResource;

	public class TextFileIdentifier extends ProjectFileResourceIdentifier
	{
		public TextFileIdentifier(EvoleonFileController evoleonFileController)
		{
			super(evoleonFileController);
		}
	
		@Override
		public String identifyType(ProjectUnknownResource projectResource) throws Exception
		{
			// Lowercasing makes the test case-insensitive. "Notes.TXT" becomes "notes.txt", ends
			// with ".txt" and is identified; "notes.md" yields null, meaning the resource is not
			// claimed as text.
			String name = projectResource.getResourceIdentifier().toLowerCase();
			boolean result = name.endsWith("."+TextProjectFile.FILE_EXTENSION);
			
			if (result)
				return getSupportedTypeName();
			else
				return null;
		}

		@Override
		public String getSupportedTypeName()
		{
			return "Text";
		}

		@Override
		protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource projectDirectoryResource, String fileName, EvoleonFileController evoleonFileController, String identifiedTypeName)
		{
			ProjectFileResource projectFileResource = null;
			
			// Any other type name leaves the result null.
			if (identifiedTypeName.equals(getSupportedTypeName()))
			{
				projectFileResource = new TextProjectFile(projectDirectoryResource, fileName, evoleonFileController);
			}
			
			return projectFileResource;
		}
	}
