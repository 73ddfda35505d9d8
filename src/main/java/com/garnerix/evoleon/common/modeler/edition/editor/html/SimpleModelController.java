package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.evoleon.common.modeler.Modeler;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteLight;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.clipboard.ClipboardContentConsumer;
import com.garnerix.utilities.clipboard.ClipboardContentConverter;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.clipboard.ClipboardContentProducer;
import com.garnerix.utilities.clipboard.ClipboardManager;
import com.garnerix.utilities.clipboard.XMLClipboardConverter;
import com.garnerix.utilities.clipboard.XMLClipboardModule;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandHistory;
import com.garnerix.utilities.command.CommandHistoryListener;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.DefaultSelectionControllerImplementation;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;
import com.garnerix.utilities.selection.SelectionControllerListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Cette classe constitue une base pour créer un contrôleur de modéleur.
 * Elle permet de gérer un certain nombre de fonctionnalités communes à tous les modéleurs :<br>
 * <ul>
 * <li> Gestion de la sélection
 * <li> Gestion des event de saisie 
 * </ul>
 * Elle permet aussi la mise en oeuvre de pop-up list.
 * 
 */
public abstract class SimpleModelController extends DefaultSelectionControllerImplementation implements ClipboardContentConsumer,
	ClipboardContentProducer,MutationListener,
	KeyListener,CommandHistoryListener,SelectionControllerListener{

	/** Gestionnaire du presse papier */
	private ClipboardManager clipboardManager;
	/** Convertisseur pour le presse-papier */
	private ClipboardContentConverter clipboardConverter;
	/** Modeleur que le contrôleur modifie et gère */
	protected Modeler modeler;
	/** Palette d'actions possibles que l'utilisateur peut appliquer */
	protected Palette palette;
	/** Détermine si le double clic doit être activé pour le modeleur */
	private boolean doubleClickActivated;
	/** Détermine si le modéleur à besoin d'une initialisation */
	private boolean initializationNeeded;
	/** Historique des commande pour le modéleur */
	protected CommandHistory commandHistory;

	

	/**
	 * Constructeur pour le contrôleur de modéleur.
	 * Initialise les différentes variables et place les écouteurs dans le composant éditeur.
	 * 
	 * @param inputModeler : modeler qui doit être géré par ce contrôleur.
	 */
	public SimpleModelController(Modeler inputModeler) {
		this.modeler = inputModeler;
		this.palette=new PaletteLight(true);
		this.initializationNeeded=true;
		this.commandHistory=null;
		// The converter must exist before the ClipboardManager is built from it.
		// createClipboardConverter can be overridden and runs during this constructor, before
		// subclass field initialisers. Overrides must therefore not rely on subclass fields.
		this.clipboardConverter = this.createClipboardConverter();
		this.clipboardManager=new ClipboardManager(this.clipboardConverter,this,this);
		// The controller listens to its own selection changes.
		this.addSelectionControllerListener(this);
		this.setModelerDoubleClickActivation(true); 
		this.registerPopUpListener();
	}

	/**
	 * Place un écouteur de souris permettant d'utiliser une pop up list.
	 */
	private void registerPopUpListener() {
		this.modeler.getMainEditorComponent().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Only a single click of the right button opens the menu; a double right click
				// does not.
				if(e.getClickCount()==1 && e.getButton()==MouseEvent.BUTTON3) {
					popRightClickMenu(e.getX(),e.getY());
				}
			
			}
			
		});
	}

	/**
	 * Tente de pop une liste d'action à cette position
	 * 
	 * @param inputX : position en x de la liste
	 * @param inputY : position en y de la liste
	 */
	protected void popRightClickMenu(int inputX, int inputY) {
		// Cut and copy are enabled only when the detection holds at least one selectable. Paste,
		// undo and redo are always enabled.
		boolean enableItems = this.computePopupCanCopy();
		
		JPopupMenu popList = new JPopupMenu();
		
		JMenuItem cutItem = new JMenuItem("Couper");
		cutItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				performCutOperation();
			}
	    	
	    });
		cutItem.setEnabled(enableItems);
		popList.add(cutItem);
		
		JMenuItem copyItem = new JMenuItem("Copier");
		copyItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				performCopyOperation();
			}
	    	
	    });
		copyItem.setEnabled(enableItems);
		popList.add(copyItem);

		JMenuItem pasteItem = new JMenuItem("Coller");
		pasteItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				new ThrowableThrower() {
					@Override
					public void doThrowingTask() throws Exception {
						SimpleModelController.this.performPasteOperation();
					}
				}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			}
	    	
	    });
		popList.add(pasteItem);
		

		JMenuItem undoItem = new JMenuItem("Annuler");
		undoItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				performUndoAction();
			}
	    	
	    });
		popList.add(undoItem);
		

		JMenuItem redoItem = new JMenuItem("Refaire");
		redoItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				performRedoAction();
			}
	    	
	    });
		popList.add(redoItem);
		
		
		popList.show(this.modeler.getMainEditorComponent(), inputX, inputY);
	}
	
	protected boolean computePopupCanCopy() {
		SelectableListReader progObjectReader = this.getDetection();
		// A null detection counts as nothing to copy.
		return (progObjectReader!=null&&progObjectReader.getSelectableCount()>0);
	}

	/**
	 * Détermine si l'utilisateur devra double cliquer ou non sur le modéleur pour accéder à l'éditeur
	 * 
	 * @param inputdoubleClickActivated : valeur du double clic à mémoriser
	 */
	protected void setModelerDoubleClickActivation(boolean inputdoubleClickActivated) {
		this.doubleClickActivated = inputdoubleClickActivated;
	}

	/**
	 * Procédure de création par défaut du convertisseur (ClipboardContentConverter)
	 * 
	 * @return un objet XMLClipboardConverter
	 * 
	 */
	protected ClipboardContentConverter createClipboardConverter() {
		return new XMLClipboardConverter();
	}

	/**
	 * Ajoute un extension au convertisseur du presse papier (nécessite que le convertisseur soit instance de XMLClipboardConverter ou d'une classe dérivée)
	 * 
	 * @param inputClipModule : Extension à ajouter au convertisseur
	 */
	public void addXMLClipboardModule(XMLClipboardModule inputClipModule) {
		((XMLClipboardConverter)this.clipboardConverter).addModule(inputClipModule);
	}
	
	/**
	* @return Returns the commandHistory.
	*/
	public CommandHistory getCommandHistory() {
		return commandHistory;
	}

	/**
	* @param inputCommandHistory
	*            The commandHistory to set.
	*/
	public void setCommandHistory(CommandHistory inputCommandHistory) {
		// Setting the same history again does nothing, so the listener is never registered twice.
		if(this.commandHistory!=inputCommandHistory) {
			// The listener is removed before the field changes and added after it. Both helpers
			// act on whatever commandHistory holds at the time of the call.
			if(this.commandHistory!=null) {
				this.removeCommandHistoryListener(this);
			}
			this.commandHistory=inputCommandHistory;
			if(this.commandHistory!=null) {
				this.addCommandHistoryListener(this);
			}
		}
	}


	/*** 
	 * Execute une nouvelle commande et met à jour l'historique
	 * 
	 * @param newFactory
	 *            Factory permettant de construire une commande
	 * @throws CommandException
	 *             Si une exception s'est produite
	 ***/

	public void executeNewCommand(CommandFactory newFactory) throws CommandException {
		// Without a command history the command is not executed and no error is raised.
		if (commandHistory != null)
			commandHistory.executeNewCommand(newFactory);
	}
	
	/**
	 * Ajoute un écouteur de l'historique des actions
	 * 
	 * @param inputListener : écouteur à ajouter à l'historique
	 */
    public void addCommandHistoryListener(CommandHistoryListener inputListener) {
    	// A null commandHistory makes this throw NullPointerException.
    	commandHistory.addCommandHistoryListener(inputListener);
    }

    /**
     * Retire un écouteur de l'historique des actions.
     * 
     * @param inputListener : écouteur à retirer
     */
    public void removeCommandHistoryListener(CommandHistoryListener inputListener) {
    	this.commandHistory.removeCommandHistoryListener(inputListener);
    }

    
    @Override
	public void selectionWillBeUpdated(SelectionController inputSelectionController) {
    	
    }
    
	/*** Demande une nouvelle initialisation ***/
    public void askForInitialization() {
		this.initializationNeeded=true;
	}

	public void keyReleased(KeyEvent arg0) {
		
	}

	public void keyTyped(KeyEvent arg0) {
		
	}

	public void keyPressed(final KeyEvent arg0) {
		// Exceptions from the key handling go to the default throwable manager instead of leaving
		// the AWT listener.
		new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				treatKeyPressed(arg0);
			}
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		
	}
	

	protected void treatKeyPressed(KeyEvent arg0) throws Exception {
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Z or Ctrl+Alt+C do not match.
		if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_Z) {
			this.performUndoAction();
		}
		else if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_Y) {
			this.performRedoAction();
		}

		else if (arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_C ) {
			performCopyOperation();
			// Only copy consumes the event. The other shortcuts are still seen by the component's
			// own key handling.
			arg0.consume();
		}
		
		else if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_V ) {
			performPasteOperation();
		}
		
		else if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_X ) {
			this.performCutOperation();
		}
		
		else if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_A) {
			this.performSelectAllOperation();
		}
		
		else if(arg0.getModifiers() == KeyEvent.CTRL_MASK&&arg0.getKeyCode()==KeyEvent.VK_D) {
			this.performDeselectOperation();
		}
	}

	/**
	 * @return Returns the hasCommandToUndo.
	 */
	public boolean hasCommandToUndo() {
		// Index -1 means no command is left to undo. For example, with 3 commands, any index from
		// 0 to 2 can be undone.
		return this.commandHistory!=null?this.commandHistory.getCurrentCommandIndex()>=0:false;
		
	}
	/**
	 * @return Returns the hasCommandToRedo.
	 */
	public boolean hasCommandToRedo() {
		// With 3 commands, redo is possible only at index -1, 0 or 1. At index 2 there is nothing
		// ahead.
		return this.commandHistory!=null?this.commandHistory.getCurrentCommandIndex()<this.commandHistory.getCommandCount()-1:false;
	}
	
	
	/**
	 * Indique que l'historique connaît la répétition de la commande
	 * 
	 * @return true si la commande est la dernière
	 */
	public boolean hasCommandToRepeat() {
		// With 3 commands, this is true only at index 2.
		return this.commandHistory!=null?this.commandHistory.getCurrentCommandIndex()==this.commandHistory.getCommandCount()-1:false;
	}

	/** 
	 * Demande au gestionnaire de l'historique de revenir à la commande précédente
	 */
	public void performUndoAction() {
		if(this.commandHistory==null) {
			return;
		}
		this.commandHistory.undoPreviousCommand();
		// Selection listeners are notified after every undo, because the history has just changed
		// the model.
		this.selectionUpdated(this);
	}
	
	/** 
	 * Demande au gestionnaire de l'historique d'avancer vers la prochaine commande mais si cela est impossible répète la dernière action 
	 */
	public void performRedoAction()
	{
		if(this.commandHistory==null) {
			return;
		}
		// At the last command there is nothing to redo, so the last command is repeated instead.
		// For example, with 3 commands, index 2 triggers a repeat.
		if(this.commandHistory.getCurrentCommandIndex()==this.commandHistory.getCommandCount()-1) {
			this.performRepeatAction();
		}
		
		else {
		
			this.commandHistory.redoNextCommand();
			this.selectionUpdated(this);
		}
	}
	
	/** 
	 * Demande au gestionnaire de l'historique de répéter la dernière commande (Catch d'erreur)
	 */
	protected void performRepeatAction()
	{
		// Failures of the repeat go to the default throwable manager rather than to the caller.
		new ThrowableThrower() {	
			@Override
			public void doThrowingTask() throws Exception {
				commandHistory.repeatLastCommand();
				selectionUpdated(SimpleModelController.this);
			}
		} .executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		
	
	}
	
	/**
	 * Couper à été demandé à partir du menu. Demande au gestionnaire du presse papier d'effectuer la procédure.
	 */
	public void performCutOperation() {
		this.clipboardManager.cutToClipboard();
	}
	
	/**
	 * Copier à été demandé à partir du menu. Demande au gestionnaire du presse papier d'effectuer la procédure.
	 */
	public void performCopyOperation() {
		this.clipboardManager.copyToClipboard();
	}
	
	/**
	 * Coller à été demandé à partir du menu. Demande au gestionnaire du presse papier d'effectuer la procédure.
	 * Un débordement de pile pendant le collage est signalé à l'utilisateur.
	 */
	public void performPasteOperation() throws Exception {
		// Only StackOverflowError is caught here. Other errors from pasting reach the caller.
		try {
			this.clipboardManager.pasteFromClipboard();
		}
		catch (StackOverflowError e) {
			EvoleonDialogHelper.showErrorDialog("Opération impossible", "L'opération demandée déclenche une boucle infinie.", "Ce collage est impossible car il entraîne une boucle infinie. Il se peut que l'objet collé contienne déjé l'objet dans lequel on le colle ce qui entraîne une boucle sans fin, lors de son affichage. Vous ne pouvez donc pas coller cet objet. Vous pouvez néanmoins réessayer en vous assurant au préalable que l'objet à coller ne contient pas l'objet cible.");
		}
	}
	
	/**
	 * Rechercher a été demandé à partir du menu. A surcharger.
	 */
	public void performSearchOperation() {
		EvoleonDialogHelper.showInformationDialog("Recherche", "Fonction de recherche dans le modeleur actif.", "Cette fonction n'est pas disponible pour ce type de modeleur.");
	}
	
	/**
	 * Tout sélectionner a été demandé par le menu. A surcharger.
	 */
	public void performSelectAllOperation() {	
	}
	
	/**
	 * Tout désélectionner a été demandé par le menu. A surcharger.
	 */
	public void performDeselectOperation() {	
	}



	/**
	 * Colle un objet. Ne fait rien par défaut.
	 */	
	public void consumeObjectToPaste(Object contentToPaste) throws ClipboardContentException {
	
	}

	/**
	 * Notifie le consommateur qu'un objet va être coller et lui demande si le contenu original doit être conservé
	 */
	public boolean notifyConsumptionAndKeepObject() {
		// Returning true keeps the original content by default.
		return true;
	}
	public Object produceObjectToCut() {
		// Cut and copy hand over the same object, the current selection.
		return this.getSelection();
	}

	public Object produceObjectToCopy() {
		return this.getSelection();
	}

	
	
	/*** Active l'élément d'index donné dans la palette
	 * @param inputIndex Index de la séléction
	 ***/

	public void activatePaletteSelection(int inputIndex) {
		// Acts only on the palette's currently active item set.
		this.palette.getActivePaletteItemSet().setActiveItemIndex(inputIndex);
	}
	
	/*** Restore la séléction préalablement active ***/
	public void restoreFormerActivePaletteSelection() {
		this.palette.getActivePaletteItemSet().restoreFormerActivePaletteItem();
	}

	/*** Retourne la Palette ***/
	public Palette getPalette() {
		return this.palette;
	}

	
	
   
}
