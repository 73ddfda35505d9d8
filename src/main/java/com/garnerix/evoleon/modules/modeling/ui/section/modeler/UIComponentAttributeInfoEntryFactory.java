/*
 * Translates UI component attributes of the modeling language into editor info entries, and back
 * again. createInfoEntry picks an entry kind from the attribute's data type and pre-fills it by
 * decoding the attribute's current instruction with the build...FromInstruction helpers.
 * buildInstructionFromInfoEntry reverses the trip: it rebuilds symbol evaluations, array
 * constructions and class instance constructions from whatever the entry now holds. Both
 * directions mostly dispatch by comparing fully qualified names with StandardTypeLibrary, so a
 * type handled on one side needs a matching branch on the other. For UI section attributes, the
 * section holders are walked to reject self-containing sections before the construction is
 * created.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.ui.component.SectionHolder;
import com.garnerix.coxmo.language.library.standard.ui.component.TreeElement;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.BooleanValueSymbol;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.FloatValueSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.BooleanValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.FloatValue;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.BooleanValuesProvider;
import com.garnerix.evoleon.common.infoarea.entries.ColorInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ControlledInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FloatChecker;
import com.garnerix.evoleon.common.infoarea.entries.FontInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.IntegerChecker;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ProjectResourceDialogInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.TableInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.modules.modeling.language.data.PossibleSetValueProvider;
import com.garnerix.evoleon.modules.modeling.language.data.SetTypeInfoEntryValue;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.ClassTypeInfoEntryValue;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.UISectionComboBoxInfoEntry;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.resource.DefaultProjectResourceCollectionFilter;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.collection.MultiDimensionalArrayCell;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

/**
 * Holder for static conversion helpers only; the private constructor below keeps it from being
 * instantiated, and no state is shared between calls.
 */
public class UIComponentAttributeInfoEntryFactory {

	private UIComponentAttributeInfoEntryFactory() {
	}

	/**
	 * Chooses and fills one editor entry for an attribute. A null instruction means the attribute
	 * has no explicit assignment, so the entry starts empty. defaultValue only feeds the default
	 * label, or the default colour or font, and is cast to the runtime value class matching the
	 * field type. Arrays are tested first, on their own; sets and named standard types then go
	 * through one if/else chain. A type matching no branch, or an array of three or more
	 * dimensions, yields null.
	 */
	public static InfoEntry createInfoEntry(VariableSymbol variable, EvaluableInstruction instruction, Value defaultValue, EvoleonController controller, UISectionModel utilizedBySection) {
		InfoEntry returnVal = null;
		String fieldName = variable.getHumanReadableName();
		String fieldDescription = variable.getDescription();
		DataType fieldType = variable.getDataType();
		CoxmoRootTypeLoader rootTypeLoader = fieldType.getRootTypeLoader();
		// Stays false here, so every string entry built below is created as a non-expert entry.
		boolean isExpert = false;

		// A two-dimensional array maps to a full table grid. A one-dimensional array maps to a
		// single-column table, built with the extra false flag. Any other dimension count leaves
		// returnVal null at this point.
		if (fieldType instanceof ArrayType) {
			ArrayType theArray = (ArrayType) fieldType;
			if (theArray.getDimensionCount() == 2) {
				if (instruction == null) {
					// With no assignment, the table starts as an empty 0 by 0 grid rather than
					// null.
					returnVal = new TableInfoEntry(fieldName, fieldDescription, new Object[0][0]);
				} else {
					returnVal = new TableInfoEntry(fieldName, fieldDescription, buildArrayFromInstruction(instruction));
				}
			} else if (theArray.getDimensionCount() == 1) {
				if (instruction == null) {
					returnVal = new TableInfoEntry(fieldName, fieldDescription, new Object[0][0], false);
				} else {
					returnVal = new TableInfoEntry(fieldName, fieldDescription, buildArrayFromInstruction(instruction), false);
				}
			}
		}
		// The combo box choices come from a PossibleSetValueProvider built over the set type. The
		// current selection wraps the SetValueSymbol decoded from the instruction.
		if (fieldType instanceof SetType) {
			// Label shown while nothing is chosen. A default SetValue whose representation is X
			// yields the label text with X inside the parentheses; with no default the parentheses
			// hold the null marker.
			String initialValue = "valeur par défaut (nul)";
			if (defaultValue != null) {
				// The cast relies on the caller passing a default of the field's own runtime
				// class; any other value throws ClassCastException here.
				initialValue = "valeur par défaut (" + ((SetValue) defaultValue).getStringRepresentation() + ")";
			}
			if (instruction == null) {
				returnVal = new ComboBoxInfoEntry(fieldName, fieldDescription, null, initialValue, new PossibleSetValueProvider((SetType) fieldType));
			} else {
				returnVal = new ComboBoxInfoEntry(fieldName, fieldDescription, new SetTypeInfoEntryValue(buildSetValueSymbolFromInstruction(instruction)), initialValue, new PossibleSetValueProvider((SetType) fieldType));
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getStringFullyQualifiedName())) {
			String initialValue = "valeur par défaut (nul)";
			if (defaultValue != null) {
				initialValue = "valeur par défaut (" + ((StringValue) defaultValue).getJavaValue() + ")";
			}
			if (instruction == null) {
				returnVal = new MultiLineInputInfoEntry(fieldName, fieldDescription, null, initialValue, isExpert, 5);
			} else {
				// The text shown is the literal's string representation, or the "- not defined -"
				// fallback when the instruction is not a value symbol evaluation.
				returnVal = new MultiLineInputInfoEntry(fieldName, fieldDescription, buildStringFromInstruction(instruction), initialValue, isExpert, 5);
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getColorFullyQualifiedName())) {
			// The default colour is converted from the runtime class instance; it stays null when
			// the attribute has no default.
			Color defaultColor = null;
			if (defaultValue != null) {
				defaultColor = convertCoxmoColorToJava((ClassInstance) defaultValue);
			}
			if (instruction == null) {
				returnVal = new ColorInfoEntry(fieldName, fieldDescription, null, defaultColor);
			} else {
				returnVal = new ColorInfoEntry(fieldName, fieldDescription, buildColorFromInstruction(instruction), defaultColor);
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getFontFullyQualifiedName())) {
			Font defaultFont = null;
			if (defaultValue != null) {
				defaultFont = convertCoxmoFontToJava((ClassInstance) defaultValue);
			}
			if (instruction == null) {
				returnVal = new FontInfoEntry(fieldName, fieldDescription, null, defaultFont);
			} else {
				returnVal = new FontInfoEntry(fieldName, fieldDescription, buildFontFromInstruction(instruction), defaultFont);
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getTreeElementFullyQualifiedName())) {
			if (instruction == null) {
				returnVal = new TreeElementInfoEntry(fieldName, fieldDescription, null);
			} else {
				returnVal = new TreeElementInfoEntry(fieldName, fieldDescription, buildTreeElementsFromInstruction(instruction));
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getUISectionFullyQualifiedName())) {
			// The selection is the fully qualified name of the constructed section class. When the
			// instruction does not build a UI section, buildUISectionFromInstruction returns the
			// literal string "null", not a Java null.
			returnVal = new UISectionComboBoxInfoEntry(fieldName, fieldDescription, instruction == null ? null : buildUISectionFromInstruction(instruction), controller.getProjectController());
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getPictureFullyQualifiedName())) {
			// The resource filter is built from one resource manager only: the one the project
			// controller returns for PictureFileManager.
			ArrayList extensionFilter = new ArrayList();
			extensionFilter.add(controller.getProjectController().getProjectResourceManagerByClass(PictureFileManager.class));
			if (instruction == null) {
				// Both the project and its edition context are taken from the active project
				// edition context. That context must exist when a picture attribute is shown.
				returnVal = new ProjectResourceDialogInfoEntry(fieldName, fieldDescription, null, controller.getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(), controller.getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext(),
						new DefaultProjectResourceCollectionFilter(extensionFilter), false);
			} else {
				returnVal = new ProjectResourceDialogInfoEntry(fieldName, fieldDescription, buildPictureResourceFromInstruction(instruction), controller.getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(), controller.getProjectController()
						.getProjectEditionContextCollection().getActiveProjectEditionContext(), new DefaultProjectResourceCollectionFilter(extensionFilter), false);
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getIntegerFullyQualifiedName())) {
			String initialValue = "valeur par défaut (nul)";
			if (defaultValue != null) {
				initialValue = "valeur par défaut (" + ((IntegerValue) defaultValue).getJavaValue() + ")";
			}
			if (instruction == null) {
				returnVal = new ControlledInputInfoEntry(fieldName, fieldDescription, null, initialValue, new IntegerChecker());
			} else {
				returnVal = new ControlledInputInfoEntry(fieldName, fieldDescription, buildStringFromInstruction(instruction), initialValue, new IntegerChecker());
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getFloatFullyQualifiedName())) {
			String initialValue = "valeur par défaut (nul)";
			if (defaultValue != null) {
				initialValue = "valeur par défaut (" + ((FloatValue) defaultValue).getJavaValue() + ")";
			}
			if (instruction == null) {
				returnVal = new ControlledInputInfoEntry(fieldName, fieldDescription, null, initialValue, new FloatChecker());
			} else {
				returnVal = new ControlledInputInfoEntry(fieldName, fieldDescription, buildStringFromInstruction(instruction), initialValue, new FloatChecker());
			}
		} else if (fieldType.getFullyQualifiedName().equals(StandardTypeLibrary.getBooleanFullyQualifiedName())) {
			String initialValue = "valeur par défaut (nul)";
			if (defaultValue != null) {
				String valueRepresentation = ((BooleanValue) defaultValue).getJavaValue() ? CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_BOOLEAN_TRUE.getDefaultLocaleString() : CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_BOOLEAN_FALSE.getDefaultLocaleString();
				initialValue = "valeur par défaut (" + valueRepresentation + ")";
			}
			if (instruction == null) {
				returnVal = new ComboBoxInfoEntry(fieldName, fieldDescription, null, initialValue, new BooleanValuesProvider());
			} else {
				// The current selection is passed as the boolean literal's string representation.
				// That string must match one of the provider's choices for the combo to show it as
				// selected.
				returnVal = new ComboBoxInfoEntry(fieldName, fieldDescription, buildStringFromInstruction(instruction), initialValue, new BooleanValuesProvider());
			}
		}
		// Null when no branch matched; callers must expect that for unsupported attribute types.
		return returnVal;
	}

	/**
	 * Turns an array construction into a grid of display strings for a TableInfoEntry. Anything
	 * that is not an ArrayConstruction, or has a dimension count other than 1 or 2, gives an empty
	 * 0 by 0 grid. Cells the construction never visits stay null in the grid.
	 */
	public static Object[][] buildArrayFromInstruction(EvaluableInstruction instruction) {
		Object[][] returnValue = new Object[0][0];
		if (instruction instanceof ArrayConstruction) {
			ArrayConstruction construction = (ArrayConstruction) instruction;
			if (construction.getSize().getDimensionCount() == 2) {
				MultiDimensionalCoordinate coordinate = construction.getSize();
				// The grid takes the construction's declared size. For example, a size of 3 by 2
				// allocates Object[3][2], and the cell at coordinate (2,1) lands in table[2][1].
				final Object[][] table = new Object[coordinate.getIndexByIndex(0)][coordinate.getIndexByIndex(1)];
				// The callback runs once per instruction the construction holds. It receives each
				// one as a MultiDimensionalArrayCell carrying the cell's coordinate and its
				// instruction, and it returns true every time.
				construction.applyActionToAllInstructions(new TargetedAction() {

					@Override
					public boolean performAction(ActionTarget actionTarget) {
						MultiDimensionalArrayCell cell = (MultiDimensionalArrayCell) actionTarget;
						MultiDimensionalCoordinate coordinate = cell.getCoordinate();
						// Cells hold strings, not symbols, so the table edits plain text.
						// buildValueForArrayInstruction parses that text back when the entry is
						// saved.
						String stringRepresentation = buildStringFromInstruction((EvaluableInstruction) cell.getValue());
						table[coordinate.getIndexByIndex(0)][coordinate.getIndexByIndex(1)] = stringRepresentation;
						return true;
					}
				});
				returnValue = table;

			} else if (construction.getSize().getDimensionCount() == 1) {
				// A one-dimensional array becomes a single column. A size of 4 gives Object[4][1],
				// and element i goes to cells[i][0].
				final Object[][] cells = new Object[construction.getSize().getIndexByIndex(0)][1];
				construction.applyActionToAllInstructions(new TargetedAction() {

					@Override
					public boolean performAction(ActionTarget actionTarget) {
						MultiDimensionalArrayCell cell = (MultiDimensionalArrayCell) actionTarget;
						MultiDimensionalCoordinate coordinate = cell.getCoordinate();
						String stringRepresentation = buildStringFromInstruction((EvaluableInstruction) cell.getValue());
						cells[coordinate.getIndexByIndex(0)][0] = stringRepresentation;
						return true;
					}
				});
				returnValue = cells;
			}

		}
		return returnValue;
	}

	/**
	 * Returns the set literal an evaluation refers to, or null when the instruction is not a
	 * SymbolEvaluation. A SymbolEvaluation whose source is not a SetValueSymbol raises
	 * ClassCastException, which is rethrown unchecked through ThrowableHelper.
	 */
	public static SetValueSymbol buildSetValueSymbolFromInstruction(EvaluableInstruction instruction) {
		SetValueSymbol returnVal = null;
		if (instruction instanceof SymbolEvaluation) {
			SymbolEvaluation evaluation = (SymbolEvaluation) instruction;
			try {
				returnVal = (SetValueSymbol) evaluation.getSource();
			} catch (ClassCastException cex) {
				ThrowableHelper.rethrowAsRuntimeException(cex);
			}
		}
		return returnVal;
	}

	/**
	 * Gives the fully qualified name of the class being constructed when that class belongs to the
	 * standard Treatment type. For any other class, or when the instruction is not a class
	 * instance construction, it gives the literal string "null".
	 */
	public static String buildNavigationFromInstruction(EvaluableInstruction instruction) {
		String returnVal = "null";
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;
			ClassType type = construction.getClassType();
			CoxmoRootTypeLoader rootTypeLoader = type.getRootTypeLoader();
			try {
				// The Treatment type is loaded through the constructed type's own root loader, so
				// both types come from the same type universe before belongsToType compares them.
				// A failed load is rethrown unchecked.
				DataType otherType = rootTypeLoader.loadDataType(StandardTypeLibrary.getTreatmentFullyQualifiedName());
				if (type.belongsToType(otherType)) {
					returnVal = construction.getClassType().getFullyQualifiedName();
				} else {
					returnVal = "null";
				}
			} catch (CoxmoException cex) {
				ThrowableHelper.rethrowAsRuntimeException(cex);
			}
		}
		return returnVal;
	}

	/**
	 * Same decoding as buildNavigationFromInstruction, but tested against the UI section type.
	 * createInfoEntry uses it to preselect a section; a mismatch yields the literal string "null".
	 */
	public static String buildUISectionFromInstruction(EvaluableInstruction instruction) {
		String returnVal = "null";
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;
			ClassType type = construction.getClassType();
			CoxmoRootTypeLoader rootTypeLoader = type.getRootTypeLoader();
			try {
				DataType otherType = rootTypeLoader.loadDataType(StandardTypeLibrary.getUISectionFullyQualifiedName());
				if (type.belongsToType(otherType)) {
					returnVal = construction.getClassType().getFullyQualifiedName();
				} else {
					returnVal = "null";
				}
			} catch (CoxmoException cex) {
				ThrowableHelper.rethrowAsRuntimeException(cex);
			}
		}
		return returnVal;
	}

	/**
	 * Rebuilds a TreeElement hierarchy from nested class instance constructions. Decoding requires
	 * three things: an exact Tree Element type name, a "Value" attribute assigned a string
	 * literal, and a "Sub-elements" attribute assigned a one-dimensional array construction. When
	 * any of these fails, the method returns null.
	 */
	public static TreeElement buildTreeElementsFromInstruction(EvaluableInstruction instruction) {
		TreeElement returnVal = null;
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;

			// The match is on the exact fully qualified name, so a construction of any other
			// class, even a related one, is not decoded.
			if (construction.getClassType().getFullyQualifiedName().equals(StandardTypeLibrary.getTreeElementFullyQualifiedName())) {
				ClassType elementType = construction.getClassType();
				// These attribute names must stay identical to the ones
				// buildInstructionFromTreeElement writes, or a saved tree will not decode back.
				Affectation valueAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(elementType, elementType.getAttributeByName("Value")));
				Affectation subElementsAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(elementType, elementType.getAttributeByName("Sub-elements")));
				if (valueAffectation != null && subElementsAffectation != null && valueAffectation.getSource() instanceof SymbolEvaluation && subElementsAffectation.getSource() instanceof ArrayConstruction) {
					SymbolEvaluation value = (SymbolEvaluation) valueAffectation.getSource();
					ArrayConstruction subElements = (ArrayConstruction) subElementsAffectation.getSource();
					if (value != null && value.getSource() instanceof StringValueSymbol && subElements.getSize().getDimensionCount() == 1) {
						TreeElement returnElement = new TreeElement();
						returnElement.setValue(((StringValueSymbol) value.getSource()).getDefinition());
						// Children are read by index from 0 up to the declared array length. A
						// root declaring 2 sub-elements reads coordinates [0] and [1].
						int subElementsCount = subElements.getSize().getIndexByIndex(0);
						for (int i = 0; i < subElementsCount; i++) {
							MultiDimensionalCoordinate coordinate = new MultiDimensionalCoordinate(new int[] { i });
							EvaluableInstruction subElementInstruction = subElements.getInstructionByCoordinate(coordinate);
							// Recursion depth equals the tree depth. A child that fails to decode
							// is still added, as a null son, so son positions keep matching array
							// indexes.
							TreeElement son = buildTreeElementsFromInstruction(subElementInstruction);
							returnElement.addSon(son);
						}
						returnVal = returnElement;
					}
				}
			}
		}
		return returnVal;
	}

	/**
	 * Decodes a colour construction into a java.awt.Color. Red, Green and Blue must each be
	 * assigned an integer literal through a SymbolEvaluation; if any is missing or of another
	 * kind, the result is null.
	 */
	public static Color buildColorFromInstruction(EvaluableInstruction instruction) {
		Color returnVal = null;
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;

			if (construction.getClassType().getFullyQualifiedName().equals(StandardTypeLibrary.getColorFullyQualifiedName())) {
				ClassType colorType = construction.getClassType();
				Affectation redAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Red")));
				Affectation greenAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Green")));
				Affectation blueAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Blue")));

				if (redAffectation != null && greenAffectation != null && blueAffectation != null && redAffectation.getSource() instanceof SymbolEvaluation && greenAffectation.getSource() instanceof SymbolEvaluation && blueAffectation.getSource() instanceof SymbolEvaluation) {
					SymbolEvaluation red = (SymbolEvaluation) redAffectation.getSource();
					SymbolEvaluation green = (SymbolEvaluation) greenAffectation.getSource();
					SymbolEvaluation blue = (SymbolEvaluation) blueAffectation.getSource();
					// Example: Red 255, Green 128 and Blue 0 give new Color(255, 128, 0).
					// java.awt.Color throws IllegalArgumentException for a component outside 0 to
					// 255, and nothing here catches it.
					if (red != null && green != null && blue != null && red.getSource() instanceof IntegerValueSymbol && green.getSource() instanceof IntegerValueSymbol && blue.getSource() instanceof IntegerValueSymbol) {
						int redValue = ((IntegerValueSymbol) red.getSource()).getDefinition();
						int greenValue = ((IntegerValueSymbol) green.getSource()).getDefinition();
						int blueValue = ((IntegerValueSymbol) blue.getSource()).getDefinition();
						returnVal = new Color(redValue, greenValue, blueValue);
					}
				}
			}
		}

		return returnVal;
	}

	/**
	 * Returns the string literal assigned to the picture's "Resource URI" attribute. It returns
	 * null when the instruction is not an exact Picture construction or that attribute holds no
	 * string literal.
	 */
	public static String buildPictureResourceFromInstruction(EvaluableInstruction instruction) {
		String returnVal = null;
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;

			if (construction.getClassType().getFullyQualifiedName().equals(StandardTypeLibrary.getPictureFullyQualifiedName())) {
				ClassType theType = construction.getClassType();
				CoxmoRootTypeLoader rootTypeLoader = theType.getRootTypeLoader();
				Affectation resourceUriAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(theType, theType.getAttributeByName("Resource URI")));

				if (resourceUriAffectation != null && resourceUriAffectation.getSource() instanceof SymbolEvaluation) {
					SymbolEvaluation resourceUri = (SymbolEvaluation) resourceUriAffectation.getSource();
					if (resourceUri != null && resourceUri.getSource() instanceof StringValueSymbol) {
						returnVal = ((StringValueSymbol) resourceUri.getSource()).getDefinition();
					}
				}
			}
		}

		return returnVal;
	}

	/**
	 * Decodes a font construction. Name must be a string literal, and Size and Style integer
	 * literals; otherwise the result is null.
	 */
	public static Font buildFontFromInstruction(EvaluableInstruction instruction) {
		Font returnVal = null;
		if (instruction instanceof ClassInstanceConstruction) {
			ClassInstanceConstruction construction = (ClassInstanceConstruction) instruction;

			if (construction.getClassType().getFullyQualifiedName().equals(StandardTypeLibrary.getFontFullyQualifiedName())) {
				ClassType fontType = construction.getClassType();
				Affectation nameAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Name")));
				Affectation sizeAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Size")));
				Affectation styleAffectation = construction.getAffectationByTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Style")));

				if (nameAffectation != null && sizeAffectation != null && styleAffectation != null && nameAffectation.getSource() instanceof SymbolEvaluation && sizeAffectation.getSource() instanceof SymbolEvaluation && styleAffectation.getSource() instanceof SymbolEvaluation) {
					SymbolEvaluation fontName = (SymbolEvaluation) nameAffectation.getSource();
					SymbolEvaluation fontSize = (SymbolEvaluation) sizeAffectation.getSource();
					SymbolEvaluation fontStyle = (SymbolEvaluation) styleAffectation.getSource();
					if (fontName != null && fontSize != null && fontStyle != null && fontName.getSource() instanceof StringValueSymbol && fontSize.getSource() instanceof IntegerValueSymbol && fontStyle.getSource() instanceof IntegerValueSymbol) {
						String fontNameValue = ((StringValueSymbol) fontName.getSource()).getDefinition();
						int fontSizeValue = ((IntegerValueSymbol) fontSize.getSource()).getDefinition();
						int fontStyleValue = ((IntegerValueSymbol) fontStyle.getSource()).getDefinition();
						// java.awt.Font takes its arguments as name, style, size, which differs
						// from the order they are read above. For example, Name "Dialog", Size 12
						// and Style 2 give new Font("Dialog", 2, 12).
						returnVal = new Font(fontNameValue, fontStyleValue, fontSizeValue);
					}
				}
			}
		}

		return returnVal;
	}

	/**
	 * Display text for a literal. Null, a non-SymbolEvaluation instruction, or an evaluation of
	 * something other than a ValueSymbol all yield the "- not defined -" placeholder.
	 */
	public static String buildStringFromInstruction(EvaluableInstruction instruction) {
		String returnVal = "- not defined -";
		if (instruction instanceof SymbolEvaluation) {
			SymbolEvaluation evaluation = (SymbolEvaluation) instruction;
			if (evaluation.getSource() instanceof ValueSymbol) {
				returnVal = ((ValueSymbol) evaluation.getSource()).getStringRepresentation();
			}
		}
		return returnVal;
	}

	/**
	 * Rebuilds the attribute's instruction from an edited entry, branching on the output type in
	 * the same way createInfoEntry does. Each branch casts infoEntry to the entry class
	 * createInfoEntry made for that type, so a mismatched pair fails with ClassCastException. A
	 * null result means the attribute is left unassigned. CoxmoException is rethrown unchecked,
	 * while CyclicRecursionException from the UI section branch reaches the caller.
	 */
	public static EvaluableInstruction buildInstructionFromInfoEntry(UISectionModel sectionBeingModeled, InfoEntry infoEntry, DataType outputType) throws CyclicRecursionException {
		EvaluableInstruction returnVal = null;
		CoxmoRootTypeLoader rootTypeLoader = outputType.getRootTypeLoader();
		try {
			// An empty integer input gives no instruction. Otherwise the entry value is wrapped in
			// an IntegerValueSymbol under a new SymbolEvaluation.
			if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getIntegerFullyQualifiedName())) {
				Object entryValue = ((ControlledInputInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					returnVal = new SymbolEvaluation(rootTypeLoader);
					((SymbolEvaluation) returnVal).setSource(new IntegerValueSymbol(((FreeInputInfoEntry) infoEntry).getValue(), rootTypeLoader));
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getFloatFullyQualifiedName())) {
				Object entryValue = ((ControlledInputInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					returnVal = new SymbolEvaluation(rootTypeLoader);
					((SymbolEvaluation) returnVal).setSource(new FloatValueSymbol(((FreeInputInfoEntry) infoEntry).getValue(), rootTypeLoader));
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getBooleanFullyQualifiedName())) {
				// The chosen item's toString text is what BooleanValueSymbol receives. The
				// provider's choices therefore have to be strings that symbol accepts.
				Object entryValue = ((ComboBoxInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					returnVal = new SymbolEvaluation(rootTypeLoader);
					((SymbolEvaluation) returnVal).setSource(new BooleanValueSymbol(entryValue.toString(), rootTypeLoader));
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getColorFullyQualifiedName())) {
				// Builds a colour construction with one integer literal assignment each for Red,
				// Green and Blue, the same shape buildColorFromInstruction reads. For example,
				// Color(10, 20, 30) becomes Red=10, Green=20, Blue=30.
				ClassType colorType = (ClassType) outputType;
				Color entryValue = ((ColorInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					ClassInstanceConstruction constructor = new ClassInstanceConstruction(colorType, rootTypeLoader);
					Affectation redAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation redEvaluation = new SymbolEvaluation(rootTypeLoader);
					redEvaluation.setSource(new IntegerValueSymbol(entryValue.getRed(), rootTypeLoader));
					redAffectation.setSource(redEvaluation);
					redAffectation.setTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Red")));
					constructor.addAffectation(redAffectation);

					Affectation greenAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation greenEvaluation = new SymbolEvaluation(rootTypeLoader);
					greenEvaluation.setSource(new IntegerValueSymbol(entryValue.getGreen(), rootTypeLoader));
					greenAffectation.setSource(greenEvaluation);
					greenAffectation.setTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Green")));
					constructor.addAffectation(greenAffectation);

					Affectation blueAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation blueEvaluation = new SymbolEvaluation(rootTypeLoader);
					blueEvaluation.setSource(new IntegerValueSymbol(entryValue.getBlue(), rootTypeLoader));
					blueAffectation.setSource(blueEvaluation);
					blueAffectation.setTarget(new AttributeReferenceSymbol(colorType, colorType.getAttributeByName("Blue")));
					constructor.addAffectation(blueAffectation);

					returnVal = constructor;
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getFontFullyQualifiedName())) {
				// Adds Name, Style and Size assignments, in that order. buildFontFromInstruction
				// looks each one up by its target attribute, so the order in which they are added
				// does not affect the round trip.
				ClassType fontType = (ClassType) outputType;
				Font entryValue = ((FontInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					ClassInstanceConstruction constructor = new ClassInstanceConstruction(fontType, rootTypeLoader);
					Affectation nameAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation nameEvaluation = new SymbolEvaluation(rootTypeLoader);
					nameEvaluation.setSource(new StringValueSymbol(entryValue.getName(), rootTypeLoader));
					nameAffectation.setSource(nameEvaluation);
					nameAffectation.setTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Name")));
					constructor.addAffectation(nameAffectation);

					Affectation styleAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation styleEvaluation = new SymbolEvaluation(rootTypeLoader);
					styleEvaluation.setSource(new IntegerValueSymbol(entryValue.getStyle(), rootTypeLoader));
					styleAffectation.setSource(styleEvaluation);
					styleAffectation.setTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Style")));
					constructor.addAffectation(styleAffectation);

					Affectation sizeAffectation = new Affectation(rootTypeLoader);
					SymbolEvaluation sizeEvaluation = new SymbolEvaluation(rootTypeLoader);
					sizeEvaluation.setSource(new IntegerValueSymbol(entryValue.getSize(), rootTypeLoader));
					sizeAffectation.setSource(sizeEvaluation);
					sizeAffectation.setTarget(new AttributeReferenceSymbol(fontType, fontType.getAttributeByName("Size")));
					constructor.addAffectation(sizeAffectation);

					returnVal = constructor;
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getTreatmentFullyQualifiedName())) {
				// Expects a selected ClassTypeInfoEntryValue. The selected type is loaded by name,
				// and the construction is created without any attribute assignments.
				ClassTypeInfoEntryValue entryValue = (ClassTypeInfoEntryValue) ((ComboBoxInfoEntry) infoEntry).getValue();
				ClassType treatmentType = (ClassType) rootTypeLoader.loadDataType(entryValue.getFullName());
				returnVal = new ClassInstanceConstruction(treatmentType, rootTypeLoader);
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getUISectionFullyQualifiedName())) {
				// Only a path whose last node is a UI section project file, or a project link to one,
				// selects a section. An empty path, or a path ending on any other node, leaves the
				// attribute unassigned.
				Object[] path = ((TreeComboBoxInfoEntry) infoEntry).getPath();
				String fullQualifiedName = null;
				Object chosen = path != null && path.length > 0 ? path[path.length - 1] : null;
				// A project link is replaced by the resource it points to before the type test
				// below.
				if (chosen instanceof ProjectLinkResource) {
					chosen = ((ProjectLinkResource) chosen).getPhysicalResource();
				}
				if (chosen instanceof UISectionProjectFile) {
					try {
						fullQualifiedName = ((UISectionProjectFile) chosen).getDataTypeFullyQualifiedName();
					} catch (Exception ex) {
						// Any failure while reading the section's type name is rethrown as an
						// unchecked exception.
						ThrowableHelper.rethrowAsRuntimeException(ex);
					}
				}
				if (fullQualifiedName != null) {
					// The cycle check runs before the construction is created. A section that
					// would contain the section being modeled throws CyclicRecursionException, and
					// no instruction is returned.
					UISectionModel sectionModel = (UISectionModel) rootTypeLoader.loadDataType(fullQualifiedName);
					checkSectionCyclicRecursion(sectionBeingModeled, sectionModel);
					returnVal = new ClassInstanceConstruction(sectionModel, rootTypeLoader);
				} else {
					returnVal = null;
				}

			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getPictureFullyQualifiedName())) {
				// Unlike most branches, this one has no null test. Whatever value the dialog entry
				// returns is wrapped as the "Resource URI" string literal.
				ClassType pictureType = (ClassType) outputType;
				String entryValue = ((ProjectResourceDialogInfoEntry) infoEntry).getValue();
				ClassInstanceConstruction constructor = new ClassInstanceConstruction(pictureType, rootTypeLoader);

				Affectation resourceUriAffectation = new Affectation(rootTypeLoader);
				SymbolEvaluation resourceUriEvaluation = new SymbolEvaluation(rootTypeLoader);
				resourceUriEvaluation.setSource(new StringValueSymbol(entryValue, rootTypeLoader));
				resourceUriAffectation.setSource(resourceUriEvaluation);
				resourceUriAffectation.setTarget(new AttributeReferenceSymbol(pictureType, pictureType.getAttributeByName("Resource URI")));
				constructor.addAffectation(resourceUriAffectation);

				returnVal = constructor;
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getStringFullyQualifiedName())) {
				// An empty multi-line input means no assignment; any other text becomes a string
				// literal evaluation.
				if (((MultiLineInputInfoEntry) infoEntry).getValue() != null) {
					returnVal = new SymbolEvaluation(rootTypeLoader);
					((SymbolEvaluation) returnVal).setSource(new StringValueSymbol(((MultiLineInputInfoEntry) infoEntry).getValue(), rootTypeLoader));
				} else {
					returnVal = null;
				}
			} else if (outputType.getFullyQualifiedName().equals(StandardTypeLibrary.getTreeElementFullyQualifiedName())) {
				// The whole edited tree is rebuilt recursively; a null root gives a null
				// instruction.
				ClassType treeElementType = (ClassType) outputType;
				TreeElement value = ((TreeElementInfoEntry) infoEntry).getValues();
				returnVal = buildInstructionFromTreeElement(value, treeElementType);
			} else if (outputType instanceof ArrayType) {
				ArrayType arrayType = (ArrayType) outputType;
				returnVal = buildInstructionForArray(infoEntry, arrayType);
			} else if (outputType instanceof SetType) {
				// The selected set literal itself becomes the evaluation source; with nothing
				// selected, the attribute is left unassigned.
				SetTypeInfoEntryValue entryValue = (SetTypeInfoEntryValue) ((ComboBoxInfoEntry) infoEntry).getValue();
				if (entryValue == null) {
					returnVal = null;
				} else {
					returnVal = new SymbolEvaluation(rootTypeLoader);
					((SymbolEvaluation) returnVal).setSource(entryValue.getValue());
				}
			} else {
				// Any type not matched above is treated as free text and saved as a string
				// literal. The entry must therefore be a FreeInputInfoEntry.
				returnVal = new SymbolEvaluation(rootTypeLoader);
				((SymbolEvaluation) returnVal).setSource(new StringValueSymbol(((FreeInputInfoEntry) infoEntry).getValue(), rootTypeLoader));
			}
		} catch (CoxmoException cex) {
			ThrowableHelper.rethrowAsRuntimeException(cex);
			returnVal = null;
		}

		return returnVal;
	}

	/**
	 * Rebuilds an array construction from the table's cell strings, sizing it from the grid
	 * itself. For example, a 3 by 2 table gives size (3,2) and six evaluations at (0,0) through
	 * (2,1). An empty table gives size (0,0) and no cells. Dimension counts other than 1 or 2
	 * return null.
	 */
	private static EvaluableInstruction buildInstructionForArray(InfoEntry infoEntry, ArrayType arrayType) throws CoxmoException {
		EvaluableInstruction returnVal = null;
		CoxmoRootTypeLoader rootTypeLoader = arrayType.getRootTypeLoader();
		if (arrayType.getDimensionCount() == 2) {
			Object[][] values = ((TableInfoEntry) infoEntry).getCellValues();
			MultiDimensionalCoordinate coordinate = new MultiDimensionalCoordinate(2);
			coordinate.setIndexByIndex(0, values.length);
			// The column count is taken from the first row. A grid with no rows has 0 columns,
			// which avoids indexing values[0].
			coordinate.setIndexByIndex(1, values.length == 0 ? 0 : values[0].length);
			ArrayConstruction newConstruction = new ArrayConstruction(arrayType, coordinate);
			MultiDimensionalCoordinate movingCoordinate = new MultiDimensionalCoordinate(2);
			for (int x = 0; x < values.length; x++) {
				for (int y = 0; y < values[0].length; y++) {
					movingCoordinate.setIndexByIndex(0, x);
					movingCoordinate.setIndexByIndex(1, y);
					SymbolEvaluation evaluation = new SymbolEvaluation(rootTypeLoader);
					evaluation.setSource(buildValueForArrayInstruction(arrayType, values[x][y]));
					newConstruction.addInstructionAtCoordinate(evaluation, movingCoordinate);
				}
			}
			returnVal = newConstruction;
		} else if (arrayType.getDimensionCount() == 1) {
			// One-dimensional arrays read only column 0. A 4 by 1 table gives size 4, with row x
			// stored at coordinate [x].
			Object[][] values = ((TableInfoEntry) infoEntry).getCellValues();
			MultiDimensionalCoordinate coordinate = new MultiDimensionalCoordinate(1);
			coordinate.setIndexByIndex(0, values.length);
			ArrayConstruction newConstruction = new ArrayConstruction(arrayType, coordinate);
			MultiDimensionalCoordinate movingCoordinate = new MultiDimensionalCoordinate(1);
			for (int x = 0; x < values.length; x++) {
				movingCoordinate.setIndexByIndex(0, x);
				SymbolEvaluation evaluation = new SymbolEvaluation(rootTypeLoader);
				evaluation.setSource(buildValueForArrayInstruction(arrayType, values[x][0]));
				newConstruction.addInstructionAtCoordinate(evaluation, movingCoordinate);
			}
			returnVal = newConstruction;
		}
		return returnVal;
	}

	/**
	 * Converts one cell to a literal by the element type's simple name. "String" keeps the text.
	 * "Integer" parses it, so "42" gives 42 and "abc" gives 0. Any other element type gives null.
	 * Cells must be non-null, because toString is called on them.
	 */
	private static ValueSymbol buildValueForArrayInstruction(ArrayType arrayType, Object value) throws CoxmoException {
		ValueSymbol returnVal = null;
		CoxmoRootTypeLoader rootTypeLoader = arrayType.getRootTypeLoader();
		if (arrayType.getDataType().getName().equals("String")) {
			returnVal = new StringValueSymbol(value.toString(), rootTypeLoader);
		} else if (arrayType.getDataType().getName().equals("Integer")) {
			try {
				int integerValue = Integer.valueOf(value.toString());
				returnVal = new IntegerValueSymbol(integerValue, rootTypeLoader);
			} catch (NumberFormatException nfe) {
				returnVal = new IntegerValueSymbol(0, rootTypeLoader);
			}
		}
		return returnVal;
	}

	// Follows the sections held by the child's section holders to detect a section that would contain itself.
	private static void checkSectionCyclicRecursion(UISectionModel possibleFather, UISectionModel possibleChild) throws CyclicRecursionException {
		// The new child is rejected when its type belongs to the father's type, which covers
		// picking the section that is being modeled.
		if (possibleChild.belongsToType(possibleFather)) {
			throw new CyclicRecursionException();
		} else {
			try {
				CoxmoRootTypeLoader rootTypeLoader = possibleFather.getRootTypeLoader();
				// The standard Section Holder model is loaded by building its qualified name
				// inside the UI component package. Its "Section" attribute name is what identifies
				// which assignment in a setup holds the nested section.
				String holderFullQualifiedName = CoxmoPackage.appendPackageElementName(StandardTypeLibrary.getUIComponentPackageName(), "Section Holder").toString();
				SectionHolder holderModel = (SectionHolder) rootTypeLoader.loadDataType(holderFullQualifiedName);
				String fullyQualifiedAttributeName = new AttributeReferenceSymbol(holderModel, holderModel.getAttributeByName("Section")).getFullyQualifiedName();
				// Each component setup of the child that is a section holder and assigns its
				// Section attribute leads to a recursive check of that nested section against the
				// same father. For example, while modeling A, picking B fails if B holds C and C
				// holds A: the check goes from (A,B) to (A,C) to (A,A), and that last step throws.
				for (int i = 0; i < possibleChild.getUISectionConstructor().getUIComponentSetupCount(); i++) {
					UIComponentSetup setup = possibleChild.getUISectionConstructor().getUIComponentSetupByIndex(i);
					if (setup.getUIComponentModel().belongsToType(holderModel)) {
						Affectation affectation = setup.getAffectationByTargetFullyQualifiedName(fullyQualifiedAttributeName);
						if (affectation != null) {
							UISectionModel theChildSection = (UISectionModel) affectation.getEvaluationResultDataType();
							checkSectionCyclicRecursion(possibleFather, theChildSection);
						}
					}
				}
			} catch (CoxmoException ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
		}
	}

	/**
	 * Encodes a TreeElement as a Tree Element class construction that assigns "Value" a string
	 * literal and "Sub-elements" a one-dimensional array of child constructions. This is the shape
	 * buildTreeElementsFromInstruction decodes. A null element returns null, so a null son leaves
	 * a null instruction at its index.
	 */
	public static EvaluableInstruction buildInstructionFromTreeElement(TreeElement element, ClassType treeElementType) throws CoxmoException {
		ClassInstanceConstruction returnVal = null;
		if (element == null) {
			return null;
		}
		CoxmoRootTypeLoader rootTypeLoader = treeElementType.getRootTypeLoader();
		returnVal = new ClassInstanceConstruction(treeElementType, rootTypeLoader);

		SymbolEvaluation valueEvaluation = new SymbolEvaluation(rootTypeLoader);
		valueEvaluation.setSource(new StringValueSymbol(element.getValue(), rootTypeLoader));
		Affectation valueAffectation = new Affectation(rootTypeLoader);
		valueAffectation.setSource(valueEvaluation);
		valueAffectation.setTarget(new AttributeReferenceSymbol(treeElementType, treeElementType.getAttributeByName("Value")));
		returnVal.addAffectation(valueAffectation);

		Affectation subElementsAffectation = new Affectation(rootTypeLoader);
		ArrayType arrayType = new ArrayType(treeElementType, 1);
		// The array is sized to the son count. For example, an element with 3 sons gets size [3],
		// and each son's encoding goes to [0], [1] and [2] in turn.
		ArrayConstruction subElements = new ArrayConstruction(arrayType, new MultiDimensionalCoordinate(new int[] { element.getSonsCount() }));

		for (int i = 0; i < element.getSonsCount(); i++) {
			TreeElement currentSon = element.getSonByIndex(i);
			EvaluableInstruction sonInstruction = buildInstructionFromTreeElement(currentSon, treeElementType);
			subElements.addInstructionAtCoordinate(sonInstruction, new MultiDimensionalCoordinate(new int[] { i }));
		}
		subElementsAffectation = new Affectation(rootTypeLoader);
		subElementsAffectation.setSource(subElements);
		subElementsAffectation.setTarget(new AttributeReferenceSymbol(treeElementType, treeElementType.getAttributeByName("Sub-elements")));
		returnVal.addAffectation(subElementsAffectation);
		return returnVal;
	}

	/**
	 * Reads Red, Green and Blue from a runtime colour instance through AttributeSymbolCache
	 * entries bound to the standard Color type. That type is loaded from the instance's own root
	 * loader. Each attribute must hold an IntegerValue, and the values are passed on as
	 * java.awt.Color components.
	 */
	private static Color convertCoxmoColorToJava(ClassInstance coxmoValue) {
		Color returnVal = null;
		try {
			ClassType coxmoColorType = (ClassType) coxmoValue.getRootTypeLoader().loadDataType(StandardTypeLibrary.getColorFullyQualifiedName());
			AttributeSymbolCache redColor = new AttributeSymbolCache(coxmoColorType, "Red");
			AttributeSymbolCache greenColor = new AttributeSymbolCache(coxmoColorType, "Green");
			AttributeSymbolCache blueColor = new AttributeSymbolCache(coxmoColorType, "Blue");
			if (coxmoValue == null) {
				returnVal = null;
			} else {
				int redValue = ((IntegerValue) redColor.getInstanceValue(coxmoValue)).getJavaValue();
				int greenValue = ((IntegerValue) greenColor.getInstanceValue(coxmoValue)).getJavaValue();
				int blueValue = ((IntegerValue) blueColor.getInstanceValue(coxmoValue)).getJavaValue();
				returnVal = new Color(redValue, greenValue, blueValue);
			}
		} catch (CoxmoException cex) {
			ThrowableHelper.rethrowAsRuntimeException(cex);
		}
		return returnVal;
	}

	/**
	 * Reads Name, Style and Size from a runtime font instance via AttributeSymbolCache entries
	 * bound to the standard Font type. Name must be a StringValue and the other two IntegerValues;
	 * they are passed to java.awt.Font in name, style, size order.
	 */
	private static Font convertCoxmoFontToJava(ClassInstance coxmoValue) {
		Font returnVal = null;
		try {
			ClassType coxmoFontType = (ClassType) coxmoValue.getRootTypeLoader().loadDataType(StandardTypeLibrary.getFontFullyQualifiedName());
			AttributeSymbolCache fontName = new AttributeSymbolCache(coxmoFontType, "Name");
			AttributeSymbolCache fontStyle = new AttributeSymbolCache(coxmoFontType, "Style");
			AttributeSymbolCache fontSize = new AttributeSymbolCache(coxmoFontType, "Size");
			if (coxmoValue == null) {
				returnVal = null;
			} else {
				String name = ((StringValue) fontName.getInstanceValue(coxmoValue)).getJavaValue();
				int style = ((IntegerValue) fontStyle.getInstanceValue(coxmoValue)).getJavaValue();
				int size = ((IntegerValue) fontSize.getInstanceValue(coxmoValue)).getJavaValue();
				returnVal = new Font(name, style, size);
			}
		} catch (CoxmoException cex) {
			ThrowableHelper.rethrowAsRuntimeException(cex);
		}
		return returnVal;
	}
}
