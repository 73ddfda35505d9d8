/*
 * Leaf model item that can also be shown as a table view.
 */
package com.garnerix.evoleon.common.modeler;

public abstract class TableViewElementaryModelerItem extends ModelerItem implements TableViewModelerItem
{
}
