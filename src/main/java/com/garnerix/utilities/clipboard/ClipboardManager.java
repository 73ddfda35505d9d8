package com.garnerix.utilities.clipboard;

/**
 * Connects a producer, a consumer and a converter to perform copy, cut and
 * paste operations with a clipboard.
 */
public class ClipboardManager {

	/**
	 * Stores the producer of the object to copy.
	 */
	private ClipboardContentProducer producer;

	/**
	 * Stores the consumer of the pasted object.
	 */
	private ClipboardContentConsumer consumer;

	/**
	 * Stores the converter. The converter is the element performing the actual
	 * conversion between object and data that will be stored in clipboard.
	 */
	private ClipboardContentConverter converter;

	/**
	 * All collaborators start null, and each operation does nothing until the ones it needs are
	 * set.
	 */
	public ClipboardManager() {
		this(null);
	}

	public ClipboardManager(ClipboardContentConverter converter) {
		this(converter, null, null);
	}

	public ClipboardManager(ClipboardContentConverter converter,
			ClipboardContentProducer producer, ClipboardContentConsumer consumer) {
		this.producer = producer;
		this.consumer = consumer;
		this.converter = converter;
	}

	public void copyToClipboard() {
		// A null from the producer is passed to the converter unchanged.
		if (converter != null && producer != null)
			converter.convertObjectToClipboard(producer.produceObjectToCopy());
	}

	/**
	 * Cut only stores the producer's object; notifyConsumptionAndKeepObject is never called from
	 * this class.
	 */
	public void cutToClipboard() {
		if (converter != null && producer != null)
			converter.convertObjectToClipboard(producer.produceObjectToCut());
	}

	public void pasteFromClipboard() throws ClipboardContentException {
		// The consumer receives null when the clipboard is empty or no flavor converts.
		if (consumer != null && converter != null)
			consumer.consumeObjectToPaste(converter.convertClipboardToObject());
	}

	public ClipboardContentProducer getProducer() {
		return producer;
	}

	public void setProducer(ClipboardContentProducer producer) {
		this.producer = producer;
	}

	public ClipboardContentConsumer getConsumer() {
		return consumer;
	}

	public void setConsumer(ClipboardContentConsumer consumer) {
		this.consumer = consumer;
	}

	public ClipboardContentConverter getConverter() {
		return converter;
	}

	public void setConverter(ClipboardContentConverter converter) {
		this.converter = converter;
	}

}
