/*
 * Runs the loader's example main in this JVM with a scripted standard input and checks what it
 * prints. Each test hands `play` a list of chunks: every string becomes one input line, and every
 * `Runnable` runs in between, once the reader has used up all the lines before it. That lets a
 * test edit config files partway through a run. The tests then search the captured output for the
 * item lines, messages and tooltip text that the actions print. Subclasses supply `start` and
 * `loaderName` for each loader.
 */
package com.bratedex.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every feature, played through a loader's example host: the loader's stand-in starts the game (mods loaded from
 * their metadata, mixins applied, configs in a fresh run folder), then the actions run as a user types them.
 */
public abstract class PlaythroughTest {

    /**
     * JUnit gives each test a fresh folder, so config files written by one test never leak into
     * another; `edit` changes files under its config folder.
     */
    @TempDir
    protected Path run;

    /** The loader's example main, run in this JVM. */
    protected abstract void start() throws Exception;

    /**
     * Expected in the ready line that startLoadsBothModsAndWritesTheirConfigs looks for.
     */
    protected abstract String loaderName();

    /** Plays the chunks as standard input (a {@link Runnable} runs when the reader reaches it); returns all output. */
    protected String play(Object... chunks) throws Exception {
        // The chunks are used front to back; strings get a newline added, and Runnables are run
        // instead of read.
        Deque<Object> queue = new ArrayDeque<>(List.of(chunks));
        InputStream in = new InputStream() {
            // Starts empty, so the first read pulls in the first chunk.
            private InputStream current = InputStream.nullInputStream();

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // The 0xFF mask turns the signed byte into 0..255, so a byte of 0xFF is not
                // mistaken for end of stream (-1).
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = current.read(b, off, len);
                // This loops rather than checking once because a Runnable adds no bytes, so the
                // next chunk must be tried right after it.
                while (n < 0 && !queue.isEmpty()) {
                    Object next = queue.poll();
                    if (next instanceof Runnable action) action.run();
                    else current = new ByteArrayInputStream((next + "\n").getBytes(StandardCharsets.UTF_8));
                    n = current.read(b, off, len);
                }
                // Returns -1 only when the current chunk is used up and the queue is empty; that
                // ends the read loop in `Actions.play`.
                return n;
            }
        };
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        InputStream stdin = System.in;
        // The run folder reaches the game only through this system property.
        System.setProperty("stub.runDir", run.toString());
        System.setIn(in);
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        // This must come after `setOut`, because it makes stderr the capturing stream too.
        System.setErr(System.out);
        try {
            start();
        } finally {
            System.setIn(stdin);
            System.setOut(out);
            System.setErr(err);
        }
        String text = captured.toString(StandardCharsets.UTF_8);
        // Echoes the run to the real stdout so it appears in the test log.
        out.print(text);
        return text;
    }

    /**
     * The Runnable goes into the chunk queue and runs between actions. The assertion makes the
     * test fail if the expected default text is missing, instead of leaving the file silently
     * unchanged.
     */
    private Runnable edit(String file, String from, String to) {
        return () -> {
            try {
                Path path = run.resolve("config").resolve(file);
                String text = Files.readString(path);
                assertTrue(text.contains(from), from);
                Files.writeString(path, text.replace(from, to));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /**
     * This is a prefix of the printed description, for example `minecraft:bow x1 stamped:
     * creator=Steve source=crafted `. The trailing space makes sure the source value ends there.
     */
    private static String stamp(String item, String source) {
        return item + " x1 stamped: creator=Steve source=" + source + " ";
    }

    @Test
    void startLoadsBothModsAndWritesTheirConfigs() throws Exception {
        String out = play("screen ffutilities");
        assertTrue(out.contains("FFUtilities 0.2.8 ready on " + loaderName()), out);
        assertTrue(out.contains("debugLogging = false"), out);
        for (String file : List.of("ffutilities-common.toml", "ffitemcreationtracker-server.toml", "ffitemcreationtracker-client.toml")) {
            assertTrue(Files.exists(run.resolve("config").resolve(file)), file);
        }
    }

    @Test
    void craftingTable() throws Exception {
        assertTrue(play("player Steve", "craft diamond_sword").contains(stamp("minecraft:diamond_sword", "crafted")));
    }

    @Test
    void furnace() throws Exception {
        assertTrue(play("player Steve", "smelt iron_pickaxe").contains(stamp("minecraft:iron_pickaxe", "smelted")));
    }

    @Test
    void anvil() throws Exception {
        assertTrue(play("player Steve", "anvil iron_sword").contains(stamp("minecraft:iron_sword", "anvil")));
    }

    @Test
    void smithingTable() throws Exception {
        assertTrue(play("player Steve", "smith netherite_sword").contains(stamp("minecraft:netherite_sword", "smithing")));
    }

    @Test
    void enchantingTable() throws Exception {
        assertTrue(play("player Steve", "enchant diamond_sword").contains(stamp("minecraft:diamond_sword", "enchanted")));
    }

    @Test
    void fishing() throws Exception {
        String out = play("player Steve", "fish bow cod");
        assertTrue(out.contains(stamp("minecraft:bow", "fished")), out);
        assertTrue(out.contains("minecraft:cod x1 not stamped"), out);
    }

    @Test
    void villagerTradeAndOtherOutputSlots() throws Exception {
        String out = play("player Steve", "trade bow", "machine iron_pickaxe");
        assertTrue(out.contains(stamp("minecraft:bow", "traded")), out);
        assertTrue(out.contains(stamp("minecraft:iron_pickaxe", "crafted")), out);
    }

    @Test
    void stampingRulesFollowTheConfigFilesAndReload() throws Exception {
        // The first three results are unstamped: a bow by Alex in creative, a bow by Sam in
        // spectator, and a stick while stackables are off. Steve's bow in the Nether is stamped.
        // After the edits and the reload, the stick is stamped with its position, and the iron
        // sword is left unstamped because of the swords tag on the blacklist.
        String out = play("player Alex creative", "craft bow", "player Sam spectator", "craft bow",
                "player Steve", "craft stick", "at minecraft:the_nether minecraft:nether_wastes 5 40 5", "craft bow",
                edit("ffitemcreationtracker-server.toml", "trackStackables = false", "trackStackables = true"),
                edit("ffitemcreationtracker-server.toml", "blacklist = []", "blacklist = [\"#minecraft:swords\"]"),
                edit("ffitemcreationtracker-server.toml", "recordCoordinates = false", "recordCoordinates = true"),
                "reload", "craft stick", "craft iron_sword");
        // Only the item descriptions printed by `make` start with the item id, so this keeps
        // exactly the results, in order.
        List<String> results = out.lines().filter(l -> l.startsWith("minecraft:")).toList();
        assertEquals(List.of("minecraft:bow x1 not stamped", "minecraft:bow x1 not stamped", "minecraft:stick x1 not stamped"),
                results.subList(0, 3));
        assertTrue(results.get(3).startsWith(stamp("minecraft:bow", "crafted") + "day=0 dimension=minecraft:the_nether"), out);
        assertTrue(results.get(3).endsWith("extras={}"), out); // no weather or depth where there is no sky
        assertTrue(results.get(4).startsWith(stamp("minecraft:stick", "crafted")), out);
        assertTrue(results.get(4).contains("ffitemcreationtracker:position=5,40,5"), out);
        assertEquals("minecraft:iron_sword x1 not stamped", results.get(5));
    }

    @Test
    void tooltipAfterSyncWithShiftModes() throws Exception {
        String out = play("player Steve", "weather rain", "craft diamond_sword", "tooltip", "tooltip shift",
                "hold stick", "tooltip");
        assertTrue(out.contains("{gray}Crafted by {#"), out);
        assertTrue(out.contains("{gray}  on Day 0"), out);
        // Counts only the output after `hold stick`, so the sword's earlier tooltip does not
        // match.
        assertFalse(out.substring(out.indexOf("> hold stick")).contains("Crafted by"), out);
    }

    @Test
    void commandsInfoAndStampAreForOperators() throws Exception {
        // Guest is not an op, so their command is unknown. Steve joined at the start as an op, so
        // his stamp and info commands run.
        String out = play("player Guest", "hold bow", "/ffitemcreationtracker info", "player Steve op",
                "hold bow", "/ffitemcreationtracker stamp traded", "/ffitemcreationtracker info",
                "hold stick", "/ffitemcreationtracker stamp fished Guest");
        assertTrue(out.contains("Unknown or incomplete command"), out);
        assertTrue(out.contains("Stamped Bow as \"traded\" by Steve"), out);
        assertTrue(out.contains("Source: traded"), out);
        assertTrue(out.contains("Stamped Stick as \"fished\" by Guest"), out);
    }

    @Test
    void stampSurvivesSaveAndLoad() throws Exception {
        String out = play("player Steve", "craft diamond_sword", "save");
        // Starts at the echoed `> save`, so the stamp printed by `craft` is not counted.
        String saved = out.substring(out.indexOf("> save"));
        assertTrue(saved.contains("ffitemcreationtracker:creation"), saved);
        assertTrue(saved.contains(stamp("minecraft:diamond_sword", "crafted")), saved);
    }

    @Test
    void configScreenListsTheTrackersEntries() throws Exception {
        String out = play("screen ffitemcreationtracker");
        assertTrue(out.contains("trackStackables = false"), out);
        assertTrue(out.contains("showCreator = BASIC"), out);
    }

    @Test
    void wrongLinesPrintAnErrorAndPlayGoesOn() throws Exception {
        // The comment line is skipped without output. `dance` (an unknown action) and the unknown
        // item give the two errors, and the bow is still crafted afterwards.
        String out = play("# a comment", "dance", "craft no_such_item", "player Steve", "craft bow");
        assertEquals(2, out.lines().filter(l -> l.startsWith("error: ")).count(), out);
        assertTrue(out.contains(stamp("minecraft:bow", "crafted")), out);
    }
}
