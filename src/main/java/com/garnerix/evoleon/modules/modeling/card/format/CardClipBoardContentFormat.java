/*
 * Reads and writes cards for the clipboard with the same CardConverter used for files, taking its
 * prototype and type providers from a project. Both providers start as null and are set only by
 * refreshContextFromProject, so that call must come before a conversion for the converter to get
 * the current project's providers.
 */
package com.garnerix.evoleon.modules.modeling.card.format;

import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;

public class CardClipBoardContentFormat extends DefaultXMLFormatConverter
{
	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;
	
	public CardClipBoardContentFormat()
	{
		super();
		this.prototypeProvider = null;
		this.dataTypeProvider = null;
	}
	
	public void refreshContextFromProject(EvoleonProject project)
	{
		this.prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
		this.dataTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(project);
	}

	@Override
	protected XMLElementConverter createTopLevelConverter(boolean validate) 
    {
        // A new converter is built on every call from the current provider values, so a later
        // refresh takes effect at the next conversion.
        return new CardConverter(this.prototypeProvider, this.dataTypeProvider);
    }
}
