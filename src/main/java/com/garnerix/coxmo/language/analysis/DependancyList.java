package com.garnerix.coxmo.language.analysis;

import com.garnerix.coxmo.CoxmoObject;

import java.util.ArrayList;

/**
 * @brief A list of depeandancies.
 */
public class DependancyList implements CoxmoObject
{
    /**
     * Holds only non-null Dependancy objects, each at most once. Dependancy does not override
     * equals, so duplicates are detected by identity.
     */
    private ArrayList oDependancyList;

    /**
     * CTOR
     */
    public DependancyList()
    {
        oDependancyList = new ArrayList();
    }

    /**
     * @brief Add the specified dependancy to the list if not already in the list.
     * @param a_oDependancy the dependancy to add; null is ignored
     */
    public void addDependancy(Dependancy a_oDependancy)
    {
        // contains is a linear scan, so adding n dependancies costs O(n²) comparisons.
        if(a_oDependancy != null && !oDependancyList.contains(a_oDependancy))
            oDependancyList.add(a_oDependancy);
    }

    /**
     * Returns the dependancy stored at the specified index.
     * @param a_nIndex the index at which the dependancy is to be found
     * @return Dependacy the dependancy found at the index, or null if the index is out of range
     */
    public Dependancy getDependancyByIndex(int a_nIndex)
    {
        // An out-of-range index returns null instead of throwing.
        if(a_nIndex >= 0 && a_nIndex < oDependancyList.size())
            return (Dependancy)oDependancyList.get(a_nIndex);

        return null;
    }

    /**
     * @brief Returns the total dependancy count actually stored in this instance.
     * @return int The dependancy count
     */
    public int getDependancyCount()
    {
        return oDependancyList.size();
    }

    /**
     * @brief Merges the dependancies found in the specified instance to this one.
     * @param a_oDependancyList the list whose dependancies are added when not already present
     */
    public void mergeWith(DependancyList a_oDependancyList)
    {
        // Merging a list into itself adds nothing, because every entry is already present. A null
        // argument throws NullPointerException.
        for(int nIndex = 0; nIndex < a_oDependancyList.getDependancyCount(); nIndex++)
            addDependancy(a_oDependancyList.getDependancyByIndex(nIndex));
    }
}
