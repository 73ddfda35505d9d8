/*
 * Converts a UserStory to and from a UserStory XML tag whose Name, Story and Comment values map to
 * the story's properties of the same names. Nested elements, meaning named value lists and
 * scenario and document references, are not handled here. The structure manager passed to the
 * superclass handles them, and by default that is a UserStoryStructureManager built from the same
 * two providers. The providers are kept so that each story created while reading is bound to them.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UserStoryConverter extends XMLTagConverter {
	
	public static final String USER_STORY_TAG_NAME = "UserStory";

	protected final String USER_STORY_NAME_ARGUMENT = "Name";
	protected final String USER_STORY_STORY_ARGUMENT = "Story";
	protected final String USER_STORY_COMMENT_ARGUMENT = "Comment";
	
	private NamedValueListPrototypeProvider prototypeProvider  = null;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider = null;

	public UserStoryConverter(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		// The structure manager gets the same provider instances as the stories this converter
		// creates, so nested lists and their parent story are built against one set of prototypes
		// and types.
		this(new UserStoryStructureManager(prototypeProvider, dataTypeProvider ),prototypeProvider, dataTypeProvider);
	}
	
	public UserStoryConverter(XMLStructureManager structureManager
			, NamedValueListPrototypeProvider prototypeProvider
			, EvoleonProjectNamedValueTypeProvider dataTypeProvider ) {
		super(structureManager, USER_STORY_TAG_NAME);
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader)throws Exception {
		
		String userStoryName = tagReader.getValueByName(USER_STORY_NAME_ARGUMENT);
		String userStoryStory = tagReader.getValueByName(USER_STORY_STORY_ARGUMENT);
		String comment = tagReader.getValueByName(USER_STORY_COMMENT_ARGUMENT);
		
		UserStory userStory = new UserStory(prototypeProvider, dataTypeProvider);
		userStory.setName(userStoryName);
		userStory.setStory(userStoryStory);
		userStory.setComment(comment);
		
		return userStory;
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj)throws Exception {

		UserStory userStory = (UserStory) obj;
		String userStoryStory = userStory.getStory();
		String comment = userStory.getComment();

		// The name is written without a null check, while the story and the comment below are left
		// out of the tag when they are null.
		tagWriter.setValueForName(USER_STORY_NAME_ARGUMENT, userStory.getName());
		if( userStoryStory != null ){
			tagWriter.setValueForName(USER_STORY_STORY_ARGUMENT, userStoryStory);
		}
		if( comment != null ){
			tagWriter.setValueForName(USER_STORY_COMMENT_ARGUMENT, comment);
		}
	}

}
