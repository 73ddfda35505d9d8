package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.format.CardFormat;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.resource.NamedXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLFormatConverter;

/**
 * An XML file resource whose content is a Card. It listens to the card so that any card change
 * marks the file modified.
 */
public class CardProjectFile extends NamedXMLFileResource implements MutationListener {
	public static final String FILE_EXTENSION = "card";


	/**
	 * Boolean indicating if this will be a prototype card.
	 */
	private boolean isPrototype;

	/**
	 * Boolean indicating if this will be a refList card.
	 */
	private boolean isRefList;

	/**
	 * Boolean indicating if this will be a connected card.
	 */
	private boolean isConnected;

	/**
	 * Prototype Provider for card.
	 */
	private NamedValueListPrototypeProvider prototypeProvider;

	/**
	 * DataType Provider for card.
	 */
	private EvoleonProjectNamedValueTypeProvider namedValueTypeProvider;

	/**
	 * Constructor.
	 * @param parent parent
	 * @param fileName fileName
	 * @param fileController fileController
	 * @param prototypeProvider prototypeProvider
	 * @param dataTypeProvider dataTypeProvider
	 * @param isPrototype isPrototype
	 * @param isRefList isRefList
	 * @param isConnected isConnected
	 */
	public CardProjectFile(ProjectDirectoryResource parent, String fileName, EvoleonFileController fileController, NamedValueListPrototypeProvider prototypeProvider,
			EvoleonProjectNamedValueTypeProvider dataTypeProvider, boolean isPrototype, boolean isRefList, boolean isConnected) {
		super(parent, fileName, fileController);

		this.isPrototype = isPrototype;
		this.isRefList = isRefList;
		this.isConnected = isConnected;

		this.prototypeProvider = prototypeProvider;
		this.namedValueTypeProvider = dataTypeProvider;
	}


	/**
	 * Getter.
	 * @return boolean
	 */
	public boolean getIsPrototype() {
		// Once a card is loaded its own flag wins. The constructor flag applies only while the
		// file is not loaded, for example for the tree icon.
		if (getCard() != null)
			return getCard().getIsPrototype();

		return isPrototype;
	}

	/**
	 * Getter.
	 * @return boolean
	 */
	public boolean getIsRefList() {
		if (getCard() != null)
			return getCard().getIsRefList();

		return isRefList;
	}

	/**
	 * Getter.
	 * @return boolean
	 */
	public boolean getIsConnected() {
		// Until a card is loaded this returns the flag the constructor received.
		if (getCard() != null)
			return getCard().getIsConnected();

		return isConnected;
	}


	protected XMLFormatConverter createWrappedFormatConverter() {

		// The type provider is refreshed before each format is built so that parsing sees the
		// current types. A refresh failure is logged, and the format is still built.
		if (namedValueTypeProvider != null) {
			try {
				namedValueTypeProvider.updateProvider();
			} catch (Exception e) {
				(new Log.Console()).log(e);
			}
		}

		return new CardFormat(prototypeProvider, namedValueTypeProvider);
	}

	public String getPredefinedStandardFileExtension() {
		return FILE_EXTENSION;
	}

	public String getPredefinedStandardFileExtensionDescription() {
		return ModelingModuleLocalization.getUniqueInstance().CARD_FILES.getDefaultLocaleString();
	}

	//////////////////////////////////////////////////
	//
	// CARD IMPLEMENTATION
	//
	//////////////////////////////////////////////////

	/**
	 * Getter.
	 * @return Card
	 */
	public Card getCard() {
		return (Card)getContent();
	}

	/**
	 * Setter.
	 * @param card card
	 */
	public void setCard(Card card) {

		// The listener moves from the old card to the new one. Edits to a replaced card then stop
		// marking this file, and no card is registered twice.
		if (getCard() != null)
			getCard().removeMutationListener(this);

		setContent(card);

		if (getCard() != null)
			getCard().addMutationListener(this);
	}


	/**
	 * Every card change marks the file modified and is passed on with a null descriptor.
	 */
	public void hasMutated(Mutable sourceModel, MutationDescriptor descriptor) {
		setModified(true);
		fireMutationOccured(null);
	}


	protected void loadImplementation() throws Exception {

		// Detach from the previous card before loading
		if (getCard() != null)
			getCard().removeMutationListener(this);

		super.loadImplementation();

		// The superclass load must leave a card; a null card would throw here.
		getCard().addMutationListener(this);
	}

	/**
	 * Loads the content without registering the mutation listener.
	 * @throws Exception exception
	 */
	public void loadImplementationForRefList() throws Exception {
		// No listener is added, so edits to this card do not mark the file modified. A listener on
		// a previous card is not removed.
		super.loadImplementation();
	}

	public void saveImplementation() throws Exception {

		// Column widths are pushed into the card just before writing so that they are saved with
		// it.
		if (getCard() != null)
			getCard().setColumnWidths();

		super.saveImplementation();
	}


	protected String getContentNameIfAvailable() {
		if (getCard() != null)
			return getCard().getName();
		else
			return null;
	}
}
