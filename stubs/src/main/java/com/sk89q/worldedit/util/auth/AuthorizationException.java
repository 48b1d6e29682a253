// Stand-in for WorldEdit's com.sk89q.worldedit.util.auth.AuthorizationException.
package com.sk89q.worldedit.util.auth;

public class AuthorizationException extends Exception {
}
