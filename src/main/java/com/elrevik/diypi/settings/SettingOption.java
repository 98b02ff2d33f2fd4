/*
 * Holds a named setting and an optional list of child item strings. The list is created on the
 * first add, and every reading method treats a missing list as empty.
 */
package com.elrevik.diypi.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingOption {

	public String name;

	/**
	 * Stays null until addItem is called or addItems gets a non-empty list.
	 */
	private List<String> items;

	public SettingOption() {

	}

	public SettingOption(String name) {
		this.name = name;
	}

	public void addItem(String item) {
		if (null == items) {
			items = new ArrayList<String>();
		}
		items.add(item);
	}

	/**
	 * A null or empty argument is ignored. Otherwise the first call copies the argument into a new
	 * ArrayList, so later changes to the caller's list do not show here.
	 */
	public void addItems(List<String> items) {
		if (null == items || items.isEmpty()) {
			return;
		}
		if (null == this.items) {
			this.items = new ArrayList<String>(items);
		} else {
			this.items.addAll(items);
		}
	}

    /**
     * Returns "" for any position outside 0 to size-1; for example, position 2 with two items, or
     * any position before an item is added.
     */
    public String getChildName(int position){
        int size = (items == null ? 0 : items.size());
        if(position >= 0 && position < size){
            return items.get(position);
        }

        return "";
    }

    public int getChildSize(){
        return ((items == null) ? 0 : items.size());
    }

	/**
	 * Once the list exists, this returns the internal list itself, so a caller's changes alter
	 * this option; before that, it returns an immutable empty list.
	 */
	public List<String> getItems() {
		if (null == items) {
			return Collections.emptyList();
		}
		return items;
	}
    
    private static String decodeSettingOptionString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x4f928));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x59e0b2c9));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0xaeb59506));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }
}
