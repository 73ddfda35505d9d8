/*
 * Finds the files in a directory tree whose content contains every given word. search turns each
 * space-separated word into a regex using XMLAccentInsensitiveTextBuilder. searchRecursively then
 * walks subdirectories depth-first, reads each file whole and records its path relative to the
 * root, starting with ".".
 */
package com.garnerix.utilities.io;

import com.garnerix.utilities.text.XMLAccentInsensitiveTextBuilder;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Cette classe permet de réaliser une recherche rapide dans les fichiers d'un répertoire.
 */
public class DirectorySearch
{
  /**
   * Holds one matching file; name is its path relative to the searched directory.
   */
  public static class SearchResult
  {
    public String name;
  }

  protected File directory;

  /**
   * Construit une nouvelle instance de classe
   * 
   * @param directory le répertoire à parcourir
   */
  public DirectorySearch(File directory)
  {
    this.directory = directory;
  }

  /**
   * Construit une nouvelle instance de classe
   * 
   * @param pathname le nom du chemin
   */
  public DirectorySearch(String pathname)
  {
    directory = new File(pathname);
  }

  /**
   * Execute the search and returns its result
   */
  public SearchResult[] search(String words, FilenameFilter filter) throws IOException
  {
    ArrayList result = new ArrayList();
    // Only spaces separate words. An empty string yields no patterns, and then every listed file
    // matches.
    StringTokenizer word = new StringTokenizer(words, " ");
    ArrayList patterns = new ArrayList();

    while (word.hasMoreTokens())
    {
      // DOTALL lets a pattern match across line breaks in the file content.
      patterns
          .add(Pattern.compile(new XMLAccentInsensitiveTextBuilder(word.nextToken()).buildRegularExpression(null),
              Pattern.CASE_INSENSITIVE | Pattern.DOTALL));
    }

    searchRecursively(directory, ".", (Pattern[]) patterns.toArray(new Pattern[0]), result, filter);
    return (SearchResult[]) result.toArray(new SearchResult[0]);
  }

  private void searchRecursively(File directory, String directoryName, Pattern[] patterns, ArrayList result,
      FilenameFilter filter) throws IOException
  {
    // The filter also applies to subdirectory names, so a directory it rejects is never descended
    // into.
    String[] files = directory.list(filter);

    // list returns null when the path cannot be listed as a directory.
    if (files == null)
    {
      throw new IOException("Cannot list directory: " + directory.getPath());
    }

    for (int i = 0; i < files.length; i++)
    {
      File file = new File(directory, files[i]);

      if (file.isDirectory())
      {
        searchRecursively(file, directoryName + File.separatorChar + file.getName(), patterns, result, filter);
      }
      else
      {
        // The file's bytes are decoded with the platform default charset.
        String content = new String(FileHelper.readBytesFromFile(file.getAbsolutePath()));
        boolean doesFindAllPatterns = true;

        for (int p = 0; p < patterns.length; p++)
        {
          // The non-short-circuit & still runs every remaining pattern after one has failed.
          doesFindAllPatterns = doesFindAllPatterns & patterns[p].matcher(content).find();
        }

        if (doesFindAllPatterns)
        {
          SearchResult searchResult = new SearchResult();

          // For a root-level file a.txt this gives "./a.txt" where the separator is '/'.
          searchResult.name = directoryName + File.separatorChar + file.getName();
          result.add(searchResult);
        }
      }
    }
  }

  /**
   * @return Returns the directory.
   */
  public File getSearchedDirectory()
  {
    return directory;
  }
}
