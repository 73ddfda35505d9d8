/*
 * Keeps the descriptive properties of a formatted text (name, author, creation and modification
 * dates, version and a list of extra named values) and fires a mutation event from each of its
 * setters. The extra list is not held in a field. It lives in a DefaultNamedValueListOwner under
 * the null list name, which this object listens to, and OtherCustomProperties reads and writes it
 * through that owner. locate maps search annotations to one of four inner wrappers. Each wrapper's
 * replace rebuilds the edited text and runs a command from the model controller's
 * FormattedTextPropertiesItem instead of setting the value directly.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FormattedTextProperties extends MutableMutationListener implements Cloneable, NamedValueListOwner, Locatable {

	/**
	 * Descriptor sent only by setModificationDate, so listeners can tell a modification-date
	 * update from the other changes, which fire without it.
	 */
	public static final String MODIFICATION_DATE_MUTATION = "ModificationDateMutation";
	//Other...
	public static final String OTHERS_PROTOTYPE = "TexteMisEnForme.Autres";

	/**
	 * Name, author and version are wrapped so locate can return them as Selectable targets; the
	 * two dates are plain strings and cannot be located.
	 */
	private Name name;
	private Author author;
	private String creationDate;
	private String modificationDate;
	private Version version;

	private OtherCustomProperties otherCustomProperties;

	protected DefaultNamedValueListOwner namedValueLists;

	/**
	 * Name, author and version start null, both dates get the current time in the default locale's
	 * date-time format, and the extra list is built on an OTHERS_PROTOTYPE prototype from the
	 * given factory.
	 */
	public FormattedTextProperties(NamedValueListPrototypeProvider dataTypeFactory) {
		this(null, null,
				DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()),
				DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()),
				null, new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, dataTypeFactory)));
	}

	public FormattedTextProperties(String name, String author, String creationDate, String modificationDate, String version, NamedValueList otherCustomProperties) {
		super();
		this.name = new Name(name);
		this.author = new Author(author);
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.version = new Version(version);
		this.otherCustomProperties = new OtherCustomProperties();
		// The owner knows a single list name, null, which is the name OtherCustomProperties always
		// uses since its prototype field is never reassigned.
		namedValueLists = new DefaultNamedValueListOwner(new String[]{null});
		namedValueLists.addMutationListener(this);

		// A null list throws NullPointerException; a non-null one is checked in setNamedValueList,
		// and storing it already fires a mutation during construction.
		if(otherCustomProperties == null) {
			throw new NullPointerException("A formatted text must have a named value list for others... property");
		}
		this.otherCustomProperties.setValue(otherCustomProperties);
	}

	/**
	 * Strings are copied as they are, so the creation and modification dates are kept rather than
	 * reset; only the extra list is rebuilt for the new factory.
	 */
	public Object cloneForContext(NamedValueListPrototypeProvider newDataTypeFactory) {
		return new FormattedTextProperties(
				name.getValue(),
				author.getValue(),
				creationDate,
				modificationDate,
				version.getValue(),
				getOtherCustomProperties().cloneForContext(newDataTypeFactory));
	}

	public void setName(String name) {
		this.name.setValue(name);
		fireMutationOccured();
	}

	public String getName() {
		return this.name.getValue();
	}

	public void setAuthor(String author) {
		this.author.setValue(author);
		fireMutationOccured();
	}

	public String getAuthor() {
		return this.author.getValue();
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
		fireMutationOccured();
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setModificationDate(String modificationDate) {
		this.modificationDate = modificationDate;
		fireMutationOccured(new SimpleMutationDescriptor(MODIFICATION_DATE_MUTATION));
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setVersion(String version) {
		this.version.setValue(version);;
		fireMutationOccured();
	}

	public String getVersion() {
		return version.getValue();
	}

	public NamedValueList getOtherCustomProperties() {
		return otherCustomProperties.getValue();
	}

	/**
	 * Goes through setNamedValueList, so the list is checked against OTHERS_PROTOTYPE and a
	 * mutation with a null descriptor is fired.
	 */
	public void setOtherCustomProperties(NamedValueList otherCustomProperties) {
		this.otherCustomProperties.setValue(otherCustomProperties);
	}

	@Override
	public NamedValueList getNamedValueList(String prototypeName) {
		return namedValueLists.getNamedValueList(prototypeName);
	}

	@Override
	public void setNamedValueList(NamedValueList list, String prototypeName) {
		// Only lists stored under the null name are checked; a list stored under any other name is
		// accepted as it is.
		if(prototypeName == null) {//On vérifie que la liste est bien une liste de Autres... appartenant à ce texte mis en forme
			InvalidListPrototypeException.checkPrototypeConformance(list, OTHERS_PROTOTYPE);
			InvalidListMultiplicityException.checkSimple(list);
		}
		namedValueLists.setNamedValueList(list, prototypeName);
		fireMutationOccured(null);
	}

	@Override
	public String[] getNamedValueListNames() {
		return namedValueLists.getNamedValueListNames();
	}

	@Override
	public Selectable locate(HashMap<String,String> anAnnotations) {
		if (anAnnotations.containsKey("Name")) {
			return name;
		} else if (anAnnotations.containsKey("Author")) {
			return author;
		} else if (anAnnotations.containsKey("Version")){
			return version;
		} else if (anAnnotations.containsKey("OtherCustomProperties")){
			return otherCustomProperties;
		} else {
			return null;
		}
	}

	/**
	 * Author, Name and Version differ only in the value they hold and the command factory their
	 * replace uses.
	 */
	protected class Author implements Replaceable, Selectable {
		private String value;

		public Author(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public void select(EditorContext context) {
		}

		/**
		 * The context must be a FormattedTextEditorContext, and "Range" must be present as
		 * "start-end" (for example "3-7" gives 3 and 7), or a ClassCastException,
		 * NullPointerException or NumberFormatException follows. The wrapper is not modified here:
		 * the edited copy goes into an author-change command, and a CommandException is passed to
		 * D.debug, not rethrown.
		 */
		@Override
		public void replace(EditorContext context, HashMap<String,String> anAnnotations, String replacementValue) {
			FormattedTextEditorContext realContext = (FormattedTextEditorContext) context;
			FormattedTextModelController modelController = (FormattedTextModelController) realContext.getModelController();

			// Splitting on "-" means a negative bound cannot be written, because its sign would be
			// taken as a separator.
			String[] rangeDef = anAnnotations.get("Range").split("-");
			StringBuffer previousValueBuffer = new StringBuffer(getValue());
			TextHelper.replaceAt(previousValueBuffer, Integer.valueOf(rangeDef[0]), Integer.valueOf(rangeDef[1]), replacementValue);
			try {
				modelController.executeNewCommand(modelController.getFormattedTextPropertiesItem().getAuthorChangeCommandFactory(previousValueBuffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	protected class Name implements Replaceable, Selectable {
		private String value;

		public Name(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public void select(EditorContext context) {
		}

		/**
		 * Same steps as Author.replace, ending in a name-change command.
		 */
		@Override
		public void replace(EditorContext context, HashMap<String,String> anAnnotations, String replacementValue) {
			FormattedTextEditorContext realContext = (FormattedTextEditorContext) context;
			FormattedTextModelController modelController = (FormattedTextModelController) realContext.getModelController();

			String[] rangeDef = anAnnotations.get("Range").split("-");
			StringBuffer previousValueBuffer = new StringBuffer(getValue());
			TextHelper.replaceAt(previousValueBuffer, Integer.valueOf(rangeDef[0]), Integer.valueOf(rangeDef[1]), replacementValue);
			try {
				modelController.executeNewCommand(modelController.getFormattedTextPropertiesItem().getNameChangeCommandFactory(previousValueBuffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	protected class Version implements Replaceable, Selectable {

		private String value;

		public Version(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public void select(EditorContext context) {
		}

		/**
		 * Same steps as Author.replace, ending in a version-change command.
		 */
		@Override
		public void replace(EditorContext context, HashMap<String,String> anAnnotations, String replacementValue) {
			FormattedTextEditorContext realContext = (FormattedTextEditorContext) context;
			FormattedTextModelController modelController = (FormattedTextModelController) realContext.getModelController();

			String[] rangeDef = anAnnotations.get("Range").split("-");
			StringBuffer previousValueBuffer = new StringBuffer(getValue());
			TextHelper.replaceAt(previousValueBuffer, Integer.valueOf(rangeDef[0]), Integer.valueOf(rangeDef[1]), replacementValue);
			try {
				modelController.executeNewCommand(modelController.getFormattedTextPropertiesItem().getVersionChangeCommandFactory(previousValueBuffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	/**
	 * Holds no list of its own: getValue and setValue go through the outer owner under the null
	 * name, so this wrapper always reflects the list currently stored.
	 */
	protected class OtherCustomProperties implements Selectable, Replaceable {

		private String prototype = null;

		public OtherCustomProperties() {
		}

		public NamedValueList getValue() {
			return getNamedValueList(prototype);
		}

		public void setValue(NamedValueList value) {
			FormattedTextProperties.this.setNamedValueList(value, prototype);
		}

		public String getPrototype() {
			return prototype;
		}

		@Override
		public void select(EditorContext context) {
		}

		/**
		 * The "OtherCustomProperties" annotation carries "part-index", and "Range" carries the
		 * span inside that part. For example, "2-4" edits the value of the named value at index 4
		 * and "0-4" edits its name. Any other part, such as 1, starts from an empty string. The
		 * rebuilt text, part and index go to a modify-named-value command on the current list.
		 */
		@Override
		public void replace(EditorContext context, HashMap<String,String> anAnnotations, String replacementValue) {
			FormattedTextEditorContext realContext = (FormattedTextEditorContext) context;
			FormattedTextModelController modelController = (FormattedTextModelController) realContext.getModelController();

			String[] rangeDef = anAnnotations.get("OtherCustomProperties").split("-");

			int partToReplace = Integer.valueOf(rangeDef[0]); //0 nom de la Autre..., 1 type, 2 valeur
			int namedValueIndex = Integer.valueOf(rangeDef[1]);
			String previousValue = "";

			switch(partToReplace) {
			case 2 :
				previousValue = FormattedTextProperties.this.getOtherCustomProperties().getNamedValueByIndex(namedValueIndex).getValue();
				break;
			case 0 :
				previousValue = FormattedTextProperties.this.getOtherCustomProperties().getNamedValueByIndex(namedValueIndex).getName();
				break;
			}

			rangeDef = anAnnotations.get("Range").split("-");
			StringBuffer previousValueBuffer = new StringBuffer(previousValue);
			TextHelper.replaceAt(previousValueBuffer, Integer.valueOf(rangeDef[0]), Integer.valueOf(rangeDef[1]), replacementValue);

			try {
				modelController.executeNewCommand(modelController.getFormattedTextPropertiesItem().getModifyNamedValueCommandFactory(FormattedTextProperties.this.getOtherCustomProperties(), partToReplace, namedValueIndex, previousValueBuffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}
}
