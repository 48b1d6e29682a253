// Stand-in for WorldEdit's Actor.
package com.sk89q.worldedit.extension.platform;

import com.sk89q.worldedit.internal.cui.CUIEvent;
import com.sk89q.worldedit.session.SessionKey;
import com.sk89q.worldedit.util.auth.AuthorizationException;
import com.sk89q.worldedit.util.formatting.text.Component;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public interface Actor {
    String getName();

    UUID getUniqueId();

    boolean hasPermission(String permission);

    void print(String msg);

    void printError(String msg);

    default void checkPermission(String permission) throws AuthorizationException {
        if (!hasPermission(permission)) {
            throw new AuthorizationException();
        }
    }

    default void printRaw(String msg) { print(msg); }
    default void printDebug(String msg) { print(msg); }
    /**
     * Prints the component's toString, not its rendered text as WorldEdit does.
     */
    default void print(Component component) { print(component.toString()); }
    default String[] getGroups() { return new String[0]; }
    /**
     * Always US here; WorldEdit's actors report their own locale.
     */
    default Locale getLocale() { return Locale.US; }
    default void dispatchCUIEvent(CUIEvent event) { }
    default File openFileOpenDialog(String[] extensions) { return null; }
    default File openFileSaveDialog(String[] extensions) { return null; }
    default boolean canDestroyBedrock() { return hasPermission("worldedit.override.bedrock"); }
    default SessionKey getSessionKey() {
        throw new UnsupportedOperationException();
    }
}
