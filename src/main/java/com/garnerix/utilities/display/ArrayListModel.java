package com.garnerix.utilities.display;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * Class réalisant un interface entre une ArrayList et un JList.
 * Cette classe permet l'affichage des éléments de la ArrayList pour une JList.
 *
 */
public class ArrayListModel extends AbstractListModel{
	/**
	 * Tableau des objets.
	 * L'ensemble sera affiché dans la JList.
	 */
	private ArrayList data;

	/**
	 * Contructeur de la classe ArrayListModel
	 * Il prend en paramétre un ArrayList contenant les objets que l'on souhaite affiché.
	 * @param data ArrayList contenant les objets à afficher.
	 */
	public ArrayListModel( ArrayList data ){
		// The list is kept by reference. Size and elements are read live, and this class sends no
		// change events.
		this.data = data;
	}
	
	public Object getElementAt( int index ){
		// An out-of-range index returns null instead of throwing.
		if ( index >= 0 && index < data.size() ) return data.get( index );
		else return null;
	}

    /**
     * retourne l'index d'un element dans la liste.
     * @param object l'object servant a chercher dans la liste
     * @return l'index si l'élement est trouvé sinon -1.
     */
    public int getIndexOfElement(Object object) {
        // Uses equals and returns the first occurrence.
        return data.indexOf(object);
    }

    public int getSize()
    {
        return data.size();
    }
}//Fin de la classe ArrayListModel
