package com.dalvivik.zaurusbuilder;

/**
 * <p>Description: Implements a WildCard Pattern Matching</p>
 */

public class WildCard implements Match {
    /**
    Placeholder for any single character.
    */
    public final static char ANY = '?';
    protected String pattern;

    /**
    Placeholder for any 0 or more characters.
    */
    public final static char MORE = '*';
    /**
    MS DOS pattern matching all files.
    */
    public final static String DOS = "*.*";

    /**
    MS DOS matches any file switch.
    */
    protected boolean windows;

  /**
   * Constructor.
   * Just calls WildCard(pattern, false)
   *
   * @param  pattern  the pattern to search for
   */
  public WildCard(String pattern) {
      this(pattern, false);
  }

  /**
   * Constructor.
   * Sets up the instance.
   *
   * @param  pattern  the pattern to search for
   * @param  windows  whether to match Win conventions
   */
    public WildCard(String pattern, boolean windows){
        this.pattern = pattern;
        this.windows = windows;
    }
  /**
   * Returns whether text is like pattern..
   *
   * @param  text  the text to check
   * @see  #match( String, String )
   * @return  whether text is like pattern
   */
    public boolean match(String text){
        return match(pattern, text);
    }

  /**
   * Returns whether text is like pattern..
   *
   * @param  pattern  the pattern to match
   * @param  text     the text to compare to pattern
   * @return whether text is like pattern
   */
  protected boolean match(String pattern, String text) {
    int pIndex = 0;
    int tIndex = 0;

    // The empty-pattern check runs first, so an empty pattern matches even empty text. An empty
    // text fails every other pattern, including "*".
    if (pattern.length() == 0) {
      // empty pattern matches everything
      return true;
    }
    else if (text.length() == 0) {
      return false;
    }
    else if (windows && pattern.equalsIgnoreCase(DOS)) {
      // MS-Windows interprets "*.*" to mean all files
      return true;
    }

    while (pIndex < pattern.length()) {
      // ANY advances tIndex with no bounds check, so tIndex can pass the end; the scan stops here
      // when it does.
      if (tIndex > text.length()) {
            return false;
        }
        else if (pattern.charAt(pIndex) == ANY) {
            // match any character
            tIndex += 1;
        }
        else if (pattern.charAt(pIndex) == MORE) {
            // match anything
            for (int i=tIndex; i <= text.length(); i++) {
                // Each remaining suffix is tried, the empty one too, so a star matches zero or
                // more characters: "a*" matches "a", "*b" matches "b".
                if (match(pattern.substring(pIndex + 1), text.substring(i))) {
                    return true;
                }
            }
            return false;
        }
        else {
            // Case-insensitive, so "*.txt" matches "A.TXT". Past the end of the text, tIndex still
            // grows and the final length test fails.
            if (tIndex < text.length() && Character.toUpperCase(pattern.charAt(pIndex)) != Character.toUpperCase(text.charAt(tIndex))) {
                return false;
            }
            tIndex++;
        }
        pIndex++;
    }

    if (tIndex == text.length()) {
        return true;
    }

    return false;
  }
}
