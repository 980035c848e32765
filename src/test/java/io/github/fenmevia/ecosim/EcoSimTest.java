/*
 * Runs EcoSim end to end: each test starts a ConsoleServer in a fresh temporary folder, loads the
 * compiled plug-in, feeds it console lines such as join, cmd, item, click, drag and show, stops
 * the server and then asserts on everything printed. Every test goes through run, so one whole
 * session's output arrives as a single string, and count measures how often a message occurs.
 * Tests that need their own settings write config.yml or bazaar.yml into plugins/EcoSim before
 * calling run, so the plug-in reads those on enable instead of writing its defaults.
 */
package io.github.fenmevia.ecosim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Each job of EcoSim, driven through the console stand-in server with the plug-in as plugin.yml joins it.
 */
class EcoSimTest {
    /**
     * JUnit gives each test method a new empty folder here, so config files written by one test
     * never reach another.
     */
    @TempDir
    Path dir;

    /** Starts a server in the temporary folder, loads the built plug-in, carries out the lines and stops. */
    private String run(String... lines) throws Exception {
        // Everything the server prints, from plug-in messages to show dumps, lands in this buffer.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ConsoleServer server = new ConsoleServer(dir.toFile(), new PrintStream(buffer, true, StandardCharsets.UTF_8));
        // The plug-in comes from the compiled classes folder, so the main code must be built
        // before these tests run.
        server.load(new File("target/classes"));
        for (String line : lines) {
            server.handle(line);
        }
        // The server is stopped before the buffer is read, so anything printed while stopping is
        // captured too.
        server.stop();
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // Quoting makes § and brackets literal, and limit -1 keeps trailing empty pieces so a
        // match at the very end still counts: "a[x]b[x]" split on "[x]" gives "a", "b", "" and so
        // 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enableWritesTheDefaultFiles() throws Exception {
        String out = run("join Alex", "cmd Alex eco");
        assertTrue(out.contains("[EcoSim] EcoSim successfully enabled"));
        assertTrue(Files.exists(dir.resolve("plugins/EcoSim/config.yml")));
        assertTrue(Files.exists(dir.resolve("plugins/EcoSim/bazaar.yml")));
        // A new player starts at 0 coins, and eco with no name shows the sender's own balance.
        assertTrue(out.contains("[Alex] §6Balance of §aAlex§6: §a0§a coins"));
    }

    @Test
    void enableReadsPresentFilesAndBindsOnlyEnabledCommands() throws Exception {
        Path folder = Files.createDirectories(dir.resolve("plugins/EcoSim"));
        Files.writeString(folder.resolve("config.yml"), "Commands:\n  ecoEnabled: true\n  bzEnabled: true\n"
                + "  payEnabled: false\nEconomy:\n  currency: gems\n");
        Files.writeString(folder.resolve("bazaar.yml"), "buy:\n  EMERALD: 7\nsell: {}\n");
        String out = run("join Alex", "cmd console pay Alex 5", "cmd console heal Alex", "cmd console eco Alex 3",
                "cmd Alex bz", "show Alex");
        assertTrue(out.contains("§aPlayer §6Alex§a joined the game!"));
        assertTrue(out.contains("[console] /pay <player> <amount>"));
        assertTrue(out.contains("[console] /heal [player]"));
        assertTrue(out.contains("set to §a3§a gems"));
        // With only EMERALD priced at 7, the bazaar fills slot 10 and leaves slot 11 empty; the
        // price carries the configured currency.
        assertTrue(out.contains("view slot 10: EMERALD x1 lore [§67 gems]"));
        assertFalse(out.contains("view slot 11:"));
    }

    @Test
    void joinCreatesCoinsOnceAndKeepsThem() throws Exception {
        String out = run("join Alex", "show Alex", "cmd console eco Alex 40", "quit Alex", "join Alex", "show Alex");
        // Joining twice prints the greeting twice, while the stored coins are created once: 0 on
        // the first join and still 40 after rejoining.
        assertEquals(2, count(out, "§aPlayer §6Alex§a joined the game!"));
        assertTrue(out.contains("data {ecosim:coins=0}"));
        assertTrue(out.contains("data {ecosim:coins=40}"));
    }

    @Test
    void ecoShowsAndSetsBalances() throws Exception {
        // Only the op Alex may set another player's balance; both sides get a message.
        String out = run("join Alex", "join Bob", "op Alex", "cmd Alex eco Bob 30", "cmd Alex eco Bob", "cmd Bob eco");
        assertTrue(out.contains("[Bob] §6Your balance has been set to §a30§a coins§6!"));
        assertTrue(out.contains("[Alex] §6Balance of §aBob§6 set to §a30§a coins§6!"));
        assertTrue(out.contains("[Alex] §6Balance of §aBob§6: §a30§a coins"));
        assertTrue(out.contains("[Bob] §6Balance of §aBob§6: §a30§a coins"));
    }

    @Test
    void ecoRefusals() throws Exception {
        String out = run("join Alex", "join Bob", "cmd Bob eco Alex", "cmd Bob eco Alex 5", "cmd Bob eco Bob",
                "cmd console eco Nobody", "cmd console eco Alex 1 2");
        // Bob is not op, so viewing and setting Alex's balance give two refusals, while viewing
        // his own is allowed.
        assertEquals(2, count(out, "[Bob] §cYou do not have the permission to do that."));
        assertTrue(out.contains("[Bob] §6Balance of §aBob§6: §a0§a coins"));
        assertTrue(out.contains("[console] §cPlayer §6Nobody§c could not be found!"));
        // Three arguments after eco give the coloured usage text.
        assertTrue(out.contains("[console] §cUsage: /eco <player> <amount>"));
    }

    @Test
    void payMovesMoneyBetweenPlayers() throws Exception {
        // 100 coins minus a payment of 30 leaves 70 for Alex and 30 for Bob.
        String out = run("join Alex", "join Bob", "cmd console eco Alex 100", "cmd Alex pay Bob 30", "show Alex",
                "show Bob");
        assertTrue(out.contains("[Bob] §6You were paid §a30 §acoins §6by §aAlex§6!"));
        assertTrue(out.contains("[Alex] §6You paid §aBob §a30 coins§6!"));
        assertTrue(out.contains("Alex: health 20.0, food 20, ping 0, data {ecosim:coins=70}"));
        assertTrue(out.contains("Bob: health 20.0, food 20, ping 0, data {ecosim:coins=30}"));
    }

    @Test
    void payRefusalsAndConsole() throws Exception {
        // Self-payment, an amount of 0, 11 against a balance of 10 and an unknown name are each
        // refused; a missing amount yields the plain usage line.
        String out = run("join Alex", "join Bob", "cmd console eco Alex 10", "cmd Alex pay Alex 5",
                "cmd Alex pay Bob 0", "cmd Alex pay Bob 11", "cmd Alex pay Nobody 1", "cmd Alex pay Bob",
                "cmd console pay Bob 25", "show Alex", "show Bob");
        assertTrue(out.contains("[Alex] §cYou cannot pay yourself any money!"));
        assertTrue(out.contains("[Alex] §cYou cannot pay negative amounts!"));
        assertTrue(out.contains("[Alex] §cYou do not have enough money!"));
        assertTrue(out.contains("[Alex] §cPlayer §6Nobody§c cannot be found!"));
        assertTrue(out.contains("[Alex] /pay <player> <amount>"));
        // A console payment credits Bob without debiting anyone, which is why Alex keeps 10 and
        // the message has no "by" part.
        assertTrue(out.contains("[Bob] §6You were paid §a25 §acoins§6!"));
        assertTrue(out.contains("[console] §6You paid §aBob §a25 coins§6!"));
        assertTrue(out.contains("data {ecosim:coins=10}"));
        assertTrue(out.contains("data {ecosim:coins=25}"));
    }

    @Test
    void healRestoresHealthAndFood() throws Exception {
        // hurt sets health 4 and food 2; heal brings both back to 20.
        String out = run("join Alex", "op Alex", "hurt Alex 4 2", "cmd Alex heal", "show Alex");
        assertTrue(out.contains("[Alex] §2Healed!"));
        assertTrue(out.contains("Alex: health 20.0, food 20"));
    }

    @Test
    void healRefusalsAndOthers() throws Exception {
        // Bob is not op, so his own heal is refused and he stays at 4.0 and 2 until the console
        // heals him by name.
        String out = run("join Alex", "join Bob", "hurt Bob 4 2", "cmd Bob heal", "show Bob", "cmd console heal",
                "cmd console heal Nobody", "cmd console heal Bob", "show Bob");
        assertTrue(out.contains("[Bob] §cYou are not allowed to do this!"));
        assertTrue(out.contains("Bob: health 4.0, food 2"));
        assertTrue(out.contains("[console] This command can only be used by players!"));
        assertTrue(out.contains("[console] §cPlayer §6Nobody§c cannot be found!"));
        assertTrue(out.contains("[console] §2You healed §6Bob"));
        assertTrue(out.contains("Bob: health 20.0, food 20"));
    }

    @Test
    void pingShowsOwnPing() throws Exception {
        assertTrue(run("join Alex 40", "cmd Alex ping").contains("[Alex] §6Ping: §a40§6 ms"));
    }

    @Test
    void pingColourThresholdsAndRefusals() throws Exception {
        // The colour follows ping thresholds: 40 is green, 41 and 100 are yellow, 101 is red.
        String out = run("join A 40", "join B 41", "join C 100", "join D 101", "cmd console ping A",
                "cmd console ping B", "cmd console ping C", "cmd console ping D", "cmd console ping",
                "cmd console ping Nobody");
        assertTrue(out.contains("[console] §6Ping: §a40§6 ms"));
        assertTrue(out.contains("[console] §6Ping: §e41§6 ms"));
        assertTrue(out.contains("[console] §6Ping: §e100§6 ms"));
        assertTrue(out.contains("[console] §6Ping: §c101§6 ms"));
        assertTrue(out.contains("[console] This command can only be used by players!"));
        assertTrue(out.contains("[console] §cPlayer §6Nobody§c cannot be found!"));
    }

    @Test
    void enopRunsTheGameCommands() throws Exception {
        // Commands the plug-in does not declare are printed as game lines: a player's run targets
        // @p, a console run names the player, each with three gives and four armour replacements.
        String out = run("join Alex", "join Bob", "cmd Alex enop", "cmd console enop Bob", "cmd console enop",
                "cmd console enop Nobody");
        assertEquals(3, count(out, "[game] Alex: give @p "));
        assertEquals(4, count(out, "[game] Alex: item replace entity @p armor."));
        assertEquals(3, count(out, "[game] console: give Bob "));
        assertEquals(4, count(out, "[game] console: item replace entity Bob armor."));
        assertTrue(out.contains("[console] §cUse §6/enop [player]§c instead!"));
        assertTrue(out.contains("[console] §cPlayer §6Nobody§c cannot be found!"));
    }

    @Test
    void bazaarSellsAndBuys() throws Exception {
        // Raw slot 81 sells the three diamonds in the player's slot 0 at 50 each, then slot 10 and
        // slot 21 buy five at 100 each: 1000 + 150 - 500 leaves 650.
        String out = run("join Alex", "cmd console eco Alex 1000", "item Alex DIAMOND 3", "cmd Alex bz",
                "show Alex", "click Alex 81", "click Alex 10", "click Alex 21", "drag Alex 30", "click Alex 49",
                "drag Alex 30", "click Alex 4", "show Alex");
        assertTrue(out.contains("view \"Bazaar\""));
        assertTrue(out.contains("view slot 4: BARRIER"));
        assertTrue(out.contains("view slot 49: HOPPER"));
        assertTrue(out.contains("view slot 43: SUGAR_CANE"));
        assertTrue(out.contains("view slot 53: ARROW x1 name \"§aPage 1\""));
        assertTrue(out.contains("[Alex] §aYou sold §fDiamond§8 x3§a for §6150 coins§a!"));
        assertTrue(out.contains("[Alex] §aYou bought §fDiamond§8 x5§a for §6500 coins§a!"));
        assertTrue(out.contains("data {ecosim:coins=650}"));
        // The trailing newline shows the price lore is gone from the diamonds once the bazaar is
        // closed.
        assertTrue(out.contains("slot 0: DIAMOND x5\n"));
        // All five clicks and both drags are cancelled, so no item can be taken out of the bazaar
        // view.
        assertEquals(5, count(out, "click cancelled"));
        assertEquals(2, count(out, "drag cancelled"));
        assertFalse(out.contains("not cancelled"));
        // After the barrier at slot 4, the last dump shows no open view.
        assertFalse(out.substring(out.lastIndexOf("Alex: health")).contains("view \""));
    }

    @Test
    void bazaarRefusalsAndPaging() throws Exception {
        // The player has no coins; DIRT in slot 0 cannot be sold, and slot 53 turns to page 1.
        String out = run("join Alex", "item Alex DIRT 5", "item Alex ARROW 1", "cmd Alex bz", "click Alex 81",
                "click Alex 82", "click Alex 53", "show Alex", "click Alex 10", "click Alex 24", "show Alex");
        // No [error] line means no command handler threw during the session.
        assertFalse(out.contains("[error]"));
        assertTrue(out.contains("[Alex] §cYou cannot sell this item!"));
        assertTrue(out.contains("view slot 10: BONE"));
        // Page 1 ends at ENDER_PEARL in slot 13, with slots 14 to 16 left empty, and slot 45 leads
        // back to page 0.
        assertTrue(out.contains("view slot 13: ENDER_PEARL x1 lore [§630 coins]\n  view slot 17:"));
        assertTrue(out.contains("view slot 45: ARROW x1 name \"§aPage 0\""));
        assertTrue(out.contains("view slot 24: BONE x64"));
        // Trying to buy 64 bones with 0 coins is refused and the dirt is untouched.
        assertTrue(out.contains("[Alex] §cYou cannot afford that!"));
        assertTrue(out.contains("slot 0: DIRT x5\n"));
    }

    @Test
    void bazaarBuysOnlyWhatFits() throws Exception {
        // 2240 stone fills 35 stacks of 64, so besides the 10 copper ingots only 54 more fit: a
        // 64-item purchase is cut to 54 at 5 each, 270 coins, leaving 730.
        String out = run("join Alex", "cmd console eco Alex 1000", "item Alex STONE 2240", "item Alex COPPER_INGOT 10",
                "cmd Alex bz", "click Alex 14", "click Alex 24", "show Alex");
        assertTrue(out.contains("[Alex] §aYou bought §fCopper ingot§8 x54§a for §6270 coins§a!"));
        assertTrue(out.contains("data {ecosim:coins=730}"));
    }

    @Test
    void bazaarBackReturnsToTheFirstPage() throws Exception {
        // Slot 49 on an item page reached from page 1 goes back to page 0, where DIAMOND sits in
        // slot 10.
        String out = run("join Alex", "show Alex", "cmd Alex bz", "click Alex 53", "click Alex 10", "click Alex 49",
                "show Alex", "close Alex", "show Alex");
        assertTrue(out.contains("view slot 10: DIAMOND x1 lore [§6100 coins]"));
        // The listener count of 3 appears before opening and after closing, so the bazaar's
        // listener is removed on close.
        assertEquals(2, count(out, "listeners 3\n"));
    }

    @Test
    void priceLoreWhileBazaarIsOpen() throws Exception {
        // While the bazaar is open, the diamonds get a price line; DIRT, with a price shown at
        // view slot 29, and the named EMERALD stay without lore.
        String out = run("join Alex", "item Alex DIAMOND 2", "item Alex DIRT 1", "item Alex EMERALD 1 Gem",
                "cmd Alex bz", "show Alex", "close Alex", "show Alex");
        assertTrue(out.contains("slot 0: DIAMOND x2 lore [§6100 coins]"));
        assertTrue(out.contains("view slot 29: DIRT x1 lore [§61 coins]"));
        assertTrue(out.contains("slot 0: DIAMOND x2\n"));
        assertEquals(2, count(out, "slot 1: DIRT x1\n"));
        assertTrue(out.contains("slot 2: EMERALD x1 name \"Gem\"\n"));
    }

    @Test
    void balancePlaceholder() throws Exception {
        // Bob has quit, so his placeholder is left unresolved, while online Alex's resolves to 42.
        String out = run("join Alex", "join Bob", "cmd console eco Alex 42", "quit Bob",
                "cmd console papi parse Alex has %ecosim_balance%", "cmd console papi parse Bob has %ecosim_balance%");
        assertTrue(out.contains("[console] has 42\n"));
        assertTrue(out.contains("[console] has %ecosim_balance%\n"));
    }
}
