/*
 * Shows the product activation panel in its own window and implements ProductActivatorDialog,
 * almost entirely by forwarding each call to the wrapped activator panel. showWithProductList
 * builds and shows the window on the Swing event thread, then blocks its caller by polling until
 * the window is gone. The window goes away through treatClose, which both the panel's close button
 * and the window's close box call. The frame field is the state shared between the event thread,
 * which clears it, and the waiting caller, which polls it.
 */
package com.garnerix.evoleon.serial;

import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.client.ActivableProductDescriptorList;
import com.garnerix.activator.client.ProductActivatorDialog;
import com.garnerix.activator.client.standard.DefaultActivatorDialogPanel;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonFrame;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogPanel;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogType;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

public class EvoleonActivationFrame
 implements ProductActivatorDialog {
    /**
     * Holds all activation data; every getter and setter of the interface below reads or writes
     * this panel.
     */
    private  DefaultActivatorDialogPanel activatorPanel;
    /**
     * Wraps activatorPanel in a warning-style panel with the help message; this wrapper, not
     * activatorPanel, is what goes into the frame.
     */
    private  EvoleonDialogPanel dialogPanel;
    private  String title;
    /**
     * Null except while the window is shown; showWithProductList keeps waiting as long as it is
     * non-null.
     */
    private  EvoleonFrame frame;
    private EvoleonController    evoleonController;

    public EvoleonActivationFrame( String title ,
				  String helpMessage,
				  EvoleonController evoleonController ){
	activatorPanel =  new DefaultActivatorDialogPanel( title , null);
	dialogPanel = new EvoleonDialogPanel( title , 
					      EvoleonDialogType.WARNING , 
					      title ,
					      helpMessage , 
					      activatorPanel);
	this.title = title;
	frame = null;
	// Safe to register before any frame exists, because treatClose does nothing while frame is
	// null.
	registerListeners();
	this.evoleonController = evoleonController;

    }

    private void registerListeners(){
	ActionListener  closeListener = new ActionListener(){
		public void actionPerformed( ActionEvent e){
		    treatClose();
		}
	    };
	// Both this button and the window's close box end in treatClose, so either one releases the
	// caller blocked in showWithProductList.
	activatorPanel.getCloseButton().addActionListener( closeListener );
    }

    
    
    ///////////////////////////////////////////////////
    /////////////                      ////////////////
    /////////////       INTERFACE      ////////////////
    /////////////////////////////////////////////////// 

    public void addMutationListener( MutationListener listener){
	activatorPanel.addMutationListener( listener );
    }
    
    public void removeMutationListener( MutationListener listener){
	activatorPanel.removeMutationListener( listener );
    }

    public void showWithProductList(final ActivableProductDescriptorList list){
	// The frame is built and shown on the event thread, where the controller queues its updates:
	// packing it on the calling thread could deadlock with them.
	try {
	    SwingUtilities.invokeAndWait( new Runnable(){
		    public void run(){
			buildAndShowFrame( list );
		    }
		});
	} catch ( Exception e ){
	    // invokeAndWait's checked exceptions, such as an interrupt or a failure inside
	    // buildAndShowFrame, reach the caller unchecked. Calling this method on the event thread
	    // fails, because invokeAndWait rejects that thread with an Error, which this catch does
	    // not handle.
	    ThrowableHelper.rethrowAsRuntimeException( e );
	}
	// Block until the frame has been closed
	while ( frame != null ){
	    try{Thread.sleep(100);} catch( InterruptedException e ){}
	}
    }

    private void buildAndShowFrame(ActivableProductDescriptorList list){
	// The list is given to the panel before packing, so the packed size accounts for its content.
	activatorPanel.setProductList(list);
	frame = new EvoleonFrame( title );
	frame.getContentPane().setLayout( new GridBagLayout());
	// A single cell with weight 1 and fill BOTH lets dialogPanel take up the whole content pane
	// when the window is resized.
	GridBagConstraints constraints = 
	    new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.NORTHWEST,
				   GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 
	frame.getContentPane().add( dialogPanel , constraints );
	frame.pack();
	frame.pack();
	// Centering comes after packing because it needs the window's final size.
	ComponentHelper.centerFrameOnScreen( frame );
	frame.addWindowListener( new WindowAdapter(){
		public void windowClosing( WindowEvent e ){
		    treatClose();
		}
	    });
	frame.setVisible(true);
    }

    /**
     * Refreshes the panel after the product list has changed and rebuilds its information section.
     */
    public void updatedProductList(){
	activatorPanel.updatedProductList();
	activatorPanel.buildProductInformationPanel();
	return;
    }

    /**
     * Running this twice is harmless: the second call finds frame null and does nothing. Clearing
     * the field after dispose is what ends the wait loop.
     */
    private void treatClose(){
	if ( frame != null ){
	    frame.dispose();
	    frame = null;
	}
    }

    public String getActivationKey(){
	return activatorPanel.getActivationKey();
    }

    public String getSerialNumber(){
	return activatorPanel.getSerialNumber();
    }

    public ActivableProductDescriptor  getSelectedProduct(){
	return activatorPanel.getSelectedProduct();
    }

    /**
     * Returns the inner activator panel, not the frame or the wrapping dialog panel.
     */
    public Component getDialogRootComponent(){
	return activatorPanel;
    }
    
    // SLS informations
    public String getSLSServerName(){
	return activatorPanel.getSLSServerName();
    }
    public void   setSLSServerName(String SLSServerName){
	activatorPanel.setSLSServerName( SLSServerName );
    }

    public String getSLSServiceName(){
	return activatorPanel.getSLSServiceName();
    }
    public void   setSLSServiceName(String SLSServiceName){
	activatorPanel.setSLSServiceName( SLSServiceName);
    }

    public int getSLSTokenDuration(){
	return activatorPanel.getSLSTokenDuration();
    }
    public void  setSLSTokenDuration( int minutes ){
	activatorPanel.setSLSTokenDuration( minutes );
    }

    public ActivableProductDescriptorList getEditedProductList(){
	return activatorPanel.getEditedProductList();
    }

    public void  updatedSelectedProduct(){
	activatorPanel.updatedSelectedProduct();
    }

    public void  setActivationKeyManagementEnabled( boolean enabled ){
	activatorPanel.setActivationKeyManagementEnabled( enabled );
    }

    public void releaseActivationUILock(){
	activatorPanel.releaseActivationUILock();
    }

    public void setSharedSerialSpecificities( boolean shared){
    	activatorPanel.setSharedSerialSpecificities( shared );
    }

    public String getLogin(){
    	return activatorPanel.getLogin();
    }
    
    public String getPassword(){
    	return activatorPanel.getPassword();
    }

    public void informationsUpdate(){
	activatorPanel.informationsUpdate();
    }
}
