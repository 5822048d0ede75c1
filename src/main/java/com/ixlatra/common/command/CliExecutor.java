/*
 * Maps each constant of a command registry enum, by its lower-cased name, to an ICommand class,
 * then turns command text into CommandResults and runs them in order. preprocessCommands splits
 * the text on ';' and line breaks, looks up each name and marks unknown names with a USAGE error.
 * runAll then creates a fresh instance of each known command from its class name, calls init with
 * the application, then execute with the result and the arguments. A failing command marks only
 * its own result, and the commands after it still run.
 */
package com.ixlatra.common.command;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.IBackupApp;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Runs commands of a registry enum by name (case-insensitive). */
public class CliExecutor implements ICliExecutor {
    private static final Logger log = LoggerFactory.getLogger(CliExecutor.class);

    private final IBackupApp app;
    private final Map<String, Class<? extends ICommand>> commands = new LinkedHashMap<String, Class<? extends ICommand>>();

    /**
     * Private, so only buildFromClass creates executors, and the command map is filled before any
     * use.
     */
    private CliExecutor(IBackupApp app) {
        this.app = app;
    }

    public static <E extends Enum<E> & ICommandDefinition> CliExecutor buildFromClass(IBackupApp app, Class<E> registry) {
        final CliExecutor executor = new CliExecutor(app);
        for (E def : registry.getEnumConstants()) {
            // Keys use English-locale lower case, so lookups ignore case and do not depend on the
            // default locale's casing rules.
            executor.commands.put(def.name().toLowerCase(Locale.ENGLISH), def.getImpl());
        }
        return executor;
    }

    /** Parses the commands without running them; an unknown command's result carries a usage error. */
    public List<CommandResult> preprocessCommands(String flat) {
        final List<CommandResult> results = new ArrayList<CommandResult>();
        if (flat == null) {
            return results;
        }
        // Example: "clean; exit\n" gives "clean" and " exit". A leading separator yields one empty
        // first piece, which is skipped below.
        for (String line : flat.split("[;\\r\\n]+")) {
            final String[] words = line.trim().split("\\s+");
            // A blank piece trims to "" and splits to [""], so the check on the first word catches
            // it.
            if (words[0].isEmpty()) {
                continue;
            }
            final Class<? extends ICommand> impl = commands.get(words[0].toLowerCase(Locale.ENGLISH));
            // The name keeps the spelling it was typed with; the arguments are the remaining
            // words, possibly none.
            final CommandResult result = new CommandResult(new CommandInfo(words[0], impl != null ? impl.getName() : null,
                    Arrays.copyOfRange(words, 1, words.length)));
            if (impl == null) {
                result.setError(CPErrors.Command.USAGE, words[0]);
            }
            results.add(result);
        }
        return results;
    }

    @Override
    public List<CommandResult> runAll(String flat) {
        final List<CommandResult> results = preprocessCommands(flat);
        for (CommandResult result : results) {
            if (!result.isSuccess()) {
                log.info("Unknown command: {}", result.getCommand());
                continue;
            }
            try {
                // Only the class name is kept, so the class is loaded again by name, each run gets
                // a new instance, and the class needs an accessible no-argument constructor.
                final ICommand cmd = (ICommand) Class.forName(result.getCommand().getImpl()).getDeclaredConstructor().newInstance();
                cmd.init(app);
                log.info("Running command: {}", result.getCommand());
                cmd.execute(result, result.getCommand().getArgs());
            } catch (Exception e) {
                log.warn("Command failed: {}", result.getCommand(), e);
                // Overwrites any error the command set itself with SYSTEM and the exception text.
                result.setError(CPErrors.Global.SYSTEM, e.toString());
            }
            log.info("Command result: {}", result);
        }
        return results;
    }
}
