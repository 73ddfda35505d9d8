package com.garnerix.evoleon.help;

import com.garnerix.evoleon.common.EvoleonFrame;
import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.io.DirectorySearch;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class HelpWindow extends EvoleonFrame
{

    private static final String SEARCH_PREFIX = "search://";
    /**
     * The icons are static, so all windows share them; each is loaded on first use by its getter
     * below.
     */
    private static ImageIcon backImage = null;

    private static ImageIcon backDisabledImage = null;

    private static ImageIcon forthImage = null;

    private static ImageIcon forthDisabledImage = null;

    private static ImageIcon searchImage = null;

    /**
     * Loads the icon from a classpath resource on the first call and caches it, so later calls
     * return the same instance; the other icon getters follow the same pattern.
     */
    private static ImageIcon getBackImage()
    {
        if (backImage == null)
        {
            backImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/evoleon/help/helpBackwardNavigation.gif").getImage());
        }
        return backImage;
    }

    private static ImageIcon getBackDisabledImage()
    {
        if (backDisabledImage == null)
        {
            backDisabledImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/evoleon/help/helpBackwardNavigationDisabled.gif").getImage());
        }
        return backDisabledImage;
    }

    private static ImageIcon getForthImage()
    {
        if (forthImage == null)
        {
            forthImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/evoleon/help/helpForwardNavigation.gif").getImage());
        }
        return forthImage;
    }

    private static ImageIcon getForthDisabledImage()
    {
        if (forthDisabledImage == null)
        {
            forthDisabledImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/evoleon/help/helpForwardNavigationDisabled.gif").getImage());
        }
        return forthDisabledImage;
    }

    private static ImageIcon getSearchImage()
    {
        if (searchImage == null)
        {
            searchImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/evoleon/help/helpSearch.gif").getImage());
        }
        return searchImage;
    }

    private HelpPane helpPane;
    private JScrollPane scrollPane;
    private JButton backButton;
    private JButton forthButton;
    private JTextField searchField;
    private JLabel uRLStatusBar;
    /**
     * Visited URLs in order, oldest at index 0; currentPositionInHistory is the index of the page
     * shown, and entries after it are what the forward button can reach.
     */
    private Stack history;
    private int currentPositionInHistory;

    /**
     * Also supplies the root directory from which search result paths are rebuilt in
     * buildSearchPage.
     */
    private DirectorySearch baseDirectorySearch;

    public HelpWindow(String baseDirectoryPath, String startPageUrl)
    {
        super("Aide Garnerix Evoleon");
        this.baseDirectorySearch = new DirectorySearch(baseDirectoryPath);

        this.helpPane = new HelpPane(buildWaitForLoadPageContent());

        this.helpPane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                // Only clicks are acted on; hover events are ignored. Relative links arrive
                // resolved because setHelpPaneContent sets the document base, and a link whose
                // target does not form a URL gives null and is skipped.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                {
                    URL targetUrl = e.getURL();
                    if (targetUrl != null)
                    {
                        loadPage(targetUrl.toString());
                    }
                }
            }
        });

        this.backButton = new JButton(getBackImage());
        this.backButton.setDisabledIcon(getBackDisabledImage());

        // Uses the preferred height as width, so the icon button is square.
        this.backButton.setPreferredSize(new Dimension(this.backButton.getPreferredSize().height, this.backButton.getPreferredSize().height));
        // Both navigation buttons start disabled; updateHistoryButtonsState enables them once the
        // history has entries on either side of the cursor.
        this.backButton.setEnabled(false);
        this.forthButton = new JButton(getForthImage());
        this.forthButton.setDisabledIcon(getForthDisabledImage());
        this.forthButton.setPreferredSize(new Dimension(this.forthButton.getPreferredSize().height, this.forthButton.getPreferredSize().height));
        this.forthButton.setEnabled(false);
        JButton searchButton = new JButton(getSearchImage());
        searchButton.setPreferredSize(new Dimension(searchButton.getPreferredSize().height, searchButton.getPreferredSize().height));
        this.backButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                goBackwardInHistory();
            }
        });
        this.forthButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                goForwardInHistory();
            }
        });
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                search();
            }
        });

        this.searchField = new JTextField();
        this.searchField.setPreferredSize(new Dimension(200, this.searchField.getPreferredSize().height));
        this.searchField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) search();

            }
        });

        this.history = new Stack();
        // -1 means no page shown yet, so the first loadPage moves the cursor to 0.
        this.currentPositionInHistory = -1;
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
        buttonsPanel.add(this.backButton);
        buttonsPanel.add(this.forthButton);
        buttonsPanel.add(new JLabel("Recherche :"));
        buttonsPanel.add(this.searchField);
        buttonsPanel.add(searchButton);
        this.uRLStatusBar = new JLabel("Vide");
        this.uRLStatusBar.setForeground(UbloGUIDesign.HELPWINDOW_URLPATH_COLOR);
        this.uRLStatusBar.setFont(EvoleonGUIDesign.DEFAULT_FONT);

        // Building the layout
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttonsPanel, BorderLayout.NORTH);
        this.scrollPane = new JScrollPane();
        getContentPane().add(this.scrollPane, BorderLayout.CENTER);
        this.scrollPane.setViewportView(this.helpPane);
        getContentPane().add(this.uRLStatusBar, BorderLayout.SOUTH);

        pack();
        // Width is the largest of the packed width, 600 pixels and half the screen width; height
        // is the larger of the packed height and 80% of the screen height. On a 1920x1080 screen
        // with a smaller packed size this gives 960x864.
        setSize(Math.max(this.getSize().width, Math.max(600, Toolkit.getDefaultToolkit().getScreenSize().width * 50 / 100)), Math.max(this.getSize().height, Toolkit.getDefaultToolkit().getScreenSize().height * 80 / 100));
        ComponentHelper.centerFrameOnScreen(this);

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });

        // The start page is loaded before the window is shown, so it becomes history entry 0 and
        // both navigation buttons stay disabled.
        loadPage(startPageUrl);

        setVisible(true);
        this.searchField.requestFocus();
    }

    /**
     * Works like a browser: entries after the cursor are dropped, then url is pushed and becomes
     * current. Example: history [A, B, C] at position 0 (showing A); loading D removes C then B,
     * giving [A, D] at position 1, so back is enabled and forward disabled.
     */
    public void loadPage(String url)
    {
        // Rendering happens first, so if it throws, the history is left as it was.
        setHelpPaneContent(url);
        // Removing at the same index each time truncates the tail, because every removal shifts
        // the later entries down by one.
        while (this.history.size() > this.currentPositionInHistory + 1)
        {
            this.history.remove(this.currentPositionInHistory + 1);
        }
        this.history.push(url);
        this.currentPositionInHistory++;
        updateHistoryButtonsState();
    }

    /**
     * Renders url without touching the history; loadPage and both history moves call it.
     */
    private void setHelpPaneContent(String url)
    {
        this.helpPane.setContentType("text/html");
        // Highlights from the previous page are dropped before the new text replaces it.
        this.helpPane.clearHighlightedIndicesList();
        this.helpPane.setText(buildWaitForLoadPageContent());
        this.uRLStatusBar.setText("Chargement...");
        // The loading message is painted right away because the page is read on this same thread
        // before any later repaint could run. getGraphics returns null while the frame is not
        // displayable, hence the check before dispose.
        Graphics graphics = this.getGraphics();
        try
        {
            this.paint(graphics);
        } finally
        {
            if (graphics != null) graphics.dispose();
        }
        this.helpPane.setText(getPageContent(url));
        int searchIndex = url.indexOf("?search=");
        if (searchIndex != -1)
        {
            this.helpPane.buildHighlightedIndicesList(url.substring(searchIndex + "?search=".length()));
        }

        // Brings the pane back to its top-left corner, so each page opens at its start rather than
        // at the previous scroll position.
        new SwingInvoker(1)
        {
            public void doAction()
            {
                helpPane.scrollRectToVisible(new Rectangle(0, 0));
            }
        };
        HTMLDocument doc = (HTMLDocument) this.helpPane.getDocument();
        // Lets relative links in the page resolve against its URL.
        try
        {
            doc.setBase(new URL(url));
        } catch (MalformedURLException e)
        {
        }
        this.uRLStatusBar.setText(url);
    }

    private void updateHistoryButtonsState()
    {
        // Back needs an entry before the cursor and forward one after it; with 3 entries at
        // position 1 both are enabled.
        this.backButton.setEnabled(this.currentPositionInHistory > 0);
        this.forthButton.setEnabled(this.currentPositionInHistory < this.history.size() - 1);
    }

    public void goBackwardInHistory()
    {
        // The move runs as a ThrowableThrower task with the application's default throwable
        // manager, the same arrangement search uses with a different factory.
        new ThrowableThrower()
        {
            public void doThrowingTask()
            {
                goBackwardInHistoryImplementation();
            }
        }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

    private void goBackwardInHistoryImplementation()
    {
        // Only the cursor moves, so the page left behind stays reachable with forward; this relies
        // on the back button being enabled only when the cursor is above 0.
        this.currentPositionInHistory--;
        setHelpPaneContent((String) this.history.get(this.currentPositionInHistory));
        updateHistoryButtonsState();
    }

    public void goForwardInHistory()
    {
        new ThrowableThrower()
        {
            public void doThrowingTask()
            {
                goForwardInHistoryImplementation();
            }
        }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

    private void goForwardInHistoryImplementation()
    {
        // Mirror of the backward move; relies on forward being enabled only when an entry follows
        // the cursor.
        this.currentPositionInHistory++;
        setHelpPaneContent((String) this.history.get(this.currentPositionInHistory));
        updateHistoryButtonsState();
    }

    /**
     * Search pages are built in memory; any other URL is read with its ?search= part removed,
     * since that part only drives highlighting. The bytes are decoded with the platform default
     * charset, and any failure yields a small error page naming the full URL so the window still
     * shows something.
     */
    private String getPageContent(String url)
    {
        if (url.startsWith(SEARCH_PREFIX))
        {
            return buildSearchPage(url.substring(SEARCH_PREFIX.length()));
        } else
        {
            String accessedUrl = url;
            if (accessedUrl.indexOf("?search=") != -1)
            {
                accessedUrl = accessedUrl.substring(0, accessedUrl.indexOf("?search="));
            }
            try
            {
                return new String(FileHelper.readBytesFromURL(new URL(accessedUrl)));
            } catch (Exception e)
            {
                ParameteredText messageText = new ParameteredText("Impossible d'accéder à\u00a0 l'URL \"%url%\", car elle est mal formée ou inaccessible.");
                messageText.setParameterValue("url", url);
                return "<HTML><BODY>" + messageText.buildParameteredString() + "</BODY></HTML>";
            }
        }
    }

    private String buildWaitForLoadPageContent()
    {
        return "<HTML><BODY><CENTER>Chargement de la page en cours</CENTER></BODY></HTML>";
    }

    private void search()
    {
        ThrowableThrower task = new ThrowableThrower()
        {
            protected void doThrowingTask()
            {
                // The field text is read when the task runs and appended unchanged to the
                // pseudo-scheme, then the result page goes into history like any page.
                loadPage(SEARCH_PREFIX + HelpWindow.this.searchField.getText());
            }
        };
        task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    /**
     * Builds an HTML page with a style block, a heading and one link per matching file, labelled
     * with its title. Null or blank text gives a prompt page without searching; otherwise the text
     * is trimmed, so "  export " searches for "export".
     */
    private String buildSearchPage(String text)
    {
        StringBuffer returnValue = new StringBuffer();
        returnValue.append("<html>\n");
        returnValue.append("<head><style type=\"text/css\">\n");
        returnValue.append("a {  color: ").append(DisplayHelper.getHTMLColorString(UbloGUIDesign.DARK_BLUE)).append("; font-weight: bold}\n");
        returnValue.append("p {font-family: Tahoma, Arial, Helvetica, sans-serif;  ");
        returnValue.append("font-size: 12pt}\n");
        returnValue.append("</style></head>\n");
        returnValue.append("<body>\n");
        if (text == null || text.trim().equals(""))
        {
            returnValue.append("<p><font size=\"5\" color=\"#7077A8\">Veuillez saisir un critère de recherche.</font></p>");
            returnValue.append("</body></html>");
            return returnValue.toString();
        }

        String searchedString = text.trim();

        returnValue.append("<p><font size=\"5\" color=\"#7077A8\">Résultat de la recherche sur \"" + searchedString + "\"</font></p>");
        try
        {
            // Directories are accepted so the search can go down into them; files only when they
            // end in .html or .htm; a name not found in the listing is accepted, leaving that case
            // to DirectorySearch.
            DirectorySearch.SearchResult[] results = this.baseDirectorySearch.search(searchedString, new FilenameFilter()
            {
                public boolean accept(java.io.File dir, String name)
                {
                    // The listing is scanned to find the entry with this name, since only the File
                    // tells whether it is a directory.
                    java.io.File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++)
                    {
                        if (files[i].getName().equals(name))
                        {
                            // If current file is a directory, we include it in
                            // search, because it may contain htm or html
                            // pages.
                            if (files[i].isDirectory()) return true;
                            return name.endsWith(".html") || name.endsWith(".htm");
                        }
                    }

                    // If no corresponding file has been found, we return
                    // true to let the DirectorySearch object do the
                    // job, and decide what to do.
                    return true;
                }
            });

            if (results.length == 0) returnValue.append("<p>Aucun résultat.");
            else
            {
                returnValue.append("<p>");
                for (int i = 0; i < results.length; i++)
                {
                    // Result names are relative to the searched directory and are resolved against
                    // it to get an absolute path.
                    File resultPage = new File(this.baseDirectorySearch.getSearchedDirectory(), results[i].name);
                    String docPath = resultPage.getAbsolutePath();
                    String pageTitle = getPageTitle(docPath);
                    returnValue.append("<a href=\"file:///" + docPath + "?search=" + searchedString + "\">" + (pageTitle == null ? "Sans titre" : pageTitle) + "</a><br>");
                }
                returnValue.append("</p>");
            }

        } catch (IOException e)
        {
            // On an IOException the stack trace text goes into the page in place of the results.
            returnValue.append(ThrowableHelper.getStackTraceString(e));
        }

        returnValue.append("</body></html>");
        return returnValue.toString();
    }

    /**
     * Returns the text between the first <title> and the first </title>, matched
     * case-insensitively, or null when either tag is missing. For "<TITLE>Export</title>" it
     * returns "Export"; surrounding whitespace is kept.
     */
    private String getPageTitle(String docPath) throws IOException
    {
        String content = new String(FileHelper.readBytesFromFile(docPath));
        if (content == null) return null;

        Pattern startPattern = Pattern.compile("<title>", Pattern.CASE_INSENSITIVE);
        Pattern endPattern = Pattern.compile("</title>", Pattern.CASE_INSENSITIVE);
        Matcher startMatcher = startPattern.matcher(content);
        Matcher endMatcher = endPattern.matcher(content);

        if (startMatcher.find() && endMatcher.find())
        {
            return content.substring(startMatcher.end(), endMatcher.start());
        }
        return null;
    }

}
