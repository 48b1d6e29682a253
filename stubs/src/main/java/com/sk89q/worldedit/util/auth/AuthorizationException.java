// Stand-in for WorldEdit's AuthorizationException.
package com.sk89q.worldedit.util.auth;

public class AuthorizationException extends Exception {
}
