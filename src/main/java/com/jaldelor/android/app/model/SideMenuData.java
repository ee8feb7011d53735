/*
 * Holds one side menu entry's text, set by the sole constructor.
 */
package com.jaldelor.android.app.model;

public class SideMenuData {

    public String menuText = "";

    public SideMenuData(String menuText) {
        this.menuText = menuText;
    }

}
