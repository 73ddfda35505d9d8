/*
 * Creation parameters for a picture resource: they carry an optional PictureFileContent and decide
 * the file extension for the new file. If a template resource is set, the extension comes from the
 * template's content format, or from the suffix of its resource identifier when it has no content.
 * Without a template, it comes from this object's own content format, lower-cased.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

public class PictureCreationParameters extends ProjectResourceCreationParameters
{
	private PictureFileContent content;
	
	public PictureCreationParameters(
		EvoleonController controller, 
		ProjectPhysicalResource projectPhysicalResource
	)
	{
		super(controller, projectPhysicalResource);
	}
	
	public PictureFileContent getContent()
	{
		return content;
	}
	
	public void setContent(PictureFileContent content)
	{
		this.content = content;
	}
	
	@Override
	public String getPredefinedStandardFileExtension()
	{
		if(getTemplateResource() != null)
		{
			//Si c'est un template d'un fichier déjà créé, on prend son extension
			if(((PictureProjectFile)getTemplateResource()).getPictureFileContent() != null)
			{
				// The template's format is returned as stored, without the lower-casing used in
				// the branch without a template.
				return ((PictureProjectFile)getTemplateResource()).getPictureFileContent().getFormat();
			}
			//Sinon, on utilise l'extension de l'identifiant de la ressource
			else
			{
				String resourceIdentifier = getTemplateResource().getResourceIdentifier();
				// lastIndexOf gives -1 when there is no dot, so the whole identifier is returned;
				// "logo.png" yields "png".
				return resourceIdentifier.substring(resourceIdentifier.lastIndexOf('.') + 1);				
			}
		}
		else
		{
			// Requires setContent to have been called when there is no template; otherwise content
			// is null here.
			return content.getFormat().toLowerCase();
		}
	}
	
	@Override
	public String getPredefinedStandardFileExtensionDescription()
	{
		return ModelingModuleLocalization.getUniqueInstance().PICTURE_FILES.getDefaultLocaleString();
	}
	
}
