// Stand-in for the sk89q command library's Command.
package com.sk89q.minecraft.util.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {
    String[] aliases();

    String usage() default "";

    String desc();

    int min() default 0;

    /**
     * -1 for no maximum.
     */
    int max() default -1;

    /**
     * The letters accepted as "-x" flags.
     */
    String flags() default "";
}
