package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioEditorContext;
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
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A link between two steps. It listens to its own named value lists and to its path points, and
 * the setters call fireMutationOccured.
 */
public class Transition extends MutableMutationListener implements NamedValueListOwner,Locatable
{
	
	/**
	 * Prototype name of the "others" list, which namedValueLists stores under the null key.
	 */
	public static final String OTHERS_PROTOTYPE = "Scenario.Transition.Autres";

	/**
	 * Not checked for null here, but cloneForContext reads the names of both steps, so both must
	 * be set before cloning.
	 */
	private Step origin;
	private Step destination;

	private Label label;
	private Description description;
	private Comment comment;
	private Rules rules;
	private OtherCustomProperties otherCustomProperties;
	
	protected DefaultNamedValueListOwner namedValueLists;
	/**
	 * Public and untyped; adding or removing points directly skips listener registration and
	 * mutation events, so use addPathPoint and removePathPoint.
	 */
	public ArrayList pathPointList;

	private Color backgroundColor;
	private Color foregroundColor;
	
	/**
	 * Initialise une nouvelle transition allant de l'état orign,
	 * à l'état destination.
	 *
	 */
	public Transition(Step orign, Step destination,NamedValueListPrototypeProvider arg_prototypeProvider)
	{
		// Starts with an empty rules list of prototype "Règle" and an empty others list of
		// prototype OTHERS_PROTOTYPE.
		this(
			orign,
			destination,
			null,
			null,
			null,
			null,
			null,
			new NamedValueList("Règle",new NamedValueListPrototype("Règle",arg_prototypeProvider),true),
			new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE,arg_prototypeProvider))
		);
		pathPointList = new ArrayList();
	}

	public Transition(
			Step orign, 
			Step destination,
			String label,
			String description,
			Color backgroundColor,
			Color foregroundColor,
			String comment,
			NamedValueList rules,
			NamedValueList others
			)
	{
		this.origin=orign;
		this.destination=destination;
		
		this.label = new Label(label);
		this.description = new Description(description);
		this.comment = new Comment(comment);

		// Keys are null for the others list and "Règle" for rules; they must match the prototype
		// fields of OtherCustomProperties and Rules and the checks in setNamedValueList.
		namedValueLists = new DefaultNamedValueListOwner(
				new String[]{
					null,
					"Règle"
				}
		);
		
		//Set this transition as a listener of namedValueLists mutations
		namedValueLists.addMutationListener(this);
		
		// Both lists are required; they are checked before anything is stored.
		if(rules == null)
		{
			//Throwing a null pointer exception here since this case is a programming error...
			throw new NullPointerException("A transition must have a named value list for rules property");
		}
		
		if(others == null)
		{
			//Throwing a null pointer exception here since this case is a programming error...
			throw new NullPointerException("A transition must have a named value list for others... property");
		}
		
		// Rules and OtherCustomProperties hold nothing themselves and delegate to namedValueLists,
		// so namedValueLists must exist before these setValue calls. The calls run the prototype
		// and multiplicity checks of setNamedValueList and may throw from the constructor.
		this.rules= new Rules();
		this.otherCustomProperties = new OtherCustomProperties();
		this.rules.setValue(rules);
		this.otherCustomProperties.setValue(others);
		
		pathPointList = new ArrayList();

		this.backgroundColor = backgroundColor; 
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Steps are looked up by name in the target scenario, which must hold steps with the same
	 * names. Path points are cloned one by one; colors and strings are passed on as they are.
	 */
	public Transition cloneForContext(Scenario context,NamedValueListPrototypeProvider prototypeProvider) {
		Transition result = new Transition(
			context.getStepByName(this.origin.getName()), 
			context.getStepByName(this.destination.getName()), 
			this.label.getValue(), 
			this.description.getValue(), 
			this.backgroundColor, 
			this.foregroundColor, 
			this.comment.getValue(),
			this.getRules().cloneForContext(prototypeProvider),
			this.getOtherCustomProperties().cloneForContext(prototypeProvider)
			);
		for(int i=0; i<this.getPathPointCount();i++)
		{
			result.addPathPoint((TransitionPathPoint) this.getPathPointByIndex(i).clone());
		}
		return result;
	}

	public void setLabel(String label)
	{
		this.label.setValue(label);
		fireMutationOccured();
	}

	public String getLabel()
	{
		return this.label.getValue();
	}

	public void setDescription(String description)
	{
		// An empty string is stored as null. The constructor does not do this, so a description
		// built as "" stays "".
		if(description != null && description.equals(""))
		{
			this.description.setValue(null);
		}
		else
		{
			this.description.setValue(description);
		}
		fireMutationOccured();
	}

	public String getDescription()
	{
		return this.description.getValue();
	}
	
	public Color getBackgroundColor()
	{
		return this.backgroundColor;
	}
	
	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
		fireMutationOccured();
	}
	
	public Color getForegroundColor()
	{
		return this.foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor)
	{
		this.foregroundColor = foregroundColor;
		fireMutationOccured();
	}
	
	public void setComment(String comment)
	{
		this.comment.setValue(comment);
		fireMutationOccured();
	}
	
	public String getComment() {
		return comment.getValue();
	}
	
	public NamedValueList getRules() {
		return rules.getValue();
	}

	/**
	 * Method for setting rules list.
	 */
	public void setRules(NamedValueList rules)
	{
		// Unlike the other setters this does not call fireMutationOccured; any event comes from
		// namedValueLists, which has this transition as listener.
		this.rules.setValue(rules);	
	}
	
	public NamedValueList getOtherCustomProperties() {
		return otherCustomProperties.getValue();
	}
	
	public void setOtherCustomProperties(NamedValueList otherCustomProperties)
	{
		this.otherCustomProperties.setValue(otherCustomProperties);
	}


	public Step getOriginStep()
	{
		return this.origin;
	}

	public void setOriginStep(Step origin)
	{
		this.origin = origin;
		fireMutationOccured();
	}

	public Step getDestinationStep()
	{
		return this.destination;
	}	

	public void setDestinationStep(Step destination)
	{
		this.destination = destination;	
		fireMutationOccured();
	}

	public void addPathPoint(TransitionPathPoint pathPoint)
	{
		pathPointList.add(pathPoint);
		pathPoint.addMutationListener(this);
		fireMutationOccured();
	}

	/**
	 * The index must lie between 0 and the point count, inclusive, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void addPathPointAtIndex(TransitionPathPoint pathPoint,int index)
	{
		pathPointList.add(index,pathPoint);
		pathPoint.addMutationListener(this);
		fireMutationOccured();
	}

	public int getIndexForPathPoint(TransitionPathPoint pathPoint)
	{
		// Returns -1 when the point is not on this transition.
		return pathPointList.indexOf(pathPoint);
	}
	
	public void removePathPoint(TransitionPathPoint pathPoint)
	{
		// The listener is removed and a mutation fired even if the point was not in the list.
		pathPointList.remove(pathPoint);
		pathPoint.removeMutationListener(this);
		fireMutationOccured();
	}

	public int getPathPointCount()
	{
		return pathPointList.size();
	}

	public TransitionPathPoint getPathPointByIndex(int index)
	{
		return (TransitionPathPoint)pathPointList.get(index);
	}

	public NamedValueList getNamedValueList(String prototype)
	{
		return namedValueLists.getNamedValueList(prototype);
	}

	/**
	 * A null prototype selects the others list and "Règle" the rules list; any other key is stored
	 * unchecked. A failed check throws before the list is stored, leaving the previous one.
	 */
	public void setNamedValueList(NamedValueList list,String prototype)
	{
		// Checking the validity of the list against the prototype
		if(prototype == null)
		{
			InvalidListPrototypeException.checkPrototypeConformance(list,Transition.OTHERS_PROTOTYPE);
			// The others list must have a simple multiplicity
			InvalidListMultiplicityException.checkSimple(list);

		}
		else if(prototype.equals("Règle"))
		{
			InvalidListPrototypeException.checkPrototypeConformance(list,"Règle");
			// The rules list must have a multiple multiplicity
			InvalidListMultiplicityException.checkMultiple(list);

		}
		namedValueLists.setNamedValueList(list,prototype);
	}

	public String[] getNamedValueListNames()
	{
		return namedValueLists.getNamedValueListNames();
	}

	/**
	 * Implemented for interface {@link Locatable}
	 */
	public Selectable locate(HashMap<String, String> location)
	{
		// The first matching key wins, in this order; null when no key matches.
		if( location.containsKey("Label"))
		{
			return label;
		}
		if( location.containsKey("Description"))
		{
			return this.description;
		}
		if( location.containsKey("Comment"))
		{
			return this.comment;
		}
		if( location.containsKey("Rules"))
		{
			return this.rules;
		}
		if( location.containsKey("OtherCustomProperties"))
		{
			return this.otherCustomProperties;
		}
		return null;
	}


	/**
	 * This private class is part of the design of the {@link Transition} class.
	 * Class which implement interface {@link Selectable} and {@link Replaceable} in order
	 * to handle edition of this property.
	 *
	 */
	private class Label implements Selectable, Replaceable
	{
		private String value;

		/**
		 * Constructor for the class {@link Label}.
		 * @param value the value of the label property.
		 */
		public Label(String value)
		{
			this.value = value;
		}

		/**
		 * Getter for label value.
		 * @return the value of the label (i.e. the value of the label property).
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Internal method for setting the value of label.
		 * @param value the value of the label property.
		 */
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Implemented for interface {@link Selectable}
		 */
		public void select(EditorContext editorContext)
		{
			// The context must be a ScenarioEditorContext whose controller is a
			// ScenarioModelController, or the casts throw ClassCastException.
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);
			controller.getEvoleonController().getEditionController().activateInfoTab();
		}

		/**
		 * Implemented for interface {@link Replaceable}
		 */
		public void replace(EditorContext editorContext,HashMap<String, String> location,String text)
		{
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);
			// "Range" holds "start-end", e.g. "3-7" gives 3 and 7. A missing key or a bound with
			// no digits throws.
			String rangeLimits[] = location.get("Range").split("-");
			// A null label throws NullPointerException here, since StringBuffer does not accept
			// null.
			StringBuffer buffer = new StringBuffer(this.getValue());
			TextHelper.replaceAt(buffer,Integer.valueOf(rangeLimits[0]),Integer.valueOf(rangeLimits[1]),text);
			try
			{
				// The change goes through a controller command, not through setValue. A
				// CommandException is passed to D.debug and replace returns normally.
				controller.executeNewCommand(
					controller.getScenarioItem()
					.getTransitionItemByTransition(Transition.this)
					.getLabelChangeCommandFactory(buffer.toString()));
			}
			catch (CommandException e)
			{
				D.debug(e);
			}
		}

	}
	
	/**
	 * This private class is part of the design of the {@link Transition} class.
	 * Class which implement interface {@link Selectable} and {@link Replaceable} in order
	 * to handle edition of this property.
	 *
	 */
	private class Description implements Selectable, Replaceable
	{
		private String value;

		/**
		 * Constructor for the class {@link Description}.
		 * @param value the value of the description property.
		 */
		public Description(String value)
		{
			this.value = value;
		}

		/**
		 * Getter for description value.
		 * @return the value of the description (i.e. the value of the description property).
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Internal method for setting the value of description.
		 * @param value the value of the description property.
		 */
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Implemented for interface {@link Selectable}
		 */
		public void select(EditorContext editorContext)
		{
			//Nothing to do on selection.
		}

		/**
		 * Implemented for interface {@link Replaceable}
		 */
		public void replace(EditorContext editorContext,HashMap<String, String> location,String text)
		{
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);
			String rangeLimits[] = location.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(this.getValue());
			TextHelper.replaceAt(buffer, Integer.valueOf(rangeLimits[0]), Integer.valueOf(rangeLimits[1]), text);
			try
			{
				controller.executeNewCommand(
					controller.getScenarioItem()
					.getTransitionItemByTransition(Transition.this)
					.getDescriptionChangeCommandFactory(buffer.toString()));
			}
			catch (CommandException e)
			{
				D.debug(e);
			}
		}

	}
	
	/**
	 * This private class is part of the design of the {@link Transition} class.
	 * Class which implement interface {@link Selectable} and {@link Replaceable} in order
	 * to handle edition of this property.
	 *
	 */
	private class Comment implements Selectable, Replaceable
	{

		private String value;

		/**
		 * Constructor for the class {@link Comment}.
		 * @param value the value of the comment property.
		 */
		public Comment(String value)
		{
			this.value = value;
		}

		/**
		 * Getter for comment value.
		 * @return the value of the comment (i.e. the value of the comment property).
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * Internal method for setting the value of comment.
		 * @param value the value of the comment property.
		 */
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Implemented for interface {@link Selectable}
		 */
		public void select(EditorContext editorContext)
		{
			//Nothing to do on selection.
		}

		/**
		 * Implemented for interface {@link Replaceable}
		 */
		public void replace(EditorContext editorContext,HashMap<String, String> location,String text)
		{
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);
			String rangeLimits[] = location.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(this.getValue());
			TextHelper.replaceAt(buffer, Integer.valueOf(rangeLimits[0]), Integer.valueOf(rangeLimits[1]), text);
			try
			{
				controller.executeNewCommand(
					controller.getScenarioItem()
					.getTransitionItemByTransition(Transition.this)
					.getCommentChangeCommandFactory(buffer.toString()));
			}
			catch (CommandException e)
			{
				D.debug(e);
			}
		}


	}
	
	/**
	 * This private class is part of the design of the {@link Transition} class.
	 * Class which implement interface {@link Selectable} and {@link Replaceable} in order
	 * to handle edition of this property.
	 *
	 */
	private class Rules implements Selectable, Replaceable
	{
		
		/**
		 * Must equal the "Règle" key given to namedValueLists and checked in setNamedValueList.
		 */
		private String prototype="Règle";

		/**
		 * Constructor for the class {@link Rules}.
		 */
		public Rules()
		{
		}

		/**
		 * Getter for rules value.
		 * @return the value of the rules.
		 */
		public NamedValueList getValue()
		{
			return Transition.this.getNamedValueList(prototype);
		}
		
		public String getPrototype()
		{
			return this.prototype;
		}

		/**
		 * Internal method for setting the value of rules.
		 * @param value the value of the rules property.
		 */
		public void setValue(NamedValueList value)
		{
			Transition.this.setNamedValueList(value,prototype);
		}

		/**
		 * Implemented for interface {@link Selectable}
		 */
		public void select(EditorContext editorContext)
		{
			//Nothing to do on selection.
		}

		/**
		 * Implemented for interface {@link Replaceable}
		 */
		public void replace(EditorContext editorContext,HashMap<String, String> location,String text)
		{
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);
			// "Rules" holds "row-column", e.g. "2-1" gives row 2 and column 1.
			String cellCoordinates[] = location.get("Rules").split("-");
			int row = Integer.valueOf(cellCoordinates[0]).intValue();
			int column =Integer.valueOf(cellCoordinates[1]).intValue();
			
			String originalValue = Transition.this.getRules().getNamedValueByNameInRow(Transition.this.getRules().getNamedValueByIndex(row).getName(), column).getValue();
			
			String rangeLimits[] = location.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(originalValue);
			TextHelper.replaceAt(buffer, Integer.valueOf(rangeLimits[0]), Integer.valueOf(rangeLimits[1]), text);
			try
			{
				controller.executeNewCommand(
					controller.getScenarioItem()
					.getTransitionItemByTransition(Transition.this)
					.getModifyNamedValueFactory(Transition.this.getRules(),row,column,buffer.toString()));
			}
			catch (CommandException e)
			{
				D.debug(e);
			}
			
		}


	}

	
	
	/**
	 * This private class is part of the design of the {@link Transition} class.
	 * Class which implement interface {@link Selectable} and {@link Replaceable} in order
	 * to handle edition of this property.
	 *
	 */
	private class OtherCustomProperties implements Selectable, Replaceable
	{
		
		/**
		 * null is the key of the others list in namedValueLists.
		 */
		private String prototype=null;

		/**
		 * Constructor for the class {@link OtherCustomProperties}.
		 */
		public OtherCustomProperties()
		{
		}

		/**
		 * Getter for other custom properties value.
		 * @return the value of the other custom properties.
		 */
		public NamedValueList getValue()
		{
			return Transition.this.getNamedValueList(prototype);
		}
		/**
		 * Internal method for setting the value of other custom properties.
		 * @param value the value of the other custom properties.
		 */
		public void setValue(NamedValueList value)
		{
			Transition.this.setNamedValueList(value,prototype);
		}

		public String getPrototype()
		{
			return this.prototype;
		}
		
		/**
		 * Implemented for interface {@link Selectable}
		 */
		public void select(EditorContext editorContext)
		{
			//Nothing to do on selection.
		}

		/**
		 * Implemented for interface {@link Replaceable}
		 */
		public void replace(EditorContext editorContext,HashMap<String, String> location,String text)
		{
			ScenarioModelController controller = (ScenarioModelController)((ScenarioEditorContext)editorContext).getGraphicalModelController();
			controller.performSelectTransitionOperation(Transition.this);

			// "OtherCustomProperties" holds "row-column"; the column is the index of the named
			// value, e.g. "2-3" selects the value of the fourth one.
			String cellCoordinates[] = location.get("OtherCustomProperties").split("-");
			int row = Integer.valueOf(cellCoordinates[0]).intValue();
			int column =Integer.valueOf(cellCoordinates[1]).intValue(); 
			// Any row other than 0 or 2 leaves this empty, so the replacement is applied to an
			// empty string.
			String originalValue="";
			// Row 0 holds the names, row 2 the values
			switch (row)
			{
			case 0:
				originalValue = Transition.this.getOtherCustomProperties().getNamedValueByIndex(column).getName();
				break;
			case 2:
				originalValue = Transition.this.getOtherCustomProperties().getNamedValueByIndex(column).getValue();
				break;
			}
			
			
			
			String rangeLimits[] = location.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(originalValue);
			TextHelper.replaceAt(buffer, Integer.valueOf(rangeLimits[0]), Integer.valueOf(rangeLimits[1]), text);
			try
			{
				controller.executeNewCommand(
					controller.getScenarioItem()
					.getTransitionItemByTransition(Transition.this)
					.getModifyNamedValueFactory(Transition.this.getOtherCustomProperties(),row,column,buffer.toString()));
			}
			catch (CommandException e)
			{
				D.debug(e);
			}
			
		}

	}


}
