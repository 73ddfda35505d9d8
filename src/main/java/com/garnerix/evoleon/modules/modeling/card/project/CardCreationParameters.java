package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

/**
 * Paramètres de création d'une fiche, remplis par la boite de dialogue de création.
 */
public class CardCreationParameters extends ProjectResourceCreationParameters {

	/** nom de la fiche. */
	private String cardName;
	/** nom du prototype de la fiche, null si aucun. */
	private String cardPrototype;
	/** description de la fiche. */
	private String cardDescription;
	/** nom de la source en cas de fiche connectée. */
	private String sourceName;
	/** nom du service en cas de fiche connectée. */
	private String serviceName;
	/** paramètres du service en cas de fiche connectée. */
	private String serviceParameters;
	/** largeurs des colonnes ("l;l"), null si aucune. */
	private String cardColumnWidths;

	private boolean isPrototype;
	private boolean isRefList;
	private boolean isMultiple;
	private boolean isConnected;

	/**
	 * Constructor.
	 * @param evoleonController evoleonController
	 * @param templateResource templateResource, null if no template
	 */
	public CardCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) {
		super(evoleonController, templateResource);
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardPrototype() {
		return cardPrototype;
	}

	public void setCardPrototype(String cardPrototype) {
		this.cardPrototype = cardPrototype;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceParameters() {
		return serviceParameters;
	}

	public void setServiceParameters(String serviceParameters) {
		this.serviceParameters = serviceParameters;
	}

	public String getCardColumnWidths() {
		return cardColumnWidths;
	}

	public boolean getIsPrototype() {
		return isPrototype;
	}

	public void setIsPrototype(boolean isPrototype) {
		this.isPrototype = isPrototype;
	}

	public boolean getIsRefList() {
		return isRefList;
	}

	public void setIsRefList(boolean isRefList) {
		this.isRefList = isRefList;
	}

	public boolean getIsMultiple() {
		return isMultiple;
	}

	public void setIsMultiple(boolean isMultiple) {
		this.isMultiple = isMultiple;
	}

	public boolean getIsConnected() {
		return isConnected;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public String getPredefinedStandardFileExtension() {
		return CardProjectFile.FILE_EXTENSION;
	}

	public String getPredefinedStandardFileExtensionDescription() {
		return ModelingModuleLocalization.getUniqueInstance().CARD_FILES.getDefaultLocaleString();
	}
}
