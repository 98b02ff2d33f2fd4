/*
 * A titled group of menu option strings; items starts empty, title null.
 */
package app.menu;

import java.util.ArrayList;

public class OptionGroup {
    public String title;
    public ArrayList<String> items = new ArrayList<>();
}
