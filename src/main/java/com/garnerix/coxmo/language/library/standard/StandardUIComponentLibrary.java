/*
 * Builds, for one root type loader, the standard UI components together with a border style set
 * type. It first creates the set type with six localized value symbols, then one instance of each
 * of twenty component classes, all exposed as public fields. The constructor passes any
 * CoxmoException from these steps to ThrowableHelper.rethrowAsRuntimeException. Static helpers
 * give data types, variable symbols and set value symbols French (fr_FR) and British English
 * (en_GB) names or descriptions, and buildBorderSetType uses them for every border symbol.
 */
package com.garnerix.coxmo.language.library.standard;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.ui.component.Button;
import com.garnerix.coxmo.language.library.standard.ui.component.CheckBox;
import com.garnerix.coxmo.language.library.standard.ui.component.ComboBox;
import com.garnerix.coxmo.language.library.standard.ui.component.Label;
import com.garnerix.coxmo.language.library.standard.ui.component.List;
import com.garnerix.coxmo.language.library.standard.ui.component.Panel;
import com.garnerix.coxmo.language.library.standard.ui.component.PasswordField;
import com.garnerix.coxmo.language.library.standard.ui.component.PictureViewer;
import com.garnerix.coxmo.language.library.standard.ui.component.ProgressBar;
import com.garnerix.coxmo.language.library.standard.ui.component.RadioButton;
import com.garnerix.coxmo.language.library.standard.ui.component.ScrollPanel;
import com.garnerix.coxmo.language.library.standard.ui.component.SectionHolder;
import com.garnerix.coxmo.language.library.standard.ui.component.Slider;
import com.garnerix.coxmo.language.library.standard.ui.component.Spinner;
import com.garnerix.coxmo.language.library.standard.ui.component.SplitPanel;
import com.garnerix.coxmo.language.library.standard.ui.component.TabbedPanel;
import com.garnerix.coxmo.language.library.standard.ui.component.Table;
import com.garnerix.coxmo.language.library.standard.ui.component.TextArea;
import com.garnerix.coxmo.language.library.standard.ui.component.TextField;
import com.garnerix.coxmo.language.library.standard.ui.component.Tree;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.localization.DefaultLocalizedString;

import java.util.Locale;

public class StandardUIComponentLibrary {

	public static final String ICON_PATH = "com/garnerix/coxmo/language/library/standard/ui/component/";

	public static final String TEXT_FIELD_NAME = "Text Field";
	public static final String PASSWORD_FIELD_NAME = "Password Field";
	public static final String PANEL_NAME = "Panel";
	public static final String SECTION_HOLDER_NAME = "Section Holder";
	public static final String TEXT_AREA_NAME = "Text Area";
	public static final String CHECK_BOX_NAME = "Check Box";
	public static final String RADIO_BUTTON_NAME = "Radio Button";
	public static final String BUTTON_NAME = "Button";
	public static final String COMBO_NAME = "Combo";
	public static final String LABEL_NAME = "Label";
	public static final String SCROLL_PANEL_NAME = "Scroll Panel";
	public static final String LIST_NAME = "List";
	public static final String PICTURE_VIEWER_NAME = "Picture Viewer";
	public static final String TABLE_NAME = "Table";
	public static final String TREE_NAME = "Tree";
	public static final String SPINNER_NAME = "Spinner";
	public static final String SPLIT_PANEL_NAME = "Split Panel";
	public static final String PROGRESS_BAR_NAME = "Progress Bar";
	public static final String SLIDER_NAME = "Slider";
	public static final String TABBED_PANEL_NAME = "Tabbed Panel";

	public static final String BORDER_SET_TYPE_NAME = "Border Types";

	/**
	 * Border symbol strings; buildBorderSetType writes the same texts as literals rather than
	 * reading these constants, so editing a constant alone leaves the symbols unchanged.
	 */
	public static final String BORDER_NONE_SYMBOL = "None";
	public static final String BORDER_SOLID_SYMBOL = "SOLID";
	public static final String BORDER_RELIEF_SYMBOL = "RELIEF";
	public static final String BORDER_HOLLOW_SYMBOL = "HOLLOW";
	public static final String BORDER_CARVED_SYMBOL = "CARVED";
	public static final String BORDER_EMBOSSED_SYMBOL = "EMBOSSED";

	/**
	 * Twenty component instances, one per class, all created in the constructor with the same type
	 * loader.
	 */
	public TextField aTextField;
	public PasswordField aPasswordField;
	public Label aLabel;
	public ComboBox aCombo;
	public Button aButton;
	public CheckBox aCheckBox;
	public RadioButton aRadioButton;
	public TextArea aTextArea;
	public ScrollPanel aScrollPanel;	
	public List aList;
	public Panel aPanel;
	public SectionHolder aSectionHolder;
	public PictureViewer aPictureViewer;
	public Table aTable;
	public Tree aTree;
	public Spinner aSpinner;
	public SplitPanel aSplitPanel;
	public ProgressBar aProgressBar;
	public Slider aSlider;
	public TabbedPanel aTabbedPanel;
	
	/**
	 * Five of the six border symbols; the None symbol exists only as a local variable in
	 * buildBorderSetType.
	 */
	public SetValueSymbol solidBorderValueSymbol;
	public SetValueSymbol hollowBorderValueSymbol;
	public SetValueSymbol reliefBorderValueSymbol;
	public SetValueSymbol carvedBorderValueSymbol;
	public SetValueSymbol embossedBorderValueSymbol;

	/**
	 * Builds the border set type before creating any component, then creates the components in
	 * field order. Any CoxmoException stops the remaining steps and is handed to
	 * ThrowableHelper.rethrowAsRuntimeException, which lets the constructor leave out a throws
	 * clause.
	 */
	public StandardUIComponentLibrary(CoxmoRootTypeLoader typeLoader){
		try{
			buildBorderSetType(typeLoader);
			aTextField = new TextField(typeLoader);
			aPasswordField = new PasswordField(typeLoader);
			aLabel = new Label(typeLoader);
			aCombo = new ComboBox(typeLoader);
			aButton = new Button(typeLoader);
			aCheckBox = new CheckBox(typeLoader);
			aRadioButton = new RadioButton(typeLoader);
			aTextArea = new TextArea(typeLoader);
			aScrollPanel = new ScrollPanel(typeLoader);
			aList = new List(typeLoader);
			aPanel = new Panel(typeLoader);
			aSectionHolder = new SectionHolder(typeLoader);
			aPictureViewer = new PictureViewer(typeLoader);
			aTable = new Table(typeLoader);
			aTree = new Tree(typeLoader);
			aSpinner = new Spinner(typeLoader);
			aSplitPanel = new SplitPanel(typeLoader);
			aProgressBar = new ProgressBar(typeLoader);
			aSlider = new Slider(typeLoader);
			aTabbedPanel = new TabbedPanel(typeLoader);
		}catch(CoxmoException e){
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}

	private void buildBorderSetType(CoxmoRootTypeLoader typeLoader)throws CoxmoException{
		// The set type is named BORDER_SET_TYPE_NAME and placed, with the given loader, in the UI
		// component package (coxmo, ui, component).
		SetType borderSetType = new SetType(BORDER_SET_TYPE_NAME, StandardTypeLibrary.getUIComponentPackageName(), typeLoader);

		// Each symbol goes through the same three steps: construct it with borderSetType, set its
		// representation text, then give it French and British English display names. For example,
		// None gets "Aucun" under fr_FR and "None" under en_GB.
		SetValueSymbol noneValueSymbol = new SetValueSymbol(borderSetType);
		noneValueSymbol.setRepresentation("None");
		setLocalizedNames(noneValueSymbol, "Aucun", "None");

		solidBorderValueSymbol = new SetValueSymbol(borderSetType);
		solidBorderValueSymbol.setRepresentation("SOLID");
		setLocalizedNames(solidBorderValueSymbol, "Continu", "Solid");
		
		hollowBorderValueSymbol = new SetValueSymbol(borderSetType);
		hollowBorderValueSymbol.setRepresentation("HOLLOW");
		setLocalizedNames(hollowBorderValueSymbol, "Creux", "Hollow");

		reliefBorderValueSymbol = new SetValueSymbol(borderSetType);
		reliefBorderValueSymbol.setRepresentation("RELIEF");
		setLocalizedNames(reliefBorderValueSymbol, "Relief", "Relief");

		carvedBorderValueSymbol = new SetValueSymbol(borderSetType);
		carvedBorderValueSymbol.setRepresentation("CARVED");
		setLocalizedNames(carvedBorderValueSymbol, "Gravé", "Carved");

		embossedBorderValueSymbol = new SetValueSymbol(borderSetType);
		embossedBorderValueSymbol.setRepresentation("EMBOSSED");
		setLocalizedNames(embossedBorderValueSymbol, "Bosselé", "Embossed");

	}

	/**
	 * Passes a data type a newly created DefaultLocalizedString built with fr_FR, then stores the
	 * French text under fr_FR and the English text under en_GB. Each call supplies a fresh object
	 * rather than adding to the existing one.
	 */
	static public void setLocalizedNames(DataType dataType, String frenchName, String englishName){
		// fr_FR and en_GB are the only two locales these helpers fill.
		Locale fr_FR = new Locale("fr", "FR");
		dataType.setHumanReadableLocalizedName(new DefaultLocalizedString(fr_FR));
		dataType.getHumanReadableLocalizedName().setLocaleString(fr_FR, frenchName);
		dataType.getHumanReadableLocalizedName().setLocaleString(new Locale("en", "GB"), englishName);
	}
	
	/**
	 * Same two-locale pattern, applied to a variable symbol's display name.
	 */
	static public void setLocalizedNames(VariableSymbol variableSymbol, String frenchName, String englishName){
		Locale fr_FR = new Locale("fr", "FR");
		variableSymbol.setHumanReadableLocalizedName(new DefaultLocalizedString(fr_FR));
		variableSymbol.getHumanReadableLocalizedName().setLocaleString(fr_FR, frenchName);
		variableSymbol.getHumanReadableLocalizedName().setLocaleString(new Locale("en", "GB"), englishName);
	}

	/**
	 * Same pattern, but it fills the variable symbol's localized description instead of its name.
	 */
	static public void setLocalizedDescriptions(VariableSymbol variableSymbol, String frenchDescription, String englishDescription){
		Locale fr_FR = new Locale("fr", "FR");
		variableSymbol.setLocalizedDescription(new DefaultLocalizedString(fr_FR));
		variableSymbol.getLocalizedDescription().setLocaleString(fr_FR, frenchDescription);
		variableSymbol.getLocalizedDescription().setLocaleString(new Locale("en", "GB"), englishDescription);
	}

	/**
	 * For a set value symbol the localized texts go into its human-readable localized
	 * representation; the plain representation set by setRepresentation is left untouched.
	 */
	static public void setLocalizedNames(SetValueSymbol setValueSymbol, String frenchName, String englishName){
		Locale fr_FR = new Locale("fr", "FR");
		setValueSymbol.setHumanReadableLocalizedRepresentation(new DefaultLocalizedString(fr_FR));
		setValueSymbol.getHumanReadableLocalizedRepresentation().setLocaleString(fr_FR, frenchName);
		setValueSymbol.getHumanReadableLocalizedRepresentation().setLocaleString(new Locale("en", "GB"), englishName);
	}

}
