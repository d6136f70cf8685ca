/*
 * Show and hide hooks shared by the list-based selection views.
 */
package com.galrania.app.widget.expandtabview;

/**
 * 基类view
 *
 */
public interface ViewBaseAction {
    void show();
    void hide();
}
