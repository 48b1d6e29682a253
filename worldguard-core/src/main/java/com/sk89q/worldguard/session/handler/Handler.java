package com.sk89q.worldguard.session.handler;

/**
 * A piece of state kept in a player's session.
 */
public abstract class Handler {
}
