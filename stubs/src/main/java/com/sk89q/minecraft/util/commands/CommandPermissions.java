// Stand-in for the sk89q command library's CommandPermissions: any one of the permissions lets the command run.
package com.sk89q.minecraft.util.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandPermissions {
    String[] value();
}
