package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;

import java.util.ArrayList;

/**
 * Filtre, permet de contrôler les élements à afficher.
 */
public abstract class PackageViewFilter
{

    /**
     * Renvoie vrai ou faux suivant l'élement doit être affiché, autorisé.
     * @param element
     * @return
     */
    public abstract boolean checkElementAcceptance(TreeElement element);

    /**
     * Renvoie le nombre d'éléments filtrés parmi les sous-éléments
     * d'un noeud.
     * @param node
     * @return
     */
    public int getFilteredElementCount(TreeNode node)
    {
        // Indices in this class count only accepted children. With children [A, B, C] and B
        // rejected, the count is 2, index 1 gives C, and C's index is 1.
        int filteredElementCount = 0;

        for(int i = 0; i < node.getSubElementCount(); i++)
        {
            TreeElement element = node.getSubElementByIndex(i);

            if(checkElementAcceptance(element))
            {
                filteredElementCount++;
            }
        }

        return filteredElementCount;
    }

    /**
     * Renvoie le sous-élément à un index donné parmi les éléments filtrés.
     * @param node
     * @param filteredIndex
     * @return
     */
    public TreeElement getFilteredElementByIndex(TreeNode node, int filteredIndex)
    {
        int currentFilteredIndex = 0;

        for(int i = 0; i < node.getSubElementCount(); i++)
        {
            TreeElement element = node.getSubElementByIndex(i);

            // checkElementAcceptance must give the same answer across calls, or counts, indices
            // and elements from these methods disagree.
            boolean isFiltered = checkElementAcceptance(element);

            if(isFiltered)
            {
                if(currentFilteredIndex == filteredIndex)
                {
                    return element;
                }
                else
                {
                    currentFilteredIndex++;
                }
            }
        }

        // Returned for a negative index or one past the last accepted child.
        return null;
    }

    /**
     * Donne le tableau des éléments filtrés.
     * @param node
     * @return la liste des sous-éléments filtrés.
     */
    public TreeElement[] getFilteredElements(TreeNode node)
    {
        ArrayList elements = new ArrayList();

        for(int i = 0; i < node.getSubElementCount(); i++)
        {
            TreeElement element = node.getSubElementByIndex(i);

            boolean isFiltered = checkElementAcceptance(element);

            if(isFiltered)
            {
                elements.add(element);
            }
        }

        return (TreeElement[]) elements.toArray(new TreeElement[0]);
    }

    /**
     * Renvoie l'index d'un élement parmi les éléments filtrés de son
     * noeud de regroupement.
     * @param node
     * @param element
     * @return
     */
    public int getIndexForFilteredElement(TreeNode node, TreeElement element)
    {
        int filteredIndex = 0;

        for(int i = 0; i < node.getSubElementCount(); i++)
        {
            TreeElement currentElement = node.getSubElementByIndex(i);

            boolean isFiltered = checkElementAcceptance(currentElement);

            if(isFiltered)
            {
                // Matches by identity, not equals.
                if (currentElement == element)
                {
                    return filteredIndex;
                }
                else
                {
                    filteredIndex++;
                }
            }
        }

        // Returned when the element is rejected by the filter or is not a child of node.
        return -1;
    }
}
