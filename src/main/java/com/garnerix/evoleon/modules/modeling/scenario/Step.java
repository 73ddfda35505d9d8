package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Classe représentant une étape de scénario.
 * 
 * Une étape de scénario possède un nom et une description. C'est aussi un
 * conteneur nommé (NamedValueList) de règles métier, d'attributs spécifiques,
 * et d'informations particulières selon le type de l'étape.
 */
public class Step extends MutableMutationListener implements NamedValueListOwner,Locatable
{
	/** Nom de l'objet servant effectivement d'attribut spécifique à une étape */
	public static final String OTHERS_PROTOTYPE = "Scenario.Etape.Autres";

	/** Largeur minimum pour une étape */
	public static final int MINIMUM_WIDTH = 20;

	/** Hauteur minimum pour une étape */
	public static final int MINIMUM_HEIGHT = 20;

	// * Attributs not null
	/** Nom de l'étape */
	private Name name;

	/** Description de l'étape */
	private Description description;

	/** Commentaire de l'étape */
	private Comment comment;

	/** Règles de l'étape */
	private Rules rules;
	
	/** Attributs spécifiques de l'étape*/
	private OtherCustomProperties otherCustomProperties;
	
	/** Named value list control code */
	protected DefaultNamedValueListOwner namedValueLists;

	// * Attributs nullables

	/** type de l'étape si connue */
	private StepType type;

	/** Section associée à l'étape si elle est interactive */
	private ReferencedSection referencedSection;

	/** Scénario associé à l'étape si elle est vers sous scénario */
	private ReferencedScenario referencedScenario;

	// * Attributs primitifs non stockés dans des objets

	/** Position et dimension de l'étape */
	private int x, y, width, height;

	/** Couleurs de fond et de premier plan */
	private Color backgroundColor, foregroundColor;

	// * Attribut non persisté

	/** Scénario possédant cette étape */
	private Scenario scenario;

	/**
	 * Obtient la couleur par défaut du fond en fonction du type d'étape.
	 * 
	 * @param stepType Le type d'étape.
	 * @return Couleur de fond par défaut du type.
	 */
	public static Color getDefaultBackgroundByType(StepType stepType)
	{
		// Initial, final and event steps share the trigger background. Any other value, including
		// UNDEFINED_TYPE and null, falls back to the undefined background.
		if (stepType == StepType.AUTOMATED_TYPE)
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_AUTOMATED_STEP;
		else if (stepType == StepType.INTERACTIVE_TYPE)
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_INTERACTIVE_STEP;
		else if (stepType == StepType.EXTERNAL_TYPE)
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_EXTERNAL_STEP;
		else if (stepType == StepType.SUB_SCENARIO_TYPE)
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_SUB_SCENARIO_STEP;
		else if (stepType == StepType.INITIAL_TYPE ||
			stepType == StepType.FINAL_TYPE ||
			stepType == StepType.EVENT_TYPE)
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_TRIGGER_STEP;
		else
			return UbloGUIDesign.DEFAULT_BACKGROUND_FOR_UNDEFINED_STEP;
	}

	/**
	 * Obtient la couleur d'avant plan par défaut du fond en fonction du type d'étape.
	 * 
	 * @param stepType Le type d'étape.
	 * @return Couleur d'avant plan par défaut du type.
	 */
	public static Color getDefaultForegroundByType(StepType stepType)
	{
		// This follows the same grouping as getDefaultBackgroundByType: trigger types share one
		// color, and unlisted values or null give the undefined color.
		if (stepType == StepType.AUTOMATED_TYPE)
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_AUTOMATED_STEP;
		else if (stepType == StepType.INTERACTIVE_TYPE)
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_INTERACTIVE_STEP;
		else if (stepType == StepType.EXTERNAL_TYPE)
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_EXTERNAL_STEP;
		else if (stepType == StepType.SUB_SCENARIO_TYPE)
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_SUB_SCENARIO_STEP;
		else if (stepType == StepType.INITIAL_TYPE ||
			stepType == StepType.FINAL_TYPE ||
			stepType == StepType.EVENT_TYPE)
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_TRIGGER_STEP;
		else
			return UbloGUIDesign.DEFAULT_FOREGROUND_FOR_UNDEFINED_STEP;
	}

	/**
	 * Créer une nouvelle étape à partir d'un scénario et d'un provider de listes vers une valeur nommées. Le nom pris par cette étape est choisi par défaut par
	 * ModelingModuleLocalization, et respecte l'unicité dans le scénario. les autres listes associées à l'étape sont des listes vides.
	 * 
	 * @param aScenario Scénario d'appartenance de l'étape. Son nom est automatiquement unique dans le scénario.
	 * @param aNamedValueListPrototypeProvider Provider de prototypes pour créer les listes de l'étape
	 */
	public Step(Scenario aScenario, NamedValueListPrototypeProvider aNamedValueListPrototypeProvider)
	{
		// getValidName makes the default name unique within aScenario. The other constructors
		// accept any name.
		this(aScenario,
		//nom unique
			aScenario.getValidName(ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_DEFAULT_NAME.getDefaultLocaleString()),
			aNamedValueListPrototypeProvider);
	}

	/**
	 * Créer une nouvelle étape à partir d'un scénario et d'un provider de listes vers une valeur nommées. Le nom pris par cette étape est spécifié. Le constructeur
	 * ne vérifie pas l'unicité et la validité du nom. Les autres listes associées à l'étape sont des listes vides.
	 * 
	 * @param aScenario Scénario d'appartenance de l'étape.
	 * @param aName Nom de l'étape, non nul).
	 * @param aNamedValueListPrototypeProvider Provider de prototypes pour créer les listes de l'étape
	 */
	public Step(Scenario aScenario, String aName, NamedValueListPrototypeProvider aNamedValueListPrototypeProvider)
	{
		// Both lists start empty. The null colors are stored as they are, and the constructor does
		// not replace them with the default colors of the type.
		this(aScenario,
		//nom spécifié
			aName,
		//description nulle
			null,
		//commentaire nul
			null,
		//liste des règles métier vide
			new NamedValueList("R\u00e8gle", new NamedValueListPrototype("R\u00e8gle", aNamedValueListPrototypeProvider), true),
		//liste des attributs spécifiques de l'étape vide simple
			new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, aNamedValueListPrototypeProvider)),
		//type d'étape inconnu		
			StepType.UNDEFINED_TYPE,
		//section associée vide
			null,
		//scénario référancé vide
			null,
		//position 0,0
			0, 0,
		//démensionnement minimum
			MINIMUM_WIDTH, MINIMUM_HEIGHT,
		//couleurs par défaut
			null, null
		);
	}

	/**
	 * Créer une nouvelle étape à partir d'un scénario et d'attributs spécifiques. Le constructeur ne vérifie pas l'unicité et la validité du nom. Les listes de
	 * règles métier et d'attributs spécifiques peuvent contenir des éléments mais ne peuvent pas être nulles.
	 * 
	 * @param aScenario Scénario d'appartenance de l'étape.
	 * @param aName Nom de l'étape.
	 * @param aDescription Description de l'étape.
	 * @param aComment Commentaire sur l'étape.
	 * @param aRules Liste nommée contenant les différentes règles métier associées à l'étape.
	 * @param aOtherCustomProperties Liste nommée contenant les différents attributs spécifiques associées à l'étape.
	 * @param aStepType Le type de l'étape.
	 * @param aReferencedSectionName Le nom de la éventuelle section auquel l'étape est associée.
	 * @param aCompositeScenarioName Le nom du éventuel scénario appartenant à cette étape.
	 * @param aX Position en abcisse de l'étape dans la composition
	 * @param aY Position en ordonnée de l'étape dans la composition
	 * @param aWidth Largeur de l'étape dans la composition, supérieur ou égal à MINIMUM_WIDTH.
	 * @param aHeight Hauteur de l'étape dans la composition, supérieur ou égal à MINIMUM_HEIGHT.
	 * @param aBackgroundColor La couleur de fond de l'étape, ou null.
	 * @param aForegroundColor La couleur d'avant plan de l'étape, ou null.
	 */
	public Step(Scenario aScenario, String aName, String aDescription, String aComment, NamedValueList aRules, NamedValueList aOtherCustomProperties,
		StepType aStepType, String aReferencedSectionName, String aCompositeScenarioName, int aX, int aY, int aWidth, int aHeight, Color aBackgroundColor,
		Color aForegroundColor)
	{
		super();

		// The name is stored without any check on uniqueness or validity.
		this.name = new Name(aName);

		this.scenario = aScenario;

		this.description = new Description(aDescription);

		this.comment = new Comment(aComment);
		
		namedValueLists = new DefaultNamedValueListOwner(new String[]
		{ null, "R\u00e8gle" });
		
		// The step listens to its own list owner, so changes made through namedValueLists reach
		// the step's mutation listeners.
		namedValueLists.addMutationListener(this);
		
		//Rules et others ne peuvent pas être nulles
		if (aRules == null)
			throw new NullPointerException("A step must have a named value list for rules property");

		if (aOtherCustomProperties == null)
			throw new NullPointerException("A step must have a named value list for others... property");

		// Rules and OtherCustomProperties keep no list of their own. They read and write
		// namedValueLists, so namedValueLists must be created before setValue is called on them.
		this.rules = new Rules();
		this.otherCustomProperties = new OtherCustomProperties();
		
		// Both setValue calls go through setNamedValueList, so the given lists must pass its
		// prototype and multiplicity checks, or construction fails here.
		rules.setValue(aRules);
		otherCustomProperties.setValue(aOtherCustomProperties);
		
		this.referencedSection = new ReferencedSection(aReferencedSectionName);
		this.referencedScenario = new ReferencedScenario(aCompositeScenarioName);

		// setType runs only after referencedSection and referencedScenario exist, because it calls
		// setSectionClassName and setScenarioName, which write through them. It also clears any
		// section name given to the constructor unless the type is INTERACTIVE_TYPE, and any
		// scenario name unless the type is SUB_SCENARIO_TYPE.
		setType(aStepType);

		this.x = aX;
		this.y = aY;

		// The constructor stores width and height as given. Only setWidth, setHeight and setBounds
		// raise them to the minimum.
		this.width = aWidth;
		this.height = aHeight;

		this.backgroundColor = aBackgroundColor;
		this.foregroundColor = aForegroundColor;

	}
	
	/**
	 * Clone l'étape et la place dans le nouveau scénario spécifié. Les attributs spécifiques et les règles sont clonées avec le provider spécifié.
	 * 
	 * @param aScenario Le nv scénario.
	 * @param aNamedValueListPrototypeProvider provider de prototypes.
	 * @return le clone de la step situé dans le nouveau scénario
	 */
	public Step cloneForContext(Scenario aScenario, NamedValueListPrototypeProvider aNamedValueListPrototypeProvider)
	{
		// Rules and other custom properties are cloned with the given provider. Name, type,
		// references, bounds and colors are copied as they are. The name is not made unique in the
		// target scenario, and transitions, which the scenario holds, are not carried over.
		return new Step(aScenario, name.getValue(), description.getValue(), comment.getValue(), getRules().cloneForContext(aNamedValueListPrototypeProvider), getOtherCustomProperties().cloneForContext(aNamedValueListPrototypeProvider), type, referencedSection.getValue(), referencedScenario.getValue(), x, y, width, height, backgroundColor, foregroundColor);
	}

	/**
	 * Change le nom de l'étape.
	 * 
	 * @param aName Le nv nom de l'étape.
	 */
	public void setName(String aName)
	{
		name.setValue(aName);
		fireMutationOccured();
	}

	/**
	 * Obtient le nom de l'étape.
	 * 
	 * @return Le nom de l'étape.
	 */
	public String getName()
	{
		return name.getValue();
	}

	/**
	 * Change la description de l'étape.
	 * 
	 * @param aDescription la nv description de l'étape.
	 */
	public void setDescription(String aDescription)
	{
		//valeur vide convertie en null
		if (aDescription == null || (!aDescription.equals("")))
			description.setValue(aDescription);
		else
			description.setValue(null);
		fireMutationOccured();
	}

	/**
	 * Obtient la description de l'étape.
	 * 
	 * @return La description de l'étape.
	 */
	public String getDescription()
	{
		// After setDescription, this never returns an empty string, because "" is stored as null.
		return description.getValue();
	}

	/**
	 * Change l'abcisse de l'étape.
	 * 
	 * @param aX l'abcisse
	 */
	public void setX(int aX)
	{
		this.x = aX;
		fireMutationOccured();
	}

	/**
	 * Renvoie l'abcisse de l'étape.
	 * 
	 * @return Abcisse.
	 */
	public int getX()
	{
		return x;
	}

	/**
	 * Change l'ordonnée de l'étape.
	 * 
	 * @param aY l'ordonnée.
	 */
	public void setY(int aY)
	{
		this.y = aY;
		fireMutationOccured();
	}

	/**
	 * Renvoie l'ordonnée de l'étape.
	 * 
	 * @return Ordonnée.
	 */
	public int getY()
	{
		return y;
	}

	/**
	 * Modifie la largeur de l'étape. Si la largeur est inférieure à la largeur minimum, la largeur minimum est prise.
	 * 
	 * @param aWidth Nouvelle largeur.
	 */
	public void setWidth(int aWidth)
	{
		// For example, setWidth(5) stores 20 and setWidth(35) stores 35.
		this.width = Math.max(aWidth, MINIMUM_WIDTH);
		fireMutationOccured();
	}

	/**
	 * Obtient la largeur de l'étape.
	 * 
	 * @return Largeur.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Modifie la hauteur de l'étape. Si la hauteur est inférieure à la hauteur minimum, la hauteur minimum est prise.
	 * 
	 * @param aHeight Nouvelle hauteur.
	 */
	public void setHeight(int aHeight)
	{
		// For example, setHeight(0) stores 20.
		this.height = Math.max(aHeight, MINIMUM_HEIGHT);
		fireMutationOccured();
	}

	/**
	 * Obtient la hauteur de l'étape.
	 * 
	 * @return hauteur.
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * Obtient l'altitude d'une étape
	 * 
	 * @return l'altitude d'une étape, soit sa position dans le scénario à partir de 1.
	 */
	public int getAltitude()
	{
		// The index in the scenario is 0-based, so the first step has altitude 1.
		return scenario.getIndexForStep(this) + 1;
	}

	/**
	 * Change les dimensions de l'étape.
	 * 
	 * @param aX Nouvelle abscisse.
	 * @param aY Nouvelle ordonnée.
	 * @param aWidth Nouvelle largeur.
	 * @param aHeight Nouvelle hauteur.
	 */
	public void setBounds(int aX, int aY, int aWidth, int aHeight)
	{
		// Notification is suspended while the four setters run, so their individual
		// fireMutationOccured calls do not each reach listeners. Width and height still go through
		// the minimum clamp.
		deactivateNotification();
		setX(aX);
		setY(aY);
		setWidth(aWidth);
		setHeight(aHeight);
		activateNotification();
	}

	/**
	 * Obtient la couleur du fond de l'étape.
	 * 
	 * @return Couleur du fond de l'étape.
	 */
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Change la couleur de fond de l'étape.
	 * 
	 * @param aBackgroundColor Couleur de fond de l'étape.
	 */
	public void setBackgroundColor(Color aBackgroundColor)
	{
		this.backgroundColor = aBackgroundColor;
		fireMutationOccured();
	}

	/**
	 * Obtient la couleur d'avant plan de l'étape.
	 * 
	 * @return Couleur d'avant plan de l'étape.
	 */
	public Color getForegroundColor()
	{
		return foregroundColor;
	}

	/**
	 * Change la couleur d'avant plan de l'étape.
	 * 
	 * @param aForegroundColor Couleur d'avant plan de l'étape.
	 */
	public void setForegroundColor(Color aForegroundColor)
	{
		this.foregroundColor = aForegroundColor;
		fireMutationOccured();
	}

	/**
	 * Obtient le commentaire de l'étape.
	 * 
	 * @return Commentaire de l'étape.
	 */
	public String getComment()
	{
		return comment.getValue();
	}

	/**
	 * Change le commentaire de l'étape.
	 * 
	 * @param aComment Commentaire de l'étape.
	 */
	public void setComment(String aComment)
	{
		comment.setValue(aComment);
		fireMutationOccured();
	}

	/**
	 * Obtient la liste nommée des règles métier de l'étape.
	 * 
	 * @return Liste nommée des règles métier de l'étape.
	 */
	public NamedValueList getRules()
	{
		return rules.getValue();
	}

	/**
	 * Change la liste des règles métier de l'étape.
	 * 
	 * @param aRules Liste des règles de l'étape.
	 */
	public void setRules(NamedValueList aRules)
	{
		rules.setValue(aRules);
	}

	/**
	 * Obtient la liste nommée des attributs spécifiques de l'étape.
	 * 
	 * @return Liste nommée des attributs spécifiques de l'étape.
	 */
	public NamedValueList getOtherCustomProperties()
	{
		return otherCustomProperties.getValue();
	}

	/**
	 * Change la liste des attributs spécifiques de l'étape.
	 * 
	 * @param aOtherCustomProperties le nv.
	 */
	public void setOtherCustomProperties(NamedValueList aOtherCustomProperties)
	{
		otherCustomProperties.setValue(aOtherCustomProperties);
	}

	/**
	 * Obtient le type de l'étape.
	 * 
	 * @return le type de l'étape.
	 */
	public StepType getType()
	{
		return type;
	}

	/**
	 * Change le type de l'étape et conséquemment les listes de "référants" spécifiques.
	 * 
	 * @param aType type de l'étape.
	 */
	public void setType(StepType aType)
	{
		deactivateNotification();
		// The type is assigned before the two setters run because setSectionClassName and
		// setScenarioName read getType(). Switching away from INTERACTIVE_TYPE or
		// SUB_SCENARIO_TYPE drops the stored reference, and switching back does not restore it.
		type = aType;

		//Si interactive, la section peut ne pas être nulle
		if (type != StepType.INTERACTIVE_TYPE)
			setSectionClassName(null);

		if (type != StepType.SUB_SCENARIO_TYPE)
			setScenarioName(null);

		//change de valeur
		fireMutationOccured();

		activateNotification();
	}

	/**
	 * Renvoie le nom de la section à laquelle l'étape est associée, si le type de l'étape est interactif.
	 * 
	 * @return Le nom de la section.
	 */
	public String getSectionClassName()
	{
		return referencedSection.getValue();
	}

	/**
	 * Change la section associée à l'étape si elle est interactive.
	 * 
	 * @param aSectionClassName Le nouveau nom de section associé à l'étape.
	 */
	public void setSectionClassName(String aSectionClassName)
	{
		// The name is kept only for an interactive step and is stored as null otherwise. Set the
		// type before the section name.
		if (getType() == StepType.INTERACTIVE_TYPE)
			referencedSection.setValue(aSectionClassName);
		else
			referencedSection.setValue(null);
		fireMutationOccured();
	}

	/**
	 * Obtient le nom du scénario associé à l'étape dans le cas ou elle est un sous scénario.
	 * 
	 * @return Nom du scénario associé à l'étape.
	 */
	public String getScenarioName()
	{
		return referencedScenario.getValue();
	}

	/**
	 * Change le scénario associé à l'étape dans le cas d'un sous scénario.
	 * 
	 * @param aScenarioName Nom du scénario associé à l'étape dans le cas d'un sous scénario.
	 */
	public void setScenarioName(String aScenarioName)
	{
		// The name is kept only for a sub-scenario step and is stored as null otherwise. Set the
		// type before the scenario name.
		if (getType() == StepType.SUB_SCENARIO_TYPE)
			referencedScenario.setValue(aScenarioName);
		else
			referencedScenario.setValue(null);
		fireMutationOccured();
	}

	
	//NAMED VALUE LIST OWNER:
	
	/**
	 * Renvoie une liste de valeurs nommées à partir de son nom.
	 * 
	 * @param aName nom de la liste attendue. null pour les attributs spécifiques à l'étape qui n'ont pas de nom.
	 * @return La liste vers une valeur nommée.
	 */
	public NamedValueList getNamedValueList(String aName)
	{
		return namedValueLists.getNamedValueList(aName);
	}
	
	/**
	 * défint une liste de valeur nommée.
	 * 
	 * @param aNamedValueList la liste à définir.
	 * @param aName nom de la liste. null pour les attributs qui n'ont pas de nom (aspécifiques).
	 */
	public void setNamedValueList(NamedValueList aNamedValueList, String aName)
	{
		//vérification de conformance avec le prototype et la multiplicité
		if (aName == null)
		{
			//cas des attributs
			InvalidListPrototypeException.checkPrototypeConformance(aNamedValueList, OTHERS_PROTOTYPE);
			InvalidListMultiplicityException.checkSimple(aNamedValueList);
		}
		else if (aName.equals("R\u00e8gle"))
		{
			//cas des règles métiers
			InvalidListPrototypeException.checkPrototypeConformance(aNamedValueList, "R\u00e8gle");
			InvalidListMultiplicityException.checkMultiple(aNamedValueList);
		}

		// Any other name is stored without a prototype or multiplicity check.
		namedValueLists.setNamedValueList(aNamedValueList, aName);
	}
	
	/**
	 * Obtient les noms de listes de valeurs nommées définies.
	 * 
	 * @return Les noms de listes définies.
	 */
	public String[] getNamedValueListNames()
	{
		return namedValueLists.getNamedValueListNames();
	}

	/**
	 * Obtient la liste des transitions partant de l'étape.
	 * 
	 * @return Liste des transitions partant de l'étape.
	 */
	public Transition[] getTransitionsComingFrom()
	{
		ArrayList<Transition> _list = new ArrayList<Transition>();

		for (int i = 0; i < scenario.getTransitionsCount(); i++)
		{
			// Transitions are matched by identity, so a clone made by cloneForContext matches none
			// of the transitions of the original step. If there are none, the result is an empty
			// array.
			if (scenario.getTransitionByIndex(i).getOriginStep() == this)
				_list.add(scenario.getTransitionByIndex(i));
		}

		return _list.toArray(new Transition[0]);
	}

	/**
	 * Obtient la liste des transitions arrivant à l'étape.
	 * 
	 * @return Liste des transitions arrivant à l'étape.
	 */
	public Transition[] getTransitionsGoingTo()
	{
		ArrayList<Transition> _list = new ArrayList<Transition>();

		for (int i = 0; i < scenario.getTransitionsCount(); i++)
		{
			// Transitions are matched by identity, like getTransitionsComingFrom. If none arrive
			// at this step, the result is an empty array.
			if (scenario.getTransitionByIndex(i).getDestinationStep() == this)
				_list.add(scenario.getTransitionByIndex(i));
		}

		return _list.toArray(new Transition[0]);
	}

	/**
	 * Il s'agit de la fonction de localisation des éléments réels de la step dans ses champs. Un dictionnaire représentant la localisation doit être fourni. Voir
	 * l'imlémentation de l'interface Locatable.
	 */
	public Selectable locate(HashMap<String, String> aMap)
	{
		// Keys are tested in this fixed order and the first present key wins. A map holding both
		// "Name" and "Range" returns the name target. A map with none of these keys gives null.
		if (aMap.containsKey("Name"))
			return name;
		else if (aMap.containsKey("Description"))
			return description;
		else if (aMap.containsKey("Comment"))
			return comment;
		else if (aMap.containsKey("Rules"))
			return rules;
		else if (aMap.containsKey("OtherCustomProperties"))
			return otherCustomProperties;
		else if (aMap.containsKey("ReferencedScenario"))
			return referencedScenario;
		else if (aMap.containsKey("ReferencedSection"))
			return referencedSection;
		else
			return null;
	}

	/**
	 * Notion de "cible" sélectionnable. Un nom est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace. Cela contribue à
	 * appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class Name implements Replaceable, Selectable
	{
		/** Valeur du nom de l'étape */
		private String value;

		/**
		 * Constructeur unique.
		 * 
		 * @param aValue La valeur du nom de l'étape.
		 */
		public Name(String aValue)
		{
			this.value = aValue;
		}

		/**
		 * Renvoie la valeur du nom.
		 * 
		 * @return La valeur du nom.
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Change la valeur du nom.
		 * 
		 * @param aValue La valeur du nom de l'attribut de l'étape.
		 */
		public void setValue(String aValue)
		{
			this.value = aValue;
		}

		/**
		 * Sélection donnant le focus à un objet de l'environnement d'évoleon.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
			// aEditorContext must be a ScenarioEditorContext whose graphical model controller is a
			// ScenarioModelController, or the casts throw ClassCastException.
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();
			//Sélectionné
			_modelController.performSelectStepOperation(Step.this);
			//donne le focus à l'onglet d'info
			_modelController.getEvoleonController().getEditionController().activateInfoTab();
		}

		/**
		 * Remplacement d'une plage de caractères du nom de cette étape. Les indices de début et de fin de cette plage sont stockées dans le dictionnaire
		 * cartographique dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Carte de localisation de l'élément à remplacer. Contient les indices absolus de début et de fin portés par l'attribut "Range".
		 * @param aReplaceString chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère les indices contenus dans la carte
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères noms de l'étape
			StringBuffer _stringBuffer = new StringBuffer(getValue());
			// "Range" holds "start-end". For example, "3-7" gives replaceAt(buffer, 3, 7, text).
			// If the key is missing, get returns null and split throws NullPointerException. If
			// the name is null, the StringBuffer constructor throws NullPointerException.
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			// The edit reaches the model only through this command, not through setValue. A
			// CommandException is handed to D.debug and not rethrown, so the caller gets no sign
			// that the replacement failed.
			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getNameChangeCommandFactory(_stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}

	}

	/**
	 * Notion de "cible" sélectionnable. Un Description est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace. Cela
	 * contribue à appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class Description implements Selectable, Replaceable
	{
		/** Valeur de l'Description */
		private String value;

		/**
		 * Constructeur unique.
		 * 
		 * @param aValue Valeur de l'Description de l'attribut de l'étape.
		 */
		public Description(String aValue)
		{
			value = aValue;
		}

		/**
		 * Renvoie la valeur de l'Description.
		 * 
		 * @return La valeur de l'Description.
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Change la valeur de l'Description.
		 * 
		 * @param aValue La valeur de l'Description.
		 */
		public void setValue(String aValue)
		{
			value = aValue;
		}

		/**
		 * Sélection sans effet pour la description.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
		}

		/**
		 * Remplacement d'une plage de caractères de la description de cette étape. Les indices de début et de fin de cette plage sont stockées dans le dictionnaire
		 * cartographique dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Dictionnaire de localisation.
		 * @param aReplaceString chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère les indices contenus dans la carte
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères de la description de l'étape
			StringBuffer _stringBuffer = new StringBuffer(getValue());
			// The same "start-end" format applies as for the name. The description is null after
			// setDescription("") or when none was given, and then the StringBuffer constructor
			// throws NullPointerException.
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getDescriptionChangeCommandFactory(_stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}

	}

	/**
	 * Notion de "cible" sélectionnable. Un Comment est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace. Cela contribue
	 * à appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class Comment implements Selectable, Replaceable
	{
		/** Valeur du Comment */
		private String value;

		/**
		 * Constructeur unique.
		 * 
		 * @param aValue Valeur du Comment de l'attribut de l'étape.
		 */
		public Comment(String aValue)
		{
			value = aValue;
		}

		/**
		 * Renvoie la valeur du comment.
		 * 
		 * @return La valeur du Comment.
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Change la valeur du Comment.
		 * 
		 * @param aValue La valeur du Comment.
		 */
		public void setValue(String aValue)
		{
			value = aValue;
		}

		/**
		 * Sélection sans effet pour le commentaire.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
		}

		/**
		 * Remplacement d'une plage de caractères du commentaire de cette étape. Les indices de début et de fin de cette plage sont stockées dans le dictionnaire
		 * cartographique dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Dictionnaire de localisation.
		 * @param aReplaceString chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère les indices contenus dans la carte
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères du commentaire de l'étape
			StringBuffer _stringBuffer = new StringBuffer(getValue());
			// The same "start-end" format applies. The comment may be null when none was given,
			// and then the StringBuffer constructor throws NullPointerException.
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getCommentChangeCommandFactory(_stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}

	}

	/**
	 * Notion de "cible" sélectionnable. Un Rules est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace. Cela contribue à
	 * appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class Rules implements Selectable, Replaceable
	{
		/** Prototype des règles */
		private String prototype = "R\u00e8gle";

		/**
		 * Constructeur par défaut.
		 */
		public Rules()
		{

		}

		/**
		 * Renvoie la valeur des règles.
		 * 
		 * @return La valeur des règles.
		 */
		public NamedValueList getValue()
		{
			return getNamedValueList(prototype);
		}

		/**
		 * Obtient le prototype des règles
		 * 
		 * @return Le prototype des règles.
		 */
		public String getPrototype()
		{
			return prototype;
		}

		/**
		 * Change la valeur des règles.
		 * 
		 * @param aValue La valeur des règles.
		 */
		public void setValue(NamedValueList aValue)
		{
			setNamedValueList(aValue, prototype);
		}

		/**
		 * Sélection sans effet pour les règles.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
		}

		/**
		 * Remplacement d'une plage de caractères des règles de l'étape. L'indice de la règle, de la valeur dans cette règle, et les indices de début et de fin de la
		 * plage sont stockées dans le dictionnaire cartographique dans l'attribut "Rules".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Dictionnaire de localisation.
		 * @param aReplaceString chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère le nom et la valeur de chaque paramètre contenu dans la carte
			String[] _rulesParams = (aMap.get("Rules")).split("-");
			// "Rules" holds "ruleIndex-valueIndex". For example, "2-1" takes the rule at index 2,
			// looks up its row by that rule's name, and edits the value at index 1 of that row.
			int _ruleIndex = Integer.valueOf(_rulesParams[0]);
			int _valueIndex = Integer.valueOf(_rulesParams[1]);

			//On récupère la valeur de la propriété repérée
			String _aStringValue = getRules().getNamedValueByNameInRow(getRules().getNamedValueByIndex(_ruleIndex).getName(), _valueIndex).getValue();

			//On récupère les indices concernant la plage de caractères
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères de la valeur de la propriété
			StringBuffer _stringBuffer = new StringBuffer(_aStringValue);
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getModifyNamedValueFactory(getRules(), _ruleIndex, _valueIndex, _stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}

	}

	/**
	 * Notion de "cible" sélectionnable. Un OtherCustomProperties est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace.
	 * Cela contribue à appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class OtherCustomProperties implements Selectable, Replaceable
	{
		/** Prototype des attributs spécifiques */
		private String prototype = null;

		/**
		 * Constructeur par défaut.
		 */
		public OtherCustomProperties()
		{

		}

		/**
		 * Renvoie la valeur des attributs spécifiques.
		 * 
		 * @return La valeur des attributs spécifiques.
		 */
		public NamedValueList getValue()
		{
			// The null key selects the unnamed slot, while conformance is checked against
			// OTHERS_PROTOTYPE.
			return getNamedValueList(prototype);
		}

		/**
		 * Change la valeur des attributs spécifiques.
		 * 
		 * @param aValue La valeur des attributs spécifiques.
		 */
		public void setValue(NamedValueList aValue)
		{
			setNamedValueList(aValue, prototype);
		}

		/**
		 * Obtient le prototype des attributs spécifiques
		 * 
		 * @return Le prototype des attributs spécifiques.
		 */
		public String getPrototype()
		{
			return prototype;
		}

		/**
		 * Sélection sans effet pour les attributs spécifiques.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
		}

		/**
		 * Remplacement d'une plage de caractères des attributs spécifiques de l'étape. Le type et l'indice de l'attribut sont stockés dans le dictionnaire
		 * cartographique dans l'attribut "OtherCustomProperties", les indices de début et de fin de la plage dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Carte de localisation de l'élément à remplacer.
		 * @param aReplaceString Chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère le type et l'indice comme paramètres de la propriété dans le dico
			String[] _params = (aMap.get("OtherCustomProperties")).split("-");
			// "OtherCustomProperties" holds "kind-index". For example, "2-0" selects the value
			// text of entry 0 and "0-3" selects the name of entry 3. Splitting on '-' means
			// neither number can be negative.
			int _aKind = Integer.valueOf(_params[0]);
			int _anIndex = Integer.valueOf(_params[1]);

			//On ne parcourt que le type demandé (0 : nom, 2 : valeur)
			String _aStringValue = "";
			// Any kind other than 0 or 2 leaves the text to edit empty.
			switch (_aKind)
			{
			case 0:
				_aStringValue = getOtherCustomProperties().getNamedValueByIndex(_anIndex).getName();
				break;

			case 2:
				_aStringValue = getOtherCustomProperties().getNamedValueByIndex(_anIndex).getValue();
				break;

			}

			//On récupère les indices concernant la plage de caractères
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères de la valeur de la propriété
			StringBuffer _stringBuffer = new StringBuffer(_aStringValue);
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getModifyNamedValueFactory(getOtherCustomProperties(), _aKind, _anIndex, _stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}

	}

	/**
	 * Notion de "cible" sélectionnable. Un referencedSection est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace. Cela
	 * contribue à appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class ReferencedSection implements Replaceable, Selectable
	{
		/** Nom de la section associée */
		private String value;

		/**
		 * Constructeur unique.
		 * 
		 * @param aValue Nom de la section associée à l'étape.
		 */
		public ReferencedSection(String aValue)
		{
			value = aValue;
		}

		/**
		 * Renvoie le nom de la section associée.
		 * 
		 * @return Le nom de la section associée à l'étape.
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Change le nom de la section associée.
		 * 
		 * @param aValue Le nom de la section.
		 */
		public void setValue(String aValue)
		{
			this.value = aValue;
		}

		/**
		 * Sélection donnant le focus à un objet de l'environnement d'évoleon.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();
			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			// The step is selected before the info tab is activated, so the tab opens on this
			// step.
			_modelController.getEvoleonController().getEditionController().activateInfoTab();
		}

		/**
		 * Remplacement d'une plage de caractères du nom de la section liée à l'étape. Les indices de début et de fin de cette plage sont stockées dans le dictionnaire
		 * cartographique dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Dictionnaire de localisation.
		 * @param aReplaceString Chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();
			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère les indices contenus dans la carte
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères du nom de la section
			StringBuffer _stringBuffer = new StringBuffer(getValue());
			// The same "start-end" format applies. The section name is null unless the step is
			// interactive and a name was set.
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getModifySectionCommandFactory(_stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}
	}

	/**
	 * Notion de "cible" sélectionnable. Un ReferencedScenario est un objet "sélectionnable" grâce à la méthode Select et "réplacable" grâce à sa méthode Replace.
	 * Cela contribue à appliquer des règles en assistance à la lecture/écriture sur le projet.
	 */
	private class ReferencedScenario implements Replaceable, Selectable
	{
		/** Nom du sous scénario associé */
		private String value;

		/**
		 * Constructeur à partir de la valeur.
		 * 
		 * @param aValue Valeur du nom du sous scénario.
		 */
		public ReferencedScenario(String aValue)
		{
			this.value = aValue;
		}

		/**
		 * Renvoie le nom du scénario associé.
		 * 
		 * @return Le nom du scénario associé à l'étape.
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Change le nom du scénario associé.
		 * 
		 * @param aValue Le nom du sous scénario.
		 */
		public void setValue(String aValue)
		{
			this.value = aValue;
		}

		/**
		 * Sélection donnant le focus à un objet de l'environnement d'évoleon.
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 */
		public void select(EditorContext aEditorContext)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();
			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			_modelController.getEvoleonController().getEditionController().activateInfoTab();
		}

		/**
		 * Remplacement d'une plage de caractères du nom du sous scénario associé à l'étape. Les indices de début et de fin de cette plage sont stockées dans le
		 * dictionnaire cartographique dans l'attribut "Range".
		 * 
		 * @param aEditorContext Contexte d'édition de projet d'évoleon.
		 * @param aMap Carte de localisation de l'élément à remplacer. Contient les indices absolus de début et de fin portés par l'attribut "Range".
		 * @param aReplaceString chaine de remplacement dans la plage de caractères spécifiée.
		 */
		public void replace(EditorContext aEditorContext, HashMap<String, String> aMap, String aReplaceString)
		{
			ScenarioModelController _modelController = (ScenarioModelController) ((ScenarioEditorContext) aEditorContext).getGraphicalModelController();

			//Sélectionné par défaut
			_modelController.performSelectStepOperation(Step.this);

			//On récupère les indices contenus dans la carte
			String[] _indexes = (aMap.get("Range")).split("-");

			//On remplace une plage de caractères du nom du sous scénario
			StringBuffer _stringBuffer = new StringBuffer(getValue());
			// The same "start-end" format applies. The scenario name is null unless the step is a
			// sub-scenario and a name was set.
			TextHelper.replaceAt(_stringBuffer, Integer.valueOf(_indexes[0]), Integer.valueOf(_indexes[1]), aReplaceString);

			try
			{
				//Appliquer la commande sur l'item vue de l'étape pour que les différentes représentations de la step soient mise à jour
				_modelController.executeNewCommand(_modelController.getScenarioItem().getStepItemByStep(Step.this).getModifyScenarioCommandFactory(_stringBuffer.toString()));
			}
			catch (CommandException _e)
			{
				D.debug(_e);
			}
		}
	}
}
