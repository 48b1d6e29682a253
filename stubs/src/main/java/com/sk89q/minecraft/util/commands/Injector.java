// Stand-in for the sk89q command library's Injector: makes the instances of command classes.
package com.sk89q.minecraft.util.commands;

public interface Injector {
    Object getInstance(Class<?> cls);
}
