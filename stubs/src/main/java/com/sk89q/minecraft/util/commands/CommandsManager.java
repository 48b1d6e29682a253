// Stand-in for the sk89q command library's CommandsManager: dispatches a command by alias to annotated methods.
package com.sk89q.minecraft.util.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandsManager<T> {
    /**
     * Commands by their parent command (null at the top), then by lower-case alias.
     */
    private final Map<Method, Map<String, Method>> commands = new HashMap<>();
    private final Map<Method, Object> instances = new HashMap<>();
    private Injector injector;

    public abstract boolean hasPermission(T player, String permission);

    public void setInjector(Injector injector) {
        this.injector = injector;
    }

    public void register(Class<?> cls) {
        register(cls, null);
    }

    private void register(Class<?> cls, Method parent) {
        Object instance = injector.getInstance(cls);
        Map<String, Method> map = commands.computeIfAbsent(parent, k -> new LinkedHashMap<>());
        for (Method method : cls.getMethods()) {
            Command command = method.getAnnotation(Command.class);
            if (command == null) {
                continue;
            }
            for (String alias : command.aliases()) {
                map.put(alias.toLowerCase(), method);
            }
            instances.put(method, instance);
            NestedCommand nested = method.getAnnotation(NestedCommand.class);
            if (nested != null) {
                for (Class<?> nestedClass : nested.value()) {
                    register(nestedClass, method);
                }
            }
        }
    }

    /**
     * Runs {@code cmd args...}; the command method gets a CommandContext followed by the method arguments.
     */
    public void execute(String cmd, String[] args, T player, Object... methodArgs) throws CommandException {
        String[] words = new String[args.length + 1];
        words[0] = cmd;
        System.arraycopy(args, 0, words, 1, args.length);
        execute(null, words, 0, player, methodArgs);
    }

    private void execute(Method parent, String[] words, int level, T player, Object[] methodArgs) throws CommandException {
        Method method = commands.getOrDefault(parent, Map.of()).get(words[level].toLowerCase());
        String path = "/" + String.join(" ", Arrays.copyOfRange(words, 0, level + 1));
        if (method == null) {
            if (parent == null) {
                throw new CommandException("Unknown command: " + words[0]);
            }
            throw new CommandUsageException("Unknown sub-command: " + words[level], subCommands(parent, words, level));
        }
        CommandPermissions permissions = method.getAnnotation(CommandPermissions.class);
        if (permissions != null && Arrays.stream(permissions.value()).noneMatch(p -> hasPermission(player, p))) {
            throw new CommandPermissionsException();
        }
        if (method.isAnnotationPresent(NestedCommand.class)) {
            if (words.length == level + 1) {
                throw new CommandUsageException("Sub-command required.", subCommands(method, words, level + 1));
            }
            execute(method, words, level + 1, player, methodArgs);
            return;
        }
        Command command = method.getAnnotation(Command.class);
        // A word whose letters are not all listed flags stays an argument here, where the sk89q
        // library rejects it as an unknown flag.
        CommandContext context = new CommandContext(Arrays.copyOfRange(words, level, words.length), command.flags());
        String usage = path + (command.usage().isEmpty() ? "" : " " + command.usage());
        if (context.argsLength() < command.min()) {
            throw new CommandUsageException("Too few arguments.", usage);
        }
        if (command.max() != -1 && context.argsLength() > command.max()) {
            throw new CommandUsageException("Too many arguments.", usage);
        }
        Object[] invokeArgs = new Object[methodArgs.length + 1];
        invokeArgs[0] = context;
        System.arraycopy(methodArgs, 0, invokeArgs, 1, methodArgs.length);
        try {
            method.invoke(instances.get(method), invokeArgs);
        } catch (IllegalAccessException e) {
            throw new CommandException(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof CommandException commandException) {
                throw commandException;
            }
            // Other failures become a plain CommandException here; the sk89q library wraps them in
            // its WrappedCommandException.
            throw new CommandException(e.getCause().getMessage(), e.getCause());
        }
    }

    /**
     * "/region <define|flag|...>": the sub-commands of parent, after the words before level.
     */
    private String subCommands(Method parent, String[] words, int level) {
        return "/" + String.join(" ", Arrays.copyOfRange(words, 0, level)) + " <"
                + String.join("|", commands.getOrDefault(parent, Map.of()).keySet()) + ">";
    }
}
