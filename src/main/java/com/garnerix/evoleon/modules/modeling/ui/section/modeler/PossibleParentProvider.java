package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider;

import java.util.ArrayList;

/**
 * This class provides possible parents for a component in a section model.
 */
public class PossibleParentProvider implements ComboEntryValuesProvider {

	/**
	 * Combo item wrapping a reference to a subcomponent. toString gives the combo its label: the
	 * declaration's human-readable name.
	 */
	public class ReferenceItem {
		private AttributeReferenceSymbol symbol;

		public ReferenceItem(final AttributeReferenceSymbol symbol) {
			this.symbol = symbol;
		}

		public AttributeReferenceSymbol getSymbol() {
			return symbol;
		}

		public String toString() {
			return ((VariableSymbol) symbol.getDeclarationSymbol()).getHumanReadableName();
		}
	}

	protected UISectionModel model;
	protected VariableSymbol currentComponent;

	/**
	 * @param model
	 * @param currentComponent
	 */
	public PossibleParentProvider(final UISectionModel model,
			final VariableSymbol currentComponent) {
		this.model = model;
		this.currentComponent = currentComponent;
	}

	/**
	 * @see com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider#getValues()
	 */
	public Object[] getValues() {
		// Offers every subcomponent except the current component and its descendants, so picking
		// one cannot put a component under itself. A null model yields an empty array.
		ArrayList values = new ArrayList();
		if (model != null) {
			for (int i = 0; i < model.getSubComponentSymbolCount(); i++) {
				VariableSymbol symbol = model.getSubComponentSymbolByIndex(i);
				if (!hasParent(symbol, currentComponent)) {
					values.add(new ReferenceItem(new AttributeReferenceSymbol(
							model, symbol)));
				}
			}
		}
		return values.toArray();
	}

	/**
	 * Returns true if 'symbol' is 'currentComponent' or has it among its
	 * ancestors.
	 * 
	 * @param symbol
	 * @param currentComponent
	 * @return true if 'currentComponent' is 'symbol' or one of its ancestors
	 */
	private boolean hasParent(VariableSymbol symbol,
			VariableSymbol currentComponent) {
		// Climbs one parent per call and stops at a component with no parent. Every symbol reached
		// must have a setup, since the result is dereferenced after the identity check.
		UIComponentSetup setup = model.getUISectionConstructor()
				.getUIComponentSetupBySymbol(symbol);
		if (symbol == currentComponent) {
			return true;
		}
		if (setup.getParent() != null) {
			return hasParent(setup.getParent(), currentComponent);
		}
		return false;
	}
}
