/*
 * Builds reorder commands for a multiple selection of scenario reference items and document
 * reference items. createCreationContext runs first and fills a CommandTargetRanks for the whole
 * selection. Items of each kind are sorted by their current index among similar items. The n-th
 * selected item is paired with the n-th sorted item, and each sorted item gets a destination rank
 * counted from the motion target index that the items report for the move rule.
 * createSelectableCommand later receives that context for each target and turns the paired item
 * and its rank into a ScenarioReferenceModifyOrderCommand or a
 * DocumentReferenceModifyOrderCommand.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.math.geometry.MoveRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

public class BusinessReferenceModifyOrderCommandFactory extends SelectionMultipleCommandFactory
{
	/**
	 * Rule handed to getMotionTargetItemIndex on each selected item to find the index the
	 * selection moves to.
	 */
	private MoveRule moveRule;

	public BusinessReferenceModifyOrderCommandFactory(CommandTargetProvider commandTargetProvider, UserStoryModelController controller, MoveRule moveRule) throws CommandException
	{
		super(commandTargetProvider, controller);
		
		this.moveRule = moveRule;
	}

	/**
	 * Per-selection state shared between createCreationContext and createSelectableCommand: a rank
	 * per item and a replacement item per selected item, both keyed by the item object itself.
	 */
	protected static class CommandTargetRanks extends CommandCreationContext
	{
		private Hashtable rankTable = new Hashtable();
		private Hashtable replacementTargetTable = new Hashtable();
		
		public CommandTargetRanks() {
			super();
		}

		/**
		 * Unboxes the stored Integer, so asking for an item that was never given a rank throws
		 * NullPointerException.
		 */
		public int getRankByTarget(BusinessReferenceItem target)
		{
			return ((Integer) rankTable.get(target)).intValue();
		}

		public void setRankForTarget(BusinessReferenceItem target, int rank)
		{
			rankTable.put(target, new Integer(rank));
		}
		
		/**
		 * Returns null for an item with no recorded replacement.
		 */
		public BusinessReferenceItem getReplacementByTarget(BusinessReferenceItem target)
		{
			return (BusinessReferenceItem) replacementTargetTable.get(target);
		}

		public void setReplacementForTarget(BusinessReferenceItem target, BusinessReferenceItem replacement)
		{
			replacementTargetTable.put(target, replacement);
		}
	}
	
	protected CommandCreationContext createCreationContext(CompoundCommandTarget compoundCommandTarget)
	{
		CommandTargetRanks result = new CommandTargetRanks();

		UserStoryModelController controller = (UserStoryModelController) this.controller;
		
		// Scenario items and document items are ranked in separate passes, so each rank counts
		// positions only within its own kind's list.
		extractSortAndRankItems(result, compoundCommandTarget, ScenarioReferenceItem.class);
		extractSortAndRankItems(result, compoundCommandTarget, DocumentReferenceItem.class);
		
		return result;
	}
	
	private void extractSortAndRankItems(CommandTargetRanks rankTable, CompoundCommandTarget compoundCommandTarget, Class targetsClass)
	{
		// Keeps the items of the requested kind in selection order; the order matters because the
		// pairing below uses matching positions.
		ArrayList availableItemList = new ArrayList();
		
		for (int j=0; j<compoundCommandTarget.getCommandTargetCount(); j++)
		{
			if (targetsClass.isInstance(compoundCommandTarget.getCommandTargetByIndex(j)))
				availableItemList.add((BusinessReferenceItem) compoundCommandTarget.getCommandTargetByIndex(j));
		}
		
		// Sorting is done on a copy so that availableItemList keeps selection order while
		// sortedItemList holds index order.
		ArrayList sortedItemList = (ArrayList) availableItemList.clone();
		Collections.sort(sortedItemList, 
			new Comparator() 
			{
				public int compare(Object o1, Object o2)
				{
					// Orders ascending by the index each item reports for itself through
					// getIndexOfSimilarItem.
					return ((BusinessReferenceItem) o1).getIndexOfSimilarItem((BusinessReferenceItem) o1) -
					((BusinessReferenceItem) o2).getIndexOfSimilarItem((BusinessReferenceItem) o2);
				}
				
				public boolean equals(Object lookForThis)
				{
					return false;
				}
		}
		);

		// Stays -1 if no item reports a motion target, in which case ranking starts from -1.
		int motionTargetIndex = -1;
		
		for (int n=0; n<availableItemList.size(); n++)
		{
			// Pairs positions across the two lists: the command built for the n-th selected item
			// moves the n-th item in index order instead.
			rankTable.setReplacementForTarget((BusinessReferenceItem) availableItemList.get(n), (BusinessReferenceItem) sortedItemList.get(n));
			int indexOfMotionTarget = ((BusinessReferenceItem) availableItemList.get(n)).getMotionTargetItemIndex(moveRule);
			// When several items report a motion target, the last one in selection order wins.
			if (indexOfMotionTarget != -1)
				motionTargetIndex = indexOfMotionTarget;
		}

		// Ranks start at the motion target index and advance only past items located at or after it
		int rankOfNewItem = motionTargetIndex;
		
		// Example: motion target 3 and sorted items at indexes 1, 4 and 6 get ranks 3, 3 and 4,
		// because the item at 1 is before the target and leaves the counter at 3, while the items
		// at 4 and 6 each raise it after being ranked.
		for (int m=0; m<sortedItemList.size(); m++)
		{
			rankTable.setRankForTarget((BusinessReferenceItem) sortedItemList.get(m), rankOfNewItem);
			if (((BusinessReferenceItem) sortedItemList.get(m)).getIndexOfSimilarItem((BusinessReferenceItem) sortedItemList.get(m)) >= motionTargetIndex)
				rankOfNewItem = rankOfNewItem + 1;
		}
	}
	
	/**
	 * Swaps the target for its paired replacement before reading the rank, since ranks were stored
	 * against sorted items; any target that is neither a scenario item nor a document item yields
	 * null.
	 */
	protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context) throws CommandException
	{
		SelectableCommand result = null;
		CommandTargetRanks commandTargetRanks = (CommandTargetRanks) context;

		if (target instanceof ScenarioReferenceItem)
		{
			ScenarioReferenceItem scenarioReferenceItem = (ScenarioReferenceItem) commandTargetRanks.getReplacementByTarget((ScenarioReferenceItem) target);
			result = new ScenarioReferenceModifyOrderCommand((UserStoryModelController) controller, scenarioReferenceItem.getScenarioReference(), commandTargetRanks.getRankByTarget(scenarioReferenceItem));
		}
		else if (target instanceof DocumentReferenceItem)
		{
			DocumentReferenceItem documentReferenceItem = (DocumentReferenceItem) commandTargetRanks.getReplacementByTarget((DocumentReferenceItem) target);
			result = new DocumentReferenceModifyOrderCommand((UserStoryModelController) controller, documentReferenceItem.getDocumentReference(), commandTargetRanks.getRankByTarget(documentReferenceItem));
		}

		return result;
	}
	
	public boolean isRepeatable()
	{
		return false;
	}
	
}
