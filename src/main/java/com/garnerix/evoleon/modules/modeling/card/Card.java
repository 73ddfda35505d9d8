/*
 * Holds one card: name, author, description, creation and modification dates kept as preformatted
 * strings, a named value list as content, prototype and reference-list flags, a service link
 * (source, service, parameters, connected flag) and column widths. The setters for text, dates,
 * content and service fields each update the field and then fire a mutation, so listeners see the
 * change, while the two flag setters do not. The card listens to whichever content list it holds
 * and moves that registration when the list is replaced. Column widths live both as a
 * semicolon-separated string and a parsed integer list; the string is parsed only at construction
 * and rebuilt only by setColumnWidths().
 */
package com.garnerix.evoleon.modules.modeling.card;

import com.garnerix.evoleon.project.services.IServiceRessource;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Description d'une fiche (prototype ou non). Mécanisme de connection aux services (éventuellement)
 */
public class Card extends MutableMutationListener implements Cloneable, IServiceRessource {
	/**
	 * Descriptor name sent with the mutation from setModificationDate, letting listeners tell a
	 * date change apart from the undescribed mutations the other setters fire.
	 */
	public static final String MODIFICATION_DATE_MUTATION = "ModificationDateMutation";
	private String name;
	private String description;
	private String author;
	private String creationDate;
	private String modificationDate;
	private NamedValueList cardContent;
	private boolean isPrototype;
	private boolean isRefList;
	private boolean isConnected;
	private String sourceName;
	private String serviceName;
	private String serviceParameters;

	/**
	 * Semicolon-separated widths such as "120;80"; arrayColumnWidths is its parsed form, and the
	 * two are brought back in line only by the constructor and setColumnWidths().
	 */
	private String columnWidths;
	private ArrayList<Integer> arrayColumnWidths;
	
	public Card() {
		// Both dates get the current time in the default locale's date-time format; every other
		// field is null or false and the content list has no prototype.
		this(null, null, DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()), DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()), null, false, false, false, null, null, null, null);
	}

	/**
	 * 
	 * @param name
	 *            nom de la fiche
	 * @param author
	 *            auteur de la fiche
	 * @param creationDate
	 *            date de création
	 * @param description
	 *            description de la fiche
	 * @param prototype
	 *            prototype (facultatif) de la liste de valeurs
	 * 
	 */
	private Card(String name, String author, String creationDate, String modificationDate, String description, NamedValueListPrototype prototype, boolean isPrototype, boolean isRefList, boolean isConnected, String sourceName, String serviceName, String serviceParameters, String columnWidths) {
		this.name = name;
		this.author = author;
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.description = description;

		// The content is a new list on the given prototype, which may be null, and the card
		// registers as its listener so it hears changes to its content.
		this.cardContent = new NamedValueList(prototype);
		this.cardContent.addMutationListener(this);
		
		this.isPrototype = isPrototype;
		this.isRefList = isRefList;
		this.isConnected = isConnected;
		
		this.sourceName = sourceName;
		this.serviceName = serviceName;
		this.serviceParameters = serviceParameters;
		this.columnWidths = columnWidths;
		// Must come after columnWidths is assigned, since the parse reads that field.
		arrayColumnWidths = fillArrayColumnWidths();
	}
	
	public Card(String name, String author, String creationDate, String modificationDate, String description, boolean isPrototype, boolean isRefList, boolean isConnected, String sourceName, String serviceName, String serviceParameters, String columnWidths) {
		this(name, author, creationDate, modificationDate, description, null, isPrototype, isRefList, isConnected, sourceName, serviceName, serviceParameters, columnWidths);
	}

	private ArrayList<Integer> fillArrayColumnWidths() {
		// A null or empty string gives a null list, not an empty one; setColumnWidths() turns a
		// null list back into an empty string.
		if (columnWidths == null || columnWidths.isEmpty()) return null;
		
		// String.split drops trailing empty tokens, so "120;80;" yields two entries, while an
		// empty middle token as in "120;;80" fails to parse and becomes 0.
		String[] splitCardContent = columnWidths.split(";");
		ArrayList<Integer> arrayColumnWidths = new ArrayList<Integer>(splitCardContent.length);
		int columnWidth;
		for (int i=0; i < splitCardContent.length; i++) {
			try {
				columnWidth = Integer.parseInt(splitCardContent[i]);
				arrayColumnWidths.add(i, Integer.valueOf(columnWidth));
			} catch (Exception e) {
				// An unparsable entry keeps its position as width 0: "120;abc;80" gives [120, 0,
				// 80].
				arrayColumnWidths.add(i, Integer.valueOf(0));
			}
		}
		return arrayColumnWidths;
	}

	public ArrayList<Integer> getArrayColumnWidths() {
		return arrayColumnWidths;
	}

	public Object cloneForContext(NamedValueListPrototypeProvider provider) {
		// The public constructor starts the clone with an empty content list, which is replaced
		// just below.
		Card theClone = new Card(name, author, creationDate, modificationDate, description, isPrototype, isRefList, isConnected, sourceName, serviceName, serviceParameters, columnWidths);
		// Mais pour ne pas tenir la même référence sur le prototype, on refait un clone
		theClone.setCardContent(this.getCardContent().cloneForContext(provider));
		return theClone;
	}

	public void setName(String name) {
		this.name = name;
		fireMutationOccured();
	}

	@Override
	public String getName() {
		return name;
	}

	public void setAuthor(String value) {
		author = value;
		fireMutationOccured();
	}

	public String getAuthor() {
		return author;
	}

	public void setCreationDate(String value) {
		creationDate = value;
		fireMutationOccured();
	}

	public String getCreationDate() {
		return creationDate;
	}
	
	public void setModificationDate(String value) {
		modificationDate = value;
		fireMutationOccured(new SimpleMutationDescriptor(MODIFICATION_DATE_MUTATION));
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setDescription(String description) {
		this.description = description;
		fireMutationOccured();
	}

	public String getDescription() {
		return description;
	}

	public NamedValueList getCardContent() {
		return cardContent;
	}

	public void setCardContent(NamedValueList value) {
		// The old list stops notifying this card before the new one is attached, so only the
		// current content reaches it; a null value leaves the card with no content and no
		// registration.
		if (cardContent != null) {
			cardContent.removeMutationListener(this);
		}
		cardContent = value;
		if (cardContent != null) {
			cardContent.addMutationListener(this);
		}
		// Fired with a null descriptor, as an undescribed mutation.
		fireMutationOccured(null);
	}

	public boolean getIsPrototype() {
		return isPrototype;
	}

	public boolean getIsRefList() {
		return isRefList;
	}

	@Override
	public boolean getIsConnected() {
		return isConnected;
	}
	
	@Override
	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
		fireMutationOccured();
	}

	@Override
	public String getSourceName() {
		return sourceName;
	}
	
	@Override
	public void setSourceName(String value) {
		sourceName = value;
		fireMutationOccured();
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}
	
	@Override
	public void setServiceName(String value) {
		serviceName = value;
		fireMutationOccured();
	}
	
	@Override
	public String getServiceParameters() {
		return serviceParameters;
	}
	
	@Override
	public void setServiceParameters(String value) {
		serviceParameters = value;
		fireMutationOccured();
	}
	
	public String getColumnWidths() {
		return columnWidths;
	}
	
	/**
	 * Rebuilds columnWidths from arrayColumnWidths: [120, 80] gives "120;80" once the trailing
	 * separator is cut, and an empty or null list gives "". No mutation is fired.
	 */
	public void setColumnWidths() {		
		StringBuffer buffer = new StringBuffer("");
		if (arrayColumnWidths != null) {
			for (int i = 0; i < arrayColumnWidths.size(); i++) {
				buffer.append(String.valueOf(arrayColumnWidths.get(i)));
				buffer.append(";");
			}
			// Math.max keeps the cut at 0 when the buffer is empty, so substring(0, 0) yields "".
			this.columnWidths = String.valueOf(buffer).substring(0, Math.max(0, String.valueOf(buffer).length()-1));
		}
		else {
			this.columnWidths = "";
		}
	}

	/**
	 * Replaces only the parsed list; columnWidths keeps its old text until setColumnWidths() is
	 * called.
	 */
	public void setArrayColumnWidths(ArrayList<Integer> arrayColumnWidths) {
		this.arrayColumnWidths = arrayColumnWidths;
	}

	@Override
	public String toString() {
		return this.name;
	}

	@Override
	public void unlink() {
		// Acts only when the card is connected and all three service fields are set, then clears
		// them together and fires a single mutation.
		if (sourceName == null || serviceName == null || serviceParameters == null || !isConnected) {
			return;
		}
		sourceName = null;
		serviceName = null;
		serviceParameters = null;
		isConnected = false;
		
		fireMutationOccured();
	}

	@Override
	public Card clone() {
		// The clone starts with a new empty list and then takes this card's own content list, so
		// both cards hold and listen to the same list; cloneForContext gives the clone a separate
		// list instead.
		Card theClone = new Card(name, author, creationDate, modificationDate, description, null, isPrototype, isRefList, isConnected, sourceName, serviceName, serviceParameters, columnWidths);
		theClone.setCardContent(cardContent);
		return theClone;
	}

	/**
	 * Neither flag setter fires a mutation, unlike the other setters.
	 */
	public void setIsPrototype(boolean isPrototype) {
		this.isPrototype = isPrototype;
	}

	public void setIsRefList(boolean isRefList) {
		this.isRefList = isRefList;
	}

	@Override
	public String getServiceType() {
		return "fiche";
	}
}
