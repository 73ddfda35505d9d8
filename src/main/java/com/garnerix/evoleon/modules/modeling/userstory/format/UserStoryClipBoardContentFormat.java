/*
 * Sets up XML conversion of user stories for clipboard content, using the prototype and type
 * providers of a given project. refreshContextFromProject must run before any conversion: until
 * then both fields are null, and createTopLevelConverter passes each new UserStoryConverter
 * whatever the fields hold at that moment. Unlike UserStoryFormat, it registers no entity
 * resolvers and does not update the type provider.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;

public class UserStoryClipBoardContentFormat extends DefaultXMLFormatConverter {

	private NamedValueListPrototypeProvider prototypeProvider = null;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider = null;
	
	/**
	 * Recharge le contexte courant en fonction du projet.
	 */
	public void refreshContextFromProject(EvoleonProject project ){
		prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
		dataTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(project);
	}
	
	@Override
	protected XMLElementConverter createTopLevelConverter(boolean lookForSchema) {
		return new UserStoryConverter(prototypeProvider, dataTypeProvider);
	}
	
}
