package com.garnerix.utilities.clipboard;

/**
 * Any object that is able to produce a clipboard content in the form of an
 * object.
 * 
 * @see ClipboardContentConsumer
 */
public interface ClipboardContentProducer {

	/**
	 * Produces an object that can be copied in the clipboard.
	 * 
	 * @return <ul>
	 *         <li>The object that should be copied</li>
	 *         <li>null when the object can't be copied to the clipboard</li>
	 *         </ul>
	 */
	public Object produceObjectToCopy();

	/**
	 * Produces an object that can be cut to the clipboard.
	 * 
	 * @return <ul>
	 *         <li>The object that should be cut</li>
	 *         <li>null when the object can't be copied to the clipboard</li>
	 *         </ul>
	 * @see #notifyConsumptionAndKeepObject()
	 */
	public Object produceObjectToCut();

	/**
	 * Notifies the producer to keep or cut the object which was copied to
	 * clipboard.
	 * 
	 * @return true if the producer keeps the given object after the cutting
	 *         action, false otherwise, when the producer has considered the
	 *         given object as removed
	 */
	public boolean notifyConsumptionAndKeepObject();

}
