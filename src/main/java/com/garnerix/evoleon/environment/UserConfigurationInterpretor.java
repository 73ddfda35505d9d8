package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.common.configuration.Preference;

import java.awt.Rectangle;

/**
 * Cette classe représente une interprétation des préférences de configuration pour un utilisateur d'Evoleon.
 * 
 */
public class UserConfigurationInterpretor
{
	/**
	 * Définit une référence permettant de savoir si la préférence est vraie.
	 */
	public static final String TRUE_PREFERENCE = "true";
	/**
	 * Définit une référence permettant de savoir si la préférence est fausse.
	 */
	public static final String FALSE_PREFERENCE = "false";
	
	/**
	 * Nom utilisé pour la préférence du délais d'autosauvegarde.
	 */
	public static final String AUTO_SAVE_DELAY_NAME = "auto save delay";
	/**
	 * Nom utilisé pour la préférence de la limite de commandes de l'historique de la console.
	 */
	public static final String COMMAND_HISTORY_SIZE_LIMIT_NAME = "command history size limit";
	/**
	 * Nom utilisé pour la préférence de l'ouverture des derniers projets au démarrage.
	 */
	public static final String OPEN_LAST_PROJECTS_NAME = "open last projects";
	/**
	 * Nom utilisé pour la préférence de la maximisation de la fenêtre au démarrage.
	 */
	public static final String MAXIMIZE_NAME = "maximize";
	/**
	 * Nom utilisé pour la préférence de la position x de la fenêtre au démarrage.
	 */
	public static final String FRAME_X_NAME = "frame x";
	/**
	 * Nom utilisé pour la préférence de la position y de la fenêtre au démarrage.
	 */
	public static final String FRAME_Y_NAME = "frame y";
	/**
	 * Nom utilisé pour la préférence de la largeur de la fenêtre au démarrage.
	 */
	public static final String FRAME_WIDTH_NAME = "frame width";
	/**
	 * Nom utilisé pour la préférence de la hauteur de la fenêtre au démarrage.
	 */
	public static final String FRAME_HEIGHT_NAME = "frame height";
	/**
	 * Nom utilisé pour la préférence du nom du serveur de compilation distant
	 * SLS.
	 */
	public static final String SLS_SERVER_NAME_NAME = "SLS server name";
	/**
	 * Nom utilisé pour la préférence du nom du service utilisé pour la
	 * compilation distante SLS.
	 */
	public static final String SLS_SERVICE_NAME_NAME = "SLS service name";

	/**
	 * Nom utilisé pour la préférence de l'index du tip of the day à afficher au prochain démarrage.
	 */
	public static final String TIP_OF_THE_DAY_INDEX_NAME = "tip of the day index";
	/**
	 * Nom utilisé pour la préférence du chemin par défaut où les projets sont ouverts.
	 */
	public static final String DEFAULT_PROJECTS_PATH_NAME = "default projects path";
	/**
	 * Nom utilisé pour la préférence du chemin des templates par défaut.
	 */
	public static final String TEMPLATES_PATHS_NAME = "templates paths";
	/**
	 * Nom utilisé pour la préférence des projets récemments ouverts.
	 */
	public static final String RECENT_PROJECTS_NAME = "recent projects";
	/**
	 * Nom utilisé pour la préférence de l'ajout du préfixe devant un lien de ressource.
	 */
	public static final String ADD_RESOURCE_LINK_PREFIX_NAME = "add resource link prefix";
	/**
	 * Nom utilisé pour la préférence de l'hôte du proxy HTTP.
	 */
	public static final String HTTP_PROXY_HOST_NAME = "HTTP proxy host";
	/**
	 * Nom utilisé pour la préférence du port du proxy HTTP.
	 */
	public static final String HTTP_PROXY_PORT_NAME = "HTTP proxy port";

	/**
	 * La configuration interprétée.
	 */
	private Configuration preferences;

	/**
	 * Crée une interprétation de préférences donnée.
	 * 
	 * @param preferences La configuration des préférences à interprêter.
	 */
	public UserConfigurationInterpretor(Configuration preferences)
	{
		this.preferences = preferences;
	}

	/**
	 * @return Le chemin où par défaut les nouveaux projets ou autres sont créés.
	 */
	public String getDefaultProjectsPath()
	{
		Preference defaultProjectsPath = preferences.getPreferenceByGlobalName(DEFAULT_PROJECTS_PATH_NAME);
		
		if(defaultProjectsPath == null)
			return "";
		else
			return defaultProjectsPath.getValue();
	}

	/**
	 * Assigne un nouveau chemin par défaut où les nouveaux projets ou autres sont créés.
	 * 
	 * @param path Le nouveau chemin.
	 */
	public void setDefaultProjectsPath(String path)
	{
		preferences.setPreferenceValue(DEFAULT_PROJECTS_PATH_NAME, path);
	}

	/**
	 * @return Le nom du serveur de compilation distant SLS.
	 */
	public String getSLSServerName()
	{
		Preference slsServerName = preferences.getPreferenceByGlobalName(SLS_SERVER_NAME_NAME);
		
		if(slsServerName == null)
			return "";
		else
			return slsServerName.getValue();
	}

	/**
	 * Assigne un nouveau nom le serveur de compilation distant SLS.
	 * 
	 * @param name Le nouveau nom du serveur de compilation distant SLS.
	 */
	public void setSLSServerName(String name)
	{
		preferences.setPreferenceValue(SLS_SERVER_NAME_NAME, name);
	}

	/**
	 * @return Le nom du service utilisé pour la compilation distante SLS.
	 */
	public String getSLSServiceName()
	{
		Preference slsServiceName = preferences.getPreferenceByGlobalName(SLS_SERVICE_NAME_NAME);
		
		if(slsServiceName == null)
			return "";
		else
			return slsServiceName.getValue();
	}

	/**
	 * Assigne un nouveau nom de service utilisée pour la compilation distante SLS.
	 * 
	 * @param name Le nouveau nom du service utilisée pour la compilation distante SLS.
	 */
	public void setSLSServiceName(String name)
	{
		preferences.setPreferenceValue(SLS_SERVICE_NAME_NAME, name);
	}

	/**
	 * @return l'index du tip of the day à afficher au prochain démarrage.
	 */
	public int getTipOfTheDayIndex()
	{
		// A missing or non-numeric value both give -1.
		Preference tipOfTheDayIndex = preferences.getPreferenceByGlobalName(TIP_OF_THE_DAY_INDEX_NAME);
		
		if(tipOfTheDayIndex == null)
			return -1;
		else
		{
			int result = -1;
			
			try
			{
				result = Integer.valueOf(tipOfTheDayIndex.getValue());
			}
			catch(NumberFormatException exception)
			{
				result = -1;
			}
			
			return result;
		}
	}

	/**
	 * Assigne un nouvel index de tip of the day à afficher au prochain démarrage.
	 * 
	 * @param index Le nouvel index de tip of the day à afficher au prochain démarrage.
	 */
	public void setTipOfTheDayIndex(int index)
	{
		preferences.setPreferenceValue(TIP_OF_THE_DAY_INDEX_NAME, Integer.toString(index));
	}

	/**
	 * @return <code>true</code> si les projets ouverts sont restaurés, <code>false</code> sinon.
	 */
	public boolean getOpenLastProjects()
	{
		Preference openLastProjects = preferences.getPreferenceByGlobalName(OPEN_LAST_PROJECTS_NAME);
		
		// A missing value means true. The comparison ignores case, so "TRUE" also counts.
		if(openLastProjects == null)
			return true;
		else
			return openLastProjects.getValue().equalsIgnoreCase(TRUE_PREFERENCE);
	}
	
	/**
	 * Assigne la nouvelle préférence selon si les projets ouverts au démarrage sont restaurés ou non.
	 * 
	 * @param open <code>true</code> si les projets ouverts au démarrage sont restaurés, <code>false</code> sinon.
	 */
	public void setOpenLastProjects(boolean open)
	{
		preferences.setPreferenceValue(OPEN_LAST_PROJECTS_NAME, open ? TRUE_PREFERENCE : FALSE_PREFERENCE);
	}
	
	/**
	 * @return le délais en minutes entre chaque autosauvegarde des documents édités.
	 */
	public int getAutoSaveDelay()
	{
		Preference autoSaveDelay = preferences.getPreferenceByGlobalName(AUTO_SAVE_DELAY_NAME);
		
		// A missing value gives 5 minutes. A present but unparseable one, such as "abc", gives -1,
		// so the two cases differ.
		if(autoSaveDelay == null)
			return 5;
		else
		{
			int result = -1;
			
			try
			{
				result = Integer.valueOf(autoSaveDelay.getValue());
			}
			catch(NumberFormatException exception)
			{
				result = -1;
			}
			
			return result;
		}
	}
	
	/**
	 * Assigne une nouvelle préférence de délais en minutes entre chaque autosauvegarde.
	 * 
	 * @param delay Nouveau délais en minutes entre chaque autosauvegarde.
	 */
	public void setAutoSaveDelay(int delay)
	{
		preferences.setPreferenceValue(AUTO_SAVE_DELAY_NAME, Integer.toString(delay));
	}
	
	/**
	 * @return la limite de commandes dans l'historique de la console.
	 */
	public int getCommandHistorySizeLimit()
	{
		Preference commandHistorySizeLimit = preferences.getPreferenceByGlobalName(COMMAND_HISTORY_SIZE_LIMIT_NAME);
		
		// A missing or unparseable limit gives -1.
		if(commandHistorySizeLimit == null)
			return -1;
		else
		{
			int result = -1;
			
			try
			{
				result = Integer.valueOf(commandHistorySizeLimit.getValue());
			}
			catch(NumberFormatException exception)
			{
				result = -1;
			}
			
			return result;
		}
	}
	
	/**
	 * Assigne une nouvelle limite de commandes dans l'historique de la console.
	 * 
	 * @param limit Nouvelle limite de commandes dans l'historique de la console.
	 */
	public void setCommandHistorySizeLimit(int limit)
	{
		preferences.setPreferenceValue(COMMAND_HISTORY_SIZE_LIMIT_NAME, Integer.toString(limit));
	}

	/**
	 * Définit la fenêtre principale d'Evoleon à être maximisée au prochain démarrage.
	 */
	public void setMaximized()
	{
		// The four bounds keys are removed so getFrameBounds returns null while maximised.
		preferences.removePreferenceByGlobalName(FRAME_X_NAME);
		preferences.removePreferenceByGlobalName(FRAME_Y_NAME);
		preferences.removePreferenceByGlobalName(FRAME_WIDTH_NAME);
		preferences.removePreferenceByGlobalName(FRAME_HEIGHT_NAME);
		
		preferences.setPreferenceValue(MAXIMIZE_NAME, TRUE_PREFERENCE);
	}
	
	/**
	 * @return <code>true</code> si la fenêtre principale est maximisée à la prochaine ouverture, <code>false</code> sinon.
	 */
	public boolean getMaximized()
	{
		Preference maximize = preferences.getPreferenceByGlobalName(MAXIMIZE_NAME);
		
		// A missing maximize key reads as not maximised.
		if(maximize == null)
			return false;
		else
			return maximize.getValue().equalsIgnoreCase(TRUE_PREFERENCE);
	}
	
	/**
	 * Fixe la taille et la position de la fenêtre principale d'Evoleon.
	 * 
	 * @param frameInfo <code>Rectangle</code> représentant la taille et la position.
	 */
	public void setFrameBounds(Rectangle frameInfo)
	{
		// null stands for a maximised window.
		if(frameInfo == null)
			setMaximized();
		else
		{
			// Clearing maximize is required, since getFrameBounds ignores stored bounds while that
			// flag is true. Rectangle keeps ints, so the casts lose nothing.
			preferences.removePreferenceByGlobalName(MAXIMIZE_NAME);
			
			preferences.setPreferenceValue(FRAME_X_NAME, String.valueOf((int)frameInfo.getX()));
			preferences.setPreferenceValue(FRAME_Y_NAME, String.valueOf((int)frameInfo.getY()));
			preferences.setPreferenceValue(FRAME_WIDTH_NAME, String.valueOf((int)frameInfo.getWidth()));
			preferences.setPreferenceValue(FRAME_HEIGHT_NAME, String.valueOf((int)frameInfo.getHeight()));
		}
	}
	
	/**
	 * @return L'objet <code>Rectangle</code> représentant la taille et la position de la fenêtre principale, ou<code>null</code> si fenêtre maximisée.
	 */
	public Rectangle getFrameBounds()
	{
		// This needs all four keys and no maximize flag. The 0 and 200 fallbacks in the private
		// getters therefore never apply here. Any unparseable value also yields null, the same
		// result as maximised.
		if(!getMaximized() && preferences.getPreferenceByGlobalName(FRAME_X_NAME) != null && preferences.getPreferenceByGlobalName(FRAME_Y_NAME) != null && preferences.getPreferenceByGlobalName(FRAME_WIDTH_NAME) != null && preferences.getPreferenceByGlobalName(FRAME_HEIGHT_NAME) != null)
		{
			try
			{	
				return new Rectangle(getFrameX(), getFrameY(), getFrameWidth(), getFrameHeight());
			}
			catch(NumberFormatException exception)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * @return La position en abscisse de la fenêtre principale.
	 * @throws NumberFormatException En cas de problème de format dans la préférence.
	 */
	private int getFrameX() throws NumberFormatException
	{
		Preference frameX = preferences.getPreferenceByGlobalName(FRAME_X_NAME);
		
		if(frameX == null)
			return 0;
		else
			return Integer.parseInt(frameX.getValue());
	}
	
	/**
	 * @return La position en ordonnée de la fenêtre principale.
	 * @throws NumberFormatException En cas de problème de format dans la préférence.
	 */
	private int getFrameY() throws NumberFormatException
	{
		Preference frameY = preferences.getPreferenceByGlobalName(FRAME_Y_NAME);
		
		if(frameY == null)
			return 0;
		else
			return Integer.parseInt(frameY.getValue());
	}
	
	/**
	 * @return La largeur de la fenêtre principale.
	 * @throws NumberFormatException En cas de problème de format dans la préférence.
	 */
	private int getFrameWidth() throws NumberFormatException
	{
		Preference frameWidth = preferences.getPreferenceByGlobalName(FRAME_WIDTH_NAME);
		
		if(frameWidth == null)
			return 200;
		else
			return Integer.parseInt(frameWidth.getValue());
	}

	/**
	 * @return La hauteur de la fenêtre principale.
	 * @throws NumberFormatException En cas de problème de format dans la préférence.
	 */
	private int getFrameHeight() throws NumberFormatException
	{
		Preference frameHeight = preferences.getPreferenceByGlobalName(FRAME_HEIGHT_NAME);
		
		if(frameHeight == null)
			return 200;
		else
			return Integer.parseInt(frameHeight.getValue());
	}
	
	/**
	 * @return Les informations du plus récent projet ouvert s'il existe, <code>null</code> sinon.
	 */
	public RecentProjectInterpretor getMostRecentProject()
	{
		// Index 0 is the most recent, because setMostRecentProject always inserts there.
		Preference recentProjectsPreference = preferences.getOrCreatePreferenceByLocalName(RECENT_PROJECTS_NAME);
		
		if(recentProjectsPreference.getPreferenceCount() > 0)
			return new RecentProjectInterpretor(recentProjectsPreference.getPreferenceByIndex(0));
		else
			return null;
	}

	/**
	 * Définit le nouveau projet qui est le plus récent.
	 * <p>
	 * Si le projet qui est définit comme le plus récent est actif, ce dernier devient le nouveau projet actif.
	 * Rien n'est fait si <code>mostRecentProject</code> est <code>null</code>.
	 */
	public void setMostRecentProject(RecentProjectInterpretor mostRecentProject)
	{
		if(mostRecentProject != null)
		{
			// The path lookup ignores case. Removing any existing entry first keeps each path
			// listed once, and a null match removes nothing.
			RecentProjectInterpretor oldProject = getRecentProjectByPath(mostRecentProject.getPath());
	
			// On supprime le projet si il existe déjà dans les projets récents.
			removeRecentProject(oldProject);
			
			// Si le nouveau projet le plus récent est actif on déclare les autres projets comme non actifs.
			if(mostRecentProject.getActive())
			{
				// Existing entries are deactivated before the new one is inserted. Inserting first
				// would make this loop clear the new entry's flag too. The new entry's own flag is
				// left as given.
				RecentProjectInterpretor[] recentsProjectInterpretorList = getRecentProjects();
				
				for(int index = 0; index < recentsProjectInterpretorList.length; index++)
				{
					recentsProjectInterpretorList[index].setActive(false);
				}
			}
			
			// On ajoute le plus récent en première position.
			preferences.getOrCreatePreferenceByLocalName(RECENT_PROJECTS_NAME).addPreferenceAtIndex(mostRecentProject.getPreference(), 0);
		}
	}
	
	/**
	 * @return Le nombre de projets récents.
	 */
	public int getRecentProjectsCount()
	{
		Preference recentProjectsPreference = preferences.getOrCreatePreferenceByLocalName(RECENT_PROJECTS_NAME);

		return recentProjectsPreference.getPreferenceCount();
	}
	
	/**
	 * @return La liste des derniers projets ouverts.
	 */
	public RecentProjectInterpretor[] getRecentProjects()
	{
		Preference recentProjectsPreference = preferences.getOrCreatePreferenceByLocalName(RECENT_PROJECTS_NAME);
		
		// The array length equals the child count, and order follows the stored order, most recent
		// first.
		RecentProjectInterpretor[] recentProjects = new RecentProjectInterpretor[recentProjectsPreference.getPreferenceCount()];
		
		for(int index = 0; index < recentProjectsPreference.getPreferenceCount(); index++)
		{
			recentProjects[index] = new RecentProjectInterpretor(recentProjectsPreference.getPreferenceByIndex(index));
		}
		
		return recentProjects;
	}
	
	/**
	 * Supprime de la liste des projets récents celui dont les informations correspondent au projet donné.
	 * 
	 * @param recentProject Le projet à supprimer des projets récents.
	 */
	public void removeRecentProject(RecentProjectInterpretor recentProject)
	{	
		if(recentProject != null)
			preferences.getOrCreatePreferenceByLocalName(RECENT_PROJECTS_NAME).removePreference(recentProject.getPreference());
	}	

	/**
	 * @param path Chemin du projet.
	 * @return les informations des projets récents s'il existe, <code>null</code> sinon.
	 */
	public RecentProjectInterpretor getRecentProjectByPath(String path)
	{
		RecentProjectInterpretor[] recentProjects = getRecentProjects();
		
		for(int index = 0; index < recentProjects.length; index++)
		{
			// The path match ignores case, and the first matching entry wins.
			if(recentProjects[index].getPath().equalsIgnoreCase(path))
				return recentProjects[index];
		}
		
		return null;
	}
	
	/**
	 * @return La liste des chemins des templates configurés.
	 */
	public TemplatePathConfigurationInterpretor[] getTemplatesPathsConfigurationList()
	{
		Preference templatesPathsPreferences = preferences.getOrCreatePreferenceByLocalName(TEMPLATES_PATHS_NAME);
		
		// Only children named "template path" are read. Other children of "templates paths" are
		// skipped.
		Preference[] templatesPathPreferenceList = templatesPathsPreferences.getPreferencesByLocalName(TemplatePathConfigurationInterpretor.TEMPLATE_PATH_NAME);

		TemplatePathConfigurationInterpretor[] templatesPathsList = new TemplatePathConfigurationInterpretor[templatesPathPreferenceList.length];
		
		for(int index = 0; index < templatesPathPreferenceList.length; index++)
		{
			templatesPathsList[index] = new TemplatePathConfigurationInterpretor(templatesPathPreferenceList[index]);
		}
		
		return templatesPathsList;
	}
	
	public boolean getAddResourceLinkPrefix()
	{
		Preference preference = preferences.getPreferenceByGlobalName(ADD_RESOURCE_LINK_PREFIX_NAME);
		
		// A missing value means the prefix is added. The comparison ignores case.
		if(preference == null)
			return true;
		else
			return preference.getValue().equalsIgnoreCase(TRUE_PREFERENCE);
	}

	public void setAddResourceLinkPrefix(boolean add)
	{
		preferences.setPreferenceValue(ADD_RESOURCE_LINK_PREFIX_NAME, add ? TRUE_PREFERENCE : FALSE_PREFERENCE);
	}
	
	/**
	 * Ajoute un chemin des templates à la liste.
	 * 
	 * @param templatePathConfiguration La chemin des templates à ajouter à la liste.
	 */
	public void addTemplatePathConfiguration(TemplatePathConfigurationInterpretor templatePathConfiguration)
	{
		// templatePathConfiguration must not be null, since its preference is read directly.
		preferences.getOrCreatePreferenceByLocalName(TEMPLATES_PATHS_NAME).addPreference(templatePathConfiguration.getPreference());
	}
	
	/**
	 * Enlève un chemin des templates de la liste.
	 * 
	 * @param templatePathConfiguration La chemin des templates à enlever de la liste.
	 */
	public void removeTemplatePathConfiguration(TemplatePathConfigurationInterpretor templatePathConfiguration)
	{
		preferences.getOrCreatePreferenceByLocalName(TEMPLATES_PATHS_NAME).removePreference(templatePathConfiguration.getPreference());
	}
	
	/**
	 * @return L'hôte du proxy HTTP.
	 */
	public String getHttpProxyHost()
	{
		Preference hostPreference = preferences.getPreferenceByGlobalName(HTTP_PROXY_HOST_NAME);
		
		if(hostPreference == null)
			return "";
		else
			return hostPreference.getValue();
	}
	
	/**
	 * Assigne un nouvel hôte du proxy HTTP.
	 * 
	 * @param proxyHost Le nouvel hôte du proxy HTTP.
	 */
	public void setHttpProxyHost(String proxyHost)
	{
		preferences.setPreferenceValue(HTTP_PROXY_HOST_NAME, proxyHost);
	}

	/**
	 * @return Le port du proxy HTTP ou la chaine vide si non définit.
	 */
	public String getHttpProxyPort()
	{
		// The port is kept as text and never parsed. The empty string means unset.
		Preference portPreference = preferences.getPreferenceByGlobalName(HTTP_PROXY_PORT_NAME);
		
		if(portPreference == null)
			return "";
		else
			return portPreference.getValue();
	}
	
	/**
	 * Assigne un nouveau port pour le proxy HTTP.
	 * 
	 * @param proxyPort Le numéro de port ou vide si non définit.
	 */
	public void setHttpProxyPort(String proxyPort)
	{
		preferences.setPreferenceValue(HTTP_PROXY_PORT_NAME, proxyPort);
	}
}
