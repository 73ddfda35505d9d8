package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.modeler.TableViewElementaryModelerItem;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.selection.SelectableHandler;

import javax.swing.table.TableColumn;

/**
 * Classe implémentant la notion de nœud "valeur nommée" dans l'explorateur de projet.
 * 
 */
public class CardNamedValueItem extends TableViewElementaryModelerItem {
	/** index de le valeur nommée dans la fiche. */
	int namedValueIndex;
	/**
	 * index de la ligne de valeur nommée, dans le cas d'une fiche de liste
	 * multiple.
	 */
	int namedValueRowIndex;

	/** fiche propriétaire de la valeur nommée. */
	private Card card;

	/** valeur nommée encapsulée. */
	private NamedValue namedValue;
	/** valeur nommée multiple encapsulée. */
	private NamedValue namedValueInRow;

	/**
	 * Constructeur
	 * 
	 * @param card
	 *            fiche
	 * @param namedValueIndex
	 *            index de la valeur nommée
	 */
	public CardNamedValueItem(Card card, int namedValueIndex) {
		// A row index of -1 means no row: getNamedValueInRow then returns null because the index
		// fails its >= 0 check.
		this(card, namedValueIndex, -1);
	}

	/**
	 * Constructeur
	 * 
	 * @param card
	 *            fiche
	 * @param namedValueIndex
	 *            index de la valeur nommée
	 * @param namedValueRowIndex
	 *            index de la ligne de valeur nommée multiple
	 */
	public CardNamedValueItem(Card card, int namedValueIndex,
			int namedValueRowIndex) {
		this.card = card;
		this.namedValueIndex = namedValueIndex;
		this.namedValueRowIndex = namedValueRowIndex;
		// Order matters: namedValue must be set before getNamedValueInRow runs, since that method
		// reads the field and returns null while it is still unset.
		this.namedValue = getNamedValue();
		this.namedValueInRow = getNamedValueInRow();
	}

	/**
	 * {@inheritDoc #getInfoAreaRoot()}
	 * <p>
	 * Cette implémentation renvoie une {@link InfoAreaRoot} sans entrées.
	 */
	@Override
	public InfoAreaRoot getInfoAreaRoot() {
		return new InfoAreaRoot("");
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public Object[][] getModelerDisplayValues() {
		return null;
	}

	@Override
	public boolean equals(SelectableHandler selectableHandler) {
		// Card and the cached values are compared by identity. Two items with the same indexes are
		// equal only if they hold the very same instances, resolved when each was built.
		return (selectableHandler instanceof CardNamedValueItem
				&& ((CardNamedValueItem) selectableHandler).namedValueIndex == namedValueIndex
				&& ((CardNamedValueItem) selectableHandler).namedValueRowIndex == namedValueRowIndex
				&& ((CardNamedValueItem) selectableHandler).card == card
				&& ((CardNamedValueItem) selectableHandler).namedValue == namedValue && ((CardNamedValueItem) selectableHandler).namedValueInRow == namedValueInRow);
	}

	@Override
	public boolean contains(SelectableHandler selectableHandler) {
		return equals(selectableHandler);
	}

	@Override
	public void setColumnSettings(TableColumn column, int columnIndex) {
		// TODO : configurer le CellRenderer pour une valeur nommée ?
	}

	/**
	 * getter
	 * 
	 * @return l'index de la valeur nommée
	 */
	public int getNamedValueIndex() {
		return namedValueIndex;
	}

	/**
	 * getter
	 * 
	 * @return l'index de la ligne
	 */
	public int getNamedValueRowIndex() {
		return namedValueRowIndex;
	}

	/**
	 * getter
	 * 
	 * @return la fiche parente.
	 */
	public Card getCard() {
		return card;
	}

	/**
	 * getter
	 * 
	 * @return si la fiche est multiple
	 */
	public boolean getIsMultiple() {
		return getCard().getCardContent().getIsMultiple();
	}

	/**
	 * getter
	 * 
	 * @return la valeur nommée encapsulée par ce modeler item
	 */
	public NamedValue getNamedValue() {
		// Any index outside [0, count), negative included, yields null instead of an exception.
		if (namedValueIndex >= 0
				&& namedValueIndex < card.getCardContent()
						.getNamedValueCount()) {
			return card.getCardContent().getNamedValueByIndex(namedValueIndex);
		}
		return null;
	}

	/**
	 * getter
	 * 
	 * @return la valeur nommée multiple encapsulée par ce modeler item
	 */
	public NamedValue getNamedValueInRow() {
		// Returns null unless the card is multiple, the named value was resolved, and the row
		// index lies in [0, row count). The row value is looked up by the name of the named value,
		// not by its index.
		if (getIsMultiple() && namedValue != null && namedValueRowIndex >= 0
				&& namedValueRowIndex < card.getCardContent()
						.getNamedValueRowCount()) {
			return card.getCardContent().getNamedValueByNameInRow(
					namedValue.getName(), namedValueRowIndex);
		}
		return null;
	}

}
