/*
 * Keeps an ordered list of product descriptors, runs checkActivation on each of them, and then
 * combines their states through isUsable. The two summary checks read each descriptor's current
 * state without re-checking it, so checkActivation should be called first.
 */
package com.garnerix.activator.client;

import java.util.ArrayList;

public class ActivableProductDescriptorList
{
  private ArrayList<ActivableProductDescriptor> productList;

  public ActivableProductDescriptorList()
  {
    productList = new ArrayList<ActivableProductDescriptor>();
  }

  /**
   * An index outside 0 to count minus one makes ArrayList.get throw IndexOutOfBoundsException.
   */
  public ActivableProductDescriptor getActivableProductDescriptorByIndex(int index)
  {
    return productList.get(index);
  }

  public void addActivableProductDescriptor(ActivableProductDescriptor activableProduct)
  {
    productList.add(activableProduct);
  }

  public int getActivableProductDescriptorCount()
  {
    return productList.size();
  }

  public void checkActivation()
  {
    for (int i = 0; i < getActivableProductDescriptorCount(); i++)
      getActivableProductDescriptorByIndex(i).checkActivation();
  }

  /**
   * Only descriptors flagged as compulsory are counted, so an empty list or one with no compulsory
   * product returns true.
   */
  public boolean compulsoryProductsAreActivated()
  {
    boolean result = true;
    
    for (int i = 0; i < getActivableProductDescriptorCount(); i++)
    {
      ActivableProductDescriptor product = getActivableProductDescriptorByIndex(i);

      if (product.getCompulsoryActivation())
        result &= product.getState().isUsable();
    }

    return result;
  }

  /**
   * Every descriptor counts here, and an empty list also returns true.
   */
  public boolean allProductsAreActivated()
  {
    boolean result = true;

    for (int i = 0; i < getActivableProductDescriptorCount(); i++)
      result &= getActivableProductDescriptorByIndex(i).getState().isUsable();

    return result;
  }
}
