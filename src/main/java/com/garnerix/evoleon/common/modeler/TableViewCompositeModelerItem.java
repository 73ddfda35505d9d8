/*
 * Composite model item that can also be shown as a table view.
 */
package com.garnerix.evoleon.common.modeler;

public abstract class TableViewCompositeModelerItem extends CompositeModelerItem implements TableViewModelerItem
{
}
