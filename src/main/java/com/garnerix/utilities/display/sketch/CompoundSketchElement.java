package com.garnerix.utilities.display.sketch;

import java.util.ArrayList;

/**
 * Cette classe représente un élément de croquis composite
 * à partir de sous-croquis. Un croquis composite peut lui-même
 * être un sous-croquis d'un autre croquis composite.
 */
public class CompoundSketchElement extends ResizeableSketchElement {
	/** La liste des sous-éléments de croquis qui composent un croquis complet. */
	private ArrayList sketchSubElements;
	/** La liste des règles de layout pour le composite de croquis. */
	private ArrayList sketchLayoutRules;
	/** True s'il faut recalculer le layout du croquis avant de l'afficher, false sinon. */
	private boolean needsLayout;
	
	/**
	 * Crée un nouvel élément composite de croquis à la position donnée,
	 * avec des dimensions nulles. Il doit quand même être
	 * lié à un composite de croquis parent qui le contient avant son usage
	 * pour pouvoir être rendu correctement.
	 * @param x La position en X du croquis composite par rapport à son conteneur.
	 * @param y La position en Y du croquis composite par rapport à son conteneur.
	 */
	public CompoundSketchElement(double x, double y) {
		// Zero size and no background. The size is set later, for example by updatePreferredSize.
		super(x, y, 0, 0, false);
		//Créer la liste des sous-croquis
		this.sketchSubElements = new ArrayList();
		//Créer la liste des règles de layout.
		this.sketchLayoutRules = new ArrayList();
		//A priori, il faut faire le layout.
		this.needsLayout = true;
	}
	
	/**
	 * Ajoute un élément de croquis à la fin de la liste de sous éléments. Si l'élément
	 * de croquis en question possède déjà un autre parent, il l'enlève de ce parent puis
	 * l'ajoute.
	 * @param subElementToAdd Croquis à ajouter.
	 */
	public void addSubElement(SketchElement subElementToAdd) {
		//Enlever le parent s'il est déjà là, au cas où.
		if(subElementToAdd.getParent() != null) 
			subElementToAdd.getParent().removeSubElement(subElementToAdd);
		//Ajouter le sous-élément à la liste.
		this.sketchSubElements.add(subElementToAdd);
		//Définir le parent de ce sous-élément.
		subElementToAdd.setParent(this);
	}
	
	/**
	 * Retourne l'élément de croquis localisé à l'indice donné dans
	 * la liste des sous-éléments du croquis composite.
	 * @param index Indice du sous-élément à retourner dans la liste.
	 * @return L'élément retourné à l'indice donné. 
	 */
	public SketchElement getSubElementByIndex(int index) {
		return (SketchElement)this.sketchSubElements.get(index);
	}
	
	/**
	 * Retourne la taille de la liste des sous-éléments associée au 
	 * composite de croquis.
	 * @return La taille des sous-éléments du croquis composite. 
	 */
	public int getSubElementCount() {
		return this.sketchSubElements.size();
	}
	
	/**
	 * Supprime un élément des sous-éléments du croquis. Si l'élément n'était
	 * pas un sous-élément, ne fait rien mais assigne le parent à null
	 * tout de même.
	 * @param subElementToRemove L'élément de croquis duquel on veut retirer
	 * le parent.
	 */
	public void removeSubElement(SketchElement subElementToRemove) {
		// Removes the first element equal to the argument, if one exists.
		this.sketchSubElements.remove(subElementToRemove);
		subElementToRemove.setParent(null);
	}
	
	/**
	 * Supprime tous les sous-éléments du croquis composite.
	 *
	 */
	public void removeAllSubElements() {
		//Définir le parent de tous les éléments à null.
		for(int i = 0; i < this.getSubElementCount(); i++) { 
			// Parents are cleared while the list is still intact; the list is emptied only
			// afterwards. Layout rules that target these elements are kept and still run on the
			// next doLayout.
			SketchElement element = this.getSubElementByIndex(i);
			element.setParent(null);
		}
		//Nettoyer la liste de tous les sous-éléments.
		this.sketchSubElements.clear();
	}
	
	/**
	 * Indique si l'élément de croquis spécifié est un fils direct
	 * du croquis composite.
	 * @param cSketchElement L'élément de croquis recherché.
	 * @return True si l'élément fait partie des sous-éléments directs du
	 * croquis composite sur lequel la méthode est appelée, false sinon.
	 */
	public boolean containsSubElement(SketchElement cSketchElement) {
		return this.sketchSubElements.contains(cSketchElement);
	}

	/**
	 * Indique si le croquis composite est un ancêtre de l'élément de croquis spécifié.
	 * L'élément n'a pas besoin d'être un fils direct du croquis composite; il peut
	 * être contenu dans un sous-composite.
	 * @param cSketchElement L'élément de croquis dont on veut savoir s'il est
	 * un descendant du croquis sur lequel la méthode est appelée.
	 * @return True si l'élément fait partie des descendants du
	 * croquis composite sur lequel la méthode est appelée, false sinon.
	 */
	public boolean isAncestorOf(SketchElement cSketchElement) {
		// A direct child answers at once, with no recursion.
		boolean doesContain = this.containsSubElement(cSketchElement);
		
		if(doesContain) return true;
		
		//Chercher dans les sous-éléments si on entre dans un autre sketch composite.
		for(int i = 0; i < this.getSubElementCount(); i++) {
			SketchElement subElement = this.getSubElementByIndex(i);
			if(subElement instanceof CompoundSketchElement) {
				CompoundSketchElement subCompound = (CompoundSketchElement)subElement;
				// Short-circuit: once a match is found, no further subtrees are searched.
				doesContain = doesContain || subCompound.isAncestorOf(cSketchElement);
			}else
				doesContain = doesContain || (subElement == cSketchElement);
		}
		return doesContain;
	}
  
	/**
	 * Parcourt les sous-éléments du dernier au premier, en descendant dans les
	 * sous-composites, et renvoie le premier élément non composite qui contient
	 * le point défini.
	 * @param x La position en X du point, en coordonnées du parent
	 * @param y La position en Y du point, en coordonnées du parent
	 * @return Le dernier sous-élément de croquis sous lequel passe 
	 * le point défini. Renvoie <I>null</I> si aucun élement
	 * de croquis ne contient ce point.
	 */
	public SketchElement getLastNonCompoundSubElementUnder(double x, double y) {
		//Les positions données en paramètre sont en coordonnées du parent,
		//les ramener dans les coordonnées des sous-éléments.
		x = x - this.getX();
		// Converts from the parent's frame to this composite's frame. With the point at (50,40)
		// and this composite at (10,10), children test (40,30). Each recursion level subtracts its
		// own offset.
		y = y - this.getY();
		SketchElement detectedElement = null;
		CompoundSketchElement detectedCompositeElement = null;
		//Parcours à reculons de la liste des sous-élements pour renvoyer d'abord le dernier sous-élément
		for(int i = this.getSubElementCount() - 1; i >= 0; i--) {
			// Reverse order because later children are rendered last and so appear on top; the
			// topmost hit wins.
			SketchElement subElement = this.getSubElementByIndex(i);
			//Si le sous-élément a une composition interne, récupérer le dernier sous-élément de croquis sous lequel
			//passe le point reçu en paramètre.
			if(subElement instanceof CompoundSketchElement) {
				// The sub-composite's own bounds are never tested; only its non-composite
				// descendants can match.
				CompoundSketchElement subCompositeElement = (CompoundSketchElement)subElement;
				//Le sous élément est null s'il n'y a pas de sous élément à considérer
				SketchElement extractedSubElement = subCompositeElement.getLastNonCompoundSubElementUnder(x, y);
				//Le sous-composite contient le point défini.
				if(extractedSubElement != null) return extractedSubElement;  
			}else {
				if(subElement.containsPoint(x, y))return subElement;
			}
		}
		return null;
	}
	
	/**
	 * Ajoute une nouvelle règle de layout au conteneur. Les
	 * règles de layout permettent de définir le positionnement
	 * d'un croquis par rapport à d'autres croquis. Elles sont
	 * exécutées dans l'ordre d'ajout par rapport aux autres
	 * et les premières ajoutées ont moins de poids décisionnel
	 * que les suivantes.
	 * @param ruleToAdd La règle à ajouter.
	 */
	public void addLayoutRule(SketchLayoutRule ruleToAdd) {
		// Rules run in insertion order, so a later rule overwrites positions or sizes set by an
		// earlier one. Adding a rule does not set needsLayout.
		this.sketchLayoutRules.add(ruleToAdd);
	}
	
	/**
	 * Renvoie la règle associée à la position donnée.
	 * @param index Indice de la règle dans la liste
	 * @return La règle de l'indice donné dans la liste.
	 */
	public SketchLayoutRule getLayoutRuleByIndex(int index) {
		return (SketchLayoutRule)this.sketchLayoutRules.get(index);
	}
	
	/**
	 * Renvoie le nombre de règles de layout associées au 
	 * composite.
	 * @return Le nombre de règles de layout.
	 */
	public int getLayoutRuleCount() {
		return this.sketchLayoutRules.size();
	}
	
	/**
	 * Enlève la règle de layout donnée de
	 * la liste des règles de layout du composite.
	 * @param ruleToRemove La règle à enlever.
	 */
	public void removeLayoutRule(SketchLayoutRule ruleToRemove) {
		// Removing a rule does not set needsLayout; earlier results stay in place until the next
		// layout pass.
		this.sketchLayoutRules.remove(ruleToRemove);
	}
	
	/**
	 * Enlève toutes les règles de layouts associées au 
	 * composite.
	 *
	 */
	public void removeAllLayoutRules() {
		this.sketchLayoutRules.clear();
	}
	
	/**
	 * Redimensionne le croquis composite avec la taille donnée.
	 * Met à jour le flag indiquant qu'il est nécessaire de redéfinir
	 * les layouts des sous-éléments de croquis si les dimensions sont différentes
	 * de ce qu'elles étaient auparavant.
	 * @param width La nouvelle largeur actuelle du croquis.
	 * @param height La nouvelle hauteur actuelle du croquis.
	 * @see ResizeableSketchElement.setSize
	 */
	public void setSize(double width, double height) {
		//Vérifier si les dimensions sont déjà bonnes
		if(width != this.getWidth() || height != this.getHeight()) this.needsLayout = true;
		// The flag is already computed above, so the parent setters are called directly. Setting
		// the same size again does not trigger a new layout, because the comparison is exact.
		super.setWidth(width);
		super.setHeight(height);
	}
	
	/**
	 * Redimensionne le croquis composite avec la largeur donnée.
	 * Met à jour le flag indiquant qu'il est nécessaire de redéfinir
	 * les layouts des sous-éléments de croquis si la largeur est différente
	 * de ce qu'elle était auparavant.
	 * @param width La nouvelle largeur actuelle du croquis.
	 * @see ResizeableSketchElement.setWidth
	 */
	public void setWidth(double width) {
		//Vérifier si la largeur est déjà bonne
		if(width != this.getWidth()) this.needsLayout = true;
		// An unchanged width leaves needsLayout as it was.
		super.setWidth(width);
	}

	/**
	 * Redimensionne le croquis composite avec la hauteur donnée. 
	 * Met à jour le flag indiquant qu'il est nécessaire de redéfinir
	 * les layouts des sous-éléments de croquis si la hauteur est différente
	 * de ce qu'elle était auparavant.
	 * @param height La nouvelle hauteur actuelle du croquis.
	 * @see SketchElement.setHeight
	 */
	public void setHeight(double height) {
		//Vérifier si la hauteur est déjà bonne
		if(height != this.getHeight()) this.needsLayout = true;
		super.setHeight(height);
	}
  
	/**
	 * Met à jour les dimensions préférentielles du composite à
	 * partir de toutes les règles de layouts et des dimensions
	 * de ses sous-éléments via l'application des règles
	 * de layout préférentielles. Le layout sera refait au
	 * prochain appel de doLayoutIfNeeded().
	 */
	public void updatePreferredSize() {
    //Effectuer la mise à jour des dimensions des éléments composites avant
    //de modifier les dimensions de cet élément afin d'en avoir une idée claire.
    for(int i = 0; i < this.getSubElementCount(); i++) {
      // Children are sized first, bottom-up, so their preferred sizes are current when the extents
      // are measured below.
      SketchElement element = this.getSubElementByIndex(i);
      if(element instanceof CompoundSketchElement) {
        CompoundSketchElement subCompound = (CompoundSketchElement)element;
        subCompound.updatePreferredSize();
      }
    }
    
		//Récupérer la position extreme des enfants.
		double maxRight = 0;
		// Starting at 0 gives an empty composite a size of 0 by 0, and extents that end at a
		// negative position do not shrink it.
		double maxBottom = 0;
		
		//Appliquer toutes les règles de layout de la liste.
		for(int i = 0; i < this.getLayoutRuleCount(); i++) getLayoutRuleByIndex(i).doPreferredLayout(this);
		//Récupérer la taille totale de tous les éléments composés.
		for(int i = 0; i < this.getSubElementCount(); i++) {
			SketchElement subElement = this.getSubElementByIndex(i);
			// Uses position plus preferred width, not current width. A child at x=10 with a
			// preferred width of 30 reaches 40.
			maxRight = Math.max(maxRight, subElement.getX() + subElement.getPreferredWidth());
			maxBottom = Math.max(maxBottom, subElement.getY() + subElement.getPreferredHeight());
		}
    
		//Définir les dimensions de cette forme en fonction de la taille de tous les éléments.
    setPreferredWidth(maxRight);
    setPreferredHeight(maxBottom);
    // These setters also mark the layout as needed when the size changes; the assignment below
    // forces it in every case.
    setWidth(maxRight);
    setHeight(maxBottom);
		//Mettre à jour le fait qu'il faudra réappliquer les règles de layout.
		this.needsLayout = true;
	}
  
	/**
	 * Effectue le layout de tous les sous-éléments de croquis 
	 * à partir des règles de layout du croquis composite.
	 *
	 */
	public void doLayout() {
		//Appliquer toutes les règles de layout de la liste.
		for(int i = 0; i < this.getLayoutRuleCount(); i++) getLayoutRuleByIndex(i).doLayout(this);
		//Appliquer les layouts des sous-composites aussi.
		for(int i = 0; i < this.getSubElementCount(); i++) {
			// Top-down: this composite's rules run first and may resize child composites, which
			// then lay themselves out at their new size. Children run even when their own flag is
			// false.
			SketchElement subElement = this.getSubElementByIndex(i);
			if(subElement instanceof CompoundSketchElement) {
				CompoundSketchElement subCompoundSketchElement = (CompoundSketchElement)subElement;
				subCompoundSketchElement.doLayout();
			}
		}
	
		// Cleared only after the whole subtree has been laid out.
		this.needsLayout = false;
	}
  
	/**
	 * Effectue le layout si besoin est. Appelle
	 * doLayout() si needsLayout est true, rend la main sinon.
	 */
	public void doLayoutIfNeeded() {
		if(needsLayout) this.doLayout();
	}
  
	/**
	 * L'implémentation du rendu d'un composite de croquis consiste à rendre tous ses sous-éléments. 
	 * @param renderingContext Le contexte de rendu définissant l'image
	 * de rendu.
	 */
	protected void renderImplementation(SketchRenderingContext
			renderingContext) {
		// Layout is applied lazily, so size or preferred-size changes take effect on the next
		// render.
		this.doLayoutIfNeeded();
		//Rendu des objets internes.
		for(int i = 0; i < this.getSubElementCount(); i++) getSubElementByIndex(i).render(renderingContext);
	}
}
