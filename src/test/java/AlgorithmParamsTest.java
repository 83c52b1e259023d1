/*
 * Checks the store and notify calls of the AlgorithmParams singleton through text fields. Each
 * field is named after a key and wired to the settings by a ParamEventListener.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

public class AlgorithmParamsTest {
	AlgorithmParams ap = AlgorithmParams.getInstance();

	/**
	 * The listener is never removed, so the field keeps receiving events from the shared instance
	 * for the rest of the run.
	 */
	JTextField field(String name) {
		JTextField f = new JTextField();
		f.setName(name);
		ap.addListener(new ParamEventListener(f));
		return f;
	}

	@Test
	public void settingsCallsStoreAndNotifyListeners() {
		// Resets seed quietly so that setting it to "7" counts as a change and notifies.
		ap.changeValue("seed", "0");
		JTextField seed = new JTextField();
		seed.setName("seed");
		ParamEventListener l = new ParamEventListener(seed);
		ap.addListener(l);
		// A key with no value reads as an empty string.
		assertEquals("", ap.getValue("no_such_key"));
		ap.setValue("seed", "7");
		assertEquals("7", ap.getValue("seed"));
		assertEquals("7", seed.getText());
		ap.changeValue("seed", "8");
		assertEquals("8", ap.getValue("seed"));
		assertEquals("7", seed.getText());
		ap.notifyValue("seed", "8");
		assertEquals("8", seed.getText());
		ap.removeListener(l);
		ap.setValue("seed", "9");
		assertEquals("8", seed.getText());
	}

	@Test
	public void setValueNotifiesOnlyOnAChangeButAlwaysForLaunchFinish() {
		JTextField seed = field("seed");
		JTextField launch = field("launch_finish");
		ap.setValue("seed", "5");
		ap.setValue("launch_finish", "false");
		seed.setText("");
		launch.setText("");
		// Repeating the same values: seed is unchanged and stays silent, while launch_finish
		// notifies anyway.
		ap.setValue("seed", "5");
		ap.setValue("launch_finish", "false");
		assertEquals("false", launch.getText());
		// the launch_finish event left the seed field alone: a field's listener ignores other keys
		assertEquals("", seed.getText());
	}

	@Test
	public void loadingAMissingFileGivesFalse() {
		// A missing file gives false rather than throwing.
		assertFalse(ap.loadParamsFromFile(new File("target", "no-such.hmt").getPath()));
	}
}
