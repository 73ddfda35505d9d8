/*
 * Maps between parsed element readers and DefaultXMLObject values in both directions. A text
 * reader becomes a text-type object, and a tag reader becomes a tag-type object carrying its name
 * and attributes. Writing does the reverse, producing text or tag writers. The structure manager
 * given to the super constructor receives each built object as its parent, so child elements can
 * be attached to it.
 */
package com.garnerix.utilities.xml;

/**
 * Convenience XML element converter handling default Java classes.
 * 
 */
public class DefaultXMLElementConverter extends XMLElementConverter {

	/**
	 * Each instance gets its own new DefaultXMLStructureManager, because that manager stores the
	 * current parent object and must not be shared between elements.
	 */
	public DefaultXMLElementConverter() {

		super(new DefaultXMLStructureManager());
	}

	public DefaultXMLElementConverter(XMLStructureManager a_structureManager) {

		super(a_structureManager);

	}

	@Override
	protected Object buildObjectFromXMLElement(XMLElementReader a_element) throws Exception {

		// Any reader that is neither a text nor a tag reader leaves this null, so null is
		// returned.
		DefaultXMLObject binding = null;

		if (a_element instanceof XMLTextReader) {

			binding = new DefaultXMLObject(DefaultXMLObject.TEXT_CONTENT_TYPE);
			binding.setText(((XMLTextReader) a_element).getText());
		}
		else if (a_element instanceof XMLTagReader) {

			XMLTagReader tagBinding = (XMLTagReader) a_element;

			binding = new DefaultXMLObject(DefaultXMLObject.TAG_TYPE);
			binding.setTag(tagBinding.getTag());

			for (int indexAttributes = 0; indexAttributes < tagBinding.getAttributesCount(); indexAttributes++) {

				String attributeName = tagBinding.getAttributeNameByIndex(indexAttributes);
				binding.setValueForName(attributeName,
						tagBinding.getValueByName(attributeName));
			}

		}

		return binding;
	}

	@Override
	protected XMLElementWriter buildXMLElementFromObject(Object a_objectualBinding)
			throws Exception {

		XMLElementWriter element = null;

		// An argument that is not a DefaultXMLObject fails this cast; an object of neither type
		// yields a null writer.
		DefaultXMLObject binding = (DefaultXMLObject) a_objectualBinding;

		if (binding.getType() == DefaultXMLObject.TEXT_CONTENT_TYPE) {

			element = new XMLTextWriter();
			((XMLTextWriter) element).setText(binding.getText());

		}
		else if (binding.getType() == DefaultXMLObject.TAG_TYPE) {

			element = new XMLTagWriter();
			((XMLTagWriter) element).setTag(binding.getTag());
			String[] attributeNameList = binding.getAttributeNameList();
			for (int indexAttributes = 0; indexAttributes < attributeNameList.length; indexAttributes++) {

				((XMLTagWriter) element).setValueForName(attributeNameList[indexAttributes],
						binding.getValueByName(attributeNameList[indexAttributes]));
			}
		}

		return element;
	}

}
