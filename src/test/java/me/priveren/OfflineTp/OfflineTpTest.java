package me.priveren.OfflineTp;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.runners.MethodSorters;

import servermods.FilesApi;

/** A found update stays in main, so it comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OfflineTpTest {

	/**
	 * listed is what FilesApi answers for projectIds=83642; once it is deleted, the answer is [].
	 */
	private static final File listed = new File("target/83642.json"), config = new File("plugins/OfflineTp/config.yml");
	private static String api;

	@Before
	public void clean() throws Exception {
		if (api == null){
			api = "http://127.0.0.1:" + FilesApi.start(0, "target").getAddress().getPort();
		}
		// This is set again for each test because d_updateCheckWithoutNotice moves it to a closed
		// port.
		System.setProperty("updater.host", api);
		listed.delete();
		config.delete();
		new File("plugins/OfflineTp/positions.yml").delete();
	}

	private static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Server.main reads stdin until it ends, so no stop line is needed.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		Server.main(null);
		System.setOut(out);
		return buffer.toString("UTF-8").replace("[OfflineTp] Disabling.\n", "");
	}

	private static void has(String out, String... parts){
		for (String part : parts){
			assertTrue(out, out.contains(part));
		}
	}

	@Test
	public void a_quitStoresAndJoinRestoresAcrossRestart() throws Exception {
		// Steve reads 10, 70, -5 after his second join and quit only if join moved him to the
		// stored place before quit saved it again; kim and Alex keep the spawn 0, 64, 0.
		run("join Alex", "quit Alex", "offlineTP steve 10 70 -5 world");
		has(run("join Steve", "join Kim", "quit Steve", "quit Kim", "offlinePos STEVE", "offlinePos kim", "offlinePos alex"),
			"§aThe last position of STEVE is 10.0, 70.0, -5.0 in world.", "kim is 0.0, 64.0", "alex is 0.0, 64.0");
	}

	@Test
	public void b_offlineTpAndOfflinePos() throws Exception {
		// Al joins at the 5, 6, 7 set while he was offline, so jo gets that place; ED ends at 1,
		// 2, 3 from its last set, with World matching world.
		has(run("offlineTP al 5 6 7 world", "op Al", "join Al", "join Bo", "Al: /offlineTP jo", "Al: /offlineTP ed bo", "Al: /offlineTP ed kim",
			"Al: /offlineTP ed 1 2 3 World", "Al: /offlinePos JO", "offlinePos ED", "Al: /offlinePos kim"),
			"[to Al] §aThe last position of jo is now 5.0, 6.0, 7.0 in world.", "[to Al] §cPlayer: kim was not found.",
			"[to Al] §aThe last position of JO is 5.0", "\n§aThe last position of ED is 1.0, 2.0, 3.0", "[to Al] §cNo position is stored for kim.");
	}

	@Test
	public void c_refusals() throws Exception {
		String out = run("op Al", "join Al", "join Bo", "Al: /offlineTP BO", "offlinePos bo", "Bo: /offlinePos kim", "Al: /offlineTP kim 1 x 3 world",
			"offlineTP kim 1 2 z world", "Al: /offlineTP kim 1 2 3 nether", "Al: /offlineTP kim 1 2", "offlineTP kim", "Al: /offlinePos", "offlinePos");
		has(out, "[to Al] §cPlayer: BO is not", "\n§cPlayer: bo is not", "[to Bo] §cYou do not", "[to Al] §cThe y", "\n§cThe z", "[to Al] §cThe world",
			"[to Al] §6/offlineTP <player> <player2>", "\n§6/offlineTP <player> <x>", "[to Al] §6/offlinePos", "\n§6/offlinePos");
		// Neither a success reply nor the stub's bare /offlineTP, printed when onCommand returns
		// false, may appear.
		assertFalse(out, out.contains("§aThe") || out.contains("/offlineTP\n"));
	}

	@Test
	public void d_updateCheckWithoutNotice() throws Exception {
		Files.write(listed.toPath(), "[{\"name\":\"OfflineTp v1.0\",\"downloadUrl\":\"\"}]".getBytes());
		assertEquals("", run("op Al", "join Al"));
		// The test expects nothing to listen on port 1, so the check fails and logs one line
		// before the reply.
		System.setProperty("updater.host", "http://127.0.0.1:1");
		assertTrue(run("offlinePos kim").matches("\\[OfflineTp] The update check failed: .*\n§cNo position .*\n"));
		// With auto updates off, no check runs, so the unreachable host prints nothing.
		Files.write(config.toPath(), "enableAutoUpdates: false".getBytes());
		assertEquals("", run());
	}

	@Test
	public void e_newerVersionIsLoggedAndToldToOperators() throws Exception {
		// The last entry is v1.1, so the log line and, on join, two notices to op Al but none to
		// Bo are expected.
		Files.write(listed.toPath(), "[{\"name\":\"OfflineTp v1.0\"},{\"name\":\"OfflineTp v1.1\",\"downloadUrl\":\"http://get\"}]".getBytes());
		assertEquals("[OfflineTp] New version available! OfflineTp v1.1 Get it here: http://get\n[to Al] §c§lOfflineTp has an update available!\n"
			+ "[to Al] §c§lDownload the new version here: http://get\n", run("op Al", "join Al", "join Bo"));
	}
}
