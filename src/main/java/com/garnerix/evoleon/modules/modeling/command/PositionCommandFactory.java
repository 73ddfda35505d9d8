package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Factory qui permet de positionner les cibles qui sont passées en paramètres, en calculant la nouvelle position en tenant compte de toutes les cibles.
 * Comme la position pour chaque cible est calculée à partir de la liste des cibles passée à cette méthode, il n'est pas possible d'utiliser cette factory pour "fusionner"
 * une nouvelle action à une action précédente (même de même type)
 * @see PositionCommandFactory.PositioningContext pour plus d'informations sur comment ce déroule le positionnement de cibles.
 *
 */
public abstract class PositionCommandFactory extends SelectionMultipleCommandFactory {

	/**
	 * Holds the shared positioning context together with the compound target, so each per-target
	 * command can look up its index in that target.
	 */
	private class TemporaryPositioningContext extends CommandCreationContext {
		protected PositioningContext context;
		protected CompoundCommandTarget target;
	}

	/**
	 * Only createNewContext is called on the prototype, so its own state is never used or changed
	 * by positioning.
	 */
	private PositioningContext contextPrototype;
	
	/**
	 * Création d'une factory de commande de positionnement
	 * @param commandTargetProvider Service qui permet d'accéder aux cibles courantes
	 * @param controller Controleur de modélisation graphique
	 * @param contextPrototype Prototype du contexte de positionnement à donner aux commandes de positionnement (Un nouveau contexte sera créé à partir de ce prototype au moment de la création des commandes)
	 * @throws CommandException
	 */
	public PositionCommandFactory(CommandTargetProvider commandTargetProvider, GraphicalModelController controller, PositioningContext contextPrototype) throws CommandException {
		super(commandTargetProvider, controller);
		this.contextPrototype = contextPrototype;
	}

	
	/* (non-Javadoc)
	 * @see com.garnerix.utilities.command.CommandFactory#isRepeatable()
	 */
	public boolean isRepeatable() {
		return true;
	}
	
	@Override
	protected CommandCreationContext createCreationContext(CompoundCommandTarget target) {
		
		// Returning null here makes createSelectableCommand return null for every target, so no
		// command is created.
		if (!checkCommandTargetValidity(target))
			return null;
		
		TemporaryPositioningContext creationContext = new TemporaryPositioningContext();
		
		ArrayList<PositioningInfo> positionList = new ArrayList<PositioningInfo>();
		
		// Targets without bounds are left out of the list. i is still their position in the
		// compound target, so the stored indices can skip values.
		for (int i = 0; i < target.getCommandTargetCount(); i++) {
			Rectangle rect = getCommandTargetBounds(target.getCommandTargetByIndex(i));
			if (rect != null)
				positionList.add(new PositioningInfo(rect, i, getCommandTargetContainerBounds(target.getCommandTargetByIndex(i))));
		}

		// The aggregate (right edge, top, maximum height and so on) is computed once over all
		// targets here. Every command built from this context shares it.
		creationContext.context = contextPrototype.createNewContext(positionList.toArray(new PositioningInfo[] { }));

		creationContext.target = target;
		
		return creationContext;
	}
	
	/**
	 * Permet de vérifier si la cible globale passée en paramètre est valide avant de créer les contexts de création de commande
	 * Cette méthode est appelée dans la méthode {@link #createCreationContext(CompoundCommandTarget)} avant de créer le contexte de positionnement et permet
	 * de vérifier si la cible globale est valide ou non. Si cette méthode renvoie <code>false</code>, alors il n'y aura pas de création de commands,
	 * tandis que si elle renvoie <code>true</code>, il y aura création des commandes de positionnements
	 * @param target La cible globale de la future liste de commandes de positionnement
	 * @return indique si la cible est valide ou non
	 * @see SelectionMultipleCommandFactory#createCreationContext(CompoundCommandTarget)
	 */
	protected abstract boolean checkCommandTargetValidity(CompoundCommandTarget target);
	
	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory#createSelectableCommand(java.lang.Object, com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory.CommandCreationContext)
	 */
	protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context) throws CommandException {
		
		// context is null when checkCommandTargetValidity rejected the compound target.
		if (context != null) {
			
			TemporaryPositioningContext creationContext = (TemporaryPositioningContext) context;
			
			// Bounds are read again for each target, and a target with no bounds gets no command.
			// The index passed on must equal the one stored in createCreationContext, because
			// contexts match entries by index.
			Rectangle rect = getCommandTargetBounds(target);
			
			if (rect != null)
				return createPositioningCommand(target, new PositioningInfo(rect, creationContext.target.getIndexForCommandTarget(target), getCommandTargetContainerBounds(target)), creationContext.context);
		}
		
		return null;
		
	}

	/**
	 * Permet de créer la commande de positionnement qui donnera un nouvelle position à la cible passée en paramètre en fonction des informations
	 * de positionnement et du contexte de positionnement également passés en paramètre
	 * @param target Cible à positionner
	 * @param positioningInfo Informations de positionnement pour la cible à positionner
	 * @param positioningContext contexte de positionnement (qui permet de calculer la nouvelle position à donner à la cible à partir desa
	 *   position actuelle et des positions des autres cibles)
	 * @return Commande de positionnement qui déplacera la cible passée en paramètre en fonction du contexte de positionnement
	 * @throws CommandException
	 */
	protected abstract SelectableCommand createPositioningCommand(Object target, PositioningInfo positioningInfo, PositioningContext positioningContext) throws CommandException;
		
	/**
	 * Permet de retourner la bounding box de la cible passée en paramètre 
	 * @param target Cible dont on veut connaître la bounding box
	 * @return Bounding box de la cible passée en paramètre ou <code>null</code> si aucune bounding box n'a été calculée
	 */
	protected abstract Rectangle getCommandTargetBounds(Object target);
	
	/**
	 * Permet de retourner la bounding box du conteneur de la cible passée en paramètre. Cette méthode est appelée lors de la création des
	 * structures d'informations de positionnements associées à chaque cible. Si la méthode renvoie <code>null</code>, alors cela signifie
	 * que la cible n'a pas de conteneur. Par défaut, cette méthode renvoie <code>null</code>
	 * @param target Cible
	 * @return bounding box du conteneur de la cible (où <code>null</code> si la cible n'a pas de conteneur)
	 */
	protected Rectangle getCommandTargetContainerBounds(Object target) {
		// When this returns null, PositioningInfo stores all container fields as 0.
		return null;
	}
	
	
	/**
	 * Classe abstraite qui permet de calculer la position d'une cible de manière globale (donc en prenant également en compte toutes les
	 * autres cibles 
	 */
	// -----------------------------------------------------------------------------------------------------------------------------------
	public static abstract class PositioningContext extends CommandCreationContext {

		/**
		 * Méthode qui permet de créer une nouvelle context spécialisé pour un jeu spécifique d'informations de positionnement
		 * @param positionList liste informations de positionnements qui serviront à créer le nouveau contexte
		 * @return Nouveau contexte de positionnement adapté à la liste passé en paramètre
		 */
		public abstract PositioningContext createNewContext(PositioningInfo[] positionList);
		
		/**
		 * Méthode qui permet de recalculer la position en X de la cible à partir de ses informations de positionnement
		 * @param info informations de positionnement de la cible
		 * @return nouvelle position en X
		 */
		public int getNewX(PositioningInfo info) {
			// The default getters return the current value unchanged, so a context overrides only
			// the coordinate it changes.
			return info.x;
		}

		/**
		 * Méthode qui permet de recalculer la position en Y de la cible à partir de ses informations de positionnement
		 * @param info informations de positionnement de la cible
		 * @return nouvelle position en Y
		 */
		public int getNewY(PositioningInfo info) {
			return info.y;
		}

		/**
		 * Méthode qui permet de recalculer la taille en Width de la cible à partir de ses informations de positionnement
		 * @param info informations de positionnement de la cible
		 * @return nouvelle taille en Width
		 */
		public int getNewWidth(PositioningInfo info) {
			return info.width;
		}

		/**
		 * Méthode qui permet de recalculer la taille en Height de la cible à partir de ses informations de positionnement
		 * @param info informations de positionnement de la cible
		 * @return nouvelle taille en Height
		 */
		public int getNewHeight(PositioningInfo info) {
			return info.height;
		}
		
	}

	/**
	 * Cette classe permet de stocker les informations de la positions actuelles d'une cible (ou plus exactement sa bounding box) ainsi que son index
	 * dans la liste globale des cibles sur lesquelles va agir la commande. Elle servira à calculer la nouvelle position de la cible
	 * @see PositionCommandFactory.PositioningContext#getNewX(PositioningInfo)
	 * @see PositionCommandFactory.PositioningContext#getNewY(PositioningInfo)
	 * @see PositionCommandFactory.PositioningContext#getNewWidth(PositioningInfo)
	 * @see PositionCommandFactory.PositioningContext#getNewHeight(PositioningInfo)
	 */
	public static class PositioningInfo {

		public int x;
		public int y;
		public int width;
		public int height;
		/**
		 * This is the position of the target in the compound target, not in the positions array.
		 * Contexts that sort their array use it to find the entry again.
		 */
		public int index;

		public int containerX;
		public int containerY;
		public int containerWidth;
		public int containerHeight;
		
		public PositioningInfo(Rectangle rect, int index, Rectangle containerRect) {
			this.x = rect.x;
			this.y = rect.y;
			this.width = rect.width;
			this.height = rect.height;
			this.index = index;
			
			if (containerRect != null) {
				this.containerX = containerRect.x;
				this.containerY = containerRect.y;
				this.containerWidth = containerRect.width;
				this.containerHeight = containerRect.height;
			} else {
				// With no container, every container field is 0, the same as an empty rectangle at
				// the origin.
				this.containerX = 0;
				this.containerY = 0;
				this.containerWidth = 0;
				this.containerHeight = 0;
			}
			
		}
		
	}
	
}
