package com.garnerix.utilities.xml;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * XML stream held in memory as a byte array.
 */

public class XMLString extends XMLStream {
	
	/**
	 * Wraps the shared byte buffer. Once disabled, every write, flush and close throws a
	 * RuntimeException, so a handle from an earlier getOutputStream cannot touch the buffer after
	 * a newer one has reset it.
	 */
	protected class InterruptibleOutputStream extends FilterOutputStream {
		
		/**
		 * Indicates if the current stream can still receive buffers.
		 */
		private boolean usable= true;
		
		
		public InterruptibleOutputStream(OutputStream aStreamForDelegation) {
			super(aStreamForDelegation);
		}
		
		
		public void disable() {
			usable= false;
		}
		
		
		public void close() throws IOException {
			throwExceptionIfNeeded();
			// close is checked too, so a disabled handle fails even when it is only being closed.
			super.close();
		}
		
		
		public void flush() throws IOException {
			throwExceptionIfNeeded();
			super.flush();
		}
		
		
		public void write(byte[] aBuffer) throws IOException {
			throwExceptionIfNeeded();
			super.write(aBuffer);
		}
		
		
		public void write(byte[] aBuffer, int anOffset, int aLength) throws IOException {
			throwExceptionIfNeeded();
			super.write(aBuffer, anOffset, aLength);
		}
		
		
		public void write(int aByte) throws IOException {
			throwExceptionIfNeeded();
			super.write(aByte);
		}
		
		
		/**
		 * Checks if we need to throw an exception. Otherwise do nothing.
		 */
		private void throwExceptionIfNeeded() {
			if (!usable) {
				throw new RuntimeException(new ParameteredText(
					UtilitiesLocalization.getUniqueInstance()
						.XML_STRING_POSSIBLE_EXCEPTION.getDefaultLocaleString())
						.buildParameteredString());
			}
		}
		
		
	}
	
	
	/**
	 * The underlying stream holding the bytes of the XML document.
	 */
	private ByteArrayOutputStream outputStream;
	
	
	private InterruptibleOutputStream filterStreamCache;


	public XMLString() {
		outputStream= new ByteArrayOutputStream();
	}
	
	
	/**
	 * Builds an XML string around a given byte array output stream.
	 * 
	 * @param anOutputStream the output stream to associate with the current
	 * XML string.
	 */
	public XMLString(ByteArrayOutputStream anOutputStream) {
		// The given buffer is shared, not copied, so writes through this object are visible to its
		// other holders.
		outputStream= anOutputStream;
	}
	
	
	/**
	 * Sets the current string to the value of aString. aString can be null, giving
	 * the effect of a reset.
	 * 
	 * @param aString the string to set to the bytearray input/output stream.
	 */
	public void setString(String aString) {
		outputStream.reset();
		
		if (aString != null) {
			try {
			// The platform default charset is used here and in getString, so the round trip holds
			// only while that default stays the same.
			outputStream.write(aString.getBytes());
			} catch (IOException theE) {
				ThrowableHelper.rethrowAsRuntimeException(theE);
			}
		}

	}
	
	
	/**
	 * Returns the content of the current XMLString.
	 * 
	 * @return the content of the XML string.
	 */
	public String getString() {
		return outputStream.toString();
	}
	

	/**
	 * Returns an input stream over the underlying string.
	 * 
	 * @return an input stream for reading data.
	 */
	public InputStream getInputStream() throws Exception {
		// Each call returns a snapshot of the current bytes; later writes do not affect a stream
		// already returned.
		return new ByteArrayInputStream(outputStream.toByteArray());
	}
	
	
	public OutputStream getOutputStream() throws Exception {
		if (filterStreamCache != null) {
			// Disabling the previous handle before the reset keeps two writers from interleaving
			// in one buffer.
			filterStreamCache.disable();
		}
		
		// Asking for an output stream discards the current content.
		outputStream.reset();
		
		filterStreamCache= new InterruptibleOutputStream(outputStream);
		return filterStreamCache;
	}
}
